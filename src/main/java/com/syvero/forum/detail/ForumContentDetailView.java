/*
 * Builds and runs the detail screen for one forum post on top of the shared content-detail base
 * view. newInstance packs the ids into an arguments bundle, and onCreate reads them back and
 * rewrites the bundle before the base setup runs. A presenter and an adapter are created lazily on
 * first request. Share, like, input and comment-bar taps first ask the presenter whether the user
 * may act; if not, a two-button dialog offers to join the forum, and a confirm is sent back to the
 * presenter. Pin and featured results are reported as toasts.
 */
package com.syvero.forum.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.content.detail.impl.AContentDetailAdapter;
import com.syvero.content.detail.impl.AContentDetailPresenter;
import com.syvero.content.detail.impl.AContentDetailView;
import com.syvero.content.detail.impl.DefaultContentDetailView;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.forum.content.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

/**
 * 说明：论坛内容详情View
 */

public class ForumContentDetailView extends DefaultContentDetailView {
    /**
     * Bundle key that newInstance writes and onCreate reads back; the same id is also stored under
     * "trendsId".
     */
    public static final String KEY_CONTENT_ID = "contentId";

    protected String mContentId;

    /**
     * Both are filled on first call to getPresenter or getAdapter and then reused, so the view
     * keeps one presenter and one adapter.
     */
    protected AContentDetailPresenter mDetailPresenter;
    protected AContentDetailAdapter mDetailAdapter;

    /**
     * Created the first time openJoinGroup runs and reused by later prompts.
     */
    protected ViewModuleRouter mViewModuleRouter;

    /**
     * 创建论坛内容详情View，rssId为空时返回null
     *
     * @param myFeedId  FeedId
     * @param contentId ContentId
     * @param rssId     RssId
     * @param mediaIndex
     * @param scrollToTab
     */
    public static AContentDetailView newInstance(@NonNull String myFeedId, @NonNull String contentId, @NonNull String rssId, @NonNull int mediaIndex, boolean scrollToTab) {
        // A null or empty rssId returns null before any bundle is built, so callers must handle a
        // null view.
        if (TextUtils.isEmpty(rssId)) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT_ID, contentId);
        // The content id is stored under both keys; onCreate relies on finding it under
        // KEY_CONTENT_ID.
        bundle.putString("trendsId", contentId);
        bundle.putString("rssId", rssId);
        bundle.putString("visit_feedId", myFeedId);
        bundle.putInt("media_index", mediaIndex);
        bundle.putBoolean("scroll_to_tab", scrollToTab);

