/*
 * Sends HTTP request observables to a BaseSubscriber: each sendRequest overload runs the request
 * on the RxJava io scheduler, delivers on the Android main thread, filters each result through
 * dispatchResult, then subscribes. The activity and fragment overloads also bind the chain to that
 * screen's lifecycle; the subscriber-only overload does not. The methods are static synchronized,
 * but the lock covers only building and subscribing the chain, since subscribeOn moves the request
 * work onto io threads.
 */
package com.SybeVex.http.model;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.subscribers.BaseSubscriber;

import app.lifecycle.LifecycleFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description: Http请求分发器
 * 细粒度，每种Http请求控制监听回调
 */

public class BaseModel {
    public BaseModel() {
    }

    public synchronized static
    <T extends HttpResult> void sendRequest(BaseActivity activity, Observable<T> observable, final BaseSubscriber<T> subscriber) {
        // compose comes after the main-thread hop so the lifecycle binding also drops results
        // already queued for the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T s) {
                        return dispatchResult(s, subscriber);
                    }
                })
                .subscribe(subscriber);
    }

    public synchronized static
    <T extends HttpResult> void sendRequest(LifecycleFragment fragment, Observable<T> observable, final BaseSubscriber<T> subscriber) {
        // Same chain as the activity overload, bound to the fragment's lifecycle instead.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T s) {
                        return dispatchResult(s, subscriber);
                    }
                })
                .subscribe(subscriber);
    }

    public synchronized static
    <T extends HttpResult> void sendRequest(BaseSubscriber<T> subscriber, Observable<T> observable) {
        // No lifecycle binding here, so results keep reaching the subscriber after a screen closes
        // unless the subscriber is unsubscribed.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<T, Boolean>() {
                    @Override
                    public Boolean call(T s) {
                        return dispatchResult(s, subscriber);
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 目前所有返回结果都交给订阅者处理
     */
    private synchronized static boolean dispatchResult(HttpResult s, final BaseSubscriber<?> t) {
        // Returns true for every result, so the filter in each sendRequest forwards all emissions
        // to the subscriber.
        return true;
    }
}
