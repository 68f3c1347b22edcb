/*
 * Handles the result of a team dismissal request. On success it reloads the team list, clears the
 * activity's selected team and shows a completion toast. Each outcome closes the progress dialog,
 * and both failure paths show a retry toast.
 */
package com.zenlevio.ywj.activity;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallback;

class ConsultationCompleteCallback implements RequestCallback<Void> {
    final OnlineConsultationActivity activity;

    ConsultationCompleteCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        handleSuccess(param);
    }

    public void handleSuccess(Void param) {
        activity.queryTeamList2();
        // The dismissed team no longer exists, so the selection is cleared. The row click and
        // swipe menu handlers set it again from activity.teams on the next tap.
        activity.team = null;
        DialogMaker.dismissProgressDialog();
        activity.showLongToast("完成会诊，解散群组成功");
    }

    @Override
    public void onFailed(int code) {
        DialogMaker.dismissProgressDialog();
        // The SDK failure code is shown to the user.
        activity.showLongToast("操作失败，请稍后重试 code = " + code);
    }

    @Override
    public void onException(Throwable exception) {
        DialogMaker.dismissProgressDialog();
        activity.showLongToast("操作失败，请稍后重试");
    }
}
