/*
 * Pages through chat messages for a photo preview. initUrlList takes the user's feed id, the
 * friend's feed id and the chat type, and the Model exposes a CTNMessage list, a preview type and
 * a start index. The View receives the list and the index through setDataList, and tapPhoto tells
 * the Presenter whether the tapped item is a video.
 */
package com.syvero.toon.message.chat.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public interface ChatPhotoPreviewContract {

    interface Model {

        List<CTNMessage> getPreviewList();

        int getPreviewType();

        int getIndex();

        void initUrlList(String myFeedId, String friendFeedId, int chatType);

    }

    interface View extends IBaseView<Presenter> {

        void setDataList(List<CTNMessage> dataList, int index);

        void onBackPhoto();

        Activity getContext();
    }

    interface Presenter extends IBasePresenter<View> {

        void tapPhoto(int Id, boolean isVideo);

        int getIndex();

        void startFilePreview(String path, String mMsgId);

        void finishActivity();

    }


}
