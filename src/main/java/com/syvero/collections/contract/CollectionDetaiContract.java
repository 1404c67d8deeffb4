/*
 * Declares the view and presenter pair for a single collection detail screen. The view is tied to
 * this presenter type through IBaseExtraView; it receives a head item and a content view, and it
 * can open an editor for an item at a position. The presenter starts from the launching Intent in
 * initData and handles the right button, sending, voice stop, bus update and deletion.
 */
package com.syvero.collections.contract;

import android.content.Intent;

import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface CollectionDetaiContract {
    public interface Model {
    }

    public interface View extends IBaseExtraView<CollectionDetaiContract.Presenter> {
        void openEditTextActivity(CollectionUserNewCollection collectionUserNewCollection, int pos);

        void setContent(android.view.View view);

        void setHead(CollectionUserNewCollection collectionUserNewCollection);

        void finish(Intent intent);

        void initView();

    }

    public interface Presenter extends IBasePresenter {

        void initData(Intent intent);

        void clickRightBtn();

        void sendToFrend(CollectionUserNewCollection collectionUserNewCollection);

        void dealWithData();

        void stopVoice();

        void updateBus();

        void delete();
    }
}
