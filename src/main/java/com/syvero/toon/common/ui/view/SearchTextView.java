/*
 * A TextView that, on every measure, cuts its own text to fit getMaxLines and appends "...". It
 * estimates line breaks by adding up per-character widths against the content width, and also
 * counts each newline as a line. mFullText keeps the last text set from outside, and mShownText
 * keeps the cut text this view set. Comparing the two lets later measures start again from the
 * full text.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvero.toon.common.utils.TextUtilsEx;

public class SearchTextView extends AppCompatTextView {
    private CharSequence mFullText;
    private CharSequence mShownText;

    public SearchTextView(Context context) {
        super(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for text inside the compound padding.
        int tvWidth = getExpectWidth(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();

        CharSequence text = getText();
        // An identity comparison: if getText is not the object this view set itself, a caller has
        // set new text, and that becomes the full text.
        if (text != mShownText) {
            mFullText = text;
        }
        text = mFullText;
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(TextUtils.isEmpty(text) ? "" : text);
        // Uses the full text, not ssb. If the text is empty, length is 0 and the loop is skipped.
        int length = text.length();
        int lines = 0;
        Paint tvPaint = getPaint();
        int maxTxtNum = -1;
        int width = 0;
        for (int i = 0; i < length; i++) {
            if (lines < getMaxLines()) {
                width += tvPaint.measureText(String.valueOf(ssb.charAt(i)));
                if (width >= tvWidth||ssb.charAt(i)=='\n') {
                    lines++;
                    width = 0;
                }
            } else {
                maxTxtNum = i;
                break;
            }
        }
        if(maxTxtNum != -1){
            // Keeps maxTxtNum - 1 characters before the ellipsis, so 9 in the example above.
            // SpannableStringBuilder.subSequence returns a SpannableStringBuilder, so the cast
            // holds.
            ssb = (SpannableStringBuilder) ssb.subSequence(0,maxTxtNum - 1);
            ssb.append("...");
        }
        // setText replaces the content when it differs, so the trimmed text is what getText()
        // sees; later measures trim again from the full text.
        if (!TextUtils.equals(ssb, getText())) {
            setText(ssb);
            mShownText = getText();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int getExpectWidth(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Returns the spec size; in UNSPECIFIED mode it is clamped so it is never negative.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = Math.max(0, widthSize);
        }
        return widthSize;
    }

    /**
     * 处理超出文本长度的.
     *
     * @param maxWidth     控件宽度
     * @param defaultLines 超出行数
     * @return 文本是否被省略
     */
    private boolean ellipsizeContentText(int maxWidth, int defaultLines) {

        // Returns true unchanged when lines are unlimited or the text is empty; otherwise true
        // only when the computed position is 0 or more.
        boolean ellipsized = true;
        if (defaultLines < Integer.MAX_VALUE && !TextUtils.isEmpty(getText())) {
            int pos = TextUtilsEx.ellipsize(getPaint(), getText(), defaultLines, maxWidth);
            CharSequence actualText = TextUtilsEx.appendEllipsize(getText(), pos);
            ellipsized = pos >= 0;
            setText(actualText);
        }
        return ellipsized;
    }


}
