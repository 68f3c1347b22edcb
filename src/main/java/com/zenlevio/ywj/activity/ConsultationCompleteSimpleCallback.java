/*
 * Handles a team dismissal the same way as ConsultationCompleteCallback but never touches a
 * progress dialog. Success reloads the teams, clears the selected team and shows a toast. Failure
 * and exception only show a retry toast.
 */
package com.zenlevio.ywj.activity;

import com.netease.nimlib.sdk.RequestCallback;

//完成会诊，解散群组
class ConsultationCompleteSimpleCallback implements RequestCallback<Void> {
    final OnlineConsultationActivity activity;

    ConsultationCompleteSimpleCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        handleSuccess(param);
    }

    /**
     * The team list is reloaded so the dismissed team drops out, and then the selection that
     * pointed at it is cleared.
     */
    public void handleSuccess(Void param) {
        activity.queryTeamList2();
        activity.team = null;
        activity.showLongToast("完成会诊，解散群组成功");
    }

    @Override
    public void onFailed(int code) {
        activity.showLongToast("操作失败，请稍后重试 code = " + code);
    }

    @Override
    public void onException(Throwable exception) {
        activity.showLongToast("操作失败，请稍后重试");
    }
}
