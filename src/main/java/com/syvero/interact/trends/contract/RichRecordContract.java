/*
 * Defines a recording screen contract in which the Presenter covers playback, recording and
 * upload, while the View reports a duration and toggles saving.
 */
package com.syvero.interact.trends.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface RichRecordContract {
    interface View extends IBaseExtraView<Presenter> {
        int getDuration();

        void saveEnable(boolean enable);
    }

    interface Presenter extends IBasePresenter {
        void play();

        void pause();

        void resume();

        void stop();

        void reset();

        void startRecord();

        void stopRecord();

        void cancelRecord();

        void upload();
    }
}
