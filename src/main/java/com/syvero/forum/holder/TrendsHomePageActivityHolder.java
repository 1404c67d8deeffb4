/*
 * Binds one activity-type entry of the trends list. The constructor looks up the card's views,
 * decodes a loading placeholder once, and resizes text and icons through FontConvertUtil under key
 * DX1. bindHolder then parses the trend's rssContent JSON into a TrendsHomePageActivityContent and
 * fills the source, image, title, time, location and price views. A missing field clears its view,
 * because the same holder is reused for other rows. The image loads asynchronously with the
 * placeholder as its background, and a click on the whole item passes the trend's link, sender and
 * app id to the listener's openHtml.
 */
package com.syvero.forum.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.ResourcesUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.db.dao.entity.Trends;
import com.syvero.forum.bean.TrendsHomePageActivityContent;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

/**
 * 活动类型
 */
public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {
    /**
     * Key passed to every FontConvertUtil lookup in this holder, both for text sizes and for icon
     * sizes.
     */
    private static final String DX_1 = "DX1";
    private TextView mFromView;
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTimeView;
    private TextView mLocationView;
    private TextView mPriceView;
    private LinearLayout mLinearLayout;

    /**
     * Filled from the trend's JSON on each bind. A bind whose bean or trends is null does not
     * assign it, so it keeps the value from the previous bind.
     */
    private TrendsHomePageActivityContent mContent;

    /**
     * Decoded once per holder in the constructor and wrapped in mBitmapDrawable, so each bind
     * reuses it as the image background while loading instead of decoding the resource again.
     */
    private Bitmap mLoadingBitmap;
    private BitmapDrawable mBitmapDrawable;

    public TrendsHomePageActivityHolder(View itemView, Context context
            , String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.content_forum_holder_first_view);
        mFromView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_from);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_image);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_title);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_time);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_location);
        mPriceView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_price);

        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);

        final ImageView timeIcon = (ImageView) itemView.findViewById(R.id.forum_content_activity_time_icon);
        final ImageView locationIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_location_icon);

        //setFontMultiple
        setFontMultiple(mFromView,15,DX_1);
        // Default sizes are in dp: 17 for the title, 14 for time, location and price, and 15 for
        // the source line above.
        setFontMultiple(mTitleView,17,DX_1);
        setFontMultiple(mTimeView,14,DX_1);
        setFontMultiple(mLocationView,14,DX_1);
        setFontMultiple(mPriceView,14,DX_1);

        //setImageViewMultiple
        setImageViewLinearMultiple(timeIcon,DX_1,ResourcesUtils.getDimen(R.dimen.dimen_15),ResourcesUtils.getDimen(R.dimen.dimen_15));
        // The location icon sits in a RelativeLayout and the time icon in a LinearLayout, which is
        // why each uses the helper matching its parent. Arguments are height first, then width, so
        // this icon defaults to dimen_16 high and dimen_14 wide.
        setImageViewMultiple(locationIcon,DX_1,ResourcesUtils.getDimen(R.dimen.dimen_16),ResourcesUtils.getDimen(R.dimen.dimen_14));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // The superclass stores bean and position in mBean and mPosition, which the lines below
        // read, so this call must come first.
        super.bindHolder(bean, position);

        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent()
                    , TrendsHomePageActivityContent.class);
        }

        if (mContent != null) {
            if(mLinearLayout != null){
                // mIsFirstDivisionView holds a View visibility constant, set through
                // setFirstDivisionViewVisible before binding.
                mLinearLayout.setVisibility(mIsFirstDivisionView);
            }

            //活动来源
            if (mContent.getFrom() == null) {
                // An empty string is set rather than leaving the view as it is, so text from a
                // previously bound row does not remain.
                mFromView.setText("");
            } else {
                mFromView.setText(mContent.getFrom().getValue());
            }
            //活动配图
            if (mContent.getImage() == null) {
                // With no image, both the foreground and the background are cleared, which also
                // removes the loading placeholder left from an earlier row.
                mImageView.setImageDrawable(null);
                mImageView.setBackgroundDrawable(null);
            } else {
                // The old picture is cleared first, so a recycled view shows only the placeholder
                // background until the new load finishes.
                mImageView.setImageDrawable(null);
                mImageView.setImageBitmap(null);

                mImageView.setBackgroundDrawable(mBitmapDrawable);
                //加载活动配图
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Memory and disk caching are enabled. RGB_565 stores each pixel in 2 bytes with
                // no alpha, half the memory of ARGB_8888. The loaded bitmap only reaches the view
                // through onLoadingComplete below.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage().getValue())
                        , mImageView, config, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Replaces the placeholder background with the loaded bitmap. If the load
                        // fails or is cancelled, the placeholder stays.
                        mImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            //活动标题
            if (mContent.getTitle() == null) {
                mTitleView.setText("");
            } else {
                mTitleView.setText(mContent.getTitle().getValue());
            }
            //活动时间
            if (mContent.getTime() == null) {
                mTimeView.setText("");
            } else {
                mTimeView.setText(mContent.getTime().getValue());
            }
            //活动地点
            if (mContent.getLocation() == null) {
                mLocationView.setText("");
            } else {
                // Location text comes from getLocation, not getValue as for the other fields.
                mLocationView.setText(mContent.getLocation().getLocation());
            }
            //活动金额
            if (mContent.getPrice() == null) {
                mPriceView.setText("");
            } else {
                mPriceView.setText(mContent.getPrice().getValue());
            }

            //点击目标区域
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // With no listener the click does nothing.
                    if (mListener != null) {
                        // mBean is read when the click happens, so the values come from the bean
                        // bound most recently, not from the one bound when the listener was set.
                        Trends trends = mBean.getTrends();
                        // These default to empty strings, so openHtml still receives non-null
                        // arguments when the bean has no trends.
                        String visitedFeedid = "";
                        String linkurl = "";
                        String appid = "";
                        if (trends != null) {
                            visitedFeedid = trends.getFrom();
                            linkurl = trends.getLinkUrl();
                            appid = trends.getAppId();
                        }
                        // Argument order: the viewer's feed id, the link URL, the trend's sender
                        // feed id, then the app id.
                        mListener.openHtml(mVisitFeedId, linkurl, visitedFeedid, appid);
                    }
                }
            });
        }
    }

    /**
     * The default dp size goes through ScreenUtil.dp2px and then FontConvertUtil under the key,
     * and the result goes back through px2dp and is applied as a DIP size. A null view, a
     * non-positive default, or a non-positive result leaves the size from the layout unchanged.
     */
    private void setFontMultiple(TextView textView, float defValue, String key) {
        if (textView != null && defValue > 0) {
            float textSize = FontConvertUtil.getRealFloatValue(key, ScreenUtil.dp2px(defValue));
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.px2dp(textSize));
            }
        }
    }

    /**
     * Expects the view's parent to be a LinearLayout. Other layout params make the cast throw
     * ClassCastException. The float results are truncated by the int cast, so 14.9 becomes 14
     * pixels.
     */
    private void setImageViewLinearMultiple(ImageView imageView,String key,float defaultHeight,float defaultWidth){
        if(imageView != null){
            float iconHeight = FontConvertUtil.getRealFloatValue(key, defaultHeight);
            float iconWidth = FontConvertUtil.getRealFloatValue(key, defaultWidth);
            LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            iconParam.height = (int) iconHeight;
            iconParam.width = (int) iconWidth;
            imageView.setLayoutParams(iconParam);
        }
    }

    /**
     * Same as setImageViewLinearMultiple, but the view's parent must be a RelativeLayout, because
     * the layout params are cast to RelativeLayout.LayoutParams.
     */
    private void setImageViewMultiple(ImageView imageView,String key,float defaultHeight,float defaultWidth){
        if(imageView != null){
            float iconHeight = FontConvertUtil.getRealFloatValue(key, defaultHeight);
            float iconWidth = FontConvertUtil.getRealFloatValue(key, defaultWidth);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            iconParam.height = (int) iconHeight;
            iconParam.width = (int) iconWidth;
            imageView.setLayoutParams(iconParam);
        }
    }
}
