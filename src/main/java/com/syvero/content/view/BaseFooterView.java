/*
 * Abstract footer binder for a list item that fills the time, share, comment and like areas from
 * values the subclass supplies, and sends clicks back to overridable hooks. The constructor only
 * stores the root view, so bindViews must be called after the subclass data is ready. The hide
 * type decides how much is bound: HIDE_BT_ROOT hides the footer and its line after binding only
 * the info area and the time, and HIDE_BT_SHARE hides only the share button. Share, comment and
 * info clicks go through a throttled listener, while the like button uses a plain listener that
 * toggles state and count before calling clickLike. Both listeners ignore clicks when the view was
 * built as not clickable.
 */
package com.syvero.content.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.customization.ToonConfigs;

/**
 * 列表控件的底部 view
 *
 */
public abstract class BaseFooterView {

    /**
     * The code only compares against HIDE_BT_ROOT and HIDE_BT_SHARE, so any other value binds the
     * full footer just like HIDE_BT_NON.
     */
    public static final int HIDE_BT_NON = -1;// show footer
    public static final int HIDE_BT_ROOT = 0;// hide footer
    public static final int HIDE_BT_SHARE = 1;// hide share bt

    /**
     * Positions inside the two-element array built by changeLikeUi and read by the like listener.
     */
    private static final int SHOW_ARRAY_INDEX_LIKE_STATE = 0;
    private static final int SHOW_ARRAY_INDEX_LIKE_COUNT = 1;
    private static final int SHOW_STATE_ARRAY_SIZE = 2;

    private View mRootView;
    private boolean mIsClickable;// 是否响应点击
    private int mHideType;// 隐藏按钮的类型

    protected abstract Long getTime();

    protected abstract Integer getShareCount();

    protected abstract Integer getCommentCount();

    protected abstract Integer getLikeState();

    protected abstract Integer getLikeCount();

    /**
     * Returning true makes a like click do nothing: no repaint and no clickLike call.
     */
    protected boolean onLikeRequesting() {
        return false;
    }


    /**
     * Return true when the subclass repaints the like button itself; changeLikeUi then skips
     * customLikeIcon but still returns the toggled values.
     */
    protected boolean refreshLikeUiByExternal() {
        return false;
    }

    // 是否正在请求分享接口
    protected boolean onShareRequesting() {
        return false;
    }

    protected void clickInfoBackground() {
    }

    /**
     * Receives the state after the toggle, where showState 1 means liked and showCount is already
     * adjusted by one.
     */
    protected void clickLike(View view, int showState, int showCount) {
    }

    protected void clickComment(View view) {
    }

    protected void clickShare(View view) {
    }


    public BaseFooterView(@NonNull View view) {
        this(view, true, HIDE_BT_NON);
    }

    public BaseFooterView(@NonNull View view, boolean isClickable) {
        this(view, isClickable, HIDE_BT_NON);
    }

    /**
     * Stores the arguments only; no view is looked up or changed until bindViews runs.
     */
    public BaseFooterView(@NonNull View view, boolean isClickable, int hideType) {
        mRootView = view;
        mIsClickable = isClickable;
        mHideType = hideType;
    }


    /**
     * The abstract getters are queried here, so their values must be final before the call. A null
     * root view leaves everything unbound.
     */
    protected void bindViews() {
        if (mRootView != null) {
            bindInfoRoot(mRootView);
            bindTimeView(mRootView);
            // Returning early means share, comment and like get neither listeners nor values,
            // although the info area and the time stay active.
            if (mHideType == HIDE_BT_ROOT) {
                View pFooterRootView = mRootView.findViewById(R.id.trends_feed_view_footer);
                pFooterRootView.setVisibility(View.GONE);

                View pFooterLineView = mRootView.findViewById(R.id.trends_trends_feed_view_footer_line);
                pFooterLineView.setVisibility(View.GONE);
                return;
            } else {
                bindShareView(mRootView);
                bindCommentView(mRootView);
                bindLikeView(mRootView);
            }
        }
    }

