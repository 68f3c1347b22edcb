/* Stand-in for the IM SDK (not served; a sign-in service): recent sessions, kept in memory, newest first. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final List<RecentContact> recents = new ArrayList<>();

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success((List<RecentContact>) new ArrayList<>(recents));
    }

    /** The session was read: its unread count drops to 0. */
    public void clearUnreadCount(String contactId, SessionTypeEnum type) {
        for (RecentContact c : recents) {
            if (c.getContactId().equals(contactId) && c.getSessionType() == type && c.getUnreadCount() > 0) {
                updateRecent(contactId, type, 0);
                return;
            }
        }
    }

    /** The session moves to the top (added if new) with the given unread count; observers hear of it. */
    public RecentContact updateRecent(String contactId, SessionTypeEnum type, int unreadCount) {
        RecentContact contact = null;
        for (RecentContact c : recents) {
            if (c.getContactId().equals(contactId) && c.getSessionType() == type) contact = c;
        }
        if (contact == null) contact = new RecentContact(contactId, type);
        recents.remove(contact);
        recents.add(0, contact);
        contact.setUnreadCount(unreadCount);
        List<RecentContact> changed = new ArrayList<>();
        changed.add(contact);
        NIMClient.getService(MsgServiceObserve.class).notifyRecentContact(changed);
        return contact;
    }
}
