/*
 * A clickable span for a feed's title, drawn in a fixed blue-style color with no underline. Clicks
 * go to an optional OnClickListener along with the feed. The static append method adds the title
 * and covers it with a new span that has no listener, so clicks do nothing until setClickListener
 * is called on that span.
 */
package com.syvero.content.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class UserSpan extends ClickableSpan {
	public static final int VALUE_SPAN_TEXT_COLOR = 0xFF2B509B;
	private final TNPFeed feed;
	private OnClickListener mClickListener;

	public UserSpan(TNPFeed feed) {
		this.feed = feed;
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	@Override
	public void onClick(View widget) {
		if (mClickListener != null) {
			mClickListener.onClick(widget, feed);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call applies ClickableSpan's link styling first; the next two lines then
		// replace its underline and color.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
		ds.setColor(VALUE_SPAN_TEXT_COLOR);
	}

	public void setClickListener(OnClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * The new span is not returned, so a caller who wants a listener must find it through the
	 * builder's spans.
	 */
	public static SpannableStringBuilder append(SpannableStringBuilder sb, TNPFeed feed) {
		int start = sb.length();
		sb.append(feed.getTitle());
		int end = sb.length();
		sb.setSpan(new UserSpan(feed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	public interface OnClickListener {
		void onClick(View widget, TNPFeed feed);
	}
}
