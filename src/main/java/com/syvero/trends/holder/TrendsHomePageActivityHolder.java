/*
 * Binds an activity-type trend to a home page list row. bindHolder parses the trend's rssContent
 * JSON into TrendsHomePageActivityContent, then fills source, image, title, time, location and
 * price, blanking any absent field. The image loads asynchronously, with a loading bitmap as
 * background until it arrives. Tapping the row, throttled by OnClickListenerThrottle, asks the
 * listener to open the trend's link as HTML along with the trend's source feed and app id.
 */
package com.syvero.trends.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.db.dao.entity.Trends;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.trends.R;
import com.syvero.content.bean.TrendsHomePageActivityContent;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.util.UrlUtils;

/**
 * 首页活动holder
 */
public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {

    protected TextView mFromView;
    protected ImageView mImageView;
    protected TextView mTitleView;
    protected TextView mTimeView;
    protected TextView mLocationView;
    protected TextView mPriceView;
    protected TrendsHomePageActivityContent mContent;
    protected Bitmap mLoadingBitmap;
    protected BitmapDrawable mBitmapDrawable;

    public TrendsHomePageActivityHolder(View itemView, Context context, String visitFeedId,
                                        OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mFromView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_from);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_image);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_title);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_time);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_location);
        mPriceView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_price);

        // The loading bitmap is decoded once per holder and reused as the placeholder background
        // on every bind.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // mContent is reassigned only when the bean and its trends exist.
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(),
                    TrendsHomePageActivityContent.class);
        }
        if (mContent != null) {
            // Each absent field sets empty text rather than being skipped, so a recycled row does
            // not keep a previous item's text.
            if (mContent.getFrom() == null) {
                mFromView.setText("");
            } else {
                mFromView.setText(mContent.getFrom().getValue());
            }
            // With no image, both the drawable and the background are cleared. With an image, old
            // content is cleared and the loading background is shown before the request starts.
            if (mContent.getImage() == null) {
                //TODO:默认图片
                mImageView.setImageDrawable(null);
                mImageView.setBackgroundDrawable(null);
            } else {
                mImageView.setImageDrawable(null);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(mBitmapDrawable);
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // The URL passes through UrlUtils.getHttpUrl. On completion the loaded bitmap
                // replaces the background rather than being set as the image; failure or cancel
                // leaves the loading background.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage()
                        .getValue()), mImageView, config, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mImageView.setImageBitmap(null);
                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            if (mContent.getTitle() == null) {
                mTitleView.setText("");
            } else {
                mTitleView.setText(mContent.getTitle().getValue());
            }
            if (mContent.getTime() == null) {
                mTimeView.setText("");
            } else {
                mTimeView.setText(mContent.getTime().getValue());
            }
            if (mContent.getLocation() == null) {
                mLocationView.setText("");
            } else {
                // Location text comes from getLocation rather than from getValue as with the other
                // fields.
                mLocationView.setText(mContent.getLocation().getLocation());
            }
            if (mContent.getPrice() == null) {
                mPriceView.setText("");
            } else {
                mPriceView.setText(mContent.getPrice().getValue());
            }
            // A new listener is attached on each bind. It reads mBean's trends when tapped, not
            // when bound, and passes empty strings for the link, source feed and app id when
            // trends is null.
            mView.setOnClickListener(new OnClickListenerThrottle() {

                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        Trends trends = mBean.getTrends();
                        String visitedFeedid = "";
                        String linkurl = "";
                        String appid = "";
                        if (trends != null) {
                            visitedFeedid = trends.getFrom();
                            linkurl = trends.getLinkUrl();
                            appid = trends.getAppId();
                        }
                        // visitedFeedid is the trend's from value and is passed third, after the
                        // link url.
                        mListener.openHtml(mVisitFeedId, linkurl, visitedFeedid, appid);
                    }
                }
            });
        }
    }

}
