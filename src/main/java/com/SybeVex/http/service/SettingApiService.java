/*
 * Declares the account-setting endpoints for Retrofit, each a POST with a parameter object as the
 * body. changePhone and isSetPayPwd return a raw HttpResult, so whether a pay password is set has
 * to be read from that envelope rather than from a typed payload.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.ChangePhoneParam;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.param.VersionParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.VersionResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SettingApiService {

    /**
     * 修改手机号
     */
    @POST("user/updatePhone")
    Observable<HttpResult> changePhone(@Body ChangePhoneParam param);

    /**
     * 获取最新版本号以及下载地址
     */
    @POST("app/getLastVersion")
    Observable<HttpResult<VersionResult>> getLastVersion(@Body VersionParam param);

    /**
     * 判断用户是否设置支付密码
     */
    @POST("user/isSetPayPwd")
    Observable<HttpResult> isSetPayPwd(@Body PayPasswordParam param);
}
