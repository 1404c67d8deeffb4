package com.syvero.trends.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.app.TabFragment;
import com.syvero.content.feed.FeedPresenter;
import com.syvero.content.feed.FeedProvider;
import com.syvero.content.feed.FeedResponder;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.model.IMMessageLogic;
import com.syvero.trends.module.event.TabClickEvent;
import com.syvero.trends.module.home.TrendsHomeFragment;
import com.syvero.trends.module.mate.TrendsMateFragment;
import com.syvero.trends.util.TrendsFeedUtil;
import com.syvero.trends.util.TrendsUtils;
import com.syvero.trends.view.InformationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The trends home: the cards of the user are fetched, the card last read as (or the first) is
 * the visitant, and the tabs are the trends feed, the coworker feed (for an employee card, where
 * the coworker circle is on) and the information topics (where on; the tab leaves when it has
 * no topic).
 */
public class TrendsTabFragment extends TabFragment implements FeedProvider, FeedResponder {

    private FeedPresenter mFeedPresenter;
    private FeedSupplier mSupplier;
    private final List<TrendsTabProvider> mTabs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedPresenter = new FeedPresenter(this);
        mFeedPresenter.fetchAllUsers();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter(IMMessageLogic.ACTION_TRENDS_MESSAGE));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnread();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /** The notices changed: the tabs ask for their unread counts again. */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnread();
        }
    };

    /** Each shown tab asks for its unread notices (the feed shows them in its head item). */
    private void updateUnread() {
        if (mSupplier != null && isAdded()) {
            getChildFragmentManager().executePendingTransactions();
            mTabAdapter.updateUnReadNumber();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trends_tab_fragment, container, false);
    }

    @Override
    protected TabAdapter createTabAdapter() {
        return new TrendsTabAdapter();
    }

    @Override
    public FeedSupplier getSupplier() {
        return mSupplier;
    }

    @Override
    public void onFeedsFetched(FeedSupplier feedSupplier) {
        mSupplier = feedSupplier;
        mTabs.clear();
        mTabs.add(new TrendsHomeFragment());
        String visitant = feedSupplier.currentVisitant();
        if (TrendsUtils.hasWorkmate() && Boolean.TRUE.equals(TrendsFeedUtil.isEmployCard(visitant))) {
            mTabs.add(new TrendsMateFragment());
        }
        if (TrendsUtils.hasInformation()) {
            mTabs.add(new InformationFragment());
        }
        mTabAdapter.notifyDataSetChanged();
        updateUnread();
    }

    @Override
    public void onFeedChanged(TNPFeed feed) {
        // the tabs reload themselves on the feed change event
    }

    @Override
    public void onDeleteFeed(TNPFeed feed) {
        mFeedPresenter.changeFeed(feed);
    }

    /** The information tab had no topic: it leaves. */
    public void removeInfomation() {
        for (TrendsTabProvider tab : mTabs) {
            if (tab instanceof InformationFragment) {
                removeLastTab(tab);
                return;
            }
        }
    }

    private class TrendsTabAdapter extends TabAdapter {

        @Override
        public void setFeedId(String feedId) {
            TNPFeed feed = mSupplier != null ? mSupplier.getFeed(feedId) : null;
            if (feed != null) {
                mFeedPresenter.changeFeed(feed);
            }
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getFragment(int position) {
            return mTabs.get(position).getFragment(null);
        }

        @Override
        public View createTabView(ViewGroup parent, int position) {
            return mTabs.get(position).createTabView(parent, position);
        }

        @Override
        public void onTabChanged(View tab, int position) {
            mTabs.get(position).onTabChanged(tab, position);
        }

        @Override
        public void onNotifyUnReaderNumber(View tab, int position) {
            mTabs.get(position).onNotifyUnReaderNumber(tab, position);
        }

        @Override
        public void onTabSelected(int position, boolean reselect, View tab) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (i != position) {
                    notifyTabChanged(i);
                }
            }
            mTabs.get(position).onTabSelected(position, false);
            if (reselect) {
                com.syvero.content.event.EventDispatcher.post(new TabClickEvent(TabClickEvent.TAB_DOUBLE_CLICK));
            }
        }

        @Override
        public void addTab(TrendsTabProvider trendsTabProvider) {
            mTabs.add(trendsTabProvider);
        }

        @Override
        public void removeTab(TrendsTabProvider trendsTabProvider) {
            mTabs.remove(trendsTabProvider);
        }

        @Override
        public void cleanTab() {
            mTabs.clear();
            notifyDataSetChanged();
        }

        @Override
        public void updateUnReadNumber() {
            for (int i = 0; i < mTabs.size(); i++) {
                notifyUnNumber(i);
            }
        }
    }
}
