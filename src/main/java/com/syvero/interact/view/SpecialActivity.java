/*
 * Shows one special's list, built through a SpecialPresenter that is created before super.onCreate
 * because the content view's adapter needs the presenter's listener. The activity only forwards
 * user actions to the presenter (share, pull down to refresh, pull up for more) and applies what
 * the presenter reports back: new list data, the end of a refresh, loading dialogs and the deleted
 * state. The presenter is released in onDestroy before the activity itself is torn down.
 */
package com.syvero.interact.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.interact.R;
import com.syvero.interact.adapter.InteractMainAdapter;
import com.syvero.interact.config.InteractConfig;
import com.syvero.interact.contract.SpecialContract;
import com.syvero.interact.presenter.SpecialPresenter;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 专题: one special's banner, sub categories and news.
 */
public class SpecialActivity extends BaseTitleActivity implements SpecialContract.View {

    private SpecialContract.Presenter presenter;
    private PullToRefreshRecyclerView ptrListView;
    private RecyclerView recyclerView;
    private InteractMainAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(R.string.interact_special_title);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        builder.setNormalIcon(R.drawable.icon_interact_titlebar_share, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Shares the special whose id came in the intent's SPECIALID extra, tagged with
                // the special tab code.
                presenter.share(v, getIntent().getStringExtra(InteractConfig.SPECIALID), InteractConfig.TABCODE_SPECIAL);
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter takes the presenter's listener, so the presenter comes first.
        presenter = new SpecialPresenter(this);
        super.onCreate(savedInstanceState);
        // Loading starts only after super.onCreate, once the list and its adapter exist to receive
        // the data.
        presenter.initData(getIntent());
    }

    @Override
    public View onCreateContentView() {
        ptrListView = (PullToRefreshRecyclerView) View.inflate(this, R.layout.interact_activity_special, null);
        // Pull down refreshes and pull up loads more; automatic loading at the end of the scroll
        // is off, so more data comes only on an explicit pull.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setPullRefreshEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        recyclerView = ptrListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The presenter's listener handles the row clicks, which is why the presenter must exist
        // before this method runs.
        adapter = new InteractMainAdapter(this, presenter.getListener());
        recyclerView.setAdapter(adapter);
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.pullDownList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.getPullUpList();
            }
        });
        return ptrListView;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity, so its callbacks stop before the views
        // are gone.
        presenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void updateList(List<TrendsHomePageListItem> list, boolean isPullDown) {
        // The adapter gets the whole list; after a pull-down the view jumps to the top so the
        // newest items are visible.
        adapter.update(list);
        if (isPullDown) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void complete(boolean isAll) {
        // Both refresh indicators are stopped whichever pull started the load, and pulling up
        // stays available only while isAll is false.
        ptrListView.onPullDownRefreshComplete();
        ptrListView.onPullUpRefreshComplete();
        ptrListView.setHasMoreData(!isAll);
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * The special is gone: the list gives way to the empty view.
     */
    @Override
    public void showDeleteView(String feedId) {
        // The feedId argument is not used here; every deleted special shows the same empty view.
        showNoDataView(R.drawable.icon_mycircle_default_img, "interact_special_deleted", 120, 120);
    }

    @Override
    public void dialogShow() {
        showLoadingDialog(true);
    }

    @Override
    public void dialogHide() {
        dismissLoadingDialog();
    }

    @Override
    public void setPresenter(SpecialContract.Presenter presenter) {
        // Replaces the presenter made in onCreate, while the adapter keeps the listener it got at
        // creation.
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
