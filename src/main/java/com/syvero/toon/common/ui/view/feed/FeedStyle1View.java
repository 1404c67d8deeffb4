/*
 * A card-style feed row built from one inflated layout. It has a left avatar and a middle block
 * with the name, the subtitle, three fixed label slots, a second row for any number of added
 * labels, and a search line. A right block holds an exchange icon and a second avatar, and a short
 * divider sits below. The constructor inflates the layout into this FrameLayout, looks up each
 * child once into fields, and then resizes them through FeedUtil. Callers fill content through the
 * getters; this class itself only adds labels and sets the right margin.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

/**
 * 累库样式 名片
 * 数据有 头像，名字，认证信息（绑定的号码，可搜索号码），标签（同事（3标签），同学（3标签），其他（多标签）），交换名片
 * 自己（如果存在）头像，横向分割线（短）
 */
public class FeedStyle1View extends FrameLayout {
    private LinearLayout mMiddleLayout;
    private ShapeImageView mAvatarView;
    private TextView mNameView;
    private TextView mSubTitleView;
    private LinearLayout mNormalLabelLayout;
    private TextView mLabelView1;
    private TextView mLabelView2;
    private TextView mLabelView3;
    private TextView mSearchView;
    private LinearLayout mRightLayout;
    private ImageView mExchangeView;
    private ShapeImageView mMyAvatarView;
    private View mLineView;

    private LinearLayout mOtherLabelLayout;

    public FeedStyle1View(@NonNull Context context) {
        this(context, null);
    }

    public FeedStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The layout is attached directly to this view (attachToRoot true), so the findViewById calls
     * below find the inflated children. changeSize() must run last because it reads the fields set
     * here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_feed_friend, this, true);
        mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_friend_avatar);
        mMiddleLayout = (LinearLayout) findViewById(R.id.ll_item_feed_friend_info);
        mNameView = (TextView) findViewById(R.id.tv_item_feed_friend_name);
        mSubTitleView = (TextView) findViewById(R.id.tv_item_feed_friend_subtitle);
        mNormalLabelLayout = (LinearLayout) findViewById(R.id.ll_item_feed_friend_classLabel);
        mLabelView1 = (TextView) findViewById(R.id.tv_item_feed_friend_classLabel1);
        mLabelView2 = (TextView) findViewById(R.id.tv_item_feed_friend_classLabel2);
        mLabelView3 = (TextView) findViewById(R.id.tv_item_feed_friend_classLabel3);

        mOtherLabelLayout = (LinearLayout) findViewById(R.id.ll_item_feed_friend_label);

        mSearchView = (TextView) findViewById(R.id.tv_item_feed_friend_search);

        mRightLayout = (LinearLayout) findViewById(R.id.ll_item_feed_friend_right);
        mExchangeView = (ImageView) findViewById(R.id.iv_item_feed_friend_exchange);
        // The background comes from ToonConfigs under key "m186", with the bundled
        // icon_feed_contact_exchange passed as the second argument.
        mExchangeView.setBackground(ToonConfigs.getInstance().getDrawable("m186", R.drawable.icon_feed_contact_exchange));

        mMyAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_friend_other_avatar);
        mLineView = findViewById(R.id.v_item_feed_friend_divider_short);
        changeSize();
    }

    private void changeSize() {
        FeedUtil util = new FeedUtil();
        util.changeLeftAvatarSize(mAvatarView);//头像
        util.setContentPadding(mMiddleLayout);
        util.changeTitleSize(mNameView);

        // The cast requires the search view's parent in the layout to be a RelativeLayout; any
        // other parent throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
        // The margin is FeedUtil's value for key "DX2" with 10 as the second argument. The params
        // object is set back on the view so the new margin takes part in layout.
        params.leftMargin = util.getRealSPIntValue("DX2", 10);
        mSearchView.setLayoutParams(params);
        util.changeTitleSize(mSearchView);

        util.changeSubTitleSize(mSubTitleView);
        util.changeIconSize(mExchangeView, 12, 20);
        util.changeIconSize(mMyAvatarView, 32, 32);
    }

    /**
     * Each call inflates a new label and appends it to mOtherLabelLayout, so the same text added
     * twice shows twice. Nothing here removes earlier labels. Because the label is inflated with a
     * null root, it gets the LinearLayout's default layout params when it is added.
     */
    public void addLabel(String text) {
        View label = View.inflate(getContext(), R.layout.item_feed_round_label, null);
        TextView labelTextView = (TextView) label.findViewById(R.id.tv_item_feed_round_label);
        labelTextView.setText(text);
        mOtherLabelLayout.addView(label);
    }

    /**
     * rightMargin is taken as dp and converted with ScreenUtil.dp2px before it is stored. As with
     * the search view, the right block's parent must be a RelativeLayout.
     */
    public void setRightMargin(int rightMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
        params.rightMargin = ScreenUtil.dp2px(rightMargin);
        mRightLayout.setLayoutParams(params);
    }

    public ShapeImageView getAvatarView() {
        return mAvatarView;
    }

    public LinearLayout getMiddleLayout() {
        return mMiddleLayout;
    }

    public TextView getNameView() {
        return mNameView;
    }

    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    public LinearLayout getNormalLabelLayout() {
        return mNormalLabelLayout;
    }

    public TextView getLabelView1() {
        return mLabelView1;
    }

    public TextView getLabelView2() {
        return mLabelView2;
    }

    public TextView getLabelView3() {
        return mLabelView3;
    }

    public LinearLayout getOtherLabelLayout() {
        return mOtherLabelLayout;
    }

    public TextView getSearchView() {
        return mSearchView;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    public ImageView getExchangeView() {
        return mExchangeView;
    }

    /**
     * Returns mMyAvatarView, the view found under the other_avatar id.
     */
    public ShapeImageView getOtherAvatarView() {
        return mMyAvatarView;
    }

    public View getLineView() {
        return mLineView;
    }

}
