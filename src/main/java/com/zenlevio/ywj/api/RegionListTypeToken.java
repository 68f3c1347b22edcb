/*
 * Carries List<DataListResult> as a reified type for decoding region lists.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DataListResult;

import java.util.List;

class RegionListTypeToken extends TypeToken<List<DataListResult>> {
}
