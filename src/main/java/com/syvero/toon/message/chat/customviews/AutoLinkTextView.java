/*
 * TextView whose callers pass message text through matchUrl. matchUrl adds a LinkSpan over every
 * web address and over every phone number not already covered by one. Each span reports clicks to
 * the single OnTelPhoneLinkClickListener, picking the phone or web callback by the flag it was
 * built with. Underlining follows mIsUnderLine, which is read at draw time, so changing it also
 * affects spans already set.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Text of a chat message with its web addresses and phone numbers made clickable.
 */
public class AutoLinkTextView extends TextView {

    private OnTelPhoneLinkClickListener mListener;
    private boolean mIsUnderLine = true;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod turns taps on ClickableSpans into onClick calls; without it, the
        // links would be drawn but would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTelPhoneLinkClickListener(OnTelPhoneLinkClickListener listener) {
        mListener = listener;
    }

    public void setIsUnderLine(boolean isUnderLine) {
        mIsUnderLine = isUnderLine;
    }

    /**
     * Marks web addresses and phone numbers of the text as links; the spans already there (emoji)
     * stay.
     */
    public SpannableString matchUrl(SpannableString text) {
        Matcher web = Patterns.WEB_URL.matcher(text);
        while (web.find()) {
            // Web addresses are marked first so that the phone pass below can see their spans.
            text.setSpan(new LinkSpan(web.group(), false), web.start(), web.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher phone = Patterns.PHONE.matcher(text);
        while (phone.find()) {
            // Phone matches that overlap a web link are skipped, so digits inside an address stay
            // part of that link. Matches shorter than five characters are also dropped: "1234"
            // gets no span, while "12345" does.
            if (text.getSpans(phone.start(), phone.end(), LinkSpan.class).length == 0 && phone.group().length() >= 5) {
                text.setSpan(new LinkSpan(phone.group(), true), phone.start(), phone.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private class LinkSpan extends ClickableSpan {
        private final String mUrl;
        private final boolean mIsTel;

        LinkSpan(String url, boolean isTel) {
            mUrl = url;
            mIsTel = isTel;
        }

        @Override
        public void onClick(View widget) {
            // With no listener set, tapping a link does nothing.
            if (mListener == null) {
                return;
            }
            if (mIsTel) {
                mListener.onTelLinkClick(mUrl);
            } else {
                mListener.onWebClick(mUrl);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(mIsUnderLine);
        }
    }

    public interface OnTelPhoneLinkClickListener {
        void onTelLinkClick(String url);

        void onWebClick(String url);
    }
}
