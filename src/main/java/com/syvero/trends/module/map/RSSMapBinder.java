/*
 * Binds a map-style feed entry. After the inherited RSS binding, it loads the entry's media image
 * into the map view and shows the entry's address as a title. The map view shares one throttled
 * click listener. Its callback reads the latitude and longitude from the same media content, and
 * only when both parse does it route the enclosing activity to a map location screen.
 */
package com.syvero.trends.module.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.StringUtils;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.TrendsRSSBinder;
import com.syvero.trends.router.MapModuleRouter;
import com.syvero.trends.util.UrlUtils;

public class RSSMapBinder extends TrendsRSSBinder {

    /**
     * Shared by every instance: RGB_565 loading with memory and disk caching and no scaling type,
     * so each map picture costs two bytes per pixel.
     */
    private static final ToonDisplayImageConfig mMapPicConfig = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * One listener per binder, reused on every bind; only clicks on the map image view lead to
     * showLocation.
     */
    private final OnClickListenerThrottle mListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            int vId = v.getId();
            if (vId == R.id.trends_binder_map_image) {
                showLocation(v.getContext());
            }
        }
    };

    public RSSMapBinder(TrendsHomePageSocialContent socialContent) {
        super(socialContent, R.layout.trends_binder_home_map);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        // The inherited binding runs first, then the map-specific views are filled; each of them
        // is skipped when the layout lacks it.
        super.onBindViewHolder(holder, position, partial);
        MediaBean mediaBean = getRSSBean().getMediaContent();
        //设置数据
        View mapView = holder.findViewById(R.id.trends_binder_map_image);
        if (mapView != null) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mediaBean.getImageUrl()), mapView,
                    mMapPicConfig);//默认显示图片
            mapView.setOnClickListener(mListenerThrottle);
        }
        //显示地图标题
        TextView mapTitle = holder.getTextView(R.id.trends_binder_map_title);
        if (mapTitle != null) {
            mapTitle.setText(mediaBean.getAddress());
        }
    }

    @Override
    protected int getRSSLayoutId() {
        // The constructor passes a different layout to the superclass; this one is what the RSS
        // base asks for through getRSSLayoutId.
        return R.layout.trends_binder_media_map;
    }

    private void showLocation(Context context) {
        // Nothing happens when no activity can be resolved from the view's context.
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            MediaBean mediaBean = getRSSBean().getMediaContent();
            //点击跳转到地图界面
            double invalidValue = -1000.0;
            double latitude = StringUtils.toDouble(mediaBean.getLatitude(), invalidValue);
            double longitude = StringUtils.toDouble(mediaBean.getLongitude(), invalidValue);
            if (latitude != invalidValue && longitude != invalidValue) {
                new MapModuleRouter().location(tempActivity, tempActivity.getString(R.string.trends_to_act_map),
                        latitude,longitude);
            }
        }
    }
}
