package com.zenlevio.ywj.entity;

/**
 * One star of a rating row: lit or not.
 */
public class PopupWindowEntity {
    private boolean flag;

    public PopupWindowEntity(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
