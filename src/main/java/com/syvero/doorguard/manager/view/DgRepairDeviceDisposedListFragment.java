/*
 * A tab page that lists repair reports already handled, using repair status 1. Its community and
 * administrator feed ids come from the fragment arguments and the user id from shared preferences.
 * It builds a presenter with itself as the view, and the presenter reads these getters and the
 * isLoadMore flag. Loading starts only on a tab click or a pull gesture; creating the view does
 * not fetch. Pull-down or a tab click reloads from the start, and pull-up asks for more. Tapping a
 * row's detail area opens the detail activity in handled mode.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.manager.adapter.DgRepairDeviceDisposeListAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDetailActivityInput;
import com.syvero.doorguard.manager.contract.DgRepairDeviceManageContract;
import com.syvero.doorguard.manager.presenter.DgRepairDeviceManagePresenter;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/***
 * 故障申报处理
 */
public class DgRepairDeviceDisposedListFragment extends BaseFragment implements DgRepairDeviceManageContract.View, View.OnClickListener{

    private CustomEmptyViewHolder holder = null;
    private PullToRefreshListView ptrListView = null;
    private DgRepairDeviceDisposeListAdapter mAdapter = null;
    private DgRepairDeviceManageContract.Presenter  mPresenter= null;

    private boolean isLoadMore = false;
    private String administratorFeedId = null;
    private String communityId = null;
    private String userId = null;
    /**
     * Fixed to 1 in initDataFrom. The unhandled-list fragment uses 0 with the same presenter
     * class, so this value is what tells the two lists apart.
     */
    private int repairStatus;

    @Override
    public void setPresenter(DgRepairDeviceManageContract.Presenter presenter) {
    }

    @Override
    protected Header onCreateHeader(RelativeLayout titlebar) {
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // Arguments and the presenter are set up before the UI is built, so later refresh
        // callbacks have a presenter to call.
        initDataFrom();
        // The title bar is hidden and onCreateHeader returns null, because the hosting tab
        // activity supplies the header.
        hideTitleView();
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dg_common_ptr_layout, null);
        initUI(view);
        return view;
    }

    @Override
    public void onTabClick(){
        super.onTabClick();
        // A tab click always restarts from the first page, since isLoadMore is cleared before
        // loading.
        isLoadMore = false;
        getRepairInfo();
    }

    private void initDataFrom() {
        communityId = getArguments().getString("community_id");
        administratorFeedId = getArguments().getString("administrator_feed_id");
        userId = SharedPreferencesUtil.getInstance().getUserId();
        repairStatus = 1;
        mPresenter = new DgRepairDeviceManagePresenter(this);
    }

    public void initUI(View view) {
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_data_list);
        // BOTH turns on pull-down for a full reload and pull-up for loading more.
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrListView.getRefreshableView().setAdapter(mAdapter);
        initEmptyView(view);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The presenter reads this flag through isLoadMore(). It is false for a refresh
                // and true for the next page.
                isLoadMore = false;
                getRepairInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                getRepairInfo();
            }
        });
    }

    private void initEmptyView(View view) {
        holder = new CustomEmptyViewHolder(view);
        holder.setEmptyInfo(R.string.str_dg_repair_history_disposed_empty_info);
        holder.setEmptyIcon(R.drawable.dg_card_dispatch_no_data);
        // The list shows this holder's view whenever its adapter has no rows.
        ptrListView.getRefreshableView().setEmptyView(holder.getEmptyView());
    }

    private void getRepairInfo(){
        mPresenter.loadData();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAdministratorFeedId() {
        return administratorFeedId;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public int getRepairStatus() {
        return repairStatus;
    }

    @Override
    public void setAdapter(DgRepairDeviceDisposeListAdapter adapter) {
        this.mAdapter = adapter;
        // Marks the adapter as the handled list and routes its row clicks to this fragment's
        // onClick.
        mAdapter.setDisposed(true);
        mAdapter.setListener(this);
    }

    @Override
    public boolean isLoadMore() {
        return isLoadMore;
    }

    @Override
    public void onLoadSuccess(boolean notify) {
        // The refresh indicator is always stopped; the list is redrawn only when notify is true.
        ptrListView.onRefreshComplete();
        if(notify) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the detail-count area is handled here, and its tag must carry the row's
        // DgRepairDeviceListResult.
        if(v.getId() == R.id.fl_dg_repair_detail_count){
            toRepairDetail((DgRepairDeviceListResult)v.getTag());
        }
    }

    private void toRepairDetail(DgRepairDeviceListResult repairBean){
        DgToRepairDeviceDetailActivityInput input = new DgToRepairDeviceDetailActivityInput();
        // Handled reports open by lock id and repair id with no request code, so no result comes
        // back to this fragment.
        input.setDisposed(true);
        input.setLockId(repairBean.getLockId());
        input.setRepairId(repairBean.getRepairId());
        input.setTargetClass(DgRepairDeviceDetailActivity.class);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(getActivity(), input);
    }
}
