/*
 * Combines the search bar's keyword field with a clear button, a voice button, a back icon, a
 * cancel button and a progress bar. Typing flows through textWatcher, which forwards the trimmed
 * text to searchPrompt and swaps the clear button and voice icon. The keyboard's search action
 * goes to onSearchListener, or only hides the keyboard when none is set. Clicks are dispatched by
 * view id in onClick to public listener fields, each of which may be null. showProgressBar and
 * hideProgressBar lock and unlock the field, and voice input disables it until a result arrives or
 * the speech window closes.
 */
package com.syvero.search.view.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.contract.SearchAdditionalContract;
import com.syvero.search.util.SearchSoftInputTool;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统搜索界面   搜索输入框
 *
 */
public class SearchEditText extends RelativeLayout implements View.OnClickListener {
    private EditText keywordEdt;
    private OnSearchListener onSearchListener;
    public CancelBtnClickListner cancelBtnClickListner;
    public ClearWordBtnClickListner clearWordBtnClickListner;
    private View closeBtn, searchProgressBar;
    private ImageView searchVoice;
    private ImageView backIv;
    private ImageView searchIcon;
    /**
     * Handles the keyboard's search action and IME_NULL, which arrives for an Enter key; the text
     * sent is untrimmed, unlike getText().
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String text = v.getText().toString();
            if (EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_NULL == actionId) {
                ToonLog.log_d("", "点击键盘的actionId：" + actionId);
                if (onSearchListener != null) {
                    onSearchListener.onSearch(text);
                } else {
                    hideSoftInput();
                }
            }
            // Returns true for every action, so the field's default action handling never runs.
            return true;
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each change, including those made by setText, setKeyWord and closeText.
            if (searchPrompt != null) {
                searchPrompt.getEditInput(s.toString().trim());
            }
            handleVoiceIconWhithNoText();

        }
    };
    //为接收到的语音输入内容添加额外功能
    public OnVoiceResultListner onVoiceResultListner;
    private SearchAdditionalContract.SearchPrompt searchPrompt;
    private View searchEdtRl;
    private TextView voiceLeftLine;

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnVoiceResultListner(OnVoiceResultListner onVoiceResultListner) {
        this.onVoiceResultListner = onVoiceResultListner;
    }

    public void setSearchPrompt(SearchAdditionalContract.SearchPrompt searchPrompt) {
        this.searchPrompt = searchPrompt;
    }

    //图片占位大小
    public static final int leftPadding = ScreenUtil.dp2px(28f);
    /**
     * These sizes are converted from dp to pixels once, when the class is loaded.
     */
    public static final int rightPddingBig = ScreenUtil.dp2px(56f);
    public static final int rightPddingSmall = ScreenUtil.dp2px(32f);

    private void init() {
        // Inflating with this as root makes searchEdtRl this view, so the later findViewById on
        // this finds the cancel button in the same layout.
        searchEdtRl = View.inflate(getContext(), R.layout.view_search_edt, this);

        RelativeLayout searchEdtRootView = (RelativeLayout) searchEdtRl.findViewById(R.id.searchEdtRootView);
        searchProgressBar = searchEdtRl.findViewById(R.id.searchProgressBar);
        keywordEdt = (EditText) searchEdtRl.findViewById(R.id.keyword);
        searchIcon = (ImageView) searchEdtRl.findViewById(R.id.searchIcon);
        keywordEdt.addTextChangedListener(textWatcher);
        keywordEdt.setOnEditorActionListener(onEditorActionListener);
        closeBtn = searchEdtRl.findViewById(R.id.closeBtn);
        searchVoice = (ImageView) searchEdtRl.findViewById(R.id.searchVoice_Img);
        voiceLeftLine = (TextView) searchEdtRl.findViewById(R.id.voiceLeftLine);
        backIv = (ImageView) searchEdtRl.findViewById(R.id.ivBack);

        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);

        if (ToonMetaData.TOON_APP_TYPE == 102 || ToonMetaData.TOON_APP_TYPE == 105) {
            cancelBtn.setTextColor(Color.parseColor("#222222"));
        }

        //设置标题栏背景色、取消按钮文字颜色和返回图标
        searchEdtRootView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        cancelBtn.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
        backIv.setImageDrawable(ThemeUtil.getTitleBarBackIcon());

