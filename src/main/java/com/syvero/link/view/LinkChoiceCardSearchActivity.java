/*
 * Shows a search screen that lists matching feeds for the feed id passed in, and opens the
 * add-link flow for the feed the user taps. Each change to the trimmed search text asks the
 * presenter to load results, and the presenter answers through showSearchListViewData, which
 * either fills the list or shows the empty view. onResume also reloads with the current key, so
 * returning to the screen refreshes the results. The screen closes when the user taps cancel, or
 * when a child screen returns result code 3047, which it passes back to its own caller.
 */
package com.syvero.link.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.link.R;
import com.syvero.link.adapter.ContactLetterAdapter;
import com.syvero.link.contract.LinkChoiceCardSearchContract;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.link.presenter.LinkChoiceCardSearchPresenter;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

@Deprecated
public class LinkChoiceCardSearchActivity extends BaseTitleActivity implements LinkChoiceCardSearchContract.View {

    /**
     * Admin entity read from the "orgAdmin" extra; it is only passed on to the add-link flow.
     */
    private OrgAdminEntity entity;
    /**
     * Read from the "isAdded" extra, which defaults to true when it is missing, and passed on to
     * the add-link flow.
     */
    private boolean isAdded;
    private LinkChoiceCardSearchContract.Presenter mPresenter;
    //顶部部分
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;

    /**
     * Latest trimmed search text; it stays null until the user types, so the first onResume load
     * runs with a null key.
     */
    private String searchKey;
    //搜索结果listView和提示语
    private ContactLetterAdapter mAdapter;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    private LinearLayout mEmptyView;

    private String myFeedId;
    private int useScope;

    /**
     * Gets the tapped feed from the current adapter by position, skipping null entries, and opens
     * the add-link flow with that feed's id, avatar and title plus the values read from the
     * launching intent.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                TNPFeed feed = mAdapter.getItem(position);
                if (feed != null) {
                    new OpenLinkAssist().openAddLinkManage((Activity) getContext(), 3048, feed.getFeedId(), myFeedId,
                            feed.getAvatarId(), feed.getTitle(), isAdded,useScope,entity);
                }
            }
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The extras are read only when the intent has a bundle; otherwise every field keeps its
        // default (null, 0, false).
        if (getIntent() != null && getIntent().getExtras() != null) {
            myFeedId = getIntent().getStringExtra("feedId");
            // getInt returns 0 when "useScope" is missing.
            useScope = getIntent().getExtras().getInt("useScope");
            entity = (OrgAdminEntity) getIntent().getSerializableExtra("orgAdmin");
            isAdded = getIntent().getBooleanExtra("isAdded",true);
        }
        // The presenter is created here, before onResume and the text watcher use it.
        mPresenter = new LinkChoiceCardSearchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        // Passes false as the last argument, while typed searches pass true.
        mPresenter.loadData(searchKey, myFeedId, false);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The title bar is hidden, so the layout's own search box and cancel button act as the
        // header.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_link_choice_card_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        ((TextView) mView.findViewById(R.id.tv_contact_main_search_notice)).setText(R.string.common_000_038);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        // The RecyclerView needs a layout manager before an adapter is set, or it shows nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // 软键盘的搜索按钮被点击时的回调方法
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();          //隐藏软键盘
                }
                // Returning false lets the editor go on with its default handling after the
                // keyboard is hidden.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means text made only of spaces counts as empty: the empty view is shown
                // and no query is sent.
                searchKey = editable.toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    mPresenter.loadData(searchKey, myFeedId, true);
                } else {
                    showEmpty(true);
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                finish();
            }
        });
    }

    @Override
    public void showSearchListViewData(List<TNPFeed> feedDataList, String searchKey) {
        // A null or empty result list shows the empty view instead of the list.
        if (feedDataList != null && feedDataList.size() > 0) {
            showEmpty(false);
            // adapterWrapper is set each time this branch builds an adapter, so after the first
            // result the condition is still true, and every non-empty result builds a new adapter
            // and wrapper with the new searchKey.
            if (mAdapter == null || adapterWrapper != null) {
                mAdapter = new ContactLetterAdapter(this, feedDataList);
                mAdapter.setShowGhTag(true);
                adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                mAdapter.setOnItemClickListener(onItemClickListener);
                mAdapter.setSearchOption(true, searchKey);
                mAdapter.setChangeBackground(true);
                mAdapter.setHeaderVisible(false);
                recyclerView.setAdapter(adapterWrapper);

            } else {
                mAdapter.setSearchOption(true, searchKey);
                mAdapter.setShowGhTag(true);
                mAdapter.setChangeBackground(true);
                mAdapter.replaceList(feedDataList);
            }
        } else {
            showEmpty(true);
        }
    }

    /**
     * Switches between the results list and the empty hint; exactly one of the two is visible
     * after each call.
     */
    private void showEmpty(boolean isShow) {
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3047 is handled: it is passed back to this screen's caller and the
        // search screen closes. Any other result leaves the screen open.
        if (3047 == resultCode) {
            setResult(resultCode);
            finish();
        }
    }

    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void setPresenter(LinkChoiceCardSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and set to null once, so a second onDestroy does nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

}
