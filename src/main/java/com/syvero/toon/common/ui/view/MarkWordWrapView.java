/*
 * Lays out a comma-separated string as rows of tag-style TextViews, starting a new horizontal row
 * when the measured width runs out. showText hands the work to a thread pool, waits 200 ms, then
 * builds the rows on the UI thread in showView, which takes each tag from newTextView. The setters
 * only store settings that are read when tags are built, so they apply from the next showText
 * call. The Context must be an Activity.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.view.R;

public class MarkWordWrapView extends LinearLayout {

	/**
	 * Fill colours that newTextView cycles through while isChangeColor is set; the two default
	 * entries are the same colour.
	 */
	private int[] labelBg = {getResources().getColor(R.color.c20),  getResources().getColor(R.color.c20)};
	private int colorIndex = 0;

	private int lines = -1;
	private boolean isChangeColor = true;
	/**
	 * Drawable resource id for each tag; -1 keeps the inflated layout's own. Whichever is used
	 * must be a GradientDrawable, because newTextView casts it.
	 */
	private int background = -1;

	//3 左对齐   5  右对齐
	private int layoutGravity = 3;

	private int mTextColor = -1;
	private int mTextSize = -1;
	private int showTagMaxNum = -1;

	public MarkWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarkWordWrapView(Context context) {
		this(context, null);
	}

	public void showText(final String text) {
		if (!TextUtils.isEmpty(text)) {
			ThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(200);
					((Activity)getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showView(text);
						}
					});
				}
			});
		}
	}

	private void showView(String text) {
		removeAllViews();
		int currentLines = 0;
		// split drops trailing empty pieces, so a string of only commas gives zero tags and
		// returns with the view already cleared.
		String[] interests = text.split(",");
		int size = interests.length;
		if (size == 0) {
			return;
		}
		// A view not yet measured reports zero here and shows nothing.
		int remainWidth = getMeasuredWidth(); // 获取控件宽度
		if (remainWidth == 0) {
			return;
		}

		int tempWidth = remainWidth;
		TextView tvItems = newTextView();
		Paint paint = tvItems.getPaint();
		LayoutParams tvParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
 		//每个标签间的间距设定
		tvParams.setMargins(0, ScreenUtil.dp2px(8), ScreenUtil.dp2px(5), ScreenUtil.dp2px(7));
		LinearLayout line = newLine(remainWidth);
		for(int x = 0; x < size; x++) {
			// Each tag costs its text width plus 20 dp, then 5 dp more for the right margin; e.g.
			// on a 300 px row with 1 dp = 1 px, a 60 px word leaves 300 - 80 - 5 = 215.
			float itemWidth = paint.measureText(interests[x]) + ScreenUtil.dp2px(20);
			tempWidth = (int) (tempWidth - itemWidth + 0.5f) - ScreenUtil.dp2px(5);
			if(tempWidth > ScreenUtil.dp2px(5)) {//横向还可放置
				tvItems.setText(interests[x]);
				line.addView(tvItems, tvParams);
				// A view can have only one parent, so a fresh TextView is built after each
				// placement, which also moves the colour index on.
				tvItems = newTextView();
			} else {//不可放置
				currentLines ++;//行数++
				// With lines = 2, the second wrap breaks here, and the row in progress is still
				// added after the loop, so two rows show.
				if (lines != -1 && currentLines >= lines) {
					break;
				}
				addView(line);
				float itemWidth1 = paint.measureText(interests[x]) + ScreenUtil.dp2px(10);
				tempWidth = (int) (remainWidth - itemWidth1 + 0.5f) - ScreenUtil.dp2px(5);
				line = newLine(remainWidth);
				tvItems.setText(interests[x]);
				line.addView(tvItems, tvParams);
				tvItems = newTextView();
			}
			// Stops once showTagMaxNum tags are placed; zero or below means no cap.
			if (showTagMaxNum > 0 && x == showTagMaxNum-1) {
				break;
			}
		}
		addView(line);
	}

	/**
	 * @return 线性布局
	 */
	private LinearLayout newLine(int width) {
		LinearLayout line = new LinearLayout(getContext());
		line.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params = new LayoutParams(width,
				LayoutParams.WRAP_CONTENT);
		line.setLayoutParams(params);
		line.setGravity(layoutGravity);
		return line;
	}

	/**
	 * @return 文本
	 */
	private TextView newTextView() {
		TextView textView = (TextView) View.inflate(getContext(),R.layout.item_word_wrap, null);
		if(background != -1) {
			textView.setBackgroundResource(background);
		}

		if(mTextColor != -1){
			textView.setTextColor(ToonConfigs.getInstance().getColor(mTextColor, "3_0_text_color"));
		}else{
			textView.setTextColor(ToonConfigs.getInstance().getColor("3_0_text_color",R.color.c11));
		}

		if(mTextSize != -1){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getInt("3_0_text_font", mTextSize));
		}else{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getInt("3_0_text_font", 14));
		}
		GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
		// colorIndex wraps to 0 at the array's end, so each TextView built takes the next colour:
		// with two colours the indexes go 0, 1, 0.
		if(isChangeColor && labelBg != null){
			if(colorIndex == labelBg.length) {
				colorIndex = 0;
			}
			myGrad.setColor(labelBg[colorIndex++]);
		}else{
			myGrad.setColor(Color.WHITE);
		}
		return textView;
	}

	public void setChangeColor(boolean isChangeColor) {
		this.isChangeColor = isChangeColor;
	}

	/**
	 * Stores a resource id for tags built later, not for this view's own background.
	 */
	public void setBackground(final int background) {
		this.background = background;
	}

	//限制行
	public void setLines(int lines) {
		// Zero or a negative value removes the row limit.
		this.lines = lines <= 0 ? -1 : lines;
	}

	public void setLabelBg(int[] colorBg) {
		this.labelBg = colorBg;
	}

	public void setLayoutGravity(int layoutGravity) {
		this.layoutGravity = layoutGravity;
	}

	public void setItemTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public void setItemTextSize(int textSize) {
		this.mTextSize = textSize;
	}
	public void setShowTagMaxNum(int showTagMaxNum) {
		this.showTagMaxNum = showTagMaxNum;
	}
}
