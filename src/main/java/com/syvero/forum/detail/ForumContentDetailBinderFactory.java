/*
 * Supplies binders for content-detail list items. The parent factory is asked first, and only item
 * types it returns null for are mapped to the four forum binders. One process-wide instance is
 * kept, while each newInstance call overwrites the static feed and content ids that recommend
 * binders receive.
 */
package com.syvero.forum.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.detail.impl.ContentDetailBinderFactory;
import com.syvero.forum.detail.binder.ForumContentDetailRecommendBinder;
import com.syvero.forum.detail.binder.ForumContentDetailRecommendTabBinder;
import com.syvero.forum.detail.binder.ForumContentDetailShareCardBinder;
import com.syvero.forum.detail.binder.ForumContentDetailShareLinkBinder;

public class ForumContentDetailBinderFactory extends ContentDetailBinderFactory {
    private static String mContentId;

    private static volatile ForumContentDetailBinderFactory mDetailBinderFactory;
    /**
     * Call this before createBinder. The ids are stored on every call, even when the existing
     * instance is returned, so the most recent call wins for all later recommend binders.
     */
    public static ForumContentDetailBinderFactory newInstance(@NonNull String myFeedId, String id) {
        mMyFeedId = myFeedId;
        mContentId = id;
        if (mDetailBinderFactory == null) {
            // Double-checked locking; the volatile field makes the published instance visible to
            // other threads.
            synchronized (ContentDetailBinderFactory.class) {
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ForumContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Nullable
    @Override
    public AContentDetailBinder createBinder(@NonNull IContentDetailItemBean itemBean) {
        if (itemBean == null) {
            return null;
        }
        AContentDetailBinder detailBinder = super.createBinder(itemBean);
        // Types the parent does not handle and that match none of these cases still yield null.
        if (detailBinder == null) {
            switch (itemBean.getType()) {
                case ForumContentDetailOutput.TYPE_FORUM_SHARE_CARD:
                    detailBinder = new ForumContentDetailShareCardBinder(itemBean);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_RECOMMEND_TAB:
                    detailBinder = new ForumContentDetailRecommendTabBinder(itemBean);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_RECOMMEND:
                    detailBinder = new ForumContentDetailRecommendBinder(itemBean, mMyFeedId, mContentId);
                    break;
                case ForumContentDetailOutput.TYPE_FORUM_SHARE_LINK:
                    detailBinder = new ForumContentDetailShareLinkBinder(itemBean);
                    break;
            }
        }
        return detailBinder;
    }

}
