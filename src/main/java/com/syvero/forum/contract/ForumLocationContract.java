/*
 * Declares a location-setting contract: the view only switches between the hidden-location and
 * location-choice states, and the presenter handles both clicks plus results returned through
 * onActivityResult; the Model declares no methods.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface ForumLocationContract {

    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        void setHiddenLocationChoose();

        void setLocationChoose();
    }

    interface Presenter extends IBasePresenter {

        void onToLocationClick();

        void setType();

        void onHiddenLocationClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
