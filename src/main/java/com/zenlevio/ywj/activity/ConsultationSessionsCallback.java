/*
 * Receives the recent contacts query result, keeps only the team sessions and hands them to the
 * adapter. ConsultationTeamsCallback requests this query right after it has set the team data, so
 * the contacts are set after the teams.
 */
package com.zenlevio.ywj.activity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class ConsultationSessionsCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final OnlineConsultationActivity activity;

    ConsultationSessionsCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }


    //查询会话
    @Override
    public void onResult(int code, List<RecentContact> result, Throwable exception) {
        handleResult(code, result, exception);
    }

    public void handleResult(int code, List<RecentContact> result, Throwable exception) {
        // A null result leaves the adapter's earlier contacts as they were. The code and exception
        // arguments are not checked.
        if (result != null) {
            List<RecentContact> messages = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                // Every session type other than Team is dropped. For example, 5 recent contacts
                // that include 2 team sessions pass 2 entries to the adapter.
                if (result.get(i).getSessionType() == SessionTypeEnum.Team) {
                    messages.add(result.get(i));
                }
            }
            activity.adapter.setRecentContacts(messages);
        }
    }
}
