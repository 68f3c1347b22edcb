/*
 * Runnable that starts an activity from a fragment on the UI thread. A null intent is ignored, a
 * negative request code uses startActivity, and any other code uses startActivityForResult, so the
 * result comes back to the fragment.
 */
package com.zenlevio.ywj.base;

import android.content.Intent;

class FragmentStarter implements Runnable{
    final BaseFragment fragment;
    final Intent intent;
    final int requestCode;

    FragmentStarter(BaseFragment fragment, Intent intent, int requestCode) {
        this.fragment = fragment;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (intent != null) {
            if (requestCode < 0) {
                fragment.startActivity(intent);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
