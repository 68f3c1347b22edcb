/*
 * Shows the VIP membership screen: a vertical list of membership categories plus a link to the
 * membership agreement. onCreate builds an OpenVIPPresenter, hands it this activity through
 * showDoctorSchedule, then runs initTitle, initEvent and initData in that order, because initEvent
 * attaches listeners to the view and adapter that initTitle creates. Each onStart calls the
 * presenter's showLoading. showVipCategories and showError are the VipCategoryView callbacks: the
 * first stores the list and moves to the UI thread, the second forwards the message to
 * PayUtils.pay. Tapping the agreement view opens CommonHelpActivity with the agreement text.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.VipCategoryAdapter;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.VIPCategoryEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.mvp.CalendarView;
import com.zenlevio.ywj.mvp.view.VipCategoryView;
import com.zenlevio.ywj.presenter.OpenVIPPresenter;
import com.zenlevio.ywj.util.PayUtils;

import java.util.List;

public class OpenVIPActivity extends BaseActivity implements View.OnClickListener, VipCategoryView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView protocolView;

    private int pageNum = 1;
    private int pageSize = 10;

    private int firstPage = 1;

    VipCategoryAdapter adapter;

    /**
     * Latest list passed to showVipCategories; each call replaces it rather than adding to it.
     */
    List<VIPCategoryEntity> categories;

    /**
     * Typed as CalendarView but holds the OpenVIPPresenter built in onCreate, so only that
     * interface's methods are reachable through it.
     */
    CalendarView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openvip_layout);
        presenter = new OpenVIPPresenter();
        // Passes this activity, which implements VipCategoryView, before any view exists; the list
        // and the agreement view are only created by the init calls that follow.
        presenter.showDoctorSchedule(this);

        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();

        setTitle(getString(R.string.vip_open));

        protocolView = (TextView) findViewById(R.id.vipProtocol);

        recyclerView = (RecyclerView) findViewById(R.id.activity_openvip_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter is given this activity and becomes the RecyclerView's source; initEvent
        // later sets its item listener, so it must exist first.
        adapter = new VipCategoryAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Both protocolView and adapter are assigned in initTitle; running initEvent before it
        // would dereference null fields.
        protocolView.setOnClickListener(this);
        adapter.setListener(new VipCategoryItemClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to this screen, including coming back from
        // CommonHelpActivity, so showLoading is called again each time, not only after onCreate.
        presenter.showLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vipProtocol:

                Intent ii = new Intent(this, CommonHelpActivity.class);
                // CommonHelpActivity receives three extras: type 1, the full agreement as one
                // string of numbered clauses under content, and showBtn set to false.
                ii.putExtra("type", 1);
                ii.putExtra("content", "一、总则\n" +
                        "1.\t安心宝是由示例健康科技集团开发、运营的一款服务类产品。\n" +
                        "2.\t本服务条款约定示例平台安心宝与您之间关于“会员”服务的各项事项。“会员”是指注册、登录、使用本服务条款中示例平台提供的各种服务的个人。会员服务是有偿的增值服务，会员必须完全同意本服务条款，并完成付费，才能享受相关服务。\n" +
                        "3.\t除非您接受本服务协议所有条款，否则您不得使用本服务协议所涉服务。您的使用行为将视为对本服务协议的接受，并同意接受本服务协议各项条款的约束。\n" +
                        "4.\t本服务协议可由示例健康随时更新，更新后的服务协议一旦公布即代替原来的服务协议，恕不再另行通知，用户可在应用内查阅最新版服务协议。\n" +
                        "二、服务费用\n" +
                        "1.\t用户应通过一次性支付的方式购买会员服务。安心宝将根据不同的购买方式和数量，向用户提供不同幅度的优惠，具体优惠信息以会员购买支付页上内容为准。\n" +
                        "2.\t安心宝可以根据实际情况随时调整会员服务费用标准，经调整的会员服务费用标准将在会员资格支付页上显示，用户按调整后的服务费用标准支付后方可享有或延续会员资格。已按原会员服务费用标准购买会员服务的用户，其会员资格以及所享有的会员服务在已取得的会员资格期限内不受影响，无需补充缴纳差额。\n" +
                        "三、服务内容\n" +
                        "1.\t安心宝将为会员提供多种专享的增值服务，具体内容将在会员页面显示。\n" +
                        "2.\t安心宝可以根据实际情况随时调整会员服务内容。\n" +
                        "四、服务的开通和期限\n" +
                        "1.\t您应该通过支付宝在依约支付一定费用后开通本服务。本服务开通之后，不可进行转让或退订。 您不得通过以下任何方式为自已或他人开通本服务：\n" +
                        "i.\t以营利、经营等非个人使用的目的为自己或他人开通本服务；\n" +
                        "ii.\t通过任何机器人软件、蜘蛛软件、爬虫软件、刷屏软件等任何程序、软件方式为自己或他人开通本服务；\n" +
                        "iii.\t通过任何不正当手段或以违反诚实信用原则的方式为自己或他人开通本服务；\n" +
                        "iv.\t通过非安心宝指定的方式为自己或他人开通本服务；\n" +
                        "v.\t通过侵犯安心宝或他人合法权益的方式为自己或他人开通本服务；\n" +
                        "vi.\t通过其他违反相关法律、行政法规、国家政策等的方式为自己或他人开通本服务。\n" +
                        "2.\t会员的服务期限以您自行选择并支付相应服务费用的期限为准，您也可以在会员购买页面查看。\n" +
                        "五、权利和义务\n" +
                        "1.\t会员在会员资格有效期内可以享受会员的各项增值服务。\n" +
                        "2.\t如会员在会员资格有效期内主动终止或取消会员资格，安心宝不负责退还与该会员剩余会员资格有效期对应的服务费用。\n" +
                        "3.\t因不可抗力造成会员服务提供的中断或其它缺陷，安心宝不承担任何责任，但将尽力减少因此给会员造成的损失和影响。\n" +
                        "4.\t本服务协议的解释，效力及纠纷的解决，适用中华人民共和国法律。若会员和安心宝之间发生任何纠纷或争议，首先应友好协商解决，协商不成的，会员同意将纠纷或争议提交示例平台所地有管辖权的人民法院管辖。\n" +
                        "5.\t本服务协议的版权由安心宝所有，安心宝保留一切解释和修改的权利。\n" +
                        "\n" +
                        "");

                ii.putExtra("showBtn", false);
                startActivity(ii);

                break;
            default:
                break;
        }
    }

    @Override
    public void showVipCategories(List<VIPCategoryEntity> docs) {
        categories = docs;

        // runOnUiThread runs the task at once when already on the main thread and otherwise posts
        // it, so this callback may arrive from any thread; categories is assigned first so the new
        // list is in place before the task runs.
        runOnUiThread(new OpenVipLoadTask(this));
    }

    @Override
    public void showError(String error) {
        // Errors are not shown directly here; the message goes to PayUtils.pay together with
        // titleRes and an OpenVIPCallback built around this activity.
        PayUtils.pay(this, titleRes, error, new OpenVIPCallback(this));
    }

    int titleRes;
}
