/*
 * Carries List<DataListResult> as a reified type for Gson decoding of summaries.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DataListResult;

import java.util.List;

class HospitalSummaryListTypeToken extends TypeToken<List<DataListResult>> {
}
