/*
 * Declares the MVP contract for a record-and-upload screen. The Presenter drives recording,
 * playback, reset, upload and cancel, while the View reports its duration and toggles saving.
 */
package com.syvero.trends.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface RichRecordContract {
    interface View extends IBaseExtraView<Presenter> {
        void saveEnable(boolean enable);

        /**
         * Returns the recording length as an int to whichever caller asks for it.
         */
        int getDuration();
    }

    interface Presenter extends IBasePresenter {
        void startRecord();

        void stopRecord();

        void play();

        void pause();

        void resume();

        void stop();

        void reset();

        void upload();

        void cancelRecord();
    }
}
