/*
 * Lists the user's IM teams as consultations and lets the user create them, add doctors to them,
 * finish (dismiss) them or quit them through the NIM TeamService. onCreate calls initTitle first,
 * because it creates the views, adapter and listeners that initData, initScrollListener and the
 * observers rely on. Every SDK request is asynchronous, and its result goes to a separate callback
 * or listener class that receives this activity. The observers registered in onCreate are
 * unregistered in onDestroy through the same observeMessages switch. A recent-contact change
 * triggers a fresh session query.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.TeamListAdapter;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.DocsEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.util.Logger;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线会诊首页
 */

public class OnlineConsultationActivity extends BaseActivity implements View.OnClickListener{
    SwipeMenuRecyclerView recyclerView;
    TeamListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_consultation);

        initTitle();
        initEvent();
        initData();
        // This must run after initTitle, because recyclerView is only assigned there.
        initScrollListener();
        // This registers the message, recent-contact and team-data observers, and onDestroy undoes
        // it with false.
        observeMessages(true);
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new ConsultationRefreshListener(this));
    }

    private void initScrollListener() {
        recyclerView.setOnScrollListener(new ConsultationScrollListener(this));
    }

    /**
     * The team that doctors picked under request code 10001 are added to; it must be set before
     * such a result arrives, since onActivityResult reads its id.
     */
    Team team;
    private LinearLayoutManager layoutManager;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("在线会诊");
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.online_consultation_recycleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.online_consultation_SwipeRefreshLayout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // The spinner starts at 0 and ends 24dp below the top. applyDimension converts dp to
        // pixels, so on a 3.0-density screen the end offset is 72px.
        refreshLayout.setProgressViewOffset(false,0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics()));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);// 布局管理器
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));// 添加分割线。
        ConsultationSwipeMenuCreator mSwipeMenuCreator = new ConsultationSwipeMenuCreator(this);
        // The swipe menu must be set before the adapter.
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new ConsultationSwipeMenuItemClickListener(this));
        recyclerView.setAdapter(adapter = new TeamListAdapter());
        adapter.setOnItemChildClickListener(new ConsultationItemClickListener(this));
        // This is called last because it needs refreshLayout, which is assigned above.
        initRefreshListener();
        getRightLayout().setVisibility(View.VISIBLE);
        getRightIcon().setVisibility(View.VISIBLE);
        getRightIcon().setOnClickListener(new ConsultationInviteClickListener(this));
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        queryTeamList2();
    }

    List<Team> teams = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        observeMessages(false);
    }

    /**
     * The team list arrives later in ConsultationTeamsCallback; nothing here waits for it.
     */
    final void queryTeamList2() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new ConsultationTeamsCallback(this));
    }

    public void createConsultation(List<String> members) {
        createConsultation(null, members);
    }

    /**
     * The team name lists the creator first and falls back to raw IM ids for users missing from
     * the cache. For example, if the creator is "A" and the members are "b" (cached as "B") and
     * "c" (not cached), the name is "A、B、c等在线会诊". With docInfo, only the doctor's real name
     * follows the creator. An empty member list without docInfo gives "A、等在线会诊".
     */
    public void createConsultation(DocsEntity.DataBean docInfo, List<String> members) {
        DialogMaker.showProgressDialog(this, "正在创建会诊", true);
        StringBuffer sb = new StringBuffer();
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // The signed-in IM id comes with the login (the user info is loaded only by the 我的 tab).
        NimUserInfo userinfo = NimUserInfoCache.getInstance().getUserInfo(CurrentPreference.getInstance().getLoginResultEntity().getImId());
        sb.append((userinfo != null ? userinfo.getName() : CurrentPreference.getInstance().getLoginResultEntity().getImId()) + "、");
        // Without docInfo, the icon is the creator's avatar and is left unset if the creator is
        // not cached; with docInfo, it is the doctor's photo.
        if (docInfo == null) {
            for (int i = 0; i < members.size(); i++) {
                NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(members.get(i));
                if (user != null) {
                    sb.append(user.getName());
                } else {
                    sb.append(members.get(i));
                }
                if (i != members.size() - 1) {
                    sb.append("、");
                }
            }
            sb.append("等在线会诊");
            fields.put(TeamFieldEnum.Name, sb.toString());
            if (userinfo != null) {
                fields.put(TeamFieldEnum.ICON, userinfo.getAvatar());
            }
        } else {
            sb.append(docInfo.getRealName() + "等在线会诊");
            fields.put(TeamFieldEnum.Name, sb.toString());
            fields.put(TeamFieldEnum.ICON, docInfo.getPhoto());
        }
        // NoAuth lets invitees join without accepting the invitation.
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        // This creates a Normal team with an empty postscript and invites the members; in both
        // branches the members list is passed on.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", members).setCallback(new ConsultationCreateCallback(this));
    }


    private void addMembers2(String teamId, List<String> members) {
        NIMClient.getService(TeamService.class).addMembers(teamId, members).setCallback(new ConsultationInviteCallback(this));
    }

    /**
     * Dismissing ends the team for all members and shows a progress dialog, whereas quitTeam2 only
     * removes this user and shows no dialog.
     */
    void dismissTeam2(String teamId) {
        DialogMaker.showProgressDialog(this, "正在完成会诊", true);
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new ConsultationCompleteCallback(this));
    }

    void quitTeam2(String teamId) {
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new ConsultationCompleteSimpleCallback(this));
    }

    /**
     * Code 10000 creates a new consultation from the picked doctors, and code 10001 adds them to
     * the current team; super is called only for OK results that carry data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10000:
                    List<String> members = data.getStringArrayListExtra("doctor");
                    createConsultation(members);
                    break;
                case 10001:
                    ArrayList<String> members1 = data.getStringArrayListExtra("doctor");
                    addMembers2(team.getId(), members1);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void queryRecentContacts2() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new ConsultationSessionsCallback(this));
    }

    /**
     * One switch registers or unregisters both SDK observers and the team cache observer. The
     * observers are fields so that the same instances are passed both times.
     */
    private void observeMessages(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageReceiverObserver, register);

        service.observeRecentContact(recentContactObserver, register);
        observeTeamData(register);
    }

    /**
     * The delivered contacts are used only for a size log; the full recent-contact list is then
     * queried again.
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            Logger.debug("lex", "messageObserver = " + recentContacts.size());
            queryRecentContacts2();
        }
    };

    /**
     * 新消息监听器
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Only the number of incoming messages is logged; the messages themselves are not
            // handled.
            Logger.debug("lex", "messageReceiverObserver = " + messages.size());
        }
    };

    private void observeTeamData(final boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    /**
     * This is built once per activity with this activity, and observeTeamData registers and
     * unregisters this same instance.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedListener(this);
}