    private void bindInfoRoot(@NonNull View itemView) {
        if (itemView != null) {
            View infoRootView = itemView.findViewById(R.id.trends_info_rootview);
            infoRootView.setOnClickListener(mThrottleListener);
        }
    }

    private void bindTimeView(@NonNull View itemView) {
        if (itemView != null) {
            TextView timeView = (TextView) itemView.findViewById(R.id.trends_footer_time);
            timeView.setText(DateUtil.getTime_Circle(getTime()));
            // Theme customization runs first and the setFontSizeTime hook after it, so a subclass
            // override wins over the configured font and color. The share, comment and like views
            // follow the same order.
            CustomizationUtils.customizationFontSizeAndColor(timeView,
                    "15_0_text_time_font", 0,
                    "15_0_text_time_color", 0);
            setFontSizeTime(timeView);
        }
    }

    protected void setFontSizeTime(TextView tv_fb_grouptitle) {
    }

    private void bindShareView(@NonNull View itemView) {
        if (itemView != null) {
            View shareView = itemView.findViewById(R.id.trends_footer_share_parent);
            if (mHideType == HIDE_BT_SHARE) {
                shareView.setVisibility(View.GONE);
            } else {
                shareView.setOnClickListener(mThrottleListener);

                TextView shareNum = (TextView) itemView.findViewById(R.id.trends_footer_share_num);
                shareNum.setText(DateUtil.getShareNum(CommonUtils.nonNull(getShareCount(), 0)));

                // Configured drawable with a resource fallback; the icon is replaced only when the
                // lookup returns non-null, otherwise the layout's own drawable remains.
                Drawable shareDrawble = ToonConfigs.getInstance().getDrawable("m13", R.drawable.content_list_footer_share_icon);
                if (shareDrawble != null) {
                    shareNum.setCompoundDrawablesWithIntrinsicBounds(shareDrawble, null, null, null);
                }
                CustomizationUtils.customizationFontSizeAndColor(shareNum,
                        "15_0_text_time_font", 0,
                        "15_0_text_time_color", 0);
                setFontSizeShare(shareNum);
            }
        }
    }

    protected void setFontSizeShare(TextView tv_fb_grouptitle) {
    }

    private void bindCommentView(@NonNull View itemView) {
        if (itemView != null) {
            View commentView = itemView.findViewById(R.id.trends_footer_comment_parent);
            commentView.setOnClickListener(mThrottleListener);

            TextView commentNum = (TextView) itemView.findViewById(R.id.trends_footer_comment_num);
            commentNum.setText(DateUtil.getCommentNum(CommonUtils.nonNull(getCommentCount(), 0)));

            Drawable commentDrawble = ToonConfigs.getInstance().getDrawable("m12", R.drawable.content_list_footer_comment_icon);
            if (commentDrawble != null) {
                commentNum.setCompoundDrawablesWithIntrinsicBounds(commentDrawble, null, null, null);
            }
            CustomizationUtils.customizationFontSizeAndColor(commentNum,
                    "15_0_text_time_font", 0,
                    "15_0_text_time_color", 0);
            setFontSizeComment(commentNum);
        }
    }

    protected void setFontSizeComment(TextView tv_fb_grouptitle) {
    }

    private void bindLikeView(@NonNull View itemView) {
        if (itemView != null) {
            View mPraiseView = itemView.findViewById(R.id.trends_footer_praise_parent);
            // Unlike the other footer buttons, the like button uses the unthrottled listener.
            mPraiseView.setOnClickListener(mOnClickListener);

            int showState = CommonUtils.nonNull(getLikeState(), 0);
            int showCount = CommonUtils.nonNull(getLikeCount(), 0);
            // The first render shows the stored state and count exactly as they are, with no
            // toggle.
            customLikeIcon(showState, showCount);
        }
    }

