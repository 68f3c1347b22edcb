/*
 * Shows one of three paged circle lists (goods, purchases or recruitments) below a drop-down menu
 * with region, category and price filters. The "CircleCategoryType" argument picks which list.
 * onCreateView inflates the layout, initView reads the tab and builds the menu and the list,
 * initData loads page 1, and initEvent opens a detail web page when an item is tapped. Filter ids,
 * the search name and the paging counters are fields that every listener and network callback
 * reads and writes. A filter change or a pull-to-refresh restarts at page 1, and scrolling to the
 * end requests the next page.
 */
package com.zenlevio.ywj.fragment;

import android.os.Bundle;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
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

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.adapter.CircleAdapter;
import com.zenlevio.ywj.adapter.CircleItemCallback;
import com.zenlevio.ywj.adapter.DropDownAdapter;
import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.api.CircleApi;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.CommonUtils;
import com.zenlevio.ywj.entity.CircleCategoryEntity;
import com.zenlevio.ywj.entity.CircleGoodsEntity;
import com.zenlevio.ywj.entity.CirclePriceEntity;
import com.zenlevio.ywj.entity.CirclePurchaseEntity;
import com.zenlevio.ywj.entity.CircleRecruitmentEntity;
import com.zenlevio.ywj.entity.Parameter;
import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.widget.DividerItemDecoration;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.StringUtil2;
import com.zenlevio.ywj.view.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleTabFragment extends BaseFragment {
    private static final String TAG = "CircleTabFragment";
    /**
     * The order of these menu titles must match the order of popupViews built in
     * initCircleFilterInfo: region, then category, then price.
     */
    private String headers[] = {"全国", "分类", "价格"};
    /**
     * The page to request next. initData and pull-to-refresh reset it to 1, reaching the end of
     * the list raises it, and each successful response overwrites it with the page number the
     * server reports.
     */
    int currentPage = 1;
    /**
     * The page count from the last successful response. It is 0 until the first response arrives,
     * so a scroll to the end before then only raises the "no more data" toast.
     */
    int allPage;
    int w_pageSize;
    int total;
    private int pageSize = 10;
    /**
     * The search text. It is sent as "name" for goods and purchases and as "title" for
     * recruitments, and only when StringUtil2.isNotEmpty accepts it.
     */
    public String name = "";
    /**
     * For categoryId, regionId and priceId, 0 means no filter. The list requests leave out any of
     * them that is 0, and picking row 0 in a menu resets it to 0.
     */
    int categoryId;
    int regionId;
    int priceId;
    /**
     * The switch comments label 0 as goods and 1 as purchases; 2 picks the recruitment calls. Any
     * other value falls into the default branches, so no filters, list data or click handler are
     * set up.
     */
    private int tab = 0;
    private View mConvertView;
    /**
     * Holds the category list for whichever tab loaded one. Index i here matches menu row i + 1,
     * because row 0 is the "all" entry added first.
     */
    List<CircleCategoryEntity> mGoodCategoryList;
    List<CirclePriceEntity> mGoodPriceList;
    List<RegionEntity> mRegionList;
    /**
     * These lists back the three drop-down adapters. Element 0 is the no-filter entry added in
     * initCircleFilterInfo, and the names from the server are appended after it, so each list
     * stays one longer than its entity list.
     */
    final List<String> categorys = new ArrayList<>();
    final List<String> prices = new ArrayList<>();
    final List<String> regions = new ArrayList<>();
    DropDownAdapter regionAdapter;
    DropDownAdapter categoryAdapter;
    DropDownAdapter priceAdapter;
    /**
     * Written on every scroll and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    int mLastVisibleItem;
    SwipeRefreshLayout mSwiperefreshlayout;
    private RecyclerView mRecyclerview;
    LinearLayoutManager mLinearLayoutManager;
    DropDownMenu mDropDownMenu;
    CircleAdapter mRefreshRecyclerAdapter;
    /**
     * The last response is kept in a field so the runnable posted to the UI thread can read its
     * data after the callback returns.
     */
    CircleGoodsEntity mCircleGoodsEntity;
    CirclePurchaseEntity mCirclePurchaseEntity;
    CircleRecruitmentEntity mCircleRecruitmentEntity;

    public static CircleTabFragment createInstance() {
        return new CircleTabFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before initData and initEvent, because it creates
        // mRefreshRecyclerAdapter, which the load callbacks and the click wiring both use.
        setContentView(R.layout.fragment_circle_tab_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initDropDownMenu() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // Inflated with no parent and later passed to DropDownMenu as its content view. initView
        // looks up the refresh layout and the list inside it, so this must run before those
        // lookups.
        mConvertView = LayoutInflater.from(context).inflate(R.layout.swiperefreshlayout_recyclerview_item, null);
        initCircleFilterInfo();
    }

    /**
     * 根据TabId判断，获取对应的分类，地区、价格数据
     *
     */
    private void initCircleFilterInfo() {
        // Each menu's first entry is added before any server data, so row 0 always means "no
        // filter" in the click handlers below.
        categorys.add("全部分类");
        prices.add("不限价格");
        regions.add("全国");
        // Regions are loaded whatever the tab. On failure, or on a null or empty result, the
        // region menu keeps only its default entry.
        CircleApi.getRegions(new ApiCallback<List<RegionEntity>>() {
            @Override
            public void onCompleted(final List<RegionEntity> regionEntities) {
                // Posting to the main looper moves the list change and notifyDataSetChanged onto
                // the UI thread. The runnable reads the regionAdapter field when it runs, so it
                // uses the adapter assigned further down in this method.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (regionEntities != null && regionEntities.size() > 0) {
                            mRegionList = regionEntities;
                            for (RegionEntity regionEntity : regionEntities) {
                                regions.add(regionEntity.getName());
                            }
                            regionAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
        // The tab decides which category and price dictionaries fill the other two menus; a tab
        // value outside 0 to 2 leaves them with their default entry only.
        switch (tab) {
            //商品
            case 0:
                getGoodsFilterInfo();
                break;
            //采购
            case 1:
                getPurchaseFilterInfo();
                break;
            case 2:
                getRecruitmentFilterInfo();
                break;
            default:break;
        }
        //init filter menus
        ListView regionListView = new ListView(getActivity().getApplicationContext());
        ListView categoryListView = new ListView(getActivity().getApplicationContext());
        ListView priceListView = new ListView(getActivity().getApplicationContext());
        regionAdapter = new DropDownAdapter(getActivity().getApplicationContext(),regions);
        categoryAdapter = new DropDownAdapter(getActivity().getApplicationContext(),categorys);
        priceAdapter = new DropDownAdapter(getActivity().getApplicationContext(),prices);
        regionListView.setDividerHeight(0);
        regionListView.setAdapter(regionAdapter);
        categoryListView.setDividerHeight(0);
        categoryListView.setAdapter(categoryAdapter);
        priceListView.setDividerHeight(0);
        priceListView.setAdapter(priceAdapter);
       // Popup views are added in the same order as headers, so the menu at index i opens
       // popupViews.get(i).
       final List<View> popupViews = new ArrayList<>();
        popupViews.add(regionListView);
        popupViews.add(categoryListView);
        popupViews.add(priceListView);

        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears the filter, and other rows are shifted by one against the entity
                // list. For example, tapping row 3 reads mRegionList.get(2).
                if (position == 0) {
                    regionId = 0;
                } else {
                    regionId = Integer.valueOf(mRegionList.get(position - 1).getId()) ;
                }
                regionAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(regions.get(position));
                mDropDownMenu.closeMenu();
                // Reloads from page 1, combining this choice with the current category, price and
                // search values.
                initData();
            }
        });

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    categoryId = 0;
                } else {
                    // The category id is parsed from the entity at position - 1. The list it reads
                    // is the one the current tab's category request stored.
                    categoryId = Integer.valueOf(mGoodCategoryList.get(position - 1).getId());
                }
                categoryAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(categorys.get(position));
                mDropDownMenu.closeMenu();
                initData();
            }
        });

        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    priceId = 0;
                } else {
                    // The price filter takes the entity's value rather than an id. The list
                    // requests send it as "priceId", or as "paymentId" for recruitments.
                    priceId = mGoodPriceList.get(position - 1).getValue();
                }
                priceAdapter.setSelectedPosition(position);
                mDropDownMenu.setTabText(prices.get(position));
                mDropDownMenu.closeMenu();
                initData();
            }
        });
        // Hands the menu its titles, the three popup lists in matching order, and the content view
        // that holds the refresh layout and the list.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mConvertView);

    }

    @Override
    protected void initView() {
        // The tab must be known before the filter menus and the adapter are built, because both
        // branch on it.
        getIntentInfo();
        initDropDownMenu();
        // These views are looked up in mConvertView, not the fragment root, because the list lives
        // inside the drop-down menu's content view.
        mSwiperefreshlayout = (SwipeRefreshLayout) mConvertView.findViewById(R.id.fragment_circle_swiperefreshlayout);
        mRecyclerview = (RecyclerView) mConvertView.findViewById(R.id.fragment_circle_recyclerview);
        //下拉刷新时候进度条的背景颜色
        mSwiperefreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新时刷新图标的颜色变化
        mSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //设置刷新圆圈的位置
        mSwiperefreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mLinearLayoutManager = new LinearLayoutManager(getActivity()); // 创建一个linearLayoutManager对象
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置recyclerview的方向(水平或者竖直)
        mRecyclerview.setLayoutManager(mLinearLayoutManager); // 设置recyclerview的布局方式
        // 分割线
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter is given the tab so it renders the matching list type. The field is reused
        // by the load callbacks and by initEvent.
        mRecyclerview.setAdapter(mRefreshRecyclerAdapter = new CircleAdapter(getActivity(),tab));
        mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug(TAG, "invoke onRefresh...");
                // Restarts at page 1 and sends a new request. The spinner is hidden right after
                // the request starts, not when the response arrives.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        getCircleList();
                        mSwiperefreshlayout.setRefreshing(false);
                    }
                });
            }
        });
        mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load is triggered only once scrolling has settled with the last item visible.
                // For example, with 10 items and last visible position 9, 9 + 1 == 10 matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem + 1 == mRefreshRecyclerAdapter.getItemCount()) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The counter is raised before the check. With allPage 3 and
                                // currentPage 3, it becomes 4, which exceeds 3, so a toast shows
                                // and nothing is requested. The raised value stays until a
                                // response or a reset overwrites it.
                                currentPage++;
                                if (allPage< currentPage){
                                    Toast.makeText(getActivity(),"没有更多数据！",Toast.LENGTH_SHORT).show();
                                }else {
                                    Logger.info(TAG, "currentPage:"+currentPage);
                                    getCircleList();
                                }
                            }
                        });
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll so the idle check above compares against the latest
                // position.
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

        });
    }

    @Override
    public void initData() {
        // Resetting to 1 makes the response replace the adapter's list instead of appending to it.
        currentPage = 1;
        getCircleList();
    }

    @Override
    protected void initEvent() {
        // Each tab reads the clicked row from its own list in the adapter, so the position must
        // index that list.
        switch (tab) {
            case 0:
                mRefreshRecyclerAdapter.setOnItemClickListener(new CircleItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        // The detail URL is the CommonUtils.getDefault() base, plus the goods
                        // detail path, plus the clicked item's id. The item name becomes the
                        // WebViewActivity title.
                        String url = CommonUtils.getDefault()+"/circle/goods/info/?id="+mRefreshRecyclerAdapter.getGoodsList().get(position).getId();
                        toActivity(WebViewActivity.newIntent(context,mRefreshRecyclerAdapter.getGoodsList().get(position).getName(),url));
                    }
                });
                break;
            case 1:
                mRefreshRecyclerAdapter.setOnItemClickListener(new CircleItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        String url =CommonUtils.getDefault()+"/circle/purchase/info?id="+mRefreshRecyclerAdapter.getPurchaseList().get(position).getId();
                        toActivity(WebViewActivity.newIntent(context,mRefreshRecyclerAdapter.getPurchaseList().get(position).getName(),url));
                    }
                });
                break;
            case 2:
                mRefreshRecyclerAdapter.setOnItemClickListener(new CircleItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        String url =CommonUtils.getDefault()+"/circle/recruitment/info?id="+mRefreshRecyclerAdapter.getRecruitmentList().get(position).getId();
                        // Recruitment items pass their title, not a name, as the page title.
                        toActivity(WebViewActivity.newIntent(context,mRefreshRecyclerAdapter.getRecruitmentList().get(position).getTitle(),url));
                    }
                });
                break;
            default:break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    private void getIntentInfo() {
        // Falls back to tab 0 when the arguments lack the "CircleCategoryType" key.
        tab =getArguments().getInt("CircleCategoryType",0);
    }

    /* 获取商品的分类信息、价格信息 */
    private void getGoodsFilterInfo() {
        // The category and price requests run independently; each fills its own menu when it
        // completes. Failures are ignored, leaving the default entry alone.
        CircleApi.getGoodsCategories(new ApiCallback<List<CircleCategoryEntity>>() {
            @Override
            public void onCompleted(final List<CircleCategoryEntity> circleCategoryEntities) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circleCategoryEntities != null && circleCategoryEntities.size() > 0) {
                            // The list is stored so the category click handler can map row
                            // position - 1 back to an entity id.
                            mGoodCategoryList = circleCategoryEntities;
                            for (CircleCategoryEntity circleCategoryEntity : circleCategoryEntities) {
                                categorys.add(circleCategoryEntity.getName());
                            }
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
        CircleApi.getPriceDict(new ApiCallback<List<CirclePriceEntity>>() {
            @Override
            public void onCompleted(final List<CirclePriceEntity> circleGoodPriceEntities) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circleGoodPriceEntities != null && circleGoodPriceEntities.size() > 0) {
                            mGoodPriceList = circleGoodPriceEntities;
                            for (CirclePriceEntity circlePriceEntity : circleGoodPriceEntities) {
                                prices.add(circlePriceEntity.getLabel());
                            }
                            priceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }

    /* 获取招聘的分类、价格 */
    private void getRecruitmentFilterInfo() {
        // Same flow as the goods filters, using the recruitment category and price dictionaries.
        CircleApi.getRecruitmentCategories(new ApiCallback<List<CircleCategoryEntity>>() {
            @Override
            public void onCompleted(final List<CircleCategoryEntity> circleCategoryEntities) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circleCategoryEntities != null && circleCategoryEntities.size() > 0) {
                            mGoodCategoryList = circleCategoryEntities;
                            for (CircleCategoryEntity circleCategoryEntity : circleCategoryEntities) {
                                categorys.add(circleCategoryEntity.getName());
                            }
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });

        CircleApi.getRecruitmentPrices(new ApiCallback<List<CirclePriceEntity>>() {
            @Override
            public void onCompleted(final List<CirclePriceEntity> circlePriceEntityList) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circlePriceEntityList != null && circlePriceEntityList.size() > 0) {
                            // Stored so the price click handler reads getValue from the
                            // recruitment price entries.
                            mGoodPriceList = circlePriceEntityList;
                            for (CirclePriceEntity circlePriceEntity : circlePriceEntityList) {
                                prices.add(circlePriceEntity.getLabel());
                            }
                            priceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
    }

    /* 获取采购的分类、价格 */
    private void getPurchaseFilterInfo() {
        // Same flow as the goods filters, using the purchase category and price dictionaries.
        CircleApi.getPurchaseCategories(new ApiCallback<List<CircleCategoryEntity>>() {
            @Override
            public void onCompleted(final List<CircleCategoryEntity> circleCategoryEntities) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circleCategoryEntities != null && circleCategoryEntities.size() > 0) {
                            mGoodCategoryList = circleCategoryEntities;
                            for (CircleCategoryEntity circleCategoryEntity : circleCategoryEntities) {
                                categorys.add(circleCategoryEntity.getName());
                            }
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
        CircleApi.getPurchasePrices(new ApiCallback<List<CirclePriceEntity>>() {
            @Override
            public void onCompleted(final List<CirclePriceEntity> circleGoodPriceEntities) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (circleGoodPriceEntities != null && circleGoodPriceEntities.size() > 0) {
                            mGoodPriceList = circleGoodPriceEntities;
                            for (CirclePriceEntity circlePriceEntity : circleGoodPriceEntities) {
                                prices.add(circlePriceEntity.getLabel());
                            }
                            priceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
    }

    /**
     * Dispatches to the request for the current tab; any other tab value sends nothing.
     */
    public void getCircleList() {
        switch (tab) {
            case 0:
                getGoodsList();
                break;
            case 1:
                getPurchaseList();
                break;
            case 2:
                getRecruitmentList();
                break;
            default: break;
        }
    }

    private void getGoodsList() {
        // "page" is always sent. The three filters are added only when non-zero, and the name only
        // when non-empty.
        List<Parameter> mParams = new ArrayList<>();
        mParams.add(new Parameter("page",currentPage));
        if (categoryId != 0) {
            mParams.add(new Parameter("categoryId", categoryId));
        }
        if (priceId != 0) {
            mParams.add(new Parameter("priceId", priceId));
        }
        if (regionId != 0) {
            mParams.add(new Parameter("regionId",regionId));
        }
        if (StringUtil2.isNotEmpty(name,true)) {
            mParams.add(new Parameter("name",name));
        }
        CircleApi.getGoods(mParams, new ApiCallback<CircleGoodsEntity>() {
            @Override
            public void onCompleted(CircleGoodsEntity circleGoodsEntity) {
                // The response fields are copied first. Only the adapter update is handed to the
                // UI thread.
                mCircleGoodsEntity = circleGoodsEntity;
                if (mCircleGoodsEntity != null){
                    allPage = mCircleGoodsEntity.getAllPage();
                    // currentPage takes the server's page number, which decides below whether the
                    // data replaces or extends the list.
                    currentPage = mCircleGoodsEntity.getCurrentPage();
                    w_pageSize = mCircleGoodsEntity.getPageSize();
                    total = mCircleGoodsEntity.getTotal();
                    Logger.info(TAG, "regionId:"+regionId+"categoryId:"+categoryId+"priceId:"+priceId+"circleGoodsEntity"+circleGoodsEntity.toString());
                    Activity activity = getActivity();
                    // A null activity means the fragment is no longer attached. The paging fields
                    // are already updated, but the list is left alone.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 replaces the adapter's goods list; any later page is
                            // appended. For example, a page-2 response adds its items under those
                            // from page 1.
                            if (currentPage == 1){
                                mRefreshRecyclerAdapter.setGoodsList(mCircleGoodsEntity.getData());
                            }else {
                                mRefreshRecyclerAdapter.appendGoodsList(mCircleGoodsEntity.getData());
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                // On failure the paging fields are not touched, and a toast is shown on the UI
                // thread if the fragment is still attached.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("数据获取失败，请重试！");
                    }
                });
            }
        });
    }

    /**
     * 获取采购模块的列表数据
     */
    private void getPurchaseList() {
        // Builds the same parameters as the goods request, with the same key names.
        List<Parameter> mParams = new ArrayList<>();
        mParams.add(new Parameter("page",currentPage));
        if (categoryId != 0) {
            mParams.add(new Parameter("categoryId", categoryId));
        }
        if (priceId != 0) {
            mParams.add(new Parameter("priceId",priceId));
        }
        if (regionId != 0) {
            mParams.add(new Parameter("regionId", regionId));
        }
        if (StringUtil2.isNotEmpty(name,true)) {
            mParams.add(new Parameter("name",name));
        }
        CircleApi.getPurchases(mParams, new ApiCallback<CirclePurchaseEntity>() {
            @Override
            public void onCompleted(CirclePurchaseEntity circlePurchaseEntity) {
                // Same response handling as goods: copy the paging fields, then replace on page 1
                // or append otherwise.
                mCirclePurchaseEntity = circlePurchaseEntity;
                if (mCirclePurchaseEntity != null){
                    allPage = mCirclePurchaseEntity.getAllPage();
                    currentPage = mCirclePurchaseEntity.getCurrentPage();
                    w_pageSize = mCirclePurchaseEntity.getPageSize();
                    total = mCirclePurchaseEntity.getTotal();
                    Logger.info(TAG, "regionId:"+regionId+"categoryId:"+categoryId+"priceId:"+priceId+"circleGoodsEntity"+mCirclePurchaseEntity.toString());
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage == 1){
                                mRefreshRecyclerAdapter.setPurchaseList(mCirclePurchaseEntity.getData());
                            }else {
                                mRefreshRecyclerAdapter.appendPurchaseList(mCirclePurchaseEntity.getData());
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                // Failure handling matches the goods request: a toast on the UI thread, or nothing
                // when detached.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("数据获取失败，请重试！");
                    }
                });
            }
        });
    }

    /**
     * 获取招聘模块的数据
     */
    private void getRecruitmentList() {
        List<Parameter> mParams = new ArrayList<>();
        mParams.add(new Parameter("page",currentPage));
        if (categoryId != 0) {
            mParams.add(new Parameter("categoryId", categoryId));
        }
        if (priceId != 0) {
            // The recruitment request sends the price filter as "paymentId" and the search text as
            // "title".
            mParams.add(new Parameter("paymentId", priceId));
        }
        if (regionId != 0) {
            mParams.add(new Parameter("regionId", regionId));
        }
        if (StringUtil2.isNotEmpty(name,true)) {
            mParams.add(new Parameter("title", name));
        }
        CircleApi.getRecruitments(mParams, new ApiCallback<CircleRecruitmentEntity>() {
            @Override
            public void onCompleted(CircleRecruitmentEntity circleRecruitmentEntity) {
                // Same response handling as goods, applied to the recruitment list in the adapter.
                mCircleRecruitmentEntity = circleRecruitmentEntity;
                if (mCircleRecruitmentEntity != null){
                    allPage = mCircleRecruitmentEntity.getAllPage();
                    currentPage = mCircleRecruitmentEntity.getCurrentPage();
                    w_pageSize = mCircleRecruitmentEntity.getPageSize();
                    total = mCircleRecruitmentEntity.getTotal();
                    Logger.info(TAG, "regionId:"+regionId+"categoryId:"+categoryId+"paymentId:"+priceId+"circleGoodsEntity"+mCircleRecruitmentEntity.toString());
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage == 1){
                                mRefreshRecyclerAdapter.setRecruitmentList(mCircleRecruitmentEntity.getData());
                            }else {
                                mRefreshRecyclerAdapter.appendRecruitmentList(mCircleRecruitmentEntity.getData());
                            }
                        }
                    });
                }
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                // Failure handling matches the other two requests.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("数据获取失败，请重试！");
                    }
                });
            }
        });
    }
}
