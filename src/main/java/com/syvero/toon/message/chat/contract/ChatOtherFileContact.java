/*
 * Lists device files by MIME type and lets the user choose one. The Model emits a flat FileBody
 * list, but showFiles expects a list of lists, so the flat result must be split into groups before
 * it reaches the View.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

import rx.Observable;

public interface ChatOtherFileContact {

    interface View extends IBaseView<ChatOtherFileContact.Presenter> {
        void showFiles(final List<List<CommonBody.FileBody>> fileList);

        void refreshAdapter();
    }

    interface Presenter extends IBasePresenter<ChatOtherFileContact.View> {
        void getFiles();

        void chooseFile(CommonBody.FileBody fileBody);

    }

    interface Model {
        Observable<List<CommonBody.FileBody>> getFiles(Context context, final String... mimeType);
    }
}
