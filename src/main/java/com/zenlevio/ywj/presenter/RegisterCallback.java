/*
 * Reports the result of patient registration to the form: success calls onSaveResult(true) with
 * the returned string, failure calls onSaveResult(false) with the reason.
 */
package com.zenlevio.ywj.presenter;

import com.zenlevio.ywj.api.ApiCallback;

/**
 * Callback for register
 */
class RegisterCallback extends ApiCallback {
    final RegisterPresenter presenter;

    RegisterCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(Object data) {
        String msg = (String) data;
        handleSuccess(msg);
    }

    public void handleSuccess(String message) {
        presenter.form.onSaveResult(true, message);
    }

    @Override
    public void onFailure(String failureCode, String reason) {
        presenter.form.onSaveResult(false, reason);
    }
}
