/*
 * Defines the presenter and view pair for playing a chat video and re-uploading it. The presenter
 * registers an upload listener by message id and can resend a failed video. The view receives
 * start, progress, finish, fail and cancel callbacks keyed by list position and can play or pause.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

public interface ChatVideoPlayContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * 长按显示更多
         */
        void onMorePress(android.view.View itemView, CommonBody.FileBody fileBody, String myfeedId, String feedId, int position);

        void doReSendFileVideo(CTNMessage message);

        /**
         * Registration is keyed by message id, while the view callbacks below are keyed by list
         * position.
         */
        void registerUploadListener(int msgId);
    }

    interface View extends IBaseView<Presenter> {

        void onStartUpload(int position);

        /**
         * Progress comes as a byte count against a max, for example 512 of 2048 bytes, which is
         * one quarter.
         */
        void onProgressUpload(int position, long max, long byteCount);

        void onFinishUpload(int position, String financeMediaFileId);

        void onFailUpload(int position);

        void onCancelUpload(int position);

        void playVideo();

        void pauseVideo();

    }

}
