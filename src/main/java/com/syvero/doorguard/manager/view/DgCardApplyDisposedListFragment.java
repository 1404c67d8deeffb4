/*
 * Shows the card applications already handled for one community in a pull-to-refresh list, with
 * loading done by DgCardApplyDisposeListActivityPresenter. Community and administrator values come
 * from the fragment arguments. The presenter reads them back through the View getters, together
 * with the state filter, the paging flag and the position. The adapter arrives through setAdapter,
 * and results come back through onGetApplyListSuccess, onGetApplyListFailed and onLoadEnd. Data is
 * first requested when the tab is clicked, not when the view is created.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.manager.adapter.DoorGuardApplyDisposeListAdapter;
import com.syvero.doorguard.manager.contract.DoorGuardCardApplyManageActivityContract;
import com.syvero.doorguard.manager.presenter.DgCardApplyDisposeListActivityPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 钥匙管理的已处理列表Fragment
 */

public class DgCardApplyDisposedListFragment extends BaseFragment implements
        DoorGuardCardApplyManageActivityContract.View {

    /**
     * These four values are filled from the fragment arguments in onCreateHeader; each is null
     * when its key is absent from the Bundle.
     */
    private String communityId;//圈子id
    private String communityName;
    private String adminFeedId;//管理员自己的圈子id
    private String attendance;//管理员相关参数

    private int currentPosition = 0;  //用于记录上次处理的位置
    /**
     * A pull-down sets this to true and a pull-up sets it to false before each request, so the
     * presenter can tell a fresh load from a next-page load through isReLoad.
     */
    private boolean reLoad = true;
    private CustomEmptyViewHolder holder = null;
    private PullToRefreshListView ptrListView = null;
    private DoorGuardCardApplyManageActivityContract.Presenter mPresenter = null;
    private DoorGuardApplyDisposeListAdapter mAdapter = null;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        // getArguments() must be non-null here, or this throws; the fragment has to be created
        // with a Bundle holding these keys.
        communityId = getArguments().getString("community_id");
        communityName = getArguments().getString("community_name");
        adminFeedId = getArguments().getString("feed_id");
        attendance = getArguments().getString("administrator_is_attendance");
        return null;
    }

    @Override
    protected View onCreateContentView() {
        hideTitleView();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dg_common_ptr_layout, null);
        // initUI runs here, so the presenter exists only after the content view has been created.
        initUI(contentView);
        return contentView;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getCommunityName() {
        return communityName;
    }

    @Override
    public String getAdminFeedId() {
        return adminFeedId;
    }

    @Override
    public String getAttendance() {
        return attendance;
    }

    @Override
    public String getStateList() {
        // The processed tab asks for every state except 0, including expired applications
        // (state 5).
        return "1,2,3,4,5";
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public boolean isReLoad() {
        return reLoad;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        ((DoorGuardApplyDisposeListAdapter) adapter).setDone(true);
        // The done flag is set on the adapter before it is stored; the unprocessed tab stores the
        // same adapter type without setting it.
        mAdapter = (DoorGuardApplyDisposeListAdapter) adapter;
    }

    @Override
    public void initUI(View contentView) {
        mPresenter = new DgCardApplyDisposeListActivityPresenter(this);
        ptrListView = (PullToRefreshListView) contentView.findViewById(R.id.ptr_data_list);
        // BOTH allows a pull-down to reload and a pull-up to fetch more; onLoadEnd later narrows
        // this to pull-down only.
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list gets whatever mAdapter holds right after the presenter is built, so rows appear
        // only if setAdapter has run by this point.
        ptrListView.getRefreshableView().setAdapter(mAdapter);
        holder = new CustomEmptyViewHolder(contentView);
        // The ListView shows the holder's empty view whenever the adapter reports no rows.
        ptrListView.getRefreshableView().setEmptyView(holder.getEmptyView());

        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoad = true;
                obtainCardApplyData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoad = false;
                obtainCardApplyData();
            }
        });
    }

    @Override
    public void onTabClick() {
        // This tab loads nothing in initUI, so each tab click requests data using whatever value
        // reLoad was last given.
        super.onTabClick();
        obtainCardApplyData();
    }

    private void obtainCardApplyData() {
        // The guard covers a tab click that arrives before initUI has created the presenter.
        if (mPresenter != null) {
            mPresenter.obtainCardApplyData();
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }


    @Override
    public void onGetApplyListSuccess() {
        // Ends the refresh animation first, then redraws the rows from the adapter's current data.
        ptrListView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetApplyListFailed() {
        // Only the spinner stops; rows already on screen are left as they were.
        ptrListView.onRefreshComplete();
    }

    @Override
    public void onLoadEnd() {
        ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }


    @Override
    public void onFeedUpdated() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(Object presenter) {

    }


}
