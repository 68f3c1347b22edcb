/* Stand-in for the IM UI kit (not served): kinds of stored files, each in its own folder. */
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_TEMP("temp/");

    final String path;

    StorageType(String path) {
        this.path = path;
    }
}
