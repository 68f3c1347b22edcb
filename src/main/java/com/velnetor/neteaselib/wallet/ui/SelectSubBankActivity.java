/*
 * Lets the user pick a bank branch in three steps (province, then city, then branch) and hands the
 * result back to the open GetDepositActivity. The province list and bank code are borrowed from
 * that activity when the screen opens. Cities and branches are fetched from the server on demand,
 * and each fetch reopens the same bottom wheel dialog. The pickerLevel field tells the dialog
 * which list to build and which text row to fill. If the server returns no branches, the screen
 * switches to a free-text branch field instead of the wheel.
 */
package com.velnetor.neteaselib.wallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.display.DialogDisplay;
import com.velnetor.neteaselib.base.http.OkHttpModelCallBack;
import com.velnetor.neteaselib.base.manager.ActivityStack;
import com.velnetor.neteaselib.base.utils.ClickUtil;
import com.velnetor.neteaselib.base.utils.KeyboardUtil;
import com.velnetor.neteaselib.base.utils.ScreenUtil;
import com.velnetor.neteaselib.base.utils.StringUtil;
import com.velnetor.neteaselib.base.utils.ToastUtil;
import com.velnetor.neteaselib.base.view.TitleBar;
import com.velnetor.neteaselib.wallet.bean.SelectedBank;
import com.velnetor.neteaselib.wallet.http.WalletHttpManager;
import com.velnetor.neteaselib.wallet.http.model.BankBranch;
import com.velnetor.neteaselib.wallet.http.model.City;
import com.velnetor.neteaselib.wallet.http.model.CityListModel;
import com.velnetor.neteaselib.wallet.http.model.Province;
import com.velnetor.neteaselib.wallet.widget.WheelView;

import java.util.List;

public class SelectSubBankActivity extends BaseActivity {
    private LinearLayout provinceLayout;
    private LinearLayout cityLayout;
    private LinearLayout subBankLayout;
    private LinearLayout inputSubBankLayout;

    private TextView provinceText;
    private TextView cityText;
    private TextView subBankText;
    private EditText inputSubBankEdit;
    private Button confirmBtn;

    /**
     * Child 0 shows the branch picker row and child 1 shows the typed-in branch field; every
     * change of province or city, and every non-empty branch list, puts it back to child 0.
     */
    private ViewAnimator viewAnim;

    /**
     * A new dialog, and with it a new empty WheelView, is built on every showPicker call, so
     * confirmSelection always reads the wheel of the latest dialog.
     */
    private Dialog pickerDialog;
    private WheelView wheelView;

    /**
     * Borrowed from GetDepositActivity and never fetched here; cities and branches are replaced by
     * each successful request and indexed by cityIndex and branchIndex.
     */
    private List<Province> provinces;
    List<City> cities;
    List<BankBranch.Branch> branches;

    private String bankCode;

    /**
     * -1 means nothing is picked yet; onClick uses a negative value to refuse the city picker
     * before a province and the branch picker before a city.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int branchIndex;

    /**
     * 0,省
     * 1,市
     * 2,支行
     */
    private int pickerLevel = 0;
    /**
     * Set when a branch request succeeds and cleared when a city is confirmed; submit only uses it
     * to choose between the "type a branch" and "pick a branch" messages.
     */
    boolean hasBranchInput = false;

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, SelectSubBankActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_select_sub_bank;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        provinceLayout = (LinearLayout) findViewById(R.id.ll_province);
        cityLayout = (LinearLayout) findViewById(R.id.ll_city);
        subBankLayout = (LinearLayout) findViewById(R.id.ll_sub_bank);
        inputSubBankLayout = (LinearLayout) findViewById(R.id.ll_input_sub_bank);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        subBankText = (TextView) findViewById(R.id.tv_sub_bank);
        inputSubBankEdit = (EditText) findViewById(R.id.et_input_sub_bank);
        viewAnim = (ViewAnimator) findViewById(R.id.viewAnim);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        subBankLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        titleBar.setTitle("选择支行");
        // The province list is used only when GetDepositActivity is still on the activity stack;
        // its first province is preselected, so the city row is usable at once.
        GetDepositActivity activity = ActivityStack.getInstance().getActivity(GetDepositActivity.class);
        if (null != activity) {
            provinces = activity.getProvinceList();
            bankCode = activity.getBankCode();
            if (null != provinces) {
                provinceText.setText(provinces.get(0).areaname);
                provinceIndex = 0;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.btn_confirm) {
            if (!ClickUtil.isFastClick()) {
                submit();
            }
        } else if (viewId == R.id.ll_province) {
            //选择省
            pickerLevel = 0;
            showPicker();
        } else if (viewId == R.id.ll_city) {
            if (provinceIndex < 0) {
                //请选择省
                ToastUtil.showToast(context, "请先选择省");
            } else {
                //选择市
                pickerLevel = 1;
                // pickerLevel is set before the request, because the async callback calls
                // showPicker and fillWheel reads this level to decide which list to build.
                loadCities();
            }
        } else if (viewId == R.id.ll_sub_bank) {
            if (cityIndex < 0) {
                //请先选择市
                ToastUtil.showToast(context, "请先选择市");
            } else {
                //选择支行
                pickerLevel = 2;
                loadBranches();
            }
        } else if (viewId == R.id.tv_quit) {
            // tv_quit and tv_confirm are inside the picker dialog, not the activity layout;
            // showPicker registers this activity as their click listener.
            pickerDialog.dismiss();
        } else if (viewId == R.id.tv_confirm) {
            confirmSelection();
        }

    }

