/*
 * Orders teams so that those whose isMyTeam() is false come first. Teams where it is true follow,
 * newest creation time first. Two teams with false compare equal, and Collections.sort on a List
 * is stable, so they keep the order they arrived in.
 */
package com.zenlevio.ywj.activity;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.Comparator;

class TeamComparator implements Comparator{
    final OnlineConsultationActivity activity;

    TeamComparator(OnlineConsultationActivity onlineConsultationActivity) {
        activity = onlineConsultationActivity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareTeams((Team) object1,(Team)object2);
    }
    public int compareTeams(Team team1, Team team2) {
        boolean myTeam1 = team1.isMyTeam();
        boolean myTeam2 = team2.isMyTeam();
        long time1 = team1.getCreateTime();
        long time2 = team2.getCreateTime();

        // Returning 1 puts team1 after team2. For example, a team with isMyTeam true sorts after
        // any team with false.
        if (myTeam1 && !myTeam2) {
            return 1;
        } else if (!myTeam1 && myTeam2) {
            return -1;
        } else if (myTeam1 && myTeam2) {
            // Example: create times 2000 and 1000 return -1, so the team created at 2000 comes
            // first.
            if (time1 > time2) {
                return -1;
            }else if (time1<time2){
                return 1;
            }else{
                return 0;
            }
        } else {
            return 0;
        }
    }
}
