/*
 * Handles taps on the swipe menu. It closes the menu, takes the row's team from activity.teams,
 * and maps the tapped menu position so that 0 means complete and 1 means invite. It then either
 * dismisses the team or opens the doctor picker under request code 10001.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

class ConsultationSwipeMenuItemClickListener implements SwipeMenuItemClickListener {
    final OnlineConsultationActivity activity;

    ConsultationSwipeMenuItemClickListener(OnlineConsultationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        activity.recyclerView.smoothCloseMenu();
        // The adapter position indexes activity.teams, which is the same list the adapter shows.
        activity.team = activity.teams.get(menuBridge.getAdapterPosition());
        // Positions follow the add order in ConsultationSwipeMenuCreator: 0 complete, 1 invite
        // when both exist (viewType 1); otherwise invite alone is at 0.
        int position = menuBridge.getPosition();
        // Example: on a row whose type is not 1, the only item, invite, reports position 0. Adding
        // one makes it 1, which sends the tap to the invite branch rather than dismissing the
        // team.
        if (activity.adapter.getItemViewType(menuBridge.getAdapterPosition()) != 1) position++;
        if (position == 0) {//完成会诊
            activity.dismissTeam2(activity.team.getId());
        } else if (position == 1) {//邀请
            Intent intent = new Intent(activity, DoctorSelectActivity.class);
            activity.startActivityForResult(intent, 10001);
        }
    }
}
