/*
 * Shows a forum tag in the footer of an editor-type trends item and opens that forum when the tag
 * is tapped. The constructor parses the item's trends infos JSON once into mForumListInfo. On each
 * bind, the tag is shown only for published items whose item bean already holds FrumListInfos.
 * Otherwise the forum name is fetched by forum id and written into mForumListInfo. That object is
 * then stored on the item bean, and a partial rebind with PARTIAL_UPDATE_FORUM_NAME shows the tag.
 */
package com.syvero.trends.module.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.detail.bean.ContentDetailType;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.trends.R;
import com.syvero.trends.bean.ForumMainForumInfo;
import com.syvero.trends.bean.FrumListInfos;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.module.draft.DraftUtil;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.FrameModuleRouter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TrendsWriteModeBinder extends TrendsHomeBinder {

    /**
     * Set again from DraftUtil on every bind, so bindForumTag always gates the tag and the fetch
     * on the item's current state.
     */
    private boolean mPublished;

    /**
     * Code passed to notifyBinderChange once a fetched forum name has been stored on the item
     * bean.
     */
    private static final int PARTIAL_UPDATE_FORUM_NAME = 1;

    /**
     * One throttled listener shared by every bind; it only reacts to the forum tag view.
     */
    private final OnClickListenerThrottle mClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            Context context = v != null ? v.getContext() : null;
            if (context == null) {
                return;
            }
            int vId = v.getId();
            if (vId == R.id.trends_footer_forum_tag) {
                // Checked again at click time because toForum reads the forum id from
                // getItemFrumListInfos() without a null check.
                if (hasParsedForumInfo()) {
                    toForum(context);
                }
            }
        }
    };

    private FeedSupplier mSupplier;
    private TrendsHomePageListItem mItemBean;
    /**
     * Parsed once in the constructor and later filled with the fetched forum name. It may be null,
     * in which case requestForumName does nothing.
     */
    private FrumListInfos mForumListInfo;

    /**
     * Uses the default container layout.
     */
    TrendsWriteModeBinder(
            Context context,
            TrendsHomePageListItem itemBean,
            FeedSupplier supplier,
            HomeRSSBinderFactory factory,
            int moduleId
    ) {
        this(context,
                itemBean,
                supplier,
                factory,
                R.layout.trends_binder_home_container,
                moduleId);
    }

    TrendsWriteModeBinder(
            Context context,
            TrendsHomePageListItem itemBean,
            FeedSupplier supplier,
            HomeRSSBinderFactory factory,
            @LayoutRes int layoutResId,
            int moduleId
    ) {
        super(context, itemBean, supplier, factory, layoutResId, moduleId);
        mSupplier = supplier;
        mItemBean = itemBean;
        // getTrends() must be non-null here. Because infos is parsed only once, later changes to
        // the trends infos do not reach mForumListInfo.
        String infos = itemBean.getTrends().getInfos();
        mForumListInfo = JsonConversionUtil.fromJson(infos, FrumListInfos.class);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder,
                                 int itemType,
                                 int partialRefresh) {
        // super binds first, so the forum tag is applied on top of the base binding; layouts
        // without the tag view skip it.
        super.onBindViewHolder(holder, itemType, partialRefresh);
        mPublished = DraftUtil.getElementClickAble(getItemBean());
        TextView forumNameView = holder.getTextView(R.id.trends_footer_forum_tag);
        if (forumNameView != null) {
            bindForumTag(forumNameView);
        }
    }

    @Override
    protected ContentDetailType getDetailType() {
        return ContentDetailType.EDITOR;
    }

    /**
     * Example: an unpublished item leaves forumName null, so the tag is GONE with no listener. A
     * published item whose FrumListInfos names a forum shows it and becomes clickable. A published
     * item without FrumListInfos stays hidden while a fetch starts.
     */
    private void bindForumTag(TextView forumNameView) {
        String forumName = null;
        if (mPublished) {
            boolean parsedForumInfo = hasParsedForumInfo();
            forumName = !parsedForumInfo ? null : getItemFrumListInfos().getForumName();
            if (!parsedForumInfo) {
                // A fetch goes out on every bind until the item bean holds FrumListInfos.
                requestForumName(mForumListInfo);
            }
        }
        boolean hasForumTag = !TextUtils.isEmpty(forumName);
        // An empty name is turned into null so that setText clears the view.
        forumName = !hasForumTag ? null : forumName;
        forumNameView.setText(forumName);
        forumNameView.setVisibility(!hasForumTag ? View.GONE : View.VISIBLE);
        forumNameView.setOnClickListener(
                !hasForumTag ? null : mClickListener);
    }

    /**
     * Needs both a non-empty raw infos string and a FrumListInfos on the item bean. The
     * constructor's parse alone does not count.
     */
    private boolean hasParsedForumInfo() {
        return !TextUtils.isEmpty(getItemTrendsInfos())
                && getItemFrumListInfos() != null;
    }

    private void requestForumName(FrumListInfos frumListInfos) {
        if (frumListInfos == null
                || TextUtils.isEmpty(frumListInfos.getForumId())) {
            return;
        }
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can update the item and notify the binder.
        new ForumModuleRouter()
                .getForumMainInfo(frumListInfos.getForumId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        ForumMainForumInfo forumInfo = null;
                        // A parse failure leaves forumInfo null, which becomes an empty list, so
                        // nothing is updated.
                        try {
                            forumInfo = JsonConversionUtil.fromJson(result, ForumMainForumInfo.class);
                        } catch (Exception e) {
                        }
                        List <ForumMainForumInfo.TNPGroupOutput> groupList =
                                CommonUtils.nonNullList(forumInfo == null ? null : forumInfo.getList());
                        if (groupList.size() > 0) {
                            // Only the first group's name is used.
                            frumListInfos.setForumName(groupList.get(0).getName());
                            // Storing this object on the item bean makes hasParsedForumInfo true
                            // on the rebind that notifyBinderChange triggers.
                            getItemBean().setFrumListInfos(frumListInfos);
                            notifyBinderChange(PARTIAL_UPDATE_FORUM_NAME);
                        }
                    }
                });
    }

    /**
     * Does nothing if no Activity can be found from the view's context; otherwise opens the forum
     * for the current visitant.
     */
    private void toForum(Context context) {
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity == null) {
            return;
        }
        new FrameModuleRouter().openForumFrame(tempActivity,
                mSupplier.currentVisitant(),
                getItemFrumListInfos().getForumId(),
                null
        );
    }

    private ToonTrends getItemTrends() {
        return mItemBean.getTrends();
    }

    private String getItemTrendsInfos() {
        return mItemBean.getTrends().getInfos();
    }

    private FrumListInfos getItemFrumListInfos() {
        return mItemBean.getFrumListInfos();
    }
}
