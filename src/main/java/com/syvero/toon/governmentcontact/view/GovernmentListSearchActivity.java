/*
 * Screen that searches a list of TNPFeed entries as the user types and hands the tapped entry to
 * its presenter. Each edit of the search box is trimmed and sent to the presenter, which answers
 * through showDataView or showEmptyDataView. Those two calls swap which of the result list and the
 * empty-state layout is visible. The adapter is built on the first showDataView call and reused
 * after that. The soft keyboard is requested shortly after the content view is built and hidden on
 * the search key or the cancel button, and the presenter is torn down in onDestroy.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.governmentcontact.adapter.GovernmentListSearchAdapter;
import com.syvero.toon.governmentcontact.contract.GovernmentListSearchContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentListSearchPresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GovernmentListSearchActivity extends BaseTitleActivity implements GovernmentListSearchContract.View {
    /**
     * Created in initDataFromFront and cleared in onDestroy; the text watcher calls it without a
     * null check, so it must be set before any edit reaches afterTextChanged.
     */
    private GovernmentListSearchContract.Presenter mPresenter;
    private View mView;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private ListView mListView;
    private LinearLayout companySearchEmpty;
    /**
     * Obtained in onCreateContentView; showSoft and hideSoft do nothing while it is null.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * Stays null until the first showDataView call, so the item click listener ignores taps before
     * any result arrives.
     */
    private GovernmentListSearchAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter receives this view when it is constructed; setPresenter can replace the
        // reference later.
        mPresenter = new GovernmentListSearchPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.contact_company_list);
        builder.setBackButton(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The header back button closes the screen without setting a result.
                        finish();
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_list_search, null);
        mEtSearch = mView.findViewById(R.id.cet_government_search);
        mCancelBtn = mView.findViewById(R.id.tv_government_search_cancel);
        mListView = mView.findViewById(R.id.lv_government_search_list);
        //软键盘
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This only schedules the keyboard request; showSoftInput runs 500 ms later, after this
        // method has returned the inflated layout.
        showSoft();
        companySearchEmpty = mView.findViewById(R.id.ll_government_staff_search_empty);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action hides the keyboard. The query itself comes from the text
                // watcher, so pressing search sends nothing new to the presenter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft();
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position indexes straight into the adapter, so the presenter receives
                // the entry shown in that row.
                if (mAdapter != null)
                    mPresenter.setSelectedListItem(mAdapter.getItem(position));
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed on every edit, so "  tax " and "tax" give the same query,
                // and a box holding only spaces sends an empty string.
                String str = s.toString().trim();
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    private void showSoft(){
        // Timer runs the task once after 500 ms on its own background thread, not the UI thread;
        // the timer is neither kept nor cancelled here.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if(mInputMethodManager!=null)
                    mInputMethodManager.showSoftInput(mEtSearch, 0);}}, 500);
    }
    private void hideSoft(){
        // Uses the search box's window token, so the box must be attached to a window for the hide
        // to take effect.
        if(mInputMethodManager!=null)
            mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void setPresenter(GovernmentListSearchContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmptyDataView(){
        // Each of the two display methods sets both views, so after either call exactly one of the
        // list and the empty-state layout is visible.
        mListView.setVisibility(View.GONE);
        companySearchEmpty.setVisibility(View.VISIBLE);
    }
    @Override
    public void showDataView(List<TNPFeed> staffCardEntityList,String searchKey) {
        companySearchEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Reuse path: the search key is set before the new list is handed over, in the same order
        // as on first creation.
        if (mAdapter != null) {
            mAdapter.setSearchOption(true, searchKey);
            mAdapter.notifyDataSetChanged(staffCardEntityList);
        }else {
            // First call: the adapter is built with the initial list and attached to the list
            // view; later calls take the branch above.
            mAdapter = new GovernmentListSearchAdapter(this, staffCardEntityList);
            mAdapter.setSearchOption(true, searchKey);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated view and tears down the presenter once; the null check skips teardown
        // when no presenter is held.
        mView=null;
        if (mPresenter!=null){
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
    }
}
