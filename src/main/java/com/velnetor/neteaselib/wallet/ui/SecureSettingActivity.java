/*
 * Plain wallet screen; refreshPwdState replaces its text line with a fixed message.
 */
package com.velnetor.neteaselib.wallet.ui;

public class SecureSettingActivity extends PlainActivity {
    @Override
    String title() {
        return "安全设置";
    }

    public void refreshPwdState() {
        textView.setText("已设置支付密码");
    }
}
