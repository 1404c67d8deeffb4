package com.syvero.interact.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.interact.R;
import com.syvero.interact.bean.ImageContentItem;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.interact.util.InteractUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

/**
 * Description：news banner 图adapter
 */
public class NewsBannerAdapter extends PagerAdapter {

    /**
     * Banner pager. With 2 or more items it reports Integer.MAX_VALUE pages and wraps by modulo,
     * which gives endless scrolling.
     */
    private List<ImageContentItem> mDataList;
    private int mSize = 0;
    private ToonDisplayImageConfig mConfig;
    private Context mContext;
    private String mTabCode;

    /**
     * A null list leaves mSize at 0, but getCount would then fail, so callers must pass a list; an
     * empty one shows no pages.
     */
    public NewsBannerAdapter(List<ImageContentItem> list, Context context){
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDataList = list;
        mContext = context;
        if(mDataList != null) {
            mSize = mDataList.size();
        }
    }
    public NewsBannerAdapter(List<ImageContentItem> list, Context context, String tabCode){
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
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual page to a real item. Example: with 3 items, page 7 shows item 1. An
        // empty list has no pages, so this is never reached with mSize 0.
        final int newposition = position % mSize;
        View view = LayoutInflater.from(mContext).inflate(R.layout.interact_item_resid_banner_view, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.item_resid_banner_imageview);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final ImageContentItem item = mDataList.get(newposition);
        if(item != null){
            String imageUrl = item.getImageUrl();
            // 只加载http开头的图片地址
            if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")){
                ToonImageLoader.getInstance().displayImage(item.getImageUrl(), imageView, mConfig);
            }
            imageView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    String url = item.getLinkUrl();
                    // Assumes the context is an Activity. Any other Context throws
                    // ClassCastException here.
                    InteractUtil.openUrl(url,item.getText(),(Activity)mContext,null,mTabCode);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A single item shows one page with no wrap-around. An empty list shows no pages. Two or
        // more items report MAX_VALUE.
        return mDataList.size() > 1 ? Integer.MAX_VALUE : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
