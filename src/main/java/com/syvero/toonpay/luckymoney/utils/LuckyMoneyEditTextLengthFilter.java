/*
 * Limits how many characters an EditText may hold and reports a running count. filter computes the
 * text length that would result from each edit, counting each char as one. If that length is over
 * the limit, it cuts the incoming text to what still fits and shows a toast. Otherwise it lets the
 * edit through unchanged. After every edit, operator pushes a count to an optional TextView and
 * listener. An even limit switches to half-counting, so every two characters count as one unit.
 */
package com.syvero.toonpay.luckymoney.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;

/**
 * Android 限制EditText输入字数
 */

public class LuckyMoneyEditTextLengthFilter implements InputFilter {

    /**
     * Holds the limit in counted units, which is the constructor value halved when that value is
     * even.
     */
    private int maxLength;
    /**
     * True for an even limit. Lengths are then reported as (chars + 1) / 2, so a limit of 20
     * allows 20 chars, shown as up to 10.
     */
    private boolean isMupli = false;
    private String mToast;
    private TextView tvShowNum;
    private EditTextLengthChangeListener mEditTextLengthChangeListener;

    /**
     * 构造器
     * @param context
     * @param maxLength
     * @param toast
     */
    public LuckyMoneyEditTextLengthFilter(Context context, int maxLength, String toast) {
        init(context, maxLength, toast, null, null);
    }

    private void init(Context context, int maxLength, String toast, TextView showNum, EditTextLengthChangeListener editTextLengthChangeListener) {
        isMupli = (maxLength % 2) == 0;
        this.maxLength = isMupli ? maxLength / 2 : maxLength;
        this.mToast = toast == null ? context.getString(R.string.input_content_over_maxLength) : toast;
        this.tvShowNum = showNum;
        this.mEditTextLengthChangeListener = editTextLengthChangeListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int destCount = getLength(dest.toString());
        int deleteLength = 0;
        // A pure insertion or a pure deletion removes nothing from the overlap. Only a replacement
        // subtracts the length of the selected range.
        if (dend - dstart == 0 || end - start == 0) { // 执行添加
            deleteLength = 0;
        }else {// 执行替换
            String removeStr = dest.subSequence(dstart, dend).toString(); //需要被替换的内容
            deleteLength = getLength(removeStr);
        }
        int sourceCount = getLength(source.toString());
        int initLength = destCount + sourceCount - deleteLength;
        // Half-counting rounds up: with a limit of 20, 15 chars give (15 + 1) / 2 = 8 units, and
        // 21 chars give 11, which is over the stored 10.
        int destLength = isMupli ? (initLength + 1) / 2 : initLength; // 添加时做+1 处理
        if (destLength > maxLength) { // 如果长度大于限制
            // Free room in chars. For an odd limit of 5 with "abc" present, it is 5 - 3 = 2, so
            // inserting "xyz" keeps "xy". In half-counting mode the room is measured against twice
            // the stored limit.
            int currentMaxLength = maxLength - (destCount - deleteLength);
            if (isMupli) {
                currentMaxLength = maxLength * 2 - (destCount - deleteLength);
            }
            String entry = "";
            if (sourceCount != 0) { // 如果输入内容不为空，只截取剩余可容纳的部分
                // Yields min(source length, room). It is 0 when the room is zero or negative, and
                // then entry stays empty and the input is dropped.
                int subLen = getLength(source.toString(), currentMaxLength);
                if (subLen > 0) {
                    entry = source.subSequence(0, subLen).toString();
                }
            }
            if (!TextUtils.isEmpty(mToast)) {
                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), mToast);
            }
            // A rejected or cut edit always reports the full limit, even if the kept part leaves a
            // little room.
            operator(maxLength);
            return entry;
        }else {
            // An empty source with a non-empty range is a deletion. Here destLength still counts
            // the old text, because deleteLength was left at 0, so it is corrected below.
            if ((dend - dstart) > 0 &&
                    destLength > 0 &&
                    start == 0 && end == 0) { // 删除选中内容时的操作
                if (!(((dend - dstart) == destCount)) && !((dend - dstart) == dest.length())) { // 如果选中的不是全部EditText输入框里的值
                    if (sourceCount == 0) {
                        int removeStrLen = getLength(dest.subSequence(dstart, dend).toString());
                        if (removeStrLen > 1) {
                            // Subtracts half the removed length, rounded up. With 9 chars and 4
                            // removed: (9 + 1) / 2 = 5, and 5 - 2 = 3, which matches the 5 chars
                            // left.
                            destLength = destLength - (removeStrLen + 1) / 2;
                        }else if (removeStrLen == 1 && (destCount % 2) != 0){
                            destLength -= 1;
                        }
                    }
                }else {
                    // Deleting the whole content resets the count to zero.
                    destLength = 0;
                }
            }
            operator(destLength);
            return source;
        }
    }

    /**
     * Shows the count as "current/limit" on the optional TextView and passes the same count to the
     * optional listener.
     */
    private void operator(int destLength) {
        if (tvShowNum != null) {
            String result = destLength + "/" + maxLength;
            tvShowNum.setText(result);
        }
        if (mEditTextLengthChangeListener != null) {
            mEditTextLengthChangeListener.currentLength(destLength);
        }
    }

    // 计算字符内容长度
    private int getLength(String src) {
         return src.length();
    }

    // 计算不超过maxLength时可截取的字符长度
    private int getLength(String src, int maxLength) {
        // Counts up to maxLength chars one by one. The result equals Math.min(src.length(),
        // maxLength) for a positive maxLength.
        if (maxLength > 0) {
            char[] currentCh = src.toCharArray();
            int count = 0, currentLength = 0;
            for (char ch : currentCh) {
                if (++count > maxLength) break;
                currentLength += 1;
            }
            return currentLength;
        }
        return 0;
    }

    public interface EditTextLengthChangeListener {
         void currentLength(int length);
    }
}
