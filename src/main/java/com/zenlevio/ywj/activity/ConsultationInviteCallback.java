/*
 * Reports the outcome of a team invitation. Success only shows a toast. Failure and exception show
 * the same failure toast and log the SDK code or the exception message. Nothing here reloads the
 * team list.
 */
package com.zenlevio.ywj.activity;

import com.zenlevio.ywj.util.Logger;
import com.netease.nimlib.sdk.RequestCallback;

//邀请回调
class ConsultationInviteCallback implements RequestCallback<Void> {
    final OnlineConsultationActivity activity;

    ConsultationInviteCallback(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void param) {
        handleInviteSuccess(param);
    }

    public void handleInviteSuccess(Void param) {
        activity.showShortToast("邀请成功");
    }

    @Override
    public void onFailed(int code) {
        activity.showShortToast("邀请失败");
        // The code is appended straight after "onFailed" with no separator.
        Logger.error("OnlineConsultationActivity", "onFailed" + code);
    }

    @Override
    public void onException(Throwable exception) {
        activity.showShortToast("邀请失败");
        Logger.error("OnlineConsultationActivity", "onException" + exception.getMessage());
    }
}
