/*
 * Runs when a payment method is picked in the pay dialog. It stores the method's type as the
 * activity's titleRes and calls the presenter's showDate with the id of the category tapped
 * earlier and that type.
 */
package com.zenlevio.ywj.activity;

import android.view.View;

import com.zenlevio.ywj.entity.BaseModel;
import com.zenlevio.ywj.entity.PayEntity;
import com.zenlevio.ywj.view.OnMenuSelectedListener;

class VipPayListener implements OnMenuSelectedListener {
    final VipCategoryItemClickListener parent;
    final int position1;

    VipPayListener(VipCategoryItemClickListener parent, int position) {
        this.parent = parent;
        position1 = position;
    }
    @Override
    public void selected(View v, BaseModel item, int position) {
        PayEntity entity = (PayEntity) item;
        parent.activity.titleRes = entity.getType();
        // The position argument here is the item's index in the pay menu, so the category is
        // looked up through position1, the index kept when the category was tapped.
        parent.activity.presenter.showDate(parent.activity.categories.get(position1).getId(), parent.activity.titleRes);
    }
}
