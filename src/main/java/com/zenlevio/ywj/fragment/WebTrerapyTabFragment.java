/*
 * Shows the logged-in user's treatment orders as a paged list, using the patient or the doctor
 * adapter by role, and maps each row button to a TreatApi call for paying, refunding, finishing,
 * deleting, rating, starting a chat or opening the case record. lazyLoad and pull-to-refresh fetch
 * page 1 and replace the rows. Reaching the end of the list appends the next page, and successful
 * actions reload page 1. NIM observers added at view creation and removed in onDestroyView keep
 * the adapter supplied with P2P recent contacts. The host activity must implement PayCallbacks.
 */
package com.zenlevio.ywj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.AddCaseActivity;
import com.zenlevio.ywj.adapter.DoctorTreatmentAdapter;
import com.zenlevio.ywj.adapter.OnButtonClickListener;
import com.zenlevio.ywj.adapter.OnDoctorButtonClickListener;
import com.zenlevio.ywj.adapter.OnDoctorItemClickListener;
import com.zenlevio.ywj.adapter.OnItemClickListener;
import com.zenlevio.ywj.adapter.OnItemClickListener2;
import com.zenlevio.ywj.adapter.PatientTreatmentAdapter;
import com.zenlevio.ywj.adapter.PopupStarAdapter;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.TreatApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.decoration.DividerItemDecoration;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.entity.PopupWindowEntity;
import com.zenlevio.ywj.entity.WebTrerapyEntity;
import com.zenlevio.ywj.entity.WebTrerapyPatientStartEntity;
import com.zenlevio.ywj.permission.PermissionCallback;
import com.zenlevio.ywj.permission.PermissionManager;
import com.zenlevio.ywj.qrcode.android.CaptureActivity;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.PayCallback;
import com.zenlevio.ywj.util.PayUtils;
import com.zenlevio.ywj.view.EvaluatePopupWindow;
import com.zenlevio.ywj.view.OnMenuSelectedListener;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The role read at view creation decides which one of the two adapter fields is non-null, and
 * every later branch tests mUserType again to pick the matching adapter.
 */
public class WebTrerapyTabFragment extends BaseFragment implements PermissionCallback {

