/*
 * Handles the result of a team creation request. Each outcome first closes the progress dialog.
 * Success reloads the team list so the new team appears and shows a short toast. Failure and
 * exception show the same failure toast and log the SDK code or the exception message under the
 * OnlineConsultationActivity tag.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.Logger;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

//创建群回调
class ConsultationCreateCallback implements RequestCallback<Team> {
    final OnlineConsultationActivity activity;

    ConsultationCreateCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Team param) {
        handleCreated(param);
    }

    /**
     * The Team that was created is not read here; the whole list is queried again instead.
     */
    public void handleCreated(Team param) {
        DialogMaker.dismissProgressDialog();
        activity.queryTeamList2();
        activity.showShortToast("创建成功");
    }

    @Override
    public void onFailed(int code) {
        DialogMaker.dismissProgressDialog();
        activity.showShortToast("创建失败");
        Logger.error("OnlineConsultationActivity", "onFailed  " + code);
    }

    @Override
    public void onException(Throwable exception) {
        DialogMaker.dismissProgressDialog();
        activity.showShortToast("创建失败");
        // If getMessage() returns null, string concatenation writes the text "null" into the log.
        Logger.error("OnlineConsultationActivity", "onException  " + exception.getMessage());
    }
}
