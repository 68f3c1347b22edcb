/*
 * Carries List<HospitalEntity> as a reified type so Gson can decode hospital lists.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.HospitalEntity;

import java.util.List;

class HospitalListTypeToken extends TypeToken<List<HospitalEntity>> {
}
