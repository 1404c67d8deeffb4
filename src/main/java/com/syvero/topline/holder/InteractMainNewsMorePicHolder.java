/*
 * Binds one news list item that shows a row of three images with its title. After the inherited
 * bind, it fills the three image views only when at least three images exist. It then builds the
 * title through the inherited setTitleTagType with no image width allowance and fills the time and
 * source/type line. Last, it installs a click handler that opens the detail view and reapplies the
 * title colour.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;

/**
 * Description: (多图新闻holder)
 */
public class InteractMainNewsMorePicHolder extends ToplineMainHolder {

    private LinearLayout mPicParent;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsMorePicHolder(View itemView, Context context,
                                         String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mPicParent = (LinearLayout) itemView.findViewById(R.id.interact_showtype_news_morepic_picparent);
        mImageView1 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_1);
        mImageView2 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_2);
        mImageView3 = (ImageView) itemView.findViewById(R.id.interact_showtype_news_morepic_pic_3);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_morepic_time);

    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        // Must come first, since the code below reads inherited state such as mInteractContent and
        // mDataList after it.
        super.bindHolder(bean, position);

        if (mInteractContent != null) {
            //图片
            if (mDataList != null && mDataList.size() >= 3) {
                // The strip is all-or-nothing: with one or two images the whole row is hidden, and
                // entries past the third are never shown.
                mPicParent.setVisibility(View.VISIBLE);
                String imageUrl1 = mDataList.get(0).getImageUrl();
                // URLs go to the loader as stored, without the UrlUtils.getHttpUrl step that the
                // less-pic holder applies.
                ToonImageLoader.getInstance().displayImage(imageUrl1, mImageView1, mConfig);

                String imageUrl2 = mDataList.get(1).getImageUrl();
                ToonImageLoader.getInstance().displayImage(imageUrl2, mImageView2, mConfig);

                String imageUrl3 = mDataList.get(2).getImageUrl();
                ToonImageLoader.getInstance().displayImage(imageUrl3, mImageView3, mConfig);
            } else {
                mPicParent.setVisibility(View.GONE);
            }

            // Null-guarded so a missing item or trends object falls back to an untagged title.
            String tagType = null;
            if(null != bean && null != bean.getTrends()){
                tagType = bean.getTrends().getTagType();
            }
            // false, so no title width is reserved for an image in this layout.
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
                        // Recomputes the title colour for the same contentId immediately after the
                        // detail page is requested.
                        setTitleColor(mTitleView, bean.getTrends().getContentId());
                    }
                }
            });
        }
    }

    /**
     * Same four-way choice as the other news holders: "source · type" when both are set, the
     * non-empty one alone, or INVISIBLE (space kept) when both are empty.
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
