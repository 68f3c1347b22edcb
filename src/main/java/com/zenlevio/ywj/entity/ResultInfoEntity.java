/*
 * A result model that adds nothing beyond the fields of BaseModel.
 */
package com.zenlevio.ywj.entity;

public class ResultInfoEntity extends BaseModel {
}
