/*
 * Shows one tab of question-and-answer entries as a paged, pull-to-refresh list, filtered through
 * a two-level disease category drop-down. onCreateView runs initView first, which builds the
 * drop-down and its content view and starts the category request. Then initData reads the channel
 * and loads page 1, and initEvent wires item clicks on the adapter that initView created. Both
 * drop-down lists, the empty and error views and the swipe gesture call getNewDatas, which
 * replaces the list with page 1 for the current diseaseCategoryId. Scrolling to the end calls
 * getMoreDatas, which appends the next page, and every non-empty reply handler runs on the UI
 * thread only while the fragment has an activity.
 */
package com.zenlevio.ywj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.InterlocutionInfoActivity;
import com.zenlevio.ywj.adapter.DropDownAdapter;
import com.zenlevio.ywj.adapter.InterlocutionAdapter;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.MineApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.entity.DiseaseCategoryEntity;
import com.zenlevio.ywj.entity.InterlocutionEntity;
import com.zenlevio.ywj.util.DividerItemDecoration;
import com.zenlevio.ywj.view.EvaluatePopupWindow;
import com.zenlevio.ywj.view.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 答疑解惑Tab
 */
public class InterlocutionTabFragment extends BaseFragment {
    private static final String TAG = "InterlocutionTabFragment";

    SwipeRefreshLayout mSwiperefreshlayout;
    private RecyclerView mRecyclerview;
    InterlocutionAdapter mRefreshRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private int mLastVisibleItem;
    /**
     * Page number of the last reply applied; getMoreDatas asks for this plus one.
     */
    int mCurrentPage = 1;
    int mTotalPages = 1;
    /**
     * Starts at 20 but is overwritten by the page size each successful reply reports, so later
     * requests and the last-page test use the server's value.
     */
    int mPageSize = 20;

    /**
     * Chooses the request: 0 calls listInterlocutions, 1 calls listMyInterlocutions, and any other
     * value makes both loaders send nothing.
     */
    private int mChannelid;

