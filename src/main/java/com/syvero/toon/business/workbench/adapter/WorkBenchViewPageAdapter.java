/*
 * Supplies ViewPager pages for a list of feeds, one card page per feed, choosing a create,
 * personal, company or staff page view. Page views are cached in localMap by feed id, built and
 * loaded once, and reused whenever the pager instantiates that position again, since destroyItem
 * only detaches the view. setParams or setData must run first because they fill the list and
 * create the cache, and setData also resets the cache and asks the pager to rebuild every page.
 * The fragment from setWorkBenchView is handed to card pages as they are built, and getPrimaryItem
 * looks a page up by position.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.business.workbench.router.FeedModuleRouter;
import com.syvero.toon.business.workbench.view.BasePageView;
import com.syvero.toon.business.workbench.view.CompanyCardPageView;
import com.syvero.toon.business.workbench.view.CreateCardPageView;
import com.syvero.toon.business.workbench.view.CustomViewPager;
import com.syvero.toon.business.workbench.view.PersonalCardPageView;
import com.syvero.toon.business.workbench.view.StaffCardPageView;
import com.syvero.toon.business.workbench.view.WorkBenchHomeFragment;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkBenchViewPageAdapter extends PagerAdapter {
    protected BasePageView mCurrentView;
    protected GridView mAppList;
    protected Context mContext;
    /**
     * Raw list, where only TNPFeed entries produce pages.
     */
    protected List mViewList = new ArrayList<>();
    /**
     * Maps feed id to page view, and is recreated by setParams and setData, so every page is built
     * again after either call.
     */
    protected HashMap<String, BasePageView> localMap;
    protected WorkBenchHomeFragment workBenchView;
    protected TextView mHeadLeftTv;
    protected View mHeadView;
    protected CustomViewPager mViewPage;
    protected ImageView mSmallImage;


    /**
     * Does not notify the pager; setData does the same work and then refreshes an attached pager.
     */
    public void setParams(Context context, List mViewList, CustomViewPager mViewPage, GridView mAppList, TextView mHeadLeftTv, View headView, ImageView mSmallImage) {
        this.mContext = context;
        if (mViewList != null) {
            this.mViewList.clear();
            this.mViewList.addAll(mViewList);
        }
        this.mHeadLeftTv = mHeadLeftTv;
        this.mHeadView = headView;
        this.mSmallImage = mSmallImage;
        this.mAppList = mAppList;
        this.mViewPage = mViewPage;
        localMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object object = null;
        // A non-feed item, or a card type other than "1", "2" or "3", returns null. destroyItem
        // and isViewFromObject then treat it as an empty page.
        if (mViewList.get(position) instanceof TNPFeed) {
            TNPFeed mCurrentFeed = (TNPFeed) mViewList.get(position);
            String mCurrentFeedId = mCurrentFeed.getFeedId();
            // The "create" id gets the page for adding a card, which loads with no feed id and is
            // not given the fragment.
            if (TextUtils.equals("create", mCurrentFeedId)) {
                if (!localMap.containsKey(mCurrentFeedId)) {
                    BasePageView addCard = new CreateCardPageView(mContext, mHeadLeftTv, mHeadView, mSmallImage);
                    addCard.loadData(null, null, false);
                    localMap.put(mCurrentFeedId, addCard);
                }
                // The cached view is attached on every instantiate, while loadData runs only on
                // the first build.
                container.addView(localMap.get(mCurrentFeedId).getView());
                object = localMap.get(mCurrentFeedId);
            } else {
                // The card type is looked up on every instantiate, but a page already cached for
                // this id keeps the class it was built with.
                String localType = new FeedModuleRouter().getCardType(mCurrentFeedId, null);

                if (TextUtils.equals("1", localType)) { //个人卡片

                    if (!localMap.containsKey(mCurrentFeedId)) {
                        BasePageView pageView = new PersonalCardPageView(mContext, mAppList, mViewPage, mCurrentFeedId, mHeadLeftTv, mHeadView, mSmallImage);
                        pageView.loadData(mCurrentFeed.getFeedId(), null, false);
                        // Only pages built after setWorkBenchView receive the fragment, and cached
                        // pages keep whatever they were given.
                        pageView.setWorkBenchHomeView(workBenchView);
                        localMap.put(mCurrentFeedId, pageView);
                    }

                    container.addView(localMap.get(mCurrentFeedId).getView());
                    object = localMap.get(mCurrentFeedId);
                } else if (TextUtils.equals("2", localType)) { //企业卡片
                    if (!localMap.containsKey(mCurrentFeedId)) {
                        BasePageView pageView = new CompanyCardPageView(mContext, mAppList, mViewPage, mCurrentFeedId, mHeadLeftTv, mHeadView, mSmallImage);
                        pageView.loadData(mCurrentFeed.getFeedId(), null, false);
                        pageView.setWorkBenchHomeView(workBenchView);
                        localMap.put(mCurrentFeedId, pageView);
                    }


                    container.addView(localMap.get(mCurrentFeedId).getView());
                    object = localMap.get(mCurrentFeedId);
                } else if (TextUtils.equals("3", localType)) { //员工卡
                    if (!localMap.containsKey(mCurrentFeedId)) {
                        BasePageView pageView = new StaffCardPageView(mContext, mAppList, mViewPage, mCurrentFeedId, mHeadLeftTv, mHeadView, mSmallImage);
                        pageView.loadData(mCurrentFeed.getFeedId(), null, false);
                        pageView.setWorkBenchHomeView(workBenchView);
                        localMap.put(mCurrentFeedId, pageView);
                    }

                    container.addView(localMap.get(mCurrentFeedId).getView());
                    object = localMap.get(mCurrentFeedId);
                }
            }
        }
        return object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page the pager shows, which is null when that position produced no page.
        mCurrentView = (BasePageView) object;
    }

    /**
     * Returns the cached page for the feed at position, or null when the position is out of range,
     * the entry is not a feed, or its page was never built.
     */
    public BasePageView getPrimaryItem(int position) {
        if (mViewList != null && position < mViewList.size() && position >= 0) {
            Object mCurrentObj = mViewList.get(position);
            if (mCurrentObj instanceof TNPFeed) {
                return localMap.get(((TNPFeed) mCurrentObj).getFeedId());
            }
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof BasePageView) {
            // The view is detached but stays in localMap, so returning to this position reuses it
            // without loading again.
            container.removeView(((BasePageView) object).getView());
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A null object never matches, so positions without a page show nothing.
        return arg1 instanceof BasePageView && arg0 == ((BasePageView) arg1).getView();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so a reordered or changed list is shown in full.
        return POSITION_NONE;
    }

    public void setData(Context context, List mViewList, CustomViewPager mViewPage, GridView mAppList, TextView mHeadLeftTv, View headView, ImageView mSmallImage) {
        if (mViewList != null) {
            this.mViewList.clear();
            this.mViewList.addAll(mViewList);
        }
        this.mContext = context;
        this.mHeadLeftTv = mHeadLeftTv;
        this.mHeadView = headView;
        this.mSmallImage = mSmallImage;
        this.mAppList = mAppList;
        this.mViewPage = mViewPage;
        // The cache is replaced before notifying, so the rebuilt pages are new views that load
        // afresh.
        localMap = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Afterwards getCount returns 0 and the cached pages are dropped.
     */
    public void clear() {
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }

        if (localMap != null) {
            localMap.clear();
            localMap = null;
        }
    }

    /**
     * Must be set before pages are built for them to receive it.
     */
    public void setWorkBenchView(WorkBenchHomeFragment workBenchView) {
        this.workBenchView = workBenchView;
    }
}
