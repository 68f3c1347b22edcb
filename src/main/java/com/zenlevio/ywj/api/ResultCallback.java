/*
 * Adds a typed onCompleted success hook to CancelableCallback's failure and cancel handling.
 */
package com.zenlevio.ywj.api;

public abstract class ResultCallback<T> extends CancelableCallback {
    public abstract void onCompleted(T result);
}
