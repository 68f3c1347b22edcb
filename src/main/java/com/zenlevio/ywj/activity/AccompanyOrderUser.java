/*
 * Shows the name and id of one accompany order user, taken from an AccompanyOrderUserEntity passed
 * as a serializable extra under "AccompanyOrderUser".
 */
package com.zenlevio.ywj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;
import com.zenlevio.ywj.entity.AccompanyOrderUserEntity;

public class AccompanyOrderUser extends BaseActivity {

    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accompany_order_user_layout);
        initTitle();
        initData();
        initEvent();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitle("陪护信息");
        avatarView = (ImageView) findViewById(R.id.accompany_order_user_item_img);
        nameView = (TextView) findViewById(R.id.accompany_order_user_item_name);
        phoneView = (TextView) findViewById(R.id.accompany_order_user_item_phone);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // initData depends on initTitle having run first, because it writes into the views found
        // there. Without this extra the entity is null and the first setText call throws.
        AccompanyOrderUserEntity userEntity = (AccompanyOrderUserEntity) intent.getSerializableExtra("AccompanyOrderUser");
        nameView.setText(userEntity.getRealName());
        // The phone view is filled from getUserId, not from a separate phone value.
        phoneView.setText(userEntity.getUserId());
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }
}
