/*
 * Records the list view's height once it has been laid out, then unregisters itself so it runs a
 * single time.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.annotation.SuppressLint;
import android.os.Build;

class LayoutHeightListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    final TradeHistoryFragment fragment;

    LayoutHeightListener(TradeHistoryFragment tradehistoryfragment)
    {
        super();
        fragment = tradehistoryfragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout()
    {
        fragment.listHeight = fragment.listView.getHeight();
        // Newer SDK levels use removeOnGlobalLayoutListener; older ones only have the older-named
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT > 16)
        {
            fragment.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else
        {
            fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
