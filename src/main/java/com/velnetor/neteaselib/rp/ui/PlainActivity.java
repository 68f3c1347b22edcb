package com.velnetor.neteaselib.rp.ui;

import android.widget.TextView;

import com.velnetor.neteaselib.R;

/** A red-packet screen in its plainest form: the title bar and one line of text. */
abstract class PlainActivity extends BaseActivity {
    TextView textView;

    abstract String title();

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_plain;
    }

    @Override
    public void initView() {
        textView = (TextView) findViewById(R.id.tv_plain);
        actionBarView.setTitle(title());
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
