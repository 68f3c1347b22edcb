package com.velnetor.neteaselib.wallet.ui;

import android.view.View;
import android.widget.TextView;

import com.velnetor.neteaselib.R;
import com.velnetor.neteaselib.base.view.TitleBar;

/** A wallet screen in its plainest form: the title bar, one line of text and a content area. */
abstract class PlainActivity extends BaseActivity {
    TextView textView;

    abstract String title();

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_plain;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textView = (TextView) findViewById(R.id.tv_plain);
        titleBar.setTitle(title());
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
