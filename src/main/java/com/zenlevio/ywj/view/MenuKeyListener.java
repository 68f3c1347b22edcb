/*
 * Lets the menu key close a popup menu that is showing.
 */
package com.zenlevio.ywj.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * popup菜单按键监听器
 */
class MenuKeyListener implements View.OnKeyListener{
    final BaseMenuPopup menu;

    MenuKeyListener(BaseMenuPopup menu){this.menu = menu;}

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // onKey sees both the press and the release; the press closes the popup, so the release
        // finds it hidden and is not consumed. Other keys are never consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu.popupWindow.isShowing()) {
                menu.popupWindow.dismiss();
                consumed = true;
            }
        }
        return consumed;
    }
}
