/*
 * Album banner pager adapter that maps each page to an item by wrap-around and opens the item's
 * link on click. Images load with one shared config: memory and disk cached, power-of-two sampled,
 * RGB_565. A click also sends an analytics event that carries only the link. With two or more
 * items the page count is Integer.MAX_VALUE, so paging can go on past the end of the list.
 */
package com.syvero.interact.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.interact.R;
import com.syvero.interact.bean.SpecialSubBannerItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：专辑banner 图adapter
 */
public class SpecialBannerAdapter extends PagerAdapter {

    private List<SpecialSubBannerItem> mDataList;
    /**
     * Item count taken at construction. It stays 0 for a null list and is not updated if the list
     * later changes size.
     */
    private int mSize = 0;
    private ToonDisplayImageConfig mConfig;
    private Context mContext;
    private String mTabCode;

    /**
     * Without a tab code, mTabCode stays null when it is passed to openUrl.
     */
    public SpecialBannerAdapter(List<SpecialSubBannerItem> list, Context context){
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDataList = list;
        // mContext is later cast to Activity for openUrl, so it must be an Activity.
        mContext = context;
        if(mDataList != null) {
            mSize = mDataList.size();
        }
    }

    /**
     * Same setup as the two-argument constructor, plus the tab code forwarded on link clicks.
     */
    public SpecialBannerAdapter(List<SpecialSubBannerItem> list, Context context, String tabCode){
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDataList = list;
        mContext = context;
        mTabCode = tabCode;
        if(mDataList != null) {
            mSize = mDataList.size();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, which also serves as the page's key.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 4 items, page 9 maps to item 1. An empty list has no pages, so mSize is
        // never 0 here.
        final int newposition = position % mSize;
        View view = LayoutInflater.from(mContext).inflate(R.layout.interact_item_resid_banner_view, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.item_resid_banner_imageview);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The item must be non-null, because its image and link are read directly.
        final SpecialSubBannerItem item = mDataList.get(newposition);
        ToonImageLoader.getInstance().displayImage(item.getImage(), imageView, mConfig);
        imageView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                String url = item.getLinkUrl();
                // The title is the same fixed string for every album banner, and the tab code may
                // be null.
                InteractUtil.openUrl(url,"专题",(Activity)mContext,null,mTabCode);
                // Only the banner URL is reported; the id and both titles are passed as null.
                sendSensorsData(null,null,null,url);
            }
        });
        // The pager expects instantiateItem to attach the view it returns to the container.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Zero or one item means that many pages. Larger sizes report MAX_VALUE pages for wrap-around.
        return mDataList.size() > 1 ? Integer.MAX_VALUE : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is the view that instantiateItem returned.
        return view == object;
    }

    /**
     * 埋点--Begin
     */
    private void sendSensorsData(String information_id,String information_title,String banner_title,String banner_url) {
        try {
            JSONObject object = new JSONObject();
            // JSONObject.put with a null value removes the key, so for a click the event holds
            // only banner_url.
            object.put("information_id", information_id);
            object.put("information_title", information_title);
            object.put("banner_title", banner_title);
            object.put("banner_url", banner_url);
            SensorsDataUtils.track("ISpecialBanner", object);
        }catch (JSONException e){
            // A JSON failure only prints the stack trace, and the event is not sent.
            e.printStackTrace();
        }
    }
    /**
     * 埋点--End
     */
}
