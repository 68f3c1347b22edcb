/*
 * Handles the add-case confirm dialog. On OK it checks the entered text and the activity's
 * recordId, then sends the record through TreatApi with an AddCaseCallback linked back to this
 * listener.
 */
package com.zenlevio.ywj.activity;

import android.text.TextUtils;

import com.zenlevio.ywj.api.TreatApi;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper.OnDialogActionListener;

class CaseDialogActionListener implements OnDialogActionListener {

    final AddCaseActivity activity;

    CaseDialogActionListener(AddCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doCancelAction() {

    }

    @Override
    public void doOkAction() {
        String input = activity.contentEdit.getText().toString();
        // Empty content is checked before recordId, so when both are empty only the content prompt
        // is shown.
        if (TextUtils.isEmpty(input)) {
            activity.showShortToast("请填写病例内容");
        } else if (TextUtils.isEmpty(activity.recordId)) {
            activity.showShortToast("订单无效");
        } else {
            TreatApi.addRecord(activity.recordId, input,
                    new AddCaseCallback(this));
        }
    }
}
