/*
 * Opens the trade detail screen for a tapped row of the trade history list, passing that row's
 * fields from the fragment's shared items list.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.view.View;
import android.widget.AdapterView;

import com.velnetor.neteaselib.wallet.http.model.TradeItemDetail;
import com.velnetor.neteaselib.wallet.ui.TradeDetailActivity;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final TradeHistoryFragment fragment;

    ItemClickListener(TradeHistoryFragment tradehistoryfragment)
    {
        super();
        fragment = tradehistoryfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // The last element of items is the loading footer, so only earlier positions are trade
        // rows; with 5 rows plus the footer, positions 0 to 4 open details and 5 is ignored.
        if (position < fragment.items.size()-1)
        {
            TradeItemDetail detail = (TradeItemDetail)fragment.items.get(position);

            TradeDetailActivity.start(fragment.activity, detail.opType, detail.opTime, detail.orderNo, detail.moneyYuan ,detail.transferType, detail.charge, detail.tradeName, detail.remark ,detail.bankName ,detail.bankCardNo ,detail.payTypeDesc );
        }
    }
}
