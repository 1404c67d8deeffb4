/*
 * Defines presenter, model and view interfaces for picking video files from chat resources. The
 * model loads files as an RxJava Observable. The presenter returns the current list synchronously
 * and refreshes selection state. The view shows the list and updates single items.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatVideoFileResourceContact {

    interface Presenter extends IBasePresenter<View> {
        void chooseVideo(CommonBody.FileBody file, int position);

        /**
         * Returns the list directly, unlike Model.getVideoFiles, which wraps it in an Observable.
         */
        List<CommonBody.FileBody> getVideoFiles();

        /**
         * Takes no arguments and refreshes the whole selection state.
         */
        void refreshState();
    }

    interface Model {
        Observable<List<CommonBody.FileBody>> getVideoFiles(Context mContext, String... Argument);
    }

    interface View extends IBaseView<Presenter> {
        void showVideoFiles(List<CommonBody.FileBody> videoList);

        void refreshItem(CommonBody.FileBody videoFile, int position);
    }
}
