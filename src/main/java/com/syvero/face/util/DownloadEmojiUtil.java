/*
 * Synchronizes the current user's emoji packs with the server and announces completion by sending
 * a RefreshFaceEvent on RxBus. downloadEmoji decides whether a sync is needed: when the stored
 * token differs from the live one, or when no EmojiGroup rows exist locally. Otherwise it sends
 * the event at once. updateEmojiData fetches the pack list and handles each pack on a pool thread.
 * A pack is either taken through a chain (detail request, zip transfer, downLoadFaceBag call, then
 * unzip and database writes) or has its group deleted. The shared count field tracks outstanding
 * packs, and the event is sent when it reaches zero.
 */
package com.syvero.face.util;

import android.text.TextUtils;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.db.model.VersionDBManager;
import com.syvero.face.FaceShopProvider;
import com.syvero.face.bean.FaceDetail;
import com.syvero.face.bean.RefreshFaceEvent;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPFaceDetailInputForm;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.face.bean.TNPGetFaceBagListInputForm;
import com.syvero.face.bean.TNPGetFaceBagListOutput;
import com.syvero.face.bean.TNPGetFaceBagListOutputForm;
import com.syvero.face.configs.EmojiConstants;
import com.syvero.face.model.FaceModel;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 单独用于同步下载表情
 */

public class DownloadEmojiUtil {
    /**
     * SharedPreferences key for the token that was current at the last successful list fetch;
     * comparing it with the live token detects an account change.
     */
    private static final String OLD_TOKEN = "old_token";
    /**
     * Packs from the latest list still pending; each completion path decrements it, and the path
     * that brings it to zero sends the refresh event. It is written from pool threads and network
     * callbacks.
     */
    private int count = 0;
    /**
     * Start time of the latest downloadEmoji call, used only for the elapsed-time log in
     * sendEmojiBroadCastReceiver.
     */
    private long enterTime;
    public void downloadEmoji() {
        enterTime = System.currentTimeMillis();
        // TextUtils.equals treats two nulls as equal, so a missing stored token only counts as a
        // change when a live token exists.
        String oldToken = SharedPreferencesUtil.getInstance().getObject(OLD_TOKEN, String.class);

        boolean isUpdate = false;

        //更换了账号（更换了TOKEN），需重新更新
        if (!TextUtils.equals(oldToken, SharedPreferencesUtil.getInstance().getToken())) {
            // Resets the version under "recommend_emoji" and clears the object under
            // "recommend_face_bage", so data kept for the previous account is not reused.
            VersionDBManager.getInstance().replace("recommend_emoji", "0");
            SharedPreferencesUtil.getInstance().setObject("recommend_face_bage", null);
            isUpdate = true;
        }

        //说明第一次使用
        if (isUpdate) {
            updateEmojiData();
        } else {
            // 本地没有表情包时需要重新获取
            List<EmojiGroup> dataList = FaceModel.getInstance().queryAllEmojiGroup();
            // An empty local table triggers a list request with the stored "my_emjoi" version; if
            // the server reports that same version, only the event is sent.
            if (dataList == null || dataList.size() == 0) {
                updateEmojiData();
            } else sendEmojiBroadCastReceiver(0);
        }
    }