    /**
     * 点赞设置点赞按钮样式
     */
    private int[] changeLikeUi() {
        int likeState = CommonUtils.nonNull(getLikeState(), 0);
        int likeCount = CommonUtils.nonNull(getLikeCount(), 0);

        // Any state other than 0 counts as liked and toggles to 0. For example, state 0 with count
        // 5 gives 1 and 6, and state 1 with count 0 gives 0 and max(-1, 0) = 0.
        int showState = likeState == 0 ? 1 : 0;
        int showCount = likeState == 0 ? likeCount + 1 : Math.max(likeCount - 1, 0);
        if (!refreshLikeUiByExternal()) {
            customLikeIcon(showState, showCount);
        }
        // Nothing here stores the new values. Unless the subclass updates what getLikeState and
        // getLikeCount return, the next click toggles from the same old values.
        return new int[]{showState, showCount};
    }

    private void customLikeIcon(int showState, int showCount) {
        TextView praiseTextView = null;
        if (mRootView != null) {
            praiseTextView = (TextView) mRootView.findViewById(R.id.trends_footer_praise_num);
        }

        if (praiseTextView != null) {
            // State 0 means not liked: that path uses themed font and color with a default color
            // resource, while the liked path sets a fixed selected color directly.
            boolean isUnpraise = showState == 0;
            praiseTextView.setText(DateUtil.getLikeNum(showCount));

            if (isUnpraise) {
                CustomizationUtils.customizationFontSizeAndColor(
                        (praiseTextView), "15_2_text_number_font", 0,
                        "15_2_text_number_color", R.color.content_list_footer_bt_textcolor);
            } else {
                int iconTextColor = ContextCompat.getColor(praiseTextView.getContext(), R.color.content_list_footer_bt_like_selected);
                praiseTextView.setTextColor(iconTextColor);
            }

            // The customization key and the fallback resource are chosen from the same flag, so
            // the icon always matches the state.
            String uiKey = isUnpraise ? "m54_normal" : "m54_selected";
            int resId = isUnpraise ? R.drawable.content_list_footer_like_icon : R.drawable.content_list_footer_like_icon_selected;
            Drawable likeDrawble = ToonConfigs.getInstance().getDrawable(uiKey, resId);

            if (likeDrawble != null) {
                praiseTextView.setCompoundDrawablesWithIntrinsicBounds(likeDrawble, null, null, null);
            }
            setFontSizeLike(praiseTextView);

        }

    }

    protected void setFontSizeLike(TextView tv_fb_grouptitle) {
    }

    /**
     * Serves the info area, share and comment; a click on any other view id falls through without
     * effect.
     */
    private final OnClickListenerThrottle mThrottleListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            if (v == null || !mIsClickable) {
                return;
            }
            int id = v.getId();
            boolean isRequesting = false;
            if (id == R.id.trends_footer_comment_parent) {
                // 评论
                clickComment(v);
                return;
            } else if (id == R.id.trends_footer_share_parent) {
                // 分享
                isRequesting = onShareRequesting();
                if (!isRequesting) {
                    clickShare(v);
                    return;
                }
            } else if (id == R.id.trends_info_rootview) {
                // 信息栏ItemRootView，不需要判断isRequesting
                clickInfoBackground();
                return;
            }
        }
    };

    /**
     * Acts only on the like button id; the toggle runs and clickLike is called only when no like
     * request is pending.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == null || !mIsClickable) {
                return;
            }
            int id = v.getId();
            boolean isRequesting = false;
            if (id == R.id.trends_footer_praise_parent) {
                // 点赞
                isRequesting = onLikeRequesting();
                if (!isRequesting) {
                    int[] showStates = changeLikeUi();
                    if (showStates != null && showStates.length == SHOW_STATE_ARRAY_SIZE) {
                        clickLike(v, showStates[SHOW_ARRAY_INDEX_LIKE_STATE], showStates[SHOW_ARRAY_INDEX_LIKE_COUNT]);
                    }
                }
                return;
            }
        }
    };
}
