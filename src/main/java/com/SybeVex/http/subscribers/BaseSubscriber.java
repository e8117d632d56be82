/*
 * An RxJava subscriber that ties each request's lifecycle to the shared loading dialog and hands
 * every emitted item to an optional SubscriberOnNextListener. onStart shows the dialog, and
 * onCompleted or onError dismiss it. Errors are reported to the user as toasts chosen by exception
 * type.
 */
package com.SybeVex.http.subscribers;

import android.content.Context;
import android.widget.Toast;

import app.common.LoadingDialogManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private Context context;
    private SubscriberOnNextListener mSubscriberOnNextListener;

    public BaseSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    @Override
    public synchronized void onStart() {
        LoadingDialogManager.show(context);
    }

    @Override
    public synchronized void onCompleted() {
        LoadingDialogManager.dismissIfTagMatches(context);
    }

    @Override
    public synchronized void onError(Throwable e) {
        LoadingDialogManager.dismissIfTagMatches(context);
        // HTTP status errors, timeouts, and connect or unknown-host failures each get their own
        // short toast. Any other throwable falls through to a long toast that includes its
        // message.
        if (e instanceof HttpException) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public synchronized void onNext(T t) {
        // A null listener is allowed; emitted items are then ignored.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }
}
