/*
 * Plain wallet screen that only supplies its title to the shared layout.
 */
package com.velnetor.neteaselib.wallet.ui;

public class IdentityAuthenActivity extends PlainActivity {
    @Override
    String title() {
        return "身份验证";
    }
}
