/*
 * Shows the splash layout, and one second later runs SplashJumpRunnable with this activity.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.os.Handler;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;

public class SplashAcivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_layout);

        initTitle();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
    }

    @Override
    public void initData() {
        super.initData();
        // The handler is bound to the main looper because onCreate runs there; the runnable fires
        // after 1000 ms.
        new Handler().postDelayed(new SplashJumpRunnable(this),1000);
    }
}
