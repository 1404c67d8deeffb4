/*
 * Feed list adapter that turns each item's show type, or for some types an edit mode worked out
 * from its rss or content id, into one holder class and layout. Binding hands each holder the
 * visit feed id, image count status and share visibility, and also picks the empty holder's style
 * from share visibility and modelType. Voice playback state lives in the fields inherited from
 * IncludeVoiceAdapter, and this class reads and writes it through the ITrendsPageAdapter methods
 * it overrides.
 */
package com.syvero.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.view.VoicePlayView;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.trends.holder.TrendsHomePageEmptyHolder;
import com.syvero.trends.holder.TrendsHomePageGroupUpdatesHolder;
import com.syvero.trends.holder.TrendsHomePageHeadHolder;
import com.syvero.trends.holder.TrendsHomePageHolder;
import com.syvero.trends.holder.TrendsHomePageRecommendGroupHolder;
import com.syvero.trends.holder.TrendsHomePageRecommendHolder;
import com.syvero.trends.holder.TrendsHomePageRecommendNewHolder;
import com.syvero.trends.holder.TrendsHomePageResendHolder;
import com.syvero.trends.holder.TrendsHomePageShareHolder;
import com.syvero.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.trends.holder.TrendsHomePageSocialHolderTypeCommon;
import com.syvero.trends.interfaces.ITrendsPageAdapter;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.util.TrendsFeedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * feed列表适配器
 */
public class TrendsHomePageAdapter extends IncludeVoiceAdapter implements ITrendsPageAdapter {

    /**
     * List modes held in modelType; only TOPIC_LIST_MODEL is checked in this class, to pick the
     * empty holder style.
     */
    public static final int TREND_LIST_MODEL = 0;
    public static final int WORKMATE_LIST_MODEL = 1;
    public static final int TOPIC_LIST_MODEL = 2;

    /**
     * Handed to every holder on bind; updateShowCountStatus changes it without a notify, so it
     * only affects rows bound afterwards.
     */
    protected int mImageCountStatus = 0;//图片的显示状态
    protected List<TrendsHomePageListItem> mList;
    protected Context mContext;
    /**
     * Controls share visibility on every holder, and also picks empty-holder style 0 when true or
     * 1 when false.
     */
    protected boolean mIsShowShare = true;
    protected String mVisitFeedId;
    protected OnTrendsItemClickListener mListener;
    protected int modelType = TREND_LIST_MODEL;

    public TrendsHomePageAdapter(Context context, OnTrendsItemClickListener listener) {
        mContext = context;
        mList = new ArrayList<TrendsHomePageListItem>();
        mListener = listener;
    }

    public void setVisitFeedId(String mVisitFeedId) {
        this.mVisitFeedId = mVisitFeedId;
    }

    public void update(List<TrendsHomePageListItem> list) {
        // A null list becomes an empty one so getItemCount and the bind methods can call into
        // mList without a null check; otherwise the caller's list is kept by reference.
        mList = (null == list) ? new ArrayList<TrendsHomePageListItem>() : list;
        notifyDataSetChanged();
    }

    public int indexOfItem(TrendsHomePageListItem t) {
        // Returns -1 for a null list or item, and otherwise whatever indexOf finds, which depends
        // on the item's equals.
        if (mList == null || t == null) {
            return -1;
        }
        return mList.indexOf(t);
    }

