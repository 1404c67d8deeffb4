/*
 * A LinearLayout holding one pull-to-refresh list of interest groups, set up for pull-up loading
 * only. showData creates the adapter on first use and refreshes it on later calls.
 * onRefreshComplete ends a load, and clear drops the references to the list, the adapter and the
 * context.
 */
package com.syvero.interestgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.interestgroup.R;
import com.syvero.interestgroup.adapter.InterestGroupAdapter;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.router.provider.group.TNPInterestGroupInfo;

import java.util.List;

/**
 * 兴趣群列表视图（下拉刷新ListView）
 */
public class InterestGroupView extends LinearLayout {

    private PullToRefreshListView mPrlvGroup;
    private ListView mListview;
    private InterestGroupAdapter mAdapter;
    /**
     * Passed to InterestGroupAdapter as its display type; it is always 0 here.
     */
    private final int TYPE_RECOMMEND = 0;

    private Context mContext;
    public InterestGroupView(Context context){
        this (context,null);
    }

    public InterestGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this view as root, so the layout's children attach here and findViewById
        // searches them.
        View mView =View.inflate(context, R.layout.fragment_interest_group, this);
        mPrlvGroup =  (PullToRefreshListView) mView.findViewById(R.id.social_recomend_group_listview);
        mPrlvGroup.setPullLoadEnabled(true);//上拉加载
        mPrlvGroup.setPullRefreshEnabled(false);//下拉刷新
        mPrlvGroup.setScrollLoadEnabled(false);//滑动到底部自动加载更多
        mListview = mPrlvGroup.getRefreshableView();
        // Turns off the over-scroll glow and the list's own row dividers.
        mListview.setOverScrollMode(OVER_SCROLL_NEVER);
        mListview.setDivider(null);
    }


    public void showData(List<TNPInterestGroupInfo> appBeans) {
        // The first call creates and attaches the adapter with this list. Later calls hand the new
        // list to refreshData and keep the existing adapter.
        if (mAdapter == null) {
            mAdapter = new InterestGroupAdapter(mContext, appBeans, TYPE_RECOMMEND);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.refreshData(appBeans);
        }
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        // Ends both pull directions, whichever is running. After clear has nulled the list view,
        // this does nothing.
        if (mPrlvGroup != null) {
            mPrlvGroup.onPullUpRefreshComplete();
            mPrlvGroup.onPullDownRefreshComplete();
        }
    }

    /**
     * 获取数据集合
     *
     * @return 适配器中的数据，无适配器时为null
     */
    public List<TNPInterestGroupInfo> getData() {
        return mAdapter != null ? mAdapter.getData() : null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        mListview.setOnItemClickListener (listener);
    }
    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<ListView> listener){
        mPrlvGroup.setOnRefreshListener (listener);
    }

    /**
     * After clear, getData returns null and onRefreshComplete is a no-op.
     */
    public void clear() {
        mPrlvGroup = null;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        mContext = null;
    }
}
