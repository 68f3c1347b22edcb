/*
 * Provides List<RegionEntity> as a Type for Gson through getType(); owner stores the
 * RegionListCallback3 that creates it.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.RegionEntity;

import java.util.List;

// this is just type decl
class RegionListTypeToken2 extends TypeToken<List<RegionEntity>> {
    final RegionListCallback3 owner;
    RegionListTypeToken2(RegionListCallback3 owner) { this.owner = owner; }
}