    private static final String TAG = "WebTrerapyTabFragment";
    /**
     * Request code for AddCaseActivity opened from doctor rows; a RESULT_OK return reloads page 1
     * of the doctor list.
     */
    private static final int REQUEST_ADD_CASE = 10000;
    /**
     * Request code for the QR scanner started after the camera permission is granted; the scan
     * result is read from the "codedContent" extra.
     */
    public static final int REQUEST_CODE_SCAN = 10001;
    /**
     * Refresh modes passed to getDatas and getDocDatas: REFRESHTYPE_ADD replaces the adapter
     * contents, REFRESHTYPE_ADDMORE appends the page after them.
     */
    public static final int REFRESHTYPE_ADD = 1;
    public static final int REFRESHTYPE_ADDMORE = 2;
    /**
     * Taken from PermissionManager once, when the class is initialised, so responsePermission
     * matches the camera grant by this value rather than by a fixed number.
     */
    public static final int PERMISSION_CAMERA = PermissionManager.nextRequestCode();
    /**
     * Filled from the "tab" argument in lazyLoad and sent as the status filter of every list
     * request; it is 0 until lazyLoad runs.
     */
    int mChannelid;
    private RecyclerView mRecyclerview;
    SwipeRefreshLayout mSwiperefreshlayout;
    PayCallbacks mCallbacks;
    LinearLayoutManager mLinearLayoutManager;
    int mUserType;//1：患者 2：医生
    /**
     * Position of the last visible row and the dy of the latest scroll, both written in
     * onScrolled. onScrollStateChanged only tries a load-more when the last dy was positive, that
     * is, when the list was moving toward its end.
     */
    int mLastVisibleItem;
    int mScrollDirection = 0;
    /**
     * Paging state. mCurrentPage and mTotalPages are overwritten from each successful response,
     * and the scroll listener increments mCurrentPage before it decides whether to request that
     * page.
     */
    int mCurrentPage = 1;
    int mTotalPages = 1;
    int mPageSize = 20;
    /**
     * Holds only the rows of the most recently received page, not the whole list the adapter
     * shows.
     */
    List<WebTrerapyEntity.DataBean> datas = new ArrayList<>();
    PatientTreatmentAdapter mRefreshRecyclerAdapter;
    DoctorTreatmentAdapter mRefreshRecyclerDocAdapter;
    /**
     * The last page response from either list request, stored as received, so it is null if the
     * server returned no body.
     */
    WebTrerapyEntity mWebTrerapyEntity;
    private WebTrerapyEntity.DataBean mWebTrerapyDataEntity;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    public static WebTrerapyTabFragment createInstance() {
        return new WebTrerapyTabFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout given to setContentView into the view field.
        // initView, initData and initEvent all read it, and initEvent needs the adapter that
        // initView created for the role, so this order must stay.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_webtrerapy_layout);
        // Role 1 gets the patient adapter and role 2 the doctor adapter. Any other value leaves
        // both adapter fields null.
        mUserType = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        initView();
        initData();
        initEvent();

        // Returns the root view the base class built from the layout.
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so later payment callbacks can call onPaid without checking for
        // the interface.
        if (activity instanceof PayCallbacks) {
            mCallbacks = (PayCallbacks)activity;

        } else {
            throw new IllegalStateException("Fragment所在的Activity必须实现Callbacks接口!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a payment finishing after detach finds null and skips onPaid instead of
        // calling an activity that is gone.
        mCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        // Removes the NIM and team observers added in initData; otherwise the SDK would keep
        // calling into a destroyed view.
        registerObservers(false);
        super.onDestroyView();
    }

    @Override
    protected void initView() {
        mSwiperefreshlayout = (SwipeRefreshLayout)view.findViewById(R.id.fragment_webtrerapy_swiperefreshlayout);
        mRecyclerview = (RecyclerView)view.findViewById(R.id.fragment_webtrerapy_recyclerview);
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Places the spinner's end position 24dp from the top, converted to pixels for the screen
        // density. For example, at density 2.0 the offset is 48px.
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        if(1 == mUserType) {
            mRecyclerview.setAdapter(mRefreshRecyclerAdapter = new PatientTreatmentAdapter(getActivity()));
        }else if(2 == mUserType) {
            mRecyclerview.setAdapter(mRefreshRecyclerDocAdapter = new DoctorTreatmentAdapter(getActivity()));
        }
        // Pull-to-refresh always reloads page 1 in replace mode. Patients go through
        // refreshPatientDatas, and every other role takes the doctor request. The spinner is
        // hidden right away, not when the response arrives.
        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(1 == mUserType){
                    refreshPatientDatas();
                }else{
                    getDocDatas(mChannelid, 1, REFRESHTYPE_ADD);
                }
                mSwiperefreshlayout.setRefreshing(false);
            }
        });
        // Load-more is driven by two callbacks: onScrolled records where the list is, and
        // onScrollStateChanged acts once scrolling settles.
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollDirection > 0) {
                    if(1 == mUserType){
                        // Loads more only when scrolling has stopped and the last visible position
                        // is the adapter's final row. Example: with 20 rows, mLastVisibleItem 19
                        // gives 19 + 1 == 20 and triggers. If mTotalPages is 1 and mCurrentPage is
                        // 1, the page becomes 2, and since 1 < 2 only the toast appears.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mRefreshRecyclerAdapter.getItemCount()) {
                            mCurrentPage++;
                            if (mTotalPages < mCurrentPage){
                                Toast.makeText(getActivity(), "没有更多数据！", Toast.LENGTH_SHORT).show();
                            }else {
                                getDatas(mChannelid, mCurrentPage, REFRESHTYPE_ADDMORE);
                            }

                        }
                    }else {
                        // Applies the same end-of-list rule as the patient branch, using the
                        // doctor adapter and getDocDatas.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mRefreshRecyclerDocAdapter.getItemCount()) {
                            mCurrentPage++;
                            if (mTotalPages < mCurrentPage){
                                Toast.makeText(getActivity(), "没有更多数据！", Toast.LENGTH_SHORT).show();
                            }else{
                                getDocDatas(mChannelid, mCurrentPage, REFRESHTYPE_ADDMORE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for onScrollStateChanged, which receives no scroll delta of its own.
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                mScrollDirection = dy;
            }
        });
    }

    @Override
    protected void initData() {
        // Registration here is undone by registerObservers(false) in onDestroyView.
        registerObservers(true);
        // First fill of P2P contacts into the adapter; later fills come from messageObserver.
        getRecentList();
    }

    @Override
    protected void initEvent() {
        // Read again so that the listener set matches the adapter initView chose for the same
        // role.
        mUserType = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        if(1 == mUserType) {
            mRefreshRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            mRefreshRecyclerAdapter.setOnButtonClickListener(new OnButtonClickListener() {
                @Override
                public void OnClickListener(View view, final int buttonId, final WebTrerapyEntity.DataBean entity) {
                    if (1 == buttonId) {
                        switch (entity.getState()) {
                            case 0:
                                // Payment runs in three steps. The user picks a pay type in the
                                // dialog, payTreat sends the order id and type to the server, and
                                // the string it returns is passed to PayUtils.pay together with
                                // the chosen type.
                                PayUtils.showPayDialogForType(context, view, entity.getRmb(), entity.getBizType(), new OnMenuSelectedListener() {
                                    @Override
                                    public void selected(View view, BaseModel object, int position) {
                                        final int type = ((PayEntity) object).getType();

                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", entity.getId());
                                        // The type is sent as its decimal string; for example,
                                        // type 2 becomes "2".
                                        map.put("payType", ""+type);

                                        TreatApi.payTreat(map, new ApiCallback<String>() {
                                            @Override
                                            public void onCompleted(String s) {
                                                Logger.info("病人支付成功>>>>>>>>>>>", s);

                                                // Only onSuccess reacts. It tells the host activity
                                                // through onPaid, then reloads the list so the row
                                                // shows its new state; the process and failure
                                                // callbacks do nothing.
                                                PayUtils.pay(context, type, s, new PayCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (mCallbacks != null) {
                                                            mCallbacks.onPaid();
                                                        }
                                                        showShortToast("支付成功！");
                                                        refreshPatientDatas();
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
                                                Logger.info("病人支付失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                            }
                                        });
                                    }
                                });
                                break;
                            case 4:
                                // A missing or empty record stops here with a toast. Otherwise
                                // AddCaseActivity opens with the id and record, without waiting
                                // for a result.
                                if (TextUtils.isEmpty(entity.getRecord())){
                                    showShortToast("暂无病例");
                                    return;
                                }
                                Intent intent1 = new Intent(context, AddCaseActivity.class);
                                intent1.putExtra("id", entity.getId());
                                intent1.putExtra("record", entity.getRecord());
                                context.startActivity(intent1);
                                break;
                            case 5:
                                // Rating is offered only while getScoreFlag() is 0; any other
                                // value leaves the button inert.
                                if (entity.getScoreFlag() == 0){
                                    showPopwindow(entity);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (2 == buttonId) {
                        // Every button-2 request identifies the order by its id alone.
                        Map<String, String> map = new HashMap<>();
                        map.put("id", entity.getId());
                        switch (entity.getState()) {
                            case 0:
                                // Deletion goes through OrderDel's confirmation dialog instead of
                                // calling the server directly.
                                OrderDel(map);
                                break;
                            case 1:
                                // Refund request; on success the list reloads so the row reflects
                                // its new state.
                                TreatApi.refundTreat(map, new ApiCallback<String>() {
                                    @Override
                                    public void onCompleted(String s) {
                                        Logger.info("申请退款成功", s);
                                        // The callback may fire after the fragment has lost its
                                        // activity. Returning early avoids touching the UI, and
                                        // the toast and reload are posted to the UI thread.
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("申请退款成功！");
                                                refreshPatientDatas();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                        Logger.info("申请退款失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                    }
                                });
                                break;
                            case 2:
                                // Cancels a pending refund, with the same activity check and
                                // UI-thread reload as the refund request.
                                TreatApi.cancelRefund(map, new ApiCallback<String>() {
                                    @Override
                                    public void onCompleted(String s) {
                                        Logger.info("取消退款成功", s);
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("取消退款成功！");
                                                refreshPatientDatas();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                        Logger.info("取消退款失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                    }
                                });
                                break;
                            case 3:
                                OrderDel(map);
                                break;
                            case 4:
                                // Marks the order finished, with the same activity check and
                                // reload as the other button-2 actions.
                                TreatApi.finishTreat(map, new ApiCallback<String>() {
                                    @Override
                                    public void onCompleted(String s) {
                                        Logger.info("订单完成成功", s);
                                        if (getActivity() == null) return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("订单已完成！");
                                                refreshPatientDatas();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                        Logger.info("订单完成失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                    }
                                });
                                break;
                            case 5:
                                OrderDel(map);
                                break;
                            default:
                                break;
                        }
                    } else if (3 == buttonId) {
                        switch (entity.getState()) {
                            case 1:
                                Map<String, String> map = new HashMap<>();
                                map.put("id", entity.getId());
                                // The session is requested from the server first. Its reply
                                // carries the doctor's IM id and the remaining audio/video
                                // duration as a string.
                                TreatApi.startTreat(map, new ApiCallback<WebTrerapyPatientStartEntity>() {
                                    @Override
                                    public void onCompleted(final WebTrerapyPatientStartEntity webTrerapyPatientStartEntity) {
                                        if (getActivity() != null){
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Logger.info("医生imId>>>>>>>>>>>", webTrerapyPatientStartEntity.toString());
                                                    // An empty duration, or one that parses to zero or
                                                    // less, means no time remains, so only a toast is
                                                    // shown. Otherwise the chat opens with the returned
                                                    // IM id. SessionHelper's static fields then get this
                                                    // order's id and the duration as a long; for
                                                    // example, "600" becomes 600L.
                                                    if (TextUtils.isEmpty(webTrerapyPatientStartEntity.getDuration()) || Long.valueOf(webTrerapyPatientStartEntity.getDuration()) <= 0 ){
                                                        showShortToast("您没有更多的音视频时长了");
                                                    }else{
                                                        SessionHelper.startP2PSession(getActivity(), webTrerapyPatientStartEntity.getImid(), entity.getBizType());
                                                        // These static fields are overwritten on each start,
                                                        // so they describe the most recently started order.
                                                        SessionHelper.mCurrentOrderId = entity.getId();
                                                        SessionHelper.mSurplusTime = Long.valueOf(webTrerapyPatientStartEntity.getDuration());
                                                        refreshPatientDatas();
                                                    }

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(final String code, final String msg) {
                                        if (getActivity() != null){
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Logger.info("开始失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                                    showShortToast(msg);
                                                }
                                            });
                                        }

                                    }
                                });
                                break;
                            case 4:
                                Map<String, String> map2 = new HashMap<>();
                                map2.put("id", entity.getId());
                                // State 4 repeats the state-1 start flow with its own map.
                                TreatApi.startTreat(map2, new ApiCallback<WebTrerapyPatientStartEntity>() {
                                    @Override
                                    public void onCompleted(final WebTrerapyPatientStartEntity webTrerapyPatientStartEntity) {
                                        if (getActivity() != null){
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Logger.info("医生imId>>>>>>>>>>>", webTrerapyPatientStartEntity.toString());
                                                    if (TextUtils.isEmpty(webTrerapyPatientStartEntity.getDuration()) || Long.valueOf(webTrerapyPatientStartEntity.getDuration()) <= 0 ){
                                                        showShortToast("您没有更多的音视频时长了");
                                                    }else{
                                                        SessionHelper.startP2PSession(getActivity(), webTrerapyPatientStartEntity.getImid(), entity.getBizType());
                                                        SessionHelper.mCurrentOrderId = entity.getId();
                                                        SessionHelper.mSurplusTime = Long.valueOf(webTrerapyPatientStartEntity.getDuration());
                                                        refreshPatientDatas();
                                                    }

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(final String code, final String msg) {
                                        if (getActivity() != null){
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Logger.info("开始失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                                    showShortToast(msg);
                                                }
                                            });
                                        }

                                    }
                                });
                                break;
                            case 5:
                                // Button 3 in state 5 shows the case record under the same
                                // empty-record rule as button 1 in state 4.
                                if (TextUtils.isEmpty(entity.getRecord())){
                                    showShortToast("暂无病例");
                                    return;
                                }
                                Intent intent1 = new Intent(context, AddCaseActivity.class);
                                intent1.putExtra("id", entity.getId());
                                intent1.putExtra("record", entity.getRecord());
                                context.startActivity(intent1);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }else if(2 == mUserType) {
            mRefreshRecyclerDocAdapter.setOnDoctorItemClickListener(new OnDoctorItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            mRefreshRecyclerDocAdapter.setOnDoctorButtonClickListener(new OnDoctorButtonClickListener() {
                @Override
                public void OnClickListener(View view, int buttonId, WebTrerapyEntity.DataBean entity) {
                    if (1 == buttonId) {
                        if (4 == entity.getState()){
                            Intent intent = new Intent(context, AddCaseActivity.class);
                            intent.putExtra("id", entity.getId());
                            intent.putExtra("record", entity.getRecord());
                            startActivityForResult(intent, REQUEST_ADD_CASE);
                        }else if (5 == entity.getState()){
                            Intent intent = new Intent(context, AddCaseActivity.class);
                            intent.putExtra("id", entity.getId());
                            intent.putExtra("record", entity.getRecord());
                            // These two extras make the screen show the stored result without
                            // allowing edits.
                            intent.putExtra("IS_SEE_RESULT", true);
                            intent.putExtra("enabled", false);
                            startActivityForResult(intent, REQUEST_ADD_CASE);
                        }
                    } else if (2 == buttonId) {
                        if (4 == entity.getState()){
                            // Opens the chat directly with the patient's IM id and the order's biz
                            // type, with no server call.
                            SessionHelper.startP2PSession(getActivity(), entity.getPatient().getImId(), entity.getBizType());
                        }
                    } else if (3 == buttonId) {
                        if (4 == entity.getState()){
                            Map<String, String> map = new HashMap<>();
                            map.put("id", entity.getId());
                            TreatApi.finishTreat(map, new ApiCallback<String>() {
                                @Override
                                public void onCompleted(String s) {
                                    Logger.info("订单完成成功", s);
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showShortToast("订单已完成！");
                                            // Doctor actions reload through refreshDoctorDatas,
                                            // the doctor counterpart of refreshPatientDatas.
                                            refreshDoctorDatas();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                    Logger.info("订单完成失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                                }
                            });
                        }else if (5 == entity.getState()){
                            Intent intent = new Intent(context, AddCaseActivity.class);
                            intent.putExtra("id", entity.getId());
                            intent.putExtra("record", entity.getRecord());
                            startActivityForResult(intent, REQUEST_ADD_CASE);
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Called by the base class when the tab should load. It reads the role and the "tab"
        // argument again each time, so getArguments must return a bundle. createInstance sets
        // none, so the caller has to supply it. A missing "tab" key reads as 0.
        mUserType = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        mChannelid = getArguments().getInt("tab");
        if(1 == mUserType){
            refreshPatientDatas();
        }else if(2 == mUserType){
            getDocDatas(mChannelid, 1, REFRESHTYPE_ADD);
        }
    }

    @Override
    protected void stopLoad() {

    }

    public void showPopFormBottom() {
        EvaluatePopupWindow evaluate = new EvaluatePopupWindow(getActivity(), onClickListener);
        evaluate.isShowing();
    }

    /**
     * Fetches one page of patient orders. A response that arrives after the activity is gone, or a
     * null body, is dropped. A failed page keeps the old rows; a failed load-more steps the page
     * counter back so the next scroll asks for that page again.
     */
    public void getDatas(int patientStatus, final int pageNum, final int refreshType) {
        // The response's page fields are written into the fragment's paging state before the
        // adapter update is posted to the UI thread. That way a later scroll compares against the
        // server's current and total page counts.
        TreatApi.getPatientTreatPage(patientStatus, pageNum, new ApiCallback<WebTrerapyEntity>() {
            @Override
            public void onCompleted(final WebTrerapyEntity webTrerapyEntity) {
                if (getActivity() != null){
                    mWebTrerapyEntity = webTrerapyEntity;
                    if (webTrerapyEntity != null) {
                        mCurrentPage = webTrerapyEntity.getCurrentPage();
                        mTotalPages = webTrerapyEntity.getAllPage();
                        mPageSize = webTrerapyEntity.getPageSize();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replace mode swaps the adapter's whole list for this page;
                                // append mode adds the page after the rows already shown.
                                datas = webTrerapyEntity.getData();
                                if (REFRESHTYPE_ADD == refreshType) {
                                    mRefreshRecyclerAdapter.setData(datas);
                                    mRefreshRecyclerAdapter.notifyDataSetChanged();
                                    mRefreshRecyclerAdapter.notifyItemRemoved(mRefreshRecyclerAdapter.getItemCount());
                                } else if (REFRESHTYPE_ADDMORE == refreshType) {
                                    mRefreshRecyclerAdapter.addData(datas);
                                    mRefreshRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                // Undoes the increment done by the scroll listener. Example: a failed load of page
                // 3 sets mCurrentPage back to 2, so the next end-of-list scroll asks for page 3
                // again. A failure in replace mode leaves the counters as they were.
                if (REFRESHTYPE_ADDMORE == refreshType) {
                    mCurrentPage = pageNum - 1;
                }
            }
        });
    }

    /**
     * Doctor counterpart of getDatas. It uses the same paging updates, the same replace or append
     * handling and the same rollback on a failed load-more, but writes to the doctor adapter.
     */
    final void getDocDatas(int doctorStatus, final int pageNum, final int refreshType) {
        TreatApi.getDoctorTreatPage(doctorStatus, pageNum, new ApiCallback<WebTrerapyEntity>() {
            @Override
            public void onCompleted(final WebTrerapyEntity webTrerapyDocEntity) {
                // Responses that arrive after the activity is gone are dropped before any field is
                // touched.
                if (getActivity() == null) return;
                mWebTrerapyEntity = webTrerapyDocEntity;
                if (webTrerapyDocEntity != null) {
                    mCurrentPage = webTrerapyDocEntity.getCurrentPage();
                    mTotalPages = webTrerapyDocEntity.getAllPage();
                    mPageSize = webTrerapyDocEntity.getPageSize();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            datas = webTrerapyDocEntity.getData();
                            if (REFRESHTYPE_ADD == refreshType) {
                                mRefreshRecyclerDocAdapter.setData(datas);
                                mRefreshRecyclerDocAdapter.notifyDataSetChanged();
                                mRefreshRecyclerDocAdapter.notifyItemRemoved(mRefreshRecyclerDocAdapter.getItemCount());
                            } else if (REFRESHTYPE_ADDMORE == refreshType) {
                                mRefreshRecyclerDocAdapter.addData(datas);
                                mRefreshRecyclerDocAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }

            }

            @Override
            public void onFailure(String code, String msg) {
                if (REFRESHTYPE_ADDMORE == refreshType) {
                    mCurrentPage = pageNum - 1;
                }
            }
        });
    }

    /**
     * Builds and shows the bottom rating popup for one order, filled with that order's doctor
     * name, title, hospital and department. Each of these getters must return non-null for the
     * popup to build.
     */
    final void showPopwindow(final WebTrerapyEntity.DataBean dataBean){
        final List<PopupWindowEntity> list = new ArrayList<>();
        // Creates five star entries with only the first selected, so the lowest possible rating is
        // one star.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                list.add(new PopupWindowEntity(true));
            } else {
                list.add(new PopupWindowEntity(false));
            }
        }
        View isShowing = LayoutInflater.from(context).inflate(R.layout.evaluate_layout, null);
        ImageView popupClose = (ImageView) isShowing.findViewById(R.id.popup_close);
        TextView popopName = (TextView) isShowing.findViewById(R.id.popop_name);
        TextView popopJibie = (TextView) isShowing.findViewById(R.id.popop_jibie);
        TextView popopHospital = (TextView) isShowing.findViewById(R.id.popop_hospital);
        TextView popopDepartment = (TextView) isShowing.findViewById(R.id.popop_department);
        popopName.setText(dataBean.getDoctor().getRealName());
        popopJibie.setText(dataBean.getDoctor().getTitle().getLabel());
        popopHospital.setText(dataBean.getDoctor().getHospital().getName());
        popopDepartment.setText(dataBean.getDoctor().getDepartment().getName());

        RecyclerView popupRc = (RecyclerView) isShowing.findViewById(R.id.popup_rc);
        Button btnSureCommit = (Button) isShowing.findViewById(R.id.btn_sure_commit);
        popupRc.setLayoutManager(new LinearLayoutManager(context));
        // Five columns put the five stars on one row; this manager replaces the linear one set on
        // the line above.
        popupRc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        final PopupStarAdapter popupStarAdapter = new PopupStarAdapter(context, list);
        popupRc.setAdapter(popupStarAdapter);
        popupStarAdapter.setItemClickListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int i) {
                // Tapping star i clears stars 1–4 and then selects stars 1 to i, and star 0 is
                // never cleared. Example: tapping index 2 leaves stars 0, 1 and 2 on and stars 3
                // and 4 off; tapping index 0 leaves only star 0 on.
                for (int j = 1; j < 5; j++) {
                    list.get(j).setFlag(false);
                }
                for (int j = 1; j <= i; j++) {//选中
                    list.get(j).setFlag(true);
                }
                popupStarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        });

        final PopupWindow window = new PopupWindow(isShowing, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives touches and back presses. Outside touches do not
        // dismiss it, which leaves the close icon or a successful submit as the ways out.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setAnimationStyle(R.style.popub_anim);
        // Anchored to the fragment's root view at the bottom of the window, full width, with its
        // height taken from the content.
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        popupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        btnSureCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts selected stars from the start and stops at the first unselected one.
                // Because of the tap rule the selection is contiguous, so the score ranges from 1
                // to 5. Example: stars 0–2 selected gives 3.
                int score = 0;
                for (PopupWindowEntity popupWindowEntity : list) {
                    if (popupWindowEntity.getFlag()) {
                        score += 1;
                    } else {
                        break;
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("id", dataBean.getId());
                map.put("score", score+"");
                TreatApi.scoreTreat(map, new ApiCallback<String>() {
                    @Override
                    public void onCompleted(String s) {
                        Logger.info("评价成功>>>>>>>>>>>", s);
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the list reloads so the rated row's flag is read
                                // again, and the popup closes. On failure the popup stays open for
                                // another try.
                                refreshPatientDatas();
                                showShortToast("评价成功！");
                                window.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Logger.info("评价失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);
                    }
                });
            }
        });
    }

    /**
     * Asks for confirmation before calling deleteTreat with the given id map; cancelling does
     * nothing.
     */
    final void OrderDel(final Map<String, String> map){
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                TreatApi.deleteTreat(map, new ApiCallback<String>() {
                    @Override
                    public void onCompleted(String s) {
                        Logger.info("删除订单成功>>>>>>>>>>>", s);
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortToast("删除订单成功！");
                                // Reloads through lazyLoad, which reads the role again and picks
                                // the patient or doctor list, so the same dialog serves both
                                // roles.
                                lazyLoad();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Logger.info("删除订单失败>>>>>>>>>>>", "code = "+code+"  msg = "+msg);

                    }
                });

            }
        };
        // A cancelable dialog with no title; the listener above decides what happens on OK.
        EasyAlertDialogHelper.createOkCancelDiolag(context, null, "确认删除吗？", true,listener).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or results without data, are ignored for both request
        // codes.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode){
                case REQUEST_CODE_SCAN:
                    // The scanner returns the decoded text in "codedContent", which is used here
                    // as the IM id of the chat partner.
                    String imid = data.getStringExtra("codedContent");
                    SessionHelper.startP2PSession(getActivity(), imid, mWebTrerapyDataEntity.getBizType());
                    break;
                case REQUEST_ADD_CASE:
                    // After AddCaseActivity returns OK, page 1 of the doctor list is reloaded in
                    // replace mode.
                    refreshDoctorDatas();
                    break;
            }
        }
    }

    /**
     * Both helpers reload page 1 of the current tab in replace mode; call them after any action
     * that changes an order's state.
     */
    final void refreshPatientDatas(){
        getDatas(mChannelid, 1, REFRESHTYPE_ADD);
    }

    final void refreshDoctorDatas(){
        getDocDatas(mChannelid, 1, REFRESHTYPE_ADD);
    }

    private void cameraCheck() {
        PermissionManager.requestPermissions(getActivity(), new int[]{1}, this,PERMISSION_CAMERA);
    }

    @Override
    public void responsePermission(int requestCode, boolean result) {
        // Only the camera request code is handled. A denial shows a long toast; a grant opens the
        // QR scanner for a result under REQUEST_CODE_SCAN.
        if (requestCode == PERMISSION_CAMERA) {
            if (!result) {
                Toast.makeText(getActivity(), "没有相机权限，请到设置开启权限", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    /**
     * Asks NIM for recent contacts, keeps only the P2P sessions in their returned order, and
     * passes them to the adapter for the current role. The result code and exception are not
     * checked. A null list changes nothing, and an empty result passes an empty list.
     */
    final void getRecentList(){
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (recents != null) {
                    List<RecentContact> recentContacts = new ArrayList<>();
                    for (int i = 0; i < recents.size(); i++) {
                        if (recents.get(i).getSessionType() == SessionTypeEnum.P2P){
                            recentContacts.add(recents.get(i));
                        }
                    }

                    if(1 == mUserType){
                        mRefreshRecyclerAdapter.setContacts(recentContacts);
                    }else if(2 == mUserType){
                        mRefreshRecyclerDocAdapter.setContacts(recentContacts);
                    }

                }

            }
        });
    }

    /**
     * Only logs the size of each received message batch.
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            Logger.debug("lex", "messageReceiverObserver = " + imMessages.size());
        }
    };
    /**
     * Every recent-contact change triggers a full re-query through getRecentList rather than a
     * merge of the changed entries.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> imMessages) {
            Logger.debug("lex", "messageObserver = " + imMessages.size());
            getRecentList();

        }
    };
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {

        }

        @Override
        public void onRemoveTeam(Team team) {

        }
    };

    /**
     * One flag adds or removes all three observers. The fields holding them are not reassigned in
     * this class, so initData and onDestroyView pass the same instances and the removal matches
     * the registration.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageReceiverObserver, register);
        service.observeRecentContact(messageObserver, register);

        registerTeamUpdateObserver(register);
    }

    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    /**
     * Implemented by the host activity. onPaid is called after a payment reports success, before
     * the list reloads.
     */
    public interface PayCallbacks{
        void onPaid();
    }
}
