/*
 * Hosts the four bottom tabs (news, medical circle, service, mine) and keeps the title bar and a
 * red dot in step with them. onCreate asks for the overlay permission on Android M and later and
 * requests runtime permissions through PermissionManager. It also watches the IM online status,
 * which can force a logout, and registers a local receiver for push messages; onDestroy removes
 * both of these. A push whose extras carry type "accompany" sets a persisted "has_push" flag,
 * which drives the red dot for role 3 users. An OK result for request 1001 is held in a flag until
 * onResume, which then shows the title bar and switches to the service tab.
 */
package com.zenlevio.ywj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseBottomActivity;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.common.AppConfig;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.fragment.CircleFragment;
import com.zenlevio.ywj.fragment.MineFragment;
import com.zenlevio.ywj.fragment.NewsFragment;
import com.zenlevio.ywj.fragment.ServiceFragment;
import com.zenlevio.ywj.permission.PermissionCallback;
import com.zenlevio.ywj.permission.PermissionManager;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.zenlevio.ywj.util.StringUtil2;
import com.zenlevio.ywj.jpush.ExampleUtil;
import com.netease.nim.demo.avchat.AVChatAudio;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import org.json.JSONObject;

import android.content.BroadcastReceiver;

/**
 * 主界面<br/>
 */
public class MainActivity extends BaseBottomActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionCallback {
	public static boolean isStarted = false;

    /**
     * Taken from PermissionManager once when the class loads, so responsePermission can tell this
     * activity's own request from others.
     */
    private static final int permissionRequestCode = PermissionManager.nextRequestCode();
    /**
     * Indexed by tab position 0 to 3, in the same order as getTabIds and createFragment.
     */
    private static final String[] tabTitles = new String[]{"资讯", "医疗圈", "服务", "我的"};
    /**
     * Read by initTitle and onNewIntent to choose the tab and its title.
     */
    private int currentTab = 0;
    /**
     * Set by onActivityResult for request 1001 and cleared the first time onResume sees it.
     */
    private boolean pendingTabSwitch = false;
    /**
     * Time in ms of the last back press that showed the exit hint. Because it starts at 0, the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private ImageView redPoint;

    /**
     * SINGLE_TOP combined with CLEAR_TOP reuses an existing instance and removes the activities
     * above it. The call then reaches onNewIntent instead of creating a second main screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        // 悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The overlay permission is a settings toggle from API 23 on. When it is missing, the
            // user is sent to the system settings page, and the result comes back under
            // AVChatAudio's request code.
            if (!Settings.canDrawOverlays(instance)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + instance.getPackageName()));
                startActivityForResult(intent, AVChatAudio.OVERLAY_PERMISSION_REQ_CODE);
            }
        }
        // If the permissions are denied, responsePermission finishes this activity.
        requestAppPermissions();
        registerAuthObserver(true); // 注册异地登录监听
        registerMessageReceiver();  // 推送监听
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        getLeftLayout().setVisibility(View.INVISIBLE);
        setTitle(tabTitles[currentTab]);
        redPoint = (ImageView)findViewById(R.id.red_point);
        // Role 3 users see the red dot from the persisted "has_push" flag, which defaults to
        // false. Every other role has it hidden.
        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 3) {
            setRedPointVisible(PreferenceHelper.getInstance(MedicalApplication.getContext()).getBoolean("has_push", false));
        } else {
            setRedPointVisible(false);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when launch() finds an existing instance. It reselects the tab at currentTab and
        // restores that tab's title.
        super.onNewIntent(intent);
        selectTab(currentTab);
        setTitle(tabTitles[currentTab]);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (pendingTabSwitch) {
            pendingTabSwitch = false;
            // 我的 hid the title bar, and the tab click returned before showing it again.
            getTitleLayout().setVisibility(View.VISIBLE);
            // Index 2 is the service tab in both tabTitles and createFragment.
            selectTab(2);
        }
        // Checked again on every resume, so the dot reflects a flag that changed while another
        // screen was in front.
        if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 3) {
            setRedPointVisible(PreferenceHelper.getInstance(MedicalApplication.getContext()).getBoolean("has_push", false));
        } else {
            setRedPointVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        registerAuthObserver(false);
        // Relies on messageReceiver having been set by registerMessageReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * Needs redPoint, which initTitle finds. GONE is used rather than INVISIBLE so the hidden dot
     * takes no space.
     */
    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTabSelected(int position) {
        // position must be 0 to 3 to index tabTitles.
        setTitle(tabTitles[position]);
    }

