/*
 * Tracks which emoji packs are being downloaded and turns download callbacks into Handler messages
 * for the UI. downloadEmojiDetail adds the pack id to a shared in-memory list and starts a
 * cancellable download through MessageModel. Its callback removes one occurrence of the id on
 * success, failure or cancel, then posts a message whose what field is one of the public codes.
 * Progress messages are posted only while the id is still in the list. A separate path merges
 * freshly fetched or cached recommended packs with locally installed emoji groups and stores the
 * result in SharedPreferences under keys that include the user id.
 */
package com.syvero.toon.message.chat.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.view.TextProgressBar;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.moudle.bean.TNPFaceRecommendListOutputForm;
import com.syvero.toon.message.moudle.bean.TNPFaceShopOutputForm;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.utils.log.IMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadRecommendEmojiUtils {
    private static final String TAG = DownloadRecommendEmojiUtils.class.getSimpleName();

    /**
     * This is a List rather than a set. Each download call adds an entry, and each callback or
     * cancel removes one occurrence, so a pack started twice stays listed until both downloads
     * end.
     */
    private List<String> mIsDownloadingPackIds;//标记表情包是否在下载中

    /**
     * These are the Message.what values posted to the caller's Handler. For progress messages, obj
     * is the TextProgressBar, arg1 is the total size and arg2 is the current size.
     */
    public static final int NOTICE_DOWN_EMJOI_FAIL = 2;
    public static final int NOTIC_DOWN_EMOJI_PROGRESS = 1;
    public static final int NOTICE_DOWN_EMJOI_CANCEL = 3;
    public static final int REFRESH_EMOJI = 4;

    public DownloadRecommendEmojiUtils() {
        // The field has no initializer, so this always creates the list. downloadEmojiDetail and
        // cancelDownloadEmoji use it without a null check.
        if (mIsDownloadingPackIds == null) {
            mIsDownloadingPackIds = new ArrayList<>();
        }
    }

    /**
     * 清空正在下载的包id集合数据
     */
    public void clearDownloadingPackIdList() {
        // After clearing, in-flight downloads stop posting progress messages, but their success,
        // fail and cancel callbacks still post.
        if (mIsDownloadingPackIds != null) {
            mIsDownloadingPackIds.clear();
        }
    }

    /**
     * 判断是否正在下载表情包
     *
     * @param packId 要下载的表情包id
     */
    public boolean isEmojiDownloading(String packId) {
        return mIsDownloadingPackIds != null && mIsDownloadingPackIds.contains(packId);
    }

    /**
     * 开始下载表情包
     */
    public void downloadEmojiDetail(final TextProgressBar progressBar, final String packId, final String zipUrl, final Handler handler) {
        // An empty id or URL returns without marking anything or posting any message, so the
        // caller's progress bar gets no callback.
        if (TextUtils.isEmpty(packId) || TextUtils.isEmpty(zipUrl))
            return;
        // The id is marked before the download starts, so progress callbacks that arrive at once
        // pass the contains check.
        mIsDownloadingPackIds.add(packId);
        MessageModel.getInstance().downLoadFaceBagWithZipCancelAllowed(packId, zipUrl, new SimpleDownloadCallback() {
            @Override
            public void postDownloadProgress(long totalSize, long currentSize) {
                if (handler != null && mIsDownloadingPackIds.contains(packId)) {
                    Message msg = Message.obtain();
                    msg.what = NOTIC_DOWN_EMOJI_PROGRESS;
                    msg.obj = progressBar;
                    // Both sizes are narrowed to int for the Message args, so a size above
                    // Integer.MAX_VALUE wraps to a negative number.
                    msg.arg1 = (int) totalSize;
                    msg.arg2 = (int) currentSize;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void postSuccess(File file) {
                // Success posts REFRESH_EMOJI with the string "-1" in obj instead of the progress
                // bar, so this message carries no view reference.
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message message = Message.obtain();
                    message.obj = "-1";
                    message.what = REFRESH_EMOJI;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void postFail(File file, int errorCode) {
                // Failure and cancel both remove the id first, then send back the same progress
                // bar that was given to downloadEmojiDetail.
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = NOTICE_DOWN_EMJOI_FAIL;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void postCancel(File file) {
                mIsDownloadingPackIds.remove(packId);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = NOTICE_DOWN_EMJOI_CANCEL;
                    msg.obj = progressBar;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 取消下载表情包
     */
    public void cancelDownloadEmoji(final TextProgressBar progressBar,final String packId,final String zipUrl,final Handler handler){
        IMLog.log_i(TAG,"cancel download:"+mIsDownloadingPackIds.indexOf(packId));
        // Removing by index deletes only the first occurrence. When the id is absent nothing is
        // removed, but the cancel request and the message are still sent.
        if (mIsDownloadingPackIds.contains(packId) && mIsDownloadingPackIds.indexOf(packId) >= 0) {
            mIsDownloadingPackIds.remove(mIsDownloadingPackIds.indexOf(packId));
        }
        MessageModel.getInstance().cancelDownLoad(packId,zipUrl);
        Message message = Message.obtain();
        message.obj = progressBar;
        message.what = NOTICE_DOWN_EMJOI_CANCEL;
        // handler is used without a null check here, unlike in the download callbacks, so callers
        // must pass one.
        handler.sendMessage(message);
    }

    /**
     * 获取推荐表情包列表
     */
    public void getRecommendEmojiList(){
        // Success and failure both only write a log entry.
        MessageModel.getInstance().getRecommendFaceBagList(new Resolve<List<TNPFaceShopOutputForm>>() {
            @Override
            public void call(final List<TNPFaceShopOutputForm> data) {
                IMLog.log_i(TAG,"getRecommendEmoji Success！");
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                IMLog.log_i(TAG,"getRecommendEmoji.Exception:"+e.getMessage());
            }
        });
    }


    /**
     * 根据推荐表情列表数据重制好友推荐表情数据
     */
    private void rebuildRecommendFaceResult(final String packId, final TNPFaceRecommendListOutputForm data, final Handler handler) {
        // The merge runs inside the query callback, so the installed groups are already loaded
        // when filtering starts.
        MessageModel.getInstance().queryAllEmojiGroup(new Resolve<List<EmojiGroup>>() {
            @Override
            public void call(List<EmojiGroup> emojiGroups) {
                String userId = SharedPreferencesUtil.getInstance().getUserId();
                List<EmojiItem> recommendEmojiItemList = null;
                // Fresh data replaces the cache under recommend_total_face plus the user id. With
                // null or empty data, the previously cached list is read back instead.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    recommendEmojiItemList = rebuildShopFaceToTagEmoji(data.getData());
                    //将推荐表情缓存
                    SharedPreferencesUtil.getInstance().setObject("recommend_total_face" + userId, new Gson().toJson(recommendEmojiItemList));
                } else {
                    String recommendList = SharedPreferencesUtil.getInstance().getObject("recommend_total_face" + userId, String.class);
                    try{
                        // A missing cache makes fromJson return null. A malformed cache is logged
                        // and also leaves the list null, and in both cases the filtering step is
                        // skipped.
                        recommendEmojiItemList = new Gson().fromJson(recommendList, new TypeToken<List<EmojiItem>>() {
                        }.getType());
                    }catch(Exception e){
                        IMLog.log_e(TAG, e, "rebuildRecommendFaceResult.Exception");
                    }
                 }

                if (emojiGroups != null && recommendEmojiItemList != null) {
                    for (EmojiGroup emoji : emojiGroups) {
                        // The loop walks backwards so that remove(i) does not shift items not yet
                        // visited. Any recommended pack that is already a local group is dropped.
                        // Example: recommendations A, B, C with installed group B leave A, C.
                        for (int i = recommendEmojiItemList.size() - 1; i >= 0; i--) {
                            EmojiItem itemEmoji = recommendEmojiItemList.get(i);
                            if (itemEmoji != null && TextUtils.equals(itemEmoji.getEmojiPackId(), emoji.getPackId())) {
                                recommendEmojiItemList.remove(i);
                            }
                        }
                    }
                }

                // The filtered list goes under a separate key, so the unfiltered cache stays
                // intact for the next rebuild. A null list is stored as the JSON string null.
                SharedPreferencesUtil.getInstance().setObject("recommend_face_bage" + userId, new Gson().toJson(recommendEmojiItemList));
                if (handler != null) {
                    Message message = Message.obtain();
                    message.obj = "-1";
                    message.what = REFRESH_EMOJI;
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * 将推荐表情的商城数据结构封装为标签数据结构
     */
    private List<EmojiItem> rebuildShopFaceToTagEmoji(final List<TNPFaceShopOutputForm> data){
        // Returns null for null input, and an empty list when no entry qualifies.
        List<EmojiItem> recommendList = null;

        if (data != null) {
            recommendList = new ArrayList<>();
            for (TNPFaceShopOutputForm bean : data) {
                // Keeps only entries whose status is not 1 and whose recommend flag is 1. The
                // picture URL fills both icon fields, and the tag pack id is set to "-1".
                if (bean != null && bean.getStatus() != 1 && bean.getRecommend() == 1) {
                    EmojiItem itemEmoji = new EmojiItem();
                    itemEmoji.setEmojiIconUrl(bean.getPicUrl());
                    itemEmoji.setEmojiIcon(bean.getPicUrl());
                    itemEmoji.setEmojiDesc(bean.getName());
                    itemEmoji.setEmojiPackId(bean.getFaceBagId());
                    itemEmoji.setTagPackId("-1");
                    itemEmoji.setZipId(bean.getZipId());
                    itemEmoji.setZipUrl(bean.getZipUrl());
                    recommendList.add(itemEmoji);
                }
            }
        }
        return recommendList;
    }

}
