/*
 * Lists document files found on the device and lets the user pick one. The Presenter gets FileBody
 * lists from the Model, filtered by MIME type, and gives the View a list of its FileDocListBean
 * items. The Model can also emit a recent picture path for a given number of days.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.presenter.ChatDocFilePresenter;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatDocFileContact {

    interface View extends IBaseView<Presenter> {
        void showDocFiles(List<ChatDocFilePresenter.FileDocListBean> fileList);

        void refreshAdapter();
    }

    interface Presenter extends IBasePresenter<ChatDocFileContact.View> {
        void getDocFiles();

        void chooseDocFile(CommonBody.FileBody fileBody);
    }

    interface Model {
        /**
         * When no mimeType arguments are given, the implementation receives a zero-length array.
         */
        Observable<List<CommonBody.FileBody>> getDocFiles(Context context, String... mimeType);

        Observable<String> getRecentPic(Context context, int days);
    }
}
