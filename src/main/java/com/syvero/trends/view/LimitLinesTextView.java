/*
 * TextView that, once its text lays out to more than five lines, cuts it to the fifth line's end
 * minus five characters and appends a coloured "...".
 */
package com.syvero.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.trends.R;

public class LimitLinesTextView extends TextView {
    private SpannableString mSpannableString;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setText causes another layout and draw, and the next draw checks the shortened text
        // again. Example: the fifth line ends at index 120, so 115 characters are kept plus "...",
        // and the colour span covers 115 to 118.
        if (getLayout().getLineCount() > 5) {
            int lineEndIndex = getLayout().getLineEnd(4);
            String text = getText().toString().subSequence(0, lineEndIndex - 5) + "...";
            mSpannableString = new SpannableString(text);
            int length = text.length();
            ForegroundColorSpan colorSpans = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
            mSpannableString.setSpan(colorSpans, length - "...".length(), length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(mSpannableString);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public LimitLinesTextView(Context context) {
        super(context);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