        ForumContentDetailView detailView = new ForumContentDetailView();
        detailView.setArguments(bundle);
        return detailView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {

            // With no arguments at all, nothing below runs, including the base onCreate.
            mContentId = bundle.getString(KEY_CONTENT_ID);

            // An empty id returns here, so the base onCreate setup is skipped.
            if (TextUtils.isEmpty(mContentId)) {
                return;
            }

            // Both keys are overwritten with the content id before the base class reads them, e.g.
            // newInstance("f", "c1", "r9", 0, false) reaches the base setup with rssId "c1", not
            // "r9".
            bundle.putString("trendsId", mContentId);
            bundle.putString("rssId", mContentId);

            super.onCreate(savedInstanceState);
        }

    }

    /**
     * status true picks the "set" success text, false the "cancel" success text.
     */
    protected void onTopSuccess(boolean status) {
        String tempToast;

        if (status) {
            tempToast = getString(R.string.format_content_details_right_menu_top_success);
        } else {
            tempToast = getString(R.string.format_content_details_right_menu_top_cancel_success);
        }

        ToastUtil.showOkToast(tempToast);
    }

    /**
     * The mapping runs the other way from onTopSuccess: status true picks the cancel-failure text,
     * false the set-failure text; e is not used.
     */
    protected void onTopFailure(boolean status, Exception e) {
        String tempToast;

        if (status) {
            tempToast = getString(R.string.format_content_details_right_menu_top_cancel_fail);
        } else {
            tempToast = getString(R.string.format_content_details_right_menu_top_fail);
        }

        ToastUtil.showErrorToast(tempToast);
    }

    protected void onEssentialSuccess(boolean status) {
        String tempToast;

        if (status) {
            tempToast = getString(R.string.format_content_details_right_menu_essential_success);
        } else {
            tempToast = getString(R.string.format_content_details_right_menu_essential_cancel_success);
        }

        ToastUtil.showOkToast(tempToast);
    }

    /**
     * Same mapping as onTopFailure, using the featured-post strings.
     */
    protected void onEssentialFailure(boolean status, Exception e) {
        String tempToast;

        if (status) {
            tempToast = getString(R.string.format_content_details_right_menu_essential_cancel_fail);
        } else {
            tempToast = getString(R.string.format_content_details_right_menu_essential_fail);
        }

        ToastUtil.showErrorToast(tempToast);
    }

    @Override
    protected AContentDetailAdapter getAdapter() {
        if (mDetailAdapter == null) {
            mDetailAdapter = new ForumContentDetailAdapter();
        }

        return mDetailAdapter;
    }

    @Override
    public AContentDetailPresenter getPresenter() {
        if (mDetailPresenter == null) {
            // The presenter gets the field values present at this first call; later changes to
            // those fields do not reach it.
            mDetailPresenter = new ForumContentDetailPresenter(this, mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }

        return mDetailPresenter;
    }

    /**
     * 点击分享事件
     */
    @Override
    protected void clickShareEvent(ImageView imageView) {
        // Each gated handler follows this pattern: run the base behaviour only when the presenter
        // allows it, otherwise show the join prompt.
        if (allowedOperateWithPermission()) {
            super.clickShareEvent(imageView);
        } else {
            openJoinGroup();
        }
    }

    /**
     * 点击点赞事件
     */
    @Override
    protected void clickLikeEvent() {
        if (allowedOperateWithPermission()) {
            super.clickLikeEvent();
        } else {
            openJoinGroup();
        }
    }

    /**
     * 点击评论栏背景事件
     */
    @Override
    protected void onCommentBarBackgroundClickListener() {
        // Unlike the other gated handlers, an allowed tap does nothing here, because the base
        // implementation is never called.
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    /**
     * 点击评论栏头像事件
     */
    @Override
    protected void onCommentPortraitViewClickListener() {
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    /**
     * 点击输入事件
     */
    @Override
    protected void clickInputEvent() {
        if (allowedOperateWithPermission()) {
            super.clickInputEvent();
        } else {
            openJoinGroup();
        }
    }

    public void openJoinGroup() {
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        // Dialog with an empty title, the join prompt as its message and the confirm strings as
        // the two button labels.
        mViewModuleRouter.showDialogWithTwoButton(getActivity(), "", getString(R.string.forum_content_join_forum_prompt), getString(R.string.content_detail_del_confirm_left), 0, 0, getString(R.string.content_detail_del_confirm_right), new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Only a result of 1 continues; null or any other value closes with no action.
                if (result != null && result == 1) {
                    if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
                        ((ForumContentDetailPresenter) getPresenter()).openJoinGroup();
                    } else {
                        // When the presenter is not the forum type, the confirm is only logged and
                        // no join happens.
                        ContentLog.log_d(getTag(), "openJoinGroup error");
                    }
                }
            }
        });

    }

    @Override
    protected String getMyFeedId() {
        return super.getMyFeedId();
    }

    protected boolean isTopStatus() {
        // Returns false unless the presenter is the forum type; isEssentialStatus below uses the
        // same fallback.
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return ((ForumContentDetailPresenter) getPresenter()).isTopStatus();
        }

        return false;
    }

    protected boolean isEssentialStatus() {
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return ((ForumContentDetailPresenter) getPresenter()).isEssentialStatus();
        }

        return false;
    }

    protected String getPermission() {
        // Defaults to an empty string when the presenter is not the forum type.
        String permission = "";
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            permission = ((ForumContentDetailPresenter) getPresenter()).getPermission();
        }
        return permission;
    }


    /**
     * False when the presenter is not the forum type, so every gated tap then opens the join
     * prompt.
     */
    protected boolean allowedOperateWithPermission() {
        if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
            return ((ForumContentDetailPresenter) getPresenter()).allowedOperateWithPermission();
        }

        return false;
    }

    @Override
    public void onDetailDeleteSuccess() {
        super.onDetailDeleteSuccess();
        // Leaves the screen once the base class has handled the deletion.
        getActivity().onBackPressed();
    }

}
