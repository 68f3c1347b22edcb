/*
 * Receives the outcome of a payment: success, still processing, or failure.
 */
package com.zenlevio.ywj.util;

public interface PayCallback {
    void onSuccess();

    void onProcess();

    void onFailure();
}
