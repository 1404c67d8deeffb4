/*
 * Search page for customers of a feed, shown without a title bar and with the keyboard already
 * open. The feed id from the intent is passed to the presenter's loadData, and every trimmed edit
 * of the search box goes to the presenter, which answers with showDataView or showEmptyView.
 * Results are drawn by the tree adapter expanded to level 3. Tapping a level 3 node hands its
 * customer to the presenter, any other node expands or collapses, and cancel closes the keyboard
 * and the page.
 */
package com.syvero.companycontact.view.customer;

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
import com.syvero.companycontact.bean.CustomerEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.companycontact.contract.CompanyContactCustomerSearchContract;
import com.syvero.companycontact.presenter.CompanyContactCustomerSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;

import java.util.List;

/**
 * 我的客户搜索页
 */
public class CompanyContactCustomerSearchActivity extends BaseTitleActivity implements CompanyContactCustomerSearchContract.View {

    private View mView;
    private ListView mListView;
    private ClearEditText mEtSearch;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;
    private CompanyContactCustomerTreeAdapter mAdapter;
    private TextView mCancelBtn;

    /**
     * Stays null when the intent has no extras, and is passed to loadData as is.
     */
    private String mFeedId;
    private CompanyContactCustomerSearchContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFeedId = getIntent().getStringExtra("feedId");
        }
        // Unlike the list page, this presenter gets no feed id at construction, so the id reaches
        // it only through loadData.
        mPresenter = new CompanyContactCustomerSearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout topLayout) {
        Header.Builder builder = new Header.Builder(this, topLayout);
        // The header is built but its top layout is hidden; the search bar with its own cancel
        // button takes its place.
        topLayout.setVisibility(View.GONE);
        return builder.build();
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

        // The keyboard is opened while the content is built, so the user can type straight away.
        SysUtils.showKeyBoard(this);

        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(mFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    SysUtils.dismissKeyBoard(CompanyContactCustomerSearchActivity.this);
                }
                // Returning false lets the editor's default handling run after the keyboard is
                // closed.
                return false;
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(CompanyContactCustomerSearchActivity.this);
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the first showDataView creates the adapter.
                if (null != mAdapter) {
                    @SuppressWarnings("unchecked")
                    PublicNode<TNPCustomerCardItem> node = (PublicNode<TNPCustomerCardItem>) mAdapter.getShowNodeList().get(position);
                    if (node.getLevel() == 3) {
                        // A level 3 node is a customer, and what happens to it is left to the
                        // presenter.
                        mPresenter.setSelectedListItem(node.getData());
                    } else {
                        mAdapter.expandOrCollapse(position);
                    }
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();

                // Each change, including an empty one after clearing, is sent to the presenter.
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    @Override
    public void showDataView(List<PublicNode<TNPCustomerCardItem>> nodeList, String searchKey) {
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (mAdapter == null) {
            // Expand level 3 here, against 2 on the list page, and setSearchKey is given true. The
            // adapter is attached only once, and later results refresh that same adapter.
            mAdapter = new CompanyContactCustomerTreeAdapter(this, nodeList, 3);
            mAdapter.setSearchKey(true, searchKey);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSearchKey(true, searchKey);
            mAdapter.refreshData(nodeList, 3);
        }
    }

    @Override
    public void showEmptyView() {
        mListView.setVisibility(View.GONE);
        // The list stays hidden until the next showDataView makes it visible again.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Required by the contract but does nothing; taps are handled by the list's own item listener.
     */
    @Override
    public void onItemClick(CustomerEntity entity, int position, View view) {

    }

    @Override
    public void setPresenter(CompanyContactCustomerSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // Called without a null check, so it depends on initDataFromFront having created the
        // presenter.
        mPresenter.onDestroyPresenter();
    }
}
