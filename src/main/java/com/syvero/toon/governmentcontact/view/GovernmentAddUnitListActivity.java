/*
 * Shows the units that can still be added, asks the user to confirm adding one, and offers a
 * search entry. The add mode and unit status from the launching intent go to the presenter. In
 * initDataForActivity the presenter loads the list and then calls back setGovernmentNotUnitList or
 * setGovernmentNotUnitData. A row tap opens a confirmation dialog and the presenter performs the
 * add. Back navigation and activity results are also delegated to the presenter, which is torn
 * down in onDestroy.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;
import com.syvero.toon.governmentcontact.contract.GovernmentAddUnitListContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentAddUnitListPresenter;

import java.util.List;

public class GovernmentAddUnitListActivity extends BaseTitleActivity implements GovernmentAddUnitListContract.View, View.OnClickListener {

    private View mView;
    private GovernmentAddUnitListContract.Presenter mPresenter;
    private LinearLayout mSearch;
    private ListView mUnitList;
    private GovernmentUnitAdapter mUnitAdapter;
    private LinearLayout mAddDataEmpty;
    /**
     * Both come from intent extras and stay null when the intent has no extras.
     */
    private String addMode;
    private String unitStatus;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            addMode = getIntent().getStringExtra("add_mode");
            unitStatus = getIntent().getStringExtra("unit_status");
        }
        // The presenter is created here, before initDataForActivity uses it, and it receives the
        // extras even when they are null.
        mPresenter = new GovernmentAddUnitListPresenter(this, addMode, unitStatus);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadUnitListData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.contact_government);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is routed through the presenter instead of calling finish directly.
                mPresenter.backGovernmentList();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_add_unit_list, null);
        mSearch = (LinearLayout) mView.findViewById(R.id.ll_contact_government_search);
        mUnitList = (ListView) mView.findViewById(R.id.lv_add_government_org_list);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.item_government_add_list_header, null);
        // The header is added as not selectable, so it takes position 0 but never fires item
        // clicks; unit rows start at position 1.
        mUnitList.addHeaderView(header, null, false);

        mAddDataEmpty = (LinearLayout) mView.findViewById(R.id.government_add_data_empty);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearch.setOnClickListener(this);
        mUnitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                String unitId = mUnitAdapter.getItem(position - 1).getUnitId();
                // Example: tapping the first unit row gives position 1, which reads adapter item 0
                // for both the id and the name.
                String unitName = mUnitAdapter.getItem(position - 1).getUnitName();
                showBackDialog(unitId, unitName);
            }
        });
    }

    /**
     * The confirmation message wraps the unit name between two string resources; unitId is final
     * so the callback can capture it.
     */
    public void showBackDialog(final String unitId, String unitName) {

        String doWhat = getString(R.string.contact_government_add);
        String ifDoWhat = getString(R.string.contact_government_list_add);

        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(mView.getContext(), true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {

                // The add request is sent from doCancel; doOk is empty, so only this callback
                // leads to a request.
                mPresenter.addUnit(unitId);

            }
        }, doWhat + unitName + ifDoWhat, mView.getContext().getResources().getString(R.string.cancel),
                mView.getContext().getResources().getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_government_search:
                mPresenter.openGovernmentUnitSearchView();
                break;
            default:
                break;
        }
    }

    @Override
    public void setGovernmentNotUnitList(List<GovernmentUnitInfo> queryUnitData) {
        mUnitList.setVisibility(View.VISIBLE);
        mAddDataEmpty.setVisibility(View.GONE);
        // The adapter is created on the first result and refreshed with new data after that, so
        // the list keeps a single adapter instance.
        if (mUnitAdapter != null) {
            mUnitAdapter.notifyDataSetChanged(queryUnitData);
        } else {
            mUnitAdapter = new GovernmentUnitAdapter(this, queryUnitData);
            mUnitList.setAdapter(mUnitAdapter);
        }
    }

    @Override
    public void setGovernmentNotUnitData() {
        // Empty state hides the list and shows the empty layout; setGovernmentNotUnitList reverses
        // both.
        mUnitList.setVisibility(View.GONE);
        mAddDataEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(GovernmentAddUnitListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter with all three values unchanged.
        mPresenter.onAddGovernmentResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        mUnitAdapter = null;

        if (mPresenter != null) {
            // The presenter releases its resources and is then dropped; the null check covers a
            // presenter that was never created.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
