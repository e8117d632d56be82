/*
 * Declares the store lookup endpoints for Retrofit, both GETs driven entirely by query parameters.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ShopClassResult;
import com.SybeVex.http.result.StoreResult;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getStoreList returns merchants as a map from a String key to a list of StoreResult rather than
 * as a flat list. Its location and filter arguments are all Strings, so Retrofit drops any null
 * ones from the query, and skuIds is sent as a single string value.
 */
public interface StoreApiService {

    /**
     * 获取店铺分类
     */
    @GET("shop/getShopClassify")
    Observable<HttpResult<List<ShopClassResult>>> getShopClassify(@Query("page") int page, @Query("shopId") int
            shopId, @Query("pageSize") int pageSize);

    /**
     * 根据位置和商品类型ID，返回附近的商户
     */
    @GET("shop/getShopsByLatLng")
    Observable<HttpResult<HashMap<String, List<StoreResult>>>> getStoreList
    (@Query("classifyId") String classifyId, @Query
            ("latitude") String latitude,
     @Query("longitude") String longitude, @Query("search") String search, @Query
             ("shopAdressCity") String shopAdressCity, @Query("shopId") String shopId,
     @Query
             ("skuIds") String skuIds);

}
