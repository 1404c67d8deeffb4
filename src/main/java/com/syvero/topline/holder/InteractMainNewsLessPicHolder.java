/*
 * Binds one news list item that shows at most one image beside its title. bindHolder lets the
 * inherited holder bind first, then shows or hides the left image and builds a width-limited title
 * with an optional tag icon. It then fills the time and source/type lines and sets a click handler
 * that opens the detail view. setTitleTagType is overridden here because the title width depends
 * on whether the image is shown.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.trends.listener.OnTrendsItemClickListener;
import com.syvero.content.util.DateUtil;
import com.syvero.interact.trends.util.UrlUtils;
import com.syvero.interact.trends.view.SocialTextView.CenterImageSpan;
import com.syvero.interact.util.StringCutUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;

/**
 * Description: (少图新闻holder)
 */
public class InteractMainNewsLessPicHolder extends ToplineMainHolder {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTypeView;
    private TextView mTimeView;

    public InteractMainNewsLessPicHolder(View itemView, Context context,
                                         String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mImageView = (ImageView) itemView.findViewById(R.id.interact_showtype_news_lesspic_pic);

        mTitleView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_title);

        mTypeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_subtitle);

        mTimeView = (TextView) itemView.findViewById(R.id.interact_showtype_news_lesspic_time);

    }

    @Override
    public void bindHolder(final TrendsHomePageListItem bean, int position) {
        // Must run first, since everything below reads inherited state such as mInteractContent,
        // mDataList and mBean after this call.
        super.bindHolder(bean, position);

        if (mInteractContent != null) {

            // Passed to setTitleTagType so the title width leaves room for the image only when one
            // is actually shown.
            boolean hasLeftImage = false;

            //左边圆角图片
            if (mDataList != null && mDataList.size() > 0) {
                hasLeftImage = true;
                mImageView.setVisibility(View.VISIBLE);
                // Only the first image is used; any further entries in mDataList are ignored in
                // this layout.
                String imageUrl = mDataList.get(0).getImageUrl();
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(imageUrl), mImageView, mConfig);

            } else {
                mImageView.setVisibility(View.GONE);
            }

            // tagType stays null when the item or its trends is null, which sends setTitleTagType
            // to its plain-title branch.
            String tagType = null;
            if(null != bean && null != bean.getTrends()){
                tagType = bean.getTrends().getTagType();
            }
            setTitleTagType(mTitleView, tagType, mInteractContent.getTitle(), hasLeftImage);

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
                        // setTitleColor runs again after toNewsDetail, so whatever it derives from
                        // the contentId is refreshed on click without waiting for a rebind.
                        setTitleColor(mTitleView, bean.getTrends().getContentId());
                    }
                }
            });
        }
    }

    private void changeParams(TextView textView) {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) textView
                .getLayoutParams();
        int mLines = mTitleView.getLineCount();
        layoutParam.topMargin = ScreenUtil.dp2px(59);
        if (mLines == 1) {
            layoutParam.topMargin = ScreenUtil.dp2px(31);
        } else if (mLines == 2) {
            layoutParam.topMargin = ScreenUtil.dp2px(59);
        }
        textView.setLayoutParams(layoutParam);
    }

    /**
     * Picks among four cases. When both source and type are set it shows "source · type", and when
     * only one is set it shows that one alone. When neither is set the view becomes INVISIBLE,
     * which unlike GONE keeps its layout space. Example: source "A" with an empty type shows "A".
     */
    private void setTypeView(){
        String source = mInteractContent.getSource();
        String type = mInteractContent.getType();

        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(source)){
            mTypeView.setText(source + " · " + type);
            mTypeView.setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(type) && TextUtils.isEmpty(source)){
            mTypeView.setVisibility(View.INVISIBLE);
        }else if(TextUtils.isEmpty(source)){
            mTypeView.setText(type);
            mTypeView.setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(type)){
            mTypeView.setText(source);
            mTypeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setTitleTagType(TextView tv, String tagType, String srcTitle, boolean hasLeftImage) {
        //title显示的最大宽度：屏幕宽度 - 左右间距（15）*2，有图片时再减去123
        String title = "";
        // Example: with a 1080 px screen and dp2px(15) = 45, the width is 1080 − 90 = 990 px; if
        // dp2px(123) = 369, it drops to 621 px when the image is shown.
        int maxWidthTitle = ScreenUtil.getScreenInfo()[0] - (ScreenUtil.dp2px(15) * 2);
        if(hasLeftImage){  //有图片
            maxWidthTitle = maxWidthTitle - ScreenUtil.dp2px(123);
        }
        if ("1".equals(tagType)) {  //专题类型的新闻
            // The label and two spaces form a four-character prefix. The image span below covers
            // characters 0 to 3, end exclusive (the label and one space), and replaces them with
            // the icon, leaving one space before the title. It relies on the cut string still
            // starting with this prefix.
            String str = "专题  " + srcTitle;
            title = StringCutUtil.getNewListString(2, maxWidthTitle, tv, str);

            SpannableString ss = new SpannableString(title);
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.icon_topline_special, dp2px(mContext, 5));
            ss.setSpan(imageSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        } else if ("2".equals(tagType)) {    //热点类型的新闻
            String str = "热点  " + srcTitle;
            title = StringCutUtil.getNewListString(2, maxWidthTitle, tv, str);

            SpannableString ss = new SpannableString(title);
            CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.icon_topline_hot, dp2px(mContext, 5));
            ss.setSpan(imageSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        } else {
            title = StringCutUtil.getNewListString(3, maxWidthTitle, tv, srcTitle);
            tv.setText(title);
        }
    }


}
