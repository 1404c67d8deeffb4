/*
 * Builds a feed card by inflating the activity_include_feed_card layout into this FrameLayout and
 * keeping references to its avatar, name, age, subtitle and status views. All three constructors
 * chain to the three-argument one, so init and then changeSize run once per instance, before any
 * setter or getter can be called. setSexAndAge styles the age badge and setRightText turns on the
 * right-hand status text. Callers fill in the other content through the getters.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

public class FeedStyle6View extends FrameLayout {
    private ShapeImageView mAvatarView;
    private TextView mNameView;
    private TextView mAgeView;
    private TextView mSubTitleView;
    private TextView mStatusView;

    /**
     * Values accepted by setSexAndAge; any other sex value leaves the age badge's background and
     * icon as they were.
     */
    public static final int SEX_MALE = 0;
    public static final int SEX_FEMALE = 1;

    public FeedStyle6View(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyle6View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyle6View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Passing this with attach set to true makes the inflated root a child of this
        // FrameLayout, which is what lets the findViewById calls below find the card's views.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_include_feed_card, this, true);

        mAvatarView = (ShapeImageView) findViewById(R.id.lv_activity_include_feed_card_avatar);
        mNameView = (TextView) findViewById(R.id.tv_activity_include_feed_card_name);
        mAgeView = (TextView) findViewById(R.id.tv_activity_include_feed_card_age);
        mSubTitleView = (TextView) findViewById(R.id.tv_activity_include_feed_card_subtitle);
        mStatusView = (TextView) findViewById(R.id.tv_activity_include_feed_card_edit_status);

        changeSize();
    }

    private void changeSize() {
        FeedUtil resUtil = new FeedUtil();
        // changeIconSize takes height before width; both 60s are scaled through getRealSPIntValue
        // with ICON_KRY.
        resUtil.changeIconSize(mAvatarView, 60, 60);

        RelativeLayout infoLayout = (RelativeLayout) findViewById(R.id.rl_activity_feed_card_info);
        // The cast requires the info layout's parent in the inflated layout to be a LinearLayout;
        // any other parent type throws ClassCastException here.
        LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
        // The left margin uses the same icon key as the avatar size, with DIMEN_TITLE_PADDING_LEFT
        // (10) as the default, which is passed through ScreenUtil.dp2px before scaling.
        infoLayoutParams.leftMargin = resUtil.getRealSPIntValue(FeedUtil.ICON_KRY, FeedUtil.DIMEN_TITLE_PADDING_LEFT);
        infoLayout.setLayoutParams(infoLayoutParams);

        resUtil.changeTitleSize(mNameView);
        resUtil.changeSubTitleSize(mSubTitleView);
    }

    /**
     * 设置性别和年龄显示
     * @param sex 0男性 1女性
     * @param age 年龄，为空时只显示性别图标
     */
    public void setSexAndAge(int sex, String age) {
        if (sex == SEX_MALE) {
            mAgeView.setBackgroundResource(R.drawable.bg_feed_sex_boy);
            // Each branch sets its own background and left icon for male and female.
            mAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_feed_sex_boy), null, null, null);
        } else if (SEX_FEMALE == sex) {
            mAgeView.setBackgroundResource(R.drawable.bg_feed_sex_girl);
            mAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_feed_sex_girl), null, null, null);
        }

        if (!TextUtils.isEmpty(age)) {
            // With an age, a ScreenUtil.dp2px(3) gap separates the sex icon from the text. With a
            // null or empty age the padding is set to 0 so the icon stands alone, and setText is
            // not called.
            mAgeView.setCompoundDrawablePadding(ScreenUtil.dp2px(3));
            mAgeView.setText(age);
        } else {
            mAgeView.setCompoundDrawablePadding(0);
        }
    }

    public void setRightText(String text) {
        // Each call shows the status view and puts the right-arrow drawable at its end, with
        // ScreenUtil.dp2px(8) padding. Null or empty text only skips setText, so the view keeps
        // whatever text it had.
        mStatusView.setVisibility(View.VISIBLE);
        mStatusView.setCompoundDrawablePadding(ScreenUtil.dp2px(8));
        mStatusView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.common_arrow_right), null);
        if (!TextUtils.isEmpty(text)) mStatusView.setText(text);
    }

    public ShapeImageView getAvatarView() {
        return mAvatarView;
    }

    public TextView getNameView() {
        return mNameView;
    }

    public TextView getAgeView() {
        return mAgeView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public TextView getStatusView() {
        return mStatusView;
    }


}
