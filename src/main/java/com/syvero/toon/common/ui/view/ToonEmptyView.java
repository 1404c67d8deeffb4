/*
 * Shows a placeholder for empty content. It inflates an image, a title, a detail text and a
 * button-like text, then each style method fills them and sets which ones show. Every icon is
 * tinted by one SRC_ATOP filter built from the skin color at construction. Style methods only
 * change what they touch, so sizes, margins, colors and listeners from an earlier call stay: a
 * 15dp title from setStyle2 is still there after setStyle1.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.view.R;

/**
 * Empty View
 **/

public class ToonEmptyView extends FrameLayout {

    private ImageView mImageView;

    private TextView mTitleTextView;

    private TextView mDetailTextView;

    private TextView mButtonTextView;

    /**
     * The skin color is read once in init, so every tinted icon uses the color that was current at
     * construction.
     */
    private PorterDuffColorFilter mColorFilter;

    public ToonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this FrameLayout. The
        // image and detail views sit in a LinearLayout, because their params are later cast to
        // LinearLayout.LayoutParams.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_empty, this, true);
        mImageView = findViewById(R.id.iv_view_common_empty_image);
        mTitleTextView = findViewById(R.id.tv_view_common_empty_title);
        mDetailTextView = findViewById(R.id.tv_view_common_empty_detail);
        mButtonTextView = findViewById(R.id.tv_view_common_empty_button);
        mColorFilter = new PorterDuffColorFilter(SkinResourcesManager.getInstance().getColor("button_enable_bg_color"), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * A null or empty title or detail keeps the text shown before, since TextUtils.isEmpty is true
     * for both.
     */
    public void setStyle1(Drawable img, String title, String detail) {
        if (img != null) {
            img.setColorFilter(mColorFilter);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mImageView.getLayoutParams();
            // The 83dp top margin is applied only when an image is given, and it stays for later
            // styles.
            params.setMargins(0, ScreenUtil.dp2px(83), 0, 0);
            mImageView.setLayoutParams(params);
            // Set as the background rather than the image source, so the icon is scaled to the
            // view's bounds.
            mImageView.setBackground(img);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * The button is shown only for non-empty text; otherwise it keeps its earlier visibility.
     */
    public void setStyle2(Drawable img, String title, String button) {
        if (img != null) {
            img.setColorFilter(mColorFilter);
            mImageView.setBackground(img);
        }

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        mDetailTextView.setVisibility(GONE);

        if (!TextUtils.isEmpty(button)) {
            mButtonTextView.setText(button);
            mButtonTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as setStyle1, but without changing the image margin.
     */
    public void setStyle3(Drawable img, String title, String detail) {
        if (img != null) {
            img.setColorFilter(mColorFilter);
            mImageView.setBackground(img);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * The detail text becomes a theme-colored retry link with a 15dp top margin; the click
     * listener stays on it after later style calls.
     */
    public void setNoNetwokStyle(OnClickListener onClickListener) {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_view_empty_no_network);
        drawable.setColorFilter(mColorFilter);
        mImageView.setBackground(drawable);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitleTextView.setText(R.string.empty_no_network);

        mDetailTextView.setTextColor(ThemeUtil.getThemeColor());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mDetailTextView.getLayoutParams();
        params.setMargins(0, ScreenUtil.dp2px(15), 0, 0);
        mDetailTextView.setLayoutParams(params);
        mDetailTextView.setText(R.string.empty_no_network_try_again);
        mDetailTextView.setOnClickListener(onClickListener);
        mDetailTextView.setVisibility(VISIBLE);

        mButtonTextView.setVisibility(GONE);
    }

    /**
     * Shows only the icon and a 15dp title; the detail and button views are hidden.
     */
    public void setNoResultStyle() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_view_empty_no_result);
        drawable.setColorFilter(mColorFilter);
        mImageView.setBackground(drawable);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitleTextView.setText(R.string.empty_no_result);

        mDetailTextView.setVisibility(GONE);
        mButtonTextView.setVisibility(GONE);
    }

}
