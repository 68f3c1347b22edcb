/* Stand-in for the IM SDK (not served; a sign-in service): teams, kept in memory. Creating a team opens its
 * session in the recent list; changes reach the UI kit's team cache observers. Codes: 1000 not
 * signed in, 404 no such team, 802 not allowed (only the creator dismisses; the creator cannot quit). */
package com.netease.nimlib.sdk.team;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TeamService {
    private final List<Team> teams = new ArrayList<>();
    private int nextId = 1;

    public InvocationFuture<List<Team>> queryTeamList() {
        if (NIMClient.account == null) return InvocationFuture.failed(1000);
        List<Team> mine = new ArrayList<>();
        for (Team t : teams) {
            if (t.isMyTeam()) mine.add(t);
        }
        return InvocationFuture.success(mine);
    }

    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                             String postscript, List<String> members) {
        if (NIMClient.account == null) return InvocationFuture.failed(1000);
        Object name = fields.get(TeamFieldEnum.Name), icon = fields.get(TeamFieldEnum.ICON);
        Team team = new Team(String.valueOf(nextId++), name == null ? null : name.toString(),
                icon == null ? null : icon.toString(), NIMClient.account, System.currentTimeMillis());
        if (members != null) team.members.addAll(members);
        teams.add(team);
        NIMClient.getService(MsgService.class).updateRecent(team.getId(), SessionTypeEnum.Team, 0);
        // The SDK does not call into the UI kit; here each team change goes straight to the kit's
        // team cache rather than through team observers.
        TeamDataCache.getInstance().notifyUpdate(Collections.singletonList(team));
        return InvocationFuture.success(team);
    }

    public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        Team team = find(teamId);
        if (team == null || !team.isMyTeam()) return InvocationFuture.failed(team == null ? 404 : 802);
        team.members.addAll(accounts);
        TeamDataCache.getInstance().notifyUpdate(Collections.singletonList(team));
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> dismissTeam(String teamId) {
        Team team = find(teamId);
        if (team == null) return InvocationFuture.failed(404);
        if (!team.getCreator().equals(NIMClient.account)) return InvocationFuture.failed(802);
        teams.remove(team);
        TeamDataCache.getInstance().notifyRemove(team);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> quitTeam(String teamId) {
        Team team = find(teamId);
        if (team == null || !team.isMyTeam()) return InvocationFuture.failed(404);
        if (team.getCreator().equals(NIMClient.account)) return InvocationFuture.failed(802);
        team.members.remove(NIMClient.account);
        TeamDataCache.getInstance().notifyRemove(team);
        return InvocationFuture.success(null);
    }

    private Team find(String teamId) {
        for (Team t : teams) {
            if (t.getId().equals(teamId)) return t;
        }
        return null;
    }
}
