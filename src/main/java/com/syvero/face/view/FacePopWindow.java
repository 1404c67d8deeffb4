/*
 * A focusable popup that previews one emoji above an anchor view. The constructors build a padded
 * container holding a GifImageView. setDataAndShow loads a GIF, a PNG or a fallback resource
 * through EmojiUtils. While isChanged is true it sizes the image and measures the container, and
 * then it positions the window above the anchor according to popBgPosition.
 */
package com.syvero.face.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvero.face.R;
import com.syvero.face.util.EmojiUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.solvotec.gif.GifImageView;

public class FacePopWindow extends PopupWindow {
    private int mPopupWidth;
    private int mPopupHeight;
    private RelativeLayout mMenuView;
    private GifImageView mGifImageView;
    /**
     * Starts true and the first setDataAndShow clears it. Only setChanged(true) makes the next
     * show measure again; otherwise the last measured size is reused.
     */
    private boolean isChanged = true;
    /**
     * The default image size in pixels. It stays 0 with the one-argument constructor, which makes
     * the image use wrap_content.
     */
    private int defaultHeight;
    private int defaultWidth;

    public FacePopWindow(Activity context) {
        super(context);
        initPop(context);
    }

    public FacePopWindow(Activity activity,int width,int height) {
        super(activity);
        this.defaultHeight = height;
        this.defaultWidth = width;
        initPop(activity);
    }

    /**
     * 设置是否需要重新计算弹窗尺寸
     */
    public void setChanged(boolean isChanged){
        this.isChanged = isChanged;
    }

    private void initPop(Activity context){
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mMenuView = new RelativeLayout(context);
        mMenuView.setLayoutParams(lp);
        mMenuView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        mMenuView.setBackgroundResource(R.drawable.emoji_preview_bg);
        mGifImageView = new GifImageView(context);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGifImageView.setLayoutParams(lp);
        // The image is capped at 120 dp on each side.
        mGifImageView.setMaxWidth(ScreenUtil.dp2px(120));
        mGifImageView.setMaxHeight(ScreenUtil.dp2px(120));
        mGifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mGifImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.face_default_hint));
        mMenuView.addView(mGifImageView);
        setContentView(mMenuView);

        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent background, so only the container's emoji_preview_bg is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }
    public void setDataAndShow(View v, int popBgPosition, String emojiPackId,
                               String emojiIcon,
                               String emojiIconUrl,
                               String emojiGif,
                               String emojiGifUrl,
                               int resId){
        // The GIF takes priority. For example, emojiGif "a.gif" with emojiIcon "a.png" loads the
        // GIF. Without a ".gif" name, an icon containing ".png" is used, and otherwise resId is
        // shown.
        if(!TextUtils.isEmpty(emojiGif) && emojiGif.contains(".gif")){
            EmojiUtils.getInstance().getGifImage(mGifImageView, emojiPackId,
                    emojiGif,
                    emojiGifUrl, null);
        }else if(!TextUtils.isEmpty(emojiIcon) && emojiIcon.contains(".png")){
            EmojiUtils.getInstance().getPicImage(mGifImageView, emojiPackId,
                    emojiIcon,
                    emojiIconUrl, null);
        }else{
            EmojiUtils.getInstance().getResImage(mGifImageView, resId);
        }
        //表情包id为"0"时按目标视图的尺寸显示
        if(TextUtils.equals(emojiPackId,"0")){
            if(isChanged){
                isChanged = false;
                // Sizes the image to the anchor's current width and height.
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(v.getWidth(),v.getHeight());
                mGifImageView.setLayoutParams(lp);
                // Measures with unspecified bounds, and the result includes the 10 dp padding on
                // each side. For example, a 76 by 83 dp image gives a container of roughly 96 by
                // 103 dp.
                mMenuView.measure(0, 0);
                mPopupHeight = mMenuView.getMeasuredHeight();
                mPopupWidth = mMenuView.getMeasuredWidth();
            }
        }else{
            if(isChanged){
                isChanged = false;
                RelativeLayout.LayoutParams lp;
                if(defaultHeight > 0  && defaultWidth > 0){
                    lp= new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
                }else{
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                mGifImageView.setLayoutParams(lp);
                mMenuView.measure(0, 0);
                mPopupHeight = mMenuView.getMeasuredHeight();
                mPopupWidth = mMenuView.getMeasuredWidth();
            }
        }

        // Every branch offsets vertically by minus the anchor height minus the popup height, so
        // the popup's bottom edge sits at the anchor's top edge.
        switch (popBgPosition){
            case 10001:
                // Shifts left by the anchor's full width.
                this.showAsDropDown(v, -v.getWidth(),  -v.getHeight() - mPopupHeight);
                break;
            case 10002:
                // Shifts left by half the width difference. For example, a 100 px anchor and a 192
                // px popup give |50 - 96| = 46, which centers the popup over the anchor.
                this.showAsDropDown(v,
                        -Math.abs((v.getWidth() /2 - mPopupWidth/2)),
                        -v.getHeight() - mPopupHeight);
                break;
            default:
                // Aligns the popup's left edge with the anchor's left edge.
                this.showAsDropDown(v, 0,  -v.getHeight() - mPopupHeight);
                break;
        }
    }

}
