/*
 * Extends the shared length filter so that when typed or pasted text is truncated, an emoji name
 * in brackets that was cut in half is dropped entirely instead of being left partly visible.
 * filter defers to the parent. Only when the parent returns fewer characters than it received does
 * handleCutStr look for an unclosed [ in the kept text and a matching ] in the full source.
 */
package com.syvero.content.util;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.syvero.toon.common.utils.EditTextLengthFilter;

/**
 * 带表情的EditText长度限制，截断时不保留被切开的表情
 */
public class ContentEmojiEditTextLengthFilter extends EditTextLengthFilter {

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength) {
        super(context, maxLength);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, String exceedTips) {
        super(context, maxLength, exceedTips);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, TextView showNumTextView) {
        super(context, maxLength, showNumTextView);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, EditTextLengthChangeListener lengthChangeListener) {
        super(context, maxLength, lengthChangeListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, TextView showNumTextView, String exceedTips) {
        super(context, maxLength, showNumTextView, exceedTips);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, String exceedTips, EditTextLengthChangeListener lengthChangeListener) {
        super(context, maxLength, exceedTips, lengthChangeListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxLength, String exceedTips, TextView showNumTextView, EditTextLengthChangeListener lengthChangeListener) {
        super(context, maxLength, exceedTips, showNumTextView, lengthChangeListener);
    }

    /**
     * 过滤条件：1、原字符串中是否包含表情，表情以[]修饰
     * 2、经过长度处理后范围内是否包含表情
     * 3、剩余可输入的长度是否足以展示完整的表情
     * 包含表情并且满足上述3个条件都为true，将切去的表情全名截去，不展示
     *
     * @param source
     * @param start
     * @param end
     * @param dest
     * @param dstart
     * @param dend
     * @return
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence origin = source;
        CharSequence processed = super.filter(source, start, end, dest, dstart, dend);
        // Under the InputFilter contract, null means the parent accepts the input unchanged, so
        // there is nothing to trim.
        if (processed == null) {
            return null;
        }
        // Compares against the whole source, not only the start to end range; a shorter result
        // means the parent truncated the input.
        if (processed.length() < origin.length()) {
            return handleCutStr(origin, processed);
        }
        return processed;
    }

    /**
     * 处理切表情的字符串
     *
     * @param origin
     * @param processed
     * @return
     */
    private CharSequence handleCutStr(CharSequence origin, CharSequence processed) {
        if (origin == null || processed == null) {
            return null;
        }
        String originStr = origin.toString();
        String processedStr = processed.toString();
        // Finds the last [ in the kept text and the first ] at or after it in the original; if
        // that ] lies past the last kept index, the emoji was cut. Example: origin "ab[smile]" and
        // processed "ab[sm" give mark 2, npos 8 and residue 4, and since 8 > 4, "[smile]" is
        // checked.
        int mark = processedStr.lastIndexOf("[");
        int npos = originStr.indexOf("]", mark);
        int residue = processedStr.length() - 1;
        if (validRangeInOriginStr(residue, mark, npos)) {
            String emojiName = originStr.substring(mark, npos + 1);
            if (EmojiUtil.isEmojiText(emojiName)) {
                // Only a recognised emoji name is removed, giving "ab" in the example; other
                // bracketed text stays cut where the parent cut it.
                return processed.subSequence(0, mark);
            }
        }
        return processed;
    }

    /**
     * 判断切表情处理的范围是否处于目标表情名称的目标范围内
     *
     * @param end  处理后异常字符的切割范围
     * @param mark 表情的前面的”[“标记符
     * @param npos 表情的后面的”]“标记符
     * @return
     */
    private boolean validRangeInOriginStr(int end, int mark, int npos) {
        return mark > -1 && npos > -1 && npos > end;
    }
}
