/*
 * A content feed row with an avatar, a title, a summary, a "more" line and a short divider,
 * inflated into this view, kept in fields, then sized. Unlike the other feed rows, it sets its
 * text sizes directly instead of through FeedUtil's title and subtitle helpers.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.view.R;

/**
 * 累库样式 公告，文章， 服务
 * 数据有 头像，标题，摘要，更多
 * 横向分割线
 */
public class FeedStyle5View extends FrameLayout {

	private ShapeImageView mAvatarView;
	private TextView mNameView;
	private TextView mSubTitleView;
	private TextView mMoreView;
	private View mLineView;

	public FeedStyle5View(@NonNull Context context) {
		this(context,null);
	}

	public FeedStyle5View(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedStyle5View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * changeSize() runs last because it reads the fields set by the lookups.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_feed_content, this, true);
		mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_content_avatar);
		mNameView = (TextView) findViewById(R.id.tv_item_feed_content_title);
		mSubTitleView = (TextView) findViewById(R.id.tv_item_feed_content_subtitle);
		mMoreView = (TextView) findViewById(R.id.tv_item_feed_content_more);
		mLineView = findViewById(R.id.v_item_feed_content_divider_short);
		changeSize();
	}

	private void changeSize() {
		FeedUtil util = new FeedUtil();
		util.changeLeftAvatarSize(mAvatarView);
		// The info container is only padded, so it is looked up without a field.
		util.setContentPadding(findViewById(R.id.ll_item_feed_content_info));

		// Sizes are in DIP units, so they scale with screen density but not with the system font
		// scale. Each one uses FeedUtil's value for key "DX1", with 15, 14 and 12 passed for the
		// title, summary and more line.
		mNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  util.getRealDPIntValue("DX1", 15));
		mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, util.getRealDPIntValue("DX1", 14));
		mMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, util.getRealDPIntValue("DX1", 12));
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

	public TextView getMoreView() {
		return mMoreView;
	}

	public View getLineView() {
		return mLineView;
	}
}
