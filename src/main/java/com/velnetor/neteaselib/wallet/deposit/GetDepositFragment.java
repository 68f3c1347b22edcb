/*
 * Drives a wallet withdrawal screen: it loads the user's bound cards, fee and limit, lets the user
 * pick a card and, in mode 1, a branch, then checks the typed amount and asks for the payment
 * password before sending the request. initData starts loadInfo, and its BankInfoCallback fills
 * bankCards, maxAmount, chargeFee and provinces. The next button runs getDeposit, which in mode 0
 * shows the fee dialog before showDialog. The password listener then calls reqDeposit. The helper
 * listeners and callbacks in this package read and write the package-private fields directly, so
 * those fields are the shared state of the whole flow. The card picker, fee dialog and password
 * dialog are each built once and reused.
 */
package com.velnetor.neteaselib.wallet.deposit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.fragment.BaseFragment;
import com.velnetor.neteaselib.base.fragment.CommonDialog;
import com.velnetor.neteaselib.base.fragment.LoadingDialog;
import com.velnetor.neteaselib.base.utils.ClickUtil;
import com.velnetor.neteaselib.base.utils.ImageLoader;
import com.velnetor.neteaselib.base.utils.SPManager;
import com.velnetor.neteaselib.base.utils.ScreenUtil;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.ClearEditText;
import com.velnetor.neteaselib.base.view.passwordview.GridPasswordView;
import com.velnetor.neteaselib.wallet.bean.BranchBean;
import com.velnetor.neteaselib.wallet.http.WalletHttpManager;
import com.velnetor.neteaselib.wallet.http.model.BankCardModel;
import com.velnetor.neteaselib.wallet.http.model.ProvinceModel;
import com.velnetor.neteaselib.wallet.ui.AddCardFirstActivity;
import com.velnetor.neteaselib.wallet.ui.SelectSubBankActivity;
import com.velnetor.neteaselib.wallet.ui.SetPayPwdActivity;

import java.util.List;

public class GetDepositFragment extends BaseFragment {

    /*** 提现方式  */
    private int selectedType = -1;  // 4:添加新卡 5：已绑定的卡片
    /*** 选中银行卡 */
    int selectedCardIndex = 0;
    /*** 选中支行 */
    private BranchBean selectedBranch;
    /**
     * Created by the first showFeeDialog call and reused afterwards. FeeDialogListener dismisses
     * it.
     */
    CommonDialog feeDialog;
    /*** 提现模式（0-收取手续费，1-需选择支行） */
    int mode = -1;

    TextView tipText;
    LinearLayout addCardLayout;
    LinearLayout bankCardLayout;
    ImageView bankIcon;
    TextView cardTypeText;
    TextView cardNameText;
    LinearLayout subBankLayout;
    private LinearLayout cardContainer;// 卡容器
    TextView limitText;
    private ClearEditText amountEdit;
    ClearEditText redeemDescEdit;
    View nextButton;
    TextView overTip;
    private TextView subBankName;
    private TextView allMoneyText;

    /**
     * Filled by BankInfoCallback. Null or empty means no card is bound, which getDeposit rejects.
     */
    List<BankCardModel> bankCards;
    /**
     * Created once by showDialog, and DepositCallback dismisses it after a successful withdrawal.
     */
    PasswordDialogFragment passwordDialog;
    private Dialog bankDialog;
    private View bankDialogView;
    List<ProvinceModel> provinces;
    private String thirdToken;
    private String userId;
    /**
     * The fee as text from the server. In mode 0 it is compared as a number with the typed amount.
     */
    String chargeFee;
    /**
     * The withdrawal limit as text: the smaller of balance and the server maximum, or "0". It is
     * null until the info reply arrives, which checkOverMoney and the all-money link test for.
     */
    String maxAmount;
    /**
     * Copied from the info reply, and 1 until then.
     */
    int setPwdFlag = 1;

    /**
     * Packs the mode under the key "index" into the fragment arguments, together with the user id
     * and the third-party token.
     */
    public static GetDepositFragment newInstance(int mode, String userId, String thirdToken) {
        GetDepositFragment f = new GetDepositFragment();
        Bundle args = new Bundle();
        args.putInt("index", mode);
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_fragment_getdeposit;
    }

