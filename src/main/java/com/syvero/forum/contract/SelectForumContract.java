/*
 * Declares a contract for sharing content into a forum. The presenter loads forums for a feed,
 * handles card selection and shares a ShareContentBean to a chosen MyForum. It reports success or
 * an error message back to the view. The model fetches the forum list and shares through
 * ShareCardToForum or ShareMwapToForum, both returning String results as RxJava 1 Observables.
 */
package com.syvero.forum.contract;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.bean.ShardToForumRequest;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

public interface SelectForumContract {

    interface View extends IBaseExtraView<Presenter> {

        void showForumListData(List<MyForum> list);

        /**
         * Takes a success flag together with an error message, so one callback reports both
         * outcomes of ShareToForum.
         */
        void ShareStatus(boolean isSuccess,String errorMag);

        void setExpand(boolean expand);

        void setFeedId(TNPFeed tnpFeed);
    }

    interface Presenter extends IBasePresenter {
        void RegisterReceiver();
        void getForumData(String feedId);
        void SelectCard(android.view.View v,String title);
        void ShareToForum(ShareContentBean shareContentBean, MyForum forumBean);
    }

    interface Model {

        Observable<MyForumResult> getMyForum();

        Observable<String> ShareCardToForum(ShardToForumRequest shardToForumRequest);

        Observable<String> ShareMwapToForum(ShardToForumRequest shardToForumRequest);
    }
}
