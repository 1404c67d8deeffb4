/*
 * Single shared factory that turns each detail item bean into the AContentDetailBinder matching
 * its integer type. The feed id given to newInstance is stored statically and handed to the share,
 * header, title, comment and like binders. Every call to newInstance overwrites that id, even when
 * it returns the existing instance, so binders created afterward use the newest id. A null bean or
 * an unmapped type yields null, so callers must handle a null binder.
 */
package com.syvero.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.content.detail.binder.ContentDetailDivisionBinder;
import com.syvero.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.content.detail.binder.ContentDetailHeaderBinder;
import com.syvero.content.detail.binder.ContentDetailImageBinder;
import com.syvero.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.content.detail.binder.ContentDetailLikeEmptyBinder;
import com.syvero.content.detail.binder.ContentDetailLocationAndBrowseBinder;
import com.syvero.content.detail.binder.ContentDetailMapBinder;
import com.syvero.content.detail.binder.ContentDetailShareBinder;
import com.syvero.content.detail.binder.ContentDetailSquareImageBinder;
import com.syvero.content.detail.binder.ContentDetailTabBinder;
import com.syvero.content.detail.binder.ContentDetailTextBinder;
import com.syvero.content.detail.binder.ContentDetailTitleBinder;
import com.syvero.content.detail.binder.ContentDetailVideoBinder;
import com.syvero.content.detail.binder.ContentDetailVoiceBinder;
import com.syvero.content.interfaces.BinderFactory;

public class ContentDetailBinderFactory implements BinderFactory<IContentDetailItemBean> {

    /**
     * Static and overwritten by each newInstance call, so it always holds the id from the latest
     * call.
     */
    protected static String mMyFeedId;
    /**
     * Marked volatile for the double-checked locking below, so a thread that reads a non-null
     * value sees a fully constructed instance.
     */
    private static volatile ContentDetailBinderFactory mDetailBinderFactory;

    public static ContentDetailBinderFactory newInstance(@NonNull String myFeedId) {
        mMyFeedId=myFeedId;
        // The second null check inside the lock keeps two racing threads from both creating an
        // instance.
        if (mDetailBinderFactory == null) {
            synchronized (ContentDetailBinderFactory.class) {
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Override
    @Nullable
    public AContentDetailBinder createBinder(@NonNull IContentDetailItemBean bean) {
        AContentDetailBinder binder = null;
        // A null bean skips the switch and returns null, despite the @NonNull annotation.
        if (bean != null) {
            // Each type code selects one binder class. For example, 101 yields a
            // ContentDetailCommentBinder carrying mMyFeedId, which the adapter then tracks as a
            // comment row.
            switch (bean.getType()) {
                case 6:
                    binder = new ContentDetailShareBinder(bean, mMyFeedId);
                    break;
                case 7:
                    binder = new ContentDetailLocationAndBrowseBinder(bean);
                    break;
                case -1:
                    binder = new ContentDetailHeaderBinder(mMyFeedId, bean);
                    break;
                case 5:
                    binder = new ContentDetailTitleBinder(mMyFeedId, bean);
                    break;
                case 0:
                    binder = new ContentDetailTextBinder(bean);
                    break;
                case 1:
                    binder = new ContentDetailImageBinder(bean);
                    break;
                case 3:
                    binder = new ContentDetailVideoBinder(bean);
                    break;
                case 100:
                    binder = new ContentDetailSquareImageBinder(bean);
                    break;
                case 4:
                    binder = new ContentDetailVoiceBinder(bean);
                    break;
                case 2:
                    binder = new ContentDetailMapBinder(bean);
                    break;

                case 103:
                    binder = new ContentDetailTabBinder(bean);
                    break;
                case -2:
                    binder = new ContentDetailCommentEmptyBinder(bean);
                    break;
                case 101:
                    binder = new ContentDetailCommentBinder(bean,mMyFeedId);
                    break;
                case -3:
                    binder = new ContentDetailLikeEmptyBinder(bean);
                    break;
                case 102:
                    binder = new ContentDetailLikeBinder(bean,mMyFeedId);
                    break;
                case 104:
                    binder = new ContentDetailEmptyFooterBinder(bean);
                    break;
                case 105:
                    binder = new ContentDetailDivisionBinder(bean);
                    break;
                // Unmapped type codes leave binder null.
                default:
                    break;
            }
        }
        return binder;
    }
}
