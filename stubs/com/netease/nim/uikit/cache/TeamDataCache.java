/* Stand-in for the IM UI kit (not served): observers of team changes (fed by TeamService). */
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamDataCache {
    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    private static final TeamDataCache instance = new TeamDataCache();
    private final List<TeamDataChangedObserver> observers = new ArrayList<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        observers.add(o);
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        observers.remove(o);
    }

    public void notifyUpdate(final List<Team> teams) {
        for (final TeamDataChangedObserver o : new ArrayList<>(observers)) {
            NIMClient.post(new Runnable() {
                @Override
                public void run() {
                    o.onUpdateTeams(teams);
                }
            });
        }
    }

    public void notifyRemove(final Team team) {
        for (final TeamDataChangedObserver o : new ArrayList<>(observers)) {
            NIMClient.post(new Runnable() {
                @Override
                public void run() {
                    o.onRemoveTeam(team);
                }
            });
        }
    }
}
