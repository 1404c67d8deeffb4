/*
 * Feed adapter that picks a row builder for each item by the item's view-type string and lets that
 * builder inflate or reuse the row. All builders share one click listener made from the hosting
 * Activity and this adapter. The base class wraps rows and supplies, through its cache manager,
 * the view passed to buildView. Static helpers draw a level as a row of star views, recycling them
 * through a pool shared by all rows.
 */
package com.syvero.round.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.round.R;
import com.syvero.round.bean.DiscoveryListBean;
import com.syvero.round.util.DiscoveryFeedItemClickListener;
import com.syvero.round.util.DiscoveryStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHomeAdapter extends DiscoveryMultiTypeAdapter<DiscoveryListBean> {
    /**
     * Type codes compared against DiscoveryListBean.getViewType in buildView; the comparison is by
     * exact string, so "6" matches but "06" does not.
     */
    public static final String RSS_TYPE_SOCIAL_USER = "1"; //社交名片
    public static final String RSS_TYPE_GROUP = "2"; //群
    public static final String RSS_TYPE_SERVICE = "6"; //公共账号
    public static final String RSS_TYPE_COMMUNITY_STORE = "7"; //小区阿姨
    public static final String RSS_TYPE_JOBS = "8";
    public static final String RSS_TYPE_RESORTS = "9"; //社会机构
    public static final String RSS_TYPE_SCHOOL = "10"; //学校
    public static final String RSS_TYPE_COMMUNITY = "5"; //社区
    private boolean mShowClassify = false;
    private Activity mActivity;

    private DiscoveryFeedItemClickListener mClickListener;
    /**
     * Pool of star views for the screen that last used it, so rows hand their stars back with
     * saveLevelViews and reuse them rather than inflating new ones. Views from another screen are
     * dropped.
     */
    private static final List<View> cacheLevelView = new ArrayList<>();

    /**
     * Parses the level with a default of 0, so null or non-numeric text hides both the label and
     * the stars. For "3" it clears the container and adds three star views, each taken from the
     * pool or freshly inflated.
     */
    public static void buildLevelView(TextView serviceText, ViewGroup labelRating, String levelText) {
        int level = DiscoveryStringUtils.parseInt(levelText, 0);
        //驴友等级星级显示
        if (level > 0) {
            // removeAllViews here drops the old stars; only saveLevelViews puts stars back into
            // the pool.
            labelRating.removeAllViews();
            for (int i = 0; i < level; i++) {
                labelRating.addView(getLevelView(labelRating));
            }
            serviceText.setVisibility(View.VISIBLE);
            labelRating.setVisibility(View.VISIBLE);
        } else {
            serviceText.setVisibility(View.GONE);
            labelRating.setVisibility(View.GONE);
        }
    }

    public static void saveLevelViews(ViewGroup softNode) {
        int count = softNode.getChildCount();
        // The pool is matched by its first view's Context, so stars left from another screen are
        // discarded before this row's stars are added.
        if (!cacheLevelView.isEmpty() && cacheLevelView.get(0).getContext() != softNode.getContext()) {
            cacheLevelView.clear();
        }
        for (int i = 0; i < count; i++) {
            cacheLevelView.add(softNode.getChildAt(i));
        }
        // Detaching after copying lets pooled stars be added to another container later, since a
        // view can have only one parent.
        softNode.removeAllViews();
    }

    private static View getLevelView(ViewGroup labelRating) {
        View ratingView;
        if (!cacheLevelView.isEmpty() && cacheLevelView.get(0).getContext() != labelRating.getContext()) {
            cacheLevelView.clear();
        }
        // Takes from the front of the pool; inflate with attachToRoot false returns an unattached
        // star, which buildLevelView adds itself.
        if (cacheLevelView.size() > 0) {
            ratingView = cacheLevelView.remove(0);
        } else {
            ratingView = LayoutInflater.from(labelRating.getContext()).inflate(R.layout.socialagency_feeditem_level_ratingbar, labelRating, false);
        }
        return ratingView;
    }

    public DiscoveryHomeAdapter(Context context, List<DiscoveryListBean> data) {
        super(context, data);
        // The Context must be an Activity or the cast throws ClassCastException; the click
        // listener receives both the Activity and this adapter.
        mActivity = (Activity) context;
        mClickListener = new DiscoveryFeedItemClickListener(mActivity, this);
    }

    /**
     * Same as above, with a request code also handed to the click listener.
     */
    public DiscoveryHomeAdapter(Context context, List<DiscoveryListBean> data, int requestCode) {
        super(context, data);
        mActivity = (Activity) context;
        mClickListener = new DiscoveryFeedItemClickListener(mActivity, this, requestCode);
    }

    public int getmFrom() {
        return mFrom;
    }

    public void setmFrom(int mFrom) {
        this.mFrom = mFrom;
    }

    private int mFrom = 0;

    @Override
    protected View buildView(int position, View convertView, ViewGroup parent) {
        // A new holder object is made on every call, while the row view comes from v, the view the
        // base class passed in, which each holder may reuse or replace. A type matching no case
        // returns v unchanged.
        View v = convertView;
        DiscoveryListBean bean = getItem(position);
        switch (bean.getViewType()) {
            case RSS_TYPE_SOCIAL_USER:
                DiscoveryViewHolderSocialUser socialUserHolder = new DiscoveryViewHolderSocialUser(mActivity, mClickListener);
                v = socialUserHolder.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_GROUP:
                // Only group rows receive mShowClassify, so setShowClassify affects them alone.
                DiscoveryViewHolderGroup groupHolder = new DiscoveryViewHolderGroup(mActivity, mClickListener, mShowClassify);
                v = groupHolder.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_SERVICE:
                DiscoveryViewHolderService serviceHolder = new DiscoveryViewHolderService(mActivity, mClickListener);
                v = serviceHolder.buildView(position, bean, parent, v);
                break;
            case RSS_TYPE_COMMUNITY_STORE:
                DiscoveryViewHolderCommunityStore holderCommunityStore = new DiscoveryViewHolderCommunityStore(mActivity, mClickListener);
                v = holderCommunityStore.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_JOBS:
                DiscoveryViewHolderJobs holderJobs = new DiscoveryViewHolderJobs(mActivity, mClickListener);
                v = holderJobs.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_RESORTS:
                DiscoveryViewHolderResorts holderResorts = new DiscoveryViewHolderResorts(mActivity, mClickListener);
                v = holderResorts.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_SCHOOL:
                DiscoveryViewHolderSchool holderSchool = new DiscoveryViewHolderSchool(mActivity, mClickListener);
                v = holderSchool.buildView(position, bean, parent, v);
                break;

            case RSS_TYPE_COMMUNITY:
                DiscoveryViewHolderCommunity holderCommunity = new DiscoveryViewHolderCommunity(mActivity, mClickListener);
                v = holderCommunity.buildView(position, bean, parent, v);
                break;

        }
        return v;
    }

    /**
     * Takes effect when the next group row is built; rows already built keep their look until
     * rebuilt.
     */
    public void setShowClassify(boolean mShowClassify) {
        this.mShowClassify = mShowClassify;
    }

}
