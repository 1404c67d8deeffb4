/*
 * Defines presenter, model and view interfaces for picking a video file. The model supplies files
 * as an RxJava Observable from a Context and string arguments. The presenter lists them via
 * getVideoFiles and marks choices by adapter position.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatVideoFileContact {

    interface Presenter extends IBasePresenter<ChatVideoFileContact.View> {
        void chooseVideo(CommonBody.FileBody file, int adapterPosition);

        void getVideoFiles();
    }

    interface Model {
        Observable<List<CommonBody.FileBody>> getVideoFiles(Context mContext, String... Argument);
    }

    interface View extends IBaseView<ChatVideoFileContact.Presenter> {
        void showVideoFiles(List<CommonBody.FileBody> videoList);

        /**
         * Redraws one entry given its file and position, so choosing does not rebuild the whole
         * list.
         */
        void refreshItem(CommonBody.FileBody videoFile, int position);
    }

}
