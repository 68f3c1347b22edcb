/*
 * Hospital id and name; it is serializable through BaseModel, like department and title.
 */
package com.zenlevio.ywj.entity;

public class HospitalEntity extends BaseModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
