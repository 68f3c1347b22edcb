/*
 * Returns the category chosen in MenuActivity's left column when the confirm view is tapped. It
 * toasts the id, sends it back under "category" with RESULT_OK and finishes the activity.
 */
package com.zenlevio.ywj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class ConfirmClickListener implements android.view.View.OnClickListener {

    final MenuActivity activity;

    ConfirmClickListener(MenuActivity menuactivity) {
        activity = menuactivity;
    }

    public void onClick(View view) {
        // A null selection means no left item has been tapped yet, so the tap does nothing and the
        // screen stays open.
        if (activity.selectedCategory != null) {
            Toast.makeText(activity, (new StringBuilder()).append(" category = ").append(activity.selectedCategory.getId()).toString(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("category", activity.selectedCategory.getId());
            // Only the id is returned. The right-item path also sends a name.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
