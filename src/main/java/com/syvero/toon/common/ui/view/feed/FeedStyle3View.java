/*
 * A single-line feed row made of an avatar, a name and a short divider, inflated into this view
 * with each child kept in a field and then sized through FeedUtil.
 */
package com.syvero.toon.common.ui.view.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.view.R;

/**
 * 累库样式 群 服务
 * 数据有 头像，名字，横向分割线
 */
public class FeedStyle3View extends FrameLayout {

	private ShapeImageView mAvatarView;
	private TextView mNameView;
	private View mLineView;

	public FeedStyle3View(@NonNull Context context) {
		this(context,null);
	}

	public FeedStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * changeSize() runs after the lookups because it reads mAvatarView and mNameView, which are
	 * null until set.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_feed_card_single, this, true);
		mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_card_single_avatar);
		mNameView = (TextView) findViewById(R.id.tv_item_feed_card_single_search);
		mLineView = findViewById(R.id.v_item_feed_card_single_divider_short);
		changeSize();
	}

	private void changeSize() {
		FeedUtil util = new FeedUtil();
		util.changeLeftAvatarSize(mAvatarView);//头像
		// The cast needs the name view's parent to be a RelativeLayout. Its left margin gets
		// FeedUtil's value for key "DX2" with 10, the same call FeedStyle1View makes for its
		// search line.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNameView.getLayoutParams();
		params.leftMargin = util.getRealSPIntValue("DX2", 10);
		mNameView.setLayoutParams(params);
		util.changeTitleSize(mNameView);
	}

	public ShapeImageView getAvatarView() {
		return mAvatarView;
	}

	public TextView getNameView() {
		return mNameView;
	}

	public View getLineView() {
		return mLineView;
	}
}
