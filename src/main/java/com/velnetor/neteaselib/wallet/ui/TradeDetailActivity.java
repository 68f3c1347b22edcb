/*
 * start packs the trade's fields into a ten-entry lines extra, and initData prints the non-null
 * entries in that same order.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One trade's details, one per line; a field the trade lacks has no line. */
public class TradeDetailActivity extends PlainActivity {
    public static void start(Activity activity, String opType, String opTime, String orderNo, String moneyYuan,
                             String transferType, String charge, String tradeName, String remark, String bankName,
                             String bankCardNo, String payTypeDesc) {
        // The money entry is the amount prefixed with + when opType is exactly "in" and with -
        // otherwise, so "in" and "12.00" give "+12.00".
        activity.startActivity(new Intent(activity, TradeDetailActivity.class).putExtra("lines", new String[]{
                tradeName, ("in".equals(opType) ? "+" : "-") + moneyYuan, opTime, orderNo, transferType, charge, remark,
                bankName, bankCardNo, payTypeDesc}));
    }

    @Override
    String title() {
        return "账单详情";
    }

    @Override
    protected void initData(Bundle bundle) {
        // Arrays.asList is fixed-size and would reject removeAll, so the array is copied into an
        // ArrayList first.
        List<String> lines = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra("lines")));
        // Drops every null entry, which is how a missing field loses its line; empty strings stay
        // as blank lines.
        lines.removeAll(Collections.singleton((String) null));
        textView.setText(TextUtils.join("\n", lines));
    }
}
