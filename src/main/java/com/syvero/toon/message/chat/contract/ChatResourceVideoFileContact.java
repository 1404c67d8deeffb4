/*
 * Defines presenter, model and view interfaces for choosing video files from chat resources. The
 * model delivers files as an RxJava Observable built from a Context and variable string arguments.
 * The presenter and view here are typed against ChatVideoFileContact, not against each other.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;
import android.os.Bundle;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatResourceVideoFileContact {

    /**
     * The type argument is ChatVideoFileContact.View, not this contract's View, so an
     * implementation is typed against that interface.
     */
    interface Presenter extends IBasePresenter<ChatVideoFileContact.View> {
        void chooseVideo(CommonBody.FileBody file, int position);

        void getVideoFiles();
    }

    interface Model {
        Observable<List<CommonBody.FileBody>> getVideoFiles(Context mContext, String... Argument);
    }

    /**
     * Likewise typed to ChatVideoFileContact.Presenter rather than this contract's Presenter.
     */
    interface View extends IBaseView<ChatVideoFileContact.Presenter> {
        void showVideoFiles(List<CommonBody.FileBody> videoList);

        void refreshItem(CommonBody.FileBody videoFile, int position);

        void refreshAdapter(int[] appravedIndex);

        void changeSelectState(boolean isFileType);

        Bundle getMyArguments();

    }

}