    /**
     * Every view that the listeners and callbacks touch is looked up here. Those fields are null
     * until this runs.
     */
    @Override
    public void initView() {
        redeemDescEdit = (ClearEditText) rootView.findViewById(R.id.cet_get_money_time);
        amountEdit = (ClearEditText) rootView.findViewById(R.id.cet_get_money);
        addCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_card);
        bankCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_bankCard);
        bankIcon = (ImageView) rootView.findViewById(R.id.iv_bankIcon);
        cardNameText = (TextView) rootView.findViewById(R.id.tv_cardName);
        cardTypeText = (TextView) rootView.findViewById(R.id.tv_cardType);
        limitText = (TextView) rootView.findViewById(R.id.tv_limit);
        subBankLayout = (LinearLayout) rootView.findViewById(R.id.ll_sub_bank);
        overTip = (TextView) rootView.findViewById(R.id.tv_over_tip);
        allMoneyText = (TextView) rootView.findViewById(R.id.tv_all_money);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        subBankName = (TextView) rootView.findViewById(R.id.tv_subBankName);
        nextButton = rootView.findViewById(R.id.btn_next);
    }

    /**
     * The fragment handles these clicks itself in onClick. The amount field gets a watcher that
     * calls checkOverMoney.
     */
    @Override
    public void initListener() {
        nextButton.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        subBankLayout.setOnClickListener(this);
        allMoneyText.setOnClickListener(this);
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    /**
     * Shows a warning toast, without waiting for an earlier one, whenever the typed amount exceeds
     * maxAmount. It never blocks input, and a null parse result is ignored. For example, with
     * limit "100", the text "100.5" warns and "100" does not.
     */
    protected void checkOverMoney(CharSequence charSequence) {
        if (!StringUtil.isEmpty(maxAmount)) {
            Double amount = StringUtil.string2double(charSequence.toString());
            if (amount != null) {
                if (amount > Double.valueOf(maxAmount)) {
                    ToastUtil.showNoWaitToast(activity, getString(R.string.jrmf_w_get_deposit_over));
                }
            }
        }

    }

    /**
     * Does nothing without a saved bundle. Otherwise it restores the mode, token and user id under
     * the same keys newInstance writes, sets up the views for the mode and starts the info
     * request.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("index");
            thirdToken = savedInstanceState.getString("thirdToken");
            userId = savedInstanceState.getString("userId");
            // Mode 0 hides the branch row and shows the fee line. Any other mode keeps the fee
            // line's space empty and shows the plain tip text.
            if (mode == 0) {
                subBankLayout.setVisibility(View.GONE);
                overTip.setVisibility(View.VISIBLE);
            } else {
                overTip.setVisibility(View.INVISIBLE);
                tipText.setText(getString(R.string.jrmf_w_deposit_tip));
            }
            // BankInfoCallback closes the loading dialog opened here, on both success and failure.
            loadInfo();
            DialogDisplay.getInstance().dialogLoading(activity, "加载中...");
        }
    }

    /**
     * The reply is handled by BankInfoCallback, which overwrites the card list, limit, fee and
     * province list.
     */
    public void loadInfo() {
        WalletHttpManager.getDepositInfo(activity, userId, thirdToken, new BankInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // 走提现流程前先判断是否绑过银行卡
            if (!ClickUtil.isFastClick()) {
                getDeposit();
            }
        } else if (id == R.id.ll_add_card) {
            AddCardFirstActivity.launch(activity);
        } else if (id == R.id.ll_bankCard) {
            showButtomDialog();
        } else if (id == R.id.iv_quit) {
            bankDialog.dismiss();
        } else if (id == R.id.ll_sub_bank) {
            SelectSubBankActivity.launch(activity);
        } else if (id == R.id.tv_all_money && StringUtil.isNotEmpty(maxAmount)) {
            amountEdit.setText(StringUtil.formatMoney(maxAmount));
            amountEdit.setSelection(amountEdit.getText().length());
        }
    }

    /**
     * 提现
     */
    private void getDeposit() {
        // The checks run in a fixed order, and the first failure shows a toast and stops: a bound
        // card, a branch in mode 1, a non-empty amount, no trailing dot, not above maxAmount,
        // above zero, and in mode 0 at least the fee.
        if (bankCards == null || bankCards.size() <= 0) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_card_bind));
            return;
        }

        if (mode == 1 && selectedBranch == null) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_sel_branch));
            return;
        }

        String amountString = amountEdit.getText().toString().trim();

        // 校验金额：不可超过余额，不能为0，不能以.结尾，不能少于手续费等
        if (StringUtil.isEmpty(amountString)) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_no_input_amount));
            return;
        }

        // A trailing dot, as in "12.", is rejected here before the numeric comparisons below.
        if (amountString.endsWith(".")) {
            ToastUtil.showToast(activity, "金额格式错误");
            return;
        }

        // With maxAmount "100", an input of "150" stops here. "0" passes this check and fails the
        // next one.
        if (Double.valueOf(amountString) > Double.valueOf(maxAmount)) {
            ToastUtil.showNoWaitToast(activity, getString(R.string.jrmf_w_get_deposit_over));
            return;
        }

        if (Double.valueOf(amountString) <= 0) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_input_amount_error));
            return;
        }

        // Mode 0 only: with fee "2", the amount "1.5" is rejected as too low and "2" passes.
        if (mode == 0 && (Double.valueOf(amountString.trim()) < Double.valueOf(chargeFee.trim()))) {
            ToastUtil.showToast(activity, getString(R.string.jrmf_w_get_deposit_low));
            return;
        }

        // A stored isHasPwd of 0 sends the user to set a payment password first. A missing value
        // (-1) or any other value continues.
        int isHasPwd = SPManager.getInstance().getInt(activity, "isHasPwd", -1);
        if (isHasPwd == 0) {
            SetPayPwdActivity.launch(activity, 7);
            return;
        }

        // Mode 0 confirms the fee first, and FeeDialogListener opens the password dialog on
        // confirm.
        if (mode == 0) {
            showFeeDialog();
        } else {
            showDialog();
        }

    }


    /**
     * The message is formatted with chargeFee when the dialog is first built, and later calls show
     * that same dialog.
     */
    private void showFeeDialog() {
        if (feeDialog == null) {
            feeDialog = DialogDisplay.getInstance().dialogLeftAndRight(activity,
                    String.format(getString(R.string.jrmf_w_charge_tip_dialog), chargeFee), "取消", "确定",
                    new FeeDialogListener(this));
        }
        feeDialog.show(activity.getSupportFragmentManager(), "input_pwd_error");
    }

    /**
     * Creates the password dialog once, with PasswordInputListener attached. Each call resets its
     * arguments so the dialog carries the current trimmed amount, with fromKey 1.
     */
    final void showDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountEdit.getText().toString().trim());
            passwordDialog.setArguments(bundle);
            passwordDialog.setListener(new PasswordInputListener(this));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("fromKey", 1);
            bundle.putString("money", amountEdit.getText().toString().trim());
            passwordDialog.setArguments(bundle);
        }
        passwordDialog.show(activity.getSupportFragmentManager(), "input_pwd");
    }

    /**
     * Sends the withdrawal for the selected card and the typed amount, with the entered password.
     * mode + 1 goes to the server, so mode 0 sends 1 and mode 1 sends 2. The host activity must
     * implement LoadingDialog.LoadingDialogListener, or the cast throws ClassCastException.
     */
    final void reqDeposit(GridPasswordView passwordView) {
        BankCardModel drawbackBean = bankCards.get(selectedCardIndex);
        // With no chosen branch, as in mode 0, every branch field is sent as an empty string.
        String provinceId = selectedBranch == null ? "" : selectedBranch.provinceId;
        String timeStamp = selectedBranch == null ? "" : selectedBranch.timeStamp;
        String bankId = selectedBranch == null ? "" : selectedBranch.bankId;
        String cityId = selectedBranch == null ? "" : selectedBranch.cityId;
        String unionbank_no = selectedBranch == null ? "" : selectedBranch.unionBankNo;

        DialogDisplay.getInstance().dialogLoading(activity, getString(R.string.jrmf_w_loading),
                (LoadingDialog.LoadingDialogListener) activity);
        WalletHttpManager.requestDeposit(activity, userId, thirdToken, drawbackBean.bankCardNo,
                amountEdit.getText().toString().trim(), mode + 1,
                provinceId, timeStamp, bankId, cityId, unionbank_no,
                passwordView.getPassWord(), new DepositCallback(this, passwordView));
    }

    /**
     * 显示dialog
     */
    public void showButtomDialog() {
        // The picker is built once, as a bottom-anchored dialog 300 dp tall and as wide as the
        // screen, holding the card list. Later calls only rebuild the rows, so the check mark
        // follows selectedCardIndex.
        if (bankDialog == null) {
            bankDialog = new Dialog(activity, R.style.Jrmf_w_ActionSheetDialogStyle);
            bankDialogView = LayoutInflater.from(activity).inflate(R.layout.jrmf_w_dialog_select_pay_type, null);

            cardContainer = (LinearLayout) bankDialogView.findViewById(R.id.ll_paytype_container);
            (((TextView) bankDialogView.findViewById(R.id.tv_title))).setText(getString(R.string.jrmf_w_select_bank_card));
            // The close icon goes through onClick, which dismisses bankDialog.
            bankDialogView.findViewById(R.id.iv_quit).setOnClickListener(this);
            converseModel();
            WindowManager.LayoutParams lp = bankDialog.getWindow().getAttributes();
            bankDialog.setContentView(bankDialogView);
            Window dialogWindow = bankDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            lp.height = ScreenUtil.dp2px(activity, 300);
            lp.width = ScreenUtil.getScreenWidth(activity); // 设置窗口宽度
            dialogWindow.setAttributes(dialogWindow.getAttributes());
        } else {
            converseModel();
        }
        bankDialog.show();
    }

    /**
     * Handles a choice in the card picker: type 4 opens the add-card screen, and any other type
     * shows the card at the given index. Choosing an index different from the stored one clears
     * the chosen branch and its label. Since the stored index is never negative, the -1 from the
     * add-card row always clears it.
     */
    final void selectedCard(int selectedType, int selectedCardIndex) {

        if (this.selectedCardIndex != selectedCardIndex) {
            selectedBranch = null;
            subBankName.setText("");
        }

        // -1 leaves the stored index as it is.
        if (selectedCardIndex >= 0) this.selectedCardIndex = selectedCardIndex;

        // bankDialog must already exist, which holds because both callers are rows inside it.
        bankDialog.dismiss();
        this.selectedType = selectedType;

        if (this.selectedType == 4) {
            AddCardFirstActivity.launch(activity);
        } else {
            // Reads the parameter, which is non-negative for rows of bound cards.
            BankCardModel bean = bankCards.get(selectedCardIndex);
            cardNameText.setText(bean.bankName);
            cardTypeText.setText(String.format(getString(R.string.jrmf_w_card_des), bean.bankCardNoDesc));
            if (StringUtil.isNotEmpty(bean.logo_url)) {
                ImageLoader.getInstance().load(bankIcon, bean.logo_url);
            } else {
                bankIcon.setTag(null);
                bankIcon.setImageResource(R.drawable.jrmf_rp_ic_card);
            }
        }
    }

    /**
     * The province list from the last info reply, or null before one arrives.
     */
    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    /**
     * Returns the bank number of the selected card, or an empty string when no cards are loaded.
     */
    public String getBankNo() {
        return bankCards != null && bankCards.size() > 0 ? bankCards.get(selectedCardIndex).bankNo : "";
    }

    /**
     * 转换模型
     */
    private void converseModel() {
        // Rebuilds the picker rows from scratch: one 48 dp row per card, a check mark on
        // selectedCardIndex, then a final add-card row. With two cards the container holds rows 0
        // and 1 plus the add-card row. With no cards it stays empty.
        cardContainer.removeAllViews();
        if (bankCards != null && bankCards.size() > 0) {

            for (int i = 0; i < bankCards.size(); i++) {
                BankCardModel chargeBean = bankCards.get(i);
                RelativeLayout cardView = (RelativeLayout) View.inflate(activity, R.layout.jrmf_w_item_select_pay_type, null);
                RelativeLayout payTypeLayout = (RelativeLayout) cardView.findViewById(R.id.rl_pay_type);
                ImageView selected = (ImageView) cardView.findViewById(R.id.iv_selected);
                ImageView bankCardLogo = (ImageView) cardView.findViewById(R.id.iv_bankCardLogo);
                TextView cardName = (TextView) cardView.findViewById(R.id.tv_cardName);

                cardName.setText(String.format(getString(R.string.jrmf_w_cardname_card_des), chargeBean.bankName, chargeBean.bankCardNoDesc));
                if (StringUtil.isNotEmpty(chargeBean.logo_url)) {
                    ImageLoader.getInstance().load(bankCardLogo, chargeBean.logo_url);
                }
                if (selectedCardIndex == i) {
                    selected.setVisibility(View.VISIBLE);
                }

                // Each row carries its own index, so tapping it selects that card.
                payTypeLayout.setOnClickListener(new CardSelectListener(this, i));

                // -1 is MATCH_PARENT, so each row fills the container's width.
                cardContainer.addView(cardView, -1, ScreenUtil.dp2px(activity, 48));
            }

            RelativeLayout cardView = (RelativeLayout) View.inflate(activity, R.layout.jrmf_w_item_new_card, null);
            RelativeLayout addCard = (RelativeLayout) cardView.findViewById(R.id.rl_new_card);
            addCard.setOnClickListener(new AddCardClickListener(this));
            cardContainer.addView(cardView, -1, ScreenUtil.dp2px(activity, 48));
        }
    }

    /**
     * Stores the branch that getDeposit requires in mode 1 and that reqDeposit sends. bean must
     * not be null, and the row shows its union bank number.
     */
    public void setBranchInfo(BranchBean bean) {
        selectedBranch = bean;
        subBankName.setText(selectedBranch.unionBankNo);
    }

}
