/*
 * Carries the UserInfoEntity type for Gson; it has no generic parameters.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.UserInfoEntity;

class UserInfoTypeToken extends TypeToken<UserInfoEntity> {
}
