/*
 * Screen that searches GovernmentUnitInfo entries as the user types and, after a confirmation
 * dialog, asks its presenter to add the tapped unit. Edits of the search box are trimmed and
 * passed to the presenter, which replies through showDataView or showEmptyDataView; these swap the
 * result list and the empty-state layout. A unit_status string read from the launching intent goes
 * back to the caller as a RESULT_OK extra when the header back button runs backGovernmentList. The
 * cancel button instead closes without setting a result. The adapter is created on the first
 * result, the keyboard is requested 500 ms after the layout is built, and the presenter is torn
 * down in onDestroy.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.content.Intent;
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
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitSearchAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.contract.GovernmentUnitSearchContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentUnitSearchPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GovernmentUnitSearchActivity extends BaseTitleActivity implements GovernmentUnitSearchContract.View {
    private GovernmentUnitSearchContract.Presenter mPresenter;
    private View mView;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private ListView mListView;
    private LinearLayout companySearchEmpty;
    private InputMethodManager mInputMethodManager;
    private GovernmentUnitSearchAdapter mAdapter;
    /**
     * Read once from the "unit_status" extra in initDataFromFront. It stays null when the intent
     * has no extras and is returned as-is by backGovernmentList.
     */
    private String unitStatus;
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // getStringExtra is reached only when extras exist; a missing key still leaves the field
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            unitStatus = getIntent().getStringExtra("unit_status");
        }
        mPresenter = new GovernmentUnitSearchPresenter(this);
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
                        // The header back button goes through backGovernmentList, so the caller
                        // gets RESULT_OK together with the original status.
                        backGovernmentList(unitStatus);
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_unit_search, null);
        mEtSearch = mView.findViewById(R.id.cet_government_unit_search);
        mCancelBtn = mView.findViewById(R.id.tv_government_unit_search_cancel);
        mListView = mView.findViewById(R.id.lv_government_unit_search_list);
        //软键盘
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        showSoft();
        companySearchEmpty = mView.findViewById(R.id.ll_government_unit_search_empty);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action hides the keyboard; queries are driven by the text
                    // watcher, and returning false keeps the editor's default handling.
                    hideSoft();
                }
                return false;
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft();
                // Closes without setResult, so the caller sees the default cancelled result and no
                // status extra.
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (mAdapter != null) {
                    // Id and name are read from the tapped row's entry and only passed to the
                    // dialog; nothing is added until the dialog's callback runs.
                    String unitId = mAdapter.getItem(position).getUnitId();
                    String unitName = mAdapter.getItem(position).getUnitName();
                    showBackDialog(unitId,unitName);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Trimmed text goes to the presenter on every edit, including an empty string once
                // the box is cleared.
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    public void showBackDialog(String unitId, String unitName) {
        // The title places the unit name between two string resources; a unit named "Tax Office"
        // appears between the texts of contact_government_add and contact_government_list_add.
        String title = getString(R.string.contact_government_add) + unitName +
                getString(R.string.contact_government_list_add);
        // Takes the flag true, the callbacks, the title and two labels in the order cancel text
        // then ok text; which label triggers which callback is decided inside DialogViewsTypeAsk.
        DialogViewsTypeAsk addDialog = new DialogViewsTypeAsk(mView.getContext(),
                true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                // addUnit is reached only through doCancel, and doOk does nothing. unitId is
                // captured from this method's parameter, so each dialog adds the unit it was
                // opened for.
                mPresenter.addUnit(unitId);
            }
        }, title, mView.getContext().getResources().getString(R.string.cancel),
                mView.getContext().getResources().getString(R.string.ok));
        addDialog.show();
    }

    private void showSoft(){
        Timer timer = new Timer();
        // The task runs once after 500 ms on the Timer's own thread rather than the UI thread; the
        // timer is not kept or cancelled.
        timer.schedule(new TimerTask() {
            public void run() {
                if(mInputMethodManager!=null)
                    mInputMethodManager.showSoftInput(mEtSearch, 0);}}, 500);
    }
    private void hideSoft(){
        if(mInputMethodManager!=null)
            mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void setPresenter(GovernmentUnitSearchContract.Presenter presenter) {
        this.mPresenter=presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmptyDataView(){
        // Both display methods set the two views, so exactly one of the list and the empty-state
        // layout is visible after either call.
        mListView.setVisibility(View.GONE);
        companySearchEmpty.setVisibility(View.VISIBLE);
    }
    @Override
    public void showDataView(List<GovernmentUnitInfo> staffCardEntityList,String searchKey) {
        companySearchEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // On later results the adapter is reused, with the key set before the new list is passed
        // in.
        if (mAdapter != null) {
            mAdapter.setSearchOption(true, searchKey);
            mAdapter.notifyDataSetChanged(staffCardEntityList);
        }else {
            // First result: the adapter is built with the list and attached; afterwards the branch
            // above handles updates.
            mAdapter = new GovernmentUnitSearchAdapter(this, staffCardEntityList);
            mAdapter.setSearchOption(true, searchKey);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void backGovernmentList(String status) {
        // The new intent carries only the status. RESULT_OK is set before finish so the result is
        // delivered to the activity that started this screen.
        Intent intent = new Intent();
        intent.putExtra("unit_status", status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated view and tears down the presenter once; the reference is cleared
        // afterwards.
        mView=null;
        if (mPresenter!=null){
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
    }
}
