package com.netease.nrtc.utility.fieldtype;

/** Marks a value kind: a list of values of the element type. */
public final class MapArray {
    private MapArray() {
    }
}
