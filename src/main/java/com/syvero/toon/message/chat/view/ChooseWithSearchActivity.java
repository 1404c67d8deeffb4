/*
 * Base screen for picking items from a list that has a search box, a RecyclerView, a letter index
 * and an empty-state view. Subclasses fill in initView, which runs once every view is found, and
 * obtainSearchResult, which runs for each non-empty search text. Clearing the text calls
 * resetAdapter instead. Touching the field enters search mode and shows the keyboard, and a
 * touch-down anywhere in the content hides it. Back leaves search mode first and only finishes the
 * activity on a later press.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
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

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.message.chat.adapter.ChatChooseSendSearchAdapter;
import com.syvero.toon.message.chat.customviews.ChatViewGroup;
import com.solvotec.im.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ChooseWithSearchActivity extends BaseTitleActivity {
    protected RelativeLayout mRlSearch;
    protected EditText mEtSearch;
    private ImageView mIvDelete;
    protected ChatViewGroup mViewGroup;
    protected RecyclerView mRecyclerView;
    protected MyLetterListView mLetterListView;
    private LinearLayout mLlSearchHint;
    protected ChatChooseSendSearchAdapter mSearchAdapter;
    private InputMethodManager mInputManager;
    /**
     * Only showKeyBoard and dismissKeyBoard change this, so it records what this class last asked
     * for, not whether the keyboard is really on screen.
     */
    private boolean mIsShowKeyBoard = false;
    protected ImageView mEmptyImage;
    protected TextView mEmptyText;
    protected LinearLayout mEmptyView;

    @Override
    public View onCreateContentView() {
        // Runs before any listener exists, so mInputManager is set before showKeyBoard or
        // dismissKeyBoard can use it.
        initSoftInputMethod();
        View view = View.inflate(this, R.layout.chat_choose_send_message_view, null);
        mViewGroup = (ChatViewGroup) view.findViewById(R.id.view_group_choose);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_chat_choose_search);
        mEmptyView = (LinearLayout) view.findViewById(R.id.choose_empty_view);
        mEmptyText = (TextView) view.findViewById(R.id.tv_chat_search_empty);
        mEmptyImage = (ImageView) view.findViewById(R.id.iv_chat_search_empty);
        mEtSearch = (EditText) view.findViewById(R.id.search_input_et);
        mLlSearchHint = (LinearLayout) view.findViewById(R.id.search_hint_view);
        mIvDelete = (ImageView) view.findViewById(R.id.et_delete);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_chat_choose);
        // setSection casts the layout manager back to LinearLayoutManager, so swapping in another
        // type would make that cast throw.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLetterListView = (MyLetterListView) view.findViewById(R.id.lv_letter_choose);
        // The adapter is created but not attached here. initView runs last so subclasses can use
        // every field found above.
        mSearchAdapter = new ChatChooseSendSearchAdapter(this);
        initView(view);
        return view;
    }

    private void initSoftInputMethod() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setViewListener() {
        // Touching anywhere in the content hides an open keyboard
        mViewGroup.setInterceptTouchListener(new ChatViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                // Only ACTION_DOWN is checked, once per gesture. onInterceptTouch returns false,
                // so the touch still reaches the child views.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return onInterceptTouch();
                }
                return false;
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestEditTextFocus();
                }
                // Returning false lets the EditText go on with its own touch handling, such as
                // placing the cursor.
                return false;
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dismissKeyBoard();
                }
                // Returning false leaves the action to the default handling after the keyboard is
                // hidden.
                return false;
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher then sees empty text, hides this icon and calls resetAdapter.
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // True when the field is empty. The check uses the untrimmed text, so typing two
                // spaces is not empty and calls obtainSearchResult with "".
                boolean isSearch = TextUtils.isEmpty(s.toString());
                mIvDelete.setVisibility(isSearch ? View.GONE : View.VISIBLE);
                if (isSearch) {
                    resetAdapter();
                } else {
                    obtainSearchResult(s.toString().trim());
                }
            }
        });
    }

    protected boolean onInterceptTouch() {
        if (mIsShowKeyBoard) {
            dismissKeyBoard();
        }
        return false;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void initView(View view);

    protected void showSearchLoadingDialog(String message) {
        Map<String, Object> flag = new HashMap<>();
        // The map is handed as is to showLoadingDialog, whose handling of it is defined in the
        // base class.
        flag.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
        showLoadingDialog(true, message, flag);
    }

    protected abstract void obtainSearchResult(String searchMessage);


    /**
     * Undoes the visibility changes made by showEmptyView. The adapter's data is left as it is.
     */
    protected void resetAdapter() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLetterListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // These are cleared before the base teardown, so resetAdapter, showEmptyView and
        // setSection must not run after this point.
        mRecyclerView = null;
        mLetterListView = null;
        super.onDestroy();
    }

    /**
     * clearOnFocus turns focusability off, so it has to be turned back on here before requestFocus
     * can work.
     */
    private void requestEditTextFocus() {
        mLlSearchHint.setVisibility(View.GONE);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        if (!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
        showKeyBoard();
    }

    protected void clearOnFocus() {
        mLlSearchHint.setVisibility(View.VISIBLE);
        // Clearing the text first makes the watcher call resetAdapter before the field gives up
        // focus.
        mEtSearch.setText("");
        mEtSearch.setFocusableInTouchMode(false);
        mEtSearch.setFocusable(false);
        mEtSearch.clearFocus();
        dismissKeyBoard();
    }

    private void showKeyBoard() {
        mInputManager.showSoftInputFromInputMethod(mEtSearch.getWindowToken(), 0);
        // The flag is set whatever the input manager does with the request.
        mIsShowKeyBoard = true;
    }

    private void dismissKeyBoard() {
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mIsShowKeyBoard = false;
    }

    /**
     * Puts the item at the given position at the top of the list, with an offset of 0. The letter
     * index is redrawn first.
     */
    protected void setSection(int sectionForPosition) {
        mLetterListView.invalidate();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(sectionForPosition, 0);
    }

    protected void backFragment() {
        // After clearOnFocus the field is neither focused nor focusable. So in search mode the
        // first back press clears the search and the second finishes.
        if (mEtSearch != null && (mEtSearch.hasFocus() || mEtSearch.hasFocusable())) {
            clearOnFocus();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backFragment();
    }

    protected void showEmptyView(boolean isContactSearchEmpty, int resId) {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mLetterListView.setVisibility(View.GONE);
        // In this case the resId passed in is ignored and replaced with the search-empty message.
        // Only the other case shows the caller's text.
        if (isContactSearchEmpty) {
            resId = R.string.message_search_empty;
            mEmptyImage.setImageResource(R.drawable.icon_empty_search);
        } else {
            mEmptyImage.setImageResource(R.drawable.icon_empty_contact);
        }
        mEmptyText.setText(resId);
    }
}
