/*
 * A text label paired with an int value; the recruitment model uses it as its payment.
 */
package com.zenlevio.ywj.entity;

public class CirclePriceEntity {
    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
