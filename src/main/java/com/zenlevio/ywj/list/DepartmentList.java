/*
 * Wraps a department list as one EventBus event type; AccompanyOrderActivity's subscriber reads
 * its items field.
 */
package com.zenlevio.ywj.list;

import com.zenlevio.ywj.entity.DepartmentEntity;

import java.util.List;

public class DepartmentList {
    public List<DepartmentEntity> items;

    public DepartmentList(List<DepartmentEntity> items) {
        this.items = items;
    }
}
