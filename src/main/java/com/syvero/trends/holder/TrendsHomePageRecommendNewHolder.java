/*
 * Binds a home-page row of recommended feeds whose items arrive as feed ids only. bindHolder
 * parses the JSON rss content of the bound trends entry into items, shows the recommend-friend
 * title, and asks FeedModuleRouter for the full feeds of those ids off the main thread. When the
 * result comes back on the main thread, each feed is attached to the item with the same id, items
 * still lacking a feed are dropped, and the adapter is filled. mList is shared between the bind
 * and that callback, so a response meant for an earlier bind is discarded.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContent;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrendsHomePageRecommendNewHolder extends TrendsHomePageHolder {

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

    public TrendsHomePageRecommendNewHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener mListener) {
        super(itemView, context, visitFeedId, mListener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);
        LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new RecommendRecyclerAdapter(context, mListener);
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int mIndex) {
        super.bindHolder(bean, mIndex);
        // Reset so that a missing bean, a missing trends entry or a failed parse ends as a null
        // list, and the else branch then empties the adapter.
        mContent = null;
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageRecommendContent.class);
        }
        mList = mContent != null ? mContent.getList() : null;
        // Captures this bind's list so the async callback can tell whether the holder has since
        // been rebound.
        final List<TrendsHomePageRecommendContentItem> boundList = mList;
        if (mList != null && mList.size() > 0) {
                mTitleView.setText(AppContextUtils.getAppContext().getResources().getString(R.string.trends_recommend_friend));
                mArrowDown.setVisibility(View.VISIBLE);
                // Null items are skipped, so the id list can be shorter than mList; the request
                // runs only when there is at least one id.
                List<String> feedids = new ArrayList<>();
                for (TrendsHomePageRecommendContentItem item : mList) {
                    if (item != null) {
                        feedids.add(item.getFeedId());
                    }
                }
                if(feedids != null && feedids.size() > 0){
                    // Until the response arrives, the adapter keeps whatever it showed before; it
                    // is not cleared here.
                    getFeedByFeedId(feedids, new ModelListener<List<TNPFeed>>() {
                        @Override
                        public void onSuccess(List<TNPFeed> list) {
                            // A later bindHolder replaces mList, so a reference mismatch means
                            // this response belongs to an earlier row and is ignored.
                            if(boundList != mList){
                                return;
                            }
                            if(list != null && list.size() > 0){
                                // Every returned feed is compared with every item, so an id that
                                // appears in several items gives the same feed to each; items
                                // whose id is empty never receive a feed.
                                for(int i = 0; i < list.size(); i++){
                                    for(int j = 0; j < mList.size(); j ++){
                                        if(mList.get(j) == null){
                                            continue;
                                        }
                                        String feedid = mList.get(j).getFeedId();
                                        if(!TextUtils.isEmpty(feedid) && feedid.equals(list.get(i).getFeedId())){
                                            mList.get(j).setFeed(list.get(i));
                                        }
                                    }
                                }
                                // 倒序记录没有对应feed的位置，按从后往前的顺序删除
                                List<Integer> indexs = new ArrayList<>();
                                for(int i = 0; i < mList.size(); i++){
                                    if(mList.get(i) == null || mList.get(i).getFeed() == null){
                                        // Example: if items 1 and 3 lack a feed, indexs becomes
                                        // [3, 1]; removing 3 first leaves index 1 still pointing
                                        // at the right item.
                                        indexs.add(0,i);
                                    }
                                }
                                if(indexs.size() > 0){
                                    for (Integer i : indexs){
                                        // intValue() selects remove(int), which removes by
                                        // position; passing the Integer would call remove(Object)
                                        // instead.
                                        mList.remove(i.intValue());
                                    }
                                }
                                // The adapter changes only when at least one item kept a feed; an
                                // empty or unusable response leaves it as it was.
                                if(mList != null && mList.size() > 0){
                                    mAdapter.update(mList);
                                }

                            }
                        }

                        @Override
                        public void onFail(int i, String s) {

                        }
                    });
                }
        } else {
            // Without a list the adapter is emptied, so no previous item's content stays shown.
            mAdapter.update(null);
        }
    }

    /**
     * Runs obtainFeedList on the io scheduler and delivers results on the main thread, so the
     * listener may touch views and mList. Only onNext reaches the listener; errors and completion
     * do nothing, so onFail is never called from here.
     */
    private void getFeedByFeedId(List<String> feedids, final ModelListener<List<TNPFeed>> listener){
        new FeedModuleRouter().obtainFeedList(feedids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TNPFeed>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<TNPFeed> tnpFeeds) {
                listener.onSuccess(tnpFeeds);
            }
        });
    }

    @Override
    public void setVisitFeedId(String feedId) {
        super.setVisitFeedId(feedId);
        mAdapter.setMyFeedId(feedId);
    }
}
