/*
 * Syncs the feed data of the user's groups. It fetches the user's group list through GroupModel on
 * an io thread, collects each group's feed id, and asks ForumFeedModuleRouter for those feeds.
 * IncrementCardCallBack stores the returned feeds on a ThreadPool worker and then resolves the
 * caller's VPromise; a failed list or feed request rejects it. The full update first stores "0"
 * under a per-user timestamp key and then takes the same path.
 */
package com.syvero.forum.presenter;

import android.content.Intent;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumResult;
import com.syvero.forum.interfaces.IIncrementModelCallback;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.VPromise;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群Feeds 的增量与全量更新
 */
public class ForumIncrement {
    /**
     * Settles the caller's promise when the feed request ends; the promise may be null, and the
     * feeds are still stored in that case.
     */
    private class IncrementCardCallBack extends IIncrementModelCallback<List<TNPFeed>> {
        private VPromise promise;


        public IncrementCardCallBack(VPromise promise) {
            this.promise = promise;
        }

        @Override
        public void onSuccess(final MetaBean meta, final List<TNPFeed> data) {
            super.onSuccess(meta, data);
            // The write runs on a worker and the promise resolves only after it, so a waiting
            // caller finds the feeds already stored; an empty result still resolves.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (data != null && data.size() > 0) {
                        ForumFeedModuleRouter feedModuleRouterGroup = new ForumFeedModuleRouter();
                        feedModuleRouterGroup.addOrUpdateFeedList(data);
                    }
                    if (promise != null) {
                        promise.resolve(new Object());
                    }
                }
            });
        }


        @Override
        public void onFail(int fail) {
            if (promise != null) {
                promise.reject(new Exception());
            }
        }
    }

    /**
     * 获取我的群列表，并同步这些群的Feed数据
     */
    public void incrementUpdateForumFeeds(final VPromise promise) {

        new GroupModel().getMyForum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.reject(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(final MyForumResult result) {
                        // When groups exist, IncrementCardCallBack settles the promise instead of
                        // this method.
                        if (result.getMyGroupList().size() > 0) {
                            List<String> feedIds = new ArrayList<>();
                            for (MyForumBean forum : result.getMyGroupList()) {
                                // One feed id is added per group, in list order, with no duplicate
                                // removal.
                                feedIds.add(forum.getGroupFeedId());
                            }
                            ForumFeedModuleRouter feedModuleRouterGroup = new ForumFeedModuleRouter();
                            IncrementCardCallBack incrementCardCallBack = new IncrementCardCallBack(promise);
                            feedModuleRouterGroup.obtainFeeds(feedIds, incrementCardCallBack);
                            //刷新群详情界面显示的人数
                            MyForumBean bean = result.getMyGroupList().get(0);
                            RxBus.getInstance().send(new Intent().setAction("refresh_group_frame_date")
                                    .putExtra("visitFeedId", bean.getCardFeedId())
                                    .putExtra("beVisitFeedId", bean.getGroupFeedId()));
                        } else if (promise != null) {
                            // With no groups there is nothing to fetch, so the promise is resolved
                            // here; otherwise the feed callback resolves or rejects it.
                            promise.resolve(new Object());
                        }
                    }
                });
    }


    public void fullUpdateForumFeeds(final VPromise promise) {

        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // The key is "myforum_timestamp" followed by the user id, so each user's stored value is
        // reset on its own before the shared update path runs.
        String timeKey = "myforum_timestamp" + userId;
        SharedPreferencesUtil.getInstance().setObject(timeKey,"0");
        incrementUpdateForumFeeds(promise);
    }
}
