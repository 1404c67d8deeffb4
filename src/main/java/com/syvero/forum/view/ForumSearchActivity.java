/*
 * Searches forums as the user types and lists the matches in a RecyclerView, switching to an
 * empty-state view when there is nothing to show. The activity reads a source type and a feed id
 * from the intent and builds its presenter there. The presenter's loadData receives the type, the
 * feed id and the current key, and reports back through showSearchListViewData. Each resume shows
 * the keyboard and reloads with the flag true, while each text change with a non-blank key reloads
 * with the flag false. Tapping a result asks the presenter to open that item, and the cancel text
 * closes the keyboard and finishes.
 */
package com.syvero.forum.view;

import android.content.Context;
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

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.presenter.ForumSearchPresenter;
import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

public class ForumSearchActivity extends BaseTitleActivity implements ForumSearchContract.View{
    /**
     * Source type from the intent's "source" extra, 1 when that extra is missing; it stays 0 if
     * the intent carries no extras at all.
     */
    private int mType;
    /**
     * Trimmed text of the search box; it is null until the first text change, so the first resume
     * loads with a null key.
     */
    private String searchKey;
    private String myFeedId;
    private ForumSearchContract.Presenter mPresenter;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;
    private RecyclerView recyclerView;
    private MyForumAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null){
            mType = getIntent().getIntExtra("source", 1);
            myFeedId = getIntent().getStringExtra("feedId");
        }
        // The presenter is created here rather than received through setPresenter, which ignores
        // its argument.
        mPresenter = new ForumSearchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        mPresenter.loadData(mType,myFeedId,searchKey,true);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        // The header container is hidden; a header is still built because this method must return
        // one.
        container.setVisibility(View.GONE);
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_forum_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.relation_no_date_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();
                }
                // Returning false leaves the editor action to the default handling. The search
                // itself runs from the text watcher, not here.
                return false;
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
                searchKey = s.toString().trim();
                // Whitespace-only input trims to empty, so "  " becomes "" and shows the empty
                // view without calling the presenter.
                if (!TextUtils.isEmpty(searchKey)){
                    mPresenter.loadData(mType,myFeedId,searchKey,false);
                }else {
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
    public void showSearchListViewData(List<MyForumBean> feedDataList, String searchKey) {
        // A null list and an empty list both end in the empty view.
        if (feedDataList != null ) {
            if (feedDataList.size() > 0) {
                showEmpty(false);
                // The else branch always creates the adapter and its wrapper together. So after
                // the first non-empty result this condition is false, and each later result builds
                // a fresh adapter with the current key and click listener.
                if (mAdapter != null && adapterWrapper == null) {
                    mAdapter.setSearchContent(searchKey);
                    mAdapter.replaceList(feedDataList);
                } else {
                    mAdapter = new MyForumAdapter(this, feedDataList);
                    adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                    mAdapter.setSearchContent(searchKey);
                    mAdapter.setOnItemClickListener(onItemClickListener);
                    recyclerView.setAdapter(adapterWrapper);
                }
            }else {
                showEmpty(true);
            }
        }else {
            showEmpty(true);
        }
    }


    /**
     * Exactly one of the result list and the empty view is visible at a time.
     */
    private void showEmpty(boolean isShow) {
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void setPresenter(ForumSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The clicked position is looked up in mAdapter, the inner adapter, and the matching item is
     * handed to the presenter.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null){
                mPresenter.openFeed(mAdapter.getItem(position));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared after the base teardown.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
