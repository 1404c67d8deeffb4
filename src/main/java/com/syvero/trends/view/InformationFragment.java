/*
 * Shows a pageable list of information topics for one feed and also supplies the tab header that a
 * parent tab container shows for it. onCreateView takes the feed id from the parent's FeedSupplier
 * when the parent is a FeedProvider. initView then builds the list, creates the presenter and asks
 * it for the first page. The presenter answers through the View callbacks: refreshInformationView
 * replaces the list or, on an empty result, asks a parent TrendsTabFragment to drop this tab;
 * loadMoreInfo appends; complete ends the pull gesture. mFeedId is the shared key for every reload
 * and every click to another screen.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.app.AppFragment;
import com.syvero.content.detail.bean.ContentDetailAssistBean;
import com.syvero.content.feed.FeedProvider;
import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.content.view.PreventIOOBELinearLayoutManager;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.trends.R;
import com.syvero.trends.adapter.InformationAdapter;
import com.syvero.trends.bean.InformationTopicBean;
import com.syvero.trends.contract.InformationContract;
import com.syvero.trends.detail.TrendsContentDetailAssist;
import com.syvero.trends.listener.OnInformationItemListener;
import com.syvero.trends.module.TrendsTabFragment;
import com.syvero.trends.module.TrendsTabProvider;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.presenter.InformationPresenter;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class InformationFragment extends AppFragment implements TrendsTabProvider, InformationContract.View,
        OnInformationItemListener {
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    protected InformationAdapter mAdapter;
    protected InformationContract.Presenter mPresenter;
    private View mTrendsTabLine;
    private TextView mTrendsTabText;
    protected CompositeSubscription mSubscription;
    /**
     * Last page number requested, starting at 1; only the pull-down path resets it, so the first
     * pull-up asks for page 2. Refreshes started by setFeedId, onResume or initView leave it as it
     * is.
     */
    private int mPageBeginIndex = 1;
    private static final int DEFAULT_PAGE_BEGIN_INDEX = 1;
    private static final int DEFAULT_PIC_INDEX = -1;
    /**
     * Feed whose topics are shown; stays null until setFeedId sets it or onCreateView reads it
     * from the parent's supplier.
     */
    private String mFeedId;
    private FeedSupplier mFeedSupplier;

    /**
     * Null and an id equal to the current one are ignored, so repeated calls with the same feed do
     * not reload. Before initView creates the presenter the id is only stored, and onCreateView
     * overwrites it when the parent supplies a FeedSupplier.
     */
    public void setFeedId(String feedId) {
        if (feedId != null) {
            if (!feedId.equals(mFeedId)) {
                mFeedId = feedId;
                if (mPresenter != null) {
                    mPresenter.refreshInformationData(mFeedId);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof FeedProvider) {
            //获取FeedId
            mFeedSupplier = ((FeedProvider) fragment).getSupplier();
        }
        if (mFeedSupplier != null) {
            mFeedId = mFeedSupplier.currentVisitant();
        }
        View view = inflater.inflate(R.layout.fragment_trends_information, null);
        initView(view);
        return view;
    }

    @Override
    public void onTopicClick(String topicId) {
        TrendsAssist.openTopicArticleListActivity(getActivity(), mFeedId, topicId);
    }

    @Override
    public void onContentClick(String contentId, int visitType, int requestCode) {
        // The detail request carries the current feed id and the content id, with an empty second
        // field, DEFAULT_PIC_INDEX and 0; requestCode is handed on unchanged.
        TrendsContentDetailAssist.openInformationDetailActivity(getActivity(), new ContentDetailAssistBean(mFeedId
                , "", contentId, DEFAULT_PIC_INDEX, 0), requestCode);
    }

    @Override
    public void complete(boolean isPullDown) {
        if (mRefreshLoadLayout != null) {
            if (isPullDown) {
                mRefreshLoadLayout.finishRefresh();
            } else {
                mRefreshLoadLayout.finishLoad(true);
            }
            // Both pull directions are re-enabled after every finished gesture. A
            // setPullDownEnable(false) or setPullUpEnable(false) made before complete is therefore
            // overridden; to keep one disabled, it has to be set after complete.
            mRefreshLoadLayout.setIsEnablePtr(true);
            mRefreshLoadLayout.setIsEnablePtlOrPtll(true);
        }
    }

    @Override
    public void setPullDownEnable(boolean enabled) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtr(enabled);
        }
    }

    @Override
    public void setPullUpEnable(boolean enabled) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(enabled);
        }
    }

    @Override
    public void refreshInformationView(List<InformationTopicBean> data) {
        // A null or empty first page, or a missing adapter, does not clear the list. The tab is
        // removed from a TrendsTabFragment parent instead, and with any other parent nothing
        // happens.
        if (mAdapter != null && data != null && data.size() != 0) {
            mAdapter.update(data);
        } else {
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment instanceof TrendsTabFragment) {
                TrendsTabFragment tabFragment = (TrendsTabFragment) fragment;
                tabFragment.removeInfomation();
            }
        }
    }

    @Override
    public void loadMoreInfo(List<InformationTopicBean> info) {
        // Null or empty pages are dropped, yet mPageBeginIndex was already advanced for that page.
        if (mAdapter != null && info != null && info.size() != 0) {
            mAdapter.loadMoreData(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            if (InformationPresenter.IS_CLICK_SUB_OR_CANCER_SUB) {
                mPresenter.refreshInformationData(mFeedId);
            }
        }
        // Cleared on every resume, even when the presenter was null and no refresh ran. Because
        // the flag is static, one setting of it causes at most one reload, made by whichever
        // instance resumes first.
        InformationPresenter.IS_CLICK_SUB_OR_CANCER_SUB = false;
    }

    @Override
    public View createTabView(ViewGroup parent, int tabPosition) {
        // Keeps the tab's text and underline views so the selected and unselected styling can
        // change them later; both stay null until this runs.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trends_tab_item, parent, false);
        mTrendsTabText = (TextView) rootView.findViewById(R.id.trends_tab_text);
        mTrendsTabLine = rootView.findViewById(R.id.trends_tab_lines);
        return rootView;
    }

    @Override
    public void onTabChanged(View tabView, int tabPosition) {
        // Styles the tab as not selected, with c9 text and a hidden underline. The isAdded check
        // keeps getResources from being called on a detached fragment.
        if (isAdded()) {
            mTrendsTabText.setTextColor(getResources().getColor(R.color.c9));
            mTrendsTabLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotifyUnReaderNumber(View tabView, int tabPosition) {

    }

    @Override
    public void onTabSelected(int tabPosition, boolean fromTabMenu) {
        // Selection that comes from the tab menu, or arrives while the fragment is not added, is
        // not restyled here.
        if (fromTabMenu || !isAdded()) {
            return;
        }
        currentTabSelected();
    }

    @Override
    public Fragment getFragment(TabChangeObserver mTabChangeObserver) {
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach restyles this tab as selected, whatever tab the host is showing.
        currentTabSelected();
    }

    /**
     * Does nothing until createTabView has run, since it uses the tab text and line views created
     * there.
     */
    private void currentTabSelected() {
        if (mTrendsTabText == null || mTrendsTabLine == null) {
            return;
        }
        mTrendsTabText.setText(getString(R.string.trends_tab_information));
        mTrendsTabText.setTextColor(getResources().getColor(R.color.c12));
        mTrendsTabLine.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化列表并设置监听
     */
    private void initView(View view) {
        if (view != null) {
            mRefreshLoadLayout = (RefreshLoadLayout) view.findViewById(R.id.trends_subscribe_refresh_layout);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.id_content_view);
            mRecyclerView.setVerticalScrollBarEnabled(true);
            LinearLayoutManager manager = new PreventIOOBELinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            // Created before the first request below. That request re-reads the supplier's current
            // visitor and falls back to mFeedId only when there is no supplier.
            mPresenter = new InformationPresenter(this);
            if (mFeedSupplier != null) {
                mPresenter.refreshInformationData(mFeedSupplier.currentVisitant());
            } else if (mFeedId != null) {
                mPresenter.refreshInformationData(mFeedId);
            }
            mAdapter = new InformationAdapter(getContext(), this);
            mRecyclerView.setAdapter(mAdapter);
            mRefreshLoadLayout.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout pullLayout, int state, int oldState) {
                    switch (state) {
                        // Refresh state 2048 resets paging to the first page and reloads the whole
                        // list; the listener ignores other states.
                        case 2048:
                            if (mPresenter != null) {
                                mPageBeginIndex = DEFAULT_PAGE_BEGIN_INDEX;
                                mPresenter.refreshInformationData(mFeedId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
                @Override
                public void onStateChanged(RefreshLoadLayout pullLayout, int state, int oldState) {
                    switch (state) {
                        case 524288:
                            if (mPresenter != null) {
                                // Load state 524288 advances the page number before requesting it
                                // as a string. For example, after a refresh and two loads, the
                                // next load asks for "4".
                                mPageBeginIndex++;
                                mPresenter.loadInformationData(mFeedId, String.valueOf(mPageBeginIndex));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
