/*
 * Binds a news item with a row of three pictures into a list row, along with the title, a relative
 * time, a source/type subtitle and a click into the detail. Views are looked up once in the
 * constructor. bindHolder runs InteractMainHolder.bindHolder first and then reads the inherited
 * fields mInteractContent, mDataList, mConfig, mBean, mView and mInterListener. The picture row is
 * all or nothing, and the title is always set up as having no image.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 多图
 */

public class InteractMainNewsMorePicHolder  extends InteractMainHolder{

    /**
     * Parent of the three image views; hiding it removes the whole picture row in one step.
     */
    private LinearLayout mPicParent;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsMorePicHolder(View itemView, Context context,String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId,listener);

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
        super.bindHolder(bean, position);
        // Returning here leaves the recycled row showing whatever the previous bind set.
        if(mInteractContent==null){
            return;
        }

        // At least three entries are needed. With 5 images only indices 0 to 2 are loaded; with 1
        // or 2 the whole row is hidden instead of showing a partial row.
        if(mDataList !=null && mDataList.size() >=3){
            mPicParent.setVisibility(View.VISIBLE);
            // URLs go to the loader unchanged, using the shared mConfig display options.
            String url = mDataList.get(0).getImageUrl();
            ToonImageLoader.getInstance().displayImage(url, mImageView1, mConfig);

            url = mDataList.get(1).getImageUrl();
            ToonImageLoader.getInstance().displayImage(url, mImageView2, mConfig);

            url = mDataList.get(2).getImageUrl();
            ToonImageLoader.getInstance().displayImage(url, mImageView3, mConfig);

        }else {
            mPicParent.setVisibility(View.GONE);
        }

        String tagType = null;
        if(bean != null && bean.getTrends() != null) {
            tagType = bean.getTrends().getTagType();
        }
        // false is passed as the image flag even when the picture row is visible.
        setTitleTagType(mTitleView,tagType,mInteractContent.getTitle(), false);
        setTitleColor(mTitleView, bean.getTrends().getContentId());

        mTimeView.setText(DateUtil.getTime_Circle(mBean.getTrends().getCreateTime()));

        setTypeView();

        // This listener is rebuilt on each bind. A click opens the detail for mBean, then
        // recomputes the title color for the same content id so the change shows immediately.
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
     * Follows the same rules as the one-picture holder. When both are set the subtitle reads
     * "source · type". When only one is set, that one is shown alone. When both are null or empty
     * the view becomes INVISIBLE and keeps its space.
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
