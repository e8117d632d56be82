/*
 * An OkHttp interceptor that adds the stored token as Authorization, plus an AppVersion header, to
 * outgoing requests. It logs the URL, the JSON body and the response text, and passes the response
 * text to handleCode for an update check. Requests without a body are rebuilt with the headers
 * added. Requests with a body have it read, parsed as JSON and re-serialized before sending. The
 * response is peeked rather than consumed, so the downstream converter can still read it.
 */
package com.SybeVex.http.util;

import android.text.TextUtils;
import android.util.Log;

import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.VersionResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import app.common.AppUpdateHelper;
import app.common.GsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class CommonInterceptor implements Interceptor {
    private String authToken;


    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void clearAuthToken() {
        this.authToken = null;
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8, leaving the request object
     * itself unchanged.
     */
    private String getContent(RequestBody requestBody) throws IOException {
        Buffer content = new Buffer();
        requestBody.writeTo(content);
        return content.readUtf8();
    }

    /**
     * Parses the whole response text as an HttpResult. When the code matches the update case, the
     * data part is round-tripped through JSON into a VersionResult and handed to AppUpdateHelper.
     * Other codes do nothing. Parse failures propagate to intercept, which catches them.
     */
    public void handleCode(String code) {
        HttpResult result = GsonUtils.parseObject(code, HttpResult.class);
        switch (result.getCode()) {
            case "1414114": //升级
                VersionResult versionResult = GsonUtils.parseObject(GsonUtils.toJson(result.getData()), VersionResult.class);
                AppUpdateHelper.checkAndShowUpdate(versionResult);
                break;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.e("mytag", "url: " + request.url().toString());
        RequestBody oldRequestBody = request.body();
        Response response;
        // AppVersion carries this string only while AppUpdateHelper.allowUpdateDialog is true;
        // otherwise the header is sent empty.
        String version = "android:1.58.8";
        if (oldRequestBody == null) {
            Request.Builder requestBuilder = request.newBuilder();

            // Keeps the original method with a null body, matching the incoming request.
            requestBuilder.method(request.method(), null);

            requestBuilder.header("Authorization", SPUtils.getInstance().getString("token"));

            requestBuilder.header("AppVersion", !AppUpdateHelper.allowUpdateDialog ? "" : version);

            response = chain.proceed(requestBuilder.build());/*******流的方式获取数据*******/
            try {
                Charset UTF8 = Charset.forName("UTF-8");
                // peekBody copies up to the given byte limit into a separate body, so with
                // Long.MAX_VALUE the whole response is read while the original stays readable for
                // Retrofit.
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(responseBody.byteStream(), UTF8));
                // 得到的返回信息
                StringBuilder result = new StringBuilder();
                String line = responseBuffer.readLine();
                // Lines are joined without their line breaks before being logged and parsed.
                do {
                    result.append(line);
                    line = responseBuffer.readLine();
                } while (line != null);
                LogUtils.e("mytag", result.toString());
                handleCode(result.toString());
            } catch (Exception e) {
            }

            // Any failure while reading or handling the body is swallowed silently, so the caller
            // still receives the response.
            return response;
        } else {
            String reqBody = "";
            try {
                reqBody = getContent(request.body());
            } catch (IOException e) {
                // If the body cannot be written out, the request goes through unchanged, without
                // the added headers.
                return chain.proceed(request);
            }
            JSONObject jsonObject = null;
            try {
                // An empty body becomes an empty JSON object, so the request is sent with {} in
                // its place.
                if (TextUtils.isEmpty(reqBody)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(getContent(request.body()));
                }
                LogUtils.e("mytag", "param: " + jsonObject.toString());
            } catch (Exception e) {
                // A non-JSON body is sent unmodified, with the added headers.
                return chain.proceed(request.newBuilder()
                        .header("Authorization", SPUtils.getInstance().getString("token"))
                        .header("AppVersion", !AppUpdateHelper.allowUpdateDialog ? "" : version)
                        .build());
            }

            // The re-serialized JSON replaces the original body and keeps its content type.
            RequestBody newRequestBody = RequestBody.create(request.body().contentType(), jsonObject.toString());
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.method(request.method(), newRequestBody);
            requestBuilder.header("Authorization", SPUtils.getInstance().getString("token"));
            requestBuilder.header("AppVersion", !AppUpdateHelper.allowUpdateDialog ? "" : version);
            response = chain.proceed(requestBuilder.build());/*******流的方式获取数据*******/
            Charset charset = null;
            try {
                // Decoding uses UTF-8 unless the request body has a content type, in which case
                // that type's charset is used instead.
                charset = Charset.forName("UTF-8");
                if (request.body().contentType() != null) {
                    charset = request.body().contentType().charset();
                }
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(responseBody.byteStream(), charset));
                // 得到的返回信息
                StringBuilder result = new StringBuilder();
                String line = responseBuffer.readLine();
                do {
                    result.append(line);
                    line = responseBuffer.readLine();
                } while (line != null);
                LogUtils.e("mytag", result.toString());
                handleCode(result.toString());
            } catch (Exception e) {
                // Unlike the bodyless branch, read or parse failures here are logged before the
                // response is returned.
                Log.e("mytag", "error: get outPutStream", e);
            }
            return response;
        }
    }
}
