/*
 * Payment option that the caller builds through setters: an int drawable, a name, a money string
 * and an int type.
 */
package com.zenlevio.ywj.entity;

public class PayEntity extends BaseModel {
    /**
     * drawable and type are plain ints with no range checks; when never set they read 0.
     */
    private int drawable;
    private String name;
    private String money;
    private int type;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
