/*
 * Sink wrapper that forwards each write and reports the running byte count to the request body's
 * listener.
 */
package com.zenlevio.ywj.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class CountingSink extends ForwardingSink {

	final ProgressRequestBody progressBody;
	long bytesWritten = 0;
	long totalBytes = 0;

	CountingSink(ProgressRequestBody progressBody, Sink delegate) {
		super(delegate);
		this.progressBody = progressBody;
	}

	@Override
	public void write(Buffer source, long byteCount) throws IOException {
		// Bytes are counted only after the delegate accepts them, so a failing write throws before
		// any progress is reported.
		super.write(source, byteCount);
		// 总长度只在第一次写入时获取
		if (totalBytes == 0){
			totalBytes = progressBody.contentLength();
		}
		bytesWritten += byteCount;
		// done is true when the counts match. A 3000-byte body written as 2048 then 952 bytes
		// reports (2048, 3000, false), then (3000, 3000, true). If contentLength is -1, done stays
		// false.
		progressBody.listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
	}

}
