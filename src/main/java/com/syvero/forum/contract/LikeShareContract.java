/*
 * Declares only a Model for like and share actions: toggling a like, fetching like and comment
 * counts, fetching share content and reporting a completed share, each as an RxJava 1 Observable.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.GetLikeCommentNumInput;
import com.syvero.forum.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.bean.GetShareInfoInput;
import com.syvero.forum.bean.PraiseBean;
import com.syvero.forum.bean.PraiseInput;
import com.syvero.forum.bean.ShareCompleteInput;
import com.syvero.forum.bean.ShareContentItem;

import java.util.List;

import rx.Observable;

public interface LikeShareContract {

    interface Model {
        /**
         * A single method serves both liking and cancelling; the int flag selects between them.
         */
        Observable<PraiseBean> doLikeAndCancel(PraiseInput praiseInput, int flag);

        Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput getLikeCommentNumInput);

        Observable<ShareContentItem> getShareInfo(GetShareInfoInput getShareInfoInput);

        /**
         * 分享完成信息
         *
         * @param shareCompleteInput
         * @return
         */
        Observable<String> getShareCompleteInfo(ShareCompleteInput shareCompleteInput);
    }
}
