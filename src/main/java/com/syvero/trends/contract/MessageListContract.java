/*
 * Defines the view, presenter and model roles for a paged list of MessageListItem entries with a
 * separate history load. The model fetches a MessageListBean through an Observable and fills in
 * feed info for the items through a ModelListener callback.
 */
package com.syvero.trends.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.trends.bean.MessageListBean;
import com.syvero.trends.bean.MessageListInput;
import com.syvero.trends.bean.MessageListItem;

import java.util.List;

import rx.Observable;

public interface MessageListContract {
    interface View extends IBaseView<Presenter> {
        Activity getActivity();

        void showToast(String message);

        void updateList(List<MessageListItem> feedsShow);

        void showMoreView();
    }

    interface Presenter extends IBasePresenter<View> {
        void getPullUpList();

        void getHistoryList();

    }

    interface Model {
        Observable<MessageListBean> getDataList(MessageListInput messageListInput);

        /**
         * Takes and reports the same List<MessageListItem> type, so the callback hands back items
         * of the kind passed in.
         */
        void getFeedInfos(List<MessageListItem> feedsShow, ModelListener<List<MessageListItem>> getFeedInfoListener);
    }
}
