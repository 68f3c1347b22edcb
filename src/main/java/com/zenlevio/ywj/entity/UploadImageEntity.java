/*
 * Holds one path string, read only through its getter.
 */
package com.zenlevio.ywj.entity;

public class UploadImageEntity {
    private String path;

    public String getPath() {
        return path;
    }
}