    /**
     * Checks run in order: province, then city, then branch. The first empty one shows its own
     * message and stops, so nothing is returned until all three are filled.
     */
    private void submit() {
        String provinceName = provinceText.getText().toString().trim();


        if (StringUtil.isEmpty(provinceName)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_no_sel_province));
            return;
        }

        String cityName = cityText.getText().toString().trim();
        if (StringUtil.isEmpty(cityName)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_no_sel_city));
            return;
        }
        String branchName;

        // A non-empty branch list means the name comes from the wheel's text row; otherwise it
        // comes from the manual input field that fillWheel revealed.
        if (branches != null && branches.size() > 0) {
            branchName = subBankText.getText().toString().trim();
            if (StringUtil.isEmpty(branchName)) {
                ToastUtil.showToast(context, getString(R.string.jrmf_w_no_sel_branch));
                return;
            }
        } else {
            branchName = inputSubBankEdit.getText().toString().trim();
            if (StringUtil.isEmpty(branchName)) {
                if (hasBranchInput) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_no_input_branch));
                    return;
                } else {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_no_sel_branch));
                    return;
                }

            }
        }


        // Codes and names are read from the list entries at the stored indexes, not from the text
        // rows, while the branch is kept only as a name.
        GetDepositActivity activity = ActivityStack.getInstance().getActivity(GetDepositActivity.class);
        if (null != activity) {
            Province province = provinces.get(provinceIndex);
            City city = cities.get(cityIndex);
            SelectedBank data = new SelectedBank();
            data.provinceCode = province.areacode;
            data.provinceName = province.areaname;
            data.cityCode = city.areacode;
            data.cityName = city.areaname;

            data.branchName = branchName;
            activity.setSelectedBank(data);
        }

        finish();
    }

    /**
     * Shows a loading dialog and asks the server for the cities of the selected province; a null
     * model, a failed model or a network failure each close the loading dialog and toast.
     */
    private void loadCities() {
        String provinceCode = provinces.get(provinceIndex).areacode;
        DialogDisplay.getInstance().dialogLoading(SelectSubBankActivity.this, "加载中...", SelectSubBankActivity.this);
        WalletHttpManager.getCityList(context, userId, thirdToken, provinceCode, new OkHttpModelCallBack<CityListModel>() {
            @Override
            public void onSuccess(CityListModel cityListModel) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (null == cityListModel) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    return;
                }
                if (cityListModel.isSuccess()) {
                    // The new list replaces the old one even when the province is unchanged, so
                    // cityIndex keeps pointing into the fresh list.
                    cities = cityListModel.cityList;
                    showPicker();
                } else {
                    ToastUtil.showToast(context, cityListModel.respmsg);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }
        });
    }

    /**
     * Needs both the province and city codes plus the bank code from GetDepositActivity; this is
     * reachable only after cityIndex is set, so cities is already loaded.
     */
    private void loadBranches() {
        String provinceCode = provinces.get(provinceIndex).areacode;
        String cityCode = cities.get(cityIndex).areacode;
        DialogDisplay.getInstance().dialogLoading(SelectSubBankActivity.this, "加载中...", SelectSubBankActivity.this);
        WalletHttpManager.getBankBranchList(context, userId, thirdToken, provinceCode, cityCode, bankCode, new OkHttpModelCallBack<BankBranch>() {
            @Override
            public void onSuccess(BankBranch bankBranch) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (null == bankBranch) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    return;
                }
                if (bankBranch.isSuccess()) {
                    // An empty but successful list still sets this flag; fillWheel then shows the
                    // manual field, and submit will ask the user to type a branch.
                    hasBranchInput = true;
                    branches = bankBranch.bankArea;
                    showPicker();
                } else {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
            }
        });
    }

    /**
     * The wheel's center item is taken as the chosen name. If it is null the dialog stays open,
     * otherwise the text row for the current level is filled and the dialog closes.
     */
    private void confirmSelection() {
        String text = (String) wheelView.getCenterItem();
        if (text != null) {
            if (pickerLevel == 0) {
                //选中的省改变时，清空市
                provinceText.setText(text);
                // Picking a different province clears the city and branch; for example, moving
                // from index 0 to 3 sets cityIndex to -1, so the branch row stays locked until a
                // city is chosen again.
                if (provinceIndex != wheelView.getCenterIndex()) {
                    cityText.setText("");
                    cityIndex = -1;

                    subBankText.setText("");
                    branchIndex = -1;
                    viewAnim.setDisplayedChild(0);
                }
                provinceIndex = wheelView.getCenterIndex();
            } else if (pickerLevel == 1) {
                //选中的市改变时，清空支行
                cityText.setText(text);
                // The branch text and flag are cleared even when the same city is picked again,
                // but the typed branch is erased only when the city index actually changes.
                subBankText.setText("");
                hasBranchInput = false;
                if (cityIndex != wheelView.getCenterIndex()) {
                    branchIndex = -1;
                    inputSubBankEdit.setText("");
                    viewAnim.setDisplayedChild(0);
                }
                cityIndex = wheelView.getCenterIndex();
            } else if (pickerLevel == 2) {
                subBankText.setText(text);
                branchIndex = wheelView.getCenterIndex();
            }
            pickerDialog.dismiss();
        }
    }

    /**
     * Any earlier dialog is dismissed first, so only one picker is ever open. The wheel is filled
     * before the window is sized to full screen width and 300 dp high at the bottom.
     */
    public void showPicker() {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
        pickerDialog = new Dialog(this, R.style.Jrmf_w_ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.jrmf_w_dialog_select_sub_bank, null);
        wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
        wheelView.setLineColor(getResources().getColor(R.color.jrmf_b_title_bar_color));
        View tvClose = contentView.findViewById(R.id.tv_quit);
        View tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        fillWheel();
        WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();

        pickerDialog.setContentView(contentView);

        Window dialogWindow = pickerDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        layoutParams.height = ScreenUtil.dip2px(this, 300);
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        dialogWindow.setAttributes(dialogWindow.getAttributes());

        // An empty wheel means fillWheel found no cities or switched to manual branch entry, so
        // the dialog is built but never shown.
        if (wheelView.getDataSize() > 0) {
            pickerDialog.show();
        }
    }

    /**
     * Builds the wheel for pickerLevel and centres it on the previous choice if there is one, else
     * on item 0.
     */
    private void fillWheel() {
        if (pickerLevel == 0) {
            for (int i = 0; i < provinces.size(); i++) {
                Province province = provinces.get(i);
                wheelView.addData(province.areaname);
            }
            wheelView.setCircle(true);
            // Provinces always wrap around; cities and branches wrap only when updateCircleMode
            // finds more than five items.
            wheelView.setCenterItem(provinceIndex >= 0 ? provinceIndex : 0);
        } else if (pickerLevel == 1) {
            if (null == cities || cities.size() <= 0) {
                ToastUtil.showToast(context, getString(R.string.jrmf_w_no_city));
                return;
            }

            updateCircleMode(cities);
            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);
                wheelView.addData(city.areaname);
            }
            wheelView.setCenterItem(cityIndex >= 0 ? cityIndex : 0);
        } else {
            if (branches != null && branches.size() > 0) {
                viewAnim.setDisplayedChild(0);
                updateCircleMode(branches);
                for (int i = 0; i < branches.size(); i++) {
                    BankBranch.Branch branch = branches.get(i);
                    wheelView.addData(branch.bankname);
                }
                wheelView.setCenterItem(branchIndex >= 0 ? branchIndex : 0);
            } else {
                ToastUtil.showToast(context, getString(R.string.jrmf_w_no_branch));
                viewAnim.setDisplayedChild(1);//显示输入支行view
                KeyboardUtil.popInputMethod(inputSubBankEdit);
            }
        }
    }

    /**
     * With eight cities the wheel loops, with three it does not; a null or empty list leaves the
     * previous mode untouched.
     */
    private void updateCircleMode(List data) {
        if (data != null && data.size() > 0) {
            if (data.size() > 5) {
                wheelView.setCircle(true);
            } else {
                wheelView.setCircle(false);
            }
        }
    }
}
