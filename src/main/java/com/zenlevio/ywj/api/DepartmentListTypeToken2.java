/*
 * Subclasses TypeToken so getType() returns List<TwoLevelDepartmentEntity> for Gson at runtime;
 * owner keeps the DepartmentListCallback2 that creates it.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.TwoLevelDepartmentEntity;

import java.util.List;

// this is just type decl
class DepartmentListTypeToken2 extends TypeToken<List<TwoLevelDepartmentEntity>> {
    final DepartmentListCallback2 owner;
    DepartmentListTypeToken2(DepartmentListCallback2 owner) { this.owner = owner; }
}
