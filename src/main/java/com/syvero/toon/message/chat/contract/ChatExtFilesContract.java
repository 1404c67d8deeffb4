/*
 * Browses files on the device. The Presenter loads a directory's entries through the Model and
 * passes the current File and its FileItem list to the View. getFileBody turns a chosen FileItem
 * into the FileBody used in chat messages.
 */
package com.syvero.toon.message.chat.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.presenter.ChatExtFilesPresenter;
import com.solvotec.tnim.body.CommonBody;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface ChatExtFilesContract {
    interface View extends IBaseView<Presenter> {
        void onShowFiles(File currentFile, List<ChatExtFilesPresenter.FileItem> files);
        void onUpdateToolbarTitle(String title);
        boolean canBackPressed();
    }

    interface Presenter extends IBasePresenter<ChatDocFileContact.View> {
        void loadFiles(Context context, File dir);
        void onChooseFile(ChatExtFilesPresenter.FileItem item, boolean checked);
        CommonBody.FileBody getFileBody(ChatExtFilesPresenter.FileItem item);
    }

    interface Model {
        /**
         * suffix is varargs, so callers may pass none and the implementation then gets an empty
         * array.
         */
        Observable<List<ChatExtFilesPresenter.FileItem>> loadFiles(Context context, File dir, String... suffix);
    }
}
