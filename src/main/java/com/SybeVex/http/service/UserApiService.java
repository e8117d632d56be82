/*
 * Declares the user-account endpoints for Retrofit, covering cities, addresses, the cart,
 * favourites, notices, coupons, the profile, the pay password, image upload, and recharge and
 * withdrawal records. Each method returns an RxJava Observable of an HttpResult envelope. Write
 * operations mostly return a raw HttpResult, so callers read only its status, while reads carry a
 * typed payload, a List or a paged Data wrapper. Paged lists take page and pageSize as query
 * parameters, and most changes post a parameter object as the request body.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartDelParam;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.CollectAddParam;
import com.SybeVex.http.param.CollectCancelParam;
import com.SybeVex.http.param.HttpParam;
import com.SybeVex.http.param.NoticeParam;
import com.SybeVex.http.param.PayPasswordParam;
import com.SybeVex.http.param.ReflectListParam;
import com.SybeVex.http.param.SetDefaultParam;
import com.SybeVex.http.result.AvatarResult;
import com.SybeVex.http.result.CollectResult;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.MessageResult;
import com.SybeVex.http.result.MyCouponResult;
import com.SybeVex.http.result.RechargeOrderResult;
import com.SybeVex.http.result.RechargePriceResult;
import com.SybeVex.http.result.ReflectResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.UserInfoResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Several types are used in both directions. AddAddressParam is the body of addressSave and
 * addressEdit and also the payload returned by addressSave and getAddressList. UserInfoResult is
 * sent by userUpdate and returned by getUserInfo. CartAddParam serves both addCart and
 * updateNumber, and CollectCancelParam serves both delCollect and selectedCollect. upLoadImage
 * sends one multipart part whose name and filename come from the MultipartBody.Part the caller
 * builds. userCoupon puts its int type into the URL path, and readAllNotice and getCityList send
 * no arguments.
 */
public interface UserApiService {

    /**
     * 获取城市列表
     */
    @POST("city/getCitys")
    Observable<HttpResult> getCityList();

    /**
     * 获取充值列表
     */
    @GET("app/cereplatformgroupdata/getList")
    Observable<HttpResult<List<RechargePriceResult>>> rechargeIndex();

    /**
     * 保存地址
     */
    @POST("receive/save")
    Observable<HttpResult<AddAddressParam>> addressSave(@Body AddAddressParam param);

    /**
     * 编辑地址修改
     */
    @POST("receive/update")
    Observable<HttpResult> addressEdit(@Body AddAddressParam param);

    /**
     * 购物车列表
     */
    @POST("cart/getCart")
    Observable<HttpResult<List<Shop>>> getCartList(@Body CartListParam param);

    /**
     * 加入购物车
     */
    @POST("cart/addCart")
    Observable<HttpResult> addCart(@Body CartAddParam param);

    /**
     * 删除购物车
     */
    @POST("cart/delete")
    Observable<HttpResult> delCart(@Body CartDelParam param);

    /**
     * 加入收藏
     */
    @POST("collect/collect")
    Observable<HttpResult> addCollect(@Body CollectAddParam param);

    /**
     * 删除收藏
     */
    @POST("collect/cancel")
    Observable<HttpResult> delCollect(@Body CollectCancelParam param);

    /**
     * 获取地址列表
     */
    @GET("receive/getAll")
    Observable<HttpResult<Data<AddAddressParam>>> getAddressList(@Query("page") int page, @Query("pageSize") int
            size);

    /**
     * 获取收藏列表
     */
    @GET("collect/getAllProduct")
    Observable<HttpResult<Data<CollectResult>>> getCollectList(@Query("page") int page, @Query("pageSize") int size);

    /**
     * 地址删除
     */
    @POST("receive/delete")
    Observable<HttpResult> delAddress(@Body SetDefaultParam param);

    /**
     * 获取用户信息
     */
    @GET("user/getUser")
    Observable<HttpResult<UserInfoResult>> getUserInfo();

    /**
     * 获取个人优惠券
     */
    @GET("coupons/user/{type}")
    Observable<HttpResult<List<MyCouponResult>>> userCoupon(@Path("type") int type);

    /**
     * 获取未读消息
     */
    @GET("notice/getNoRead")
    Observable<HttpResult<List<MessageResult>>> getNoRead();

    /**
     * 消息读取
     */
    @POST("notice/readNotice")
    Observable<HttpResult> readNotice(@Body NoticeParam param);

    /**
     * 删除消息
     */
    @POST("notice/removeById")
    Observable<HttpResult> removeNotice(@Body HttpParam param);

    /**
     * 修改购物车数量
     */
    @POST("cart/updateNumber")
    Observable<HttpResult> updateNumber(@Body CartAddParam param);

    /**
     * 修改购物车选中
     */
    @POST("cart/selected")
    Observable<HttpResult> cartSelected(@Body CartSelectedParam param);

    /**
     * 上传图片
     */
    @Multipart
    @POST("file/upload")
    Observable<HttpResult<AvatarResult>> upLoadImage(@Part MultipartBody.Part file);

    /**
     * 修改用户信息
     */
    @POST("user/update")
    Observable<HttpResult> userUpdate(@Body UserInfoResult param);

    /**
     * 设置支付密码
     */
    @POST("user/setPayPwd")
    Observable<HttpResult> editPayPassword(@Body PayPasswordParam param);

    /**
     * 获取消息列表
     */
    @GET("notice/getAll")
    Observable<HttpResult<Data<MessageResult>>> getMessageList(@Query("page") int page, @Query("pageSize") int size);

    /**
     * 全部已读
     */
    @POST("notice/readAll")
    Observable<HttpResult> readAllNotice();

    /**
     * 获取充值记录
     */
    @GET("app/rechargerecord/list")
    Observable<HttpResult<Data<RechargeOrderResult>>> rechargeList(@Query("page") int page, @Query("pageSize") int size);

    /**
     * 提现记录
     */
    @POST("distributor/listByOrderId")
    Observable<HttpResult<Data<ReflectResult>>> reflectList(@Body ReflectListParam param);

    /**
     * 收藏多选
     */
    @POST("collect/collects")
    Observable<HttpResult> selectedCollect(@Body CollectCancelParam param);

}
