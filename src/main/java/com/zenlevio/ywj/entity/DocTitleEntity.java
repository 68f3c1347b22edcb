/*
 * Label and value strings of a title; it is serializable through BaseModel.
 */
package com.zenlevio.ywj.entity;

public class DocTitleEntity extends BaseModel {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
