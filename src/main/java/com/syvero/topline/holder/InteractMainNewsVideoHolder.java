/*
 * Binds one video news item with a cover image, title, time and source/type line. The flow matches
 * the other news holders: the inherited bind runs first, and the cover is shown only when
 * mDataList has an entry. Next comes a tagged title without image allowance, then a click handler
 * that opens the detail view. mPlayView is looked up but never changed here.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;

/**
 * Description: (视屏新闻holder)
 */
public class InteractMainNewsVideoHolder extends ToplineMainHolder {

    private ImageView mImageView;
    /**
     * Not changed by bindHolder; it keeps whatever visibility the layout gives it, even when the
     * cover image is hidden.
     */
    private ImageView mPlayView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsVideoHolder(View itemView, Context context,
                                       String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_video_img);
        mPlayView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_video_play);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_video_time);

    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        if (mInteractContent != null) {
            //图片
            if (mDataList != null && mDataList.size() > 0) {
                // Only the first entry is used as the cover; with an empty or null list the cover
                // is GONE.
                mImageView.setVisibility(View.VISIBLE);
                String imageUrl = mDataList.get(0).getImageUrl();
                ToonImageLoader.getInstance().displayImage(imageUrl, mImageView, mConfig);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            String tagType = null;
            if(null != bean && null != bean.getTrends()){
                tagType = bean.getTrends().getTagType();
            }
            //标题
            setTitleTagType(mTitleView, tagType, mInteractContent.getTitle(), false);

            setTitleColor(mTitleView, bean.getTrends().getContentId());

            mTimeView.setText(DateUtil.getTime_Circle(mBean.getTrends().getCreateTime()));

            setTypeView();

            //跳转详情页
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mInterListener != null) {
                        //跳转详情页面
                        mInterListener.toNewsDetail(mBean);
                        // Reapplies the title colour for the item's contentId after the detail
                        // request, without a rebind.
                        setTitleColor(mTitleView, bean.getTrends().getContentId());
                    }
                }
            });
        }
    }

    /**
     * Four cases: both set gives "source · type", one set gives that one, and both empty makes the
     * view INVISIBLE so it still occupies its space. For example, type "video" with no source
     * shows "video".
     */
    private void setTypeView() {
        String source = mInteractContent.getSource();
        String type = mInteractContent.getType();

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)) {
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(type) && TextUtils.isEmpty(source)) {
            mTypeView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.isEmpty(source)) {
            mTypeView.setText(type);
            mTypeView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(type)) {
            mTypeView.setText(source);
            mTypeView.setVisibility(View.VISIBLE);
        }
    }
}
