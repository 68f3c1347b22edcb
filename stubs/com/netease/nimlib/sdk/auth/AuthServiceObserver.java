/* Stand-in for the IM SDK (not served; a sign-in service): online status observers. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    /**
     * Absent from the SDK's interface; sign-out calls it here to reach every registered observer.
     */
    public void notifyStatus(final StatusCode status) {
        for (final Observer<StatusCode> o : new ArrayList<>(observers)) {
            NIMClient.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(status);
                }
            });
        }
    }
}
