/*
 * Plain holder of a city's areacode and areaname strings.
 */
package com.velnetor.neteaselib.wallet.http.model;

public class City {
    public String areacode;
    public String areaname;
}
