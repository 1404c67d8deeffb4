/*
 * Wraps a search field that raises a search callback from the keyboard's search action, shows or
 * hides a clear button as text comes and goes, and locks input while a progress indicator runs.
 * The child views are found in onFinishInflate, so the layout must supply searchProgressBar,
 * keyword, closeBtn and cancelBtn, and most methods need inflation to have finished. A view tag
 * equal to "v2" switches to a mode where typing never toggles the clear button and ending progress
 * always shows it. showProgressBar and hideProgressBar are meant to be used as a pair: the first
 * hides the clear button and disables editing, and the second restores both.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.listener.BasicAnimationListener;
import com.syvero.toonlib.business.homepageround.util.CircleSoftInputTool;

public class DiscoverySearchEditText extends RelativeLayout implements View.OnClickListener {

    private View searchProgressBar;
    private EditText keyword;
    private View closeBtn;
    private OnSearchListener onSearchListener;

    /**
     * Every editor action is consumed by returning true, but only the search action reaches the
     * listener. The text is passed untrimmed, unlike getText.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            if (EditorInfo.IME_ACTION_SEARCH == actionId
                    && onSearchListener != null) {
                onSearchListener.onSearch(text);
            }
            return true;
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Toggles only when the visible state actually has to change, so each keystroke does
            // not restart the fade. For example, typing "a" into an empty field shows the button,
            // while typing "b" after it does nothing more.
            if (!"v2".equals(DiscoverySearchEditText.this.getTag())) {
                if (s.length() > 0) {
                    if (closeBtn.getVisibility() != VISIBLE) {
                        DiscoverySearchEditText.this.showCloseIcon();
                    }
                } else {
                    if (closeBtn.getVisibility() == VISIBLE) {
                        DiscoverySearchEditText.this.hideCloseIcon();
                    }
                }
            }
        }
    };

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
     * Runs on every window focus change, both gained and lost, and closes the soft keyboard before
     * the default handling.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        hideSoftInput();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * The host context must be an Activity, since it is cast here to check whether the keyboard is
     * open.
     */
    public void hideSoftInput() {
        if (CircleSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            CircleSoftInputTool.hideSoftInput(getContext(), keyword);
        }
    }

    public void showProgressBar() {
        searchProgressBar.setVisibility(VISIBLE);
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
     * In "v2" mode the clear button returns even when the field is empty. Otherwise, it returns
     * only when there is text, and the cursor moves to the end; for example, "abc" places it at
     * index 3.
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

    public String getText() {
        return keyword.getText().toString().trim();
    }


    /**
     * keyword stays null until onFinishInflate, which is what this check allows for; setHint has
     * no such check and needs inflation to have finished.
     */
    public void setHideText(String hideStr) {
        if (keyword != null) {
            keyword.setHint(hideStr);
        }
    }

    /**
     * Every view reference and listener is set up here, so the fields stay null before the layout
     * finishes inflating.
     */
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
     * Clearing the text fires afterTextChanged with length 0, which hides the clear button unless
     * the view is in "v2" mode.
     */
    public void closeText() {
        keyword.setText("");
        keyword.setFocusable(true);
        keyword.requestFocus();
    }

    /**
     * Only the clear button has an action here, even though cancelBtn sends its clicks to this
     * method as well.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeBtn) {
            closeText();
        }
    }

    /**
     * Fades the button out over 80 ms and sets it to GONE only when the animation ends, so it
     * stays VISIBLE during the fade.
     */
    private void hideCloseIcon() {
        Animation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(80);
        fadeAnimation.setAnimationListener(new BasicAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                DiscoverySearchEditText.this.closeBtn.setVisibility(GONE);
            }
        });
        this.closeBtn.startAnimation(fadeAnimation);
    }

    /**
     * Visibility is set before the fade-in starts, so the 80 ms animation can be seen.
     */
    private void showCloseIcon() {
        Animation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeAnimation.setDuration(80);
        closeBtn.setVisibility(VISIBLE);
        closeBtn.startAnimation(fadeAnimation);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void onSearch(String text);
    }

    public void setHint(String hint){
        keyword.setHint(hint);
    }
}
