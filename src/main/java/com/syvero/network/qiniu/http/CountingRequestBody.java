/*
 * Decorates an OkHttp request body so that writing goes through a forwarding sink. Chunk by chunk,
 * that sink asks the cancellation handler whether to stop and tells the progress handler the
 * running byte count against the content length. Length and media type come straight from the
 * wrapped body.
 */
package com.syvero.network.qiniu.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body, reporting the bytes written to a {@link ProgressHandler} and stopping
 * when the {@link CancellationHandler} says so.
 */
public final class CountingRequestBody extends RequestBody {


    private final RequestBody body;
    private final ProgressHandler progress;
    private final CancellationHandler cancellationHandler;

    public CountingRequestBody(RequestBody body, ProgressHandler progress, CancellationHandler cancellationHandler) {
        this.body = body;
        this.progress = progress;
        this.cancellationHandler = cancellationHandler;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made on every writeTo, so the count starts at zero each time the
        // body is written, including a repeat.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        body.writeTo(bufferedSink);
        // The flush pushes bytes still held in the Okio buffer through the counting sink; without
        // it, the tail of the body might not reach the delegate or be counted.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private int bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // With neither handler set, the chunk is forwarded with no check or counting.
            if (cancellationHandler == null && progress == null) {
                super.write(source, byteCount);
                return;
            }
            // Cancellation is checked before a chunk is forwarded, so a cancelled transfer sends
            // none of that chunk.
            if (cancellationHandler != null && cancellationHandler.isCancelled()) {
                throw new CancellationHandler.CancellationException();
            }
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (progress != null) {
                // Reports the running total against the whole length: chunks of 8192 and 8192 of a
                // 20000-byte body report 8192/20000, then 16384/20000. An unknown length of -1 is
                // passed on as -1.
                progress.onProgress(bytesWritten, (int) contentLength());
            }
        }
    }
}
