/*
 * Defines the presenter and view pair for picking document files from chat resources. The
 * presenter holds the file list and selection state. The view shows the files, refreshes rows by
 * index and toggles its selection mode.
 */
package com.syvero.toon.message.chat.contract;

import android.os.Bundle;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.solvotec.tnim.body.CommonBody;

import java.util.List;

public interface ChatResourceDocFileContact {

    interface Presenter extends IBasePresenter<ChatResourceDocFileContact.View> {
        void refreshState();

        void chooseDocFile(CommonBody.FileBody file, int position);

        /**
         * Returns the list synchronously, unlike the Observable loaders in the video contracts.
         */
        List<CommonBody.FileBody> getDocFiles();
    }

    interface View extends IBaseView<Presenter> {
        void showDocFiles(List<CommonBody.FileBody> videoList);

        /**
         * Gets an int array of indexes to redraw rather than a single position.
         */
        void refreshAdapter(int[] appravedIndex);

        void changeSelectState(boolean isFileType);

        Bundle getMyArguments();
    }

}