    @Override
    protected int[] getTabIds() {
        return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2, R.id.llBottomTabTab3};
    }

    @Override
    protected int[][] getTabSelectViewIds() {
        return new int[][]{{R.id.ivBottomTabTab0, R.id.ivBottomTabTab1, R.id.ivBottomTabTab2, R.id.ivBottomTabTab3},
                {R.id.tvBottomTabTab0, R.id.tvBottomTabTab1, R.id.tvBottomTabTab2, R.id.tvBottomTabTab3}};
    }

    @Override
    public int getContainerId() {
        return R.id.flMainTabFragmentContainer;
    }

    @Override
    protected Fragment createFragment(int checkedId) {
        BaseFragment fragment;
        // Any position other than 1 to 3, including 0, falls through to the news fragment.
        switch (checkedId) {
            case 1:
                fragment = CircleFragment.createInstance();
                break;
            case 2:
                fragment = ServiceFragment.createInstance();
                break;
            case 3:
                fragment = MineFragment.createInstance();
                break;
            default:
                fragment = NewsFragment.createInstance();
                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Two back presses within 2000 ms exit the app. A first press at t=10000 shows the
                // hint and stores 10000. A second press at 11500 gives 1500, which is not over
                // 2000, so the task moves to the back and the process exits. A second press at
                // 12500 gives 2500 instead, so the hint is shown again.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime > 2000) {
                    showShortToast("再按一次退出");
                    lastBackPressTime = currentTime;
                    return true;
                } else {
                    moveTaskToBack(false);
                    System.exit(0);
                    return true;
                }
        }
        // Back is always consumed above, so only other keys reach super.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragments' own requests reach them through super with their codes decoded. Other
        // non-OK results are dropped. Code 1001 only sets a flag that onResume turns into a switch
        // to tab 2.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // 返回首页了可以去服务那里
                pendingTabSwitch = true;
            } else if ((requestCode & 0xffff0000) == 0) {
                // Reached only for OK results whose code has no bits above the low 16. For
                // example, 0x0005 passes and 0x10005 is skipped. currentFragment comes from the
                // base class.
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    // 动态权限申请相关
    private final int[] permissionFlags = new int[]{64, 32, 1, 16};

    @Override
    public void responsePermission(int requestCode, boolean isSuccessful) {
        // Only the result for this activity's own request code is handled. On denial, a long toast
        // says that file read/write permission is missing and must be enabled in settings, and
        // then the screen closes.
        if (requestCode == permissionRequestCode) {
            if (!isSuccessful) {
                Toast.makeText(this, "无文件读写权限可能无法运行，请到设置开启权限", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Forwards the grant results to PermissionManager, which received this activity as its
        // PermissionCallback in requestAppPermissions.
        PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    private void requestAppPermissions() {
        PermissionManager.requestPermissions(this, permissionFlags, this, permissionRequestCode);
    }

    /**
     * ***************************************** IM log out
     */
    private void registerAuthObserver(boolean register) {
        // In debug builds no observer is added, and onDestroy's call to remove it also does
        // nothing.
        if (!AppConfig.isDebug) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        }
    }

    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Only statuses that will not log back in on their own lead to a logout.
            if (status.wontAutoLogin()) {
                handleStatus(status);
            }
        }
    };

    private void handleStatus(StatusCode status) {
        // Clears the stored IM token first. A password error also shows a login-failed toast,
        // while any other such status is only logged as a kick.
        Preferences.saveUserToken("");

        if (status == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(MainActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        logoutAndRedirect();
    }

    /**
     * Removes the saved token and profile and replaces the in-memory login and user info with new
     * empty entities. It then logs out of IM and brings this main screen to the top before opening
     * the login screen over it.
     */
    private void logoutAndRedirect() {
        PreferenceHelper.getInstance(MedicalApplication.getContext()).remove("token");
        PreferenceHelper.getInstance(MedicalApplication.getContext()).remove("profile_info");
        CurrentPreference.getInstance().setLoginResultEntity(new LoginResultEntity());
        CurrentPreference.getInstance().setUserInfoEntity(new UserInfoEntity());
        LogoutHelper.logout();
        MainActivity.launch(MainActivity.this);
        LoginActivity.launch(this, true);
    }

    /**
     * Static nested class that keeps its own reference to the activity. It is registered through
     * LocalBroadcastManager, so it receives only in-app broadcasts.
     */
    public static class MessageReceiver extends BroadcastReceiver {

        final MainActivity activity;

        public MessageReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the action registered in registerMessageReceiver is handled. Any exception
                // thrown while reading the extras, such as a JSON parse error, ends in the empty
                // catch below.
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    if (!ExampleUtil.isEmpty(extras)) {
                        JSONObject extraJson = new JSONObject(extras);
                        String type = extraJson.optString("type");
                        // The flag is saved for any role, but only role 3 updates the screen now:
                        // the main red dot and, when the fragments array has four slots, the
                        // service fragment's own dot at index 2.
                        if (StringUtil2.isNotEmpty(type, true) && "accompany".equals(type)) {
                            PreferenceHelper.getInstance(MedicalApplication.getContext()).putBoolean("has_push", true);
                            if (CurrentPreference.getInstance().getLoginResultEntity().getRole() == 3) {
                                activity.setRedPointVisible(true);
                                if (activity.fragments.length == 4) {
                                    ((ServiceFragment) activity.fragments[2]).showRedPoint(true);
                                }
                            }
                            // showMsg stays empty unless the type is "accompany", in which case
                            // the logged message carries the raw extras.
                            showMsg.append("extras : " + extras + "\n");
                        }
                        Logger.info("MainActivity 接收到自定义消息：" ,  showMsg.toString());
                    }
                }
            } catch (Exception e){
            }
        }
    }

    //for receive customer msg from jpush server
    private MessageReceiver messageReceiver;
    /**
     * Must run before onDestroy, which unregisters the receiver stored here.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }
}
