/*
 * Holds a SexEntity list in a public field set by the constructor.
 */
package com.zenlevio.ywj.list;

import com.zenlevio.ywj.entity.SexEntity;

import java.util.List;

public class SexList {
    public List<SexEntity> items;

    public SexList(List<SexEntity> items) {
        this.items = items;
    }
}
