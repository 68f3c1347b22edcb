/*
 * Click handler for one bottom tab. Tab 2 requires a login, tab 3 hides the title bar and every
 * other tab shows it, then selectTab switches to the tab.
 */
package com.zenlevio.ywj.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.common.CurrentPreference;

class TabClickListener implements View.OnClickListener{
    final BaseBottomActivity activity;
    final int index;

    TabClickListener(BaseBottomActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 2){
            // With an empty or null token, LoginActivity opens with request code 1001 and the tab
            // does not change.
            if (TextUtils.isEmpty(CurrentPreference.getInstance().getLoginResultEntity().getToken())){
                Intent intent = new Intent(activity,LoginActivity.class);
                activity.startActivityForResult(intent,1001);
                return;
            }
        }
        if (index == 3){
            // Needs the title layout found by initTitle; without it this throws
            // NullPointerException.
            activity.getTitleLayout().setVisibility(View.GONE);
        }else {
            activity.getTitleLayout().setVisibility(View.VISIBLE);
        }
        activity.selectTab(index);
    }
}
