/*
 * Builds all rows once, in the constructor, so the list reflects the WalletInfo as it was when the
 * popup was created. A row click reports its pay type and card index to the listener and then
 * dismisses the popup, which also fires onDismisss. Dismissing the popup any other way fires only
 * onDismisss.
 */
package com.velnetor.neteaselib.rp.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.utils.ScreenUtil;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.rp.http.model.WalletInfo;

/**
 * Lists the ways to pay: change (when the balance is enough), each bank card, Alipay and WeChat
 * (when supported) and adding a card. A row answers its pay type and card index.
 */
public class BasePayTypeCheckPopWindow extends PopupWindow {
    public interface OnClickListener {
        void onClick(int payType, int cardIdx);

        void onDismisss();
    }

    private OnClickListener listener;
    private final LinearLayout rows;
    private final Activity activity;

    public BasePayTypeCheckPopWindow(Activity activity, WalletInfo info, String balance, boolean isEnough) {
        // The content view is created here and fetched back with getContentView; the last argument
        // makes the popup focusable.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        rows = (LinearLayout) getContentView();
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xffffffff);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        if (isEnough) {
            // The balance text goes through formatMoney(String), so unparseable text shows as
            // 0.00.
            addRow("零钱（余额 ¥  " + StringUtil.formatMoney(balance) + "）", 0, 0);
        }
        if (info.myBankcards != null) {
            for (int i = 0; i < info.myBankcards.size(); i++) {
                WalletInfo.Card card = info.myBankcards.get(i);
                // cardIdx is the position in myBankcards, and every other row sends 0. With two
                // cards, enough balance and Alipay on, the rows send (0,0), (1,0), (1,1), (2,0)
                // and (4,0).
                addRow(card.bankName + "(" + card.bankCardNoDesc + ")", 1, i);
            }
        }
        // Only the exact string "1" adds this row; null or any other value leaves it out.
        if ("1".equals(info.isSupportAliPay)) {
            addRow(activity.getString(R.string.alipay), 2, 0);
        }
        if ("1".equals(info.isSupportWeChatPay)) {
            addRow("微信支付", 3, 0);
        }
        addRow(activity.getString(R.string.add_card_pay), 4, 0);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismisss();
                }
            }
        });
    }

    private void addRow(String text, final int payType, final int cardIdx) {
        TextView row = new TextView(activity);
        int pad = ScreenUtil.dip2px(activity, 14);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at click time, so setting it after construction still works.
                if (listener != null) {
                    listener.onClick(payType, cardIdx);
                }
                dismiss();
            }
        });
        rows.addView(row);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
