/*
 * Defines the model-view-presenter contract for an emoji pack detail screen. The Model covers
 * fetching and downloading a pack over the network, local storage of groups and details, per-face
 * file lookup, and a download that can be cancelled. The View receives completion, preview, data
 * and progress callbacks. The Presenter is tied to the View through IBaseExtraView's type
 * parameter and handles loading, downloading, previews and cancellation. Presenter download and
 * cancel calls both take a task id and a pack id, so a caller must keep that pair to cancel what
 * it started.
 */
package com.syvero.face.contract;

import android.view.MotionEvent;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPFaceDetailInputForm;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface FaceDetailContract {
    interface Model {

        /**
         * 网络请求下载表情包数据和网页数据
         * @param input
         * @param listener
         */
        void downLoadFaceBag(TNPDownLoadFaceBagInputForm input, ToonModelListener<Object> listener);

        /**
         * 批量 插入 EmojiDetail 表情包详情数据
         * @param emojiDetails
         */
        void addOrUpdateEmojiDetail(List<EmojiDetail> emojiDetails);

        /**
         * 更新表情组分类状态
         * @param emojiGroup
         */
        void updateEmojiGroup(EmojiGroup emojiGroup);
        void addOrUpdateEmojiGroup(EmojiGroup emojiGroup);
        EmojiGroup queryEmojiGroupByPackId(String packId);

        EmojiGroup queryEmojiGroupByPackIdAndIsShow(String packId,short isShow);

        /**
         * 根据packId 删除表情包详情被下载的表情大图
         * @param packId
         */
        void deleteEmojiDetailByPakId(String packId);

        /**
         * This overload writes the downloaded pack to savePath and reports through a
         * SimpleDownloadCallback instead of a ToonModelListener.
         */
        void downLoadFaceBag(TNPDownLoadFaceBagInputForm input,String savePath, SimpleDownloadCallback simpleDownloadCallback);

        /**
         * The same detail request is offered here as an Observable and in the next overload with a
         * listener.
         */
        Observable<TNPFaceDetailOutputForm> getFaceBagDetail(TNPFaceDetailInputForm input);

        void getFaceBagDetail(TNPFaceDetailInputForm input, ToonModelListener<TNPFaceDetailOutputForm> listener);

        List<EmojiDetail> queryEmojiDetailByPackId(String packId);

        File getStorePathByFaceId(String sourceId);

        boolean isFaceDownloaded(String sourceId);

        /**
         * 支持下载取消
         * @param packId
         * @param savePath
         * @param callback
         */
        void downLoadFaceBagWithZipCancelAllowed(String packId, String savePath, FileTransferCallback callback);

        void cancelDownLoad(String taskId,String packId);
    }

    interface View extends IBaseExtraView<Presenter> {
        void completeDownLoad(String packId);

        /**
         * parentView anchors the preview; the other arguments carry the background type, the still
         * and animated image paths, the description, and the owning pack and emoji ids.
         */
        void showFacePreview(android.view.View parentView, int bgType, String facePreviewImgPath, String faceGifPath, String faceDesc, String packId, String emojiId);

        void dismissFacePreview();

        void updateData(EmojiGroup emojiGroup, List<EmojiDetail> list, int result);


        /**
         * 设置进度
         * @param max 总进度
         * @param prog 进度
         */
        void setProgressBar(int prog, int max);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String packId);

        void downLoadEmoji(String taskId,String packId);

        void openFacePreview(android.view.View view, MotionEvent event, int position);
        void cancelDownLoad(String taskId,String packId);
    }
}
