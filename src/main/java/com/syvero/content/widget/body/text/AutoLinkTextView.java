/*
 * setAutoLinkText is the entry point. It stores the raw text, asks AutoLinkUtils.parse for matches
 * of the modes set by addAutoLinkMode, and wraps each match in a ClickableSpan coloured by
 * colorOf. LinkMovementMethod turns a tap on a span into onClick, which passes the mode and the
 * matched text to the listener. The colour setters and addAutoLinkMode only change fields, so they
 * must be called before setAutoLinkText to affect that text. The listener is read at tap time, so
 * it can be set at any point.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A text view that finds the links of the kinds it is given (phone numbers, web addresses, mail
 * addresses, mentions) in its text, draws each in its kind's colour and reports a tap on one to
 * its listener.
 */
public class AutoLinkTextView extends TextView {

    /**
     * Empty by default, so no links are made until addAutoLinkMode is called.
     */
    private AutoLinkMode[] mAutoLinkModes = new AutoLinkMode[0];
    private AutoLinkOnClickListener mAutoLinkOnClickListener;
    private int mUrlModeColor = Color.BLUE;
    private int mPhoneModeColor = Color.BLUE;
    private int mEmailModeColor = Color.BLUE;
    private int mMentionModeColor = Color.BLUE;
    private int mSelectedStateColor = Color.LTGRAY;
    private CharSequence mRichText;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The kinds of link to find; none turns the links off.
     */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        // The varargs array is stored as is, not copied. Calling with no arguments stores an empty
        // array.
        mAutoLinkModes = autoLinkModes;
    }

    public void setAutoLinkText(CharSequence text) {
        setAutoLinkText(text, true);
    }

    /**
     * Shows the text; with makeLinks the links in it are found and made tappable, otherwise it is
     * shown with the spans it already has.
     */
    public void setAutoLinkText(CharSequence text, boolean makeLinks) {
        mRichText = text;
        // Plain setText path. A movement method and highlight colour set by an earlier linked call
        // stay in place.
        if (!makeLinks || text == null || mAutoLinkModes.length == 0) {
            setText(text);
            return;
        }
        // valueOf returns text itself when it already is a SpannableString, so in that case the
        // spans are added to the caller's object. Otherwise it makes a copy.
        SpannableString spannable = SpannableString.valueOf(text);
        List<AutoLinkItem> items = AutoLinkUtils.parse(text, mAutoLinkModes, null);
        for (final AutoLinkItem item : items) {
            // The colour is read now, so a later colour setter does not recolour spans that
            // already exist.
            final int color = colorOf(item.getAutoLinkMode());
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With no listener, a tap on a link does nothing.
                    if (mAutoLinkOnClickListener != null) {
                        mAutoLinkOnClickListener.onAutoLinkTextClick(item.getAutoLinkMode(), item.getMatchedText());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // ClickableSpan underlines by default. This override turns that off and uses
                    // the mode's colour instead of the link colour.
                    ds.setUnderlineText(false);
                }
            }, item.getStartPoint(), item.getEndPoint(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The highlight colour shows behind a span while it is being pressed.
        setHighlightColor(mSelectedStateColor);
        // Without LinkMovementMethod the spans are drawn but never receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannable);
    }

    /**
     * The text as it was given, before links were made.
     */
    public CharSequence getRichText() {
        return mRichText;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener autoLinkOnClickListener) {
        mAutoLinkOnClickListener = autoLinkOnClickListener;
    }

    public void setUrlModeColor(@ColorInt int urlModeColor) {
        mUrlModeColor = urlModeColor;
    }

    public void setPhoneModeColor(@ColorInt int phoneModeColor) {
        mPhoneModeColor = phoneModeColor;
    }

    public void setEmailModeColor(@ColorInt int emailModeColor) {
        mEmailModeColor = emailModeColor;
    }

    public void setMentionModeColor(@ColorInt int mentionModeColor) {
        mMentionModeColor = mentionModeColor;
    }

    public void setSelectedStateColor(@ColorInt int selectedStateColor) {
        mSelectedStateColor = selectedStateColor;
    }

    private int colorOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_PHONE:
                return mPhoneModeColor;
            case MODE_EMAIL:
                return mEmailModeColor;
            case MODE_MENTION:
                return mMentionModeColor;
            default:
                // MODE_URL, and any mode without its own case, gets the URL colour.
                return mUrlModeColor;
        }
    }
}
