/*
 * Declares the MVP contract for the trends message list. The Presenter pages through unread and
 * history messages and opens linked items. The View renders each page together with a cursor. The
 * Model fetches the lists as Observables, and can fill in feed info on already loaded items.
 */
package com.syvero.trends.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.interact.trends.bean.TrendsMessageUnreadBean;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.interact.trends.bean.TrendsMessageUnreadListItem;

import java.util.List;

import rx.Observable;

public interface TrendsMessageContract {
    interface View extends IBaseView<Presenter> {

        /**
         * Each update carries a cursor String next to the items.
         */
        void updateList(List<TrendsMessageUnreadListItem> list, String cursor);

        void showMoreView();

        Activity getActivity();

        void showToast(String tip);
    }

    interface Presenter extends IBasePresenter<View> {
        void getPullUpList();

        void getHistoryList();

        void openLinkBody(TrendsMessageUnreadListItem item);

        void toRichDetail(TrendsMessageUnreadListItem item);
    }

    interface Model {
        /**
         * The three list calls all take TrendsMessageUnreadListInput and emit
         * TrendsMessageUnreadBean; they differ only in which call the caller picks.
         */
        Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput input);

        Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput input);

        /**
         * The only callback-style member: results come back through a ModelListener instead of a
         * returned Observable.
         */
        void getFeedInfos(List<TrendsMessageUnreadListItem> result, ModelListener<List<TrendsMessageUnreadListItem>> listener);

        Observable<TrendsMessageUnreadBean> getNewUnreadMessageList(TrendsMessageUnreadListInput input);
    }
}
