/*
 * Uploads a local file to mUrl in resumable slices. getUploadBlock reads the next slice from the
 * offset saved in a ContinueTaskRecord, and realUploadFile posts it as a multipart form with the
 * stoken header. When a successful reply carries neither pubUrl nor stoid and its offset is below
 * the file size, the task saves that offset and calls execute again for the next slice. The record
 * keyed by taskId lets a new task resume where an earlier one stopped. Every outcome goes out as
 * an SCHandler event, and pause and cancel stop the in-flight call held in mRequestCall.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvero.network.tooncloud.base.ContinueTaskRecord;
import com.syvero.network.tooncloud.request.SCContinueUploadBean;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.FileUtils;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.network.tooncloud.utils.Sha256Utils;
import com.syvero.network.utils.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

/**
 * <p>title:</p>
 * <p>Description:通过sc上传</p>
 */
public class SCContinueUploadTask extends SCTask {

    /**
     * The request for the block now in flight, replaced for each block; pause and cancel cancel
     * it.
     */
    Call mRequestCall = null;
    String mToken;
    File mFile;
    /**
     * Resume record for taskId; it stays null until getUploadBlock creates one, unless a record
     * was already saved.
     */
    ContinueTaskRecord mBean = null;

    public SCContinueUploadTask(String url, String localPath, String token, SCHandler handler) {
        super(url, localPath, handler, true);
        mBean = ContinueTaskRecord.getContinueRecord(taskId);
        mFile = new File(localPath);
        mTotalBytes = mFile.length();
        // A saved record means an earlier run got part way, so progress starts at its offset and
        // the state at PAUSE; otherwise progress is 0 and the state is INIT.
        mCurrentBytes = (mBean != null ? mBean.getOffset() : 0);
        mState = (mBean != null ? State.PAUSE : State.INIT);
        this.mToken = token;
    }

    @Override
    public void execute() {
        // A cancel that arrives between blocks stops the chain here, because each successful block
        // calls execute again.
        if (mState != State.CANCEL) {
            SCContinueUploadBean params = getUploadBlock();
            // null means reading or hashing the slice threw.
            if (params == null) {
                setState(State.FAILED);
                mHandler.sendFailEvent(this);
                return;
            }
            realUploadFile(params);
        } else {
            mHandler.sendCancelEvent(this);
        }
    }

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

