/*
 * Upload progress callback; done is true once the bytes written equal the total bytes.
 */
package com.zenlevio.ywj.http;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalBytes, boolean done);
}
