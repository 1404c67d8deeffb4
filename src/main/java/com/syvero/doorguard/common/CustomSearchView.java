/*
 * Wraps a search box that already exists inside a given view: the constructor finds the input
 * field, the hint layout and the delete icon, and addEvenListener wires the focus, text,
 * IME-search and delete-click events. These events keep the hint and icon visibility in step with
 * the text and pass the trimmed text to an OnSearchListener. The listener set through
 * setCallBackListener is read again in every event handler, so it can be set before or after
 * addEvenListener, and the handlers skip the callback while it is null. getSearchList filters a
 * list in memory, using the same listener to turn each item into the string it is matched against.
 */
package com.syvero.doorguard.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchView<T> {

    private InputMethodManager inputMethodManager;
    private LinearLayout llSearchRootLayout;
    private EditText etSearchEditView;
    private ImageView ivSearchDelIcon;
    private OnSearchListener callBackListener = null;

    /**
     * Callback contract: onEditTextChange receives the trimmed query, onFocus receives the raw
     * focus state of the input, and getSearchSource supplies the text an item is matched on in
     * getSearchList.
     */
    public interface OnSearchListener<T> {
        void onEditTextChange(String text);

        void onFocus(boolean needShow);

        String getSearchSource(T obj);
    }

    public CustomSearchView(Context mContext, View convertView) {

        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        etSearchEditView = (EditText) convertView.findViewById(R.id.search_input_et);
        llSearchRootLayout = (LinearLayout) convertView.findViewById(R.id.search_hint_view);
        ivSearchDelIcon = (ImageView) convertView.findViewById(R.id.et_delete);
        // Starts in the empty state, with the hint shown and the delete icon hidden, which is the
        // same state resetView restores.
        llSearchRootLayout.setVisibility(View.VISIBLE);
        ivSearchDelIcon.setVisibility(View.GONE);
    }

    /**
     * edittext 事件监听
     */
    public void addEvenListener() {
        etSearchEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isFocus;
                // The hint comes back only when the field loses focus while holding nothing but
                // whitespace; gaining focus always hides it, and a blurred field that still has
                // text keeps it hidden.
                isFocus = (!hasFocus && TextUtils.isEmpty(etSearchEditView.getText().toString().trim()));
                llSearchRootLayout.setVisibility(isFocus ? View.VISIBLE : View.GONE);
                if (getCallBackListener() != null)
                    getCallBackListener().onFocus(hasFocus);
            }
        });

        etSearchEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e("onTextChanged() s=" + s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                MyLog.e("beforeTextChanged() s=" + s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("afterTextChanged() s=" + s.toString().trim());
                // The icon follows the trimmed text, so "  " trims to "" and hides it while " a"
                // shows it.
                ivSearchDelIcon.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);

                if (getCallBackListener() != null)
                    getCallBackListener().onEditTextChange(s.toString().trim());
            }
        });

        etSearchEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reports the text and closes the keyboard; returning false
                // lets the editor still run its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getCallBackListener() != null)
                        getCallBackListener().onEditTextChange(etSearchEditView.getText().toString().trim());
                    hideSoft();
                }
                return false;
            }
        });

        ivSearchDelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "" fires afterTextChanged, which already reports "" to the
                // listener; the call below reports it a second time. Like the other callbacks
                // this one checks for a missing listener.
                etSearchEditView.setText("");
                ivSearchDelIcon.setVisibility(View.GONE);
                llSearchRootLayout.setVisibility(View.VISIBLE);
                // When the field had focus, clearing it fires the focus listener with hasFocus
                // false and an empty field, which also shows the hint and reports onFocus(false).
                etSearchEditView.clearFocus();
                hideSoft();
                if (getCallBackListener() != null)
                    getCallBackListener().onEditTextChange("");
            }
        });

    }

    /**
     * 关闭输入键盘软件
     */
    public void hideSoft() {
        if (inputMethodManager != null) {
            // Uses the input field's window token, so the keyboard is hidden for the window that
            // holds the field; the manager was looked up once in the constructor.
            inputMethodManager.hideSoftInputFromWindow(etSearchEditView.getWindowToken(),
                    0);
        }
    }

    public OnSearchListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(OnSearchListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Returns a new list, which is empty when mData is null or empty, holding the items whose
     * source text and key match in either direction: the longer string must contain the shorter
     * one. For key "ab", source "xaby" matches because it contains the key, "a" matches because
     * the key contains it, and "c" does not.
     */
    public List<T> getSearchList(List<T> mData, String searchKey) {
        List<T> temp = new ArrayList<T>();
        if (null != mData && mData.size() > 0) {
            for (T obj : mData) {
                String searchSource = getCallBackListener().getSearchSource(obj);
                String tag1, tag2;
                // With key "" every source matches: a longer source contains "", and an empty
                // source gives "".contains(""), so an empty query returns every item.
                if (searchSource.length() > searchKey.length()) {
                    tag1 = searchSource;
                    tag2 = searchKey.trim();
                } else {
                    tag1 = searchKey.trim();
                    tag2 = searchSource;
                }
                if (tag1.contains(tag2)) {
                    temp.add(obj);
                }
            }
        }
        return temp;
    }

    /**
     * 重置状态
     */
    public void resetView() {
        // Restores the starting state without the keyboard hiding and explicit listener call that
        // the delete click performs; setText("") still fires afterTextChanged, which reports ""
        // when a listener is set.
        etSearchEditView.setText("");
        ivSearchDelIcon.setVisibility(View.GONE);
        llSearchRootLayout.setVisibility(View.VISIBLE);
        etSearchEditView.clearFocus();
    }
}
