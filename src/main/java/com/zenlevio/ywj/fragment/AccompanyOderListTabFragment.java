/*
 * Shows one tab of accompany orders as a paged list that supports pull-to-refresh and load-more,
 * and lets the user act on each order from its row. getNewDatas replaces the list with page 1 and
 * getMoreDatas appends the next page; both go through AccompanyApi and hop back to the UI thread
 * before touching views. The datas list is kept in step with the adapter's list so a click
 * position finds the same bean. Row buttons are matched by view id and then by the order's state
 * to call pay, user lookup, refund, cancel-refund, finish, delete, rating or a QR-scan start. The
 * scan start runs in this order: remember the bean, request the permission, open CaptureActivity,
 * then onActivityResult. The host activity must implement PayCallbacks.
 */
package com.zenlevio.ywj.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.AccompanyOrderDetailActivity;
import com.zenlevio.ywj.activity.AccompanyOrderUser;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.adapter.AccompanyOrderListAdapter;
import com.zenlevio.ywj.adapter.OnItemClickListener2;
import com.zenlevio.ywj.adapter.PopupStarAdapter;
import com.zenlevio.ywj.api.AccompanyApi;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.decoration.DividerItemDecoration;
import com.zenlevio.ywj.entity.AccompanyOrderUserEntity;
import com.zenlevio.ywj.entity.AccompanyPageListEntity;
import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.entity.PopupWindowEntity;
import com.zenlevio.ywj.permission.PermissionCallback;
import com.zenlevio.ywj.permission.PermissionManager;
import com.zenlevio.ywj.qrcode.android.CaptureActivity;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.PayCallback;
import com.zenlevio.ywj.util.PayUtils;
import com.zenlevio.ywj.view.EvaluatePopupWindow;
import com.zenlevio.ywj.view.OnMenuSelectedListener;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PermissionCallback so PermissionManager can hand the result of cameraCheck's request
 * back through responsePermission.
 */
public class AccompanyOderListTabFragment extends BaseFragment implements PermissionCallback {
    private static final String TAG = "AccompanyOderListTabFragment";
    /**
     * Request code given to startActivityForResult when CaptureActivity is opened;
     * onActivityResult only acts on replies that carry it.
     */
    public static final int REQUEST_CODE_SCAN = 10000;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    SwipeRefreshLayout mSwiperefreshlayout;
    AccompanyOrderListAdapter mRefreshRecyclerAdapter;
    private int mLastVisibleItem;
    private int mScrollDirection = 0;
    private int mUserType;
    /**
     * Number of the last page merged into the list; getMoreDatas asks the server for this value
     * plus one.
     */
    int mCurrentPage = 1;//当前在第几页
    int mTotalPages = 1;//总页数
    /**
     * Starts at 20 but is overwritten by the server's pageSize on every non-null page-1 reply and
     * every non-empty later page. It serves as the request size and as the threshold for detecting
     * the last page.
     */
    int mPageSize = 20;//每页数量
    /**
     * Rows in the order the adapter shows them; click handlers index it with the adapter position.
     * It is replaced on reload and appended on load-more, each time alongside the adapter, so the
     * two lists stay the same length.
     */
    List<AccompanyPageListEntity.DataBean> datas = new ArrayList<>();
    /**
     * Counts reloads from page 1, so a page reply started before the latest reload can be told apart.
     */
    private int mRefreshCount;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it is null-checked before onPaid
     * because a payment can finish after the fragment has detached.
     */
    PayCallbacks mCallbacks;
    /**
     * Tab value read from the "tab" argument in initData; every reload and load-more passes it to
     * pageOrders.
     */
    int mChannelid;
    /**
     * Order picked for a QR-scan start, set just before cameraCheck; onActivityResult later reads
     * its id, because the scanner round trip carries no order data itself.
     */
    AccompanyPageListEntity.DataBean mAccompanyPageListDataEntity;
    /**
     * Taken from PermissionManager once, when the class initializes, so every instance shares the
     * same code; responsePermission compares against it.
     */
    public static final int PERMISSION_CAMERA = PermissionManager.nextRequestCode();


