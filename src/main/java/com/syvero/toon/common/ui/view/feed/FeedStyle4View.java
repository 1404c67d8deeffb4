/*
 * A selectable feed row with a check mark, an avatar, a name, a subtitle, a right block holding an
 * exchange icon and a second avatar, and a short divider. The constructor inflates the layout into
 * this view, keeps the children in fields and sizes them through FeedUtil, including the check
 * mark. setCheckedView switches the check image; callers fill the other content through the
 * getters.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.view.R;

/**
 * 累库样式 名人，群
 * 数据有 是否选中，头像，名字，认证信息（绑定的号码，可搜索号码）
 * 自己（如果存在）头像，横向分割线（短）
 */
public class FeedStyle4View extends FrameLayout {
	private ImageView mCheckedView;
	private ShapeImageView mAvatarView;
	private TextView mNameView;
	private TextView mSubTitleView;
    private LinearLayout mRightLayout;
	private ImageView mExchangeView;
	private ShapeImageView mMyAvatarView;
	private View mLineView;

	public FeedStyle4View(@NonNull Context context) {
		this(context, null);
	}

	public FeedStyle4View(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedStyle4View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_feed_basic, this, true);
		mCheckedView = (ImageView) findViewById(R.id.iv_item_feed_basic_checked);
		mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_basic_avatar);
		mNameView = (TextView) findViewById(R.id.tv_item_feed_basic_basic_name);
		mSubTitleView = (TextView) findViewById(R.id.tv_item_feed_basic_basic_subtitle);

		mRightLayout = (LinearLayout) findViewById(R.id.ll_item_feed_basic_right);
		mExchangeView = (ImageView) findViewById(R.id.iv_item_feed_basic_exchange);
		// The background is taken from ToonConfigs under key "m186", with the bundled exchange
		// icon as the second argument, as in FeedStyle1View.
		mExchangeView.setBackground(ToonConfigs.getInstance().getDrawable("m186",R.drawable.icon_feed_contact_exchange));

		mMyAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_basic_other_avatar);
		mLineView = findViewById(R.id.v_item_feed_card_single_divider_short);
		changeSize();
	}

    private void changeSize() {
        FeedUtil util = new FeedUtil();
        util.changeIconSize(mCheckedView, 22, 22);//是否被选中
        util.changeLeftAvatarSize(mAvatarView);//头像
        // The info container is only padded, so it is looked up here and not kept in a field.
        util.setContentPadding(findViewById(R.id.rl_item_feed_basic_info_basic));
        util.changeTitleSize(mNameView);
        util.changeSubTitleSize(mSubTitleView);
		util.changeIconSize(mExchangeView, 12, 20);
		util.changeIconSize(mMyAvatarView, 32, 32);
    }

	/**
	 * Every call makes the check mark visible, whether checked or not. true loads the drawable for
	 * key "m158" with the blue corner icon as the second argument, and false loads key "m124" with
	 * the uncheck icon. Hiding the mark again is left to callers through getCheckedView().
	 */
	public void setCheckedView(boolean isChecked) {
		Drawable checkedDrawable;
		if (isChecked) {
			checkedDrawable = ToonConfigs.getInstance().getDrawable("m158",R.drawable.icon_select_right_corner_blue);
		} else {
			checkedDrawable = ToonConfigs.getInstance().getDrawable("m124",R.drawable.icon_feed_corner_uncheck);
		}
		mCheckedView.setVisibility(View.VISIBLE);
		mCheckedView.setImageDrawable(checkedDrawable);
	}

	public ImageView getCheckedView() {
		return mCheckedView;
	}

	public ShapeImageView getAvatarView() {
		return mAvatarView;
	}

	public TextView getNameView() {
		return mNameView;
	}

	public TextView getSubTitleView() {
		return mSubTitleView;
	}

	public LinearLayout getRightLayout() {
		return mRightLayout;
	}

	/**
	 * Returns mMyAvatarView, found under the other_avatar id.
	 */
	public ShapeImageView getOtherAvatarView() {
		return mMyAvatarView;
	}

	public View getLineView() {
		return mLineView;
	}
}
