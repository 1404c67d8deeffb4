/*
 * A search box widget that finds its children by id in onFinishInflate: a keyword field, a clear
 * button, a cancel button and a progress indicator. The inflated layout must therefore contain all
 * four. Typing toggles the clear button with short fades, and editor action id 3 sends the raw
 * text to OnSearchListener. showProgressBar and hideProgressBar lock and unlock the field around a
 * search. A view tag of "v2" changes clear-button handling: the text watcher leaves it alone, and
 * unlocking always shows it.
 */
package com.syvero.round.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.round.R;
import com.syvero.round.util.BasicAnimationListener;
import com.syvero.round.util.CircleSoftInputTool;

/**
 * @desc （TO 搜索控件）
 */

public class DiscoverySearchEditText extends RelativeLayout implements View.OnClickListener {

    private EditText keyword;
    private View searchProgressBar;
    private OnSearchListener onSearchListener;
    private View closeBtn;

    public DiscoverySearchEditText(Context context) {
        super(context);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 窗口焦点变化时收起软键盘
     * @param hasWindowFocus
     */

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Hides the keyboard on any focus change, whether focus is gained or lost.
        hideSoftInput();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void hideSoftInput(){
        // getContext must be an Activity, or this cast throws.
        if (CircleSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            CircleSoftInputTool.hideSoftInput(getContext(), keyword);
        }

    }

    public void showProgressBar() {
        searchProgressBar.setVisibility(VISIBLE);
        // Hiding the clear icon and disabling the field keep the text from changing while a search
        // runs.
        closeInputState();
    }

    public void closeInputState() {
        hideCloseIcon();
        keyword.setEnabled(false);
    }

    public void hideProgressBar() {
        searchProgressBar.setVisibility(INVISIBLE);
        restoreInputState();
    }

    /**
     * With tag "v2" the clear icon is always shown. Otherwise it is shown only for non-empty text,
     * and the cursor moves to the end; for example, the text "cafe" puts it at 4.
     */
    private void restoreInputState() {
        String text = keyword.getText().toString();
        if ("v2".equals(getTag())) {
            showCloseIcon();
        } else {
            if (text.length() > 0) {
                showCloseIcon();
                keyword.setSelection(text.length());
            }
        }
        keyword.setEnabled(true);
    }

    /**
     * The text is trimmed here, unlike the untrimmed text passed to onSearch.
     */
    public String getText() {
        return keyword.getText().toString().trim();
    }

    /**
     * The null check lets this be called before inflation finishes, unlike setHint.
     */
    public void setHideText(String hideStr) {
        if (keyword != null) {
            keyword.setHint(hideStr);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchProgressBar = findViewById(R.id.searchProgressBar);
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.addTextChangedListener(textWatcher);
        keyword.setOnEditorActionListener(onEditorActionListener);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Clearing the text triggers afterTextChanged, which hides the clear icon unless the tag is
     * "v2". Focus then returns to the field.
     */
    public void closeText() {
        keyword.setText("");
        keyword.setFocusable(true);
        keyword.requestFocus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.closeBtn) {// 清空输入内容

            closeText();

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
           /*
            * tag 为 "v2" 时清除按钮的显示不在此处控制。
            * */
            if (!"v2".equals(getTag())) {
                if (s.length() > 0) {
                    // The visibility checks keep the fade from restarting on every keystroke.
                    if (closeBtn.getVisibility() != VISIBLE) {
                        showCloseIcon();
                    }
                } else {
                    if (closeBtn.getVisibility() == VISIBLE) {
                        hideCloseIcon();
                    }
                }
            }
        }
    };
    /**
     * 软键盘事件
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            // Only action id 3 reaches the listener. Returning true consumes every editor action,
            // so other actions do nothing further.
            if (3 == actionId) {
                if (onSearchListener != null) {
                    onSearchListener.onSearch(text);
                }
            }
            return true;
        }
    };

    /**
     * The icon becomes GONE only when the 80 ms fade ends. Until then it stays VISIBLE, and
     * afterTextChanged's checks see it as visible.
     */
    private void hideCloseIcon() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(80L);
        fadeAnimation.setAnimationListener(new BasicAnimationListener() {
            public void onAnimationEnd(Animation animation) {
                closeBtn.setVisibility(GONE);
            }
        });
        closeBtn.startAnimation(fadeAnimation);
    }

    /**
     * The icon is made VISIBLE before the fade-in starts, so the animation is drawn.
     */
    private void showCloseIcon() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeAnimation.setDuration(80L);
        closeBtn.setVisibility(VISIBLE);
        closeBtn.startAnimation(fadeAnimation);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void onSearch(String keywords);
    }

    public void setHint(String hint) {
        keyword.setHint(hint);
    }

}
