/*
 * Feeds a ListView with trend feed rows, choosing one of several row layouts per item and binding
 * it through a holder object. getItemViewType maps each item's showType to a view type; for
 * showType 1 it uses the rssId prefix instead. getView then either rebinds the holder stored in
 * the recycled view's tag for that type, or inflates a new layout and stores its holder there. The
 * adapter-wide flags mIsShowFeedInfo and mImageCountStatus are pushed into the holder on every
 * bind. The two social holders also receive the adapter itself, which holds the current
 * voice-playback view and position.
 */
package com.syvero.content.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.content.R;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.holder.TrendsHomePageActivityHolder;
import com.syvero.content.holder.TrendsHomePageShareHolder;
import com.syvero.content.holder.TrendsHomePageSocialHolder;
import com.syvero.content.holder.TrendsHomePageSocialHolderTypeCommon;
import com.syvero.content.interfaces.ITrendsPageAdapter;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.view.VoicePlayView;

import java.util.ArrayList;
import java.util.List;

public class FrameTrendsAdapter extends BaseAdapter implements ITrendsPageAdapter {
    private Context mContext;
    //每条朋友圈feed的点击回调
    private OnTrendsItemClickListener mListener;
    //首页ListView列表数据源
    private List<TrendsHomePageListItem> mList;
    //是否显示feed头像和昵称
    private boolean mIsShowFeedInfo = true;

    //表示Item View上没有对应Holder的标记
    private final Object NO_REUSER_ITEM_VIEW = null;

    //rssId前缀：n_为普通样式，e_为编辑样式，没有前缀默认为编辑样式
    private final String mPrefixTypeCommon = "n_";
    /**
     * These prefixes are only consulted for items whose showType is 1; see getEditMode.
     */
    private final String mPrefixTypeWrite = "e_";
    //列表项展示类型数量
    private final int VIEW_TYPE_COUNT=21;
    /**
     * Passed unchanged into each holder's constructor; the adapter itself never reads it.
     */
    private String mVisitFeedId;
    /**
     * Starts at 0 and changes only through updateShowCountStatus; every bind copies it into the
     * holder, so a new value appears only on rows bound after the change.
     */
    private int mImageCountStatus=0;

