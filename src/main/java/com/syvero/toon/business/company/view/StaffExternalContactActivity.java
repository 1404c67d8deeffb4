/*
 * Lists a staff member's external contacts and lets the user open, add or delete them. The
 * presenter is handed each click and long click with its position. A delete confirmed in the
 * dialog goes back to the presenter as updateExternalContact. updateListItemView then removes the
 * row in place and shows an empty state once the list is empty. The adapter starts with no data
 * and gets rows later through setData.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffInfoBean;
import com.syvero.toon.business.company.adapter.StaffExternalContactsAdapter;
import com.syvero.toon.business.company.contract.StaffExternalContactsContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffExternalContactPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

import java.util.List;

public class StaffExternalContactActivity extends BaseComView<StaffExternalContactsContract.Presenter> implements StaffExternalContactsContract.View {
    private ListView mConnectionUsLV;
    private StaffExternalContactsAdapter mExternalContactAdapter;

    @Override
    protected void initPresenter() {
        new StaffExternalContactPresenter(this);
    }

    @Override
    protected void initListener() {
        mConnectionUsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.openExternalContactStaffDetail(parent, view, position, id);
            }
        });

        mConnectionUsLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.deleteExternalContact(parent, view, position, id);
                // Returning true consumes the long press, so the item click handler does not also
                // open the detail view.
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        mConnectionUsLV = (ListView) mContentView.findViewById(R.id.lv_connec_us);
    }

    @Override
    protected void initAdapter() {
        // The adapter is created at most once. A repeat call keeps the existing instance and the
        // list's adapter unchanged.
        if (mExternalContactAdapter == null) {
            mExternalContactAdapter = new StaffExternalContactsAdapter(this, null);
            getLv_connec_us().setAdapter(mExternalContactAdapter);
        }
    }

    private ListView getLv_connec_us() {
        return mConnectionUsLV;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_contct_to_outside;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header is built with the application context, not the activity context that the
        // other screens pass.
        Header.Builder builder = new Header.Builder(getApplicationContext(), container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAddExternalContactView();
            }
        });
        builder.setTitle(R.string.connect_us_user);
        return builder.build();
    }

    @Override
    public void setPresenter(StaffExternalContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showNoDataView(List<StaffInfoBean> data) {
        // A null or empty list shows the empty-contact image with the fixed key "common_000_033"
        // and sizes 510 and 520. Any other list hides the empty view.
        if (data == null || data.size() < 1) {
            showNoDataView(R.drawable.icon_empty_contact, "common_000_033", 510, 520);
        } else {
            dismissNoDataView();
        }
    }

    @Override
    public void showDeleteDialog(final int position, Context context) {
        // The position is final so the confirm callback can pass it to updateExternalContact.
        // Cancel does nothing.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(context, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                presenter.updateExternalContact(position);
            }

            @Override
            public void doCancel() {

            }
        }, getResources().getString(R.string.toast_delete_to_outside_contact_cs));
        dialog.show();
    }

    @Override
    public void updateListItemView(int position) {
        if (mExternalContactAdapter != null) {
            mExternalContactAdapter.remove(position);
        }
        // Here showNoDataView(null) means "no rows". It also applies when the adapter was never
        // created.
        if (mExternalContactAdapter == null || mExternalContactAdapter.getCount() == 0) {
            showNoDataView(null);
        }
    }

    @Override
    public void setData(List<StaffInfoBean> list) {
        // Data that arrives before initAdapter has created the adapter is dropped, not kept for
        // later.
        if (mExternalContactAdapter != null) {
            mExternalContactAdapter.notifyDataSetChanged(list);
        }
    }
}
