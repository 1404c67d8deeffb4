/*
 * Shows one feed's cooperative cards as an expandable tree, and swaps in a flat search-result list
 * when search results arrive. The feed id is read from the intent and given to the presenter,
 * which is then asked to load while a loading dialog shows. Results come back through the
 * contract's show methods (tree, search results or empty), and closeLoadingDialog ends the wait.
 * Every trimmed edit in the search box goes to the presenter, and the isSearch flag left by the
 * last show method decides how a list tap is read. A tapped card opens its frame through the
 * router, while other tree rows expand or collapse.
 */
package com.syvero.companycontact.view.cooperativer;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.companycontact.R;
import com.syvero.companycontact.adapter.CompanyContactCustomerTreeAdapter;
import com.syvero.companycontact.adapter.CompanyContactSearchAdapter;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.companycontact.contract.CompanyContactCooperativeListContract;
import com.syvero.companycontact.presenter.CompanyContactCooperativeListPresenter;
import com.syvero.companycontact.router.FrameModuleRouter;
import com.syvero.companycontact.view.CompanyContactChatViewGroup;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;

import java.util.List;

/**
 * 名片夹--合作者列表
 */

public class CompanyContactCooperativeListActivity extends BaseTitleActivity
        implements CompanyContactCooperativeListContract.View, View.OnClickListener {

    /**
     * Expand level handed to the tree adapter both when it is created and on each refreshData, so
     * a reload uses the same level as the first load.
     */
    public static final int DEFAULT_EXPAND_LEVEL_COOPER = 2;
    private ListView mListView;
    private ImageView mDeleteView;
    private LinearLayout mSearchLayout;
    private View mCooperEmptyLayout;
    private CompanyContactSearchAdapter<TNPCooperativeCardItem> mSearchAdapter;
    private CompanyContactCustomerTreeAdapter<TNPCooperativeCardItem> mAdapter;
    private CompanyContactCooperativeListPresenter mPresenter;
    private CompanyContactChatViewGroup contactChatGroup;
    /**
     * Stays "-1" when the intent carries no extras; if extras exist but lack "feedId",
     * getStringExtra returns null and overwrites it.
     */
    private String mCurrentFeedId = "-1";
    private EditText tvSearchEdit;
    /**
     * True after showSearchDataView and false after showDataView; the item click handler reads it
     * to know which adapter the tapped position belongs to, since both adapters share one
     * ListView.
     */
    private boolean isSearch = false;//是否是搜索

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        // initDataForActivity calls loadData on this presenter, so it has to be built here first;
        // it also receives the feed id again in that call.
        mPresenter = new CompanyContactCooperativeListPresenter(this, mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder headerBuilder = new Header.Builder(this, headerLayout);
        headerBuilder.setTitle(R.string.company_contact_relation_cooperative);
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.company_contact_activity_list_cooperative_view, null);
        mListView = (ListView) contentView.findViewById(R.id.lv_contact_list_contact_cooperative);
        contactChatGroup = (CompanyContactChatViewGroup) contentView.findViewById(R.id.contact_chat_group);
        mSearchLayout = (LinearLayout) contentView.findViewById(R.id.search_hint_view);
        tvSearchEdit = (EditText) contentView.findViewById(R.id.search_input_et);
        mDeleteView = (ImageView) contentView.findViewById(R.id.et_delete);
        //设置搜索框
        tvSearchEdit.setVisibility(View.GONE);
        // The empty page starts hidden; only showEmptyData reveals it, and both show methods hide
        // it again.
        mCooperEmptyLayout = contentView.findViewById(R.id.empty_page);
        mCooperEmptyLayout.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The dialog stays up until the presenter reaches closeLoadingDialog.
        showLoadingDialog(true, getResources().getString(R.string.company_contact_loading));
        mPresenter.loadData(mCurrentFeedId);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnScrollListener(new ToonPauseOnScrollListener(ToonImageLoader.getInstance(), true, true));
        // The hint layout and the delete icon share onClick, which tells them apart by view id.
        mSearchLayout.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tree is used only when no search is showing; the position indexes the
                // adapter's list of currently shown nodes, which changes as rows expand or
                // collapse.
                if (!isSearch && mAdapter != null) {
                    PublicNode<TNPCooperativeCardItem> node = mAdapter.getShowNodeList().get(position);
                    // Level 3 rows carry a card and open its frame with the viewer's own feed id
                    // and the card's feed id; rows at any other level are groups that toggle open
                    // or closed.
                    if (node.getLevel() == 3) {
                        TNPCooperativeCardItem cooper = node.getData();
                        new FrameModuleRouter().openFrame(CompanyContactCooperativeListActivity.this, cooper.getMyFeedId(), cooper.getFeedId(), getResources().getString(R.string.company_contact_cooper_name));
                    } else {
                        mAdapter.expandOrCollapse(position);
                    }

                } else {
                    if (mSearchAdapter != null) {
                        // A null item is skipped, so such a tap does nothing.
                        TNPCooperativeCardItem cooper = mSearchAdapter.getItem(position);
                        if (cooper != null) {
                            new FrameModuleRouter().openFrame(CompanyContactCooperativeListActivity.this, cooper.getMyFeedId(), cooper.getFeedId(), getResources().getString(R.string.company_contact_cooper_name));

                        }
                    }
                }

            }
        });
        // Hides the keyboard on any touch the chat group reports, then returns false.
        contactChatGroup.setInterceptTouchListener(new CompanyContactChatViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent ev) {
                SysUtils.dismissKeyBoard(CompanyContactCooperativeListActivity.this);
                return false;
            }
        });
        setSearchListener();
    }

    private void setSearchListener() {
        tvSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard; returning false leaves the event
                // unconsumed for the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SysUtils.dismissKeyBoard(CompanyContactCooperativeListActivity.this);
                }
                return false;
            }
        });
        tvSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so input such as "  " counts as empty: the delete icon hides and the
                // presenter receives "".
                String search = editable.toString().trim();
                mDeleteView.setVisibility(TextUtils.isEmpty(search) ? View.GONE : View.VISIBLE);
                mPresenter.setAddTextChangedListener(search);
            }
        });
    }

    /**
     * Left empty because the presenter is built directly in initDataFromFront rather than
     * injected.
     */
    @Override
    public void setPresenter(CompanyContactCooperativeListContract.Presenter presenter) {

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDataView(List<PublicNode<TNPCooperativeCardItem>> nodeList, String searchKey, boolean isShownum) {
        isSearch = false;
        mListView.setVisibility(View.VISIBLE);
        mCooperEmptyLayout.setVisibility(View.GONE);
        // The tree adapter is created once and refreshed afterwards; setAdapter runs every time
        // because showSearchDataView may have swapped the search adapter in.
        if (mAdapter == null) {
            mAdapter = new CompanyContactCustomerTreeAdapter<>(this, nodeList, DEFAULT_EXPAND_LEVEL_COOPER);
            mAdapter.setSearchKey(false, searchKey);
            mAdapter.setShowNum(isShownum);
        } else {
            mAdapter.setSearchKey(false, searchKey);
            mAdapter.setShowNum(isShownum);
            mAdapter.refreshData(nodeList, DEFAULT_EXPAND_LEVEL_COOPER);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showSearchDataView(List<TNPCooperativeCardItem> nodeList, String searchKey) {
        isSearch = true;
        mListView.setVisibility(View.VISIBLE);
        mCooperEmptyLayout.setVisibility(View.GONE);
        // Same create-once, refresh-later pattern as the tree adapter, reattached each time for
        // the same reason.
        if (mSearchAdapter == null) {
            mSearchAdapter = new CompanyContactSearchAdapter<>(this, nodeList);
            mSearchAdapter.setSearchKey(searchKey);
        } else {
            mSearchAdapter.setSearchKey(searchKey);
            mSearchAdapter.refreshData(nodeList);
        }

        mListView.setAdapter(mSearchAdapter);
    }

    @Override
    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    /**
     * Replaces the tap-to-search hint with the real input hidden in onCreateContentView, focuses
     * it and opens the keyboard.
     */
    public void setSearchTextView() {
        mSearchLayout.setVisibility(View.GONE);
        tvSearchEdit.setVisibility(View.VISIBLE);
        tvSearchEdit.setFocusable(true);
        tvSearchEdit.setFocusableInTouchMode(true);
        tvSearchEdit.requestFocus();
        SysUtils.showKeyBoard(this);
    }

    @Override
    public void showEmptyData() {
        mListView.setVisibility(View.GONE);
        mCooperEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clearing the text fires afterTextChanged, which hides this icon and sends an empty key
        // to the presenter; any other registered click comes from the search hint.
        if (R.id.et_delete == view.getId()) {
            tvSearchEdit.setText("");
        } else {
            setSearchTextView();
        }
    }

    /**
     * References are dropped after the base teardown; the presenter is null-checked, told to
     * release its work, then cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchAdapter = null;
        mAdapter = null;
        mListView = null;
        mCooperEmptyLayout = null;
        contactChatGroup = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
