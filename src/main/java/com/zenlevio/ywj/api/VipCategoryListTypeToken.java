/*
 * Carries List<VIPCategoryEntity> as a reified type so Gson decodes each category.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.VIPCategoryEntity;

import java.util.List;

class VipCategoryListTypeToken extends TypeToken<List<VIPCategoryEntity>> {
}
