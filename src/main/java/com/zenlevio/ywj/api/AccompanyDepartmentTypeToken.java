package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.AccompanyDepartmentEntity;

import java.util.List;

/**
 * Captures List<AccompanyDepartmentEntity> as a runtime Type so Gson can decode department arrays.
 */
class AccompanyDepartmentTypeToken extends TypeToken<List<AccompanyDepartmentEntity>> {
}
