/*
 * A circle-style feed row with an avatar, a name, a sex-and-age badge, a subtitle, a row of added
 * labels, a time line, a right action button and a short divider. The constructor inflates the
 * layout into this view, keeps each child in a field and sizes the avatar, padding and texts
 * through FeedUtil. setSexAndAge, addLabel and setRigntTextEnable fill parts of the row; callers
 * set the rest through the getters.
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
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.ToonButton;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

/**
 * 累库样式 圈子
 * 数据有 头像，名字，性别年龄，分享数量，标签（多标签），添加和申请
 * 自己（如果存在）头像，横向分割线（短）
 */
public class FeedStyle2View extends FrameLayout {
	/**
	 * Values that setSexAndAge understands; any other int leaves the badge's background and icon
	 * as they were.
	 */
	public static final int SEX_MALE = 0;
	public static final int SEX_FEMALE = 1;

	private ShapeImageView mAvatarView;
	private TextView mNameView;
	private TextView mAgeView;
	private TextView mSubTitleView;
	private LinearLayout mLabelLayout;
	private TextView mTimeView;
	private LinearLayout mRightLayout;
	private ToonButton mRightView;
	private View mLineView;

	public FeedStyle2View(@NonNull Context context) {
		this(context, null);
	}

	public FeedStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FeedStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_feed_round, this, true);
		mAvatarView = (ShapeImageView) findViewById(R.id.iv_item_feed_round_avatar);

		mNameView = (TextView) findViewById(R.id.tv_item_feed_round_name);
		mAgeView = (TextView) findViewById(R.id.tv_item_feed_round_sex_and_age);

		mSubTitleView = (TextView) findViewById(R.id.tv_item_feed_round_subtitle);
		mLabelLayout = (LinearLayout) findViewById(R.id.ll_item_feed_round_label);
		mTimeView = (TextView) findViewById(R.id.tv_item_feed_round_time);

		mRightLayout = (LinearLayout) findViewById(R.id.ll_item_feed_round_right);
		mRightView = (ToonButton) findViewById(R.id.tv_item_feed_round_add);
		mLineView = findViewById(R.id.v_item_feed_round_divider_short);
		changeSize();
	}

	private void changeSize() {
		FeedUtil util = new FeedUtil();
		util.changeLeftAvatarSize(mAvatarView);
		// The info container is looked up only to set its padding and is not kept in a field.
		util.setContentPadding(findViewById(R.id.ll_item_feed_round_info));

		util.changeTitleSize(mNameView);

		util.changeSubTitleSize(mSubTitleView);
	}

	/**
	 * Example: setSexAndAge(SEX_FEMALE, "25") sets the girl background and icon, a 3 dp gap
	 * between icon and text, and the text "25". An empty or null age sets the gap to 0 and leaves
	 * whatever text the badge already had.
	 */
	public void setSexAndAge(int sex, String age) {
		if (sex == SEX_MALE) {
			mAgeView.setBackgroundResource(R.drawable.bg_feed_sex_boy);
			mAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_feed_sex_boy), null, null, null);
		} else if (SEX_FEMALE == sex) {
			mAgeView.setBackgroundResource(R.drawable.bg_feed_sex_girl);
			mAgeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_feed_sex_girl), null, null, null);
		}

		if (!TextUtils.isEmpty(age)) {
			mAgeView.setCompoundDrawablePadding(ScreenUtil.dp2px(3.0f));
			mAgeView.setText(age);
		} else {
			mAgeView.setCompoundDrawablePadding(0);
		}
	}

	/**
	 * Appends a newly inflated label to mLabelLayout on every call; nothing here clears earlier
	 * labels.
	 */
	public void addLabel(String text) {
		View label = View.inflate(getContext(), R.layout.item_feed_round_label, null);
		TextView labelTextView = (TextView) label.findViewById(R.id.tv_item_feed_round_label);
		labelTextView.setText(text);
		mLabelLayout.addView(label);
	}

	/**
	 * The time line is hidden on every call. A non-empty text shows the right block and the
	 * button, using style 6 when enabled and style 16 when not. An empty or null text changes
	 * nothing else, so the right block keeps its previous visibility.
	 */
	public void setRigntTextEnable(String text, boolean isEnable) {
		mTimeView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(text)) {
			mRightLayout.setVisibility(View.VISIBLE);
			mRightView.setVisibility(View.VISIBLE);
			if (isEnable) {
				mRightView.setStyle6();
			} else {
				mRightView.setStyle16();
			}
			mRightView.setText(text);
		}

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

	public LinearLayout getLabelLayout() {
		return mLabelLayout;
	}

	public TextView getTimeView() {
		return mTimeView;
	}

	public LinearLayout getRightLayout() {
		return mRightLayout;
	}

	public TextView getRightView() {
		return mRightView;
	}

	public View getLineView() {
		return mLineView;
	}
}
