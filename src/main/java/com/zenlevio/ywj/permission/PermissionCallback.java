/*
 * Receives a request's code and whether every requested permission ended up granted.
 */
package com.zenlevio.ywj.permission;

public interface PermissionCallback {
    void responsePermission(int requestCode, boolean accepted);
}
