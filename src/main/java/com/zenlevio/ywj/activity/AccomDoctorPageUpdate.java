package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DocsEntity;

import java.util.ArrayList;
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
            // Each load, a reload after a restart too, replaces the one page shown (key 1), so
            // back there closes the screen and taps pick a doctor.
            activity.pageIndex = 1;
            activity.dataList = new ArrayList<>();
            List<DocsEntity.DataBean> data = docs.getData();
            for (DocsEntity.DataBean dataBean : data) {
                DataListResult dataListResult = new DataListResult();
                dataListResult.setName(dataBean.getRealName());
                dataListResult.setId(dataBean.getUserId());
                activity.dataList.add(dataListResult);
            }
            activity.historyStack.put(activity.pageIndex, activity.dataList);
            activity.adapter.setItems(activity.dataList);
        } else {
            activity.showShortToast("暂无数据");
        }
    }
}
