/*
 * Base for the scrolling card screens. It sizes header images to the full screen width, moves the
 * title bar below the status bar and fills label backgrounds with a color. Subclasses inflate
 * their layout in initView, call getScreenInit and invalidateHeadLayout on the bound views, then
 * attach a ScrollChangeListener to their ZoomScrollView. That listener fades the title bar in as
 * the avatar scrolls toward the top of the window. mContext must be an Activity, because both
 * screen metrics and window access cast it.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.interfaces.ShowInfo;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;

public abstract class MyCardBaseView implements ShowInfo {

    /**
     * Pixel thresholds on the avatar's window y position, used by ScrollChangeListener; 80 is both
     * the offset and the divisor in its fade formula.
     */
    public static final float LOCATIONY_OFFSET_10 = 10.0f;
    public static final float LOCATIONY_OFFSET_30 = 30.0f;
    public static final float LOCATIONY_OFFSET_80 = 80.0f;
    /**
     * Index of the y coordinate in the two-element array filled by getLocationInWindow.
     */
    public static final int SIZE_INDEX_1 = 1;
    public static final int SIZE_OFFSET_2 = 2;

    /**
     * Resolves to the runtime subclass's simple name, for example MyCardView, not to this base
     * class.
     */
    protected final String TAG = getClass().getSimpleName();

    public Context mContext;
    /**
     * Screen metrics from the most recent getScreenInit call; null until that method has run.
     */
    public DisplayMetrics metric;

    public MyCardBaseView(Context context) {
        mContext = context;
    }

    /**
     * Gives a header image the full screen width and a height of 205dp plus the status bar height,
     * matching the extra room invalidateHeadLayout adds to the title bar. The view must already
     * have layout params, and mContext must be an Activity or the cast throws.
     */
    public void getScreenInit(View ivBackground) {
        metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);

        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = ScreenUtil.dp2px(205.0f) + ScreenUtil.getStatusBarHeight();
        ivBackground.setLayoutParams(lp);
    }

    /**
     * Implementations inflate their layout, bind its views into fields, run their setup and return
     * the root view; the ShowInfo methods depend on those fields.
     */
    abstract View initView();

    /**
     * Pushes the title bar pieces down by the status bar height. The back icon gets a 10dp left
     * margin and a top margin of 15dp plus the status bar; the header grows by the status bar
     * height; the optional center item gets a top margin of 10dp plus the status bar. The height
     * is added, not set, so a second call on the same header adds the status bar twice. All three
     * views need RelativeLayout params.
     */
    protected void invalidateHeadLayout(ImageView ivBack, View vHead, RelativeLayout centerItem) {
        int statusBarHeight = ScreenUtil.getStatusBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(10.0f), ScreenUtil.dp2px(15.0f) + statusBarHeight, 0, 0);
        ivBack.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vHead.getLayoutParams();
        params1.height += statusBarHeight;
        vHead.setLayoutParams(params1);

        if (centerItem != null) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) centerItem.getLayoutParams();
            params2.setMargins(0, ScreenUtil.dp2px(10.0f) + statusBarHeight, 0, 0);
            centerItem.setLayoutParams(params2);
        }
    }

    /**
     * color is a color resource id resolved through resources; the view's background must be a
     * GradientDrawable, and its fill is changed in place.
     */
    public void showLabelIcon(View tv, int color) {
        GradientDrawable myGradCardImpression5 = (GradientDrawable)tv.getBackground();
        myGradCardImpression5.setColor(mContext.getResources().getColor(color));
    }

    /**
     * isLocal true means color is already an ARGB value, and the view is also made visible; false
     * treats it as a resource id and leaves visibility as it is.
     */
    public void showLabelIcon(View tv, int color, boolean isLocal) {
        if(isLocal) {
            GradientDrawable myGradCardImpression5 = (GradientDrawable) tv.getBackground();
            myGradCardImpression5.setColor(color);
            tv.setVisibility(View.VISIBLE);
        }else{
            showLabelIcon(tv, color);
        }
    }


    /**
     * Drives the title bar from the avatar's position in the window, not from the scroll offsets
     * it receives. As mPhotoView rises toward the top, the header, the center item and the small
     * avatar fade in.
     */
    protected class ScrollChangeListener implements ZoomScrollView.OnScrollChangedListener {
        private ImageView mPhotoView;
        private ImageView ivBack;
        private View vHead;
        private RelativeLayout mCenterLayout;
        private ShapeImageView sivHeadSmallAvatar;


        public ScrollChangeListener(ImageView photoView,View vHead, ImageView ivBack, ShapeImageView sivHeadSmallAvatar, RelativeLayout centerItem) {
            this.mPhotoView = photoView;
            this.vHead = vHead;
            this.ivBack = ivBack;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.mCenterLayout = centerItem;
        }

        @Override
        public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
            float locationY;
            int[] location = new int[2];
            // The y value falls as the content scrolls up.
            mPhotoView.getLocationInWindow(location);
            locationY = location[SIZE_INDEX_1];
            // At 10px or less from the top the header is fully shown with the themed back icon; a
            // y of exactly 10 lands here, not in the next branch.
            if (locationY <= LOCATIONY_OFFSET_10) {
                mCenterLayout.setVisibility(View.VISIBLE);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setVisibility(View.VISIBLE);
                    sivHeadSmallAvatar.setAlpha(1.0f);
                }
                ivBack.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
                vHead.setAlpha(1.0f);
            } else if (LOCATIONY_OFFSET_30 >= locationY && locationY >= LOCATIONY_OFFSET_10) {
                // Applies to y above 10 up to 30. For example, y = 20 gives 1 - (20 - 80) / 80 =
                // 1.75, and y = 30 gives 1.625.
                float alpha = 1.0f - (locationY - LOCATIONY_OFFSET_80) / LOCATIONY_OFFSET_80;
                vHead.setAlpha(alpha);
                mCenterLayout.setAlpha(alpha);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(1.0f - (locationY - LOCATIONY_OFFSET_80) / LOCATIONY_OFFSET_80);
                }
            } else if (LOCATIONY_OFFSET_30 < locationY) {
                // Further than 30px from the top, the header, center item and small avatar go
                // fully transparent and the back icon switches to the white drawable.
                vHead.setAlpha(0.0f);
                mCenterLayout.setAlpha(0.0f);
                if (sivHeadSmallAvatar != null) {
                    sivHeadSmallAvatar.setAlpha(0.0f);
                }
                ivBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_back_white));
            }

        }
    }

}
