/*
 * Sends taps on child views of a consultation row to an action chosen by view id. The row layout
 * opens the team chat session; the complete, invite and leave buttons dismiss the team, invite
 * into it or quit it. The tapped team is stored in activity.team first, so it is still set when
 * the doctor picker returns under request code 10001.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlevio.ywj.R;
import com.netease.nim.demo.session.SessionHelper;

/**
 * item邀请、离开、加入、完成
 */
class ConsultationItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final OnlineConsultationActivity activity;

    ConsultationItemClickListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes activity.teams. ConsultationTeamsCallback gives the adapter that
        // same sorted list, so the index matches the row. A tap on any other child id only changes
        // the selection.
        activity.team = activity.teams.get(position);
        if (view.getId() == R.id.online_consultation_rc_item_layout) {
            SessionHelper.startTeamSession(activity, activity.team.getId());
        } else if (view.getId() == R.id.online_consultation_rc_item_complete) {
            activity.dismissTeam2(activity.team.getId());
        } else if (view.getId() == R.id.online_consultation_rc_item_invite) {
            Intent intent = new Intent(activity, DoctorSelectActivity.class);
            activity.startActivityForResult(intent, 10001);
        } else if (view.getId() == R.id.online_consultation_rc_item_leave) {
            activity.quitTeam2(activity.team.getId());
        }
    }
}
