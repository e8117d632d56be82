/*
 * Declares the login and password endpoints for Retrofit. The two login methods share a name and
 * differ only by parameter type: a LoginSmsParam goes to app/login and a LoginPwParam goes to
 * app/loginByPassword. Every login variant returns UserInfoResult. The verification-code,
 * password-change and password-reset calls return a raw HttpResult, so its status is all the
 * caller receives.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.ChangePhoneParam;
import com.SybeVex.http.param.LoginPwParam;
import com.SybeVex.http.param.LoginSmsParam;
import com.SybeVex.http.param.OpenIdParam;
import com.SybeVex.http.param.UpdateWxPhoneParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.UserInfoResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * changePw and findPw post the same ChangePhoneParam type to different paths.
 */
public interface LoginApiService {

    /**
     * 登录
     */
    @POST("app/login")
    Observable<HttpResult<UserInfoResult>> login(@Body LoginSmsParam param);

    /**
     * 更新微信用户手机号
     */
    @POST("app/updateWxPhone")
    Observable<HttpResult<UserInfoResult>> updateWxPhone(@Body UpdateWxPhoneParam param);

    /**
     * 微信登录
     */
    @POST("app/wxAppLogin")
    Observable<HttpResult<UserInfoResult>> wxAppLogin(@Body OpenIdParam param);

    /**
     * 密码登录
     */
    @POST("app/loginByPassword")
    Observable<HttpResult<UserInfoResult>> login(@Body LoginPwParam param);

    /**
     * 获取验证码
     */
    @GET("app/getCode")
    Observable<HttpResult> verify(@Query("phone") String phone);

    /**
     * 修改密码
     */
    @POST("user/updatePassword")
    Observable<HttpResult> changePw(@Body ChangePhoneParam param);

    /**
     * 忘记密码
     */
    @POST("user/find/findPassword")
    Observable<HttpResult> findPw(@Body ChangePhoneParam param);
}
