/*
 * Exposes List<HospitalEntity> as a runtime Type for Gson through getType(); owner holds the
 * HospitalListCallback2 passed in.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.HospitalEntity;

import java.util.List;

// this is just type decl
class HospitalListTypeToken2 extends TypeToken<List<HospitalEntity>> {
    final HospitalListCallback2 owner;
    HospitalListTypeToken2(HospitalListCallback2 owner) { this.owner = owner; }
}
