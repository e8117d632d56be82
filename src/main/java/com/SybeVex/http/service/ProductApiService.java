/*
 * Declares miscellaneous endpoints for Retrofit. getMusic sends song as a URL-encoded form field,
 * which @Field needs @FormUrlEncoded for. The QR-code call and the keyword call are plain GETs
 * whose results arrive in the HttpResult envelope.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.QRResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ProductApiService {

    /**
     * 根据歌曲获取音乐
     */
    @FormUrlEncoded
    @POST("activity/getMusic")
    Observable<HttpResult<String>> getMusic(@Field("song") String song);

    /**
     * 已登录app生成一个二维码url
     */
    @GET("app/getQRUrl")
    Observable<HttpResult<QRResult>> getQRUrl(@Query("key") String key);

    /**
     * 获取关键词列表
     */
    @GET("search/keyword")
    Observable<HttpResult<List<String>>> getKeywordsList();

}
