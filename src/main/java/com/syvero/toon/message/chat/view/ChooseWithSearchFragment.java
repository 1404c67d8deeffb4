/*
 * An abstract base fragment for a choose-and-send screen with a search box. onCreateContentView
 * sets the soft input mode, inflates and binds the list, letter index, empty view and search
 * field, then passes the root view to the subclass's initView before wiring listeners. Typing
 * drives the flow: non-empty text is trimmed and handed to the subclass's obtainSearchResult, and
 * clearing the text restores the list through resetAdapter. mIsShowKeyBoard records whether the
 * keyboard was shown, so a touch-down on the view group hides it, and back press leaves search
 * mode before it finishes the activity.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.customviews.ChatViewGroup;
import com.solvotec.im.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ChooseWithSearchFragment extends BaseFragment{
    protected MyLetterListView mLetterListView;
    protected RecyclerView mRecyclerView;
    protected ImageView mEmptyImage;
    protected TextView mEmptyText;
    protected ChatViewGroup mViewGroup;
    protected EditText mEtSearch;
    protected ChatChooseSendSearchAdapter mSearchAdapter;
    private InputMethodManager mInputManager;
    /**
     * Set to true by showKeyBoard and to false by dismissKeyBoard; onInterceptTouch reads it so
     * the keyboard is hidden only after it was shown here.
     */
    private boolean mIsShowKeyBoard = false;
    protected RelativeLayout mRlSearch;
    protected LinearLayout mEmptyView;//数据为空情况
    private ImageView mIvDelete;
    private LinearLayout mLlSearchHint;

    @Override
    protected View onCreateContentView() {
        // Runs before inflation so that mInputManager exists before any listener can call
        // showKeyBoard or dismissKeyBoard.
        initSoftInputMethod();
        View mView = View.inflate(getActivity(), R.layout.chat_choose_send_message_view, null);
        mViewGroup = (ChatViewGroup) mView.findViewById(R.id.view_group_choose);
        mRlSearch = (RelativeLayout)mView.findViewById(R.id.rl_chat_choose_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.choose_empty_view);
        mEmptyText = (TextView) mView.findViewById(R.id.tv_chat_search_empty);
        mEmptyImage = (ImageView) mView.findViewById(R.id.iv_chat_search_empty);
        mEtSearch = (EditText) mView.findViewById(R.id.search_input_et);
        mLlSearchHint = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mIvDelete = (ImageView) mView.findViewById(R.id.et_delete);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recy_chat_choose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLetterListView = (MyLetterListView) mView.findViewById(R.id.lv_letter_choose);
        mSearchAdapter = new ChatChooseSendSearchAdapter(getActivity());
        // Subclass hook, called after every view field above is bound and before setViewListener,
        // so subclasses may use all of these fields.
        initView(mView);
        setViewListener();
        return mView;
    }

    private void initSoftInputMethod() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    abstract void initView(View contentView);

    protected void setViewListener() {
        mViewGroup.setInterceptTouchListener(new ChatViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                // Only ACTION_DOWN is handled, so one gesture hides the keyboard at most once;
                // onInterceptTouch's result decides whether the group takes the gesture, and by
                // default it does not.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    return onInterceptTouch();
                }
                return false;
            }
        });

        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A touch-down switches into search mode; returning false lets the EditText
                    // still handle the touch itself, such as placing the cursor.
                    requestEditTextFocus();
                }
                return false;
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the default handling of the editor action after the
                // keyboard is hidden.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyBoard();
                }
                return false;
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged with empty text, which hides this
                // button and calls resetAdapter.
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is tested on the raw text, but the key is trimmed. Input of only
                // spaces such as "  " therefore counts as non-empty and searches with an empty
                // key.
                boolean empty = TextUtils.isEmpty(s.toString());
                mIvDelete.setVisibility(empty ? View.GONE : View.VISIBLE);
                if(empty){
                    resetAdapter();
                }else{
                    obtainSearchResult(s.toString().trim());
                }
            }
        });
    }

    /**
     * 发起搜索
     */
    protected abstract void obtainSearchResult(String key);

    /**
     * 页面拦截点击事件处理
     */
    protected boolean onInterceptTouch() {
        // Returns false so the view group never consumes the touch for this reason alone.
        if (mIsShowKeyBoard)
        {
            dismissKeyBoard();
        }
        return false;
    }

    protected void showSearchLoadingDialog(String content) {
        Map<String, Object> flag = new HashMap<>();
        flag.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        showLoadingDialog(true, content, flag);
    }

    /**
     *恢复适配器初始状态
     */
    protected void resetAdapter() {
        // Undoes showEmptyView by hiding the empty view and showing the list and letter index
        // again.
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLetterListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // These fields are null from here on, so setSection, resetAdapter, showEmptyView and the
        // keyboard methods must not run after onDestroyView.
        mRecyclerView = null;
        mLetterListView = null;
        mSearchAdapter = null;
        mInputManager = null;
        super.onDestroyView();
    }


    private void requestEditTextFocus() {
        mLlSearchHint.setVisibility(View.GONE);
        // Focus is enabled here and disabled again in clearOnFocus, so the field can only take
        // focus after a touch-down.
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        if (!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
        showKeyBoard();
    }

    protected void clearOnFocus() {
        mLlSearchHint.setVisibility(View.VISIBLE);
        // Setting empty text fires afterTextChanged, which restores the list through resetAdapter
        // before focus and the keyboard are dropped.
        mEtSearch.setText("");
        mEtSearch.setFocusableInTouchMode(false);
        mEtSearch.setFocusable(false);
        mEtSearch.clearFocus();
        dismissKeyBoard();
    }

    private void showKeyBoard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
        // The flag is set as soon as the show request is made.
        mIsShowKeyBoard = true;
    }


    private void dismissKeyBoard() {
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mIsShowKeyBoard = false;
    }

    protected void setSection(int position) {
        // Redraws the letter index, then scrolls the list so the item at position sits at the top
        // with offset 0.
        mLetterListView.invalidate();
        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * 关闭页面
     */
    protected void backFragment() {
        // When the search field has focus, back only leaves search mode; clearOnFocus removes that
        // focus, so the next back finishes the activity.
        if (mEtSearch != null
                && mEtSearch.hasFocus()) {
            clearOnFocus();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPress() {
        backFragment();
        // backFragment runs first, and the base class result is returned unchanged.
        return super.onBackPress();
    }

    protected void showEmptyView(boolean isSearch, int stringRes, @DrawableRes int imageRes) {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLetterListView.setVisibility(View.GONE);
        // For an empty search, the caller's string and image are replaced by fixed search ones.
        // Otherwise the caller's string is kept and an image of 0 falls back to the contact icon;
        // for example, showEmptyView(false, s, 0) shows s with icon_empty_contact.
        if(isSearch){//搜索为空
            stringRes = R.string.message_search_empty;
            imageRes = R.drawable.icon_empty_search;
        }else{
            if(imageRes == 0){
                imageRes = R.drawable.icon_empty_contact;
            }
        }
        mEmptyText.setText(stringRes);
        mEmptyImage.setImageResource(imageRes);
    }

}
