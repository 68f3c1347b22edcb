/* Stand-in for the IM SDK (not served; a sign-in service): callback of an asynchronous request. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
