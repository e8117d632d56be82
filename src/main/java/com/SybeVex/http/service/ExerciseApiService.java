/*
 * Declares the carnival, combination and star-map endpoints for Retrofit. The activity calls and
 * the carnival-sort call return an HttpResult nested inside another HttpResult, so callers unwrap
 * the outer envelope and then the inner one to reach the payload; the other calls use a single
 * envelope. The combination calls are GETs that place an identifier or month in the URL path, with
 * page, upOrDown and history sent as query parameters.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.AstrolabeParam;
import com.SybeVex.http.param.CarnivalDateParam;
import com.SybeVex.http.param.CarnivalListParam;
import com.SybeVex.http.param.CarnivalParam;
import com.SybeVex.http.result.AstrolabeResult;
import com.SybeVex.http.result.CarnivalDateResult;
import com.SybeVex.http.result.CarnivalResult;
import com.SybeVex.http.result.CombinationResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getActivityByYearAndMonth and getActivityByDate post the same CarnivalDateParam type and share a
 * result type, so only the endpoint path separates a month lookup from a single-day lookup.
 * Retrofit URL-encodes path values such as times, cid and id before substituting them, and it
 * throws instead of sending when a path value is null.
 */
public interface ExerciseApiService {

    /**
     * 根据年月获取活动日期
     */
    @POST("activity/getActivityByYearAndMonth")
    Observable<HttpResult<HttpResult<List<CarnivalDateResult>>>> getActivityByYearAndMonth(@Body CarnivalDateParam param);

    /**
     * 根据日期获取活动
     */
    @POST("activity/getActivityByDate")
    Observable<HttpResult<HttpResult<List<CarnivalDateResult>>>> getActivityByDate(@Body CarnivalDateParam param);

    /**
     * 获取符合的狂欢节商品用于显示
     */
    @POST("app/jianianhua")
    Observable<HttpResult<ProductResult>> getCarnival(@Body CarnivalParam param);

    /**
     * 排序狂欢节商品
     */
    @POST("activity/getJianianhuaBySort")
    Observable<HttpResult<HttpResult<Data<CarnivalResult>>>> getCarnivalBySort(@Body CarnivalListParam param);

    /**
     * 根据月份获取组合
     */
    @GET("combination/list/{times}")
    Observable<HttpResult<List<ProductResult>>> getCombinationList(@Path("times") String times);

    /**
     * 根据组合id获取对应组合产品list
     */
    @GET("combination/listByCate/{cid}")
    Observable<HttpResult<List<ProductResult>>> getCombinationListByCate(@Path("cid") String cid,
                                                                         @Query("page") int page,
                                                                         @Query("upOrDown") String upOrDown);

    /**
     * 获取历史月份的组合时间list
     */
    @GET("combination/listByMon/{cid}")
    Observable<HttpResult<List<String>>> getCombinationListByMon(@Path("cid") String cid,
                                                                 @Query("history") String history);

    /**
     * 获取组合详情
     */
    @GET("combination/detail/{id}")
    Observable<HttpResult<CombinationResult>> getCombinationDetail(@Path("id") String id);

    /**
     * 获取集星列表及位置
     */
    @POST("activity/getStarAndPosition")
    Observable<HttpResult<AstrolabeResult>> getAstrolabe(@Body AstrolabeParam param);


}
