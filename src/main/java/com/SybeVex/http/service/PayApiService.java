/*
 * Declares the order endpoints for Retrofit: orderSettlement, orderSubmit and orderPay cover the
 * confirm-order page, submission and payment, and other calls list, track, cancel, delete and
 * confirm orders or request a withdrawal. Reads are GETs with query parameters, and changes are
 * POSTs with a body object. Calls that only change state return a raw HttpResult, so the caller
 * learns success or failure from the envelope alone.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.OrderCancelParam;
import com.SybeVex.http.param.OrderConfirmParam;
import com.SybeVex.http.param.OrderDeleteParam;
import com.SybeVex.http.param.OrderPayParam;
import com.SybeVex.http.param.ReflectParam;
import com.SybeVex.http.param.SettlementParam;
import com.SybeVex.http.param.SubmitParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Order;
import com.SybeVex.http.result.OrderListResult;
import com.SybeVex.http.result.PageCommonResult;
import com.SybeVex.http.result.SettlementResult;
import com.SybeVex.http.result.Track;
import com.SybeVex.http.result.WeChatPayResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * orderList pages with page and pageSize and filters by state and search. Retrofit leaves a null
 * state or search out of the query string, but the int page values are always sent. orderDetail
 * sends its formId argument under the query name orderId, so the Java name and the name sent to
 * the server differ.
 */
public interface PayApiService {
    /**
     * 确认订单页提交
     */
    @POST("order/submit")
    Observable<HttpResult<Order>> orderSubmit(@Body SubmitParam param);

    /**
     * 订单列表
     */
    @GET("order/getAll")
    Observable<HttpResult<PageCommonResult<OrderListResult>>> orderList(@Query("page") int page, @Query
            ("pageSize") int size, @Query("state") String state, @Query("search") String search);

    /**
     * 订单结算 -- 确认订单页面
     */
    @POST("order/getSettlement")
    Observable<HttpResult<SettlementResult>> orderSettlement(@Body SettlementParam param);

    /**
     * 订单支付
     */
    @POST("order/gotoAppPay")
    Observable<HttpResult<WeChatPayResult>> orderPay(@Body OrderPayParam param);

    /**
     * 订单物流跟踪
     */
    @GET("order/getDilevery")
    Observable<HttpResult<List<Track>>> orderTrack(@Query("deliverFormid") String deliverFormid, @Query("express")
            String express);

    /**
     * 取消订单
     */
    @POST("order/cancel")
    Observable<HttpResult> orderCancel(@Body OrderCancelParam param);

    /**
     * 订单详情
     */
    @GET("order/getById")
    Observable<HttpResult<OrderListResult>> orderDetail(@Query("orderId") String formId, @Query("type") String type,
                                                        @Query("noticeId")
                                                                String noticeId);

    /**
     * 删除订单
     */
    @POST("order/del")
    Observable<HttpResult> orderDelete(@Body OrderDeleteParam param);

    /**
     * 确认收货
     */
    @POST("order/confirm")
    Observable<HttpResult> orderTake(@Body OrderConfirmParam param);

    /**
     * 提现
     */
    @POST("distributor/save")
    Observable<HttpResult> reflect(@Body ReflectParam param);

}
