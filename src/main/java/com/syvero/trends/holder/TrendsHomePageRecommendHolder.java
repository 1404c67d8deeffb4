/*
 * Binds one home-page row that shows recommended feeds in a horizontal RecyclerView. The
 * constructor finds the title, arrow and list views and attaches a single
 * RecommendRecyclerAdapter, which every later bind reuses. bindHolder builds the item list from
 * one of two sources, chosen by the global TrendsConfig.mFlagRecommend: the TNPFeed list carried
 * on the bound bean, or the JSON rss content of its trends entry. setVisitFeedId keeps the
 * adapter's feed id in step with the ids passed to this holder.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在trends对外主页 推荐数据展示使用的holder
 */
public class TrendsHomePageRecommendHolder extends TrendsHomePageHolder {

    /**
     * 推荐想对应的datalist
     */
    protected List<TrendsHomePageRecommendContentItem> mList;

    /**
     * 推荐内容展示view
     */
    protected RecyclerView mRecyclerView;

    /**
     * 主页推荐对应的bean实例
     */
    protected TrendsHomePageRecommendContent mContent;

    /**
     * 广播展示处理及绑定类
     */
    protected RecommendRecyclerAdapter mAdapter;

    /**
     * 标题view
     */
    protected TextView mTitleView;

    /**
     * 箭头view
     */
    protected RelativeLayout mArrowDown;

    /**
     * Views and adapter are set up once per holder; bindHolder only swaps the adapter's data, so
     * recycling the row never creates a new adapter.
     */
    public TrendsHomePageRecommendHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener mListener) {
        super(itemView, context, visitFeedId, mListener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);
        LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new RecommendRecyclerAdapter(context, mListener);
        // The adapter gets the visited feed id here and again in setVisitFeedId, so it follows
        // every id handed to this holder.
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int mIndex) {
        // Runs first because the branches below read mBean, not the bean argument.
        super.bindHolder(bean, mIndex);
        // Flag set: the someone-might-know title, a hidden arrow, and items built straight from
        // feeds already on the bean. Otherwise: the recommend-friend title, a visible arrow, and
        // items parsed from JSON.
        if(TrendsConfig.mFlagRecommend){
            mTitleView.setText(AppContextUtils.getAppContext().getResources().getString(R.string.txt_trends_someone_might_know));
            mArrowDown.setVisibility(View.GONE);
            mList = new ArrayList<>();
            List<TNPFeed> mTnpFeedList = mBean.getList();
            for (TNPFeed feed : mTnpFeedList){
                // Each feed becomes one item carrying both the feed and its id, so two feeds give
                // two items in the same order.
                TrendsHomePageRecommendContentItem contentItem = new TrendsHomePageRecommendContentItem();
                contentItem.setFeed(feed);
                contentItem.setFeedId(feed.getFeedId());
                mList.add(contentItem);
            }
        }else{
            mTitleView.setText(AppContextUtils.getAppContext().getResources().getString(R.string.trends_recommend_friend));
            mArrowDown.setVisibility(View.VISIBLE);
            // Cleared first so that a missing bean, a missing trends entry or a failed parse
            // leaves mContent and mList null rather than holding the previous row's data.
            mContent = null;
            if (mBean != null && mBean.getTrends() != null) {
                mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageRecommendContent.class);
            }
            mList = mContent != null ? mContent.getList() : null;
        }
        // An empty or null list empties the adapter, so no previous item's content stays shown.
        mAdapter.update(mList);
    }

    @Override
    public void setVisitFeedId(String feedId) {
        super.setVisitFeedId(feedId);
        mAdapter.setMyFeedId(feedId);
    }
}
