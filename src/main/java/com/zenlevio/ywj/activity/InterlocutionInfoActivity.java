/*
 * Shows one question-and-answer thread with its replies and, for logged-in users whose role is 2,
 * a box for posting a reply. initData reads the question id from the launching intent's "id"
 * extra, and loadData fetches the thread through MineApi with a callback object that holds this
 * activity. The reply button checks that the typed text is not empty and then calls the
 * presenter's showLoading. The presenter received this activity through showTitles, and the
 * SelectionView getters give it the reply text and the question id. When setChecked receives true,
 * it runs a success runnable on the UI thread and reloads the thread.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.InterlocutionInfoAdapter;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.InterlocutionInfoEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.mvp.SexView;
import com.zenlevio.ywj.mvp.view.SelectionView;
import com.zenlevio.ywj.presenter.QuestionPresenter;
import com.zenlevio.ywj.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class InterlocutionInfoActivity extends BaseActivity implements View.OnClickListener,
        SelectionView {

    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView titleView;
    TextView contentView3;
    TextView quantityView;
    LinearLayout replyLayout;
    EditText replyContent;
    private Button replyButton;

    private String interlocutionId;

    /**
     * Created in onCreate before any view is looked up, so it already exists when a click reaches
     * onClick.
     */
    private SexView presenter;

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    InterlocutionInfoAdapter adapter;
    private LinearLayoutManager layoutManager;


    /**
     * Starts as an empty list rather than null.
     */
    List<InterlocutionInfoEntity.RepliesBean> replies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interlocution_info_layout);
        // The presenter is bound to this activity first. initTitle must then run before initEvent,
        // because initEvent sets a listener on replyButton, which initTitle finds.
        presenter = new QuestionPresenter();
        presenter.showTitles(this);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle(getString(R.string.mine_interlocution_info));

        avatarView = (ImageView) findViewById(R.id.interlocution_info_img);
        nameView = (TextView) findViewById(R.id.interlocution_info_name);
        timeView = (TextView) findViewById(R.id.interlocution_info_time);
        titleView = (TextView) findViewById(R.id.interlocution_info_title);
        contentView3 = (TextView) findViewById(R.id.interlocution_info_content);
        quantityView = (TextView) findViewById(R.id.interlocution_info_quantity);
        replyLayout = (LinearLayout) findViewById(R.id.interlocution_info_reply);
        replyContent = (EditText) findViewById(R.id.interlocution_reply_content);
        replyButton = (Button) findViewById(R.id.interlocution_reply);

        // The reply area is made visible only for role 2. For any other role it keeps the
        // visibility the layout gives it.
        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 2) {
            replyLayout.setVisibility(View.VISIBLE);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_interlocution_info_swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.activity_interlocution_info_recyclerview);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Sets the refresh spinner's end position 24dp below the top, converted to pixels for the
        // screen density. For example, at density 3.0 this is 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new InterlocutionInfoAdapter();
        recyclerView.setAdapter(adapter);
        // bottomView and contentView are not declared here and come from the base class. The
        // empty-view layout gets a refresh listener and the error-view layout gets a retry
        // listener, each holding this activity. Inflating with the parent but without attaching
        // keeps the parent's layout params.
        bottomView = getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) recyclerView.getParent(), false);
        bottomView.setOnClickListener(new RefreshClickListener(this));
        contentView = getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) recyclerView.getParent(), false);
        contentView.setOnClickListener(new RetryClickListener(this));
        refreshLayout.setOnRefreshListener(new InfoRefreshListener(this));
        adapter.setOnLoadMoreListener(new LoadMoreListener(this));

    }

    /**
     * Uses the id read in initData, which is null if the intent had no "id" extra. It is called
     * for the first load and again after a reply succeeds.
     */
    final void loadData() {
        MineApi.getInterlocutionInfo(interlocutionId, new InterlocutionInfoCallback(this));
    }


    @Override
    public void initEvent() {
        super.initEvent();
        replyButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        interlocutionId = getIntent().getStringExtra("id");
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interlocution_reply:
                // Tests the raw reply text, so the reply is sent to the presenter only when the
                // text passes StringUtil2.isNotEmpty.
                if (StringUtil2.isNotEmpty(getSelectedId(), true)) {
                    presenter.showLoading();
                } else {
                    // The toast asks the user to fill in the reply content.
                    showShortToast("请填写回复内容！");
                }
                break;
        }
    }


    @Override
    public String getSelectedId() {
        return replyContent.getText().toString();
    }

    @Override
    public String getSelectedName() {
        // Concatenating with "" turns a null id into the string "null", so this method never
        // returns null.
        return "" + interlocutionId;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only true does anything, and false is ignored. runOnUiThread runs the runnable at once
        // on the UI thread or posts it from any other thread, while loadData starts right away on
        // the calling thread.
        if (checked) {
            // 回复成功
            runOnUiThread(new ReplySuccessRunnable(this));
            loadData();
        }
    }

}
