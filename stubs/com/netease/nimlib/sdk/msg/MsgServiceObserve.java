/* Stand-in for the IM SDK (not served; a sign-in service): observers of received messages and recent sessions. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    /** No messages arrive in this process (there is no chat server), so nothing is kept. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) recentObservers.add(observer);
        else recentObservers.remove(observer);
    }

    void notifyRecentContact(final List<RecentContact> changed) {
        for (final Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) {
            NIMClient.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(changed);
                }
            });
        }
    }
}
