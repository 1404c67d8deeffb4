/*
 * Runs the search callback with the field's current text when the keyboard's search action or
 * IME_NULL arrives, and logs the action id.
 */
package com.syvero.search.util.listners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.syvero.search.util.ListnerUtils;
import com.solvotec.logger.log.ToonLog;

public class GreatSearchEditorActionListener implements TextView.OnEditorActionListener {

    private ListnerUtils.OnSearchListener onSearchListener;

    public GreatSearchEditorActionListener() {
        super();
    }

    public GreatSearchEditorActionListener(ListnerUtils.OnSearchListener onSearchListener) {
        super();
        this.onSearchListener = onSearchListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is read before the action check, so it is the content at the moment the key was
        // pressed.
        String text = v.getText().toString();

        // 3 为键盘的搜索键
        if (3 == actionId || actionId == EditorInfo.IME_NULL) {

            ToonLog.log_d("", "点击键盘的actionId：" +
                    actionId);

            if (onSearchListener != null) {
                onSearchListener.onSearch(text);
            }
        }
        // Returns true for every action, including ones that trigger no search, so the editor
        // always treats the event as handled.
        return true;
    }
}
