/*
 * Base for result receivers: it holds a cancel flag and routes failures through doFailure to the
 * abstract onFailure.
 */
package com.zenlevio.ywj.api;

public abstract class CancelableCallback {
    volatile boolean isCancel = false;
    public abstract void onFailure(String errorCode, String errorMessage);

    public void doFailure(String errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }

    public void cancel() {
        isCancel = true;
    }
}
