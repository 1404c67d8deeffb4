/*
 * Contracts for the special-topic list. The Model returns one SpecialBean page per SpecialInput,
 * the Presenter pages with pull-down and pull-up calls, and the View receives items along with a
 * completion flag and can show delete and dialog UI.
 */
package com.syvero.interact.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.SpecialBean;
import com.syvero.interact.bean.SpecialInput;
import com.syvero.interact.listener.OnInteractItemClickListener;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface SpecialContract {

    interface Model {
        Observable<SpecialBean> getSpecialList(SpecialInput target);
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateList(List<TrendsHomePageListItem> list, boolean isPullDown);
        /**
         * isAll lets the View know whether every page has been loaded.
         */
        void complete(boolean isAll);
        Activity getCurrentActivity();
        void showDeleteView(String feedId);
        void dialogShow();
        void dialogHide();
    }

    interface Presenter extends IBasePresenter{

        void initData(Intent intent);
        void pullDownList();
        void getPullUpList();
        OnInteractItemClickListener getListener();
        /**
         * Uses android.view.View by its full name because the nested View interface hides the
         * simple name here.
         */
        void share(android.view.View view, String shareUrl, String shareTitle);
    }
}
