/*
 * Exposes List<NewsChannelEntity> as a runtime Type for Gson through getType(); owner keeps the
 * creating NewsChannelListCallback.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.NewsChannelEntity;

import java.util.List;

// this is just type decl
class NewsChannelListTypeToken extends TypeToken<List<NewsChannelEntity>> {
    final NewsChannelListCallback owner;
    NewsChannelListTypeToken(NewsChannelListCallback owner) { this.owner = owner; }
}
