/*
 * Declares a recording contract with an empty View and a Presenter for recording, then playback by
 * path.
 */
package com.syvero.trends.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface RichEditRecordContract {

    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter {
        void beginRecord();
        void stopRecord();
        /**
         * Playback takes an explicit file path, unlike RichRecordContract, whose play takes none.
         */
        void play(String path);
        void pause();
        void stop();
    }
}
