/*
 * Carries a single id string, read only through its getter.
 */
package com.zenlevio.ywj.entity;

public class TreatAddEntity {
    private String id;

    public String getId() {
        return id;
    }
}
