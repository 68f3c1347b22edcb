/*
 * Request body that wraps another body and reports upload progress. Content type and length come
 * from the delegate, and writeTo sends the delegate's output through a CountingSink that calls the
 * listener.
 */
package com.zenlevio.ywj.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度条回传的请求体
 */
public class ProgressRequestBody extends RequestBody {

	private final RequestBody delegate;
	final ProgressListener listener;
	private BufferedSink bufferedSink;

	public ProgressRequestBody(RequestBody delegate, ProgressListener listener){
		this.delegate = delegate;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return delegate.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return delegate.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// Each writeTo builds a new CountingSink, so a repeated write starts counting again from
		// zero.
		bufferedSink = Okio.buffer(wrapSink(sink));
		delegate.writeTo(bufferedSink);
		// Flushing pushes the buffered tail through the CountingSink; without it the final
		// progress callback could be missing.
		bufferedSink.flush();
	}

	private Sink wrapSink(Sink sink){
		return new CountingSink(this, sink);
	}

}
