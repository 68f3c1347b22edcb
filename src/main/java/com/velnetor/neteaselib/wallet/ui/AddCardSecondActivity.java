/*
 * Plain wallet screen with the same add-card title and nothing else.
 */
package com.velnetor.neteaselib.wallet.ui;

public class AddCardSecondActivity extends PlainActivity {
    @Override
    String title() {
        return "添加银行卡";
    }
}
