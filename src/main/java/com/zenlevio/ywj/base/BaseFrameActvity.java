/*
 * Root activity that sets up the window, registers itself with AppManager and reacts to a
 * session-expiry broadcast. onCreate removes the title bar, styles the status and navigation bars
 * and records the activity. On back press, AppManager removes the activity and finishes it.
 * Between onResume and onPause it listens for the login-expired action; LoginBroadcast then clears
 * stored login data, opens LoginActivity and finishes the activity. The remaining lifecycle
 * overrides only log.
 */
package com.zenlevio.ywj.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenlevio.ywj.MedicalApplication;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.common.CurrentPreference;
import com.zenlevio.ywj.entity.LoginResultEntity;
import com.zenlevio.ywj.entity.UserInfoEntity;
import com.zenlevio.ywj.util.Logger;
import com.zenlevio.ywj.util.PreferenceHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Activity基类
 *
 */
public abstract class BaseFrameActvity extends AppCompatActivity {
        private SystemBarTintManager statusBarTint;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Window features must be requested before content is set, which subclasses do
                // after this onCreate returns.
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                initStatusBar();
                Logger.debug("lifescycle", "BaseActivity onCreate Invoke...");
                // Every subclass instance joins the AppManager list here.
                AppManager.getInstance().addActivity(this);
        }

        @Override
        public void setContentView(@LayoutRes int layoutResID) {
                super.setContentView(layoutResID);
        }

        @Override
        protected void onStart() {
                super.onStart();
                Logger.debug("lifescycle", "BaseActivity onStart Invoke...");
        }



        @Override
        protected void onRestart() {
                super.onRestart();
            Logger.debug("lifescycle", "BaseActivity onRestart Invoke...");
        }

        /**
         * Holds the receiver registered in the latest onResume, so onPause unregisters that same
         * object.
         */
        BaseFrameActvity.LoginBroadcast loginReceiver;
        @Override
        protected void onResume() {
                super.onResume();
                // A new receiver is registered on each resume and unregistered on pause, so only
                // the foreground activity reacts to "com.zenlevio.startlogin". From API 33 it is
                // not exported, so only this app's own broadcast reaches it.
                loginReceiver = new BaseFrameActvity.LoginBroadcast(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.zenlevio.startlogin");
                if (Build.VERSION.SDK_INT >= 33) {
                        registerReceiver(loginReceiver, filter, RECEIVER_NOT_EXPORTED);
                } else {
                        registerReceiver(loginReceiver, filter);
                }
            Logger.debug("lifescycle", "BaseActivity onResume Invoke...");
        }

        @Override
        protected void onPause() {
                super.onPause();
                // The field is null only if onPause runs before any onResume has set it.
                if (loginReceiver!=null)unregisterReceiver(loginReceiver);
            Logger.debug("lifescycle", "BaseActivity onPause Invoke...");
        }

        @Override
        protected void onStop() {
                super.onStop();
                Logger.debug("lifescycle", "BaseActivity onStop Invoke...");
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                Logger.debug("lifescycle", "BaseActivity onDestroy Invoke...");

        }

        @Override
        public void onLowMemory() {
                super.onLowMemory();
            Logger.debug("lifescycle", "BaseActivity onLowMemory Invoke...");
        }

        @Override
        public void onBackPressed() {
                // super.onBackPressed runs first; removeActivity then finishes the activity if it
                // is still in the AppManager list.
                super.onBackPressed();
            Logger.debug("lifescycle", "BaseActivity onBackPressed Invoke...");
            AppManager.getInstance().removeActivity(this);
        }





   /**
    * Called from onCreate before any subclass content is set; it is protected, so subclasses can
    * override the bar styling.
    */
   protected void initStatusBar() {
           Window win = getWindow();
           // From KitKat on, the status bar is made translucent before the tint manager is
           // created.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                   win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
           }
           statusBarTint = new SystemBarTintManager(this);
           // enable status bar tint
           statusBarTint.setStatusBarTintEnabled(true);
           // enable navigation bar tint
           statusBarTint.setNavigationBarTintEnabled(true);
           // set the status bar tint color
           statusBarTint.setStatusBarTintColor(this.getResources().getColor(R.color.title_bg));
           // On API 21 and later the translucent flag is cleared again. Content is laid out
           // beneath a transparent status bar that the window draws itself.
           if (Build.VERSION.SDK_INT>=21){
                   win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                   win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                   win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                   win.setStatusBarColor(Color.TRANSPARENT);
           }

   }

        public class  LoginBroadcast extends BroadcastReceiver{
                /**
                 * The activity used to start LoginActivity and then to be finished.
                 */
                final BaseFrameActvity activity;

                public LoginBroadcast(BaseFrameActvity activity) {
                        this.activity = activity;
                }

                @Override
                public void onReceive(Context context, Intent intent) {
                        // Session expired: shows a toast and opens LoginActivity. It clears the
                        // stored token, profile and user info and resets the in-memory entities, so
                        // TabClickListener sees an empty token. It also logs out of NIM, then
                        // finishes this activity.
                        if (intent.getAction().equals("com.zenlevio.startlogin")){
                                //[0]执行登出操作
                                //[1]页面跳转至登录页面
                                Toast.makeText(context,"登录失效，请重新登录",Toast.LENGTH_SHORT).show();
                                // LoginActivity is started from the activity, not from the
                                // receiver's context, with request code 0.
                                Intent loginIntent = new Intent(context, LoginActivity.class);
                                activity.startActivityForResult(loginIntent,0);
                                // Removes the "token", "profile_info" and "user_info" keys from
                                // preferences; the in-memory entities are replaced with empty ones
                                // in between.
                                PreferenceHelper.getInstance(MedicalApplication.getInstance()).remove("token");
                                PreferenceHelper.getInstance(MedicalApplication.getInstance()).remove("profile_info");
                                CurrentPreference.getInstance().setLoginResultEntity(new LoginResultEntity());
                                PreferenceHelper.getInstance(MedicalApplication.getInstance()).remove("user_info");
                                CurrentPreference.getInstance().setUserInfoEntity(new UserInfoEntity());
                                NIMClient.getService(AuthService.class).logout();
                                activity.finish();
                        }

                }
        }
}
