/*
 * Row holder for trends items that describe an activity. The constructor finds the child views
 * once and decodes a loading placeholder bitmap. Each bindHolder call parses the item's rssContent
 * JSON into TrendsHomePageActivityContent and fills the source, title, time, location and price
 * text. It also loads the image over the placeholder background and installs a click listener.
 * That listener reports the item's link, source feed and app id to the OnTrendsItemClickListener.
 */
package com.syvero.content.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.TrendsHomePageActivityContent;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.util.UrlUtils;
import com.syvero.db.dao.entity.Trends;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;

public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {
    private TextView mFromView;
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mTimeView;
    private TextView mLocationView;
    private TextView mPriceView;
    /**
     * Only reassigned when the bound bean has trends; otherwise the content parsed in an earlier
     * bind is shown again.
     */
    private TrendsHomePageActivityContent mContent;
    private Bitmap mLoadingBitmap;
    private BitmapDrawable mBitmapDrawable;

    public TrendsHomePageActivityHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mFromView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_from);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_image);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_title);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_time);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_location);
        mPriceView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_price);

        // Uses mContext, which the superclass constructor sets, so this must follow the super
        // call. The placeholder is decoded once per holder and shared by every bind.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageActivityContent.class);
        }
        // When no content has been parsed, the row's views keep their earlier state and no click
        // listener is installed by this bind.
        if (mContent != null) {
            // Each missing part sets empty text, so a recycled row does not keep the previous
            // item's text.
            if (mContent.getFrom() == null) {
                mFromView.setText("");
            } else {
                mFromView.setText(mContent.getFrom().getValue());
            }

            if (mContent.getImage() != null) {
                // Clearing the drawable and the bitmap and showing the placeholder background
                // keeps a recycled row from showing the previous image while the new one loads.
                mImageView.setImageDrawable(null);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(mBitmapDrawable);
                // Caches the image in memory and on disk. RGB_565 stores 2 bytes per pixel instead
                // of 4, so a 400x300 image takes 240000 bytes rather than 480000.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // The image value goes through UrlUtils.getHttpUrl before loading.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage().getValue()), mImageView,
                        config, new ToonImageLoaderListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The loaded bitmap replaces the placeholder as the view's
                                // background, not as its image drawable.
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            } else {
                // Clears both the drawable and any background from an earlier bind.
                mImageView.setImageDrawable(null);
                mImageView.setBackgroundDrawable(null);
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
                // Location text comes from getLocation(), unlike the other parts, which use
                // getValue().
                mLocationView.setText(mContent.getLocation().getLocation());
            }
            if (mContent.getPrice() == null) {
                mPriceView.setText("");
            } else {
                mPriceView.setText(mContent.getPrice().getValue());
            }
            // A new listener replaces the previous one on each bind. Its onClickBack is the method
            // that runs on a click.
            mView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        // mBean is read at click time, so the click uses the bean bound most
                        // recently.
                        Trends trends = mBean.getTrends();
                        // The values default to empty strings, so a bean without trends still
                        // calls openHtml.
                        String visitedFeedid = "";
                        String linkurl = "";
                        String appid = "";
                        if (trends != null) {
                            visitedFeedid = trends.getFrom();
                            linkurl = trends.getLinkUrl();
                            appid = trends.getAppId();
                        }
                        // Arguments run in this order: the visiting feed id, link URL, the trends'
                        // from field as the visited feed, then the app id.
                        mListener.openHtml(mVisitFeedId, linkurl, visitedFeedid, appid);
                    }
                }
            });
        }
    }
}
