/*
 * Handles a tap on a row of the region selection list. The isSelectHospital mode and the current
 * level decide whether the tapped item goes back to the caller or its id goes to the presenter.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlevio.ywj.adapter.BottomMenuItemListener;
import com.zenlevio.ywj.entity.DataListResult;

import java.io.Serializable;

class RegionItemClickListener implements BottomMenuItemListener {

    final RegionSelectActivity activity;

    RegionItemClickListener(RegionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // In hospital mode, level 2 returns the item under the "hospital" extra and closes the
        // screen. Level 1 calls presenter.showMessage with the item's id, and any other level
        // calls showError with it.
        if (activity.isSelectHospital) {
            if (activity.level == 2) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The item is cast to Serializable, so elements of currentItems must implement it
                // or the cast throws.
                intent.putExtra("hospital", (Serializable) activity.currentItems.get(position));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (activity.level == 1) {
                DataListResult dataListResult = activity.currentItems.get(position);
                // A null item sends "0" in place of an id.
                activity.presenter.showMessage(dataListResult != null ? dataListResult.getId() : "0", null);
            } else {
                DataListResult dataListResult = activity.currentItems.get(position);
                activity.presenter.showError(dataListResult != null ? dataListResult.getId() : "0");
            }
        } else {
            // In region mode, level 1 returns the item under the "region" extra, and deeper levels
            // pass its id to showError.
            if (activity.level == 1) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtra("region", (Serializable) activity.currentItems.get(position));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                DataListResult dataListResult = activity.currentItems.get(position);
                activity.presenter.showError(dataListResult != null ? dataListResult.getId() : "0");
            }
        }
    }
}
