/*
 * Shows invalid card history in a pull-to-refresh list and hands the data loading to a presenter
 * built in initUI. Arguments read in onCreateHeader set the customer id and entrance type. Pull
 * gestures and tab clicks set the reLoad flag just before each fetch, and the getters expose these
 * values to the presenter. Results arrive through onGetHistorySuccess or onGetHistoryFailed, and
 * both stop the refresh animation and redraw the list.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.CustomEmptyViewHolder;
import com.syvero.doorguard.user.adapter.DgCardInValidHistoryAdapter;
import com.syvero.doorguard.user.contract.DgCardInValidHistoryFragmentContract;
import com.syvero.doorguard.user.presenter.DgCardInValidHistoryFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

public class DgCardInValidHistoryFragment extends BaseFragment implements DgCardInValidHistoryFragmentContract.View {
    private int currentPosition = -1;//当前长按点击的事件
    /**
     * Returned by isReLoad. A pull-down or a tab click sets it true and a pull-up sets it false,
     * each just before the fetch starts.
     */
    private boolean reLoad = true;//是否重新加载 true:是 false:不是
    private String customerId;//用户id
    private int entranceType;//入口类型
    private CustomEmptyViewHolder holder = null;
    private PullToRefreshListView ptrListView = null;
    private DgCardInValidHistoryAdapter mAdapter = null;
    private DgCardInValidHistoryFragmentContract.Presenter mPresenter = null;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        // getArguments must return a bundle here, or getInt throws a NullPointerException. A
        // missing entrance_type falls back to 9. Returning null leaves the fragment with no
        // header.
        Bundle args = getArguments();
        entranceType = args.getInt("entrance_type", 9);
        customerId = args.getString("customer_id");
        return null;
    }

    @Override
    protected View onCreateContentView() {
        hideTitleView();//隐藏标题
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dg_common_ptr_layout, null);
        initUI(mainView);
        return mainView;
    }

    @Override
    public void initUI(View view) {
        this.mPresenter = new DgCardInValidHistoryFragmentPresenter(this);
        this.ptrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_data_list);
        // BOTH turns on pull-down and pull-up. The two callbacks below differ only in the reLoad
        // value they set before fetching.
        this.ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Binds whatever mAdapter holds right after the presenter is constructed. If setAdapter
        // has not been called by then, the list gets a null adapter.
        this.ptrListView.getRefreshableView().setAdapter(this.mAdapter);

        this.holder = new CustomEmptyViewHolder(view);
        this.ptrListView.getRefreshableView().setEmptyView(this.holder.getEmptyView());
        this.ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoad = true;
                obtainHistory();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reLoad = false;
                obtainHistory();
            }
        });
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        // A tab click always fetches with reLoad true, the same as a pull-down.
        reLoad = true;
        obtainHistory();
    }

    /**
     * 获取历史数据
     */
    private void obtainHistory() {
        // Skips the fetch if initUI has not created the presenter yet, for example when a tab
        // click comes before the content view exists.
        if (this.mPresenter != null) {
            this.mPresenter.obtainHistoryData();
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = (DgCardInValidHistoryAdapter) adapter;
    }

    @Override
    public void onGetHistorySuccess() {
        this.ptrListView.onRefreshComplete();
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHistoryFailed() {
        // The list is redrawn on failure too, so it shows whatever the adapter holds after the
        // failed request.
        this.ptrListView.onRefreshComplete();
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public String getCustomerId() {
        return this.customerId;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public int getEntranceType() {
        return this.entranceType;
    }

    @Override
    public boolean isReLoad() {
        return this.reLoad;
    }

}
