/*
 * Builds styled feed text from a list of MediaBean items. from walks the items in order and
 * appends plain text for type 0. For types 2, 3 and 4 it appends a media chunk only when
 * sourceType is 10; all other types are dropped. Each media chunk is made by appendMedisTextSpan,
 * which uses addSpan to put a centered icon over a one-character placeholder and then wraps the
 * icon and the item's text in one clickable MediaTextSpan.
 */
package com.syvero.content.text;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.widget.body.text.CenterImageSpan;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.content.widget.body.text.MediaTextSpan;
import com.syvero.trends.R;

import java.util.List;

public final class MediaText {
	/**
	 * Exclusive at both ends, so text typed or appended right at a span's edge does not join that
	 * span.
	 */
	private static final int MEDIA_SPAN_FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
	private final SpannableStringBuilder mText;

	private MediaText(SpannableStringBuilder sb) {
		mText = sb;
	}

	public CharSequence getText() {
		return mText;
	}

	/**
	 * The span covers only the text just appended. For example, appending "ab" to "xy" spans
	 * [2,4).
	 */
	private static void addSpan(SpannableStringBuilder sb, String text, CharacterStyle span) {
		int start = sb.length();
		sb.append(text);
		int end = sb.length();
		sb.setSpan(span, start, end, MEDIA_SPAN_FLAG);
	}

	private static CharacterStyle getImageSpan(Context context, @DrawableRes int resId) {
		return new CenterImageSpan(context, resId);
	}

	public static MediaText from(Context context, List<MediaBean> texts, int sourceType) {
		texts = CommonUtils.nonNullList(texts);
		// Starts empty, so the first media chunk gets no leading space.
		SpannableStringBuilder sb = SpannableStringBuilder.valueOf("");
		for (MediaBean itemBean:texts) {
			switch (itemBean.getType()) {
				// text
				case 0:
					String text = itemBean.getText();
					if (!TextUtils.isEmpty(text)) {
						sb.append(FaceModuleRouter.from(text));
					}
					break;

				// location
				case 2:
					if (sourceType == 10) {
						appendMedisTextSpan(context, sb, itemBean, R.drawable.content_spannable_map);
					}
					break;

				// video
				case 3:
					if (sourceType == 10) {
					    appendMedisTextSpan(context, sb, itemBean, R.drawable.content_spannable_video);
					}
					break;

				// audio
				case 4:
					if (sourceType == 10) {
						appendMedisTextSpan(context, sb, itemBean, R.drawable.content_spannable_audio);
					}
					break;
			}
		}
		return new MediaText(sb);
	}

	private static void appendMedisTextSpan(Context context, SpannableStringBuilder sb,
			MediaBean itemBean, @DrawableRes  int resId) {
		
		if (sb == null || itemBean == null) {
			return;
		}
		// A space goes in only when something is already there, keeping media from touching
		// earlier text.
		if (sb.length() > 0) {
			sb.append(" ");
		}
		int mediaSpanStart = sb.length();
		// "c" is just a placeholder character; the image span draws the icon in its place.
		addSpan(sb, "c", getImageSpan(context, resId));
		if (!TextUtils.isEmpty(itemBean.getText())) {
			sb.append(" ");
			sb.append(itemBean.getText());
		}
		// Example: sb "hi" and item text "Park" give space to 3, start 3, icon [3,4), " Park" to
		// 9, end 9, trailing space to 10. The MediaTextSpan then covers [3,9), and the trailing
		// space stays outside every span.
		int mediaSpanEnd = sb.length();
		sb.append(" ");
		MediaTextSpan mls = new MediaTextSpan(itemBean);
		sb.setSpan(mls, mediaSpanStart, mediaSpanEnd, MEDIA_SPAN_FLAG);
	}
}
