/*
 * Lists likes with pull-down refresh and pull-up paging, and shows an empty view when there is
 * nothing to list. initActicvity builds the presenter from the launching intent, wires the
 * pull-to-refresh list and adapter, and starts the first refresh behind a loading dialog. The
 * presenter reports back through complete, which ends the pull gesture, and through
 * refreshLikeListView, which dismisses the dialog and swaps between the list and the empty view.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.trends.R;
import com.syvero.trends.adapter.LikeListAdapter;
import com.syvero.interact.trends.bean.FavourResultBean;
import com.syvero.trends.contract.LikeListContract;
import com.syvero.trends.presenter.LikeListPresenter;

import java.util.List;

/**
 * 点赞列表
 */
public class LikeListActivity extends BaseTitleActivity implements LikeListContract.View {
    protected PullToRefreshRecyclerView mPtrfListView;
    protected View mView;
    protected RecyclerView mRecyclerView;
    protected LikeListAdapter mAdapter;
    protected LikeListContract.Presenter mPresenter;
    private LinearLayout emptyView;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.like_list_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        mView = LayoutInflater.from(this).inflate(R.layout.trends_like_list_page, null);
        initActicvity();
        return mView;
    }

    private void initActicvity() {
        // Created first because the adapter below is given it; the adapter gets the "feedId" extra
        // from the same intent.
        mPresenter = new LikeListPresenter(this, getIntent());
        mPtrfListView = (PullToRefreshRecyclerView) mView.findViewById(R.id.trends_like_list_page_list);
        emptyView = (LinearLayout) mView.findViewById(R.id.trends_home_page_empty_view);
        // Pull-up loading is on but scroll loading is off, so the next page is fetched only by an
        // explicit pull-up gesture.
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(true);
        mPtrfListView.setScrollLoadEnabled(false);
        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new PreventIOOBELinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LikeListAdapter(this, mPresenter);
        mAdapter.setMyFeedId(getIntent().getStringExtra("feedId"));
        mRecyclerView.setAdapter(mAdapter);
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Each pull shows the loading dialog. Only refreshLikeListView dismisses it, not
                // complete, so the presenter has to call refreshLikeListView after loads as well
                // as refreshes to clear it.
                showLoadingDialog(true);
                mPresenter.refreshLikeListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                showLoadingDialog(true);
                mPresenter.loadLikeListData();
            }
        });
        showLoadingDialog(true);
        mPresenter.refreshLikeListData();
    }


    @Override
    public void complete(boolean isPullDown) {
        if (isPullDown) {
            mPtrfListView.onPullDownRefreshComplete();
        } else {
            mPtrfListView.onPullUpRefreshComplete();
        }
    }

    @Override
    public void refreshLikeListView(List<FavourResultBean> data) {
        dismissLoadingDialog();
        // Null and empty lists both count as no data. The list is then hidden rather than cleared,
        // so the adapter keeps its last rows.
        boolean hasData = (data != null) && (data.size() > 0);
        if (hasData) {
            mPtrfListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.update(data);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            mPtrfListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(LikeListContract.Presenter presenter) {
        // The pull listeners read this field when they fire, so a presenter set here is the one
        // they call.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
