/*
 * Uploads one local file as a multipart form POST and reports the outcome through the task's
 * handler. execute checks the cancel state and the file, then realUploadFile builds the request
 * and queues it on the shared client, so results arrive later on a client callback thread. The
 * request body streams the file in chunks and updates the byte counters, sending a progress event
 * per chunk. pause and cancel both set the state and abort the in-flight call.
 */
package com.syvero.network.tooncloud;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class SCUploadTask extends SCTask {

    /**
     * Set once the request is queued; before that, pause and cancel only change the state.
     */
    private String mToken;
    private Call mRequestCall;

    public SCUploadTask(String url, String localPath, String token, SCHandler handler) {
        super(url, localPath, handler, true);
        this.mToken = token;
    }

    @Override
    public void execute() {
        // A task cancelled before it reached the executor reports the cancel immediately and makes
        // no network call.
        if (mState == State.CANCEL) {
            mHandler.sendCancelEvent(this);
            return;
        }

        File file = new File(this.localPath);
        if (file.exists()) {
            realUploadFile(file);
        } else {
            mHandler.sendFailEvent(this);
        }
    }

    /**
     * The state is set before the call is aborted, so a failure callback triggered by the abort
     * already sees the new state.
     */
    @Override
    public void pause() {
        super.pause();

        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();

        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    private RequestBody createRequestBody(final MediaType contentType, final File file) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            // Streams the file at most 4096 bytes per read. For a 10000-byte file read in full
            // chunks, mCurrentBytes goes 4096, 8192, 10000, with one progress event after each
            // write, and mTotalBytes is 10000 from the start.
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    mTotalBytes = remaining;
                    for (long readCount, current = 0L; (readCount = source.read(buf, 4096)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        mCurrentBytes = current;
                        mHandler.sendProgressEvent(SCUploadTask.this, mCurrentBytes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (source != null) {
                        try {
                            source.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };
    }

    private void realUploadFile(File file) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("pub", "1");
        String fileName = file.getName();
        // The suffix part carries the extension with its dot, for example .jpg for photo.jpg; a
        // name without a dot sends no suffix part.
        int index = fileName.lastIndexOf('.');
        if (index > -1) {
            multipartBuilder.addFormDataPart("suffix", fileName.substring(index));
        }
        multipartBuilder.addFormDataPart("file", file.getName(), createRequestBody(MediaType.parse("application/octet-stream"), file));
        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .header("stoken", mToken)
                .build();
        // The call is kept so pause and cancel can abort it; enqueue returns at once, so the
        // executor thread is freed while the upload runs.
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure whose message is Canceled, or any failure after cancel() set CANCEL,
                // is reported as a cancel rather than a fail.
                if ("Canceled".equals(e.getMessage()) || mState == State.CANCEL) {
                    setState(State.CANCEL);
                    mHandler.sendCancelEvent(SCUploadTask.this);
                    return;
                }
                setState(State.FAILED);
                mHandler.sendFailEvent(SCUploadTask.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is read before the status check, so the server's reply is available
                // through getResult for both the finish and the detailed-fail events.
                setResult(body == null ? null : body.string());
                // Codes up to 300 count as success and anything higher fails with the code, so 300
                // finishes while 301 fails.
                if (response.code() > 300) {
                    setState(State.FAILED);
                    mHandler.sendDetailFailEvent(SCUploadTask.this, response.code());
                } else {
                    setState(State.FINISH);
                    mHandler.sendFinishEvent(SCUploadTask.this);
                }
            }
        });
    }
}
