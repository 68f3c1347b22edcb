/*
 * Shows paged trade history in a list, requesting pages from the wallet HTTP layer and appending
 * each through TradeListCallback. Requests come from lazyLoad, refresh and scrolling to the
 * bottom, all through loadDataByIndex, which raises the loading flag the callback clears. pageNo
 * is the next page to fetch and pageCount comes from the first page's response. The listener and
 * adapter classes read and write this fragment's package-private fields directly.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.fragment.BaseDialogFragment;
import com.velnetor.neteaselib.base.fragment.BaseFragment;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.wallet.http.WalletHttpManager;

import java.util.ArrayList;

public class TradeHistoryFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Trade type sent with each request; refresh sets it from its type argument.
     */
    private int index = 0;
    ListView listView;
    ViewAnimator viewAnimator;

    TradeAdapter adapter;
    ArrayList<Object> items;
    private int accountType;

    private String thirdToken;
    private String userId;
    com.velnetor.neteaselib.wallet.http.model.LoadingFooter loadingFooter;
    int pageCount;
    int pageNo = 1;
    int listHeight;
    private boolean scrolling = false;
    /**
     * True while a request is in flight; onScroll checks it so the same page is not requested
     * twice.
     */
    boolean loading = false;

    public TradeHistoryFragment() {
    }

    public static TradeHistoryFragment newInstance(String userId, String thirdToken, int index, int accountType) {
        TradeHistoryFragment fragment = new TradeHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        args.putInt("accountType", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_fragment_trade_detail;
    }

    @Override
    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        viewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnim);
    }

    @Override
    public void initListener() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnScrollListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When restoring from saved state, reads the four values back and attaches a new adapter
        // to the list.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            thirdToken = savedInstanceState.getString("thirdToken");
            userId = savedInstanceState.getString("userId");
            accountType = savedInstanceState.getInt("accountType");

            adapter = new TradeAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void lazyLoad() {
        // The request goes out before the dialog is shown; TradeListCallback closes the dialog on
        // both success and failure.
        loadDataByIndex();
        DialogDisplay.getInstance().dialogLoading(activity, getString(R.string.jrmf_w_loading), (BaseDialogFragment.DialogListener) activity);
    }

    /**
     * 刷新账单类型
     */
    public void refresh(FragmentActivity activity, int type, int accountType) {
        // Reloads only when the account type changes or nothing has loaded yet, so repeating the
        // same account type after a load does nothing.
        if (this.accountType != accountType || items == null) {
            this.index = type;
            this.activity = activity;
            this.pageNo = 1;
            this.accountType = accountType;
            if (items != null) {
                items.clear();
                // Clearing items and dropping the footer reference lets the next response rebuild
                // the list from page 1 with a new footer.
                adapter.onRefresh();
            }
            // Without a token no request is sent, and a previously loaded list stays cleared.
            if (StringUtil.isNotEmpty(thirdToken)) {
                DialogDisplay.getInstance().dialogLoading(this.activity, activity.getString(R.string.jrmf_w_loading), (BaseDialogFragment.DialogListener) this.activity);
                loadDataByIndex();
            }
        }
    }

    /**
     * 加载账单数据
     */
    final synchronized void loadDataByIndex() {
        loading = true;
        WalletHttpManager.requestTradeList(activity, userId, thirdToken, index, pageNo, accountType,
                new TradeListCallback(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE; any other state counts as scrolling, and onScroll loads
        // only while this is true.
        if (scrollState == 0) {
            scrolling = false;
        } else {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while the user scrolls with the last adapter row visible, and then only if
        // that last child sits fully inside the list's bottom edge.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && scrolling) {
            View lastItem = listView.getChildAt(listView.getChildCount() - 1);
            if (lastItem != null && lastItem.getBottom() <= listView.getHeight()) {
                if (!loading) {
                    // With pageCount 3, pages 1 to 3 are fetched; after the third, pageNo is 4, so
                    // the footer spinner is stopped instead.
                    if (pageNo <= pageCount) {
                        loadDataByIndex();
                    } else {
                        if (loadingFooter != null) {
                            if (loadingFooter.loading) {
                                loadingFooter.loading = false;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
