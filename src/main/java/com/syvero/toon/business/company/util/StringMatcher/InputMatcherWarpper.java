/*
 * Watches an EditText and runs a list of matchers over its text on each change. In onTextChanged
 * the first matcher that matches gets the text as it was before the edit, for example so it can
 * write that text back. A status flag is set to reset on a match, so the change caused by the
 * matcher's own edit skips matching once and only sets the flag back to idle. If no matchers are
 * set, the emoji and space matchers built in the constructor are used.
 */
package com.syvero.toon.business.company.util.StringMatcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 为EditText提供文本检查以及重置、回调、对文本进行过滤等操作
 */
public class InputMatcherWarpper implements TextWatcher {

    private Context mContext;
    // 等待处理
    private static final String IDEL = "idel";
    // 重置文本状态
    private static final String REST = "reset";
    private EditText mInputContainer;
    private String mStatus = IDEL;
    //工具集合
    private List<IInputStringMatcher> matchers;
    /**
     * Fallback list used whenever the custom list is null or empty when a change happens.
     */
    private List<IInputStringMatcher> defaultMatchers;
    private int cursorPos;
    /**
     * Holds the whole text as it was before the current change, captured in beforeTextChanged.
     */
    private String inputAfterText;

    public InputMatcherWarpper(Context context, EditText inputContainer) {
        this.mContext = context;
        this.mInputContainer = inputContainer;

        defaultMatchers = new ArrayList<>();
        //emoji、空格
        IInputStringMatcher emojiMatcher = new InputEmojiMatcher();
        defaultMatchers.add(emojiMatcher);

        IInputStringMatcher spaceMatcher = new InputSpaceMatcher();
        defaultMatchers.add(spaceMatcher);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        cursorPos = mInputContainer.getSelectionEnd();
        // This is the text that onTextChanged hands to doOnMatched and doOnNoneMatched.
        inputAfterText = s.toString();

        // Hooks are skipped while a matcher's own edit is in progress.
        if (!TextUtils.equals(mStatus, REST)) {
            if (matchers == null || matchers.isEmpty()) {
                matchers = defaultMatchers;
            }
            for (IInputStringMatcher matcher : matchers) {
                matcher.doOnPostMatcher(s.toString());
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (matchers == null || matchers.isEmpty()) {
            matchers = defaultMatchers;
        }
        // Only the first matching matcher acts. Each matcher before it gets doOnNoneMatched, and
        // the matchers after it are not called at all.
        if (mStatus == IDEL) {
            for (IInputStringMatcher matcher : matchers) {
                if (matcher.matching(s.toString())) {
                    // The flag is set before doOnMatched, so a setText inside it re-enters this
                    // watcher in reset state and does not match again.
                    mStatus = REST;
                    matcher.doOnMatched(mInputContainer, inputAfterText);
                    return;
                }
                matcher.doOnNoneMatched(mInputContainer, inputAfterText);
            }
        } else {
            // reset the status;
            mStatus = IDEL;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        // validate Character
        if (matchers == null || matchers.isEmpty()) {
            matchers = defaultMatchers;
        }
        for (IInputStringMatcher matcher : matchers) {
            matcher.doOnPostMatcher(s.toString());
        }
    }

    /**
     * If the list is null or empty, the next text change falls back to the default matchers.
     */
    public void setMatchers(List<IInputStringMatcher> matchers) {
        this.matchers = matchers;
    }

    public void addMatcher(IInputStringMatcher matcher) {
        // If the current list holds items it is appended to, and this can be the default list once
        // a change has been handled.
        if (null == matchers || matchers.isEmpty()) {
            matchers = new ArrayList<IInputStringMatcher>();
        }
        matchers.add(matcher);
    }

}
