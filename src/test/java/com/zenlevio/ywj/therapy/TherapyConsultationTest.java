/*
 * Tests the online consultation screen, whose consultations are NIM teams. pick completes the
 * doctor picker that the screen started and feeds its result back, and teams reads the current
 * team list from the NIM team service. The tests compare team members and list rows against both.
 * One test checks that a rebound picker row shows its own doctor's check state. The other creates
 * a team with two doctors and invites a third from the swipe menu. It then clears the unread count
 * by opening the chat, leaves a team someone else made and completes its own.
 */
package com.zenlevio.ywj.therapy;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.DoctorSelectActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.OnlineConsultationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TherapyConsultationTest extends Screens {
    /** Picks doctors (rows) in the picker the consultation screen opened, and returns them to it. */
    private static void pick(OnlineConsultationActivity consultation, int... rows) throws InterruptedException {
        // The picker is built from the intent the consultation screen started, so its result can
        // be handed back against that same intent.
        Intent intent = next();
        DoctorSelectActivity select = Robolectric.buildActivity(DoctorSelectActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.dorctor_select_recyclerview);
        waitFor(() -> rows(list) == 5); // the five seeded doctors; the signed-in one is left out
        for (int row : rows) {
            row(list, row, R.id.online_docrotpage_item_layout).performClick();
        }
        // The title's right text must read 确定 before it is tapped. Tapping it finishes the picker
        // with the picks as its result intent.
        assertEquals("确定", text(select.findViewById(R.id.common_title_right_tv)));
        select.findViewById(R.id.common_title_right_tv).performClick();
        assertTrue(select.isFinishing());
        // The picker's result intent is delivered to the consultation screen as RESULT_OK for the
        // intent that started the picker.
        shadowOf(consultation).receiveResult(intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle();
    }

    /**
     * Waits for the team-list callback and returns what it delivered. The one-element array lets
     * the anonymous callback store the result. onFailed and onException leave the array empty, so
     * only a success ends the wait.
     */
    private static Team[] teams() throws InterruptedException {
        Team[][] found = new Team[1][];
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            public void onSuccess(List<Team> teams) {
                found[0] = teams.toArray(new Team[0]);
            }

            public void onFailed(int code) {
            }

            public void onException(Throwable e) {
            }
        });
        waitFor(() -> found[0] != null);
        return found[0];
    }

    /** A picked doctor's row, reused for another doctor as the list scrolls, shows that doctor's own check. */
    @Test
    public void aReusedRowShowsItsOwnDoctorsCheck() throws Exception {
        AppData.User me = server.signIn(2);
        listed(server, me);
        MainActivity main = serviceTab();
        OnlineConsultationActivity consultation = click(main, R.id.service_online_consultation, OnlineConsultationActivity.class);
        consultation.findViewById(R.id.common_title_right_iv).performClick();
        DoctorSelectActivity select = Robolectric.buildActivity(DoctorSelectActivity.class, next()).setup().get();
        RecyclerView list = select.findViewById(R.id.dorctor_select_recyclerview);
        waitFor(() -> rows(list) == 5);
        row(list, 0, R.id.online_docrotpage_item_layout).performClick();
        // Row 0 has just been checked. Its holder is rebound to position 1 and then back to 0, as
        // scrolling would do, so the check must follow the doctor rather than the view.
        RecyclerView.ViewHolder picked = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(picked, 1);
        assertFalse(((CheckBox) picked.itemView.findViewById(R.id.online_docrotpage_item_cb)).isChecked());
        list.getAdapter().bindViewHolder(picked, 0);
        assertTrue(((CheckBox) picked.itemView.findViewById(R.id.online_docrotpage_item_cb)).isChecked());
    }

    @Test
    public void inviteDoctorsToATeamThenInviteMoreLeaveAndComplete() throws Exception {
        AppData.User me = server.signIn(2);
        listed(server, me);
        MainActivity main = serviceTab();
        OnlineConsultationActivity consultation = click(main, R.id.service_online_consultation, OnlineConsultationActivity.class);
        RecyclerView list = consultation.findViewById(R.id.online_consultation_recycleView);
        // The existing teams are counted first, so the new team is found at index before.
        int before = teams().length;

        consultation.findViewById(R.id.common_title_right_iv).performClick();
        pick(consultation, 0, 1);
        toast("创建成功");
        waitFor(() -> rows(list) == before + 1);
        Team mine = teams()[before];
        // Three members: me plus the two doctors picked at rows 0 and 1.
        assertEquals(3, mine.members.size());
        assertTrue(text(row(list, 0, R.id.online_consultation_rc_item_name)).endsWith("等在线会诊"));
        assertTrue(text(row(list, 0, R.id.online_consultation_rc_item_createtime)).startsWith("创建时间："));
        assertEquals(me.imId, text(row(list, 0, R.id.online_consultation_rc_item_creatorname)));
        // The creator's own consultation hides 离开.
        assertEquals(View.GONE, row(list, 0, R.id.online_consultation_rc_item_leave).getVisibility());

        // Invite more from the row's swipe menu (邀请).
        SwipeMenuLayout swipe = (SwipeMenuLayout) row(list, 0, 0);
        // computeScroll applies the menu's scroll at once. The last 邀请 view's parent is the menu
        // item that takes the click.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        ArrayList<View> items = new ArrayList<>();
        swipe.findViewsWithText(items, "邀请", View.FIND_VIEWS_WITH_TEXT);
        ((View) items.get(items.size() - 1).getParent()).performClick();
        pick(consultation, 2);
        toast("邀请成功");
        // Four members now: one more doctor, picked at row 2.
        assertEquals(4, mine.members.size());

        // The team is given three unread messages. The row's badge must read 3, and opening the
        // row resets the count to 0.
        RecentContact chat = NIMClient.getService(MsgService.class).updateRecent(mine.getId(), SessionTypeEnum.Team, 3);
        waitFor(() -> "3".equals(text(row(list, 0, R.id.online_consultation_rc_item_unread))));
        row(list, 0, R.id.online_consultation_rc_item_layout).performClick();
        assertEquals(0, chat.getUnreadCount());

        // Another doctor asks me into a consultation: it shows first, with 离开 instead of 完成.
        NIMClient.account = "im-other";
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "会诊");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", Collections.singletonList(me.imId));
        NIMClient.account = me.imId;
        waitFor(() -> rows(list) == before + 2);
        assertEquals("im-other", text(row(list, 0, R.id.online_consultation_rc_item_creatorname)));
        // A team created by someone else hides 完成 and offers 离开. Leaving it and then completing my
        // own team returns the list to its starting count.
        assertEquals(View.GONE, row(list, 0, R.id.online_consultation_rc_item_complete).getVisibility());
        row(list, 0, R.id.online_consultation_rc_item_leave).performClick();
        waitFor(() -> rows(list) == before + 1);
        row(list, 0, R.id.online_consultation_rc_item_complete).performClick();
        toast("完成会诊，解散群组成功");
        waitFor(() -> rows(list) == before);
    }
}
