/*
 * Declares the product and knight catalogue endpoints for Retrofit. Most are GETs whose arguments
 * become URL query parameters, while the knight detail call posts a BaogeDetailParam body. The
 * list calls page through results with page and pageSize, and getKnightList, unlike getProducts,
 * takes no shopId. Product detail and knight detail both return ProductDescResult.
 */
package com.SybeVex.http.service;

import com.SybeVex.http.param.BaogeDetailParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductDescResult;
import com.SybeVex.http.result.ShopResult;
import com.SybeVex.http.result.ShopProductsResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DressApiService {

    /**
     * Every argument becomes a query parameter. The int arguments are primitives, so they are
     * always sent, while Retrofit leaves a null String such as classifyIds out of the URL. Unlike
     * getProducts, this call adds a classifyFid filter and returns a ShopResult.
     */
    @GET("shop/getShopProducts")
    Observable<HttpResult<ShopResult>> getFoodList(@Query("classifyFid") int classifyFid,
                                                   @Query("classifyIds") String classifyIds,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int size, @Query("shopId") int shopId);
    /**
     * 获取商品列表
     *
     * @param search 查询关键字，可不填
     */
    @GET("shop/getShopProductsByPage")
    Observable<HttpResult<ShopProductsResult>> getProducts(@Query("search") String search, @Query("classifyId") String classifyId, @Query("page")
            int page, @Query("pageSize") int size, @Query("shopId") int shopId);

    /**
     * 获取骑士列表
     */
    @GET("shop/getKnightProductsByPage")
    Observable<HttpResult<ShopProductsResult>> getKnightList(@Query("search") String search, @Query("classifyId") String classifyId,
                                                      @Query("page")
                                                              int page, @Query("pageSize") int size);

    /**
     * 获取商品详情
     */
    @GET("product/getById")
    Observable<HttpResult<ProductDescResult>> getDressDesc(@Query("productId") String productId, @Query("shopId") String shopId, @Query
            ("skuId") String skuId);

    /**
     * 获取骑士详情
     */
    @POST("product/getKnightByProductId")
    Observable<HttpResult<ProductDescResult>> getKnightDetail(@Body BaogeDetailParam param);


}
