package com.velnetor.neteaselib.rp.ui;

import android.os.Bundle;

/** Binding a card, step one; extra "realname" is the card holder. */
public class AddCardActivity extends PlainActivity {
    @Override
    String title() {
        return "添加银行卡";
    }

    @Override
    protected void initData(Bundle bundle) {
        textView.setText(getIntent().getStringExtra("realname"));
    }
}
