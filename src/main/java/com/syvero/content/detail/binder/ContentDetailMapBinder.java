/*
 * Shows a map snapshot image for a detail item, sized to the screen width minus side margins, with
 * its location text below; tapping the image opens the map module at the item's coordinates. The
 * image view is sized twice. First it is sized from the width and height stored in the bean, so
 * space is reserved before loading, and then again from the loaded bitmap's own size. Image
 * loading goes through ToonImageLoader with one display config per binder.
 */
package com.syvero.content.detail.binder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailMapBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.MapModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public class ContentDetailMapBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailMapBinder";
    /**
     * Null when the bean is missing or of another type; the image and text then stay as the layout
     * provides, and taps do nothing.
     */
    private ContentDetailMapBean mMapBean;
    /**
     * Computed once when the class loads: screen width minus 15dp on each side. For example, at
     * 1080 px width and a dp2px(15) of 45, the width is 1080 - 90 = 990 px.
     */
    private static final int DEFAULT_MAP_WIDTH = ScreenUtil.widthPixels - ScreenUtil.dp2px(15.0F) * 2;
    /**
     * Caches in memory and on disk, scales exactly, and decodes with RGB_565, which uses two bytes
     * per pixel and has no alpha channel.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public ContentDetailMapBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);

        if (bean != null) {
            if (bean instanceof ContentDetailMapBean) {
                this.mMapBean = (ContentDetailMapBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailMapBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }

    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            final ImageView mapImage = (ImageView) viewHolder.findViewById(R.id.content_detail_map);
            TextView locationText = (TextView) viewHolder.findViewById(R.id.content_detail_location_tv);
            if (mMapBean != null &&!TextUtils.isEmpty(mMapBean.getImageUrl())) {
                String url = mMapBean.getImageUrl();
                // Pre-sizes only when both dimensions are present and non-zero, which keeps the
                // division valid. The height keeps the image's aspect ratio: a 600 by 400 image at
                // width 990 gets 990 * 400 / 600 = 660, with integer division truncating.
                if(mMapBean.getImageHeight() != null && mMapBean.getImageWidth() != null && mMapBean.getImageHeight() != 0 && mMapBean.getImageWidth() != 0){
                    ViewGroup.LayoutParams params = mapImage.getLayoutParams();
                    params.height = DEFAULT_MAP_WIDTH * mMapBean.getImageHeight() / mMapBean.getImageWidth();
                    params.width = DEFAULT_MAP_WIDTH;
                    mapImage.setLayoutParams(params);
                }
                ToonImageLoader.getInstance().displayImage(url, mapImage, config, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if(loadedImage != null){
                            ViewGroup.LayoutParams params = mapImage.getLayoutParams();
                            params.height = DEFAULT_MAP_WIDTH * loadedImage.getHeight() / loadedImage.getWidth();
                            params.width = DEFAULT_MAP_WIDTH;
                            mapImage.setLayoutParams(params);
                            mapImage.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            // The location text is set only when the bean has one.
            if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getLocation())) {
                locationText.setText(mMapBean.getLocation());
            }
            mapImage.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {

                    // Both coordinates arrive as strings and are parsed with Double.valueOf, so
                    // they must hold decimal numbers; empty values make the tap do nothing.
                    if (mMapBean != null && !TextUtils.isEmpty(mMapBean.getLatitude()) && !TextUtils.isEmpty(mMapBean.getLongitude())) {
                        MapModuleRouter mapModuleRouter = new MapModuleRouter();
                        mapModuleRouter.location(
                                AppContextUtils.getCurrentActivity(),
                                Double.valueOf(mMapBean.getLatitude()),
                                Double.valueOf(mMapBean.getLongitude()));
                    }
                }
            });
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_map;
    }
}
