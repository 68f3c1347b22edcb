/*
 * Plain wallet screen whose single text line can show a name and ID number joined by a space.
 */
package com.velnetor.neteaselib.wallet.ui;

public class AccountInfoActivity extends PlainActivity {
    @Override
    String title() {
        return "我的账户";
    }

    public void showIdentityInfo(String name, String idCardNum) {
        textView.setText(name + " " + idCardNum);
    }
}