    private void updateEmojiData() {
        TNPGetFaceBagListInputForm inputForm = new TNPGetFaceBagListInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // A null or empty stored version is sent as "0".
        inputForm.setVersion(TextUtils.isEmpty(VersionDBManager.getInstance().getVersion("my_emjoi"))
                ? "0" : VersionDBManager.getInstance().getVersion("my_emjoi"));
        FaceModel.getInstance().getMyFaceBagList(inputForm, new ToonModelListener<TNPGetFaceBagListOutput>() {
            @Override
            public void onSuccess(MetaBean meta, TNPGetFaceBagListOutput result) {
                // The token is saved on every successful response, even one with no changes, so
                // the next downloadEmoji for the same account skips the account-change branch.
                SharedPreferencesUtil.getInstance().setObject(OLD_TOKEN, SharedPreferencesUtil.getInstance().getToken());
                // Versions are compared as strings: a stored "12" matches a result version of 12,
                // meaning nothing changed.
                if (result == null || TextUtils.equals(VersionDBManager.getInstance().getVersion("my_emjoi"), String.valueOf(result.getVersion()))) {
                    sendEmojiBroadCastReceiver(0);
                    return;
                }
                // The new version is stored before any bag is processed. If a download then fails,
                // the stored version is reset so the next sync fetches the list again.
                VersionDBManager.getInstance().replace("my_emjoi", String.valueOf(result.getVersion()));
                List<TNPGetFaceBagListOutputForm> data = result.getData();
                // With no entries there is nothing to wait for, so the event is sent and count
                // keeps its old value.
                if (data == null || data.isEmpty()) {
                    sendEmojiBroadCastReceiver(0);
                    return;
                }
                // count is set before any task is scheduled, so an early-finishing task cannot
                // reach zero too soon. For example, with 3 packs count starts at 3, and the third
                // completion sends the event.
                count = result.getData().size();
                for (final TNPGetFaceBagListOutputForm outputForm : result.getData()) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + outputForm.getFaceBagId());
                            if (file.exists()) {
                                FileUtils.deleteAllFiles(file);
                            }
                            if (outputForm.getFaceBagResult() == null) {
                                return;
                            }

                            //说明有数据，正常情况
                            if (outputForm.getStatus() == 1) {
                                downLoadFaceBagWithZipCancelAllowed(outputForm.getFaceBagId(), outputForm.getZipUrl(), new SimpleDownloadCallback() {
                                    @Override
                                    public void postSuccess(File localFile) {
                                        super.postSuccess(localFile);
                                        // Success and failure each decrement once, so a failed
                                        // pack still lets the event fire.
                                        count--;
                                        if (count == 0) {
                                            sendEmojiBroadCastReceiver(0);
                                        }
                                    }

                                    @Override
                                    public void postFail(File file, int errorCode) {
                                        super.postFail(file, errorCode);
                                        VersionDBManager.getInstance().replace("my_emjoi", "0");
                                        count--;
                                        if (count == 0) {
                                            sendEmojiBroadCastReceiver(0);
                                        }
                                    }
                                });
                                //说明数据需要被删除
                            } else {
                                // Deleting a group counts as that pack's completion.
                                FaceModel.getInstance().deleteEmojiGroupById(outputForm.getFaceBagId());
                                count--;
                                if (count == 0) {
                                    sendEmojiBroadCastReceiver(0);
                                }
                            }
                        }
                    });
                }

            }

            @Override
            public void onFail(int errorCode) {
                // A failed list request still sends the event, so listeners are not left waiting.
                sendEmojiBroadCastReceiver(0);
            }
        });
    }

    /**
     * 通过id更新表情包数据
     */
    private void getDetailByNet(final EmojiGroup data) {
        // Fetches a pack's detail, stores its sorted emoji rows and then the group, and decrements
        // count on success or failure. Long.parseLong throws NumberFormatException for a
        // non-numeric pack id.
        TNPFaceDetailInputForm faceDetailInputForm = new TNPFaceDetailInputForm();
        faceDetailInputForm.setFaceBagId(Long.parseLong(data.getPackId()));
        faceDetailInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        FaceModel.getInstance().getFaceBagDetail(faceDetailInputForm, new ToonModelListener<TNPFaceDetailOutputForm>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFaceDetailOutputForm result) {

                if (result == null) {
                    return;
                }
                List<FaceDetail> faceResultList = result.getFaceResultList();
                if (faceResultList == null || faceResultList.isEmpty()) {
                    return;
                }

                // Ascending by sequence, ties kept equal. Sequences 3, 1, 2 become 1, 2, 3, and
                // the details are built in that order.
                Collections.sort(faceResultList, new Comparator<FaceDetail>() {
                    @Override
                    public int compare(FaceDetail msg1, FaceDetail msg2) {
                        return msg1.getSequence() > msg2.getSequence() ? 1 : (msg1.getSequence() < msg2
                                .getSequence() ? -1 : 0);
                    }
                });
                List<EmojiDetail> emojiDetails = new ArrayList<>();
                for (FaceDetail faceDetail : faceResultList) {
                    EmojiDetail emojiDetail = FaceBeanUtils.faceDetail2EmojiDetail(faceDetail);
                    if (emojiDetail != null) emojiDetails.add(emojiDetail);
                }
                // Detail rows are written before their group row.
                FaceModel.getInstance().addOrUpdateEmojiDetail(emojiDetails);
                FaceModel.getInstance().addOrUpdateEmojiGroup(data);
                count--;
                if (count == 0) {
                    sendEmojiBroadCastReceiver(0);
                }
            }

            @Override
            public void onFail(int errorCode) {
                count--;
                if (count == 0) {
                    sendEmojiBroadCastReceiver(0);
                }
            }
        });
    }


    /**
     * 下载表情包的zip包，支持取消下载
     */
    public void downLoadFaceBagWithZipCancelAllowed(final String faceId, final String zipUrl, final SimpleDownloadCallback callback) {
        // Step one of the download chain. A null response or an empty face list is reported as
        // postFail(null, -1), and no transfer is started.
        TNPFaceDetailInputForm faceDetailInputForm = new TNPFaceDetailInputForm();
        faceDetailInputForm.setFaceBagId(Long.parseLong(faceId));
        faceDetailInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // Filled in onSuccess and then handed down the chain to be stored after the unzip.
        final List<EmojiDetail> emojiDetails = new ArrayList<>();
        FaceModel.getInstance().getFaceBagDetail(faceDetailInputForm, new ToonModelListener<TNPFaceDetailOutputForm>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFaceDetailOutputForm result) {
                if (result == null) {
                    callback.postFail(null, -1);
                    return;
                }
                List<FaceDetail> faceResultList = result.getFaceResultList();
                if (faceResultList == null || faceResultList.isEmpty()) {
                    callback.postFail(null, -1);
                    return;
                }


                Collections.sort(faceResultList, new Comparator<FaceDetail>() {
                    @Override
                    public int compare(FaceDetail msg1, FaceDetail msg2) {
                        return msg1.getSequence() > msg2.getSequence() ? 1 : (msg1.getSequence() < msg2
                                .getSequence() ? -1 : 0);
                    }
                });

                // The group entity is built now but saved only after the unzip succeeds.
                EmojiGroup enterEmojiGroup = FaceBeanUtils.faceDetail2EmojiGroup(result);
                for (FaceDetail faceDetail : faceResultList) {
                    EmojiDetail emojiDetail = FaceBeanUtils.faceDetail2EmojiDetail(faceDetail);
                    if (emojiDetail != null) emojiDetails.add(emojiDetail);
                }

                downLoadFaceBagWithCancel(faceId, zipUrl, enterEmojiGroup, emojiDetails, callback);
            }

            @Override
            public void onFail(int errorCode) {
                // Network failure forwards the server's errorCode instead of -1.
                callback.postFail(null, errorCode);
            }
        });
    }

    /**
     * Step two: transfers the zip through FaceModel. onFinish continues to downFaceBag, and onFail
     * reports the store path with -1. onCancel and onPause only call super, so the caller's
     * callback hears nothing in those cases.
     */
    private void downLoadFaceBagWithCancel(final String faceId, String zipUrl,
                                           final EmojiGroup enterEmojiGroup, final List<EmojiDetail> emojiDetails,
                                           SimpleDownloadCallback callback) {
        final SimpleDownloadCallback innerCallback = callback;
        FaceModel.getInstance().downLoadFaceBagWithZipCancelAllowed(faceId, zipUrl, new FileTransferCallback() {
            // Last position reported to the caller, kept separately for each transfer.
            long downLoadSize = 0;

            @Override
            public void onStart(int referenceId) {
                super.onStart(referenceId);
            }

            @Override
            public void onProgress(int referenceId, long current, long total) {
                // Reports only after growth of at least 10% of total since the last report, or at
                // completion. With total 1000 and last 0, current 50 (5%) is skipped, 120 (12%) is
                // reported and stored, and 1000 is reported because it equals total.
                if ((current - downLoadSize) * 100 / total < 10 && current < total) {
                    return;
                }
                downLoadSize = current;
                innerCallback.postDownloadProgress(total, current);

            }

            @Override
            public void onFinish(final int referenceId, final String data) {
                super.onFinish(referenceId, data);
                // Step three starts only after the zip transfer has finished.
                downFaceBag(faceId, enterEmojiGroup, emojiDetails, innerCallback);
            }

            @Override
            public void onCancel(int referenceId) {
                super.onCancel(referenceId);
            }

            @Override
            public void onFail(int referenceId) {
                super.onFail(referenceId);
                innerCallback.postFail(FaceModel.getInstance().getStorePathByFaceId(faceId), -1);
            }

            @Override
            public void onPause(int referenceId) {
                super.onPause(referenceId);
            }
        });
    }

    /**
     * 解压表情
     */
    private void downFaceBag(final String faceId, final EmojiGroup enterEmojiGroup, final List<EmojiDetail> emojiDetails,
                             final SimpleDownloadCallback callback) {
        // Final step: after the downLoadFaceBag request succeeds, the zip is unzipped and the
        // database is updated on a pool thread, then success or failure is reported.
        final SimpleDownloadCallback innerCallback = callback;
        TNPDownLoadFaceBagInputForm inputForm = new TNPDownLoadFaceBagInputForm();
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        inputForm.setFaceBagId(faceId);
        inputForm.setIsDownloadZip(String.valueOf(0));
        FaceModel.getInstance().downLoadFaceBag(inputForm, new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, final Object result) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the unzip or the database writes fails the pack with
                        // -1 and skips the recommend update. The inner try makes deleting the zip
                        // best-effort only.
                        try {
                            ToonLog.log_d("FaceProvider", "reportDownLoadSuccess onSuccess:");
                            // Target folder: EMOJI_DETAIL_UP_ZIP_PATH, a separator, TOON_DOMAIN
                            // (its last character dropped when it contains a dot), TOON_APP_TYPE,
                            // then faceId.
                            String packUrl = EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + (ToonMetaData.TOON_DOMAIN
                                    .contains(".") ?
                                    ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1)
                                    : ToonMetaData.TOON_DOMAIN) + ToonMetaData.TOON_APP_TYPE + faceId;
                            FaceZIPUtils.upZipFile(FaceModel.getInstance().getStorePathByFaceId(faceId), packUrl);
                            FaceModel.getInstance().addOrUpdateEmojiGroup(enterEmojiGroup);
                            // Old rows for the pack are removed before inserting, so emojis no
                            // longer in the detail list do not remain.
                            FaceModel.getInstance().deleteEmojiDetailByPakId(faceId);
                            FaceModel.getInstance().addOrUpdateEmojiDetail(emojiDetails);
                            try {
                                FaceModel.getInstance().getStorePathByFaceId(faceId).delete();
                            } catch (Exception e) {
                                ToonLog.log_e("FaceProvider", "face  zip file delete failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToonLog.log_e(FaceShopProvider.class.getSimpleName(), "face un zip failed");
                            innerCallback.postFail(null, -1);
                            return;
                        }
                        EmojiUtils.getInstance().updateRecommend();
                        // The reported file is the zip store path, which the step above has tried
                        // to delete.
                        innerCallback.postSuccess(FaceModel.getInstance().getStorePathByFaceId(faceId));

                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                innerCallback.postFail(FaceModel.getInstance().getStorePathByFaceId(faceId), errorCode);
            }
        });
    }
    /**
     * Every call in this class passes type 0. The elapsed time is logged in whole seconds by
     * integer division, so 2500 ms logs as 2.
     */
    public void sendEmojiBroadCastReceiver(int type) {
        ToonLog.log_i("sendEmojiBroadCastReceiver", "send rxbus to notification,use time " + (System.currentTimeMillis() -
                enterTime) / 1000);
        RefreshFaceEvent event = new RefreshFaceEvent();
        event.setType(type);
        RxBus.getInstance().send(event);
    }
}
