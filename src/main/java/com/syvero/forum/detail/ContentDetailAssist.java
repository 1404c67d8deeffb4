/*
 * Opens ForumContentDetailActivity for a result. The main entry copies a ContentDetailAssistBean's
 * ids, media index and tab into a Bundle and starts the screen through SpecialStartActivitiesUtil.
 * The two older entries each build such a bean, one from plain arguments and one from a code
 * decoded asynchronously, and then route through the main entry.
 */
package com.syvero.forum.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.forum.model.Decode;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentDetailAssist {

    /**
     * Returns silently when the activity or the bean is null. The contentId key is the one
     * ForumContentDetailActivity requires: if the bean's trends id is null or empty, that screen
     * returns early from initDataFromFront.
     */
    public static void openForumDetailActivity(Activity activity, ContentDetailAssistBean contentAssistBean, int requestCode) {
        if (activity == null || contentAssistBean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentAssistBean.getTrendsId());
        bundle.putString("rssId", contentAssistBean.getRssId());
        bundle.putString("visit_feedId", contentAssistBean.getFeedId());
        bundle.putInt("media_index", contentAssistBean.getMediaIndex());
        bundle.putInt("scroll_to_tab", contentAssistBean.getScrollToTab());
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumContentDetailActivity.class, requestCode);
    }

    /**
     * 这个方法只能跳到话题区内容详情, 这个方法已过期 请使用 ContentDetailAssist.openForumDetailActivity
     *
     * @param activity
     * @param contentId
     * @param forumId
     * @param myFeedId
     * @param visitType
     * @param requestCode
     */
    @Deprecated
    public static void openForumContentDetailActivity(Activity activity, String contentId
            , String forumId, String myFeedId, int visitType, int requestCode) {
        if (activity == null) {
            return;
        }

        // contentId fills two of the bean's id arguments, and the main entry is then reused.
        ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(myFeedId, contentId, contentId, -1, visitType);
        openForumDetailActivity(activity, contentDetailAssistBean, requestCode);
    }

    /**
     * 这个方法只能跳到话题区内容详情, 这个方法已过期 请使用 ContentDetailAssist.openForumDetailActivity
     *
     * @param activity
     * @param code
     * @param cardType
     * @param requestCode
     */
    @Deprecated
    public static void openDecodeForumContentDetailActivity(final Activity activity, String code, final int cardType, final int requestCode) {
        // A null or empty code returns before any decode request is made.
        if (activity == null || TextUtils.isEmpty(code)) {
            return;
        }

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        Observer<Decode.ShareDecryptBean> observer = new Observer<Decode.ShareDecryptBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Decode failures are only logged, so no screen opens and the caller is not told.
                e.printStackTrace();
            }

            @Override
            public void onNext(Decode.ShareDecryptBean shareDecryptBean) {
                // A result is used only when it has a non-empty content id. The bean gets a null
                // feed id and takes cardType as its last argument.
                if (shareDecryptBean != null && !TextUtils.isEmpty(shareDecryptBean.getContentId())) {
                    String contentId = shareDecryptBean.getContentId();
                    ContentDetailAssistBean contentDetailAssistBean = new ContentDetailAssistBean(null, contentId, contentId, -1, cardType);
                    openForumDetailActivity(activity, contentDetailAssistBean, requestCode);
                }
            }
        };
        // Results are observed on the main thread, so onNext starts the activity from the UI
        // thread.
        Subscription subscribe = new Decode().decode(code).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeSubscription.add(subscribe);
    }
}
