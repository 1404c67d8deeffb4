/*
 * Declares the three roles of the topline screen in a view–model–presenter split. The view is
 * typed to its presenter through IBaseExtraView. The model returns RxJava Observables, so results
 * reach subscribers rather than being returned directly. The presenter exposes the list paging,
 * item-click and data-loading entry points that the view drives.
 */
package com.syvero.topline.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.DoLikeBean;
import com.syvero.interact.bean.GetLikeCommentInput;
import com.syvero.interact.bean.InteractMainListInput;
import com.syvero.interact.bean.NewsDetailInput;
import com.syvero.interact.bean.NewsDetailResult;
import com.syvero.interact.trends.bean.TrendsContentListBean;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.topline.bean.ToplineHeaderBean;

import java.util.List;

import rx.Observable;

public interface ToplineContract {

    interface View extends IBaseExtraView<Presenter> {
        void refreshComplete();

        void updateList(List<TrendsHomePageListItem> list);

        void updateList(List<TrendsHomePageListItem> list, boolean isNotify);

        void updateOnlyData(List<TrendsHomePageListItem> list);

        void updateBanner(TrendsHomePageListItem list);

        /**
         * Receives header modules as built by ToplineHeaderBean.jsonToBean, each holding at most
         * one of its two typed lists.
         */
        void updateHeader(List<ToplineHeaderBean> list);

        boolean IsEmptyPage();

        void showSnackbar();

        void hideSnackbar();

        void hideEmptyView();

        void showEmtpyView(int type);

        Activity getCurrentActivity();

        void showLoadDialog();

        void dismissLoadDialog();
    }

    interface Model {
        Observable<TrendsContentListBean> getInteractList(InteractMainListInput input);

        /**
         * Emits header modules as a list of ToplineHeaderBean, the same element type that the
         * view's updateHeader takes.
         */
        Observable<List<ToplineHeaderBean>> getToplineHeaderList();

        Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput requst);

        Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput requst);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Same parameter order as Activity.onActivityResult, so a host can forward that callback
         * unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void pullDownList(boolean isPullToRefresh);

        void pullUpList();

        OnTrendsItemClickListener getListener();

        void initData(String tabCode);
    }
}
