/*
 * Runs chat attachment uploads and downloads through SysCloudManager and turns their results into
 * message state changes, cached files and statistics records. uploadFile and downloadFile each
 * build one FileTransferCallback per message, stored in mListeners under the message id hash, and
 * reuse it while that message's transfer is open; finish, fail, cancel and pause events remove it.
 * Each event is relayed to registerCallback under the id msgHash + referenceId, which fans it out
 * to the UI callbacks that registerListener filed under that same id, and drops that set's members
 * after finish, fail, cancel or pause. Outcomes update the message body and send status, persist
 * it through doUpdateAddition and report statistics; downloads go to a temp file that is renamed
 * into the cache path on success and deleted on failure. The single instance from peekInstance
 * owns all of this state, including the shared startTime and durTime timers.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.utils.MD5Utils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ChatAttachmentManager {
    /**
     * Marker passed as the finish data when the target file already exists, so no network transfer
     * ran; registerCallback forwards it unchanged to UI listeners.
     */
    public static final String AUTO_FINISH = "auto_finish";
    /**
     * Eagerly created single instance; every caller shares the listener maps and timers below.
     */
    private static final ChatAttachmentManager sManager = new ChatAttachmentManager();
    private static final String TAG = ChatAttachmentManager.class.getSimpleName();
    //  上传、下载监听对象key=msgId.hashCode() value=callback本身
    private SparseArray<FileTransferCallback> mListeners = new SparseArray<>();
    //    界面层监听 key=referenceId value=callback集合
    private SparseArray<Set<FileTransferCallback>> mUiListeners = new SparseArray<>();
    //   界面回调对应的referenceId
    private HashMap<FileTransferCallback, Integer> mCallbackToIdMap = new HashMap<>();
    /**
     * Relay from per-message transfer callbacks to UI callbacks: every method looks up the set
     * filed under the combined id, calls each member, and on finish, cancel, fail, detailed fail
     * and pause empties the set, so a UI callback must call registerListener again to hear a later
     * transfer.
     */
    private FileTransferCallback registerCallback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            // The id here is already msgHash + referenceId; for example a message id hashing to
            // 1000 with reference id 5 reaches callbacks registered under 1005.
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onStart(referenceId);
                }
            }
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onProgress(referenceId, current, total);
                }
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFinish(referenceId, data);
                }
                // Cleared after delivery; mCallbackToIdMap still maps these callbacks to this id
                // until they register elsewhere or unregister.
                callbacks.clear();
            }
            // Elapsed time since the last upload onStart; the per-message callbacks read durTime
            // right after this call for their statistics records.
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onCancel(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onCancel(referenceId);
                }
                callbacks.clear();
            }
        }

        @Override
        public void onFail(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFail(referenceId);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onDetailFail(int referenceId, int errCode, String errMsg) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onDetailFail(referenceId, errCode, errMsg);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onPause(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onPause(referenceId);
                }
                // Pause is treated like the other end events: listeners are dropped and must
                // re-register when the transfer resumes.
                callbacks.clear();
            }
        }
    };
    private ChatBaseModel chatBaseModel;
    /**
     * One pair for the whole manager, so overlapping transfers overwrite each other's start time.
     */
    private long startTime, durTime;

    private ChatAttachmentManager() {
        // Used by doUpdateAddition to persist changed message bodies.
        chatBaseModel = new ChatBaseModel();
    }

    /**
     * Returns the eagerly built singleton; there is no lazy creation or reset.
     */
    public static ChatAttachmentManager peekInstance() {
        return sManager;
    }

    public void downloadFile(CTNMessage bean) {
        // Download with no extra per-call callback; events reach only the UI listeners.
        downloadFile(bean, null);
    }

    public void uploadFile(final TNMessage bean) {
        if (bean == null) {
            IMLog.log_d(TAG, "uploadFile --> bean is null");
            return;
        }
        // Messages without an id all use hash 0, so they share one key and one transfer callback.
        final int msgHash = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        // -1 for content types other than 3, 2, 10, 14 and 12, otherwise SysCloudManager's id for
        // the local upload path.
        int referenceId = getReferenceId(bean);
        final int key = msgHash;
        // Only a message id whose hashCode is exactly -1 is turned away here; empty ids map to 0.
        if (key == -1) return;
        // An existing callback for this key is reused, and it keeps the bean captured on the first
        // call, not the one passed now.
        FileTransferCallback callback = mListeners.get(key);
        if (callback == null) {
            callback = new FileTransferCallback() {
                // Starts the shared timer and adds the message's session via BusinessNoticeModel
                // before any progress arrives.
                @Override
                public void onStart(final int referenceId) {
                    startTime = System.currentTimeMillis();
                    // The combined id is an int sum and wraps on overflow, matching whatever id
                    // the UI computed the same way.
                    if (registerCallback != null) registerCallback.onStart(msgHash + referenceId);
                    addSession(bean);
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null)
                        registerCallback.onProgress(msgHash + referenceId, current, total);
                }

                @Override
                public void onPause(int referenceId) {
                    // Removing the key lets the next uploadFile call build a fresh callback with
                    // the then-current bean.
                    mListeners.remove(key);
                    if (registerCallback != null)
                        registerCallback.onPause(msgHash + referenceId);
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    mListeners.remove(key);
                    try {
                        // Upload data is JSON; a null or malformed result throws and falls into
                        // the catch below, which reports a failure.
                        SCUploadResult result = new Gson().fromJson(data, SCUploadResult.class);
                        // Code 0 means success; the data is replaced by the URL SysCloudManager
                        // extracts from the result.
                        if (result.getCode() == 0) {
                            data = SysCloudManager.getInstance().getUrlFromUploadResult(result);
                            // The message is updated and persisted before UI listeners hear of the
                            // finish, so they see the new URL in the body.
                            onFinished(bean, data, true);
                            if (registerCallback != null)
                                registerCallback.onFinish(msgHash + referenceId, data);
                            // durTime is read after registerCallback.onFinish has recomputed it;
                            // type "1" marks an upload and status "0" success.
                            doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, true), "upload success",
                                    "1", "", "0", String.valueOf(bean.getContentType()), bean.getMsgId());
                        } else {
                            // A non-zero code goes through this callback's own onFail, which
                            // removes the key again, marks the send failed and records a fail
                            // statistic.
                            onFail(referenceId);
                        }
                    } catch (Exception e) {
                        IMLog.log_e(TAG, e, "upload finish failed:" + data);
                        // Same failure path as a non-zero code, after logging the raw data.
                        onFail(referenceId);
                    }
                }

                @Override
                public void onFail(int referenceId) {
                    mListeners.remove(key);
                    // Reports send status 3 to MsgSendModel before UI listeners are told.
                    onFailed(bean, true);
                    if (registerCallback != null) registerCallback.onFail(msgHash + referenceId);
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, true), "upload fail",
                            "1", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onDetailFail(int referenceId, int errCode, String errMsg) {
                    mListeners.remove(key);
                    onFailed(bean, true);
                    if (registerCallback != null)
                        registerCallback.onDetailFail(msgHash + referenceId, errCode, errMsg);
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, true), "upload fail",
                            "1", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onCancel(int referenceId) {
                    mListeners.remove(key);
                    // Sets send status 5 on the bean and reports it before relaying the cancel.
                    onCanceled(bean, true);
                    if (registerCallback != null) registerCallback.onCancel(msgHash + referenceId);
                }
            };
            // Stored before the file check below, so an immediate failure still finds and removes
            // this entry.
            mListeners.put(key, callback);
        }
        String uploadPath = getPathOrUrl(bean, true);
        // An empty path, a missing file or a zero-length file fails synchronously without
        // contacting SysCloudManager; referenceId may be -1 here, giving UI id msgHash - 1.
        if ((TextUtils.isEmpty(uploadPath) || !new File(uploadPath).exists() || new File(uploadPath).length() == 0)
                && callback != null) {
            callback.onFail(referenceId);
            return;
        }
        // Results arrive later on the callback built above.
        SysCloudManager.getInstance().uploadToonFile(uploadPath, callback);
    }

    public void downloadFile(final CTNMessage bean, final FileTransferCallback transferCallback) {
        if (bean == null) {
            IMLog.log_d(TAG, "downloadFile --> bean is null");
            return;
        }
        final int msgHash = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        // The non-temp call also writes the final cache path into the body's local path field for
        // image, voice, video and file messages, before any download happens.
        final String tempPath = getFilePath(bean, true), path = getFilePath(bean, false);
        // Empty for content types with no cache directory, so those messages are never downloaded.
        if (TextUtils.isEmpty(tempPath)) return;
        final File tempFile = new File(tempPath);
        // Only used for the already-downloaded shortcut below; real download events carry
        // SysCloudManager's own ids.
        int referenceId = SysCloudManager.getInstance()
                .getDownloadReferenceId(getPathOrUrl(bean, false), path);
        final int key = msgHash;
        if (key == -1) return;
        // A reused callback keeps the first call's bean, paths and transferCallback.
        FileTransferCallback callback = mListeners.get(key);
        if (callback == null) {
            callback = new FileTransferCallback() {
                // Both the UI relay and the optional per-call callback receive the same combined
                // id.
                @Override
                public void onStart(final int referenceId) {
                    if (registerCallback != null) registerCallback.onStart(msgHash + referenceId);
                    if (transferCallback != null) transferCallback.onStart(msgHash + referenceId);
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null)
                        registerCallback.onProgress(msgHash + referenceId, current, total);
                    if (transferCallback != null)
                        transferCallback.onProgress(msgHash + referenceId, current, total);
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    mListeners.remove(key);
                    // A finish is treated as a failure when fewer bytes are on disk than the body
                    // declares, which also deletes the temp file.
                    if (!isDownloadFull()) {
                        onFail(referenceId);
                    } else {
                        onFinished(bean, path, false);
                        if (registerCallback != null) {
                            // UI listeners get the transfer's data, or the final path when it is
                            // empty; in the shortcut they get AUTO_FINISH, while transferCallback
                            // always gets the path.
                            registerCallback.onFinish(msgHash + referenceId, TextUtils.isEmpty(data) ? path : data);
                        }
                        if (transferCallback != null)
                            transferCallback.onFinish(msgHash + referenceId, path);
                        // durTime is not recomputed on this path, so the value comes from the most
                        // recent registerCallback finish or failure; type "2" marks a download.
                        doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, false), "download success",
                                "2", "", "0", String.valueOf(bean.getContentType()), bean.getMsgId());
                    }
                }

                // Compares bytes on disk with the size declared in the body: voice and file sizes,
                // the video's current size; other content types expect 0 and always pass.
                private boolean isDownloadFull() {
                    long size = 0;
                    MessageBody body = bean.getMsgBody();
                    switch (bean.getContentType()) {
                        case 2:
                            if (body instanceof CommonBody.VoiceBody) {
                                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) body;
                                size = voiceBody.getSize();
                            }
                            break;
                        case 10:
                            if (body instanceof CommonBody.VideoBody) {
                                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) body;
                                size = videoBody.getVideoNowSize();
                            }
                            break;
                        case 14:
                            if (body instanceof CommonBody.FileBody) {
                                CommonBody.FileBody fileBody = (CommonBody.FileBody) body;
                                size = fileBody.getSize();
                            }
                            break;
                    }
                    // File.length() is 0 for a missing temp file, so the final file is measured
                    // instead, as in the shortcut where nothing was written to temp.
                    long downloadSize = tempFile.length() == 0 ? new File(path).length() : tempFile.length();
                    // For a file body declaring 2048 bytes, a 2048-byte temp file passes while a
                    // 1000-byte one fails.
                    return downloadSize >= size;
                }

                @Override
                public void onCancel(int referenceId) {
                    mListeners.remove(key);
                    onCanceled(bean, false);
                    if (registerCallback != null) registerCallback.onCancel(msgHash + referenceId);
                    if (transferCallback != null)
                        transferCallback.onCancel(msgHash + referenceId);
                }

                @Override
                public void onFail(int referenceId) {
                    mListeners.remove(key);
                    // Clears the body's local path, marks file and video bodies as failed, deletes
                    // the temp file and persists the message.
                    onFailed(bean, false);
                    if (registerCallback != null) registerCallback.onFail(msgHash + referenceId);
                    if (transferCallback != null) transferCallback.onFail(msgHash + referenceId);
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, false), "download fail",
                            "2", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onPause(int referenceId) {
                    mListeners.remove(key);
                    if (registerCallback != null) registerCallback.onPause(msgHash + referenceId);
                    if (transferCallback != null) transferCallback.onPause(msgHash + referenceId);
                }
            };
            mListeners.put(key, callback);
        }
        // An existing final file finishes synchronously with no network call; isDownloadFull then
        // checks that file's length.
        if (new File(path).exists()) {
            callback.onFinish(referenceId, AUTO_FINISH);
        } else {
            // Data goes to the temp file first; doUpdateDownloadMessage moves it to the final path
            // on success.
            SysCloudManager.getInstance().downloadToonFile(getPathOrUrl(bean, false), tempFile, callback);
        }
    }

    /**
     * Builds one flat record and submits it through TNLLogger; type is "1" for upload and "2" for
     * download, status "0" for success and "1" for failure, and every call here passes an empty
     * fileSize.
     */
    private void doToonStatistics(String conTime, String resourceUrl, String result, String type, String fileSize,
                                  String status, String resourcetype, String messageId) {
        try {
            Map<String, String> jsonObject = new HashMap<>();
            jsonObject.put("conTime", conTime);
            jsonObject.put("moduleId", "18");
            jsonObject.put("resourceUrl", resourceUrl);
            jsonObject.put("result", result);
            jsonObject.put("type", type);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("status", status);
            jsonObject.put("resourcetype", resourcetype);
            // Any network state other than mobile is reported as "wifi".
            jsonObject.put("networkingStates", NetWorkUtils.isMOBILE(AppContextUtils.getAppContext()) ? "mobile" : "wifi");
            jsonObject.put("messageId", messageId);

            // The map is serialized with Gson into the JSON string the logger takes.
            String json = new Gson().toJson(jsonObject);
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), "", "4", "", "18", json, "4");
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "toon statistics is failed");
        }
    }

    /**
     * Returns the declared size for file messages (type 14) and -1 for every other type.
     */
    private long getFileSize(CTNMessage bean) {
        long size = -1;
        switch (bean.getContentType()) {
            case 3:
                break;
            case 2:
                break;
            case 12:
                break;
            case 10:
                break;
            case 14:
                // The body is cast by content type, so a type-14 message must carry a FileBody.
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                size = fileBody.getSize();
                break;
        }
        return size;
    }

    /**
     * Upload id lookup keyed on the local path returned by getPathOrUrl for upload.
     */
    private int getReferenceId(TNMessage bean) {
        int uploadReferenceId = -1;
        switch (bean.getContentType()) {
            case 3:
            case 2:
            case 10:
            case 14:
            case 12:
                uploadReferenceId = SysCloudManager.getInstance().getUploadReferenceId(getPathOrUrl(bean, true));
                break;
        }
        return uploadReferenceId;
    }

    private void addSession(CTNMessage bean) {
        // A new BusinessNoticeModel is created for each call.
        BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
        businessNoticeModel.addSession(bean);
    }

    /**
     * Upload mode returns the body's local path, download mode its remote URL; image and gif
     * downloads return "", and a null body or other content type returns null.
     */
    private String getPathOrUrl(CTNMessage bean, boolean isUpload) {
        String pathOrUrl = null;
        if (bean.getMsgBody() != null) {
            switch (bean.getContentType()) {
                case 3:
                    // The body is cast according to the content type, so the two must agree or a
                    // ClassCastException follows.
                    CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                    pathOrUrl = isUpload ? imageBody.getBigImagePath() : "";
                    break;
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                    pathOrUrl = isUpload ? voiceBody.getLocalPath() : voiceBody.getUrl();
                    break;
                case 12:
                    CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                    pathOrUrl = isUpload ? gifBody.getLocalPath() : "";
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                    pathOrUrl = isUpload ? videoBody.getVideoLocalPath() : videoBody.getVideoUrl();
                    break;
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                    pathOrUrl = isUpload ? fileBody.getLocalPath() : fileBody.getUrl();
                    break;
            }
        }

        return pathOrUrl;
    }

    /**
     * Upload cancels set send status 5 on the bean and report it; download cancels only change
     * file messages, which get status 4 and are persisted.
     */
    private void onCanceled(CTNMessage cbean, boolean isUpload) {
        if (isUpload) {
            cbean.setSendStatus(5);
            MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 5);
        } else {
            switch (cbean.getContentType()) {
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setStatus(4);
                    doUpdateAddition(cbean);
                    break;
                case 10:
                    break;
                case 3:
                    break;
                case 2:
                    break;
                case 12:
                    break;
                default:
                    break;
            }
        }
    }

    private void onFailed(CTNMessage cbean, boolean isUpload) {
        if (isUpload) {
            // Unlike cancel and finish, the bean's own send status is not changed here; only
            // MsgSendModel is told status 3.
            MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 3);
        } else {
            // Dropping the local path keeps a failed download from being treated as available;
            // file and video bodies also get status 3.
            switch (cbean.getContentType()) {
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setStatus(3);
                    fileBody.setLocalPath(null);
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) cbean.getMsgBody();
                    videoBody.setStatus(3);
                    videoBody.setVideoLocalPath(null);
                    break;
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) cbean.getMsgBody();
                    voiceBody.setLocalPath(null);
                    break;
                case 3:
                    break;
                case 12:
                    break;
                default:
                    break;
            }
            // Removes the partial temp download; for types without a cache path getFilePath
            // returns "" and the delete has no effect.
            File file = new File(getFilePath(cbean, true));
            file.delete();
            doUpdateAddition(cbean);
        }
    }

    /**
     * @param data  uploaded url, or local path after a download
     */
    private void onFinished(CTNMessage cbean, String data, boolean isUpload) {
        // Upload success sets send status 1 and writes the URL into the body, then reports status
        // 1, or 3 when no URL came back or the update threw.
        if (isUpload) {
            try {
                cbean.setSendStatus(1);
                doUpdateUploadMessage(cbean, data);
                TNMessage bean = new TNMessage.Builder(cbean).build();
                if (data != null) {
                    MsgSendModel.getInstance().handleSend(bean, 1);
                } else {
                    MsgSendModel.getInstance().handleSend(bean, 3);
                }
            } catch (Exception e) {
                MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 3);
            }
        } else {
            // Download success sets body status and moves the temp file into place.
            doUpdateDownloadMessage(cbean, data);
        }
        // Both directions persist the changed body afterward.
        doUpdateAddition(cbean);
    }

    /**
     * Rebuilds the message bean first, then stores the body addition unless the content type is
     * 2000.
     */
    private void doUpdateAddition(CTNMessage bean) {
        MsgUtils.buildSendMessageBean(bean);
        if (chatBaseModel != null && bean != null && bean.getContentType() != 2000) {
            chatBaseModel.updateAddition(bean);
        }
    }

    /**
     * @param bean --------- for update
     * @param url --------- network address
     */
    private void doUpdateUploadMessage(CTNMessage bean, String url) {
        // An empty URL leaves the body untouched and skips the rebuild.
        if (!TextUtils.isEmpty(url)) {
            String suffix;
            switch (bean.getContentType()) {
                case 3:
                    CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                    // Images always get a ".jpg" suffix, and the thumbnail URL is derived from the
                    // bare URL without it.
                    suffix = ".jpg";
                    imageBody.setUrl(url + suffix);
                    imageBody.setThumbImageUrl(ChatUtils.getInstance().getImgThumbUrl(url));
                    break;
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                    // The suffix is the local path from its last dot on, or empty if there is
                    // none: local path rec.amr and URL base f1 give f1.amr.
                    suffix = voiceBody.getLocalPath().substring(voiceBody.getLocalPath().lastIndexOf(".") !=
                            -1 ? voiceBody.getLocalPath().lastIndexOf(".") : voiceBody.getLocalPath().length());
                    voiceBody.setUrl(url + suffix);
                    break;
                case 12:
                    CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                    suffix = gifBody.getLocalPath().substring(gifBody.getLocalPath().lastIndexOf(".") !=
                            -1 ? gifBody.getLocalPath().lastIndexOf(".") : gifBody.getLocalPath().length());
                    gifBody.setUrl(url + suffix);
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                    suffix = videoBody.getVideoLocalPath().substring(videoBody.getVideoLocalPath().lastIndexOf(".") !=
                            -1 ? videoBody.getVideoLocalPath().lastIndexOf(".") : videoBody.getVideoLocalPath().length());
                    videoBody.setVideoUrl(url + suffix);
                    break;
                case 14:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                    suffix = fileBody.getLocalPath().substring(fileBody.getLocalPath().lastIndexOf(".") !=
                            -1 ? fileBody.getLocalPath().lastIndexOf(".") : fileBody.getLocalPath().length());
                    fileBody.setUrl(url + suffix);
                    break;
            }
            // Rebuilds the message bean so it reflects the URL just written into the body.
            MsgUtils.buildSendMessageBean(bean);
        }
    }

    /**
     * Video and file bodies get status 2; other types only have their file moved.
     */
    private void doUpdateDownloadMessage(CTNMessage bean, String path) {
        switch (bean.getContentType()) {
            case 10:
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                videoBody.setStatus(2);
                break;
            case 14:
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                fileBody.setStatus(2);
                break;
        }
        try {
            File file = new File(getFilePath(bean, true));
            if (file.exists()) {
                // When no temp file exists, as in the already-downloaded shortcut, nothing is
                // moved and the existing final file is kept.
                file.renameTo(new File(path));//临时的文件替换到目的路径
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "file rename fail -- >" + e.toString());
        }
    }

    /**
     * Builds a cache path from a per-type directory, an optional temp subdirectory and a name from
     * the MD5Utils digest of the remote URL, falling back to the URL's hashCode; types without a
     * case give "".
     */
    private String getFilePath(CTNMessage bean, boolean isTemp) {
        // Temp and final paths share the file name and differ only by this subdirectory, which
        // lets a finished temp file be renamed straight into place.
        String temp = isTemp ? "/temp/" : "/";
        String resultPath;
        switch (bean.getContentType()) {
            case 3:
                resultPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + temp;
                File file1 = new File(resultPath);
                // Directories are created on demand, even when only the path is wanted.
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                try {
                    resultPath = resultPath + MD5Utils.md5ReStr(imageBody.getUrl().getBytes()) + ".jpg";
                } catch (NoSuchAlgorithmException e) {
                    resultPath = resultPath + String.valueOf(imageBody.getUrl().hashCode()) + ".jpg";
                }
                // Only the final path is written back into the body; the temp path never is.
                if (!isTemp) imageBody.setImagePath(resultPath);
                break;
            case 2:
                resultPath = CommonFilePathConfig.DIR_APP_CACHE_VOICE + temp;
                File file = new File(resultPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                try {
                    // Voice files get no extension, unlike images (.jpg) and videos (.mp4).
                    resultPath = resultPath + MD5Utils.md5ReStr(voiceBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    resultPath = resultPath + String.valueOf(voiceBody.getUrl().hashCode());
                }
                if (!isTemp) voiceBody.setLocalPath(resultPath);
                break;
            case 10:
                resultPath = CommonFilePathConfig.DIR_APP_CACHE_VIDEO + temp;
                File file2 = new File(resultPath);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                try {
                    resultPath = resultPath + MD5Utils.md5ReStr(videoBody.getVideoUrl().getBytes()) + ".mp4";
                } catch (NoSuchAlgorithmException e) {
                    resultPath = resultPath + String.valueOf(videoBody.getVideoUrl().hashCode()) + ".mp4";
                }
                if (!isTemp) videoBody.setVideoLocalPath(resultPath);
                break;
            case 14:
                resultPath = CommonFilePathConfig.DIR_APP_CACHE_FILE + temp;
                File file3 = new File(resultPath);
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                String titleName;
                try {
                    titleName = MD5Utils.md5ReStr(fileBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    titleName = String.valueOf(fileBody.getUrl().hashCode());
                }
                // File messages use the name from their description when usable, otherwise the URL
                // digest.
                resultPath = resultPath + getFileName(fileBody.getDesc(), titleName);
                if (!isTemp) fileBody.setLocalPath(resultPath);
                break;
            default:
                resultPath = "";
                break;
        }
        return resultPath;
    }

    /**
     * Keeps only the last path segment of desc, so "docs/report.pdf" becomes "report.pdf" and a
     * desc with directory parts cannot leave the cache folder; empty, "." or ".." names use the
     * fallback.
     */
    private static String getFileName(String desc, String fallback) {
        if (TextUtils.isEmpty(desc)) {
            return fallback;
        }
        String name = new File(desc).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return fallback;
        }
        return name;
    }

    /**
     * Files a UI callback under one combined id; a HashSet ignores duplicates, and the callback is
     * first taken out of the set for any id it was filed under before.
     */
    public void registerListener(int referenceId, FileTransferCallback callback) {
        Set<FileTransferCallback> callbackList = mUiListeners.get(referenceId);
        if (callbackList == null) {
            callbackList = new HashSet<>();
            mUiListeners.put(referenceId, callbackList);
        }
        // Registering a callback under 1005 and then under 2010 removes it from the 1005 set, so
        // each callback listens to one transfer at a time.
        Integer oldReferenceId = mCallbackToIdMap.get(callback);
        if (oldReferenceId != null) {
            Set<FileTransferCallback> tempList = mUiListeners.get(oldReferenceId);
            if (tempList != null) {
                tempList.remove(callback);
            }
        }
        mCallbackToIdMap.put(callback, referenceId);
        callbackList.add(callback);
    }

    /**
     * Drops the callback's id mapping and removes it from the set for the given id; the empty set
     * itself stays in mUiListeners.
     */
    public void unRegisterListener(int referenceId, FileTransferCallback callback) {
        mCallbackToIdMap.remove(callback);
        Set<FileTransferCallback> callbackList = mUiListeners.get(referenceId);
        if (callbackList != null) {
            callbackList.remove(callback);
        }
    }
}
