/*
 * Binds one thumbnail of a feed entry's picture set into a ratio image view and opens a photo
 * preview when it is tapped. The constructor picks the load config from how many thumbnails the
 * entry has. The ratio constructors also mark the binder as single-picture, which changes how the
 * ratio is applied at bind time. A tap builds a gallery from every image of the entry and starts
 * it at this item's position.
 */
package com.syvero.trends.module.pic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.interfaces.BaseBinder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.CommonUtils;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.RatioImageView;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;

import java.util.ArrayList;
import java.util.List;

public class ImageItemBinder extends BaseBinder<TrendsThumbnailBeanItem> {

    /**
     * Height-to-width ratio handed to the image view; it is 1 unless a ratio constructor or
     * setRatio sets it.
     */
    private float mRatio;
    private final TrendsThumbnailBeanItem mImageItem;
    private final OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            int vId = v.getId();
            Context context = v.getContext();
            if (vId == R.id.trends_rss_pic_thumb) {
                clickImg(context);
            }
        }
    };
    /**
     * Fixed at construction: no scaling for a one-thumbnail entry, power-of-two sampling
     * otherwise.
     */
    private ToonDisplayImageConfig config;
    /**
     * True only after one of the ratio constructors; the three-argument constructor leaves it
     * false even for a single thumbnail.
     */
    private boolean mSinglePic;

    private TrendsHomePageSocialContent mRssBean;
    private RssBinderResponder mRssBinderResponder;

    public ImageItemBinder(TrendsHomePageSocialContent rssBean, TrendsThumbnailBeanItem bean,
                           RssBinderResponder rssBinderResponder) {
        super(bean);
        mRssBean = rssBean;
        mImageItem = bean;
        mRssBinderResponder = rssBinderResponder;
        mRatio = 1;
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Each link of the chain is null-checked, so a missing bean, thumbnail or list counts as
        // multi-picture.
        boolean isSingle = mRssBean != null
                && mRssBean.getThumbnail() != null
                && mRssBean.getThumbnail().getList() != null
                && 1 == mRssBean.getThumbnail().getList().size() ;
        if (isSingle) {
            config = builder.imageScaleType(ToonImageScaleType.NONE).build();
        } else {
            // 多图时按采样加载缩略图
            config = builder.imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        }
    }

    public ImageItemBinder(TrendsHomePageSocialContent rssBean, TrendsThumbnailBeanItem bean, float ratio,
                           RssBinderResponder rssBinderResponder) {
        this(rssBean, bean, rssBinderResponder);
        mRatio = ratio;
        mSinglePic = true;
    }

    public ImageItemBinder(TrendsHomePageSocialContent rssBean, TrendsThumbnailBeanItem bean, int imgWidth, int imgHeight,
                           RssBinderResponder rssBinderResponder) {
        this(rssBean, bean, rssBinderResponder);
        // Example: 800 wide by 600 high gives 0.75; a zero width falls back to 1 rather than
        // dividing by zero.
        mRatio = (imgWidth == 0) ? 1 : ((imgHeight * 1f) / imgWidth);
        mSinglePic = true;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int posInList, int partial) {
        RatioImageView image = (RatioImageView) viewHolder.findViewById(R.id.trends_rss_pic_thumb);
        // Skips binding when the layout lacks the thumbnail view or the binder has no item.
        if (image == null || mImageItem == null) {
            return;
        }
        // 单图时按原始比例完整显示
        String url = UrlUtils.getHttpUrl(mImageItem.getThumb());
        if (mSinglePic) {
            // The extra true flag is passed only for single pictures; multi-picture thumbnails use
            // the one-argument form.
            image.setRatio(mRatio, true);
        } else {
            image.setRatio(mRatio);
        }
        ToonImageLoader.getInstance().displayImage(url, image, config);
        // The listener is reattached on each bind, so a recycled view points at the binder that
        // bound it last.
        image.setOnClickListener(mOnClickListenerThrottle);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trends_rss_image_item;
    }

    public final void setRatio(float ratio) {
        mRatio = ratio;
        // Stores the ratio, then requests a full rebind so the new value reaches the view.
        notifyBinderChange(BIND_FULL);
    }

    private void clickImg(Context context) {
        Activity tempActivity = CommonUtils.getActivity(context);
        if (tempActivity != null) {
            // The index the presenter stored on the item becomes the gallery's starting picture.
            // It matches the item's place in the thumbnail list read below.
            int picIndex = getItemBean().getPosition();
            // 路由调用
            ImageUrlListBean galleryList = new ImageUrlListBean();
            List<ImageUrlBean> imgUrllist = new ArrayList<>();
            galleryList.setImageUrlBeans(imgUrllist);
            // The gallery holds the img URL (not the thumb) of every thumbnail, in list order, not
            // just the tapped one.
            List<TrendsThumbnailBeanItem> list = CommonUtils.nonNullList(mRssBean.getThumbnail().getList());
            for(int i = 0; i < list.size(); i++) {
                TrendsThumbnailBeanItem item = list.get(i);
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setHttpUrl(item.getImg());
                imgUrllist.add(iBean);
            }
            new TrendsModuleRouter().openCirclePhotoPreviewActivity(tempActivity, galleryList, picIndex, true);
        }
    }
}
