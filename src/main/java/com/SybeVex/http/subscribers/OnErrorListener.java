/*
 * Callback taking the throwable of a failed operation through its single method.
 */
package com.SybeVex.http.subscribers;

public interface OnErrorListener {
    void onError(Throwable e);
}
