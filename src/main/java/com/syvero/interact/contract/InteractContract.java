/*
 * Contracts for the main interact screen. The Model exposes tab, like-total and comment calls,
 * each returning an rx Observable. The Presenter loads tabs and handles camera and album requests,
 * receiving their results through onActivityResult. The View shows the tabs, the loading dialog
 * and a network error view, and refreshes newly posted things when told.
 */
package com.syvero.interact.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.bean.AddCommentInput;
import com.syvero.interact.bean.AddCommentResult;
import com.syvero.interact.bean.FavourInput;
import com.syvero.interact.bean.FavourResult;
import com.syvero.interact.bean.InteractCommentInput;
import com.syvero.interact.bean.InteractCommentResult;
import com.syvero.interact.bean.InteractMainTabBean;
import com.syvero.interact.bean.InteractMainTabInput;
import com.syvero.interact.trends.bean.CommentDeleteInput;
import com.syvero.interact.trends.bean.CommentDeleteResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface InteractContract {

    interface Model {
        /**
         * 主页定制后tab获取->Model
         */
        Observable<InteractMainTabBean> getInteractTabs(InteractMainTabInput input);

        /**
         * Like totals use a FavourInput and FavourResult pair rather than the comment beans.
         */
        Observable<FavourResult> getLikeTotal(FavourInput input);

        Observable<AddCommentResult> addComment(AddCommentInput target);

        Observable<InteractCommentResult> getCommentList(InteractCommentInput target);

        /**
         * Comment deletion takes its input and result beans from the trends package, unlike the
         * other calls here.
         */
        Observable<CommentDeleteResult> deleteComment(CommentDeleteInput target);
    }

    interface View extends IBaseExtraView<Presenter>{

        Activity getCurrentActivity();

        void showLoadDialog();

        void dismissLoadDialog();

        void showNeterrView();

        void showTabs(InteractMainTabBean bean);

        void updateNewThings();
    }

    interface Presenter extends IBasePresenter{

        void initData();

        /**
         * Has the same parameters as Activity.onActivityResult, so a host screen can forward its
         * results here unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void takePhoto();

        void openAlbum();

        void getTabs();   //获取定制tab
    }
}
