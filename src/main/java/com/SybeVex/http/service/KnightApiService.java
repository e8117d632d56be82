/*
 * Declares the knight endpoints for Retrofit. The three POST calls share KnightInfoParam and
 * answer with a doubly nested HttpResult, while getKnight is a GET with no parameters that returns
 * a single-level KnightResult envelope.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.KnightInfoParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.KnightInfoItemResult;
import com.SybeVex.http.result.KnightInfoResult;
import com.SybeVex.http.result.KnightResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Because the POST calls share one parameter class, the path alone selects between the carnival
 * list, the lookup by id and the filtered paged list.
 */
public interface KnightApiService {

    /**
     * 获取狂欢节骑士列表
     */
    @POST("knight/getKnights")
    Observable<HttpResult<HttpResult<KnightInfoResult>>> getKnights(@Body KnightInfoParam param);

    /**
     * 根据骑士id获取骑士信息
     */
    @POST("knight/getByKnightId")
    Observable<HttpResult<HttpResult<KnightInfoResult>>> getKnightById(@Body KnightInfoParam param);

    /**
     * 按条件查询骑士列表
     */
    @POST("knight/getLists")
    Observable<HttpResult<HttpResult<Data<KnightInfoItemResult>>>> getKnightsList(@Body KnightInfoParam param);

    /**
     * 骑士冒险列表
     */
    @GET("coupon/activity/getKnight")
    Observable<HttpResult<KnightResult>> getKnight();

}
