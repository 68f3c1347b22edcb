/*
 * Handles the response for one page of trade history, closing the loading dialog and updating the
 * fragment's list, footer, paging counters and loading flag. A non-empty page is inserted just
 * ahead of the footer so the footer stays last, which TradeAdapter relies on.
 */
package com.velnetor.neteaselib.wallet.deposit;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.wallet.http.model.LoadingFooter;
import com.velnetor.neteaselib.wallet.http.model.TradeHistoryModel;
import com.velnetor.neteaselib.wallet.http.model.TradeItemDetail;

import java.util.ArrayList;
import java.util.List;

class TradeListCallback extends OkHttpModelCallBack<TradeHistoryModel> {
    final TradeHistoryFragment fragment;


    TradeListCallback(TradeHistoryFragment tradehistoryfragment) {
        super();
        fragment = tradehistoryfragment;
    }

    @Override
    public void onSuccess(TradeHistoryModel result) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        // Nothing is updated once the activity is finishing; the dialog has already been closed.
        if (fragment.activity.isFinishing()) {
            return;
        }
        if (result == null) {
            ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
            fragment.loading = false;
        } else {
            if (result.isSuccess()) {
                List<TradeItemDetail> tradeItemDetails = result.details;
                if (tradeItemDetails != null && tradeItemDetails.size() > 0) {
                    // The footer is created once per list; its spinner starts on only when the
                    // first batch has more than 9 entries.
                    if (fragment.loadingFooter == null) {
                        fragment.loadingFooter = new LoadingFooter();
                        if (tradeItemDetails.size() > 9) {
                            fragment.loadingFooter.loading = true;
                        } else {
                            fragment.loadingFooter.loading = false;
                        }
                    }
                    if (fragment.items == null) {
                        fragment.items = new ArrayList<>();
                    }

                    // The contains check keeps a single footer in the list across pages.
                    if (!fragment.items.contains(fragment.loadingFooter)) {
                        fragment.items.add(fragment.loadingFooter);
                    }

                    // Inserting at size()-1 places new rows before the footer: with 10 rows plus
                    // footer, a 10-row page fills indices 10 to 19 and the footer moves to 20.
                    fragment.items.addAll(fragment.items.size()-1,result.details);
                    // Only the first page switches the ViewAnimator to its second child and
                    // records pageCount.
                    if (fragment.pageNo == 1) {
                        fragment.viewAnimator.setDisplayedChild(1);
                        fragment.pageCount = result.pageCount;
                    }
                    fragment.pageNo++;
                    fragment.adapter.notifyDataSetChanged();
                    fragment.loading = false;

                } else {
                    // An empty page means no more rows, so the footer spinner is turned off.
                    if (fragment.loadingFooter != null) {
                        fragment.loadingFooter.loading = false;
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // This exact message and status pair triggers an immediate re-request of the same
                // page; any other failure shows the server's message.
                if ("非法请求".equals(result.respmsg) && "S0002".equals(result.respstat)) {
                    fragment.loadDataByIndex();
                } else {
                    ToastUtil.showToast(fragment.activity, result.respmsg);
                }
                fragment.loading = false;
            }
        }
    }

    @Override
    public void onFail(String result) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
        fragment.loading = false;
    }
}
