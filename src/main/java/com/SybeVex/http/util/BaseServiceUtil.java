/*
 * Builds Retrofit service proxies from one pair of static OkHttp and Retrofit builders that every
 * call reconfigures. Each call sets the base URL, clears the client's interceptors, and installs
 * either the shared CommonInterceptor or a bearer-token interceptor. It then builds a fresh client
 * and Retrofit instance and creates the service. The public methods are synchronized on the class,
 * so one call's builder changes cannot interleave with another's.
 */
package com.SybeVex.http.util;

import android.text.TextUtils;

import com.SybeVex.BuildConfig;

import com.blankj.utilcode.util.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseServiceUtil {
    /**
     * Seconds, used alike for the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private static final OkHttpClient.Builder clientBuilder;
    private static final Retrofit.Builder retrofitBuilder;
    private static final CommonInterceptor interceptor;

    static {
        interceptor = new CommonInterceptor();
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }


    /**
     * Uses the default base URL and a null token.
     */
    public synchronized static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public synchronized static <S> S createServiceOriginal(Class<S> serviceClass) {
        retrofitBuilder.baseUrl(BuildConfig.BASE_URL);
        // The builder is reused, so clearing first keeps interceptors from piling up across calls.
        // Without this, the service would also carry the CommonInterceptor installed by an earlier
        // createService call.
        clientBuilder.interceptors().clear();
        clientBuilder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The token is read from preferences on every request, so a token saved after this
            // service was created is still sent.
            String token = SPUtils.getInstance().getString("token");
            requestBuilder.addHeader("Authorization", "Bearer " + token);
            return chain.proceed(requestBuilder.build());
        });



        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = retrofitBuilder.client(client).build();
        return retrofit.create(serviceClass);
    }

    public synchronized static <S> S createService(String BaseUrl, Class<S> serviceClass) {
        return createService(serviceClass, null, BaseUrl);
    }

    /**
     * Not synchronized itself, but reached only through the synchronized public overloads. An
     * empty or null BaseUrl falls back to BuildConfig.BASE_URL.
     */
    private static <S> S createService(Class<S> serviceClass, String token, String BaseUrl) {
        if (!TextUtils.isEmpty(BaseUrl)) {
            retrofitBuilder.baseUrl(BaseUrl);
        } else {
            retrofitBuilder.baseUrl(BuildConfig.BASE_URL);
        }
        // The same interceptor instance backs every service made here, so this value replaces the
        // one set by any earlier call.
        interceptor.setAuthToken(token);
        clientBuilder.interceptors().clear();
        clientBuilder.interceptors().add(interceptor);
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = retrofitBuilder.client(client).build();
        return retrofit.create(serviceClass);
    }
}
