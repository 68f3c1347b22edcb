/*
 * Carries the VIPHistoryEntity type for Gson decoding of the history reply.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.VIPHistoryEntity;

class VipHistoryTypeToken extends TypeToken<VIPHistoryEntity> {
}
