/*
 * Handles a treatment record page for TreatmentRecordActivity. It copies the paging numbers into
 * the activity, then posts WebTherapyUpdateRunnable to show the rows; failures do nothing.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.entity.WebTrerapyEntity;

class WebTherapyCallback extends ResultCallback {

    final TreatmentRecordActivity activity;

    WebTherapyCallback(TreatmentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Object data) {
        final WebTrerapyEntity entity = (WebTrerapyEntity) data;
        showWebTherapy(entity);

    }

    public void showWebTherapy(WebTrerapyEntity entity) {
        activity.entity = entity;
        // A null entity stops here, so the earlier rows and paging values stay and only
        // activity.entity becomes null.
        if (activity.entity != null) {
            activity.pageIndex = entity.getCurrentPage();  // 获取页码
            // TreatmentRecordScrollListener compares loadedPage with pageIndex to decide whether
            // another page can be loaded.
            activity.loadedPage = entity.getAllPage();
            activity.pageSize = entity.getPageSize();
            activity.runOnUiThread(new WebTherapyUpdateRunnable(this, entity));
        }
    }

    @Override
    public void onFailure(String errCode, String msg) {

    }

}
