/*
 * Screen that shows a list of AllowFollowBean entries and leaves loading and saving to a
 * TrendsStatusSetPresenter. After the base title activity builds the header and content,
 * initDataForActivity sets up the RecyclerView, then creates the presenter and initialises it from
 * the launching Intent. The presenter calls back through the contract methods to fill the list,
 * attach item listeners and show or hide the loading dialog. Leaving through either the header
 * back button or the system back key asks the presenter to save.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.trends.R;
import com.syvero.trends.adapter.TrendsStatusSetAdapter;
import com.syvero.trends.bean.AllowFollowBean;
import com.syvero.trends.contract.TrendsStatusSetContract;
import com.syvero.trends.listener.OnTrendsStatusSetListener;
import com.syvero.trends.presenter.TrendsStatusSetPresenter;

import java.util.List;

public class TrendsStatusSetActivity extends BaseTitleActivity implements TrendsStatusSetContract.View {

    private PullToRefreshRecyclerView mPtrfListView;
    private TrendsStatusSetContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private TrendsStatusSetAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The extra 'trends_status_set_type' picks the title: 0, which is also the default when
        // the extra is missing, gives the first title, and any other value gives the second.
        int mType = getIntent().getIntExtra("trends_status_set_type", 0);
        if(mType == 0){
            builder.setTitle(R.string.trends_txt_not_access_other);
        } else {
            builder.setTitle(R.string.trends_txt_not_allow_other_access);
        }
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // This is null-checked because mPresenter is assigned only in initDataForActivity
                // or setPresenter.
                if (mPresenter != null)
                    mPresenter.save();
            }
        });
        // The header is stored in the inherited mHeader as well as returned.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public void onBackPressed() {
        // The save runs after the default back handling has run.
        super.onBackPressed();
        if (mPresenter != null)
            mPresenter.save();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_trends_status_set_view, null);
        mPtrfListView = (PullToRefreshRecyclerView) view.findViewById(R.id.trends_status_set_list);

        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        initList();
        mPresenter = new TrendsStatusSetPresenter(this);
        mPresenter.init(getIntent());
    }

    private void initList() {
        // All pull and scroll loading is off, so the refresh wrapper acts only as a container for
        // its RecyclerView.
        mPtrfListView.setPullLoadEnabled(false);
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);

        mRecyclerView = mPtrfListView.getRefreshableView();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TrendsStatusSetAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateList(List<AllowFollowBean> mDataList, String visitFeedId) {
        // Updates are ignored until initList has created the adapter.
        if (mAdapter != null) {
            mAdapter.setVisitFeedId(visitFeedId);
            mAdapter.updateList(mDataList);
        }
    }

    @Override
    public void updateNickname() {
        // initList installs a LinearLayoutManager subclass, so this check passes for it. Any other
        // manager would make the call a no-op.
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            mPresenter.updateAllNickname(linearManager);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void setListener(OnTrendsStatusSetListener mListener) {
        mAdapter.setListener(mListener);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null)
            mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This replaces whatever presenter initDataForActivity created, so the later assignment wins.
     */
    @Override
    public void setPresenter(TrendsStatusSetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base teardown and is skipped if no presenter was ever
        // set.
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backgrounds are cleared once the base onCreate has run. Each lookup is null-checked, so
        // a layout lacking either id is left unchanged.
        removeOverdraw();
    }

    /**
     * 移除主背景
     */
    private void removeOverdraw() {
        View view = findViewById(com.syvero.content.R.id.main_layout_container);
        if (view != null)
            view.setBackground(null);
        View root = findViewById(com.syvero.content.R.id.root);
        if (root != null)
            root.setBackground(null);
    }

}
