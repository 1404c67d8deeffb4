/*
 * Cuts text that runs past five lines down to five and ends it with the "...全文" tag in a highlight
 * color. After each draw it checks the laid-out line count. If there are more than five lines, it
 * rebuilds the text from the first five lines, leaves room for the tag and sets it, which lays out
 * and draws the view again.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.forum.content.R;

public class LimitLinesTextView extends TextView {

    private static final int MAX_LINE_COUNT = 5;
    private static final int MAX_LINE_INDEX = MAX_LINE_COUNT - 1;
    /**
     * The tag is five characters long, so END_WORD_LENGTH is 5.
     */
    private static final String END_WORD = "...全文";
    private static final int END_WORD_LENGTH = END_WORD.length();
    private SpannableString mSpannableString;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getLayout().getLineCount() > MAX_LINE_COUNT) {
            // Offset just past the end of the fifth line; for example, 120 when the first five
            // lines hold 120 characters.
            int index = getLayout().getLineEnd(MAX_LINE_INDEX);
            // Drops the last five characters before that offset so the tag takes their place. With
            // 120, characters 0 to 114 remain, the new text is again 120 long, and the tag spans
            // 115 to 120. toString also discards any spans the old text had.
            CharSequence text = getText().toString().subSequence(0, index - END_WORD_LENGTH);
            String end = text + END_WORD;
            mSpannableString = new SpannableString(end);
            int start = end.length() - END_WORD_LENGTH;
            int endIndex = end.length();
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
            mSpannableString.setSpan(mForegroundColorSpan,
                    start, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(mSpannableString);
            // Lets clickable spans in the text respond to taps.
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
