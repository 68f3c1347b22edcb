/* Stand-in for the IM SDK (not served; a sign-in service): observer of service events. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
