/*
 * Plain holder of a province's areacode and areaname strings.
 */
package com.velnetor.neteaselib.wallet.http.model;

public class Province {
    public String areacode;
    public String areaname;
}
