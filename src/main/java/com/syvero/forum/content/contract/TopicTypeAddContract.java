/*
 * Splits adding one topic category into View, Model and Presenter. The Presenter takes the feedId
 * and groupFeedId through its setters and a category name through addTypeItem. The Model sends an
 * AddTypeItemInput as an rx.Observable request, and the View receives the AddTypeItemOutput in
 * handleAddResult.
 */
package com.syvero.forum.content.contract;

import com.syvero.forum.content.bean.AddTypeItemInput;
import com.syvero.forum.content.bean.AddTypeItemOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface TopicTypeAddContract {
    interface View extends IBaseExtraView<Presenter> {
        void handleAddResult(AddTypeItemOutput output);
    }

    interface Model {
        Observable<AddTypeItemOutput> requestAddTypeItem(AddTypeItemInput addTypeItemInput);
    }

    interface Presenter extends IBasePresenter {
        void addTypeItem(String typeItemName);
        void setFeedId(String feedId);
        void setGroupFeedId(String groupFeedId);
    }
}
