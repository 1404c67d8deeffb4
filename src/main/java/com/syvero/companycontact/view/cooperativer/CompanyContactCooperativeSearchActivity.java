/*
 * Search screen over one feed's cooperative cards, shown as a tree without a header. The feed id
 * from the intent goes to the presenter's loadData, and each trimmed edit of the search box goes
 * to setAddTextChangedListener. Results return through showDataView or showEmptyView, which toggle
 * between the list and the empty view. Tapping a level-3 card hands it to the presenter, other
 * rows expand or collapse, and cancel hides the keyboard and closes the screen.
 */
package com.syvero.companycontact.view.cooperativer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.adapter.CompanyContactCustomerTreeAdapter;
import com.syvero.companycontact.bean.CooperEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeSearchContract;
import com.syvero.companycontact.presenter.CompanyContactCooperativeSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

public class CompanyContactCooperativeSearchActivity extends BaseTitleActivity implements CompanyContactCooperativeSearchContract.View {

    private ClearEditText mEtSearch;

    private View mView;

    private TextView mCancelBtn;

    private ListView mListView;

    private LinearLayout mEmptyView;

    private TextView mTvNotice;

    private CompanyContactCustomerTreeAdapter<TNPCooperativeCardItem> mAdapter;
    private CompanyContactCooperativeSearchContract.Presenter mPresenter;
    /**
     * Stays null when the intent has no extras, and that null is what loadData then receives.
     */
    private String mFeedId;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder headerBuilder = new Header.Builder(this, headerLayout);
        // The title header is hidden; the layout's cancel button takes over closing the screen.
        headerLayout.setVisibility(View.GONE);
        return headerBuilder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFeedId = getIntent().getStringExtra("feedId");
        }
        // Built without the feed id, which it gets later through loadData in initDataForActivity.
        mPresenter = new CompanyContactCooperativeSearchPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(mFeedId);
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.company_contact_activity_colleague_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(getResources().getString(R.string.company_contact_send_chat_search_result));
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        mListView = (ListView) mView.findViewById(R.id.lv_activity_contact_colleague_search);
        // Asks for the keyboard while the content is being built, so the screen opens ready for
        // typing.
        SysUtils.showKeyBoard(this);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(CompanyContactCooperativeSearchActivity.this);
                }
                return false;
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(CompanyContactCooperativeSearchActivity.this);
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The position indexes the adapter's currently shown nodes, so after a row
                    // expands or collapses the same position can map to a different node.
                    PublicNode<TNPCooperativeCardItem> node = mAdapter.getShowNodeList().get(position);
                    if (node.getLevel() == 3) {
                        // 叶子节点为合作者名片
                        mPresenter.setSelectedListItem(node.getData());
                    } else {
                        mAdapter.expandOrCollapse(position);
                    }
                }

            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input reaches the presenter as "".
                String search = editable.toString().trim();
                mPresenter.setAddTextChangedListener(search);
            }
        });

    }

    @Override
    public void showDataView(List<PublicNode<TNPCooperativeCardItem>> nodeList, String searchKey) {
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // Only this tree adapter ever fills the list, so it is attached once on creation and later
        // results only refresh it.
        if (mAdapter == null) {
            // Level 3 is passed here and on every refresh, while the list screen uses level 2.
            mAdapter = new CompanyContactCustomerTreeAdapter<>(this, nodeList, 3);
            mAdapter.setSearchKey(true, searchKey);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSearchKey(true, searchKey);
            mAdapter.refreshData(nodeList, 3);
        }

    }

    @Override
    public void showEmptyView() {
        // The empty view replaces the list until the next showDataView brings it back.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(CooperEntity cooperEntity, int type, View view) {

    }

    @Override
    public void setPresenter(CompanyContactCooperativeSearchContract.Presenter presenter) {

    }

    /**
     * Drops the inflated view and tells the presenter to release its work after the base class has
     * torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        mPresenter.onDestroyPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
