/*
 * Binds a video news item into a list row: one cover image, the title, a relative time, a
 * source/type subtitle and a click that opens the detail through mInterListener. Views come from
 * the lookups in the constructor. bindHolder calls InteractMainHolder.bindHolder first, then reads
 * the inherited fields mInteractContent, mDataList, mConfig, mBean and mView.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 视频
 */

public class InteractMainNewsVideoHolder  extends InteractMainHolder{

    private ImageView mImageView;
    private ImageView mPlayView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsVideoHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId,listener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_video_img);
        mPlayView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_video_play);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_time);
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // No content means the row keeps the views from its previous bind.
        if(mInteractContent==null){
            return;
        }

        // Only the first image becomes the cover. A null or empty list hides it with GONE, so the
        // layout closes the gap.
        if(mDataList !=null && mDataList.size() > 0) {
            mImageView.setVisibility(View.VISIBLE);
            String url = mDataList.get(0).getImageUrl();
            ToonImageLoader.getInstance().displayImage(url, mImageView, mConfig);
        } else {
            mImageView.setVisibility(View.GONE);
        }


        String tagType = null;
        if(bean != null && bean.getTrends() != null) {
            tagType = bean.getTrends().getTagType();
        }
        // The title is always set up as having no image, whether or not a cover is shown.
        setTitleTagType(mTitleView,tagType, mInteractContent.getTitle(), false);
        setTitleColor(mTitleView, bean.getTrends().getContentId());

        mTimeView.setText(DateUtil.getTime_Circle(mBean.getTrends().getCreateTime()));

        setTypeView();

        // The listener is replaced on each bind. After toNewsDetail it re-runs setTitleColor for
        // the same content id so the title updates without a rebind.
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mInterListener!=null){
                    mInterListener.toNewsDetail(mBean);
                    setTitleColor(mTitleView, bean.getTrends().getContentId());
                }
            }
        });
    }

    /**
     * Subtitle rules: "source · type" when both are set, for example a source "News" with an empty
     * type shows just "News", and INVISIBLE when neither is set.
     */
    private void setTypeView() {
        String source = mInteractContent.getSource();
        String type= mInteractContent.getType();

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)) {
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        } else if(TextUtils.isEmpty(type) && TextUtils.isEmpty(source)){
            mTypeView.setVisibility(View.INVISIBLE);
        } else{
            if(TextUtils.isEmpty(source)){
                mTypeView.setText(type);
                mTypeView.setVisibility(View.VISIBLE);
            } else if(TextUtils.isEmpty(type)){
                mTypeView.setText(source);
                mTypeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
