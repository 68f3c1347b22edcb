/*
 * Subclasses TypeToken so that Gson receives CircleRecruitmentEntity as the target type in
 * CircleRecruitmentCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.CircleRecruitmentEntity;

class CircleRecruitmentToken extends TypeToken<CircleRecruitmentEntity> {
    final CircleRecruitmentCallback outer;
    CircleRecruitmentToken(CircleRecruitmentCallback outer) {
        this.outer = outer;
    }
}
