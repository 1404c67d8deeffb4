/*
 * Shows the first image of a list as one image, sized from its original width and height. The
 * width is a fixed share of the parent width: 0.67, or 0.5 when duration is nonzero. The height
 * follows the aspect ratio but is kept between 0.5 and 1.2 times the parent width, and center-crop
 * fills the box. The constructor stores its inputs, then inflates, sizes and binds the image, then
 * loads it.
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
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.solvotec.logger.log.ToonLog;

import java.io.Serializable;
import java.util.List;

/**
 * 单张图片布局
 */
public class PictureOne extends LinearLayout {

    int w;
    int h;
    /**
     * Always CENTER_CROP, so a clamped box is filled and the image is cropped rather than
     * stretched.
     */
    ImageView.ScaleType scaleType;
    float f;
    /**
     * Only zero versus nonzero matters. Nonzero selects the 0.5 width share.
     */
    int duration;
    int width;//整个控件的宽度
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;

    private ImageView mImageView;

    IPictureClickBack pictureClickBack;
    /**
     * Unlike the grid configs, this one also shows the placeholder for an empty URI and on a
     * failed load.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .setFormat(".webp")
            .cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * All fields must be set before initView, which sizes the image from w, h and width. The click
     * listeners are bound only if pictureClickBack is already set.
     */
    public PictureOne(Context context, int duration, List<TrendsThumbnailBeanItem> urls, int w, int h, int parentW, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.duration = duration;
        this.urls = urls;
        this.w = w;
        this.h = h;
        scaleType = ImageView.ScaleType.CENTER_CROP;
        this.width = parentW;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * 设置imageView的尺寸
     */
    public void setImageViewW_H(ImageView imageView, ImageView.ScaleType scaleType) {
        float ratio = 0.67f;
        if (duration != 0) {
            ratio = 0.5f;
        }
        int pictureWidth = (int) ((width) * ratio);
        // The multiplication comes before the integer division to keep precision. A w of 0 would
        // throw here.
        int pictureHeight = pictureWidth * h / w;
        // 布局高度限制在控件宽度的0.5~1.2倍之间
        float tempRatio = pictureHeight * 1.0f / width;
        int LinearLayoutW = pictureWidth;
        int linearLayoutH = pictureHeight;
        if (tempRatio < 0.5f) {
            linearLayoutH = (int) (0.5f * width);
        } else if (tempRatio > 1.2f) {
            linearLayoutH = (int) (1.2f * width);
        }

        // The cast needs the inflated image to carry LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = LinearLayoutW;
        params.height = linearLayoutH;
        imageView.setLayoutParams(params);
        imageView.setScaleType(scaleType);

        // The max sizes take the unclamped size, not the clamped box height.
        mImageView.setMaxHeight(pictureHeight);
        mImageView.setMaxWidth(pictureWidth);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.picture_one_horizontal_less_than_ratio, this);
        mImageView = (ImageView) view.findViewById(R.id.img);
        setImageViewW_H(mImageView, scaleType);
        // Both listeners always report index 0 and the first list item.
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
                    return true;
                }
            });
        }
    }

    /**
     * 加载图片综述
     */
    private void loadDate() {
        TrendsThumbnailBeanItem picUrlItem = null;
        if (urls != null && !urls.isEmpty()) {
            picUrlItem = urls.get(0);
        }
        String picRealUrl = null;
        if (picUrlItem != null) {
            picRealUrl = UrlUtils.getHttpUrl(picUrlItem.getThumb());
        }
        if (!TextUtils.isEmpty(picRealUrl)) {
            ToonLog.log_d("picture-------", "2222222");
            ToonImageLoader.getInstance().displayImage(picRealUrl, mImageView,config);
        }
    }
}
