/*
 * Handles the reply to the withdrawal request sent by GetDepositFragment.reqDeposit after the
 * payment password is entered. On success it refreshes the wallet screen if that screen is still
 * on the activity stack, closes the password dialog and finishes the host activity one second
 * later. On a rejected request it shows the server message and empties the password grid so the
 * user can try again.
 */
package com.velnetor.neteaselib.wallet.deposit;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.model.BaseModel;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.wallet.ui.MyWalletActivity;

class DepositCallback extends OkHttpModelCallBack<BaseModel> {
    final GetDepositFragment fragment;
    /**
     * Kept so that a rejected attempt can clear the typed password.
     */
    final GridPasswordView passwordView;

    DepositCallback(GetDepositFragment f, GridPasswordView pass) {
        super();
        fragment = f;
        passwordView = pass;
    }

    @Override
    public void onSuccess(BaseModel t) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        if (t == null) {
            ToastUtil.showToast(fragment.activity,fragment.getString(R.string.jrmf_w_net_error_l));
        } else {
            if (t.isSuccess()) {
                MyWalletActivity myWalletActivity = ActivityStack.getInstance().findActivity(MyWalletActivity.class);
                if (myWalletActivity != null) {
                    myWalletActivity.refresh();
                }
                ToastUtil.showToast(fragment.activity, "提现成功");
                fragment.passwordDialog.dismiss();
                // The activity closes 1000 ms after the success toast appears. nextButton only
                // supplies the queue the task is posted to.
                fragment.nextButton.postDelayed(new FinishActivityTask(this), 1000);
            } else {
                ToastUtil.showToast(fragment.activity, t.respmsg);
                passwordView.clearPassword();
            }
        }
    }

    @Override
    public void onFail(String msg) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
    }
}
