/*
 * A tab page that lists repair reports not yet handled, using repair status 0. Its community and
 * administrator feed ids come from the fragment arguments and the user id from shared preferences.
 * It builds a presenter with itself as the view and loads as soon as its view is created, then
 * again on pull gestures. Each row offers a handle action and a detail view, and both start
 * activities with request code 601. When the host activity passes on a RESULT_OK result, the list
 * reloads from the start so handled reports drop out.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.manager.adapter.DgRepairDeviceDisposeListAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDetailActivityInput;
import com.syvero.doorguard.manager.bean.DgToRepairDeviceDisposeInput;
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
public class DgRepairDeviceNoDisposeListFragment extends BaseFragment implements DgRepairDeviceManageContract.View, View.OnClickListener {

    private CustomEmptyViewHolder holder = null;
    private PullToRefreshListView ptrListView = null;
    private DgRepairDeviceDisposeListAdapter mAdapter = null;
    private DgRepairDeviceManageContract.Presenter mPresenter = null;

    private boolean isLoadMore = false;
    private String userId = null;
    private String administratorFeedId = null;
    private String communityId = null;
    /**
     * 0 selects the unhandled reports. The handled-list fragment uses 1 with the same presenter
     * class.
     */
    private int repairStatus = 0;

    @Override
    public void setPresenter(DgRepairDeviceManageContract.Presenter presenter) {
    }

    @Override
    protected Header onCreateHeader(RelativeLayout titlebar) {
        return null;
    }

    @Override
    protected View onCreateContentView() {
        initDataFrom();
        hideTitleView();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dg_common_ptr_layout, null);
        initUI(view);
        // The first load runs after initUI so that ptrListView exists when onLoadSuccess calls
        // onRefreshComplete on it.
        getRepairInfo();
        return view;
    }

    private void initDataFrom() {
        communityId = getArguments().getString("community_id");
        administratorFeedId = getArguments().getString("administrator_feed_id");
        userId = SharedPreferencesUtil.getInstance().getUserId();
        repairStatus = 0;
        mPresenter = new DgRepairDeviceManagePresenter(this);
    }

    public void initUI(View view) {
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_data_list);
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrListView.getRefreshableView().setAdapter(mAdapter);
        initEmptyView(view);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
        holder.setEmptyInfo(R.string.str_dg_repair_history_no_dispose_empty_info);
        holder.setEmptyIcon(R.drawable.dg_card_dispatch_no_data);
        ptrListView.getRefreshableView().setEmptyView(holder.getEmptyView());
    }


    private void getRepairInfo() {
        mPresenter.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Any RESULT_OK, which the dispose activity returns after
        // both success and error replies, causes a fresh first-page load; RESULT_CANCELED from
        // backing out does not.
        if (resultCode == Activity.RESULT_OK){
            isLoadMore = false;
            getRepairInfo();
        }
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
        // Marks the adapter as the unhandled list and routes its row clicks to this fragment's
        // onClick.
        mAdapter.setDisposed(false);
        mAdapter.setListener(this);
    }

    @Override
    public boolean isLoadMore() {
        return isLoadMore;
    }

    @Override
    public void onLoadSuccess(boolean notify) {
        ptrListView.onRefreshComplete();
        if (notify) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // A handle tap with no tag is ignored. A detail tap casts its tag directly to the row
        // bean.
        if (v.getId() == R.id.tv_dg_repair_dispose) {
            if(v.getTag() != null){
                toDispose((DgRepairDeviceListResult)v.getTag());
            }
        } else if (v.getId() == R.id.fl_dg_repair_detail_count) {
            toRepairDetail((DgRepairDeviceListResult)v.getTag());
        }
    }

    private void toRepairDetail(DgRepairDeviceListResult repairBean) {
        DgToRepairDeviceDetailActivityInput input = new DgToRepairDeviceDetailActivityInput();
        input.setDisposed(false);
        // Unhandled reports are looked up by lock id plus first-apply time, passed as the send
        // time, rather than by repair id.
        input.setSendTime(repairBean.getFirstApplyTime());
        input.setLockId(repairBean.getLockId());
        input.setTargetClass(DgRepairDeviceDetailActivity.class);
        // 601 lets the result come back through DgRepairDeviceManageActivity.onActivityResult to
        // this fragment.
        input.setRequestCode(601);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(getActivity(), input);
    }

    private void toDispose(DgRepairDeviceListResult repairBean){
        // DgRepairDeviceDisposeActivity reads the lock id, first-apply time and community id for
        // its presenter and shows the title in its header. It takes the user id from preferences,
        // not from this input.
        DgToRepairDeviceDisposeInput input = new DgToRepairDeviceDisposeInput();
        input.setUserId(getUserId());
        input.setLockId(repairBean.getLockId());
        input.setFirstApplyTime(repairBean.getFirstApplyTime());
        input.setRepairDeviceTitle(repairBean.getTitle());
        input.setCommunityId(communityId);
        input.setTargetClass(DgRepairDeviceDisposeActivity.class);
        input.setRequestCode(601);
        OpenDoorGuardUserAssist.getInstance().jumpActivity(getActivity(), input);
    }
}
