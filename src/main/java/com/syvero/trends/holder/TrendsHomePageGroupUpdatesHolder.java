/*
 * Shows a horizontal list of update entries for groups inside one trends row. bindHolder parses
 * the row's RSS content JSON and collects its items' feed ids. It then asks FeedModuleRouter for
 * the matching feeds on the io scheduler and gets them back on the main thread. When the feeds
 * arrive, each item whose id matches gets its feed, and items that are null or still have no feed
 * are removed. The rest go to GroupUpdatesAdapter. mList is shared between binding and the async
 * callback, and a response is dropped when a later bind has replaced mList with another list
 * object.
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
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.GroupUpdatesAdapter;
import com.syvero.trends.bean.TrendsHomePageGroupUpdatesContent;
import com.syvero.trends.bean.TrendsHomePageGroupUpdatesItem;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *自己所在群的更新
 */

public class TrendsHomePageGroupUpdatesHolder extends TrendsHomePageHolder {
    private RecyclerView mRecyclerView;
    private TextView mTitleView;
    private RelativeLayout mArrowDown;
    protected TrendsHomePageGroupUpdatesContent mContent;
    private List<TrendsHomePageGroupUpdatesItem> mList;
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    private GroupUpdatesAdapter mAdapter;

    public TrendsHomePageGroupUpdatesHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView,context,visitFeedId, listener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_group_updates_recyclerview);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_item_group_updates_title);

        LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new GroupUpdatesAdapter(context, listener);
        // The adapter gets the visit feed id only here.
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean,position);

        // If the bean or its trends is null, mContent keeps the value parsed for the previous bean
        // this holder showed. On the first bind mContent may be null, and then no list is shown.
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageGroupUpdatesContent.class);
        }

        mList = mContent != null ? mContent.getList() : null;
        if (mList != null && mList.size() > 0) {
            // Ids are added as the items return them, even when empty or null; only null items are
            // left out.
            List<String> feedids = new ArrayList<>();
            for(TrendsHomePageGroupUpdatesItem item : mList){
                // Null items are skipped here, and the loops below skip or drop them too.
                if(item != null){
                    feedids.add(item.getFeedId());
                }
            }
            if(feedids != null && feedids.size() > 0){
                // The callback compares this captured reference with mList to spot a later bind
                // that put another list object in mList, and then ignores the stale response.
                final List<TrendsHomePageGroupUpdatesItem> list = mList;
                getFeedByFeedId(feedids, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> result) {
                        if (list != mList) {
                            return;
                        }
                        if(result != null && result.size() > 0){
                            // Every returned feed is checked against every item, so an item with
                            // an empty id never matches, and two items with the same id both get
                            // that feed.
                            for (int i = 0; i < result.size(); i++) {
                                for (int j = 0; j < mList.size(); j++) {
                                    String feedid = mList.get(j) != null ? mList.get(j).getFeedId() : null;
                                    if(!TextUtils.isEmpty(feedid) && feedid.equals(result.get(i).getFeedId())){
                                        mList.get(j).setFeed(result.get(i));
                                    }
                                }
                            }
                            // indices are stored in descending order so removal keeps the rest valid
                            List<Integer> pos = new ArrayList<>();
                            // For items [A, null, C without a feed, D], pos becomes [2, 1];
                            // removing index 2 and then index 1 leaves [A, D].
                            for (int i = 0; i < mList.size(); i++) {
                               if(mList.get(i) == null || mList.get(i).getFeed() == null){
                                   pos.add(0, i) ;
                               }
                            }
                            if(pos.size() > 0){
                                for(Integer i : pos){
                                    // intValue() selects remove(int index); passing the Integer
                                    // itself would call remove(Object) and look for an equal
                                    // element instead.
                                    mList.remove(i.intValue());
                                }
                            }
                            // If every item was dropped, the adapter keeps whatever it showed
                            // before.
                            if(mList != null && mList.size() >0){
                                mAdapter.update(mList);
                            }

                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {

                    }
                });
            }
        }

    }

    /**
     * Only the base field changes here; the adapter keeps the feed id it was given in the
     * constructor.
     */
    @Override
    public void setVisitFeedId(String visitFeedId) {
        super.setVisitFeedId(visitFeedId);
    }

    /**
     * Runs the router's feed lookup on the io scheduler and passes each emitted list to
     * listener.onSuccess on the main thread; completion and errors end the stream without calling
     * the listener.
     */
    private void getFeedByFeedId(List<String> feedIds, final ModelListener<List<TNPFeed>> listener){
        FeedModuleRouter router = new FeedModuleRouter();
        router.obtainFeedList(feedIds).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<TNPFeed>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<TNPFeed> feeds) {
                        listener.onSuccess(feeds);
                    }
                });

    }
}
