/*
 * Carries List<DepartmentEntity> as a reified type so Gson decodes each element.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DepartmentEntity;

import java.util.List;

class DepartmentListTypeToken extends TypeToken<List<DepartmentEntity>> {
}
