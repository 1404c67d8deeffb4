/*
 * Search screen for cards. The user types a key, and the screen shows it in a row the user can
 * tap. A search starts from that row, from the keyboard's search action, or from pulling up the
 * list. Each search goes to the contract presenter, which calls the View methods here to fill the
 * list, show or hide the empty view, enable the row and end refreshes. onCreateContentView builds
 * the views and the presenter before setViewListener wires listeners onto them. The text watcher,
 * setSearchKey and the pull-up handler all write mSearchKey, while the click and search handlers
 * read it.
 */
package com.syvero.relationship.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.R;
import com.syvero.relationship.contract.RelationshipCardSearchContract;
import com.syvero.relationship.presenter.RelationshipCardSearchPresenter;
import com.syvero.relationship.util.RelationshipToolUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RelationshipCardSearchActivity extends BaseTitleActivity implements RelationshipCardSearchContract.View, View.OnClickListener {

    protected RelationshipCardSearchContract.Presenter mPresenter;
    protected ClearEditText mSearch;

    protected TextView mCancelBtn;

    protected String mSearchKey;

    protected LinearLayout mSearchArea;
    protected TextView mSearchCard;
    protected PullToRefreshListView mListView;
    protected LinearLayout mEmptyView;
    protected View mView;
    protected RelativeLayout rlSearchCard;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        if (layout != null)
            layout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        mView = View.inflate(this, R.layout.activity_relationship_card_search, null);
        mSearch = mView.findViewById(R.id.search_et);
        mCancelBtn = mView.findViewById(R.id.tv_add_friend_cancel);
        mSearchArea = mView.findViewById(R.id.ll_search_area);
        mSearchCard = mView.findViewById(R.id.tv_card);

        //原生改色
        RelationshipToolUtil.changeUIColor(mSearchCard,"relationship_search_card_color", R.color.c1);

        rlSearchCard = mView.findViewById(R.id.rl_search_card);
        rlSearchCard.setOnClickListener(this);
        // The search row and result list start hidden; setSearchKey shows the row once the key is
        // non-empty, and the presenter reveals the list through showListView.
        mSearchArea.setVisibility(View.GONE);

        mListView = mView.findViewById(R.id.lv_add_friend_search_result_view);
        mEmptyView = mView.findViewById(R.id.ll_add_friend_empty_view);
        mListView.setVisibility(View.GONE);


        // The presenter is created after every view field is assigned, so calls it makes back into
        // this view find them set; setPresenter can later replace it.
        mPresenter = new RelationshipCardSearchPresenter(this);
        initKey();
        return mView;
    }

    /**
     * Focuses the input, then asks for the keyboard after a 200 ms delay from a one-shot Timer.
     */
    private void initKey() {
        mSearch.setFocusable(true);
        mSearch.setFocusableInTouchMode(true);
        mSearch.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                showOrHideSoft(true);  //  显示键盘
            }
        }, 200);

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit trims the text and routes it through setSearchKey, which also hides
                // old results; typing "  ab " shows "ab" in the search row.
                mSearchKey = s.toString().trim();
                setSearchKey(mSearchKey);
            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the key is empty, so no search runs but
                // the key press is not passed on; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mSearchKey)) {
                        mPresenter.searchCard(mSearchKey);
                    }
                    return true;
                }
                return false;
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideSoft(false);
                finish();
            }
        });

        // Only pull-up loading is turned on here; pull-down refresh is switched off.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!TextUtils.isEmpty(mSearchKey)) {
                    mPresenter.searchCard(mSearchKey);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Re-reads the input instead of relying on mSearchKey, and passes the trimmed key,
                // which may be empty, to the presenter together with the list view.
                mSearchKey = mSearch.getText().toString().trim();
                mPresenter.onPullUpToRefresh(refreshView, mSearchKey);
            }
        });

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onSearchResultItem(parent, view, position, id);
            }
        });

    }

    @Override
    public void setPresenter(RelationshipCardSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (RelationshipToolUtil.isShouldHideKeyboard(v, ev)) {
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public void setSearchKey(String key) {
        // Any key change hides the result list, so results for an earlier key do not stay visible;
        // an empty key also hides the search row and stores "" rather than null.
        mListView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(key)) {
            mSearchArea.setVisibility(View.VISIBLE);
            mSearchCard.setText(key);
            mSearchKey = key;
        } else {
            mSearchArea.setVisibility(View.GONE);
            mSearchKey = "";
        }
    }
    @Override
    public void showListView() {
        if (mListView != null)
            mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String errorStr) {
        ToastUtil.showTextViewPrompt(errorStr);
    }

    @Override
    public void setCardViewIsClick(boolean isClick) {
        if (isClick) {
            rlSearchCard.setEnabled(true);
        } else {
            rlSearchCard.setEnabled(false);
        }
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        // The divider is cleared before the adapter is attached; the list only becomes visible
        // through showListView.
        mListView.getRefreshableView().setDivider(null);
        mListView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    public void refreshListComplete() {
        // Ends both refresh states, so one call finishes whichever gesture started the search.
        mListView.onPullUpRefreshComplete();
        mListView.onPullDownRefreshComplete();
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        mEmptyView.setVisibility(visibility);
    }


    @Override
    protected void onDestroy() {
        // Releases the presenter after the base teardown and drops the reference; the null check
        // skips release if it already happened.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.rl_search_card == i) {
            mPresenter.searchCard(mSearchKey);
        }
    }
}
