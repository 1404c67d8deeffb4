/*
 * A TextView that colours every occurrence of a search key in the text it shows. The colour can be
 * changed through setColorOfHighlight.
 */
package com.syvero.search.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightTextView extends TextView {

	public HighlightTextView(Context context) {
		super(context);
	}

	public HighlightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	// 设置高亮字体的颜色，默认蓝色
	private int mHighlightColor = Color.parseColor("#007AFF");

	/**
	 * Case-insensitive matching here comes from lowercasing both the key and the text; LITERAL
	 * makes regex symbols in the key match as plain characters. Empty or null text returns early
	 * and leaves the previous content on screen.
	 */
	public void setText(String text, String key) {

		if (TextUtils.isEmpty(text)) {
			return;
		}

		if (null == key) {
			key = "";
		}

		SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		Pattern p = Pattern.compile(key.toLowerCase(), Pattern.LITERAL);
		Matcher m = p.matcher(text.toLowerCase());

		while (m.find()) {
			// Match offsets come from the lowercased copy but are applied to the builder made from
			// the original text.
			ssb.setSpan(new ForegroundColorSpan(mHighlightColor), m.start(), m.end(), 33);
		}

		setText(ssb);

	}

	public void setText(SpannableStringBuilder ssb, String key) {

		if (TextUtils.isEmpty(ssb)) {
			return;
		}

		if (null == key) {
			key = "";
		}

		// Here case-insensitivity comes from the flag, not from lowercasing. With LITERAL set, the
		// COMMENTS flag has no effect on matching.
		Pattern p = Pattern.compile(key, Pattern.CASE_INSENSITIVE | Pattern.COMMENTS | Pattern.LITERAL);
		Matcher m = p.matcher(ssb);

		
		while (m.find()) {
			// Spans are added to the caller's builder, so the argument itself is changed and keeps
			// any spans it already had.
			ssb.setSpan(new ForegroundColorSpan(mHighlightColor), m.start(), m.end(), 33);
		}
		
		setText(ssb);

	}
	
	/**
	 * 设置高亮字体颜色
	 * @param color 高亮颜色
	 */
	public void setColorOfHighlight(int color){
		// Only affects later setText calls, since spans already applied keep the colour they were
		// created with.
		mHighlightColor = color;
	}
}
