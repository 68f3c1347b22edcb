package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DocsEntity;

import java.util.List;

/**
 * 加载数据
 */
class AccomDoctorPageUpdate implements Runnable {
    private final AccomDoctorSelectActivity activity;
    private final DocsEntity docs;

    AccomDoctorPageUpdate(AccomDoctorSelectActivity activity, DocsEntity docs) {
        this.activity = activity;
        this.docs = docs;
    }

    @Override
    public void run() {
        // A null response only shows a toast. pageIndex and dataList stay unchanged.
        if (docs != null) {
            // Incremented before storing, so history keys start one above the initial pageIndex.
            activity.pageIndex++;
            List<DocsEntity.DataBean> data = docs.getData();
            for (DocsEntity.DataBean dataBean : data) {
                DataListResult dataListResult = new DataListResult();
                dataListResult.setName(dataBean.getRealName());
                dataListResult.setId(dataBean.getUserId());
                activity.dataList.add(dataListResult);
            }
            // Stores the accumulated dataList itself, not just this page's items.
            activity.historyStack.put(activity.pageIndex, activity.dataList);
            activity.adapter.setItems(activity.dataList);
        } else {
            activity.showShortToast("暂无数据");
        }
    }
}
