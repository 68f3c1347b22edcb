package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.DocsEntity;

/**
 * Resolves to the plain DocsEntity type; AccompanyDocsCallback uses it for decoding.
 */
class AccompanyDocsTypeToken extends TypeToken<DocsEntity> {
}
