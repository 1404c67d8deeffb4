/*
 * Shows the first item of a thumbnail list as one sized, clickable image inside a LinearLayout.
 * The constructor stores its arguments in fields, inflates the layout, sizes the image from w, h,
 * the ratio f and the available width, and then asks the shared image loader to display the first
 * item's image URL. Click and long-click on the image are passed to the callback with index 0, the
 * first item and the stored serializable.
 */
package com.syvero.content.widget.body.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.List;

/**
 * 显示一张水平图片
 */
public class PictureOneHorizontalLessThanRatio extends LinearLayout {

    List<TrendsThumbnailBeanItem> urls;
    private ImageView mImageView;
    int w, h;
    float f;

    ImageView.ScaleType scaleType;

    int width;
    Serializable serializable;
    IPictureClickBack pictureClickBack;

    /**
     * Loading, empty-URI and failed loads all show the same default drawable; decoded images are
     * cached in memory and on disk, and RGB_565 stores 2 bytes per pixel with no alpha.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ((ImageView) view).setImageBitmap(loadedImage);
            TrendsAnimotionUtil.showAnimation((ImageView) view);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public PictureOneHorizontalLessThanRatio(Context context, List<TrendsThumbnailBeanItem> urls,
                                             int w, int h, float f,
                                             ImageView.ScaleType scaleType,
                                             int width,
                                             Serializable serializable,
                                             IPictureClickBack pictureClickBack) {
        super(context);

        this.urls = urls;

        this.w = w;

        this.h = h;

        this.f = f;

        this.scaleType = scaleType;

        this.width = width;

        this.serializable = serializable;

        this.pictureClickBack = pictureClickBack;

        // initView must follow the field assignments because it reads f, scaleType, w, h, width
        // and the callback, and loadDate must follow initView because it displays into mImageView.
        initView(context);

        loadDate();
    }

    /**
     * Keeps the image no wider than w and keeps the w:h aspect ratio; the local width shadows the
     * field, and the field times the ratio is the other width limit. Example: w=600, h=400, field
     * width=1000, ration=0.5 gives img_w=min(600,500)=500 and img_h=400*500/600=333 with integer
     * division. w must be non-zero because it is the divisor.
     */
    public void setImageViewW_H(ImageView imageView, float ration, ImageView.ScaleType scaleType) {
        int width = w;
        int img_w = Math.min(width, ((int) (this.width * ration)));

        //水平固定,w*h/w  h为v高
        int img_h = h * img_w / w;

        LayoutParams param = (LayoutParams) imageView.getLayoutParams();
        param.width = img_w;
        param.height = img_h;

        imageView.setLayoutParams(param);

        imageView.setScaleType(scaleType);

        mImageView.setMaxHeight(img_h);
        mImageView.setMaxWidth(img_w);

    }

    public void initView(Context context) {
        View view = inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView = (ImageView) view.findViewById(R.id.img);
        setImageViewW_H(mImageView, f, scaleType);

        // Listeners are attached only when there is a callback; both rely on urls holding at least
        // one item and always report position 0.
        if (pictureClickBack != null) {
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    pictureClickBack.click(0, urls.get(0), serializable);
                }
            });

            mImageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    pictureClickBack.longClick(0, urls.get(0), serializable);
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
                    return true;
                }
            });
        }
    }

    private void loadDate() {
        // Nothing is requested when the first item's image path is null or empty, so the view
        // keeps what the layout gives it; otherwise the path goes through UrlUtils.getHttpUrl
        // before display.
        if (!TextUtils.isEmpty(urls.get(0).getImg())) {
            ToonLog.log_d("picture-------", "11111111");
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(urls.get(0).getImg()),
                    mImageView, config);
        }
    }
}
