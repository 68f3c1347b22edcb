/*
 * Shows text passed in the intent, with the title and confirm button chosen by the "type" extra.
 * initTitle reads every extra and configures the views, then initEvent attaches
 * CommonHelpClickListener to the button; initData adds nothing.
 */
package com.zenlevio.ywj.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.base.BaseActivity;

/**
 * 通用介绍
 */
public class CommonHelpActivity extends BaseActivity {

    // 确认按钮
    private Button confirmButton;
    // 详情内容
    private TextView contentView2;
    int type;
    // UserType
    int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonhelp_layout);
        initTitle();
        initEvent();
        initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        confirmButton = (Button) findViewById(R.id.common_confirm_agree);
        confirmButton.setText("同意");
        // getExtras returns null when the intent carries no extras, so the launching intent must
        // carry some. A missing "type" reads as 0, which matches no case and sets no title here.
        type = getIntent().getExtras().getInt("type");
        userType = getIntent().getExtras().getInt("userType");
        boolean showBtn = getIntent().getBooleanExtra("showBtn", true);
        String content = getIntent().getExtras().getString("content");
        // Types 1 to 5 pick the title, and types 3 and 4 share the about title. Only type 1
        // honours "showBtn", hiding the button when it is false. Type 4 always hides the button
        // while relabelling it. Types 2, 3 and 5 keep the visible button with the agree label set
        // above.
        switch (type) {
            case 1:
                setTitle(getString(R.string.mine_vipprotocol));
                if (!showBtn) {
                    confirmButton.setVisibility(View.GONE);
                }
                confirmButton.setText("同意");
                break;
            case 2:
                setTitle(getString(R.string.mine_statement));
                break;
            case 3:
                setTitle(getString(R.string.mine_about));
                break;
            case 4:
                setTitle(getString(R.string.mine_about));
                confirmButton.setVisibility(View.GONE);
                confirmButton.setText("确定");
                break;
            case 5:
                setTitle(getString(R.string.mine_userprotocol));
                break;
        }
        contentView2 = (TextView) findViewById(R.id.activity_content_tv);
        // ScrollingMovementMethod lets long content scroll inside the text view itself.
        contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView2.setText(content);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        confirmButton.setOnClickListener(new CommonHelpClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();

    }
}