    /**
     * The list starts empty, so getCount is 0 until update is called; isShowFeed stays fixed
     * because nothing else sets mIsShowFeedInfo.
     */
    public FrameTrendsAdapter(Context context,boolean isShowFeed, String visitFeedId, OnTrendsItemClickListener listener){
        mContext=context;
        mList=new ArrayList<>();
        mIsShowFeedInfo=isShowFeed;
        mVisitFeedId=visitFeedId;
        mListener=listener;
    }
    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's
     * reference, treating null as an empty list, then asks the ListView to redraw.
     */
    public void update(List<TrendsHomePageListItem> list) {
        if(list==null){
            list=new ArrayList<>();
        }
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        }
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
        // Ids are just positions, so an id does not follow its item when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, and getItemViewType must return 0 to 20 for
        // every item; the largest type handled here is 20.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果传递进来的view为null，则需要（重新）创建Item View并初始化。
        if (convertView == null || isNullReuseView(position, convertView)) {
            // Inflates a fresh layout when there is no recycled view, or when the recycled one has
            // no holder under the tag key for this position's type.
            convertView = initItemView(position, convertView, parent);
        } else {                                     //如果传递进来的view不为null，则可以复用之前的Item View。
            // The recycled view already carries the matching holder, so only the data is rebound.
            View reuseView = reuseItemView(position, convertView, parent);
            if(reuseView != null) {
                convertView = reuseView;
            }
        }
        return convertView;
    }


    /**
     * 根据ItemType，判断Item View对应的Holder是否为Null。
     */
    private boolean isNullReuseView(int position, View convertView) {
        // Each view type keeps its holder under its own tag key, and types 4 and 20 share one key.
        // Any type not listed keeps the null sentinel, so such rows are always rebuilt, as blank
        // views, by initItemView.
        Object reuseItemview = NO_REUSER_ITEM_VIEW;

        switch (getItemViewType(position)) {
            case 2:
                reuseItemview = convertView.getTag(R.id.trends_tag_activity);
                break;
            case 3:
                reuseItemview = convertView.getTag(R.id.trends_tag_share);
                break;
            case 4:
            case 20:
                reuseItemview = convertView.getTag(R.id.trends_tag_share_html);
                break;
            case 9:
                reuseItemview = convertView.getTag(R.id.trends_tag_social_common);
                break;
            case 10:
                reuseItemview = convertView.getTag(R.id.trends_tag_social_write);
                break;
        }
        // Reference comparison with the null sentinel: true when no holder was found under the
        // key.
        return reuseItemview == NO_REUSER_ITEM_VIEW;
    }

    /**
     * 复用Item View。
     */
    private View reuseItemView(int position, View convertView, ViewGroup parent) {

        // Only reached for the listed types, because isNullReuseView returns true for all others.
        // Each case pushes the two display flags before binding, so the holder draws with the
        // current settings.
        switch (getItemViewType(position)) {
            case 2:
                TrendsHomePageActivityHolder activityHolder = (TrendsHomePageActivityHolder) convertView.getTag(R.id.trends_tag_activity);
                activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                activityHolder.setImageCountStatus(mImageCountStatus);
                activityHolder.bindHolder(mList.get(position), position);
                break;
            case 3:
                TrendsHomePageShareHolder shareHolder = (TrendsHomePageShareHolder) convertView.getTag(R.id.trends_tag_share);
                shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                shareHolder.setImageCountStatus(mImageCountStatus);
                shareHolder.bindHolder(mList.get(position), position);
                break;
            case 4:
            case 20:
                // Types 4 and 20 use the same holder class as type 3, but under a separate tag
                // key.
                TrendsHomePageShareHolder shareh5Holder = (TrendsHomePageShareHolder) convertView.getTag(R.id.trends_tag_share_html);
                shareh5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
                shareh5Holder.setImageCountStatus(mImageCountStatus);
                shareh5Holder.bindHolder(mList.get(position), position);
                break;
            case 9:
                TrendsHomePageSocialHolderTypeCommon socialFeedCommonHolder = (TrendsHomePageSocialHolderTypeCommon) convertView.getTag(R.id.trends_tag_social_common);
                socialFeedCommonHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                socialFeedCommonHolder.setImageCountStatus(mImageCountStatus);
                socialFeedCommonHolder.bindHolder(mList.get(position), position);
                break;
            case 10:
                TrendsHomePageSocialHolder socialFeedWriteHolder = (TrendsHomePageSocialHolder) convertView.getTag(R.id.trends_tag_social_write);
                socialFeedWriteHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                socialFeedWriteHolder.setImageCountStatus(mImageCountStatus);
                socialFeedWriteHolder.bindHolder(mList.get(position), position);
                break;
        }
        return convertView;

    }

    /**
     * 创建并初始化Item View。
     */
    private View initItemView(int position, View convertView, ViewGroup parent) {
        // Each case inflates the type's layout without attaching it, wraps it in a holder and
        // binds the item. It then stores the holder on the root view under the type's tag key so
        // getView can reuse it later.
        switch (getItemViewType(position)) {
            case 2:
                TrendsHomePageActivityHolder activityHolder = new TrendsHomePageActivityHolder(getHolderView(R.layout.trends_showtype_activity_copy, parent),mContext, mVisitFeedId,mListener);
                activityHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                activityHolder.setImageCountStatus(mImageCountStatus);
                activityHolder.bindHolder(mList.get(position),position);
                convertView = activityHolder.getView();
                convertView.setTag(R.id.trends_tag_activity, activityHolder);
                break;
            case 3:
                TrendsHomePageShareHolder shareHolder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share_copy, parent),mContext, mVisitFeedId,mListener);
                shareHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                shareHolder.setImageCountStatus(mImageCountStatus);
                shareHolder.bindHolder(mList.get(position),position);
                convertView = shareHolder.getView();
                convertView.setTag(R.id.trends_tag_share, shareHolder);
                break;
            case 4:
            case 20:
                // Same layout and holder class as type 3; only the tag key differs.
                TrendsHomePageShareHolder shareh5Holder = new TrendsHomePageShareHolder(getHolderView(R.layout.trends_showtype_share_copy, parent),mContext, mVisitFeedId,mListener);
                shareh5Holder.setIsShowFeedInfo(mIsShowFeedInfo);
                shareh5Holder.setImageCountStatus(mImageCountStatus);
                shareh5Holder.bindHolder(mList.get(position),position);
                convertView = shareh5Holder.getView();
                convertView.setTag(R.id.trends_tag_share_html, shareh5Holder);
                break;
            case 9:
                // The social holders also receive this adapter as ITrendsPageAdapter, which gives
                // them the current voice view and position kept below.
                TrendsHomePageSocialHolderTypeCommon socialFeedCommonHolder = new TrendsHomePageSocialHolderTypeCommon(getHolderView(R.layout.trends_showtype_circle_common_copy, parent),mContext, mVisitFeedId,mListener,this);
                socialFeedCommonHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                socialFeedCommonHolder.setImageCountStatus(mImageCountStatus);
                socialFeedCommonHolder.bindHolder(mList.get(position),position);
                convertView = socialFeedCommonHolder.getView();
                convertView.setTag(R.id.trends_tag_social_common, socialFeedCommonHolder);
                break;
            case 10:
                TrendsHomePageSocialHolder socialFeedWriteHolder = new TrendsHomePageSocialHolder(getHolderView(R.layout.trends_showtype_circle_copy, parent),mContext, mVisitFeedId,mListener,this);
                socialFeedWriteHolder.setIsShowFeedInfo(mIsShowFeedInfo);
                socialFeedWriteHolder.setImageCountStatus(mImageCountStatus);
                socialFeedWriteHolder.bindHolder(mList.get(position),position);
                convertView = socialFeedWriteHolder.getView();
                convertView.setTag(R.id.trends_tag_social_write, socialFeedWriteHolder);
                break;
            default:
                // Unknown view types get an empty View, so such items show as blank rows.
                convertView = new View(mContext);
                break;
        }
        return convertView;
    }

    /**
     * 获取Item View对应的布局文件，以便于初始化Holder。
     */
    private View getHolderView(int resId, ViewGroup parent){
        // attachToRoot is false, so the parent's layout params are applied without adding the view
        // to the ListView here.
        return  LayoutInflater.from(mContext).inflate(resId, parent, false);
    }
    public void updateLikeCommentList(List<TrendsHomePageListItem> result) {
        // Replaces the list reference without notifying the ListView. From then on the adapter
        // shares the caller's list, so a later update clears and refills that same object.
        mList=result;
    }

    public void updateShowCountStatus(int imageCountStatus) {
        // Triggers no redraw; rows pick up the value the next time they are bound.
        mImageCountStatus=imageCountStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: showType 3 returns 3 (share layout). showType 1 with rssId "n_12" returns 9,
        // while "e_12", "12" or an empty rssId returns 10.
        ToonTrends item=mList.get(position).getTrends();
        //showType不为1时直接作为显示类型
        int itemType=item.getShowType();
        //showType为1时根据rssId前缀进行判断  n_代表普通样式 e_代表编辑样式
        if(itemType == 1){
            itemType=getEditMode(item.getRssId());
        }
        return itemType;
    }

    /**
     * 根据rssId前缀确定显示类型，默认为编辑样式
     */
    private int getEditMode(String rssId) {
        // A null or empty rssId, and any rssId without either prefix, falls back to 10, the edit
        // style.
        int mEditMode = 10;
        if(TextUtils.isEmpty(rssId)){
            return 10;
        }
        if(rssId.startsWith(mPrefixTypeCommon)){
            mEditMode=9;
        }else if(rssId.startsWith(mPrefixTypeWrite)){
            mEditMode=10;
        }
        return mEditMode;
    }

    /************************************************************
     *
     * 音频设置
     *************************************************************/
    //用于管理播放动画：当前播放的语音view
    public VoicePlayView current_play_view = null;
    //用于管理播放动画：当前播放的语音pos
    public int current_play_position = -1;


    /**
     * These four accessors implement ITrendsPageAdapter over the public fields current_play_view
     * and current_play_position, which start at null and -1 until a holder sets them.
     */
    @Override
    public VoicePlayView getCurrentPlayView() {
        return current_play_view;
    }

    @Override
    public int getCurrentPlayPosition() {
        return current_play_position;
    }

    @Override
    public void setCurrentPlayView(VoicePlayView voicePlayView) {
        current_play_view = voicePlayView;
    }

    @Override
    public void setCurrentPlayPositoin(int positoin) {
        // Stores the value as given, with no check against the list size.
        current_play_position = positoin;
    }

}
