/*
 * Drives a registration screen for two account kinds picked by the intent's "type" extra: 1 shows
 * the recommend section, any other value shows the doctor section. Option lists for sex, title,
 * hospital and department are shown when SexList, DocTitleList, HospitalList or DepartmentList
 * events arrive on the main thread, and those are delivered only while the activity is registered
 * between onStart and onStop. Images, scanned codes, regions and departments come back through
 * onActivityResult, and uploads go through the presenter. The presenter reads the form back
 * through the ProfileView getters and reports through onSaveResult and the show callbacks.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.api.CommonApi;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.entity.DepartmentEntity;
import com.zenlevio.ywj.entity.DocTitleEntity;
import com.zenlevio.ywj.entity.HospitalEntity;
import com.zenlevio.ywj.entity.RegionEntity;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.list.DepartmentList;
import com.zenlevio.ywj.list.DocTitleList;
import com.zenlevio.ywj.list.HospitalList;
import com.zenlevio.ywj.list.SexList;
import com.zenlevio.ywj.mvp.RegisterContract;
import com.zenlevio.ywj.presenter.RegisterPresenter;
import com.zenlevio.ywj.mvp.view.ProfileView;
import com.zenlevio.ywj.permission.PermissionCallback;
import com.zenlevio.ywj.permission.PermissionManager;
import com.zenlevio.ywj.qrcode.android.CaptureActivity;
import com.zenlevio.ywj.util.StringUtil2;
import com.zenlevio.ywj.view.BottomMenuPopup;
import com.zenlevio.ywj.view.HospitalMenuPopup;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, permission callback and ProfileView form. Which field each
 * getter reads is set only in its body, so check the body before relying on a getter's name.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, PermissionCallback, ProfileView {
    private EditText realNameEdit;
    private EditText mobileEdit;
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText recommendEdit;
    private EditText cardNumEdit;

    /**
     * Package-private, unlike most views here, and the activity itself is handed to the select
     * listeners and runnables.
     */
    TextView verifyCodeButton;
    TextView sexView;
    TextView hospitalView;
    TextView docTitleView;
    TextView departmentView;
    private TextView regionView;
    private LinearLayout recommendLayout;
    private LinearLayout docLayout;
    private TextView qrcodeView;
    private TextView loginButton;
    private TextView cardPicView;
    private TextView avatarView;

    /**
     * A single popup serves both the sex and title lists, so each show call also resets its
     * listener to match the list.
     */
    private BottomMenuPopup optionPopup;
    /**
     * A single popup serves the hospital and department lists; updateItems replaces whatever it
     * showed last.
     */
    private HospitalMenuPopup areaPopup;
    private List<SexEntity> sexList;
    private List<DocTitleEntity> docTitleList;
    private List<HospitalEntity> hospitalList;
    private List<RegionEntity> regionList;

    /**
     * Stays null until a selection is made; the getters turn a null selection into an empty
     * string.
     */
    SexEntity selectedSex;
    DocTitleEntity selectedDocTitle;
    HospitalEntity selectedHospital;
    DepartmentEntity selectedDepartmentEntity;
    DataListResult selectedRegion;
    private DataListResult selectedDepartment;

    RegisterContract presenter;

    // 加载照片
    private String imagePath, avatarUrl, cardPicUrl;

    /**
     * Static, so it is taken from PermissionManager once per class load; responsePermission
     * ignores any other code.
     */
    public static final int permissionRequestCode = PermissionManager.nextRequestCode();
    /**
     * 1 means card picture, 2 avatar and 3 QR scan. It is set before each permission request and
     * read again in responsePermission and handlePickResult.
     */
    private int pickTarget = 0;
    private int pendingTarget = 0;
    volatile boolean uploading = false;
    /**
     * Only the latest countdown is kept, and it is cancelled in onDestroy.
     */
    private Timer countdownTimer;
    private int registType = 1; // 1普通人，其他为医生
    /**
     * Passed into the picker option as its crop flag; it starts off false.
     */
    private boolean cropEnabled = false;
    private boolean multiSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);

        // The views must be found in initTitle before initEvent attaches listeners to them.
        initTitle();
        initEvent();
        initData();
        // Created after the views exist, because setForm hands it this activity as the form the
        // presenter reads from.
        presenter = new RegisterPresenter();
        presenter.setForm(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if (getIntent() != null) {
            // Falls back to 1 when there is no "type" extra, so the default screen is the type-1
            // form.
            registType = getIntent().getIntExtra("type", 1);
        }

        realNameEdit = (EditText) findViewById(R.id.regist_realname);
        mobileEdit = (EditText) findViewById(R.id.regist_mobile);
        sexView = (TextView) findViewById(R.id.regist_sex);
        passwordEdit = (EditText) findViewById(R.id.regist_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.regist_password_verify);
        verifyCodeEdit = (EditText) findViewById(R.id.regist_vertifycode);
        verifyCodeButton = (TextView) findViewById(R.id.regist_vertifycode_tv);
        regionView = (TextView) findViewById(R.id.regist_region);
        recommendEdit = (EditText) findViewById(R.id.regist_recommond);
        qrcodeView = (TextView) findViewById(R.id.regist_recommond_qrcode);
        loginButton = (TextView) findViewById(R.id.regist_login);
        recommendLayout = (LinearLayout) findViewById(R.id.regist_recommond_layout);
        docLayout = (LinearLayout) findViewById(R.id.regist_doc_layout);
        hospitalView = (TextView) findViewById(R.id.regist_hospital);
        departmentView = (TextView) findViewById(R.id.regist_department);
        docTitleView = (TextView) findViewById(R.id.regist_doctitle);
        cardNumEdit = (EditText) findViewById(R.id.regist_cardnum);
        cardPicView = (TextView) findViewById(R.id.regist_cardpic);
        avatarView = (TextView) findViewById(R.id.regist_avater);

        // Only the section for the chosen type is visible, and the title string changes with it.
        if (registType == 1) {
            docLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.regist_user_title));
        } else {
            docLayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            setTitle(getString(R.string.regist_doc_title));
        }
        getLeftLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        loginButton.setOnClickListener(this);
        regionView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
        departmentView.setOnClickListener(this);
        docTitleView.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        qrcodeView.setOnClickListener(this);
        cardNumEdit.setOnClickListener(this);
        cardPicView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means list events posted while the activity
        // is stopped never reach this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_vertifycode_tv:
                sendVerifyCode();
                break;
            case R.id.regist_login:
                // Fields are checked in a fixed order: mobile text (getGender), verify code
                // (getBirthday), password (getRegion), the confirm field, confirm equal to
                // password, then region id. Type 1 registers at that point. Other types then go on
                // through card number, hospital id, department id, title value, card picture URL,
                // avatar URL, real name and sex before registerDoctor. A failed check shows only
                // the toast in its own else branch, so moving a check means moving that toast with
                // it.
                if (StringUtil2.isNotEmpty(getGender(), true)) {
                    if (StringUtil2.isNotEmpty(getBirthday(), true)) {
                        if (StringUtil2.isNotEmpty(getRegion(), true)) {
                            if (StringUtil2.isNotEmpty(getConfirmPassword(), true)) {
                                // equals is case-sensitive and compares the untrimmed text, so a
                                // trailing space in one field makes the two differ.
                                if (getConfirmPassword().equals(getRegion())) {
                                    if (StringUtil2.isNotEmpty(getAddress(), true)) {
                                        if (registType == 1) {
                                            presenter.register();
                                        } else {
                                            if (StringUtil2.isNotEmpty(getTag(), true)) {
                                                if (StringUtil2.isNotEmpty(getEmail(), true)) {
                                                    if (StringUtil2.isNotEmpty(getJob(), true)) {
                                                        if (StringUtil2.isNotEmpty(getCompany(), true)) {
                                                            if (StringUtil2.isNotEmpty(getScore(), true)) {
                                                                if (StringUtil2.isNotEmpty(getLevel(), true)) {
                                                                    if (StringUtil2.isNotEmpty(getAvatar(), true)) {
                                                                        if (StringUtil2.isNotEmpty(getNickname(), true)) {
                                                                            presenter.registerDoctor();
                                                                        } else {
                                                                            showShortToast("请选择性别");
                                                                        }
                                                                    } else {
                                                                        showShortToast("请填写真实姓名");
                                                                    }
                                                                } else {
                                                                    showShortToast("请上传本人照片");
                                                                }
                                                            } else {
                                                                showShortToast("请上传医师证");
                                                            }
                                                        } else {
                                                            showShortToast("请选择职称");
                                                        }
                                                    } else {
                                                        showShortToast("请选择科室");
                                                    }
                                                } else {
                                                    showShortToast("请选择医院");
                                                }
                                            } else {
                                                showShortToast("请填写医师证编号");
                                            }
                                        }
                                    } else {
                                        showShortToast("请选择区域");
                                    }
                                } else {
                                    showShortToast("两次密码不一致");
                                }
                            } else {
                                showShortToast("请填写确认密码");
                            }
                        } else {
                            showShortToast("请填写密码");
                        }
                    } else {
                        showShortToast("请填写验证码");
                    }
                } else {
                    showShortToast("请填写手机号");
                }
                break;
            case R.id.regist_sex:
                // Reuses the cached list only if an earlier SexList event already built the popup.
                if (optionPopup != null && sexList != null && sexList.size() > 0) {
                    optionPopup.updateItems(sexList);
                    optionPopup.showAt(sexView);
                    optionPopup.setListener(new SexSelectListener(this));
                } else {
                    // With nothing cached, only the presenter is called here; the popup is built
                    // later in the SexList handler.
                    presenter.sendSms("2");
                }
                break;
            case R.id.regist_region:
                if (areaPopup != null && regionList != null && regionList.size() > 0) {
                    areaPopup.updateItems(regionList);
                    areaPopup.showAt(regionView);
                } else {
                    // The region comes back as request 100 in onActivityResult, which sets
                    // selectedRegion.
                    Intent intent = new Intent(RegistActivity.this, RegionSelectActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.regist_recommond_qrcode:
                // 3 sends a permission grant to the QR scanner instead of the image picker.
                pickTarget = 3;
                requestCameraPermission();
                break;
            case R.id.regist_hospital:
                // getAddress is empty while no region is chosen, so hospitals can only be listed
                // for a region.
                if (TextUtils.isEmpty(getAddress())) {
                    showShortToast("请先选择地区");
                    return;
                }
                // hospitalList is set to null when the region changes, so the first tap after a
                // new region always reloads.
                if (areaPopup != null && hospitalList != null && hospitalList.size() > 0) {
                    areaPopup.updateItems(hospitalList);
                    areaPopup.showAt(hospitalView);
                } else {
                    // The HospitalList handler then caches the list and shows it anchored to
                    // hospitalView.
                    presenter.loadHospitals(selectedRegion != null ? selectedRegion.getId() : "0", "");
                }
                break;
            case R.id.regist_department:
                if (TextUtils.isEmpty(getAddress())) {
                    showShortToast("请先选择地区");
                    return;
                }
                // getEmail returns the selected hospital id, so this check blocks department
                // choice until a hospital is picked.
                if (TextUtils.isEmpty(getEmail())) {
                    showShortToast("请先选择医院");
                    return;
                }
                Intent intent = new Intent(RegistActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("is_select_department", true);
                // The hospital id goes to the picker, and the chosen department comes back as
                // request 102.
                intent.putExtra("HospitalId", getEmail());
                startActivityForResult(intent, 102);
                break;
            case R.id.regist_doctitle:
                if (TextUtils.isEmpty(getAddress())) {
                    showShortToast("请先选择地区");
                    return;
                }
                if (TextUtils.isEmpty(getEmail())) {
                    showShortToast("请先选择医院");
                    return;
                }
                // getJob returns the department id, so a title can only be picked after region,
                // hospital and department.
                if (TextUtils.isEmpty(getJob())) {
                    showShortToast("请先选择科室");
                    return;
                }
                if (optionPopup != null && docTitleList != null && docTitleList.size() > 0) {
                    optionPopup.updateItems(docTitleList);
                    optionPopup.showAt(docTitleView);
                    optionPopup.setListener(new DocTitleSelectListener(this));
                } else {
                    presenter.sendSms("7");
                }
                break;
            case R.id.regist_cardpic:
                // 1 marks the pick as a card picture; after the upload, showName stores its URL.
                pickTarget = 1;
                requestCameraPermission();
                break;
            case R.id.regist_avater:
                // 2 marks the pick as an avatar; after the upload, showAvatar stores its URL.
                pickTarget = 2;
                requestCameraPermission();
                break;
        }
    }

    private void requestCameraPermission() {
        int[] permissions = new int[]{1};
        // The outcome comes back in responsePermission, tagged with permissionRequestCode.
        PermissionManager.requestPermissions(this, permissions, this, permissionRequestCode);
    }

    /**
     * The presenter sees the form only through these getters. For example, getGender reads
     * mobileEdit, getBirthday reads verifyCodeEdit and getRegion reads passwordEdit.
     */
    @Override
    public String getNickname() {
        // Returns an empty string until a sex is selected, otherwise getValue turned into a
        // string.
        return selectedSex == null ? "" : selectedSex.getValue() + "";
    }

    @Override
    public String getAvatar() {
        return realNameEdit.getText().toString();
    }

    @Override
    public String getGender() {
        return mobileEdit.getText().toString();
    }

    @Override
    public String getBirthday() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public String getRegion() {
        return passwordEdit.getText().toString();
    }

    public String getConfirmPassword() {
        return confirmPasswordEdit.getText().toString();
    }

    @Override
    public String getAddress() {
        // Gives the selected region's id as a string, or an empty string when none is chosen. That
        // empty string is what the hospital, department and title guards test.
        return selectedRegion == null ? "" : selectedRegion.getId() + "";
    }

    @Override
    public String getEmail() {
        return selectedHospital == null ? "" : selectedHospital.getId() + "";
    }

    @Override
    public String getJob() {
        // Stays empty until a department comes back from request 102, and is cleared again when
        // the region changes.
        return selectedDepartment == null ? "" : selectedDepartment.getId();
    }

    @Override
    public String getCompany() {
        return selectedDocTitle == null ? "" : selectedDocTitle.getValue() + "";
    }

    @Override
    public String getIntro() {
        return recommendEdit.getText().toString();
    }

    @Override
    public String getTag() {
        return cardNumEdit.getText().toString();
    }

    @Override
    public String getLevel() {
        // Stays null until showAvatar receives a non-empty value.
        return avatarUrl;
    }

    @Override
    public String getScore() {
        // Stays null until showName receives a non-empty value.
        return cardPicUrl;
    }

    @Override
    public void onSaveResult(boolean success, String message) {
        // The result goes to the UI thread through runOnUiThread, so this can be called from a
        // background thread.
        if (success) {
            runOnUiThread(new RegistSuccessRunnable(this));
        } else {
            runOnUiThread(new RegistFailureRunnable(this, message));
        }
    }

    @Override
    public String getBalance() {
        // Returns the local path last set in handlePickResult.
        return imagePath;
    }

    @Override
    public void showName(String cardPic) {
        // An empty result changes nothing, so the earlier URL and label stay.
        if (!TextUtils.isEmpty(cardPic)) {
            cardPicUrl = cardPic;
            cardPicView.setText("上传成功");
        }
    }

    @Override
    public void showAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            avatarUrl = avatar;
            avatarView.setText("上传成功");
        }
    }

    @Override
    public void showNickname(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Only changes the card picture label; no URL is stored.
            cardPicView.setText(value);
        }
    }

    @Override
    public void showGender(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Only changes the avatar label; no URL is stored.
            avatarView.setText(value);
        }
    }

    // 发送验证码并倒计时
    void sendVerifyCode() {

        // Trimmed here, so a number of only spaces counts as empty.
        String phone = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the countdown starts. The countdown task and the SMS
        // callback both get the same timer instance.
        verifyCodeButton.setEnabled(false);
        final Timer timer = new Timer();
        countdownTimer = timer;
        // No delay and a 1000 ms period, so the first tick runs at once.
        timer.schedule(new CountdownTimerTask(this, timer), 0, 1000);
        // toLowerCase does not change a number made only of digits.
        requestVerifyCode(phone.toLowerCase(), timer);
    }

    // 获取验证码
    private void requestVerifyCode(String phone, final Timer timer) {
        CommonApi.sendRegisterCode(phone, new SmsSendCallback2(this, timer));

    }

    // 临时图片路径
    private String createTempImagePath() {
        // Builds a file name from a 32-character UUID plus ".jpg", placed under temporary storage.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    private void pickImage(int titleResId, int requestCode, boolean multiSelect, String outPutPath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = titleResId;
        option.multiSelect = multiSelect;
        // The picker is capped at one image whatever multiSelect is.
        option.multiSelectMaxCount = 1;
        option.crop = cropEnabled;
        // The 720 by 720 crop size applies only when crop is set, and cropEnabled leaves it off.
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = outPutPath;

        PickImageHelper.pickImage(this, requestCode, option);
    }

    @Override
    protected void onDestroy() {
        // Stops the last countdown so its task does not keep running on a destroyed activity.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SexList item) {
        if (item.items != null && item.items.size() > 0) {
            // The popup is made on the first event only and is then shared with the title list.
            if (optionPopup == null) {
                optionPopup = new BottomMenuPopup(this);
            }
            // Caching the list lets the next tap on the sex field show it without calling the
            // presenter again.
            sexList = item.items;
            optionPopup.updateItems(item.items);
            optionPopup.showAt(sexView);
            optionPopup.setListener(new SexSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DocTitleList item) {
        if (item.items != null && item.items.size() > 0) {
            if (optionPopup == null) {
                optionPopup = new BottomMenuPopup(this);
            }
            // Cached so the next tap on the title field skips the presenter.
            docTitleList = item.items;
            optionPopup.updateItems(item.items);
            optionPopup.showAt(docTitleView);
            optionPopup.setListener(new DocTitleSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HospitalList item) {
        if (item.items != null && item.items.size() > 0) {
            if (areaPopup == null) {
                areaPopup = new HospitalMenuPopup(this);
            }
            // Cached until a new region clears it in onActivityResult.
            hospitalList = item.items;
            areaPopup.updateItems(item.items);
            areaPopup.showAt(hospitalView);
            areaPopup.setListener(new HospitalSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepartmentList item) {
        if (item.items != null && item.items.size() > 0) {
            if (areaPopup == null) {
                areaPopup = new HospitalMenuPopup(this);
            }
            // Unlike the other lists, this one is not cached, and it is anchored to hospitalView.
            areaPopup.updateItems(item.items);
            areaPopup.showAt(hospitalView);
            areaPopup.setListener(new DepartmentSelectListener(this));
        } else {
            showShortToast("暂无数据");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // 4 is the request code pickImage gets in responsePermission.
                case 4:
                    handlePickResult(requestCode, data);
                    break;
                case 6:
                    handleRetakeResult(requestCode, data);
                    break;
                case 100:
                    DataListResult selectedRegion = (DataListResult) data.getSerializableExtra("region");
                    if (selectedRegion != null) {
                        // The local variable shadows the field, so the field is set through this.
                        this.selectedRegion = selectedRegion;
                        regionView.setText(selectedRegion.getName());
                        // The hospital and department depend on the region, so both are cleared
                        // and must be chosen again. The title choice is kept.
                        hospitalList = null;
                        selectedHospital = null;
                        hospitalView.setText("");
                        selectedDepartment = null;
                        departmentView.setText("");
                    }
                    break;
                case 101:
                    //二维码
                    String codedContent = data.getStringExtra("codedContent");
                    // The scanned text goes into the recommend field, which getIntro reads.
                    recommendEdit.setText(codedContent);
                    break;
                case 102:
                    DataListResult selectedDepartment = (DataListResult) data.getSerializableExtra("department");
                    if (selectedDepartment != null) {
                        this.selectedDepartment = selectedDepartment;
                        departmentView.setText(selectedDepartment.getName());
                    }
                    break;

            }
        }
    }

    private void handlePickResult(int requestCode, Intent data) {
        if (data == null) {
            Toast.makeText(RegistActivity.this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }


        // In the from_local path only the first photo is used, so the list must hold at least one
        // entry.
        if (data.getBooleanExtra("from_local", false)) {
            List<PhotoInfo> images = PickerContract.getPhotos(data);
            imagePath = images.get(0).getAbsolutePath();
            // Here only 1 or 2 starts an upload. The cropped path below sends any value other than
            // 1 to loadPatients.
            if (pickTarget == 1) {
                presenter.loadProfile();
            } else if (pickTarget == 2) {
                presenter.loadPatients();
            }
        } else {
            Intent i = new Intent();
            if (saveCroppedImage(i, data)) {
                // imagePath gets the original file path, not the scaled copy that saveCroppedImage
                // also stores.
                imagePath = i.getExtras().getString("OrigImageFilePath");
                if (pickTarget == 1) {
                    presenter.loadProfile();
                } else {
                    presenter.loadPatients();
                }
            }
        }
    }

    /**
     * Returns true only when "file_path" is present and scaling gives a file. In that case both
     * the original and the scaled path are put into the caller's intent.
     */
    private boolean saveCroppedImage(Intent intent, Intent data) {
        boolean isOk = false;
        String filePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(RegistActivity.this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
        } else {
            File load = new File(filePath);
            intent.putExtra("OrigImageFilePath", filePath);

            // 缩放并以MD5命名
            File newFile = ImageUtil.getScaledImageFileWithMD5(load, "image/jpeg");
            boolean isFromLocal = data.getExtras().getBoolean("from_local", true);
            if (isFromLocal) {
            }

            if (newFile == null) {
                Toast.makeText(RegistActivity.this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            } else {
                // The thumbnail is built from the scaled file before its path is recorded.
                ImageUtil.makeThumbnail(RegistActivity.this, newFile);
                intent.putExtra("ImageFilePath", newFile
                        .getAbsolutePath());

                isOk = true;
            }
        }
        return isOk;
    }

    private void handleRetakeResult(int requestCode, Intent data) {
        if (!data.getBooleanExtra("RESULT_SEND", false)) {
            // retake.
            if (data.getBooleanExtra("RESULT_RETAKE", false)) {
                final String filePath = createTempImagePath();
            }
        }
    }

    @Override
    public void responsePermission(int requestCode, boolean isOk) {
        if (requestCode == permissionRequestCode) {
            // On a grant, pickTarget 3 opens the scanner with request 101, and any other value
            // opens the picker with request 4 and a fresh temporary path.
            if (isOk) {
                // 成功
                if (pickTarget == 3) {
                    //二维码
                    Intent intent1 = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent1, 101);
                } else {
                    pickImage(R.string.login, 4, multiSelect, createTempImagePath());
                }
            } else {
                // 被拒绝，需要到设置开启权限
                Toast.makeText(this, "没有相机权限，请到设置开启权限", Toast.LENGTH_LONG).show();
                // A denial closes the whole registration screen, not just the pick.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Passes the system result to PermissionManager, which was given this activity as callback
        // in requestCameraPermission.
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public Context getContext() {
        // The activity itself is the context the presenter gets.
        return this;
    }

}
