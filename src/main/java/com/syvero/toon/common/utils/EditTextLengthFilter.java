/*
 * An InputFilter that measures each edit as the text left after it plus the new input, both
 * counted with StringsUtils.getWordCount, and trims the input to the room left under the maximum.
 * Every filter call reports the resulting length to the optional counter view as "length/max" and
 * to the optional listener, whether or not anything was cut. All constructors lead to the
 * five-argument one, with null for whatever is not given.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Limits an edit field to a number of units as counted by StringsUtils.getWordCount; input past
 * the limit is cut and the prompt shown. A counter view and a listener can follow the length.
 */
public class EditTextLengthFilter implements InputFilter {

    public interface EditTextLengthChangeListener {
        void currentLength(int length);
    }

    private final Context mContext;
    private final int mMaxLength;
    private final String mPrompt;
    private final TextView mCounter;
    private final EditTextLengthChangeListener mListener;

    public EditTextLengthFilter(Context context, int maxLength) {
        this(context, maxLength, null, null, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, String prompt) {
        this(context, maxLength, prompt, null, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, TextView counter, String prompt) {
        this(context, maxLength, prompt, counter, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, String prompt, EditTextLengthChangeListener listener) {
        this(context, maxLength, prompt, null, listener);
    }

    public EditTextLengthFilter(Context context, int maxLength, String prompt, TextView counter,
                                EditTextLengthChangeListener listener) {
        mContext = context;
        mMaxLength = maxLength;
        mPrompt = prompt;
        mCounter = counter;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field as it would stand without the range being replaced, dstart to dend.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int keptCount = StringsUtils.getWordCount(kept);
        String input = source.subSequence(start, end).toString();
        int room = mMaxLength - keptCount;
        CharSequence result = null;
        String accepted = input;
        // Returning null accepts the input unchanged, so a replacement is returned only when the
        // input must be cut. With a maximum of 10, 8 units kept and 5 new ones, room is 2 and the
        // first 2 units stay; a room of 0 or less rejects the input with "".
        if (StringsUtils.getWordCount(input) > room) {
            accepted = room > 0 ? StringsUtils.subTextString(input, room) : "";
            result = accepted;
            if (!TextUtils.isEmpty(mPrompt)) {
                ToastUtil.showTextViewPrompt(mContext, mPrompt);
            }
        }
        // The reported length counts what will actually be in the field after the edit.
        int length = keptCount + StringsUtils.getWordCount(accepted);
        if (mCounter != null) {
            mCounter.setText(length + "/" + mMaxLength);
        }
        if (mListener != null) {
            mListener.currentLength(length);
        }
        return result;
    }
}
