/*
 * Wires the input placeholder bar on a trend detail page. The constructor finds the bar, avatar,
 * like button, hint text and share button in the given view, and forwards taps on them to one
 * IDetailInputPlaceHolderPlugBack. setFeed switches the bar between a gray look when there is no
 * feed and the normal look with the feed's avatar. setLikeBtnState and setLikeBtnClickAble then
 * adjust the like button. Each method checks its views for null, so a missing id or a null root
 * view turns the matching calls into no-ops.
 */
package com.syvero.content.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.FeedModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * @desc 痕迹详情页占位插件使用类
 */

public class DetailInputPlaceHolderPlug {

    /**
     * Null only when the constructor got a null view; setViewGray and resetView then fall back to
     * the application context.
     */
    private Context mContext;

    private LinearLayout mInputBarLlt;
    private ShapeImageView mHeader;
    private ImageView mLikeBtn;
    private TextView mInputView;
    private ImageView mShareBtn;
    /**
     * Read when an event arrives rather than captured earlier, so setPlaceHolderPlugBack may be
     * called after the constructor; until then, taps do nothing.
     */
    private IDetailInputPlaceHolderPlugBack mPlaceHolderPlugBack;

    public interface IDetailInputPlaceHolderPlugBack {
        void clickInput();

        void clickLike();

        void clickShare(ImageView shareBtn);

        void onPortraitViewClickListener();

        void onBackgroundViewClickListener();
    }

    public void setPlaceHolderPlugBack(IDetailInputPlaceHolderPlugBack placeHolderPlugBack) {
        mPlaceHolderPlugBack = placeHolderPlugBack;
    }

    public DetailInputPlaceHolderPlug(View placeHolderView) {
        // With no view, every field stays null and the constructor ends after logging, so the
        // later setters find nothing to change.
        if (placeHolderView == null) {
            log(" DetailInputPlaceHolderPlug err placeHolderView is null");
            return;
        }
        mContext = placeHolderView.getContext();

        // Each cast assumes the layout's id has that widget type. An absent id yields null, which
        // every later use checks.
        mInputBarLlt = (LinearLayout) placeHolderView.findViewById(R.id.inputBar);

        mHeader = (ShapeImageView) placeHolderView
                .findViewById(R.id.img_header);

        mLikeBtn = (ImageView) placeHolderView
                .findViewById(R.id.likeBtn);

        mShareBtn = (ImageView) placeHolderView
                .findViewById(R.id.shareBtn);

        mInputView = (TextView) placeHolderView
                .findViewById(R.id.et_content);

        if (mLikeBtn != null) {
            mLikeBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mPlaceHolderPlugBack != null) {
                        mPlaceHolderPlugBack.clickLike();
                    }
                }
            });
        }

        if (mShareBtn != null) {
            mShareBtn.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mPlaceHolderPlugBack != null) {
                        mPlaceHolderPlugBack.clickShare(mShareBtn);
                    }
                }
            });
        }
        if (mInputView != null) {
            // This is a touch listener, not a click listener: the callback fires on ACTION_DOWN,
            // and returning true consumes every event of the gesture, so the TextView never
            // handles the touch itself.
            mInputView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.clickInput();
                        }
                    }
                    return true;
                }
            });
        }

        if (mHeader != null) {
            // Same pattern as the input: one callback per touch on ACTION_DOWN, with the whole
            // gesture consumed.
            mHeader.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.onPortraitViewClickListener();
                        }
                    }
                    return true;
                }
            });
        }
        if (mInputBarLlt != null) {
            // Same pattern for the bar, firing for touches that are not consumed by a child view.
            mInputBarLlt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.onBackgroundViewClickListener();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Grays out the bar, using background c5, hint color c37 and gray like and share icons.
     * resetView below restores c4, c9 and the normal icons.
     */
    public void setViewGray() {
        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }

        Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }
        if (mInputBarLlt != null) {
            mInputBarLlt.setBackgroundColor(resources.getColor(R.color.c5));
        }
        if (mLikeBtn != null) {
            mLikeBtn.setImageDrawable(resources.getDrawable(R.drawable.content_gray_like_icon));
        }

        if (mInputView != null) {
            mInputView.setHintTextColor(resources.getColor(R.color.c37));
        }

        if (mShareBtn != null) {
            mShareBtn.setImageDrawable(resources.getDrawable(R.drawable.content_gray_share_icon));
        }
    }

    public void resetView() {
        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }

        Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }

        if (mInputBarLlt != null) {
            mInputBarLlt.setBackgroundColor(resources.getColor(R.color.c4));
        }
        if (mLikeBtn != null) {
            mLikeBtn.setImageDrawable(resources.getDrawable(R.drawable.content_input_praise_undone));
        }

        if (mInputView != null) {
            mInputView.setHintTextColor(resources.getColor(R.color.c9));
        }

        if (mShareBtn != null) {
            mShareBtn.setImageDrawable(resources.getDrawable(R.drawable.content_input_share));
        }
    }

    /**
     * Picks the done or undone praise icon. Call it after setFeed, because setFeed runs resetView
     * or setViewGray, and both overwrite the like icon.
     */
    public void setLikeBtnState(boolean hasLike) {
        if (mLikeBtn == null) {
            return;
        }
        if (hasLike) {
            mLikeBtn.setImageResource(R.drawable.content_input_praise_done);
        } else {
            mLikeBtn.setImageResource(R.drawable.content_input_praise_undone);
        }
    }

    public void setFeed(Feed feed) {
        // A feed without a header view also grays the bar, even though the feed is present.
        if (feed == null || mHeader == null) {
            setViewGray();
        } else {
            resetView();
            // A new FeedModuleRouter is created on each call and loads the avatar into mHeader
            // from the feed id and avatar id.
            FeedModuleRouter router = new FeedModuleRouter();
            router.showAvatar(feed.getFeedId(), feed.getAvatarId(), mHeader);
        }
    }

    private void log(String msg) {
        // Null messages are dropped rather than passed to ContentLog.
        if (msg != null) {
            ContentLog.log_d("DetailInputPlaceHolderPlug", msg);
        }
    }

    /**
     * Toggles clickability only: the listener set in the constructor stays attached, and this does
     * nothing if the like button was not found.
     */
    public void setLikeBtnClickAble(boolean clickAble) {
        if (mLikeBtn != null) {
            mLikeBtn.setClickable(clickAble);
        }
    }
}
