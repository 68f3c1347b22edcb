package com.velnetor.neteaselib.wallet.http.model;

/** A province as the deposit info lists it. */
public class ProvinceModel extends Province {
}
