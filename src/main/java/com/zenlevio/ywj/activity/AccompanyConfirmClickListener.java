/*
 * Returns the products ticked in the accompany item adapter to the screen that started the
 * selection, as the activity result, and then closes the selection screen.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * 选择确认监听
 */
class AccompanyConfirmClickListener implements View.OnClickListener {

    final AccompanyItemSelectActivity activity;

    AccompanyConfirmClickListener(AccompanyItemSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is kept in activity.items before it is packed, so the field and the
        // returned "items" extra hold the same list. The cast fails at runtime unless that list's
        // actual type is Serializable.
        activity.items = activity.adapter.getSelectedProducts();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("items", (Serializable) activity.items);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
