/*
 * Receives the team list query result. It stores the list in activity.teams, sorts it in place
 * with TeamComparator, gives that same list to the adapter and then requests recent contacts.
 * Failure and exception are only logged, so the list already on screen stays.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.Logger;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Collections;
import java.util.List;

//查询群组
class ConsultationTeamsCallback implements RequestCallback<List<Team>>{
    final OnlineConsultationActivity activity;

    ConsultationTeamsCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Team> param) {
        handleTeams(param);
    }

    public void handleTeams(List<Team> param) {
        activity.teams = param;
        // Sorting before setNewData means the adapter shows the sorted order, so indexes into
        // activity.teams match adapter positions. The click handlers rely on that match.
        Collections.sort(activity.teams,new TeamComparator(activity));
        activity.adapter.setNewData(param);

        activity.queryRecentContacts2();
    }

    @Override
    public void onFailed(int code) {
        Logger.error("OnlineConsultationActivity", "onFailed"+code);
    }

    @Override
    public void onException(Throwable exception) {
        Logger.error("OnlineConsultationActivity", "onException"+exception.getMessage());
    }
}
