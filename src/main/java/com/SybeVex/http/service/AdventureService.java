/*
 * Declares the adventure endpoints, which Retrofit implements at runtime. Every method sends a
 * POST whose parameter object is serialized as the request body by the converter configured on
 * Retrofit. Each returns an RxJava Observable of an HttpResult envelope, and the request is made
 * only when the Observable is subscribed. The calls cover sessions for a date, a session's status
 * and adventurer list, one adventurer's detail, and then placing and reading orders.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.AdventureDetailParam;
import com.SybeVex.http.param.AdventureParam;
import com.SybeVex.http.param.AdventureReserveParam;
import com.SybeVex.http.param.ChangCiParam;
import com.SybeVex.http.param.ListParam;
import com.SybeVex.http.param.ReserveDetailParam;
import com.SybeVex.http.result.AdventureDetailResult;
import com.SybeVex.http.result.AdventureItemResult;
import com.SybeVex.http.result.AdventureReserveResult;
import com.SybeVex.http.result.AdventureResult;
import com.SybeVex.http.result.ChangeCiResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AdventureService {

    /**
     * Returns a single AdventureResult rather than a paged Data list. It takes the same
     * AdventureParam as getAdventureList, so one parameter class drives both requests.
     */
    @POST("maoxianjia/getMaoxianjia")
    Observable<HttpResult<AdventureResult>> getAdventure(@Body AdventureParam param);

    /**
     * 根据场次ID取得相应场次的冒险家列表
     */
    @POST("maoxianjia/getMaoxianjiaList")
    Observable<HttpResult<Data<AdventureItemResult>>> getAdventureList(@Body AdventureParam param);

    @POST("maoxianjia/getById")
    Observable<HttpResult<AdventureDetailResult>> getAdventureById(@Body AdventureDetailParam param);

    /**
     * 根据传参的日期,返回该日期的场次列表
     */
    @POST("maoxianjia/getChangciByDate")
    Observable<HttpResult<List<ChangeCiResult>>> getSessionByDate(@Body ChangCiParam param);

    /**
     * 根据传参的场次id, 返回相应场次的状态
     */
    @POST("maoxianjia/getStatusByChangciId")
    Observable<HttpResult<ChangeCiResult>> getStatusById(@Body ChangCiParam param);

    /**
     * Placing an order returns the same AdventureReserveResult type that reserveDetail returns and
     * that reserveList returns per element, so one model covers a new booking and later lookups.
     */
    @POST("maoxianjia/changciOrder")
    Observable<HttpResult<AdventureReserveResult>> reserveAdventure(@Body AdventureReserveParam param);

    /**
     * 查看订单详情
     */
    @POST("maoxianjia/getOrderDetail")
    Observable<HttpResult<AdventureReserveResult>> reserveDetail(@Body ReserveDetailParam param);

    /**
     * 查看场次下的订单列表
     */
    @POST("maoxianjia/getOrderTotleByChangciId")
    Observable<HttpResult<List<AdventureReserveResult>>> reserveList(@Body ListParam param);

}
