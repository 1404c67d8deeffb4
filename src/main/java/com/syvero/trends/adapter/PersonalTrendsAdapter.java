/*
 * Backs a ListView of trend items and picks a row layout and holder class for each item. The
 * choice comes from the item's show type or, for show type 1, from TrendsFeedUtil.getEditMode on
 * its rss id. On a row's first use, getView creates a holder and stores it on the view under a
 * per-type tag key. When ListView hands back a recycled view of the same type, the holder is read
 * from that tag and bound to the new position. Each bind passes the current show-feed flag and
 * image count status, so changes to those take effect as rows are rebound. The adapter also keeps
 * the playing voice view and its position for holders that receive it as an ITrendsPageAdapter.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.content.util.DebugLog;
import com.syvero.content.view.VoicePlayView;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.trends.holder.TrendsHomePageResendHolder;
import com.syvero.trends.holder.TrendsHomePageShareHolder;
import com.syvero.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.trends.holder.TrendsHomePageSocialHolderTypeCommon;
import com.syvero.trends.interfaces.ITrendsPageAdapter;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.util.TrendsFeedUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalTrendsAdapter extends BaseAdapter implements ITrendsPageAdapter {
    /**
     * Reported to ListView as the number of view types; ListView keeps a separate recycle pool for
     * each type, so reused views match the type of the row being drawn.
     */
    private final int VIEW_TYPE_COUNT = 21;
    private List<TrendsHomePageListItem> mList;
    /**
     * Set only by the constructor and passed to the holder on every bind.
     */
    private boolean mIsShowFeedInfo = true;
    /**
     * Starts at 0, changes only through updateShowCountStatus and is passed to the holder on every
     * bind.
     */
    private int mImageCountStatus = 0;
    private Context mContext;
    private String mVisitFeedId;
    private OnTrendsItemClickListener mListener;
    /**
     * Voice playback state shared through the ITrendsPageAdapter getters and setters; the position
     * starts at -1 and the view at null until something sets them.
     */
    public int mCurrentPlayPosition = -1;
    public VoicePlayView mCurrentPlayView = null;

    public PersonalTrendsAdapter(Context context, boolean isShowFeeds, String visitFeedId,
                                 OnTrendsItemClickListener listener) {
        this.mContext = context;
        mList = new ArrayList<>();
        this.mIsShowFeedInfo = isShowFeeds;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
    }

    public List<TrendsHomePageListItem> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list by reference and turns null into an empty list so getCount stays
     * valid, then redraws.
     */
    public void updateList(List<TrendsHomePageListItem> list) {
        mList = (list == null ? new ArrayList<TrendsHomePageListItem>() : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TrendsHomePageListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null trends object or show type throws here because the value is unboxed; the type
        // returned also selects the branch in getView.
        ToonTrends trends = mList.get(position).getTrends();
        // 展示类型为1时，按编辑模式区分视图类型
        if (trends.getShowType().intValue() == 1) {
            return TrendsFeedUtil.getEditMode(trends.getRssId());
        } else {
            return trends.getShowType().intValue();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final int itemType = getItemViewType(position);
        // With no view to reuse, a holder is built, bound and tagged onto a new view. The create
        // helpers also do the binding, so no second bind follows.
        if (convertView == null) {
            switch (itemType) {
                // Some type values share a layout: -7 and 10 use the write social holder, and -6
                // and 9 use the common social holder.
                case -7:
                case 10:
                    view = getViewFeedWriteCreate(position, parent);
                    break;
                case -6:
                case 9:
                    view = getViewFeedCommonCreate(position, parent);
                    break;
                case -5:
                    view = getViewResendCreate(position, parent);
                    break;
                case 2:
                    view = getViewActivityCreate(position, parent);
                    break;
                case 3:
                    view = getViewShareCreate(position, parent);
                    break;
                case 4:
                    view = getViewShareHtmlCreate(position, parent);
                    break;
                case 20:
                    view = getViewShareForumCreate(position, parent);
                    break;
                default:
                    // An unknown type gets an empty view, since ListView accepts no null view.
                    view = new View(mContext);
                    DebugLog.log("unknown type  " + itemType);

            }

        } else {
            // A recycled view comes from ListView's pool for the same type, so the tag key written
            // when it was created is present and the holder cast matches.
            view = convertView;
            switch (itemType) {
                case -7:
                case 10:
                    getViewFeedWrite(position, view);
                    break;
                case -6:
                case 9:
                    getViewFeedCommon(position, view);
                    break;
                case -5:
                    getViewResend(position, view);
                    break;
                case 2:
                    getViewActivity(position, view);
                    break;
                case 3:
                    getViewShare(position, view);
                    break;
                case 4:
                    getViewShareHtml(position, view);
                    break;
                case 20:
                    getViewShareForum(position, view);
                    break;
                default:
                    DebugLog.log("unknown type  " + itemType);

            }
        }

        return view;
    }

    /**
     * Rebinds a recycled write-type row: the holder comes from the tag set in
     * getViewFeedWriteCreate and gets the current flags before the new item is bound.
     */
    private void getViewFeedWrite(int position, View view) {
        TrendsHomePageSocialHolder socialFeedWriteHolder = (TrendsHomePageSocialHolder) view.getTag(R.id.trends_tag_social_write);
        socialFeedWriteHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        socialFeedWriteHolder.setImageCountStatus(mImageCountStatus);
        socialFeedWriteHolder.bindHolder(mList.get(position), position);
    }

    private void getViewFeedCommon(int position, View view) {
        TrendsHomePageSocialHolderTypeCommon socialFeedCommonHolder = (TrendsHomePageSocialHolderTypeCommon) view.getTag(R.id.trends_tag_social_common);
        socialFeedCommonHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        socialFeedCommonHolder.setImageCountStatus(mImageCountStatus);
        socialFeedCommonHolder.bindHolder(mList.get(position), position);
    }

    /**
     * Builds the resend row; its holder receives the adapter's current list object at construction
     * rather than a single item.
     */
    private View getViewResendCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageResendHolder resendHolder = new TrendsHomePageResendHolder(getHolderView(R.layout.trends_showtype_circle_resend, parent), mContext, mVisitFeedId, mListener, mList);
        view = resendHolder.getView();
        view.setTag(R.id.trends_tag_resend, resendHolder);
        return view;
    }

    private void getViewResend(int position, View view) {
        view.getTag(R.id.trends_tag_resend);
    }

    private View getViewActivityCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageActivityHolder activityHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity, parent), mContext, mVisitFeedId, mListener);
        activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        activityHolder.setImageCountStatus(mImageCountStatus);
        activityHolder.bindHolder(mList.get(position), position);
        view = activityHolder.getView();
        view.setTag(R.id.trends_tag_activity, activityHolder);
        return view;
    }

    private void getViewActivity(int position, View view) {
        TrendsHomePageActivityHolder activityHolder = (TrendsHomePageActivityHolder) view.getTag(R.id.trends_tag_activity);
        activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        activityHolder.setImageCountStatus(mImageCountStatus);
        activityHolder.bindHolder(mList.get(position), position);
    }

    /**
     * Share, share html and forum rows all use TrendsHomePageShareHolder on the same layout. Each
     * type stores its holder under its own tag key, and each reuse method reads back only the key
     * its create method wrote.
     */
    private View getViewShareCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageShareHolder shareHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
        shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        shareHolder.setImageCountStatus(mImageCountStatus);
        shareHolder.bindHolder(mList.get(position), position);
        view = shareHolder.getView();
        view.setTag(R.id.trends_tag_share, shareHolder);
        return view;
    }

    private void getViewShare(int position, View view) {
        TrendsHomePageShareHolder shareHolder = (TrendsHomePageShareHolder) view.getTag(R.id.trends_tag_share);
        shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        shareHolder.setImageCountStatus(mImageCountStatus);
        shareHolder.bindHolder(mList.get(position), position);
    }

    private View getViewShareHtmlCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageShareHolder shareh5Holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
        shareh5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
        shareh5Holder.setImageCountStatus(mImageCountStatus);
        shareh5Holder.bindHolder(mList.get(position), position);
        view = shareh5Holder.getView();
        view.setTag(R.id.trends_tag_share_html, shareh5Holder);
        return view;
    }

    private void getViewShareHtml(int position, View view) {
        TrendsHomePageShareHolder share5Holder = (TrendsHomePageShareHolder) view.getTag(R.id.trends_tag_share_html);
        share5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
        share5Holder.setImageCountStatus(mImageCountStatus);
        share5Holder.bindHolder(mList.get(position), position);
    }

    private View getViewShareForumCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageShareHolder shareForumHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
        shareForumHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        shareForumHolder.setImageCountStatus(mImageCountStatus);
        shareForumHolder.bindHolder(mList.get(position), position);
        view = shareForumHolder.getView();
        view.setTag(R.id.trends_tag_share_forum, shareForumHolder);
        return view;
    }

    private void getViewShareForum(int position, View view) {
        TrendsHomePageShareHolder shareForumHolder = (TrendsHomePageShareHolder) view.getTag(R.id.trends_tag_share_forum);
        shareForumHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        shareForumHolder.setImageCountStatus(mImageCountStatus);
        shareForumHolder.bindHolder(mList.get(position), position);
    }

    @NonNull
    private View getViewFeedWriteCreate(int position, ViewGroup parent) {
        View view;
        // Both social holders also receive this adapter, which gives them the shared voice
        // playback state through ITrendsPageAdapter.
        TrendsHomePageSocialHolder socialFeedWriteHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle, parent), mContext, mVisitFeedId, mListener, this);
        socialFeedWriteHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        socialFeedWriteHolder.setImageCountStatus(mImageCountStatus);
        socialFeedWriteHolder.bindHolder(mList.get(position), position);
        view = socialFeedWriteHolder.getView();
        view.setTag(R.id.trends_tag_social_write, socialFeedWriteHolder);
        return view;
    }

    @NonNull
    private View getViewFeedCommonCreate(int position, ViewGroup parent) {
        View view;
        TrendsHomePageSocialHolderTypeCommon socialFeedCommonHolder = new TrendsHomePageSocialHolderTypeCommon(getHolderView(R.layout.trends_showtype_circle_common, parent), mContext, mVisitFeedId, mListener, this);
        socialFeedCommonHolder.setIsShowFeedInfo(mIsShowFeedInfo);
        socialFeedCommonHolder.setImageCountStatus(mImageCountStatus);
        socialFeedCommonHolder.bindHolder(mList.get(position), position);
        view = socialFeedCommonHolder.getView();
        view.setTag(R.id.trends_tag_social_common, socialFeedCommonHolder);
        return view;
    }


    /**
     * Inflates against the parent so the row gets the right layout params, but leaves attaching to
     * the ListView.
     */
    private View getHolderView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /**
     * Swaps the list without the redraw that updateList performs; visible rows change only after
     * the caller triggers a refresh.
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        this.mList = result;
    }

    /**
     * Takes effect as each row is next bound, since no redraw is requested here.
     */
    public void updateShowCountStatus(int imageCountStatus) {
        this.mImageCountStatus = imageCountStatus;
    }

    @Override
    public VoicePlayView getCurrentPlayView() {
        return mCurrentPlayView;
    }

    @Override
    public int getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    /**
     * These setters only store the value; it is read back through getCurrentPlayView and
     * getCurrentPlayPosition.
     */
    @Override
    public void setCurrentPlayView(VoicePlayView playView) {
        this.mCurrentPlayView = playView;
    }

    @Override
    public void setCurrentPlayPositoin(int positoin) {
        this.mCurrentPlayPosition = positoin;
    }

}
