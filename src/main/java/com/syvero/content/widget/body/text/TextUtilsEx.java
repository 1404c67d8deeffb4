/*
 * Text helpers for a collapsing text panel. They check whether text fits in a line count, cut it
 * to a line count, trim its tail, and build an ellipsis suffix with an optional colored "all text"
 * label. Both line-based helpers lay the text out with StaticLayout at the caller's width, spacing
 * multiplier 1, no extra spacing and padding on, so they agree on line breaks. The two label
 * strings are read from app resources once, when the class is first used.
 */
package com.syvero.content.widget.body.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.syvero.content.R;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Description：扩展文本工具类， 统一一些文字处理工具
 */
final class TextUtilsEx {

    private final static float VERTICAL_SPACEING = 1.f;
    private final static float VERTICAL_SPACEING_ADD = 0.f;
    private final static int ALL_TEXT_SPAN_START = 0;
    //默认截取个数
    private static final int DEFAULT_CUT_SIZE = 1;

    /**
     * These strings are read during class initialisation, so the application context must already
     * be available the first time TextUtilsEx is touched.
     */
    private static final String ELLIPSIS_ALL_Text = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_all_text));
    private static final String ELLIPSIS_ELLIPS = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_ellips));
    private TextUtilsEx() {
    }

    /**
     * 通过字符长度截取
     *
     * @param cs 需要截取的字符
     * @return 返回截取的字符 cs
     */
    static CharSequence cutTextTail(CharSequence cs) {
        // The text must be non-empty. On an empty string, the final one-character cut asks for
        // subSequence(0, -1) and throws.
        if (cs != null) {
            if (cs instanceof Spannable) {
                Spannable sa = (Spannable) cs;
                // Spans are checked in the order getSpans returns them. The first non-empty span
                // that ends at the very end of the text decides the cut.
                CharacterStyle[] spans = sa.getSpans(ALL_TEXT_SPAN_START, cs.length(), CharacterStyle.class);
                if (spans != null && spans.length > 0) {
                    for (CharacterStyle span : spans) {
                        int styleEnd = sa.getSpanEnd(span);
                        int styleStart = sa.getSpanStart(span);
                        if (styleEnd == sa.length() && styleEnd > styleStart) {
                            // Removes the span's length from the end. For example, in "abc…全文"
                            // with a span over "全文", 2 characters are cut, leaving "abc…".
                            CharSequence charSequence = cs.subSequence(0, cs.length() - (styleEnd - styleStart));
                            // If removing the span would leave nothing, the loop stops and the
                            // single-character cut below runs instead.
                            if (TextUtils.isEmpty(charSequence)) {
                                break;
                            } else {
                                cs = charSequence;
                            }
                            return cs;
                        }
                    }
                }
            }
            // Reached for plain text, for text with no trailing span, or when the span cut would
            // empty the text. In each case one character is dropped.
            cs = cs.subSequence(0, cs.length() - DEFAULT_CUT_SIZE);
        }
        return cs;
    }

    /**
     * 通过行数截取
     *
     * @param tp 画笔样式
     * @param cs 需要截取的字符
     * @return 返回截取的字符 cs
     */
    static CharSequence cutTextByCount(TextPaint tp, CharSequence cs, int line, int lineWidth) {
        StaticLayout layout = new StaticLayout(cs, tp, lineWidth, Layout.Alignment.ALIGN_NORMAL, VERTICAL_SPACEING, VERTICAL_SPACEING_ADD, true);
        int count = layout.getLineCount();
        if (count > line) {
            int start = layout.getLineStart(0);
            int end = layout.getLineEnd(line - 1);
            cs = cs.subSequence(start, end);
        }
        return cs;
    }

    /**
     * 判断文字是否在指定行数内
     *
     * @param tp 画笔样式
     * @param cs 需要的字符
     * @return 行数不超过 line 时返回 true
     */
    static boolean textIsFitCount(TextPaint tp, CharSequence cs, int line, int lineWidth) {
        StaticLayout layout = new StaticLayout(cs, tp, lineWidth, Layout.Alignment.ALIGN_NORMAL, VERTICAL_SPACEING, VERTICAL_SPACEING_ADD, true);
        // Also true when the text needs fewer lines than the limit.
        return layout.getLineCount() <= line;
    }


    /**
     * 获取默认扩展点样式
     *
     * @return 返回扩展点的样式
     */
    static CharSequence getDefaultEllipsize(int ellipseStyle) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString sStringEllips = new SpannableString(ELLIPSIS_ELLIPS);
        spannableStringBuilder.append(sStringEllips);

        // 1: 省略号后追加"全文"
        if (ellipseStyle == 1) {
            SpannableString sStringAlltext = new SpannableString(ELLIPSIS_ALL_Text);
            Context appContext = AppContextUtils.getAppContext();
            // Without a context or resources, the "all text" label is still appended, only
            // uncolored.
            if (appContext != null) {
                Resources resources = appContext.getResources();
                if (resources != null) {
                    sStringAlltext.setSpan(new ForegroundColorSpan(resources.getColor((R.color.content_all_text_color))), ALL_TEXT_SPAN_START, sStringAlltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            spannableStringBuilder.append(sStringAlltext);
        }
        return spannableStringBuilder;
    }
}
