/*
 * Callback that BaseSubscriber invokes with each item its observable emits.
 */
package com.SybeVex.http.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
