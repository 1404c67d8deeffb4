/*
 * Binds a news item that has at most one picture into a list row: an optional thumbnail, the
 * title, a relative time, a source/type subtitle and a click that opens the detail. Views are
 * looked up once in the constructor. Each bindHolder call runs InteractMainHolder.bindHolder first
 * and only then reads the inherited fields mInteractContent, mDataList, mConfig, mBean, mView and
 * mInterListener, so the super call stays at the top.
 */
package com.syvero.interact.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.interact.trends.util.UrlUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 少图
 */

public class InteractMainNewsLessPicHolder extends InteractMainHolder {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsLessPicHolder(View itemView, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(itemView, context, feedId, listener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_lesspic_pic);
        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_title);
        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_subtitle);
        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_time);
    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // Without content nothing below runs, so the recycled row keeps whatever an earlier bind
        // put into its views.
        if(mInteractContent==null){
            return;
        }

        // hasImg records whether a thumbnail is shown and is handed to setTitleTagType together
        // with the title text and tag type.
        boolean hasImg = false;
        if(mDataList !=null && mDataList.size()>0) {
            hasImg = true;
            mImageView.setVisibility(View.VISIBLE);
            // Only the first entry of mDataList is used, and its URL goes through
            // UrlUtils.getHttpUrl before it is loaded with the shared mConfig display options.
            String url = mDataList.get(0).getImageUrl();
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), mImageView, mConfig);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        // tagType stays null when the item or its trends record is missing.
        String tagType = null;
        if (null != bean && bean.getTrends() != null) {
            tagType = bean.getTrends().getTagType();
        }
        setTitleTagType(mTitleView, tagType, mInteractContent.getTitle(),hasImg);
        setTitleColor(mTitleView, bean.getTrends().getContentId());

        mTimeView.setText(DateUtil.getTime_Circle(mBean.getTrends().getCreateTime()));

        setTypeView();

        // A new listener replaces the previous one on every bind. After passing mBean to
        // toNewsDetail it calls setTitleColor again for the same content id, so the title color is
        // recomputed at once rather than on the next bind.
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mInterListener != null) {
                    mInterListener.toNewsDetail(mBean);
                    setTitleColor(mTitleView, bean.getTrends().getContentId());

                }
            }
        });
    }

    /**
     * 调整topmargin
     */
    private void changeParams(TextView textView) {
        // Sets the top margin of the given view from the line count of mTitleView, not of the view
        // passed in. One line gives 31dp; any other count, including 0 before layout, gives 59dp.
        // Both are converted by ScreenUtil.dp2px, and the cast requires the view to sit in a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        int lines = mTitleView.getLineCount();
        lp.topMargin = ScreenUtil.dp2px(59);
        if (lines == 1) {
            lp.topMargin = ScreenUtil.dp2px(31);
        } else if (lines == 2) {
            lp.topMargin = ScreenUtil.dp2px(59);
        }

        textView.setLayoutParams(lp);
    }

    /**
     * 给右下角的信息赋值
     */
    private void setTypeView() {
        // Builds the subtitle from source and type: both present gives "Daily · Video", only one
        // present gives that one alone, and neither hides the view. TextUtils.isEmpty treats null
        // and "" alike.
        String source = mInteractContent.getSource();
        String type = mInteractContent.getType();

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)) {
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(type) && TextUtils.isEmpty(source)) {
            // INVISIBLE keeps the subtitle's space in the layout. No setText happens, so the old
            // text stays but is not shown.
            mTypeView.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(source)) {
                mTypeView.setText(type);
                mTypeView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(type)) {
                mTypeView.setText(source);
                mTypeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
