/*
 * Shows one tab's trend items in a pull-to-refresh list and leaves all loading to a NewsPresenter,
 * which calls back into updateList, updateOnlyData and setRefresh. onCreateContentView builds the
 * presenter, wires the list, then calls initData with tabCode, so setTabCode must be called before
 * the view is created. mIsRefreshing is shared by the scroll listener, setRefresh and
 * updateNewThings to decide whether a programmatic refresh may start. A refresh started by
 * updateNewThings consumes every touch on the list until setRefresh(false) installs a pass-through
 * touch listener.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.interact.R;
import com.syvero.interact.adapter.InteractMainAdapter;
import com.syvero.interact.contract.NewsContract;
import com.syvero.interact.presenter.NewsPresenter;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.view.WrapContentLinearLayoutManager;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsContract.View {

    private PullToRefreshRecyclerView mPtrfListView;
    private RecyclerView mRecyclerView;
    private InteractMainAdapter mAdapter;
    private NewsContract.Presenter mPresenter;
    /**
     * Read only once, by initData in onCreateContentView; a later setTabCode has no effect on the
     * loaded data.
     */
    private String tabCode;
    /**
     * Turns true on the first updateList call and is never reset, so isHasData reports whether any
     * list has arrived at all.
     */
    private boolean mIsHasData = false;
    /**
     * True while the list is scrolling or a refresh is running; updateNewThings does nothing while
     * it is set.
     */
    private boolean mIsRefreshing = false;

    public void setTabCode(String tabcode) {
        this.tabCode = tabcode;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder mBuilder = new Header.Builder(getActivity(), contentLayout);
        Header mHeader = mBuilder.build();
        // The header is built because the base class expects one, but it is hidden so only the
        // list shows.
        mHeader.hideHeader();
        return mHeader;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    protected View onCreateContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.interact_fragment_interact_item_view, null);
        mPtrfListView = (PullToRefreshRecyclerView) view.findViewById(R.id.interact_item_view_listview);
        // Must come before setListView, which asks the presenter for getListener when it builds
        // the adapter.
        mPresenter = new NewsPresenter(this);
        setListView();
        // Called after the adapter exists, so data arriving through updateList has somewhere to
        // go.
        mPresenter.initData(tabCode);
        return view;
    }


    private void setListView() {
        // Pull-down and pull-up both load; scroll loading is off, so more items load only on an
        // explicit pull-up.
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(true);
        mPtrfListView.setScrollLoadEnabled(false);

        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //列表右侧滚动条
        mRecyclerView.setVerticalScrollBarEnabled(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new InteractMainAdapter(getActivity(), mPresenter.getListener());
        mRecyclerView.setAdapter(mAdapter);

        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                mPresenter.pullDownList();
                // The pull indicator closes after a fixed 1000 ms whether or not the presenter has
                // finished loading.
                mPtrfListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrfListView != null) {
                            mPtrfListView.onPullDownRefreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
                mPtrfListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrfListView != null) {
                            mPtrfListView.onPullUpRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });
        // Any non-idle scroll state sets mIsRefreshing at once; idle clears it 500 ms later, so
        // updateNewThings called within half a second of a scroll stopping is ignored.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsRefreshing = false;
                        }
                    }, 500);
                } else {
                    mIsRefreshing = true;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showEmtpyView() {
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList) {
        if (!mIsHasData) {
            mIsHasData = true;
        }
        // update receives the whole list and does not append to it.
        mAdapter.update(mDataList);
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> mDataList, boolean mIsDown) {

        if (!mIsHasData) {
            mIsHasData = true;
        }
        mAdapter.update(mDataList);

        // When mIsDown is true the list scrolls back to the top 50 ms after the adapter update, so
        // items added at the head are visible.
        if (mIsDown) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }, 50);
        }
        // The loading dialog is dismissed 500 ms after every update, including updates that never
        // showed it.
        mRecyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissLoadDialog();
            }
        }, 500);

    }

    @Override
    public void setRefresh(final boolean refreshing, boolean isDown) {
        // true sets the flag at once; false waits 100 ms, or 1500 ms when isDown, before clearing
        // it and replacing the touch-blocking listener with one that returns false.
        if (refreshing) {
            mIsRefreshing = refreshing;
        } else {
            // 结束刷新时延迟重置状态并恢复触摸，下拉刷新时等待更久
            int i = 100;
            if (isDown) {
                i = 1500;
            }
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsRefreshing = refreshing;
                    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }, i);
        }
    }

    public boolean isHasData() {
        return mIsHasData;
    }

    @Override
    public void updateOnlyData(List<TrendsHomePageListItem> mDataList) {
        // Sends the list to updateLikeCommentList rather than update; mIsHasData is left
        // unchanged.
        mAdapter.updateLikeCommentList(mDataList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter makes onActivityResult and any pending updateNewThings runnable
        // skip it after destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    //屏蔽触摸并刷新列表
    public void updateNewThings() {
        // Runs only when a presenter exists and no scroll or refresh is under way. It installs a
        // listener that consumes every touch and starts pullDownList 200 ms later. Touch stays
        // blocked until setRefresh(false) runs, so the presenter must call it afterwards.
        if (mPresenter != null && !mIsRefreshing) {
            mIsRefreshing = true;
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mPresenter is read when the runnable runs; onDestroy sets it to null, so the
                    // field is checked before use.
                    if (mPresenter != null) {
                        mPresenter.pullDownList();
                    }
                }
            }, 200);
        }
    }
}
