/*
 * Parses a JSON string reply into a list of SexEntity with the shared Gson and posts it on the
 * default EventBus as a SexList. On failure it posts a DocTitleList holding null instead, so
 * subscribers of that event must accept null.
 */
package com.zenlevio.ywj.presenter;

import android.text.TextUtils;

import com.zenlevio.ywj.api.ApiCallback;
import com.zenlevio.ywj.entity.SexEntity;
import com.zenlevio.ywj.list.DocTitleList;
import com.zenlevio.ywj.list.SexList;
import com.zenlevio.ywj.util.GsonProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class SexListCallback2 extends ApiCallback<String> {
  final AvatarPresenter presenter;

  SexListCallback2(AvatarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onFailure(String code, String msg) {
    EventBus.getDefault().post(new DocTitleList(null));
  }

  @Override public void onCompleted(String sexEntities) {
    onSexListLoaded(sexEntities);
  }

  public void onSexListLoaded(String body1) {
    // A null or empty body posts no event at all.
    if (!TextUtils.isEmpty(body1)) {
      // A subclass of TypeToken keeps the generic type List<SexEntity>, which a plain class
      // literal would lose to erasure.
      List<SexEntity> sexEntities = (List<SexEntity>) GsonProvider.getGson()
          .fromJson(body1, new SexListTypeToken(this).getType());
      EventBus.getDefault().post(new SexList(sexEntities));
    }
  }
}