    /**
     * Contract the host activity must fulfil; onPaid is called after PayUtils reports a successful
     * payment.
     */
    public interface PayCallbacks {

        void onPaid();
    }

    /**
     * Throws IllegalStateException when attached to an activity that does not implement
     * PayCallbacks, so the fragment can only live in such hosts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayCallbacks) {
            mCallbacks = (PayCallbacks) activity;
        } else {
            throw new IllegalStateException("Fragment所在的Activity必须实现Callbacks接口!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Sets no arguments. The caller must add a Bundle with an int "tab" before the view is
     * created, because initData reads it with getArguments().
     */
    public static AccompanyOderListTabFragment createInstance() {
        AccompanyOderListTabFragment systemMessageFragment = new AccompanyOderListTabFragment();
        return systemMessageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_webtrerapy_layout);
        mUserType = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * Builds the swipe layout, the vertical list, the adapter and the empty and error views. It
     * also wires refresh and load-more so both go back through getNewDatas or getMoreDatas with
     * mChannelid.
     */
    @Override
    protected void initView() {
        mSwiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_webtrerapy_swiperefreshlayout);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.fragment_webtrerapy_recyclerview);
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // The spinner starts at offset 0 and ends 24dp down, converted to pixels for the screen;
        // at density 2.0 that is 48 px.
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);


        mRefreshRecyclerAdapter = new AccompanyOrderListAdapter();

        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter);


        // Inflated against the recycler's parent so it gets proper layout params, but not
        // attached; the adapter shows it as its empty view when a reply has no rows. Tapping it
        // reloads page 1.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) mRecyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewDatas(mChannelid);
            }
        });

        // Shown by the adapter when a request fails or returns null; tapping it retries page 1.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) mRecyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNewDatas(mChannelid);
            }
        });

        // The spinner this starts is turned off in every getNewDatas callback, including failure.
        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewDatas(mChannelid);
            }
        });

        // The adapter calls this when the user scrolls to the end and load-more is enabled;
        // getNewDatas disables it while a reload is in flight.
        mRefreshRecyclerAdapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreDatas(mChannelid);
            }
        });

    }

    /**
     * Takes the tab from the arguments and starts the first page-1 load; the spinner is not shown
     * for it, only the loading empty view.
     */
    @Override
    protected void initData() {
        mUserType = CurrentPreference.getInstance().getLoginResultEntity().getRole();
        mChannelid = getArguments().getInt("tab");
        getNewDatas(mChannelid);


    }

    /**
     * Row taps open the order detail with the row's id. Taps on a row's child views are dispatched
     * by view id and then by the bean's state value.
     */
    @Override
    protected void initEvent() {
        mRefreshRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AccompanyOrderDetailActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });

        mRefreshRecyclerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes datas directly, which relies on datas mirroring the
                // adapter list.
                final AccompanyPageListEntity.DataBean bean = datas.get(position);
                // Left button, by state: 0 pays, 1 shows the assigned user, 4 starts the scan
                // flow, 5 opens the record page. Any other state does nothing.
                if (view.getId() == R.id.accompany_orderlist_paitent_left) {
                    switch (bean.getState()) {
                        case 0:
                            // Opens the pay-type menu for the order amount; the chosen PayEntity
                            // type is sent with the id to payOrder. Its string reply then goes to
                            // PayUtils.pay, and only that call's onSuccess notifies the host,
                            // toasts and reloads the list.
                            PayUtils.showPayDialogForType(context, view, bean.getRmb(), 1, new OnMenuSelectedListener() {
                                @Override
                                public void selected(View v, BaseModel model, int index) {
                                    final int payType = ((PayEntity) model).getType();
                                    Map map = new HashMap<>();
                                    map.put("id", bean.getId());
                                    map.put("payType", "" + payType);
                                    AccompanyApi.payOrder(map, new ApiCallback<String>() {
                                        @Override
                                        public void onCompleted(String result) {
                                            Logger.debug("病人支付成功>>>>>>>>>>>", result);
                                            PayUtils.pay(context, payType, result, new PayCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    Logger.debug("病人支付成功>>>>>>>>>>>", "" + payType);
                                                    if (mCallbacks != null) {
                                                        mCallbacks.onPaid();
                                                    }
                                                    showShortToast("支付成功！");
                                                    getNewDatas(mChannelid);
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
                                        public void onFailure(String code, String error) {
                                            Logger.debug("病人支付失败WebTreapyAdapter>>>>>>>>>>>", "code = " + code + "  msg = " + error);
                                        }
                                    });
                                }
                            });
                            break;
                        case 1:
                            // Looks up the user assigned to the order. On success it opens
                            // AccompanyOrderUser with the entity as a Serializable extra, but only
                            // if the reply is non-null and the fragment is still attached. On
                            // failure it shows a "dispatching, please wait" toast on the UI
                            // thread.
                            AccompanyApi.getOrderUser(bean.getId(),
                                    new ApiCallback<AccompanyOrderUserEntity>() {
                                        @Override
                                        public void onCompleted(AccompanyOrderUserEntity result) {

                                            if (result != null && getActivity() != null) {
                                                Intent intent = new Intent(getActivity(), AccompanyOrderUser.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("AccompanyOrderUser", result);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String code, String error) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getActivity(), "正在派单中，请稍后！", Toast.LENGTH_SHORT).show();
                                                }
                                            });


                                        }
                                    });
                            break;
                        case 4:
                            // Stores the bean before the permission request, since the scan result
                            // comes back later in onActivityResult with no reference to the row.
                            mAccompanyPageListDataEntity = bean;
                            cameraCheck();
                            break;
                        case 5:
                            // Builds the record page URL from CommonUtils.getDefault() and the
                            // order id; for id 42 this is the base followed by
                            // /accompany/record/page?id=42.
                            String url = CommonUtils.getDefault() + "/accompany/record/page?id=" + bean.getId();
                            toActivity(WebViewActivity.newIntent(context, "病例详情", url));
                            break;
                        default:
                            break;
                    }

                } else if (view.getId() == R.id.accompany_orderlist_paitent_middle) {
                    switch (bean.getState()) {
                        case 1:
                            mAccompanyPageListDataEntity = bean;
                            cameraCheck();
                            break;
                        case 5:
                            showPopwindow(bean);
                            break;
                    }

                } else if (view.getId() == R.id.accompany_orderlist_paitent_right) {
                    switch (bean.getState()) {
                        case 0:
                            showDelDialog(bean);
                            break;
                        case 1:
                            AccompanyApi.refundOrder(bean.getId(),

                                    new ApiCallback<String>() {
                                        @Override
                                        public void onCompleted(String result) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("申请退款成功！");
                                                    getNewDatas(mChannelid);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String code, String error) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("申请退款失败！");
                                                }
                                            });


                                        }
                                    });
                            break;
                        case 2:
                            AccompanyApi.cancelRefund(bean.getId(),
                                    new ApiCallback<String>() {
                                        @Override
                                        public void onCompleted(String result) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("取消退款成功！");
                                                    getNewDatas(mChannelid);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String code, String error) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("取消退款失败！");
                                                }
                                            });


                                        }
                                    });
                            break;
                        case 3:
                            showDelDialog(bean);
                            break;
                        case 4:
                            AccompanyApi.finishOrder(bean.getId(),
                                    new ApiCallback<String>() {
                                        @Override
                                        public void onCompleted(String result) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("陪诊完成");
                                                    getNewDatas(mChannelid);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String code, String error) {
                                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showShortToast("陪诊完成失败!");
                                                }
                                            });


                                        }
                                    });
                            break;
                        case 5:
                            showDelDialog(bean);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
    }

    /**
     * Does nothing here; loading is started from initData when the view is created.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }


    public void showPopFormBottom() {
        EvaluatePopupWindow takePhotoPopWin = new EvaluatePopupWindow(getActivity(), onClickListener);

        if (takePhotoPopWin.isShowing()) {
            return;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

        }
    };


    /*
   * 获取新数据
   * */
    public void getNewDatas(int channelId) {


        mRefreshRecyclerAdapter.setEnableLoadMore(false);
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());
        AccompanyApi.pageOrders(1,
                mPageSize,
                channelId,
                new ApiCallback<AccompanyPageListEntity>() {
                    @Override
                    public void onCompleted(final AccompanyPageListEntity result) {
                        // A reply that arrives after the fragment has detached is dropped, since
                        // getActivity() would be null and the views are no longer shown.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Load-more is re-enabled and the spinner stopped whatever the
                                // reply holds, so a null or empty result still leaves the list
                                // usable.
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mSwiperefreshlayout.setRefreshing(false);
                                if (result != null) {
                                    mCurrentPage = result.getCurrentPage();
                                    mTotalPages = result.getAllPage();
                                    mPageSize = result.getPageSize();
                                    // datas is replaced by the server's list rather than cleared
                                    // and refilled, and a copy of it is handed to the adapter
                                    // below, so both stay in step for position lookups.
                                    datas = result.getData();
                                    // Any getMoreDatas reply still in flight now carries an older
                                    // count and will discard itself.
                                    mRefreshCount++;
                                    mRefreshRecyclerAdapter.setNewData(new ArrayList<>(datas));
                                    if (datas.size() > 0) {
                                        // Compared against the page size the server just reported:
                                        // with pageSize 20, a reply of 7 rows marks the end, while
                                        // 20 rows leaves load-more open for page 2.
                                        if (datas.size() < mPageSize) {
                                            mRefreshRecyclerAdapter.loadMoreEnd(true);
                                        } else {
                                            mRefreshRecyclerAdapter.loadMoreComplete();
                                        }

                                    } else {
                                        // No rows at all: the empty view (tap to reload) replaces
                                        // the list, and load-more is ended so it does not fire on
                                        // an empty list.
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd(true);

                                    }

                                } else {
                                    // A null result is treated like an error; the error view
                                    // offers a retry.
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, final String error) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });


                    }

                });

    }

    /*
    * 加载更多
    * */
    final void getMoreDatas(int channelId) {

        // Snapshot of the reload counter, compared on the UI thread when the reply arrives.
        final int refreshCount = mRefreshCount;
        // Set as the adapter's empty view, so it only appears if the list has no rows.
        mRefreshRecyclerAdapter.setEmptyView(R.layout.adapter_loading_view, (ViewGroup) mRecyclerview.getParent());
        AccompanyApi.pageOrders(
                mCurrentPage + 1,
                mPageSize,
                channelId,
                new ApiCallback<AccompanyPageListEntity>() {
                    @Override
                    public void onCompleted(final AccompanyPageListEntity result) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page requested before the latest reload belongs to the old list.
                                if (refreshCount != mRefreshCount) {
                                    return;
                                }
                                mSwiperefreshlayout.setRefreshing(false);
                                if (result != null) {
                                    // A non-empty page advances the paging state from the server.
                                    // Its rows go into both datas and the adapter, so after page 2
                                    // of 20 rows both hold 40 and positions still match.
                                    if (result.getData().size() > 0) {
                                        mCurrentPage = result.getCurrentPage();
                                        mTotalPages = result.getAllPage();
                                        mPageSize = result.getPageSize();
                                        datas.addAll(result.getData());
                                        mRefreshRecyclerAdapter.addData((Collection<AccompanyPageListEntity.DataBean>) result.getData());
                                        mRefreshRecyclerAdapter.loadMoreComplete();
                                    } else {
                                        // An empty page ends load-more; the empty view set here
                                        // only shows if the adapter list is itself empty.
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd();
                                    }

                                } else {
                                    // loadMoreFail leaves the footer in its failed state so the
                                    // user can retry that page.
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                    mRefreshRecyclerAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mRefreshRecyclerAdapter.loadMoreFail();
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });


                    }

                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        final String strBarcord = data.getStringExtra("codedContent");

                        AccompanyApi.startOrder(mAccompanyPageListDataEntity.getId(), strBarcord,

                                new ApiCallback<String>() {
                                    @Override
                                    public void onCompleted(String result) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("陪诊开始");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String code, final String error) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showShortToast("陪诊开始失败" + error);
                                            }
                                        });
                                    }
                                });


                    }
                }
                break;
        }
    }

    /**
     * 查看权限处理
     */
    final void cameraCheck() {
        PermissionManager.requestPermissions(getActivity(), new int[]{1}, this, PERMISSION_CAMERA);
    }

    @Override
    public void responsePermission(int requestCode, boolean granted) {
        if (requestCode == PERMISSION_CAMERA) {
            if (!granted) {
                Toast.makeText(getActivity(), "没有相机权限，请到设置开启权限", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }


    /*
   * 自定义PopupWindow
   * */
    final void showPopwindow(final AccompanyPageListEntity.DataBean bean) {
        final List<PopupWindowEntity> list = new ArrayList<>();
        // The first star starts lit and the tap handler never clears it, so the lowest score that
        // can be sent is 1.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                list.add(new PopupWindowEntity(true));
            } else {
                list.add(new PopupWindowEntity(false));
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_layout, null);
        ImageView popup_close = (ImageView) view.findViewById(R.id.popup_close);

        TextView popop_hospital = (TextView) view.findViewById(R.id.popop_hospital);
        TextView popop_department = (TextView) view.findViewById(R.id.popop_department);
        TextView popop_name = (TextView) view.findViewById(R.id.popop_name);
        View popop_doctor_layout = view.findViewById(R.id.popop_doctor_layout);

        // The doctor row is hidden when the bean has no doctor or the doctor's real name is empty.
        if (bean.getDoctor() == null) {
            popop_doctor_layout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getDoctor().getRealName())) {
                popop_doctor_layout.setVisibility(View.GONE);
            } else {
                popop_name.setText(bean.getDoctor().getRealName());
            }
        }

        // Hospital and department are read without null checks, so the bean must carry both here.
        popop_hospital.setText(bean.getHospital().getName());
        popop_department.setText(bean.getDepartment().getName());


        RecyclerView popup_rc = (RecyclerView) view.findViewById(R.id.popup_rc);
        Button btn_sure_commit = (Button) view.findViewById(R.id.btn_sure_commit);
        // Full-width popup sized to its content; focusable so it takes input and keys, and outside
        // touches do not dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置白色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));

        popupWindow.setAnimationStyle(R.style.popub_anim);
        // 显示PopupWindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The score is the number of lit stars at commit time; with stars 0 to 2 lit it sends "3".
        // The popup stays open on failure, so the user can retry.
        btn_sure_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int score = 0;
                for (PopupWindowEntity star : list) {
                    if (star.getFlag()) score++;
                }
                AccompanyApi.scoreOrder(bean.getId(),
                        score + "",
                        new ApiCallback<String>() {
                            @Override
                            public void onCompleted(String result) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "评价成功", Toast.LENGTH_SHORT).show();
                                        popupWindow.dismiss();
                                        getNewDatas(mChannelid);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String error) {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "评价失败", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
            }
        });


        popup_rc.setLayoutManager(new LinearLayoutManager(context));
        // Five columns put the five stars in one row.
        popup_rc.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        final PopupStarAdapter popupAdapter = new PopupStarAdapter(context, list);
        popup_rc.setAdapter(popupAdapter);
        popupAdapter.setItemClickListener(new OnItemClickListener2() {
            // Clears stars 1 to 4, then lights 1 through the tapped position. Tapping position 3
            // lights stars 0 to 3, a score of 4; tapping position 0 leaves only star 0 lit.
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 1; i < 5; i++) {
                    list.get(i).setFlag(false);
                }

                for (int i = 1; i <= position; i++) {
                    list.get(i).setFlag(true);

                }
                popupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Asks for confirmation before deleting; cancel does nothing. After OK, deleteOrder's success
     * toasts and reloads page 1, and failure only toasts.
     */
    public void showDelDialog(final AccompanyPageListEntity.DataBean bean) {
        EasyAlertDialog alertDialog = EasyAlertDialogHelper.createOkCancelDiolag(context, null, "确认删除吗？", true,
                new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {

                        AccompanyApi.deleteOrder(bean.getId(),

                                new ApiCallback<String>() {
                                    @Override
                                    public void onCompleted(String result) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                getNewDatas(mChannelid);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String code, String error) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                    }
                });
        alertDialog.show();
    }

}
