/*
 * News channel with an id, a name and an int bizType whose codes are not defined here.
 */
package com.zenlevio.ywj.entity;

public class NewsChannelEntity {
    private String id;
    private String name;
    private int bizType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBizType() {
        return bizType;
    }
}