    public static InterlocutionTabFragment createInstance(){
        return new InterlocutionTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up views inside the
        // inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_interlocution_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    DropDownMenu mDropDownMenu;
    private String[] headers = {"疾病类别", "疾病子类"};
    private View mConvertView;

    /**
     * Must run before the swipe layout and recycler view are looked up, since those live in
     * mConvertView, which is inflated here and later becomes the drop-down menu's content view.
     */
    private void initDropDownMenu() {
        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        mConvertView = LayoutInflater.from(context).inflate(R.layout.fragment_interlocution_convertview_layout, null);
        initPage();
    }

    List<DiseaseCategoryEntity> mDiseaseCategoryList = null;

    /**
     * Fills the first drop-down list from the server; a failed request leaves that list empty and
     * changes nothing else.
     */
    private void initDiseaseCategory() {
        MineApi.listDiseaseCategories(new ApiCallback<List<DiseaseCategoryEntity>>() {
            @Override
            public void onCompleted(final List<DiseaseCategoryEntity> entities) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDiseaseCategoryList = entities;
                            // The "全部类别" entry is added only when categories arrive, so index k of
                            // firstDiseaseCategorys then matches mDiseaseCategoryList index k - 1.
                            if (mDiseaseCategoryList != null && mDiseaseCategoryList.size() > 0) {
                                firstDiseaseCategorys.add("全部类别");
                                for (DiseaseCategoryEntity entity : entities) {
                                    firstDiseaseCategorys.add(entity.getName());
                                }
                            }
                            // Runs even for an empty or null reply, because the adapter was
                            // created before the reply came in and shares firstDiseaseCategorys.
                            firstDiseaseCategoryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }

    DropDownAdapter firstDiseaseCategoryAdapter;
    DropDownAdapter secondDiseaseCategoryAdapter;

    List<DiseaseCategoryEntity.ChildrenBean> mChildrenBeanList = null;
    /**
     * Backing lists handed to the two DropDownAdapters; they are edited in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<String> firstDiseaseCategorys = new ArrayList<>();
    List<String> secondDiseaseCategorys = new ArrayList<>();
    /**
     * Category id sent with every list request; "0" is the value set when "全部类别" is picked.
     */
    String diseaseCategoryId = "0";
    /**
     * Last first-level id chosen, kept so the second list's "全部子类" entry can fall back to it.
     */
    String parentDiseaseCategoryId = "0";

    /**
     * Starts the category request before building the lists; the reply only fills
     * firstDiseaseCategorys and refreshes the adapter, which is created a few lines below on the
     * UI thread before the posted runnable can run.
     */
    private void initPage() {
        initDiseaseCategory();

        final ListView firstListView = new ListView(getActivity());
        final ListView secondListView = new ListView(getActivity());
        firstDiseaseCategoryAdapter = new DropDownAdapter(getActivity(), firstDiseaseCategorys);
        secondDiseaseCategoryAdapter = new DropDownAdapter(getActivity(), secondDiseaseCategorys);
        firstListView.setDividerHeight(0);
        firstListView.setAdapter(firstDiseaseCategoryAdapter);
        secondListView.setDividerHeight(0);
        secondListView.setAdapter(secondDiseaseCategoryAdapter);

        // Order matters: the first popup view goes under the "疾病类别" header and the second under
        // "疾病子类".
        List<View> pop = new ArrayList<>();
        pop.add(firstListView);
        pop.add(secondListView);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The subcategory list is rebuilt on every first-level pick, so it stays empty for
                // "全部类别" or for a category without children.
                secondDiseaseCategorys.clear();
                if (position == 0) {
                    diseaseCategoryId = "0";
                } else {
                    // Position is offset by one for the "全部类别" entry, e.g. position 2 picks
                    // mDiseaseCategoryList.get(1).
                    diseaseCategoryId = mDiseaseCategoryList.get(position - 1).getId();
                    parentDiseaseCategoryId = diseaseCategoryId;
                    // Subcategories, with their own leading "全部子类" entry, are listed only when the
                    // chosen category has children, and mChildrenBeanList then holds them for the
                    // second list's clicks.
                    if (mDiseaseCategoryList.get(position - 1).getChildren().size() > 0) {
                        mChildrenBeanList = mDiseaseCategoryList.get(position - 1).getChildren();
                        secondDiseaseCategorys.add("全部子类");
                        for (DiseaseCategoryEntity.ChildrenBean bean : mChildrenBeanList) {
                            secondDiseaseCategorys.add(bean.getName());
                        }
                    }
                }
                secondDiseaseCategoryAdapter.notifyDataSetChanged();
                firstDiseaseCategoryAdapter.setSelectedPosition(position);
                // The tab label shows the picked text, then the menu closes and page 1 is reloaded
                // with the new id.
                mDropDownMenu.setTabText(firstDiseaseCategorys.get(position));
                mDropDownMenu.closeMenu();
                getNewDatas();
                System.out.println("diseaseCategoryId :" + diseaseCategoryId);
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "全部子类", which restores the parent id the first list set.
                // Other positions are offset by one for that entry, like the first list.
                if (position != 0) {
                    diseaseCategoryId = mChildrenBeanList.get(position - 1).getId();
                } else {
                    diseaseCategoryId = parentDiseaseCategoryId;
                }
                // Marks the pick in the second list and shows its text on the tab before
                // reloading, as the first list does.
                secondDiseaseCategoryAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(secondDiseaseCategorys.get(position));
                mDropDownMenu.closeMenu();
                getNewDatas();
                System.out.println("diseaseCategoryId :" + diseaseCategoryId);

            }
        });

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), pop, mConvertView);
    }


    @Override
    protected void initView() {
        initDropDownMenu();
        // Both views are found in mConvertView, not in the fragment layout, because
        // initDropDownMenu placed the list there.
        mSwiperefreshlayout = mConvertView.findViewById(R.id.fragment_interlocution_swiperefreshlayout);
        mRecyclerview = mConvertView.findViewById(R.id.fragment_interlocution_recyclerview);
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Converts 24dp to pixels for the spinner's end offset.
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        //设置RecycleView内容为线性显示,并垂直显示
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        //添加分割线
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshRecyclerAdapter = new InterlocutionAdapter();
        // Later code relies on this adapter existing: initEvent sets its click listener, and every
        // reply handler updates it.
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter);

        // Inflated against the recycler's parent only for layout parameters and not attached; the
        // adapter shows it through setEmptyView when page 1 comes back empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.adapter_empty_view, (ViewGroup) mRecyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getNewDatas();
            }
        });

        // Shown through setEmptyView when a request fails or returns no body; tapping it retries
        // page 1.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.adapter_error_view, (ViewGroup) mRecyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewDatas();
            }
        });
        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewDatas();
            }
        });

        //上拉加载
        mRefreshRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreDatas();


            }
        });
    }

    @Override
    protected void initData() {
        // Reads the "tab" argument into the channel before the first load, because getNewDatas
        // branches on it.
        mChannelid = getArguments().getInt("tab");

        getNewDatas();

    }

    // ================ 数据加载 =================

    List<InterlocutionEntity.DataBean> datas = new ArrayList<>();
    /**
     * Counts reloads from page 1, so a page reply started before the latest reload can be told apart.
     */
    private int mRefreshCount;

    /**
     * Always requests page 1 with the current diseaseCategoryId; on success the reply's list
     * replaces the adapter's data and the refresh counter moves on.
     */
    public void getNewDatas() {
        if (mChannelid == 0) {
            MineApi.listInterlocutions(1, mPageSize, diseaseCategoryId, new ApiCallback<InterlocutionEntity>() {
                @Override
                public void onCompleted(final InterlocutionEntity entity) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Load-more is enabled and the spinner stopped on both success and
                                // failure, so neither stays stuck after a reload.
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mSwiperefreshlayout.setRefreshing(false);
                                if (entity != null) {
                                    mCurrentPage = entity.getCurrentPage();
                                    mTotalPages = entity.getAllPage();
                                    mPageSize = entity.getPageSize();
                                    datas = entity.getData();
                                    // Bumped before the new data is shown, so any load-more reply
                                    // started against the old list is ignored when it arrives.
                                    mRefreshCount++;
                                    mRefreshRecyclerAdapter.setNewData(datas);
                                    if (datas.size() > 0) {
                                        // A short first page ends paging at once, e.g. 7 items
                                        // with a page size of 20; a full page of 20 lets scrolling
                                        // request page 2.
                                        if (datas.size() < mPageSize) {
                                            mRefreshRecyclerAdapter.loadMoreEnd(true);
                                        } else {
                                            mRefreshRecyclerAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        // An empty first page shows the empty view and ends
                                        // paging.
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final String errorCode, final String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the server's message, then the error view, whose tap
                                // reloads page 1.
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        } else if (mChannelid == 1) {
            // Same handling as channel 0, but it calls listMyInterlocutions.
            MineApi.listMyInterlocutions(1, mPageSize, diseaseCategoryId, new ApiCallback<InterlocutionEntity>() {
                @Override
                public void onCompleted(final InterlocutionEntity entity) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mSwiperefreshlayout.setRefreshing(false);
                                if (entity != null) {
                                    mCurrentPage = entity.getCurrentPage();
                                    mTotalPages = entity.getAllPage();
                                    mPageSize = entity.getPageSize();
                                    datas = entity.getData();
                                    // Bumped here too, so stale load-more replies are dropped on
                                    // this channel as well.
                                    mRefreshCount++;
                                    mRefreshRecyclerAdapter.setNewData(datas);
                                    if (datas.size() > 0) {
                                        if (datas.size() < mPageSize) {
                                            mRefreshRecyclerAdapter.loadMoreEnd(true);
                                        } else {
                                            mRefreshRecyclerAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd(true);
                                    }
                                } else {
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final String errorCode, final String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                mRefreshRecyclerAdapter.setEnableLoadMore(true);
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Requests the page after mCurrentPage with the same category id and page size that page 1
     * used; the counter snapshot lets the reply tell whether a reload happened in between.
     */
    public void getMoreDatas() {
        // Example: the page 2 request leaves with 0, a category pick reloads and raises
        // mRefreshCount to 1, and the page 2 reply is then ignored.
        final int refreshCount = mRefreshCount;
        if (mChannelid == 0) {
            MineApi.listInterlocutions(mCurrentPage + 1, mPageSize, diseaseCategoryId, new ApiCallback<InterlocutionEntity>() {
                @Override
                public void onCompleted(final InterlocutionEntity entity) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page requested before the latest reload belongs to the old list.
                                if (refreshCount != mRefreshCount) {
                                    return;
                                }
                                mSwiperefreshlayout.setRefreshing(false);
                                if (entity != null) {
                                    if (entity.getData().size() > 0) {
                                        // Paging state is updated only from a non-empty reply, so
                                        // after an empty or failed page the next attempt asks for
                                        // the same page number again.
                                        mCurrentPage = entity.getCurrentPage();
                                        mTotalPages = entity.getAllPage();
                                        mPageSize = entity.getPageSize();
                                        // datas is the adapter's own list (setNewData keeps it),
                                        // so adding to the adapter adds to datas too.
                                        mRefreshRecyclerAdapter.addData(entity.getData());
                                        mRefreshRecyclerAdapter.loadMoreComplete();
                                    } else {
                                        // An empty follow-up page ends paging and sets the empty
                                        // view, which the adapter shows only if its list is empty.
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                    // Marks this load as failed so the adapter's load-more footer
                                    // can retry.
                                    mRefreshRecyclerAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failures of a follow-up page skip the refresh-count check and
                                // always update the error view, load-more state and spinner.
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mRefreshRecyclerAdapter.loadMoreFail();
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        } else if (mChannelid == 1) {
            // Same handling as channel 0's follow-up pages, but it calls listMyInterlocutions.
            MineApi.listMyInterlocutions(mCurrentPage + 1, mPageSize, diseaseCategoryId, new ApiCallback<InterlocutionEntity>() {
                @Override
                public void onCompleted(final InterlocutionEntity entity) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page requested before the latest reload belongs to the old list.
                                if (refreshCount != mRefreshCount) {
                                    return;
                                }
                                mSwiperefreshlayout.setRefreshing(false);
                                if (entity != null) {
                                    if (entity.getData().size() > 0) {
                                        mCurrentPage = entity.getCurrentPage();
                                        mTotalPages = entity.getAllPage();
                                        mPageSize = entity.getPageSize();
                                        // Appends to the adapter's list, which is also datas, so
                                        // item clicks keep resolving.
                                        mRefreshRecyclerAdapter.addData(entity.getData());
                                        mRefreshRecyclerAdapter.loadMoreComplete();
                                    } else {
                                        mRefreshRecyclerAdapter.setEmptyView(notDataView);
                                        mRefreshRecyclerAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mRefreshRecyclerAdapter.setEmptyView(errorView);
                                    mRefreshRecyclerAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshRecyclerAdapter.setEmptyView(errorView);
                                mRefreshRecyclerAdapter.loadMoreFail();
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Needs mRefreshRecyclerAdapter, so it must run after initView.
     */
    @Override
    protected void initEvent() {
        mRefreshRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), InterlocutionInfoActivity.class);
                // The adapter position indexes datas directly, because datas is the list the
                // adapter displays, and its id is passed to the detail activity as "id".
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }


    /**
     * 创建评价标签的PopWindow，仅查询其显示状态
     */
    public void showPopFormBottom() {
        EvaluatePopupWindow takePhotoPopWin = new EvaluatePopupWindow(getActivity(), onClickListener);
        takePhotoPopWin.isShowing();
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            v.getId();
        }
    };
}
