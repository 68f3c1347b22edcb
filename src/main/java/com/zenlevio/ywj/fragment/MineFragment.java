/*
 * Drives the "mine" tab: a profile header, a menu of shortcut rows and a membership panel. Their
 * visibility and text come from the login token, role and cached user info held by the
 * CurrentPreference singleton. On each start the views are redrawn from that cache. When logged in
 * without a cached user id, the user info is fetched from MineApi, saved, and the views redrawn on
 * the UI thread. Clicks open other screens, but any click while logged out opens login instead. A
 * recharge popup turns an entered amount into a server order, hands it to PayUtils, and refreshes
 * the user info once payment succeeds.
 */
package com.zenlevio.ywj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.CommonHelpActivity;
import com.zenlevio.ywj.activity.ContactsActivity;
import com.zenlevio.ywj.activity.InterlocutionActivity;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.ModifyPassword;
import com.zenlevio.ywj.activity.MyCaseActivity;
import com.zenlevio.ywj.activity.MyQRcodeActivity;
import com.zenlevio.ywj.activity.OpenVIPActivity;
import com.zenlevio.ywj.activity.UserInfoActivity;
import com.zenlevio.ywj.activity.VIPHistoryActivity;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.PayCallback;
import com.zenlevio.ywj.util.PayUtils;
import com.zenlevio.ywj.view.CircleBorderTransformation;
import com.zenlevio.ywj.view.OnMenuSelectedListener;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.math.BigDecimal;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag passed to every Logger.info call in this class.
     */
    private static final String TAG = "MineFragment";

    private RelativeLayout mMyProfileLayout;// 个人资料布局
    private LinearLayout mUnloginLayout;//未登陆布局
    private LinearLayout mLoginLayout;//登陆布局
    private LinearLayout mMineLayout;// 总布局
    private TextView mRealname;// 真实姓名
    private TextView mMobileNum;//手机号
    private ImageView mAvater;// 头像

    /**
     * Shortcut rows. refreshView shows the message, case and contact rows only for role 1, and the
     * QR code row only for other roles. It never changes the visibility of the about-us or
     * password rows.
     */
    private LinearLayout mMyDocMessageLayout, mMyCaseLayout, mMyContactLayout, mMyQcodeLayout, mAboutUsLayout;

    private ImageView mNumberJoin;// 加入会员按钮
    private ImageView mNumberVip;// 会员等级标志
    private LinearLayout mNumberLayout;// 会员信息布局
    /**
     * Opens the recharge popup when clicked, and also serves as the anchor view for that popup and
     * for the pay dialog.
     */
    TextView mNumberChargeMoney;//充值余额
    private TextView mNumberExpensesrecord;//消费记录
    private LinearLayout mNumberinfoLayout;// 会员信息+记录按钮布局
    private TextView mNumberinfoBalance;// 会员余额
    private TextView mNumberinfoExpiration;// 会员有效期
    /**
     * Filled from the VIP amount in refreshView and sent to VIPHistoryActivity as the "mMyBalance"
     * extra. It stays null until a member's info has been drawn. The non-member branch does not
     * reset it, so it keeps its last value.
     */
    private String mMyBalance;//我的余额

    /**
     * Written when a payment option is picked in the pay dialog. The nested callbacks read it so
     * that rechargeVip and PayUtils.pay receive the same type.
     */
    int mPayType;//支付类型

    private LinearLayout mPasswordLayout;//修改密码

    public static MineFragment createInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads the inherited view field, so it runs after setContentView. initEvent
        // attaches listeners to the widgets that initView found, so it runs last.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_mine_layout);
        initView();
        initData();
        initEvent();
        return view;

    }

    @Override
    protected void initView() {
        // Each lookup is cast to the widget type expected from fragment_mine_layout. A wrong id or
        // type there surfaces as a ClassCastException here, or as a NullPointerException later in
        // initEvent or refreshView.
        mMyProfileLayout = (RelativeLayout) view.findViewById(R.id.mine_profile_layout);
        mUnloginLayout = (LinearLayout) view.findViewById(R.id.mine_unlogin_layout);
        mLoginLayout = (LinearLayout) view.findViewById(R.id.mine_login_layout);

        mMineLayout = (LinearLayout) view.findViewById(R.id.mine_layout);

        mRealname = (TextView) view.findViewById(R.id.mine_realname);
        mMobileNum = (TextView) view.findViewById(R.id.mine_mobile);

        mAvater = (ImageView) view.findViewById(R.id.mine_avater);

        mMyDocMessageLayout = (LinearLayout) view.findViewById(R.id.mine_docmessage_layout);
        mMyCaseLayout = (LinearLayout) view.findViewById(R.id.mine_mycase_layout);
        mMyContactLayout = (LinearLayout) view.findViewById(R.id.mine_mycontact_layout);
        mMyQcodeLayout = (LinearLayout) view.findViewById(R.id.mine_myqcode_layout);
        mAboutUsLayout = (LinearLayout) view.findViewById(R.id.mine_aboutus_layout);
        mPasswordLayout = (LinearLayout) view.findViewById(R.id.mine_password_layout);

        mNumberJoin = (ImageView) view.findViewById(R.id.mine_number_join);
        mNumberVip = (ImageView) view.findViewById(R.id.mine_number_vip);
        mNumberLayout = (LinearLayout) view.findViewById(R.id.mine_number_layout);
        mNumberChargeMoney = (TextView) view.findViewById(R.id.mine_number_chargemoney);
        mNumberExpensesrecord = (TextView) view.findViewById(R.id.mine_number_expensesrecord);

        mNumberinfoLayout = (LinearLayout) view.findViewById(R.id.mine_numberinfo_layout);
        mNumberinfoBalance = (TextView) view.findViewById(R.id.mine_numberinfo_balance);
        mNumberinfoExpiration = (TextView) view.findViewById(R.id.mine_numberinfo_expiration);

    }

    /**
     * Nothing is loaded here; user info is fetched from onStart and lazyLoad through getUserInfo.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

        // The fragment is the single listener for all of these views, and onClick tells them apart
        // by view id. mNumberVip and the info layout get no listener, so taps on them do nothing.
        mMyProfileLayout.setOnClickListener(this);

        mMyDocMessageLayout.setOnClickListener(this);
        mMyCaseLayout.setOnClickListener(this);
        mMyContactLayout.setOnClickListener(this);
        mMyQcodeLayout.setOnClickListener(this);
        mAboutUsLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);

        mNumberJoin.setOnClickListener(this);
        mNumberChargeMoney.setOnClickListener(this);
        mNumberExpensesrecord.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        // Redraws from the cache first, so a login or logout made on another screen shows at once.
        // getUserInfo(false) then only reaches the network when no user id is cached yet.
        super.onStart();
        refreshView();
        getUserInfo(false);

    }

    /**
     * Makes two independent decisions in order. The token decides the header, and the role decides
     * the menu rows and membership panel. The role check runs whatever the login state, so its
     * visibility settings for the shared membership views are the ones that stand.
     */
    final void refreshView() {
        //未登录
        if (TextUtils.isEmpty(CurrentPreference.getInstance().getLoginResultEntity().getToken())) {
            // A null or empty token counts as logged out, because TextUtils.isEmpty accepts null.
            // The avatar falls back to the default image.
            mAvater.setImageResource(R.mipmap.my_morentouxiang);
            mUnloginLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            mMineLayout.setVisibility(View.GONE);
            mNumberVip.setVisibility(View.GONE);
            mNumberChargeMoney.setVisibility(View.GONE);
            mNumberExpensesrecord.setVisibility(View.GONE);
            mNumberinfoLayout.setVisibility(View.GONE);
            mNumberJoin.setVisibility(View.GONE);
            mNumberVip.setVisibility(View.GONE);
        } else {
            mUnloginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            mMineLayout.setVisibility(View.VISIBLE);
            mRealname.setText(CurrentPreference.getInstance().getLoginResultEntity().getRealName());
            mMobileNum.setText(CurrentPreference.getInstance().getLoginResultEntity().getLoginName());
            // Loads the cached photo path, or a null model when no user info is cached; in either
            // failure case the default avatar drawable is shown. The image is center-cropped
            // before the circular border transformation runs. DiskCacheStrategy.ALL keeps both the
            // source and the transformed result on disk.
            Glide.with(getActivity())
                    .load(CurrentPreference.getInstance().getUserInfoEntity() == null ? null : CurrentPreference.getInstance().getUserInfoEntity().getPhoto())
                    .transform(new CenterCrop(getActivity()),
                            new CircleBorderTransformation(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.my_morentouxiang)
                    .crossFade()
                    .placeholder(R.mipmap.my_morentouxiang)
                    .into(mAvater);
        }

        // Any role other than 1, including 0 for missing data, takes the user branch below.
        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 1) {//医生模式
            mMyDocMessageLayout.setVisibility(View.VISIBLE);
            mMyCaseLayout.setVisibility(View.VISIBLE);
            mMyContactLayout.setVisibility(View.VISIBLE);
            mMyQcodeLayout.setVisibility(View.GONE);
            // Missing user info and a missing VIP record both count as not a member.
            UserInfoEntity.UserVipBean userVip = CurrentPreference.getInstance().getUserInfoEntity() == null ? null : CurrentPreference.getInstance().getUserInfoEntity().getUserVip();
            if (userVip != null) {//显示图标
                // Only ids 1, 2 and 3 set an icon. Any other id, such as 4, still makes mNumberVip
                // visible but leaves whatever image it last held.
                switch (userVip.getVipId()) {
                    case 1:
                        mNumberVip.setImageResource(R.mipmap.my_vip1);
                        break;
                    case 2:
                        mNumberVip.setImageResource(R.mipmap.my_vip2);
                        break;
                    case 3:
                        mNumberVip.setImageResource(R.mipmap.my_vip3);
                        break;
                }
                mNumberJoin.setVisibility(View.GONE);
                mNumberVip.setVisibility(View.VISIBLE);
                mNumberChargeMoney.setVisibility(View.VISIBLE);
                mNumberExpensesrecord.setVisibility(View.VISIBLE);
                mNumberinfoLayout.setVisibility(View.VISIBLE);
                // The amount is kept and shown as the server's string, without formatting. For
                // example, "12.50" is displayed after the yuan sign as 12.50 and is also passed on
                // as the balance extra.
                mMyBalance = userVip.getAmountRmb();
                mNumberinfoBalance.setText("会员余额：  ￥" + userVip.getAmountRmb());
                mNumberinfoExpiration.setText("有效期：  " + userVip.getValidate());
            } else {//未开通
                // A doctor who is not yet a member sees only the join button. The balance and
                // expiry texts are reset to placeholders even though their layout is hidden.
                mNumberJoin.setVisibility(View.VISIBLE);
                mNumberVip.setVisibility(View.GONE);
                mNumberChargeMoney.setVisibility(View.GONE);
                mNumberExpensesrecord.setVisibility(View.GONE);
                mNumberinfoLayout.setVisibility(View.GONE);
                mNumberChargeMoney.setVisibility(View.GONE);
                mNumberinfoBalance.setText("会员余额：  ￥0");
                mNumberinfoExpiration.setText("有效期：  -");
            }
        } else {//用户模式
            // Plain users never see the membership panel or the join button, whatever VIP data is
            // cached.
            mMyDocMessageLayout.setVisibility(View.GONE);
            mMyCaseLayout.setVisibility(View.GONE);
            mMyContactLayout.setVisibility(View.GONE);
            mMyQcodeLayout.setVisibility(View.VISIBLE);
            mNumberVip.setVisibility(View.GONE);
            mNumberChargeMoney.setVisibility(View.GONE);
            mNumberExpensesrecord.setVisibility(View.GONE);
            mNumberinfoLayout.setVisibility(View.GONE);
            mNumberJoin.setVisibility(View.GONE);
            mNumberVip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any sync dialog so it does not stay on screen after the fragment stops. Fetch
        // callbacks that arrive later check getActivity before touching views.
        DialogMaker.dismissProgressDialog();
    }

    @Override
    protected void lazyLoad() {
        // Runs the same conditional fetch as onStart. With force false it sends nothing once a
        // user id is cached.
        getUserInfo(false);
    }

    /**
     * Fetches only when a token exists and either no user info is cached, its id is empty, or
     * force is true. Example: logged in with cached id "42", getUserInfo(false) does nothing,
     * while getUserInfo(true) after a purchase refetches. The progress dialog is cancelable.
     */
    private void getUserInfo(final boolean force) {
        if (!TextUtils.isEmpty(CurrentPreference.getInstance().getLoginResultEntity().getToken()) && (CurrentPreference.getInstance().getUserInfoEntity() == null || TextUtils.isEmpty(CurrentPreference.getInstance().getUserInfoEntity().getId()) || force)) {
            DialogMaker.showProgressDialog(getActivity(), "正在同步数据", true);
            MineApi.getUserInfo(new ApiCallback<UserInfoEntity>() {
                @Override
                public void onCompleted(UserInfoEntity object) {
                    // The result is cached and persisted before any UI work, so it is kept even if
                    // the fragment has been detached. The view update is posted with
                    // runOnUiThread, so it runs on the main thread whichever thread delivers the
                    // callback.
                    CurrentPreference.getInstance().setUserInfoEntity(object);
                    CurrentPreference.getInstance().saveToPreferences();
                    Logger.info(TAG, "userInfoEntity: 个人信息获取成功");
                    // A null activity means the fragment is detached. Redrawing is skipped, and
                    // the dialog was already closed by onStop.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                            DialogMaker.dismissProgressDialog();
                        }
                    });

                }

                @Override
                public void onFailure(String code, String msg) {
                    // On failure the cache is left unchanged and only the progress dialog is
                    // closed.
                    Logger.info(TAG, "userInfoEntity: 个人信息获取失败" + code + "  msg = " + msg);
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogMaker.dismissProgressDialog();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onClick(View v) {
        // While logged out, every click opens login, whichever view was tapped. Login is started
        // from the fragment with request code 1000, so the result comes back to this fragment's
        // onActivityResult.
        if (TextUtils.isEmpty(CurrentPreference.getInstance().getLoginResultEntity().getToken())) {//未登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1000);
        } else {
            switch (v.getId()) {
                case R.id.mine_profile_layout://个人信息布局
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.mine_number_join://加入会员
                    // Type 1 tells CommonHelpActivity to show the membership agreement text passed
                    // in "content".
                    Intent intent = new Intent(getActivity(), CommonHelpActivity.class);
                    intent.putExtra("type", 1);
                    String content = "一、总则\n" +
                            "1.\t康宁是由博仁科技有限公司开发、运营的一款服务类产品。\n" +
                            "2.\t本服务条款约定星辰康宁与您之间关于“会员”服务的各项事项。“会员”是指注册、登录、使用本服务条款中星辰提供的各种服务的个人。会员服务是有偿的增值服务，会员必须完全同意本服务条款，并完成付费，才能享受相关服务。\n" +
                            "3.\t除非您接受本服务协议所有条款，否则您不得使用本服务协议所涉服务。您的使用行为将视为对本服务协议的接受，并同意接受本服务协议各项条款的约束。\n" +
                            "4.\t本服务协议可由博仁随时更新，更新后的服务协议一旦公布即代替原来的服务协议，恕不再另行通知，用户可在应用内查阅最新版服务协议。\n" +
                            "二、服务费用\n" +
                            "1.\t用户应通过一次性支付的方式购买会员服务。康宁将根据不同的购买方式和数量，向用户提供不同幅度的优惠，具体优惠信息以会员购买支付页上内容为准。\n" +
                            "2.\t康宁可以根据实际情况随时调整会员服务费用标准，经调整的会员服务费用标准将在会员资格支付页上显示，用户按调整后的服务费用标准支付后方可享有或延续会员资格。已按原会员服务费用标准购买会员服务的用户，其会员资格以及所享有的会员服务在已取得的会员资格期限内不受影响，无需补充缴纳差额。\n" +
                            "三、服务内容\n" +
                            "1.\t康宁将为会员提供多种专享的增值服务，具体内容将在会员页面显示。\n" +
                            "2.\t康宁可以根据实际情况随时调整会员服务内容。\n" +
                            "四、服务的开通和期限\n" +
                            "1.\t您应该通过支付宝在依约支付一定费用后开通本服务。本服务开通之后，不可进行转让或退订。 您不得通过以下任何方式为自已或他人开通本服务：\n" +
                            "i.\t以营利、经营等非个人使用的目的为自己或他人开通本服务；\n" +
                            "ii.\t通过任何机器人软件、蜘蛛软件、爬虫软件、刷屏软件等任何程序、软件方式为自己或他人开通本服务；\n" +
                            "iii.\t通过任何不正当手段或以违反诚实信用原则的方式为自己或他人开通本服务；\n" +
                            "iv.\t通过非康宁指定的方式为自己或他人开通本服务；\n" +
                            "v.\t通过侵犯康宁或他人合法权益的方式为自己或他人开通本服务；\n" +
                            "vi.\t通过其他违反相关法律、行政法规、国家政策等的方式为自己或他人开通本服务。\n" +
                            "2.\t会员的服务期限以您自行选择并支付相应服务费用的期限为准，您也可以在会员购买页面查看。\n" +
                            "五、权利和义务\n" +
                            "1.\t会员在会员资格有效期内可以享受会员的各项增值服务。\n" +
                            "2.\t如会员在会员资格有效期内主动终止或取消会员资格，康宁不负责退还与该会员剩余会员资格有效期对应的服务费用。\n" +
                            "3.\t因不可抗力造成会员服务提供的中断或其它缺陷，康宁不承担任何责任，但将尽力减少因此给会员造成的损失和影响。\n" +
                            "4.\t本服务协议的解释，效力及纠纷的解决，适用中华人民共和国法律。若会员和康宁之间发生任何纠纷或争议，首先应友好协商解决，协商不成的，会员同意将纠纷或争议提交星辰所地有管辖权的人民法院管辖。\n" +
                            "5.\t本服务协议的版权由康宁所有，康宁保留一切解释和修改的权利。\n" +
                            "\n";
                    intent.putExtra("content", content);
                    // Started through the host activity rather than the fragment, so the result
                    // with code 1011 is delivered to that activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 1011);
                    break;

                case R.id.mine_number_chargemoney://充值余额
                    showPopwindow();
                    break;
                case R.id.mine_number_expensesrecord://消费记录
                    Intent recordIntent = new Intent(getActivity(), VIPHistoryActivity.class);
                    // Passes the balance string cached by refreshView, which may be null if no
                    // member info has been drawn yet.
                    recordIntent.putExtra("mMyBalance", mMyBalance);
                    startActivity(recordIntent);
                    break;


                case R.id.mine_docmessage_layout://医生留言
                    Intent docMessageIntent = new Intent(getActivity(), InterlocutionActivity.class);
                    startActivity(docMessageIntent);
                    break;
                case R.id.mine_mycase_layout://我的病例
                    startActivity(new Intent(getActivity(), MyCaseActivity.class));
                    break;
                case R.id.mine_mycontact_layout://我的联系人
                    startActivity(new Intent(getActivity(), ContactsActivity.class));
                    break;
                case R.id.mine_myqcode_layout://我的二维码
                    startActivity(new Intent(getActivity(), MyQRcodeActivity.class));
                    break;
                case R.id.mine_password_layout://修改密码
                    startActivity(new Intent(getActivity(), ModifyPassword.class));
                    break;
                case R.id.mine_aboutus_layout://关于我们
                    Intent helpIntent = new Intent(getActivity(), CommonHelpActivity.class);
                    // Type 4 with the about-us text, started as a plain activity with no result
                    // expected.
                    helpIntent.putExtra("type", 4);
                    String aboutUs = "我们能为您提供何种服务与帮助？\u00a0\n" +
                            "\u00a0 \u00a0 \u00a0 康宁公司除提供在线医生服务和基础家庭健康管理外，还整合省内顶级专家和医院资源，为本地百姓提供六大增值服务：名院就诊、名医会诊、手术住院直通车、陪诊服务、在线诊较、慢病健康管理。\n" +
                            "我们是谁？\n" +
                            "\u00a0 \u00a0 \u00a0博仁科技有限公司，成立于2016年，是省内领先的互联网+家庭健康管理服务运营商，获得省内多家医疗机构战略合作。\n" +
                            "\u00a0 \u00a0 \u00a0 在省内全面推进家庭医生服务和分级诊疗大背景下，康宁公司以基层医生为创新型突破点，借助互联网云平台，全面开展互联网+家庭健康管理服务，与多个省市医院签署合作协议，成为家庭医生服务技术和运营服务提供方。\n" +
                            "我们为您提供高质量的服务\u00a0\n" +
                            "\u00a0 \u00a0 \u00a0 康宁公司希望通过技术+服务的方式，推动家庭医生服务和分级诊疗理念的贯彻落实，切实优化就医秩序，改善医患关系，最终实现政府部门、三甲医院、基层医院、医护人员和本地百姓的多赢局面。\n" +
                            "省内一流软件工程师组成的技术团队，提供技术支持。产品使用过程中，您需要反馈、提问可联系我们：\n" +
                            "客服电话：0000-00000001\n" +
                            "0000-00000002\n" +
                            "地址：示例省示例市示例路1号\n";
                    helpIntent.putExtra("content", aboutUs);
                    startActivity(helpIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Cancelled screens leave the view as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // After login the header switches at once. The user info fetch still runs from
                    // onStart.
                    refreshView();
                    break;

                //点击了加入会员，需要跳到开通会员界面
                case 1011:
                    // Once the agreement screen reports success, the purchase screen opens, again
                    // through the host activity, with request code 1111.
                    Intent intent = new Intent(getActivity(), OpenVIPActivity.class);
                    getActivity().startActivityForResult(intent, 1111);
                    break;
                //会员开通成功
                case 1111:
                    // Force is needed here because a logged-in doctor already has a cached user
                    // id, and a non-forced call would skip the request, leaving the old non-member
                    // state on screen.
                    getUserInfo(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new popup on each call, and each popup has its own EditText and listeners.
     * Inflating with a null root means the layout's root parameters are not applied; the
     * PopupWindow sizes the view instead.
     */
    private void showPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.chargemoney_layout,
                null);
        ImageView popup_close = (ImageView) view.findViewById(R.id.popup_close);
        final EditText popop_chargemoney = (EditText) view.findViewById(R.id.popop_chargemoney);
        Button btn_sure_commit = (Button) view.findViewById(R.id.btn_sure_commit);

        // Full screen width and content height. Focusable lets the amount EditText receive
        // keyboard input while the popup is open.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);  //设置window是否聚焦
        window.setOutsideTouchable(false);
        // An opaque white background drawable sits behind the popup content.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setAnimationStyle(R.style.popub_anim);   //设置动画
        // Shown at the bottom of the window that holds mNumberChargeMoney, with no offset.
        window.showAtLocation(mNumberChargeMoney,
                Gravity.BOTTOM, 0, 0);
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btn_sure_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the pay dialog opens, so the amount can no longer be
                // edited. The same text read here is parsed again once a payment option is chosen.
                window.dismiss();
                PayUtils.vipDiscountUsed = true;
                // The raw entered text goes to the pay dialog unchecked. Parsing happens only
                // inside selected, after the user picks a payment option.
                PayUtils.showPayDialog(context, mNumberChargeMoney, popop_chargemoney.getText().toString(), new OnMenuSelectedListener() {
                    @Override
                    public void selected(View view, BaseModel model, int position) {
                        // The dialog's model is cast to PayEntity, so any other BaseModel type
                        // would throw a ClassCastException here.
                        PayEntity entity = (PayEntity) model;
                        mPayType = entity.getType();
                        BigDecimal bi;
                        try {
                            // BigDecimal rejects text such as "" or "abc" with
                            // NumberFormatException. The toast is shown and no order is requested.
                            // Digits past the second decimal are dropped by intValue, so "0.295"
                            // becomes 29.
                            bi = new BigDecimal(popop_chargemoney.getText().toString());
                        } catch (NumberFormatException e) {
                            showShortToast("请输入正确的金额");
                            return;
                        }
                        // Converts the entered amount from yuan to fen exactly: "50" becomes 5000
                        // and "0.29" becomes 29.
                        MineApi.rechargeVip(bi.movePointRight(2).intValue(), mPayType, new ApiCallback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                // The string returned by rechargeVip is handed to PayUtils.pay as
                                // the order data, together with the same payment type used to
                                // create it.
                                PayUtils.pay(context, mPayType, object, new PayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        showShortToast("支付成功！");
                                        // After a successful payment the user info is refetched
                                        // unconditionally, so the new balance and expiry show
                                        // without going through getUserInfo's cache check.
                                        DialogMaker.showProgressDialog(getActivity(), "正在同步数据", true);
                                        MineApi.getUserInfo(new ApiCallback<UserInfoEntity>() {
                                            @Override
                                            public void onCompleted(UserInfoEntity object) {
                                                CurrentPreference.getInstance().setUserInfoEntity(object);
                                                CurrentPreference.getInstance().saveToPreferences();
                                                Logger.info(TAG, "userInfoEntity: 个人信息获取成功");
                                                Activity activity = getActivity();
                                                if (activity == null) {
                                                    return;
                                                }
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshView();
                                                        DialogMaker.dismissProgressDialog();
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onFailure(String code, String msg) {
                                                Logger.info(TAG, "userInfoEntity: 个人信息获取失败" + code + "  msg = " + msg);
                                                // The cache is left unchanged and the sync dialog is
                                                // closed.
                                                DialogMaker.dismissProgressDialog();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProcess() {

                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String msg) {

                            }
                        });

                    }
                });
            }
        });

    }


}
