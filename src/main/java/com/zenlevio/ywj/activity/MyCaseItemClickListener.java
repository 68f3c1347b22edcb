/*
 * Opens a tapped case in a web view. The record page URL is built from the default base address,
 * with the case id added as a query parameter. For example, id 42 gives
 * "<base>/accompany/record/page?id=42".
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlevio.ywj.common.CommonUtils;

/**
 * 病例点击
 */
class MyCaseItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyCaseActivity activity;

    MyCaseItemClickListener(MyCaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes activity.cases, which is the list instance handed to the adapter,
        // so rows and cases stay in step.
        String baseUrl = CommonUtils.getDefault() + "/accompany/record/page";
        StringBuffer url = new StringBuffer(baseUrl).append("?")
                .append("id=").append(activity.cases.get(position).getId());
        activity.startActivity(WebViewActivity.newIntent(activity.instance, "查看病例", url.toString()));
    }
}
