/*
 * Shows a popup that previews one emoji above an anchor view. The popup is a padded RelativeLayout
 * holding an animated image with a small caption below it. setDataAndShow picks a GIF, a PNG or a
 * resource image and sets the caption. It sizes and measures the content only while the isChanged
 * flag is set, then offsets the dropdown so the popup's bottom meets the anchor's top. The popup
 * is aligned right, center or left.
 */
package com.syvero.toon.message.chat.ipanel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.gif.GifImageView;
import com.solvotec.im.R;

public class EmojiPopWindow extends PopupWindow {
    //布局
    private RelativeLayout mMenuView;
    //弹窗展现控件
    private GifImageView mGifImageView;
    //表情描述
    private TextView mTvEmojiDesc;
    //是否修改尺寸
    private boolean isChanged = true;

    /**
     * Alignment codes for setDataAndShow's popBgPosition; any other value is handled like
     * FACE_POP_BG_LEFT.
     */
    public static final int FACE_POP_BG_RIGHT = 10001;
    public static final int FACE_POP_BG_CENTER = 10002;
    public static final int FACE_POP_BG_LEFT = 10003;
    private int count;

    /**
     * Passing true makes the next setDataAndShow reapply the image size and re-measure the popup;
     * after that the cached size is reused.
     */
    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    /**
     * Fixed image size for packs other than "0". It is used only when both values are above zero,
     * so the one-argument constructor (both 0) gives wrap-content.
     */
    private int defaultHeight;
    private int defaultWidth;
    public EmojiPopWindow(Activity context) {
        super(context);
        initPop(context);
    }

    public EmojiPopWindow(Activity context, int width, int height) {
        super(context);
        this.defaultHeight = height;
        this.defaultWidth = width;
        initPop(context);
    }

    private void initPop(Activity context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mMenuView = new RelativeLayout(context);
        mMenuView.setLayoutParams(lp);
        // 10dp padding on every side keeps the image and caption inside the preview background.
        mMenuView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        mMenuView.setBackgroundResource(R.drawable.message_emoji_preview_bg);
        mGifImageView = new GifImageView(context);
        mGifImageView.setId(R.id.emoji_pop_gif_image_view);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGifImageView.setLayoutParams(lp);
        mGifImageView.setMaxWidth(ScreenUtil.dp2px(120));
        mGifImageView.setMaxHeight(ScreenUtil.dp2px(120));
        mGifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mGifImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.message_emoji_default_hint));
        mMenuView.addView(mGifImageView);
        mTvEmojiDesc = new TextView(context);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, R.id.emoji_pop_gif_image_view);
        mTvEmojiDesc.setLayoutParams(lp);
        mTvEmojiDesc.setTextColor(context.getResources().getColor(R.color.c12));
        mTvEmojiDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        mMenuView.addView(mTvEmojiDesc);
        // The content is wrap-content, so the window takes the measured size of this layout.
        this.setContentView(mMenuView);
        this.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Color 0 is fully transparent, so only mMenuView's own background resource is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Measured popup size, cached by setDataAndShow and used for the placement offsets on every
     * later show until setChanged(true).
     */
    private int mPopupHeight;
    private int mPopupWidth;


    public void setDataAndShow(View view, int popBgPosition, String emojiPackId, String emojiIcon, String emojiIconUrl, String emojiGif, String emojiGifUrl, int resId, String emojiDesc) {

        // Source priority: a GIF file name containing ".gif", then an icon containing ".png",
        // otherwise the local resource resId.
        if (!TextUtils.isEmpty(emojiGif) && emojiGif.contains(".gif")) {
            MessageModel.getInstance().showGifImage(mGifImageView, emojiPackId, emojiGif, emojiGifUrl);
        } else if (!TextUtils.isEmpty(emojiIcon) && emojiIcon.contains(".png")) {
            MessageModel.getInstance().showPicImage(mGifImageView, emojiPackId, emojiIcon, emojiIconUrl);
        } else {
            getResImage(mGifImageView, resId);
        }

        // The caption shows only for packs "0" and "-2", with square brackets stripped, so
        // "[smile]" becomes "smile".
        if (!TextUtils.isEmpty(emojiDesc) && (emojiPackId.equals("0") || emojiPackId.equals("-2"))) {
            mTvEmojiDesc.setVisibility(View.VISIBLE);
            mTvEmojiDesc.setText(emojiDesc.replace("[", "").replace("]", ""));
        } else {
            mTvEmojiDesc.setVisibility(View.GONE);
        }

        // Pack "0" images take the anchor view's exact width and height; other packs use the
        // default size or wrap-content.
        if (TextUtils.equals(emojiPackId, "0")) {
            if (isChanged) {
                isChanged = false;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                mGifImageView.setLayoutParams(lp);
                // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's
                // natural size including padding.
                mMenuView.measure(0, 0);
                mPopupHeight = mMenuView.getMeasuredHeight();
                mPopupWidth = mMenuView.getMeasuredWidth();
            }
        } else {
            if (isChanged) {
                isChanged = false;
                RelativeLayout.LayoutParams lp;
                if (defaultHeight > 0 && defaultWidth > 0) {
                    lp = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
                } else {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                mGifImageView.setLayoutParams(lp);
                mMenuView.measure(0, 0);
                mPopupHeight = mMenuView.getMeasuredHeight();
                mPopupWidth = mMenuView.getMeasuredWidth();
            }
        }

        // showAsDropDown places the popup at the anchor's bottom-left. A y offset of -anchorHeight
        // - popupHeight lifts it so its bottom touches the anchor's top. For an anchor of 100×100
        // and a popup of 200×150, y = -250. Right gives x = -100, and center gives x = -|50 - 100|
        // = -50, which centers the popup over the anchor.
        switch (popBgPosition) {
            case FACE_POP_BG_RIGHT:
                showAsDropDown(view, -view.getWidth(),
                        -view.getHeight() - mPopupHeight);
                break;
            case FACE_POP_BG_CENTER:
                showAsDropDown(view, -Math.abs(view.getWidth() / 2 - mPopupWidth / 2),
                        -view.getHeight() - mPopupHeight);
                break;
            case FACE_POP_BG_LEFT:
            default:
                showAsDropDown(view, 0, -view.getHeight() - mPopupHeight);
                break;
        }
    }

    /**
     * Does nothing for a null view or a negative id.
     */
    public void getResImage(ImageView imageView, int resId) {
        if (imageView != null && resId >= 0) {
            imageView.setImageResource(resId);
        }
    }
}
