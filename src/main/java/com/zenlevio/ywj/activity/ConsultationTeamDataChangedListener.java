/*
 * Observes the team data cache. When any team is updated or removed, it reloads the full
 * consultation team list. The changed or removed teams passed to the callbacks are not read.
 */
package com.zenlevio.ywj.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

//会诊信息变更监听
class TeamDataChangedListener implements TeamDataCache.TeamDataChangedObserver {
    final OnlineConsultationActivity activity;

    TeamDataChangedListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    /**
     * 群信息更新通知
     */
    @Override
    public void onUpdateTeams(List<Team> teams) {
        activity.queryTeamList2();
    }

    /**
     * 群信息删除通知
     */
    @Override
    public void onRemoveTeam(Team team) {
        activity.queryTeamList2();
    }
}
