/*
 * Holds a HospitalEntity list in a public field set by the constructor.
 */
package com.zenlevio.ywj.list;

import com.zenlevio.ywj.entity.HospitalEntity;

import java.util.List;

public class HospitalList {
    public List<HospitalEntity> items;

    public HospitalList(List<HospitalEntity> items) {
        this.items = items;
    }
}
