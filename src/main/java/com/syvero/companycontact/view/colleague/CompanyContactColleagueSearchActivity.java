/*
 * A colleague search screen that acts as the View of a presenter contract. initDataFromFront reads
 * the "feedId" extra and creates the presenter, and initDataForActivity asks it to load data for
 * that feed. Each edit to the search field is passed on, trimmed, to the presenter, which answers
 * through showDataView with a node tree or through showEmptyView. In the list, level-3 rows carry
 * a staff card: a click selects it, and a long press offers save-phone and edit actions.
 * Permission grants, activity results and destruction are all forwarded to the presenter.
 */
package com.syvero.companycontact.view.colleague;

import android.content.Context;
import android.content.Intent;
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
import com.syvero.companycontact.adapter.CompanyContactColleagueTreeAdapter;
import com.syvero.companycontact.bean.Node;
import com.syvero.companycontact.contract.CompanyContactColleagueSearchContract;
import com.syvero.companycontact.presenter.CompanyContactColleagueSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

public class CompanyContactColleagueSearchActivity extends BaseTitleActivity implements CompanyContactColleagueSearchContract.View{
    private CompanyContactColleagueSearchContract.Presenter mPresenter;
    private View mView;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;

    private ListView mListView;
    private CompanyContactColleagueTreeAdapter mAdapter;
    /**
     * Stays null when the intent has no extras, and is handed unchanged to loadData.
     */
    private String mFeedId;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null){
            mFeedId = getIntent().getStringExtra("feedId");
        }
        // Created with this activity as its view; setPresenter can later replace it.
        mPresenter = new CompanyContactColleagueSearchPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Uses the presenter created in initDataFromFront, so that call must already have run.
        mPresenter.loadData(mFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // The header is hidden because the inflated layout has its own search field and cancel
        // button.
        headerLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.company_contact_activity_colleague_search, null);
        mEtSearch = (ClearEditText)mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView)mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView)mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.company_contact_relation_no_date_search);
        mEmptyView = (LinearLayout)mView.findViewById(R.id.ll_contact_main_search_empty_view);
        mListView = (ListView) mView.findViewById(R.id.lv_activity_contact_colleague_search);
        // The keyboard is opened while the content is built, so the user can type in the search
        // field straight away.
        SysUtils.showKeyBoard(this);//打开键盘
        return mView;
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        super.onPermissionGranted(permission);
        // The base class handles the grant first, and savePhone is only called when a presenter
        // exists.
        if(mPresenter != null){
            mPresenter.savePhone();
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    SysUtils.dismissKeyBoard(CompanyContactColleagueSearchActivity.this);
                }
                // Returning false does not consume the action, so the field's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(CompanyContactColleagueSearchActivity.this);
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null){
                    // The position indexes getShowNodeList, the rows currently shown, so expanding
                    // or collapsing a group changes which node a given position refers to.
                    Node node = mAdapter.getShowNodeList().get(position);
                    // Level 3 is the row that holds a staff card. Rows at any other level are
                    // groups that open or close in place.
                    if (node.getLevel() == 3) {
                        mPresenter.setSelectedListItem(node.getStaff());
                    } else {
                        mAdapter.expandOrCollapse(position);
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){
                if (mAdapter != null){
                    final Node node = mAdapter.getShowNodeList().get(position);
                    if (node.getLevel() == 3) {
                        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(CompanyContactColleagueSearchActivity.this);
                        List<String> dataList = new ArrayList<>();
                        dataList.add(getString(R.string.company_contact_save_phone));
                        dataList.add(getString(R.string.edit));
                        // The dialog's own position (0 for save phone, 1 for edit) shadows the
                        // list position and is passed to the presenter as the chosen action.
                        dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                mPresenter.setStaffSavePhone(node.getStaff(),position,view);
                            }
                        });
                        dialog.show();
                    }
                }
                // Returns true for every row, even when no dialog is shown, so a long press is
                // never also delivered as a click.
                return true;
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
                // Trimmed before it reaches the presenter, so "  ab " becomes "ab" and input made
                // only of spaces becomes an empty key.
                String str = s.toString().trim();
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    @Override
    public void setPresenter(CompanyContactColleagueSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDataView(List<Node> nodeList, String searchKey) {
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The adapter is built when the first result arrives and refreshed in place for later
        // ones. The 3 is the same level that the click handlers test for.
        if (mAdapter == null){
            mAdapter = new CompanyContactColleagueTreeAdapter(this,nodeList, 3);
            // The search key is set before the adapter is attached or refreshed, so rows drawn
            // from the new data already see the current key.
            mAdapter.setSearchKey(true,searchKey);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSearchKey(true,searchKey);
            mAdapter.refreshData(nodeList, 3);
        }

    }

    @Override
    public void showEmptyView() {
        // The list and the empty view are switched as a pair, here and in showDataView, so exactly
        // one of them is visible.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemLongClick(final TNPFeed obj,  int position,View view) {
        // Only staff card items get the dialog; any other feed type is ignored. The options match
        // those of the list's own long press.
        if (obj instanceof TNPStaffCardItem) {
            final MultiVerticLineDialog dialog = new MultiVerticLineDialog(this);
            List<String> dataList = new ArrayList<>();
            dataList.add(getString(R.string.company_contact_save_phone));
            dataList.add(getString(R.string.edit));
            dialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // The dialog item position, 0 for save phone or 1 for edit, is forwarded
                    // together with the clicked view.
                    mPresenter.setStaffSavePhone(obj,position,view);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base handling, for the presenter to match against its
        // own request codes.
        mPresenter.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on mPresenter having been set in initDataFromFront. The presenter is told to
        // release its resources after the view reference is dropped.
        mView = null;
        mPresenter.onDestroyPresenter();
    }
}
