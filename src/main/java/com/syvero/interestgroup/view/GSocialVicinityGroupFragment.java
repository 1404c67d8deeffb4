/*
 * Shows nearby interest groups in a list that only loads by pulling up, backed by
 * InterestGroupVicinityPresenter and InterestGroupAdapter. onCreateContentView builds the
 * presenter, list and adapter and asks for the first load. Results come in through the view
 * contract's findDataResultOk, which refreshes the adapter and fades an empty-state view in or
 * out. The empty-state picture and text depend on whether the network is available at that moment.
 */
package com.syvero.interestgroup.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.adapter.InterestGroupAdapter;
import com.syvero.interestgroup.contract.InterestGroupVicinityContract;
import com.syvero.interestgroup.presenter.InterestGroupVicinityPresenter;
import com.syvero.interestgroup.util.LViewVisibilityController;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近圈子fragment
 */
public class GSocialVicinityGroupFragment extends BaseFragment implements InterestGroupVicinityContract.View {

    private PullToRefreshListView mPtrfListView;
    private InterestGroupAdapter mAdapter;
    private InterestGroupVicinityContract.Presenter mPresenter;
    private View mNotDataView;
    /**
     * Passed to InterestGroupAdapter so its rows are built for the nearby-groups page.
     */
    private final int TYPE_VICINITY = 1;//附近圈子页面类型

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Hides the header container and returns no Header, so this fragment has no title bar.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // Created first because the refresh and item-click listeners and the closing
        // onRefreshComplete call all use mPresenter.
        mPresenter = new InterestGroupVicinityPresenter(this);
        View rootView = View.inflate(getContext(), R.layout.fragment_ig_social_vicinity_group, null);
        mNotDataView = rootView.findViewById(R.id.notDataView);
        mPtrfListView = (PullToRefreshListView) rootView.findViewById(R.id.social_vicinity_group_listview);
        mPtrfListView.setPullLoadEnabled(true);
        // With pull-down refresh off and scroll loading off, new pages come only from a pull-up
        // gesture.
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);
        ListView listview = mPtrfListView.getRefreshableView();
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listview.setDivider(null);
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPtrfListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for more data, then ends the pull-up state at once without waiting for the
                // result.
                mPresenter.onLoadComplete();
                mPtrfListView.onPullUpRefreshComplete();
            }
        });
        // 初始化adapter
        mAdapter = new InterestGroupAdapter(getActivity(), new ArrayList<TNPInterestGroupInfo>(),TYPE_VICINITY);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClick(position);
            }
        });
        mPresenter.onRefreshComplete();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    @Override
    public void findDataResultOk(List<TNPInterestGroupInfo> feeds, int next) {
        // A null or empty result leaves the current rows in place, so an empty later page does not
        // clear the list; next is not used.
        if (feeds != null && feeds.size() > 0) {
            mAdapter.refreshData(feeds);
        }
        // 没有数据提示
        if (mAdapter.getCount() == 0) {
            // Decided by the adapter's count, not by this call's result, so the hint shows only
            // while the adapter holds no rows.
            showNotDataView();
        } else {
            hideNotDataView();
        }
    }

    private void showNotDataView() {
        ImageView iv = (ImageView) mNotDataView.findViewById(R.id.errorImage);
        TextView tv = (TextView) mNotDataView.findViewById(R.id.errorText);
        // Checked when the hint is shown: with a network the empty-nearby picture and text appear,
        // otherwise the no-network ones.
        if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            iv.setImageResource(R.drawable.icon_empty_vicinity);
            tv.setText(R.string.social_vicinity_not_data_hi);
        } else {
            iv.setImageResource(R.drawable.icon_empty_non_net);
            tv.setText(R.string.socia_vicinity_net_error);
        }
        // 显示无数据提示
        LViewVisibilityController.setVisibility(mNotDataView, View.VISIBLE, 100);
    }

    private void hideNotDataView() {
        // Fades out over 100 ms and ends GONE; nothing happens if the view is already GONE.
        LViewVisibilityController.setVisibility(mNotDataView, View.GONE, 100);
    }

    @Override
    public void setPresenter(InterestGroupVicinityContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView, so later list callbacks go to the
        // new one.
        mPresenter = presenter;
    }
}
