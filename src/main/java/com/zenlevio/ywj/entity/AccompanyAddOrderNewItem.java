/*
 * Name and price string of one order item, both read only through getters.
 */
package com.zenlevio.ywj.entity;

public class AccompanyAddOrderNewItem {
    private String name;
    private String rmb;

    public String getName() {
        return name;
    }

    public String getRmb() {
        return rmb;
    }
}
