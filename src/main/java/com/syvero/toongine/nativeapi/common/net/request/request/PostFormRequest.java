/*
 * Builds a multipart form from the text parameters followed by the files. It then wraps the form
 * in a request body that counts bytes as OkHttp writes them and reports the fraction sent to the
 * callback. The wrapper passes the content type and length straight through, so only writeTo
 * behaves differently.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A multipart POST of files and fields, telling the callback how much of it has been sent.
 */
public class PostFormRequest extends OkHttpRequest {

    /**
     * Every file is sent as raw bytes with this type, whatever its extension.
     */
    private static final MediaType STREAM = MediaType.get("application/octet-stream");

    /** One file of the form. */
    public static class FileInput {
        final String key;
        final String filename;
        final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    private final List<FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                           List<FileInput> files) {
        super(url, tag, params, headers);
        this.files = files;
    }

    @Override
    public Request generateRequest(final MyCallBack callback) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        // Files come after the fields in the body. The list must not be null; the builder always
        // passes one.
        for (FileInput input : files) {
            multipart.addFormDataPart(input.key, input.filename, RequestBody.create(STREAM, input.file));
        }
        final RequestBody body = multipart.build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The total is the whole multipart length, boundaries and part headers included,
                // so progress reaches 1.0 only when the entire body has been written.
                final long total = contentLength();
                // A new counting sink is made on every write, so a retried upload starts its
                // progress from 0 again. The buffer in front of it means the multipart writer
                // writes through the counter.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counted only after the write returns, so bytes that fail to write are
                        // never reported as sent.
                        super.write(source, byteCount);
                        written += byteCount;
                        // Nothing is reported when the length is unknown (-1) or zero, which
                        // avoids dividing by it. Example: 4096 of 16384 bytes reports 0.25.
                        if (callback != null && total > 0) {
                            callback.inProgress(written * 1.0f / total, total);
                        }
                    }
                });
                body.writeTo(counting);
                // Flushing pushes the last buffered bytes through the counter, so the final report
                // arrives before writeTo returns.
                counting.flush();
            }
        };
        return newBuilder().post(counted).build();
    }
}
