/*
 * Exposes an item's name, type and status, plus a way to show a message.
 */
package com.zenlevio.ywj.mvp.view;

public interface ItemView {
    void showMessage(String msg);

    String getItemName();

    int getItemType();

    int getItemStatus();
}
