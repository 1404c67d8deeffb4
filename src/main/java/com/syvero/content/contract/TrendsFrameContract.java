/*
 * Binds the trends list screen's model, presenter and view to each other. The model returns one
 * page of trends and, separately, a list of like and comment counts. The presenter receives the
 * ListView, adapter, refresh view and feed ids through setters, and loads data with initData and
 * the pull methods. It answers through the view's getOperationResult, updateList, complete and
 * noMoreData.
 */
package com.syvero.content.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.LikeCommentNumInput;
import com.syvero.content.bean.PersonTrendsInput;
import com.syvero.content.bean.PraiseBean;
import com.syvero.content.bean.TrendsContentListBean;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface TrendsFrameContract {

    interface Model{
        Observable<TrendsContentListBean> getTrendsList(PersonTrendsInput input);

        Observable<List<PraiseBean>> getLikeCommentNumList(LikeCommentNumInput input);

    }

    interface Presenter extends IBasePresenter<View> {
        void setFeedId(String feedId, String myFeedId);
        void getPullDonwList();
        void getPullUpList();
        void setListView(ListView listView);
        void setAdapter(FrameTrendsAdapter adapter);
        void setRefreshView(android.view.View view);
        void initData();
        OnTrendsItemClickListener getListener();
        void initCommentView(Activity activity, TNPFeed feed);
        void onResume();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
    interface View extends IBaseView<Presenter>{
        void showEmptyView();
        void showLoadDialog();
        void dismissLoadDialog();
        void hideEmptyView();
        void complete(boolean total);
        Activity getCurrentActivity();
        /**
         * Reports success or failure, an error message, the direction argument and the resulting
         * item list in a single call.
         */
        void getOperationResult(boolean isSuccess, int direction, String errorMsg, List<TrendsHomePageListItem> mItemList);
        /**
         * Carries a flag for whether to show the loading dialog while the list is applied.
         */
        void updateList(List<TrendsHomePageListItem> mItemList, boolean showLoadingDialog);
        void getCommentViewTop(int commentY, int inputHeight, android.view.View placeHolderView);
        void noMoreData();
    }
}
