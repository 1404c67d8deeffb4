/*
 * A clickable text span that draws its text in a settable color with no underline and forwards
 * taps to an optional listener. The default color comes from the circle_title_color resource when
 * the span is built.
 */
package com.syvero.content.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.content.R;
import com.syvero.content.detail.OnTextSpanClickListener;
import com.syvero.toon.common.utils.AppContextUtils;

public class TextClickSpanUtil extends ClickableSpan {
    private int color_2;//未定义颜色显示默认的颜色
    private OnTextSpanClickListener mListener;

    public TextClickSpanUtil()
    {
        color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color);
    }
    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing.
        if(mListener != null){
            mListener.clickTextSpan();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color_2);
        // Turns off the underline that ClickableSpan would otherwise draw.
        ds.setUnderlineText(false);
    }

    public void setColor(int color){
        this.color_2 = color;
    }

    public void setOnTextSpanClickListener(OnTextSpanClickListener listener) {
        // A null listener is rejected with a RuntimeException, so once a listener is set it cannot
        // be cleared.
        if (listener == null) {
            throw new RuntimeException("param listener can not be null");
        }
        mListener = listener;
    }
}
