/*
 * Shows the user's government contact units as an expandable tree under a fixed header row and
 * routes taps to actions through the presenter. The presenter loads data in initDataForActivity
 * and calls showDataView, which creates or refreshes the tree adapter. Taps on level 1 and level 2
 * nodes toggle them and hand the node to the presenter. Taps on deeper nodes open a staff profile,
 * open the guestbook or place a phone call. Tapping the header starts the add flow, and
 * long-pressing a level 1 node asks before deleting it. Activity and permission results go to the
 * presenter.
 */
package com.syvero.toon.governmentcontact.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.syvero.toon.governmentcontact.adapter.GovernmentUnitTreeAdapter;
import com.syvero.toon.governmentcontact.bean.GovernmentNode;
import com.syvero.toon.governmentcontact.contract.GovernmentContactListContract;
import com.syvero.toon.governmentcontact.presenter.GovernmentContactListPresenter;

import java.util.List;

public class GovernmentContactListActivity extends BaseTitleActivity implements GovernmentContactListContract.View, View.OnClickListener {
    private View mView;
    private GovernmentContactListContract.Presenter mPresenter;
    private LinearLayout mSearch;
    private ListView mGovernmentList;
    /**
     * Null until the first showDataView call, which is why both listeners check it before reading
     * nodes.
     */
    private GovernmentUnitTreeAdapter unitTreeAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created before initDataForActivity, which uses it to start loading.
        mPresenter = new GovernmentContactListPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadGovernmentData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.contact_company_list);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_list, null);
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mSearch = (LinearLayout) mView.findViewById(R.id.ll_contact_government_search);
        mGovernmentList = (ListView) mView.findViewById(R.id.lv_government_list);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.item_government_list_header, null);
        // This header is added as selectable, so a tap on it reaches the item listener as position
        // 0.
        mGovernmentList.addHeaderView(header);
    }

    private void initListener() {
        mSearch.setOnClickListener(this);
        mGovernmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position != 0) {
                    if (unitTreeAdapter != null) {
                        // Rows after the header map to visible nodes at position - 1; for example,
                        // position 3 reads showNodeList index 2.
                        GovernmentNode govNode = unitTreeAdapter.getShowNodeList().get(position - 1);
                        if (govNode.getLevel() == 1) {//如果点击的是根节点
                            // The node is toggled before the presenter gets it, and level 1 and
                            // level 2 nodes are handled the same way.
                            unitTreeAdapter.expandOrCollapse(position - 1);
                            mPresenter.setUnitListData(govNode);
                        } else if (govNode.getLevel() == 2) {//第一层政府部门
                            unitTreeAdapter.expandOrCollapse(position - 1);
                            mPresenter.setUnitListData(govNode);
                        } else {
                            // Leaf nodes are checked in this order. A node with staff opens that
                            // staff member's profile. A node whose name equals the guestbook
                            // string opens the guestbook for its feed id. Any other leaf places a
                            // call using its parent's feed id, its own feed id and its phone
                            // number.
                            if (govNode.getStaff() != null) {//打开用户信息
                                mPresenter.openUserInfo(govNode.getStaff());
                            } else if (govNode.getName().equals(getString(R.string.contact_guest_book))) {//请用户写留言
                                mPresenter.openGuestbook(govNode.getFeedId());
                            } else {//拨打总机
                                mPresenter.openCallPhone(govNode.getParent().getFeedId(), govNode.getFeedId(), govNode.getTelNo());
                            }
                        }
                    }
                } else {
                    // Position 0 is the header row, which opens the add-unit view with "1".
                    mPresenter.openAddGovernmentUnitView("1");
                }
            }
        });
        mGovernmentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int pos, long id) {
                if (unitTreeAdapter != null) {
                    if (pos != 0) {
                        final GovernmentNode govNode = unitTreeAdapter.getShowNodeList().get(pos - 1);
                        // Only level 1 nodes can be deleted. The node, its feed id as the unit id
                        // and its index in the visible list are passed on.
                        if (govNode.getLevel() == 1) {//点击的是根节点删除
                            showBackDialog(govNode, govNode.getFeedId(), pos - 1);
                        }
                    }
                }
                // Returning true consumes every long press, even on the header or on non-root
                // rows.
                return true;
            }
        });
    }

    public void showBackDialog(final GovernmentNode govNode, final String unitId, final int position) {

        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(mView.getContext(), true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                // The deletion is sent from doCancel; doOk does nothing.
                mPresenter.deleteGovernmentUnit(govNode, unitId, position);

            }
        }, getResources().getString(R.string.contact_government_do) + govNode.getName() + getResources().getString(R.string.contact_government_delete),
                getResources().getString(R.string.cancel), mView.getContext().getResources().getString(R.string.ok));
        dialog.show();
    }

    @Override
    public void showDataView(List<GovernmentNode> nodeList) {
        if (unitTreeAdapter == null) {
            // The first data creates and attaches the adapter; later data goes to refreshData on
            // the same adapter.
            unitTreeAdapter = new GovernmentUnitTreeAdapter(this, nodeList, 0);
            mGovernmentList.setAdapter(unitTreeAdapter);
        } else {
            unitTreeAdapter.refreshData(nodeList, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_contact_government_search:
                mPresenter.openGovernmentSearchView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter with all three values unchanged.
        mPresenter.onGovernmentResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(GovernmentContactListContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        unitTreeAdapter = null;
        // The presenter is released after the base class has finished its own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the presenter unchanged, the same way activity results do.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
