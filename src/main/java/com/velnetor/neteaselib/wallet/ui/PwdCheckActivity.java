/*
 * Plain wallet screen that only supplies its title to the shared layout.
 */
package com.velnetor.neteaselib.wallet.ui;

public class PwdCheckActivity extends PlainActivity {
    @Override
    String title() {
        return "验证原密码";
    }
}
