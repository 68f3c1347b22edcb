package com.netease.nrtc.utility.fieldtype;

/** Marks a value kind: a single scalar of the element type. */
public final class IntMapArray {
    private IntMapArray() {
    }
}
