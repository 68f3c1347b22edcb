/*
 * Handles the reply to the deposit-info request made by GetDepositFragment.loadInfo. It copies the
 * server's cards, fee, limit and province list into the fragment's package-private fields and
 * updates the matching views. The loading dialog is closed first, on both success and failure. A
 * successful reply with at least one card shows and selects the first card. With no cards the
 * add-card row is shown instead. getDeposit and reqDeposit later read the fields filled in here.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.view.View;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.utils.ImageLoader;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.wallet.http.model.BankCardModel;
import com.velnetor.neteaselib.wallet.http.model.DepositInfoModel;

class BankInfoCallback extends OkHttpModelCallBack<DepositInfoModel> {
    final GetDepositFragment fragment;

    BankInfoCallback(GetDepositFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onSuccess(DepositInfoModel t) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        // Skips all view updates once the host activity is finishing, because the reply can arrive
        // after the screen is closed.
        if (!fragment.activity.isFinishing()) {
            if (t == null) {
                ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
            } else {
                if (t.isSuccess()) {
                    if (t.accountList != null && t.accountList.size() > 0) {
                        fragment.bankCards = t.accountList;
                        fragment.addCardLayout.setVisibility(View.GONE);
                        fragment.bankCardLayout.setVisibility(View.VISIBLE);
                        if (fragment.mode == 1) {// 模式为1时才显示支行
                            fragment.subBankLayout.setVisibility(View.VISIBLE);
                        }
                        BankCardModel bean = t.accountList.get(0);
                        fragment.cardNameText.setText(bean.bankName);
                        fragment.cardTypeText.setText(String.format(fragment.getString(R.string.jrmf_w_card_des), bean.bankCardNoDesc));
                        if (StringUtil.isNotEmpty(bean.logo_url)) {
                            ImageLoader.getInstance().load(fragment.bankIcon, bean.logo_url);
                        }
                        fragment.limitText.setVisibility(View.VISIBLE);

                        // Keeps the stored index in line with the first card shown above, since
                        // reqDeposit and getBankNo read it.
                        fragment.selectedCardIndex = 0;

                        fragment.setPwdFlag = t.isSetPwd;

                    } else {
                        fragment.addCardLayout.setVisibility(View.VISIBLE);
                        fragment.bankCardLayout.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the limit line's space in the layout.
                        fragment.limitText.setVisibility(View.INVISIBLE);
                    }
                    fragment.redeemDescEdit.setText(t.redeemDesc);

                    fragment.chargeFee = t.charge;
                    fragment.overTip.setText(String.format(fragment.getString(R.string.jrmf_w_charge), fragment.chargeFee));

                    String limitFormat = fragment.getString(R.string.jrmf_w_card_limit);
                    if (StringUtil.isNotEmpty(t.balance)) {
                        // The limit is the smaller of balance and maxRedeemMoney. Balance "50"
                        // with maximum "200" gives "50", and balance "300" gives "200". Equal
                        // values take maxRedeemMoney.
                        if (StringUtil.string2double(t.balance) < StringUtil.string2double(t.maxRedeemMoney)) {
                            fragment.maxAmount = t.balance;
                            fragment.limitText.setText(String.format(limitFormat, t.balance));
                        } else {
                            fragment.maxAmount = t.maxRedeemMoney;
                            fragment.limitText.setText(String.format(limitFormat, t.maxRedeemMoney));
                        }
                    } else {
                        // With no balance the limit is "0", so any positive amount later fails the
                        // over-limit check in getDeposit.
                        fragment.maxAmount = "0";
                        fragment.limitText.setText(String.format(limitFormat, fragment.maxAmount));
                    }

                    if (fragment.mode == 0) {
                        fragment.tipText.setText(String.format(fragment.getString(R.string.jrmf_w_deposit_fee_tip), t.charge));
                    }
                    // Stored for getProvinces and replaced on every successful reply.
                    fragment.provinces = t.provinceList;
                } else {
                    ToastUtil.showToast(fragment.activity, t.respmsg);
                }
            }
        }
    }

    @Override
    public void onFail(String msg) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
    }
}
