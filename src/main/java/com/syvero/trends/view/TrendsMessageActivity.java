/*
 * Shows a card's notices as the view half of TrendsMessageContract; the presenter is made from the
 * launching intent. A pull up calls getPullUpList, and the adapter's more row calls getHistoryList
 * after showing the loading dialog. The presenter answers with updateList, which ends the dialog
 * and the pull state before handing the list to the adapter, or with showMoreView, which only
 * redraws. Taps on a notice reach the presenter through the adapter's ClickMoreListener.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.interact.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.adapter.TrendsMessageAdapter;
import com.syvero.trends.contract.TrendsMessageContract;
import com.syvero.trends.presenter.TrendsMessagePresenter;

import java.util.List;

/**
 * The notices of a card: who liked or commented on its posts. Extras: "feedId" (the card),
 * "message_type" ("121" trends, "157" coworkers) and "count" (its unread notices).
 */
public class TrendsMessageActivity extends BaseTitleActivity implements TrendsMessageContract.View,
        TrendsMessageAdapter.ClickMoreListener {

    private TrendsMessageContract.Presenter mPresenter;
    private PullToRefreshRecyclerView mPtrfListView;
    private TrendsMessageAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.trends_message_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header is kept in the base class's mHeader as well as returned.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.trends_message_list, null);
        mPresenter = new TrendsMessagePresenter(this, getIntent());
        mPtrfListView = (PullToRefreshRecyclerView) view.findViewById(R.id.trends_message_list);
        // Pull down is off, so the empty onPullDownToRefresh never runs; the list loads only
        // through pull up, the more row and the first call below.
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setScrollLoadEnabled(false);
        RecyclerView recyclerView = mPtrfListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TrendsMessageAdapter(this, this);
        // The adapter is given the reader's card from the "feedId" extra.
        mAdapter.setVisitFeedId(getIntent().getStringExtra("feedId"));
        recyclerView.setAdapter(mAdapter);
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
            }
        });
        // The first page loads through the same getPullUpList as a pull up, and updateList closes
        // this dialog.
        showLoadingDialog(true);
        mPresenter.getPullUpList();
        return view;
    }

    @Override
    public void updateList(List<TrendsMessageUnreadListItem> list, String cursor) {
        // Every reply closes the dialog and the pull state first, whichever one started the load.
        dismissLoadingDialog();
        mPtrfListView.onPullUpRefreshComplete();
        mAdapter.update(list);
    }

    @Override
    public void showMoreView() {
        // Redraws the adapter's current data; no new list arrives here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.showTextViewPrompt(tip);
    }

    @Override
    public void clickMore() {
        // Only updateList closes this dialog; showMoreView does not.
        showLoadingDialog(true);
        mPresenter.getHistoryList();
    }

    /**
     * Notice taps pass unchanged to the presenter, which decides where they lead.
     */
    @Override
    public void toRichDetail(TrendsMessageUnreadListItem bean) {
        mPresenter.toRichDetail(bean);
    }

    @Override
    public void openLinkBody(TrendsMessageUnreadListItem bean) {
        mPresenter.openLinkBody(bean);
    }

    @Override
    public void setPresenter(TrendsMessageContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