    public void updateItem(int key) {
        // Positions outside the list are ignored instead of being passed to notifyItemChanged.
        if (mList != null && key >= 0 && key < mList.size()) {
            notifyItemChanged(key);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        TrendsHomePageHolder trendsHomePageHolder = null;
        switch (viewType) {
            // Several types share a layout but not a holder: 3, 4 and 20 all use the share holder,
            // while 7, 8 and -1 use the recommend layout with three different holders.
            case 2://共享活动
                trendsHomePageHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity, parent), mContext, mVisitFeedId, mListener);
                break;
            case 3:
            case 4:
                trendsHomePageHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
                break;
            case 7://用户推荐
                trendsHomePageHolder = new TrendsHomePageRecommendNewHolder(getHolderView(R.layout.trends_showtype_recommend, parent), mContext, mVisitFeedId, mListener);
                break;
            case 8://系统推荐
                trendsHomePageHolder = new TrendsHomePageRecommendGroupHolder(getHolderView(R.layout.trends_showtype_recommend, parent), mContext, mVisitFeedId, mListener);
                break;
            case 101:
                trendsHomePageHolder = new TrendsHomePageGroupUpdatesHolder(getHolderView(R.layout.trends_showtype_group_updates, parent), mContext, mVisitFeedId, mListener);
                break;
            case 20:
                trendsHomePageHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share, parent), mContext, mVisitFeedId, mListener);
                break;
            case -2:
                trendsHomePageHolder = new TrendsHomePageHeadHolder(getHolderView(R.layout.trends_showtype_head, parent), mContext, mVisitFeedId, mListener);
                break;
            case -3:
                trendsHomePageHolder = new TrendsHomePageEmptyHolder(getHolderView(R.layout.trends_showtype_empty, parent), mContext, mVisitFeedId, mListener);
                break;
            case -1:
                trendsHomePageHolder = new TrendsHomePageRecommendHolder(getHolderView(R.layout.trends_showtype_recommend, parent), mContext, mVisitFeedId, mListener);
                break;
            case 9://可适配图片个数的新版本分享类型
                trendsHomePageHolder = new TrendsHomePageSocialHolderTypeCommon(getHolderView(R.layout.trends_showtype_circle_common, parent), mContext, mVisitFeedId, mListener, this);
                break;
            case -5://重新发送
                // The resend holder receives the list object mList points to at creation time.
                trendsHomePageHolder = new TrendsHomePageResendHolder(getHolderView(R.layout.trends_showtype_circle_resend, parent), mContext, mVisitFeedId, mListener,mList);
                break;
            case 10://经典
                // The social holders also receive this adapter, which exposes the voice playback
                // state.
                trendsHomePageHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle, parent), mContext, mVisitFeedId, mListener, this);
                break;

            // An unmatched view type gets a blank holder, which onBindViewHolder skips.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
        return trendsHomePageHolder;
    }


    /**
     * Inflates with the adapter's context and attachToRoot false, so the parent's layout params
     * apply and RecyclerView attaches the view itself.
     */
    protected View getHolderView(int resource, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(resource, parent, false);
    }


    @Override
    public int getItemViewType(int position) {
        ToonTrends feed = mList.get(position).getTrends();
        // Show type 1 with an rss id and show type 201 with a content id are turned into an edit
        // mode by TrendsFeedUtil; every other item uses its show type as the view type.
        if (feed.getShowType().intValue() == 1 && !TextUtils.isEmpty(feed.getRssId())) {
            return TrendsFeedUtil.getEditMode(feed.getRssId());
        } else if (feed.getShowType().intValue() == 201 && !TextUtils.isEmpty(feed.getContentId())) {
            //内容ID
            return TrendsFeedUtil.getEditMode(feed.getContentId());
        } else
            return feed.getShowType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The visit feed id and image status are set before bindHolder so binding can use them,
        // while share visibility is applied after it.
        if (viewHolder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) viewHolder).setVisitFeedId(mVisitFeedId);
            ((TrendsHomePageHolder) viewHolder).setImageCountStatus(mImageCountStatus);
            ((TrendsHomePageHolder) viewHolder).bindHolder(mList.get(position), position);
            ((TrendsHomePageHolder) viewHolder).setShareVisible(mIsShowShare);
            if( viewHolder instanceof TrendsHomePageEmptyHolder){
                if (mIsShowShare){
                    ((TrendsHomePageEmptyHolder) viewHolder).setStyle(0);
                }else {
                    ((TrendsHomePageEmptyHolder) viewHolder).setStyle(1);
                }
                // Topic mode overrides the share-based choice, so empty rows in a topic list
                // always use style 2.
                if (modelType == TOPIC_LIST_MODEL){
                    ((TrendsHomePageEmptyHolder) viewHolder).setStyle(2);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list without notifying, so the view only changes at the next notify or rebind.
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        mList = result;
    }

    /**
     * 更新图片展示状态
     */
    public void updateShowCountStatus(int status) {
        mImageCountStatus = status;
    }

    @Override
    public VoicePlayView getCurrentPlayView() {
        return current_play_view;
    }

    @Override
    public int getCurrentPlayPosition() {
        return current_play_position;
    }

    @Override
    public void setCurrentPlayView(VoicePlayView playView) {
        current_play_view = playView;
    }

    @Override
    public void setCurrentPlayPositoin(int position) {
        current_play_position = position;
    }

    /**
     * Takes effect only as rows are bound again, since no notify is called.
     */
    public void setShareVisible(boolean visible){
        mIsShowShare = visible;
    }
}