    /**
     * Wraps the block bytes so that progress is counted as OkHttp writes them.
     */
    private RequestBody createRequestBody(final MediaType contentType, final byte[] bytes) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return (bytes != null ? bytes.length : 0);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
                // The whole block is added at once, so there is one progress event per block; for
                // example, a 1,048,576-byte block at offset 1 moves progress from 1 to 1,048,577.
                mCurrentBytes += bytes.length;
                mHandler.sendProgressEvent(SCContinueUploadTask.this, mCurrentBytes);
            }
        };
    }


    private void realUploadFile(SCContinueUploadBean params) {
        // okhttp
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        try {
            // The form fields come from the bean's toGetMap; the block itself follows them as the
            // "file" part.
            Map<String, Object> map = params.toGetMap();
            for (String key : map.keySet()) {
                builder.addFormDataPart(key, map.get(key).toString());
            }
        } catch (IOException e) {

        }

        builder.addFormDataPart("file", mFile.getName(), createRequestBody(MediaType.parse("application/octet-stream"), params.getBytes()));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(mUrl)
                .post(requestBody)
                .header("stoken", mToken)
                .build();
        // Kept in mRequestCall so that pause and cancel can cancel it.
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports a cancelled call with the message "Canceled", so a cancelled call
                // ends up here as a cancel event, or as a pause event when the task was paused.
                if (!"Canceled".equals(e.getMessage()) && mState != State.CANCEL) {
                    setState(State.FAILED);
                    mHandler.sendFailEvent(SCContinueUploadTask.this);
                } else if (mState == State.PAUSE) {
                    mHandler.sendPauseEvent(SCContinueUploadTask.this);
                } else {
                    setState(State.CANCEL);
                    mHandler.sendCancelEvent(SCContinueUploadTask.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is read once, because the error branch and the parse branch both use
                // it.
                String result = (body == null ? "" : body.string());
                // Codes up to 300 go to the parse branch. Anything above drops the record, so a
                // later task with this taskId starts again from 0, and the status code is sent as
                // the detail code.
                if (response.code() > 300) {
                    setResult(result);
                    setState(State.FAILED);
                    ContinueTaskRecord.finishTask(taskId);
                    mHandler.sendDetailFailEvent(SCContinueUploadTask.this, response.code());
                    Log.e("SCContinueUploadTask", result);
                } else {
                    SCUploadResult uploadResult = JsonUtil.gson().fromJson(result, SCUploadResult.class);
                    // Success needs a parsed result with code 0; any other reply drops the record
                    // and fails.
                    boolean hasSuccess = uploadResult != null && uploadResult.getCode() == 0;
                    if (hasSuccess) {
                        // With neither pubUrl nor stoid present, the server's offset decides
                        // whether more blocks follow; if either is present, the upload ends as
                        // finished.
                        if ((uploadResult.getPubUrl() == null || uploadResult.getPubUrl().length() == 0)
                                && (uploadResult.getStoid() == null || uploadResult.getStoid().length() == 0)) {
                            long outSet = uploadResult.getOffset();
                            // For example, in a 3,000,000-byte file, a reply offset of 1
                            // continues, and an offset of 3,000,000 finishes.
                            if (outSet < mTotalBytes) {
                                // The server's offset and uuid are saved before execute runs
                                // again, so the next block starts there and a later task can
                                // resume from it.
                                mBean.setOffset(outSet);
                                mBean.setUuid(uploadResult.getUuid());
                                ContinueTaskRecord.saveContinueRecord(mBean);
                                // Runs on OkHttp's callback thread and chains the next block.
                                execute();
                            } else {
                                ContinueTaskRecord.finishTask(taskId);
                                setResult(result);
                                setState(State.FINISH);
                                mHandler.sendFinishEvent(SCContinueUploadTask.this);
                            }
                        } else {
                            ContinueTaskRecord.finishTask(taskId);
                            setResult(result);
                            setState(State.FINISH);
                            mHandler.sendFinishEvent(SCContinueUploadTask.this);
                        }
                    } else {
                        ContinueTaskRecord.finishTask(taskId);
                        setState(State.FAILED);
                        mHandler.sendFailEvent(SCContinueUploadTask.this);
                    }
                }
            }
        });
    }

    /**
     * Builds the next block request from mBean's offset. On the first run it creates a record with
     * offset 0 and a SHA-256 of the whole file, then saves it.
     */
    private SCContinueUploadBean getUploadBlock() {
        String pubRes = "1";
        File fileSouce = new File(localPath);
        String fileName = fileSouce.getName();

        long fileSize = fileSouce.length();
        long beginSize = 0;
        if (mBean == null) {
            mBean = new ContinueTaskRecord();
            mBean.setOffset(0);
            mBean.setTaskId(taskId);
            mBean.setTrace_reserve_mark(UUID.randomUUID().toString());
            try {
                InputStream inputStream = new FileInputStream(fileSouce);
                String sha256 = Sha256Utils.sha256ReStr(inputStream, 1024, 0, fileSouce.length());
                mBean.setSha256(sha256);
                ContinueTaskRecord.saveContinueRecord(mBean);
            }catch (Exception e){

            }
        } else {
            beginSize = mBean.getOffset();
        }
        // 封装上传消息，首块只发1字节
        SCContinueUploadBean requestContinueUpload = new SCContinueUploadBean();
        int currentSize = (beginSize == 0 ? 1 : Constant.UPLOAD_BLOCK_SIZE);
        // The block that reaches or passes the end is trimmed to what remains and marked commit.
        // For example, a 2,500,000-byte file at offset 2,000,000 gives 2,000,000 + 1,048,576 ≥
        // 2,500,000, so currentSize becomes 500,000. A 1-byte file commits on its first block,
        // with size 1.
        if (beginSize + currentSize >= fileSize) {
            requestContinueUpload.setCommit(true);
            currentSize = (int) (fileSize - beginSize);
        } else {
            requestContinueUpload.setCommit(false);
        }
        try {
            // The MD5 covers exactly the bytes sent; a read or hash exception returns null, which
            // execute turns into a fail event.
            byte[] enBytes = FileUtils.toByteArray2(localPath, beginSize, currentSize);
            String currentMD5 = MD5Utils.md5ReStr(enBytes);
            requestContinueUpload.setCurrentMD5(currentMD5);
            requestContinueUpload.setBytes(enBytes);
        } catch (Exception e) {
            return null;
        }
        requestContinueUpload.setPub(pubRes);
        // A file name without a dot sends no suffix.
        int dotIndex = fileName.lastIndexOf(".");
        requestContinueUpload.setSuffix(dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()) : null);
        // A new trace mark for each request, separate from the one stored in the record.
        String trace_reserve_mark = UUID.randomUUID().toString();
        requestContinueUpload.setTrace_reserve_mark(trace_reserve_mark);
        requestContinueUpload.setLength(fileSize);
        requestContinueUpload.setOffset(beginSize);
        requestContinueUpload.setCurrentSize(currentSize);
        // uuid stays null until a reply supplies one and it is saved; sha256 is read from the
        // record, so each block carries the same whole-file hash.
        requestContinueUpload.setUuid(mBean.getUuid());
        requestContinueUpload.setSha256(mBean.getSha256());
        return requestContinueUpload;
    }
}
