/*
 * Carries the generic type List<ContactsEntity> for Gson, which erasure would otherwise lose;
 * owner stores the callback that creates it.
 */
package com.zenlevio.ywj.api;

import com.google.gson.reflect.TypeToken;
import com.zenlevio.ywj.entity.ContactsEntity;

import java.util.List;

// this is just type decl
class ContactsListTypeToken extends TypeToken<List<ContactsEntity>> {
    final ContactsListCallback owner;
    ContactsListTypeToken(ContactsListCallback owner) { this.owner = owner; }
}
