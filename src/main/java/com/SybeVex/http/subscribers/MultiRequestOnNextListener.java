/*
 * Callback for results of several requests sent together, one item per onNext.
 */
package com.SybeVex.http.subscribers;

/**
 * 同时发送多个请求的返回监听
 */

public interface MultiRequestOnNextListener<T> {
    void onNext(T o);
}
