/*
 * Contracts for the news list and news detail flow. The Model fetches a content page, like and
 * comment counts as a list of DoLikeBean, and news detail, each as an rx Observable. The Presenter
 * starts from a card id and pages with pull-down and pull-up calls, then pushes
 * TrendsHomePageListItem lists to the View, which also controls the refresh state and the empty
 * view.
 */
package com.syvero.interact.contract;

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

import java.util.List;

import rx.Observable;

public interface NewsContract {

    interface Model {
        Observable<TrendsContentListBean> getInteractList(InteractMainListInput target);

        Observable<List<DoLikeBean>> getLikeCommentNumList(GetLikeCommentInput target);

        Observable<NewsDetailResult> getNewsDetailById(NewsDetailInput target);
    }

    interface View extends IBaseExtraView<Presenter> {

        void updateList(List<TrendsHomePageListItem> list);
        /**
         * The isPullDown flag lets the View tell a pull-down refresh apart from a pull-up load of
         * more items.
         */
        void updateList(List<TrendsHomePageListItem> list, boolean isPullDown);
        /**
         * Takes the same item list as updateList but under a separate name, so the View can handle
         * the two cases differently.
         */
        void updateOnlyData(List<TrendsHomePageListItem> list);

        Activity getCurrentActivity();

        /**
         * Two separate flags, one for the refresh state and one for the load-more state.
         */
        void setRefresh(boolean isRefresh, boolean isLoadMore);

        void showLoadDialog();

        void dismissLoadDialog();

        void showEmtpyView();

        void hideEmptyView();
    }

    interface Presenter extends IBasePresenter{

        void initData(String cardId);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void pullDownList();

        void getPullUpList();

        /**
         * Hands out the click listener so the View can attach it to its list items.
         */
        OnTrendsItemClickListener getListener();
    }
}
