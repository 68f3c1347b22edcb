/*
 * Leaves the splash screen. It first loads stored settings into the CurrentPreference singleton,
 * so they are in place before MainActivity opens, then starts MainActivity and finishes the
 * splash.
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;

import com.zenlevio.ywj.common.CurrentPreference;

class SplashJumpRunnable implements Runnable {

    final SplashAcivity activity;

    SplashJumpRunnable(SplashAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CurrentPreference.getInstance().loadFromPreferences();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
