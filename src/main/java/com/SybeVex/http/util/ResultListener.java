/*
 * Callback with no arguments; renderResult calls it only when a response code counts as success.
 */
package com.SybeVex.http.util;

/**
 * 接口回调，请求成功回调
 */
public interface ResultListener {
    void onNext();
}
