/*
 * Shows a paged list of unlock history records with pull-to-refresh in both directions. The
 * presenter created in onCreateContentView hands itself back through setPresenter. Pull gestures
 * and onShow call into it, and it answers through onLoadSuccess or onLoadFail with a flag saying
 * whether the page is an append. The fragment owns the list the adapter shows, replaces or extends
 * it, and shows an empty-state view whenever it holds no rows.
 */
package com.syvero.doorguard.user.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.adapter.DoorGuardUnlockHistoryAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.contract.DoorGuardUnlockHistoryFragmentContract;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.presenter.DoorGuardUnlockHistoryFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardUnlockHistoryFragment extends BaseFragment implements DoorGuardUnlockHistoryFragmentContract.View, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Null until setPresenter runs, so onShow and the refresh callbacks rely on
     * onCreateContentView having run first.
     */
    private DoorGuardUnlockHistoryFragmentContract.Presenter mPresenter;
    private View mView;
    private PullToRefreshListView mListView;
    /**
     * The same instance is given to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter is never rebuilt.
     */
    private List<TNPDoorGuardDownloadHistoryResult> list;
    private DoorGuardUnlockHistoryAdapter mAdapter;

    @Override
    protected Header onCreateHeader(RelativeLayout rl_container) {
        Header.Builder headerBuilder = new Header.Builder(getActivity(), rl_container);
        headerBuilder.setTitle(R.string.dg_history);
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        headerBuilder.setRightButton(R.string.dg_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDoorGuard();
            }
        });
        return headerBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        mView = create();
        // the presenter registers itself through setPresenter
        new DoorGuardUnlockHistoryFragmentPresenter(this);
        return mView;
    }

    public View create() {
        // This local view shadows the field; onCreateContentView stores the returned view in the
        // field.
        View mView = View.inflate(getActivity(), R.layout.door_guard_unlock_history, null);
        mListView = (PullToRefreshListView) mView.findViewById(R.id.lv_unlock_list);
        // BOTH enables pulling down for the first page and pulling up for the next page, routed to
        // the two refresh callbacks below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        list = new ArrayList<>();
        mAdapter = new DoorGuardUnlockHistoryAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void onShow() {
        super.onShow();
        TNLLogger.OptInfoSubmit(getContext().getApplicationContext(), "", "1", "YMJ0011", "", "", "4");
        // The first page is reloaded each time the fragment is shown.
        mPresenter.onPullDownToRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    private void applyDoorGuard() {
        OpenDoorGuardUserAssist.getInstance().openApplyDoorGuard(getActivity());
    }

    @Override
    public void setPresenter(Object presenter) {
        this.mPresenter = (DoorGuardUnlockHistoryFragmentContract.Presenter) presenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.onPullDownToRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.onPullUpToRefresh();
    }

    @Override
    public void onLoadSuccess(List<TNPDoorGuardDownloadHistoryResult> list, boolean isLoadMore) {
        // The refresh indicator is stopped for every result, including empty pages.
        mListView.onRefreshComplete();
        // A null or empty page leaves current rows untouched; for example, pulling up past the
        // last page keeps the rows already shown. A non-empty refresh replaces the rows, and a
        // non-empty load-more appends to them.
        if (list != null && list.size() > 0) {
            if (isLoadMore == false) {
                this.list.clear();
            }
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty-state check uses the accumulated list, not the new page, so an empty refresh
        // over existing rows still hides the empty view.
        if (this.list.size() == 0) {
            showNoDataView(R.drawable.dg_unlock_history_empty, "dg_unlock_history_empty_hint", 210, 174);
        } else {
            dismissNoDataView();
        }
    }

    @Override
    public void onLoadFail(boolean isLoadMore) {
        mListView.onRefreshComplete();
        // On failure, rows already shown stay, and the empty view appears only when nothing has
        // loaded.
        if (list.size() == 0)
            showNoDataView(R.drawable.dg_unlock_history_empty, "dg_unlock_history_empty_hint", 210, 174);
    }
}
