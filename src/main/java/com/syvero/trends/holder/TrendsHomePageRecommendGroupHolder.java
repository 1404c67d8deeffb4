/*
 * Shows a horizontal list of recommended groups with a title and a down arrow. Binding parses the
 * row's RSS content JSON, fetches feeds for the items' feed ids through FeedModuleRouter off the
 * main thread, gives each matching item its feed, drops items with no feed, and passes the rest to
 * RecommendRecyclerAdapter. The constructor also subscribes to RxBus intents with the action
 * "refresh_group_frame_date", and the adapter redraws when one names a feed id in the current
 * list. mList is shared by binding, the fetch callback and the bus handler.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.RecommendRecyclerAdapter;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageRecommendContentItem;
import com.syvero.trends.bean.TrendsHomePageRecommendGroupContent;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.FeedModuleRouter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsHomePageRecommendGroupHolder extends TrendsHomePageHolder {

    protected RecyclerView mRecyclerView;
    protected TextView mTitleView;
    protected RelativeLayout mArrowDown;
    protected TrendsHomePageRecommendGroupContent mContent;
    protected List<TrendsHomePageRecommendContentItem> mList;
    /**
     * Holds the bus subscription made in registerReceiver.
     */
    protected CompositeSubscription mSubscription = new CompositeSubscription();
    protected RecommendRecyclerAdapter mAdapter;

    public TrendsHomePageRecommendGroupHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView,context, visitFeedId,listener);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.trends_item_recommend_view);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_recommend_title);
        mArrowDown = (RelativeLayout) itemView.findViewById(R.id.trends_recommend_arrow_down);

        LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new RecommendRecyclerAdapter(context, listener);
        mAdapter.setMyFeedId(visitFeedId);
        mRecyclerView.setAdapter(mAdapter);
        // The subscription is made once per holder at construction, not per bind, so it stays
        // active across rebinds.
        registerReceiver();
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean,position);

        // If the bean or its trends is null, mContent keeps the previous bean's value. On the
        // first bind it may be null, and then no list is shown.
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageRecommendGroupContent.class);
        }

        mList = mContent != null ? mContent.getGroupList() : null;
        if (mList != null && mList.size() > 0) {
            // The title is read through the application context's resources rather than mContext.
            mTitleView.setText(AppContextUtils.getAppContext().getResources().getString(R.string.trends_recommend_group));
            // The arrow is shown only for a non-empty list; otherwise its visibility stays as the
            // layout or an earlier bind left it.
            mArrowDown.setVisibility(View.VISIBLE);
            List<String> feedids = new ArrayList<>();
            for(TrendsHomePageRecommendContentItem item : mList){
                if(item != null){
                    feedids.add(item.getFeedId());
                }
            }
            if(feedids != null && feedids.size() > 0){
                // A later bind that puts another list object in mList makes this captured
                // reference differ, and the response is then ignored.
                final List<TrendsHomePageRecommendContentItem> boundList = mList;
                getFeedByFeedId(feedids, new ModelListener<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(List<TNPFeed> result) {
                        // A null or empty result changes nothing and leaves the adapter as it was.
                        if(result != null && result.size() > 0 && boundList == mList){
                            for (int i = 0; i < result.size(); i++) {
                                // For results [f2, f9] and items [A with id f2, B with id x], A
                                // gets feed f2 and B keeps none, so B is removed below; items with
                                // an empty id never match.
                                for (int j = 0; j < mList.size(); j++) {
                                    String feedid = mList.get(j) != null ? mList.get(j).getFeedId() : null;
                                    if(!TextUtils.isEmpty(feedid) && feedid.equals(result.get(i).getFeedId())){
                                        mList.get(j).setFeed(result.get(i));
                                    }
                                }
                            }
                            // indices are stored in descending order so removal keeps the rest valid
                            List<Integer> pos = new ArrayList<>();
                            // Indices are stored in descending order: items [A, null, C] give pos
                            // [1].
                            for (int i = 0; i < mList.size(); i++) {
                                if(mList.get(i) == null || mList.get(i).getFeed() == null){
                                    pos.add(0, i) ;
                                }
                            }
                            if(pos.size() > 0){
                                for(Integer i : pos){
                                    // intValue() selects remove(int index); an Integer argument
                                    // would call remove(Object) and search for an equal element
                                    // instead.
                                    mList.remove(i.intValue());
                                }
                            }
                            // If every item was dropped, the adapter keeps its previous contents.
                            if(mList != null && mList.size() >0){
                                mAdapter.update(mList,true);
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
     * Runs the router's lookup on the io scheduler and passes each emitted list to
     * listener.onSuccess on the main thread; completion and errors end without a callback.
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

    @Override
    public void setVisitFeedId(String visitFeedId) {
        super.setVisitFeedId(visitFeedId);
        // The adapter is updated too, so it uses the new visit feed id from now on.
        mAdapter.setMyFeedId(visitFeedId);
    }

    public void registerReceiver(){
        Subscription remarkSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null intents and those with any other action are rejected;
                        // TextUtils.equals also handles a null action.
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // A missing or empty "beVisitFeedId" extra matches no item, so nothing is
                        // redrawn.
                        String beVisitFeedId = intent.getStringExtra("beVisitFeedId");
                        if(mList != null){
                            for(int i = 0; i < mList.size(); i++){
                                if(!TextUtils.isEmpty(beVisitFeedId) && mList.get(i) != null
                                        && beVisitFeedId.equals(mList.get(i).getFeedId())){
                                    // One notifyDataSetChanged redraws the whole list, so the loop
                                    // stops at the first match; for item ids [a, b, b] and extra b
                                    // it runs once.
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
        mSubscription.add(remarkSubscription);
    }

}