        // Each touch focuses the field and shows the cursor; returning false lets the EditText
        // still handle the touch itself, so cursor placement and clicks work as usual.
        keywordEdt.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 设置输入框处于编辑状态
                keywordEdt.requestFocus();
                keywordEdt.setCursorVisible(true);
                return false;
            }
        });

        // Caps input at 72 as measured by EditTextLengthFilter.
        InputFilter[] filters = {new EditTextLengthFilter(getContext(), 72)};
        keywordEdt.setFilters(filters);


        // All five clickable views share onClick, which tells them apart by id.
        cancelBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        searchVoice.setOnClickListener(this);
        keywordEdt.setOnClickListener(this);
    }

    public void setKeyWord(String keyWord) {
        // Setting the text runs textWatcher, so the clear and voice icons update; a non-empty
        // keyword then puts the cursor at its end.
        keywordEdt.setText(keyWord);
        if (!TextUtils.isEmpty(keyWord)) {
            keywordEdt.setSelection(keyWord.length());
        }
    }

    public EditText getKeywordEdt() {
        return keywordEdt;
    }

    public void setKeywordEdtEnable(boolean enable) {
        if (enable) {
            keywordEdt.setEnabled(true);
        } else {
            keywordEdt.setEnabled(false);

        }
    }

    public void showBackImg(boolean showBackIv) {
        if (showBackIv) {
            backIv.setVisibility(View.VISIBLE);
        } else {
            backIv.setVisibility(View.GONE);
        }
    }

    public void hideSoftInput() {
        SearchSoftInputTool.hideSoftInput(getContext(), keywordEdt);
    }

    public void showSoftInput(View view) {
        // Casts the context to Activity, so this view must be hosted in an Activity; the keyboard
        // is shown only when it is not already open.
        if (!SearchSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            SearchSoftInputTool.showSoftInput(getContext(), view);
        }
    }

    public void showSoftInputDelayed(final View view, long time) {

        if (!SearchSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            // A new Timer runs the task on its own background thread after time milliseconds, and
            // showSoftInput checks again whether the keyboard opened in the meantime.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    showSoftInput(view);
                }
            }, time);
        }
    }


    public void showProgressBar() {
        searchProgressBar.setVisibility(View.VISIBLE);
        // Hides the clear button and disables the field, so the keyword cannot change while the
        // progress bar shows.
        closeInputState();
    }

    public void closeInputState() {
        hideCloseIcon();
        keywordEdt.setEnabled(false);
    }

    public void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        searchProgressBar.setVisibility(INVISIBLE);
        restoreInputState();
    }

    private void restoreInputState() {
        String text = keywordEdt.getText().toString();
        // With the tag "v2" the clear button always comes back; otherwise it returns only for
        // non-empty text, and the cursor then moves to the end.
        if ("v2".equals(getTag())) {
            showCloseIcon();
        } else {
            if (text.length() > 0) {
                showCloseIcon();
                keywordEdt.setSelection(text.length());
            }
        }
        keywordEdt.setEnabled(true);
    }

    public String getText() {
        // Trimmed, so a field holding only spaces reads as empty.
        return keywordEdt.getText().toString().trim();
    }

    public void setText(String result) {
        keywordEdt.setText(result);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void closeText() {
        // Clearing the text runs textWatcher, which hides the clear button and brings back the
        // voice icon unless the back icon is visible.
        keywordEdt.setText("");
        keywordEdt.setFocusable(true);
        keywordEdt.requestFocus();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.closeBtn) {
            closeText();
            if (clearWordBtnClickListner != null) {
                clearWordBtnClickListner.onClearWordBtnClick();
            }
        } else if (v.getId() == R.id.searchVoice_Img) {
            // The keyboard is hidden and the window set to keep it hidden, and the field stays
            // disabled until a recognition result or the speech window's dismissal enables it
            // again.
            hideSoftInput();
            keywordEdt.setEnabled(false);
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            UiSpeechUtil uiSpeechUtil = new UiSpeechUtil(getContext());
            uiSpeechUtil.startSpeech(new UiSpeechUtil.SpeechCallBackListner() {
                @Override
                public void getWords(String words) {
                    keywordEdt.setEnabled(true);
                    //为接收到的语音输入内容添加额外功能
                    if (onVoiceResultListner != null) {
                        // Recognized words are not written into the field here; they only reach
                        // onVoiceResultListner when one is set.
                        onVoiceResultListner.onGetVoice(words);
                    }
                    ToonLog.log_d("点击讯飞语音搜索===", "拿到关键字：\n" + words);
                }

                @Override
                public void windowDismiss() {
                    keywordEdt.setEnabled(true);
                }
            });
        } else if (v.getId() == R.id.cancelBtn) {
            // Cancel and back only notify their listeners; nothing happens when the matching
            // listener is unset.
            if (cancelBtnClickListner != null) {
                cancelBtnClickListner.onCancleBtnClick();
            }
        } else if (v.getId() == R.id.ivBack) {
            if (backIvClickListner != null) {
                backIvClickListner.onBackIvClick();
            }
        } else if (v.getId() == R.id.keyword) {
            if (onKeyWordEdtClickListner != null) {
                onKeyWordEdtClickListner.onKeyWordEdtClick();
            }
        }
    }

    public OnKeyWordEdtClickListner onKeyWordEdtClickListner;

    public void setOnKeyWordEdtClickListner(OnKeyWordEdtClickListner onKeyWordEdtClickListner) {
        this.onKeyWordEdtClickListner = onKeyWordEdtClickListner;
    }

    public interface OnKeyWordEdtClickListner {
        void onKeyWordEdtClick();
    }

    public void setClearWordBtnClickListner(ClearWordBtnClickListner clearWordBtnClickListner) {
        this.clearWordBtnClickListner = clearWordBtnClickListner;
    }

    public interface ClearWordBtnClickListner {
        void onClearWordBtnClick();
    }

    public void setCancelBtnClickListner(CancelBtnClickListner cancelBtnClickListner) {
        this.cancelBtnClickListner = cancelBtnClickListner;
    }

    public interface CancelBtnClickListner {
        void onCancleBtnClick();
    }

    public BackIvClickListner backIvClickListner;

    public void setBackIvClickListner(BackIvClickListner backIvClickListner) {
        this.backIvClickListner = backIvClickListner;
    }

    public interface BackIvClickListner {
        void onBackIvClick();
    }

    private void hideCloseIcon() {
        closeBtn.setVisibility(GONE);
    }

    private void showCloseIcon() {
        // Fades the clear button in from transparent to opaque over 80 ms.
        Animation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(80);
        closeBtn.setVisibility(VISIBLE);
        closeBtn.startAnimation(a);
    }

    /**
     * Receives the untrimmed field text when the keyboard's search action fires.
     */
    public interface OnSearchListener {
        void onSearch(String word);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setHint(String hint) {
        keywordEdt.setHint(hint);
    }

    public void setHint(int hintResId) {
        keywordEdt.setHint(hintResId);
    }

    public void showVoiceImg(boolean show) {
        if (show) {
            searchVoice.setVisibility(View.VISIBLE);
            voiceLeftLine.setVisibility(View.VISIBLE);
        } else {
            searchVoice.setVisibility(View.GONE);
            voiceLeftLine.setVisibility(View.GONE);
        }
    }

    public void handleVoiceIconWhithNoText() {
        // Acts only when the text crosses between empty and non-empty, judged by the clear
        // button's visibility: typing "a" into an empty field shows the clear button and hides the
        // voice icon, while typing "ab" changes nothing more. Text of only spaces counts as
        // non-empty here.
        if (!TextUtils.isEmpty(keywordEdt.getText().toString())) {
            //有字
            if (closeBtn.getVisibility() != VISIBLE) {
                //显示右边的“叉”
                showVoiceImg(false);
                showCloseIcon();
            }
        } else {
            //无字
            if (closeBtn.getVisibility() == VISIBLE) {
                //隐藏右边的“叉”
                hideCloseIcon();
                // With the back icon shown, the voice icon stays hidden.
                if (backIv.getVisibility() == View.VISIBLE) {
                    showVoiceImg(false);
                } else {
                    showVoiceImg(true);
                }
            }
        }
    }

    /**
     * 为接收到的语音输入内容添加额外功能
     */
    public interface OnVoiceResultListner {
        void onGetVoice(String words);
    }
}
