/*
 * Response model whose cityList holds City entries with areacode and areaname.
 */
package com.velnetor.neteaselib.wallet.http.model;

import com.velnetor.neteaselib.base.model.BaseModel;

import java.util.List;

public class CityListModel extends BaseModel {
    public List<City> cityList;
}
