/*
 * Binds the like button and count of one ToonTrends through a LikePresenter. Each bind reloads the
 * presenter from the trends. Only a full bind (0) or a PARTIAL_UPDATE_LIKE_STATE refresh then sets
 * the click listener, the count text and the state-specific icon and text style. A tap on the like
 * parent calls toggleState, which changes state and count inside the presenter and reports them to
 * its LikeResponder.
 */
package com.syvero.trends.module.like;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.customization.ToonConfigs;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.content.util.DateUtil;

public class LikeBinder {

    /**
     * Partial-refresh code that redraws the like views; any other non-zero code leaves them
     * untouched.
     */
    public static final int PARTIAL_UPDATE_LIKE_STATE = 0x66;
    private static final int PARTIAL_UPDATE_LIKE_VALUE = 0x64;

    /**
     * Only the praise parent view is wired to this listener, so only that id triggers a toggle.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.trends_footer_praise_parent) {
                mLikePresenter.toggleState();
            }
        }
    };

    private final ToonTrends mToonTrends;
    private final LikePresenter mLikePresenter;

    public LikeBinder(ToonTrends trends,
                      LikePresenter presenter) {
        mToonTrends = trends;
        mLikePresenter = presenter;
    }

    public void bindLikeViews(ContentViewHolder holder, int partialRefresh) {
        // Runs before the view and refresh checks, so every bind, even a filtered partial one,
        // resets the presenter's state and count from the trends.
        mLikePresenter.setData(mToonTrends);
        View likeParent = holder.findViewById(R.id.trends_footer_praise_parent);
        TextView likeIcon = holder.getTextView(R.id.trends_footer_praise_num);
        if (likeParent == null || likeIcon == null) {
            return;
        }
        // Example: 0 and 0x66 continue; 0x64 or any other code returns after setData.
        if (partialRefresh != 0
                && partialRefresh != PARTIAL_UPDATE_LIKE_STATE) {
            return;
        }
        likeParent.setOnClickListener(mOnClickListener);
        //binding like count num.
        likeIcon.setText(
                DateUtil.getLikeNum(mLikePresenter.likeCount())
        );
        customLikeIcon(likeIcon);
    }

    // Applies the configured icon and text style for the current like state.
    private void customLikeIcon(TextView textView) {
        if (textView != null) {
            // With no presenter, state 0 is assumed and the unliked style is applied.
            int state = mLikePresenter != null ?
                    mLikePresenter.likeState() : 0;
            boolean isUnLikeState = state == 0;
            String resStr = null;
            if (isUnLikeState) {
                resStr = "m54_normal";
            } else {
                resStr = "m54_selected";
            }
            int resId = -1;
            if (isUnLikeState) {
                resId = R.drawable.content_list_footer_like_icon;
            } else {
                resId = R.drawable.content_list_footer_like_icon_selected;
            }
            // The drawable is fetched by configuration key with a resource id. If the result is
            // null, the previous compound drawable stays.
            Drawable drawable = ToonConfigs.getInstance()
                    .getDrawable(resStr, resId);
            if (drawable != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            Context context = textView.getContext();
            // The unliked state applies the configured font size and color; the liked state
            // changes only the color and needs a context.
            if (isUnLikeState) {
                CustomizationUtils.customizationFontSizeAndColor(textView,
                        "15_2_text_number_font",
                        0,
                        "15_2_text_number_color",
                        R.color.content_list_footer_bt_textcolor
                );
            } else if (context != null) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.content_list_footer_bt_like_selected));
            }
        }
    }
}
