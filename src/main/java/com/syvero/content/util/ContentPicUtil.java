/*
 * Loads remote pictures into ImageViews through ToonImageLoader and picks a display config from
 * the picture's declared size. loadPic computes both aspect ratios and treats a picture as big
 * when either one reaches SCALE_RATE. loadImage then wraps the caller's listener. For big pictures
 * it replaces the decoded bitmap with a top-left crop sized to the view, using zoomImage and the
 * two crop helpers. Both configs share placeholders, webp format, memory and disk caching and
 * RGB_565, and differ only in scale type.
 */
package com.syvero.content.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

public final class ContentPicUtil {

    /**
     * Unscaled config for very long or very wide pictures, whose bitmap is later cropped to the
     * view rather than scaled.
     */
    private static final ToonDisplayImageConfig sImageConfigBig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Config for ordinary pictures; ToonImageScaleType.EXACTLY is its only difference from the
     * big-picture config.
     */
    private static final ToonDisplayImageConfig sImageConfigNormal = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Aspect-ratio threshold: 2 means one side is at least twice the other.
     */
    private static final int SCALE_RATE = 2;

    public static void loadPic(final String url, final int width, final int height, final ImageView imageView, final ToonImageLoaderListener listener, int viewWidth, int viewHeght) {
        // An empty url or a missing view skips loading altogether, so no listener callback fires.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        float widthHeightRate = 0;
        // A zero dimension leaves its own ratio at 0 and makes the other ratio 0 too, so an
        // unknown size counts as normal. Example: 300x900 gives 0.33 and 3.0, so the picture is
        // big; 400x300 gives 1.33 and 0.75, so it is normal.
        if (height != 0) {
            widthHeightRate = width * 1.0f / height;
        }
        float heightWidthRate = 0;
        if (width != 0) {
            heightWidthRate = height * 1.0f / width;
        }
        boolean isBigPic = false;
        if (heightWidthRate >= SCALE_RATE || widthHeightRate >= SCALE_RATE) {
            isBigPic = true;
        }
        final boolean finalIsBigPic = isBigPic;
        loadImage(url, imageView, isBigPic ? sImageConfigBig : sImageConfigNormal, listener, finalIsBigPic, viewWidth, viewHeght);
    }

    public static void loadPic(final String url, final int width, final int height, final ImageView imageView, int viewWidth, int viewHeght) {
        loadPic(url, width, height, imageView, null, viewWidth, viewHeght);
    }

    private static void loadImage(String url, ImageView imageView, ToonDisplayImageConfig config, final ToonImageLoaderListener listener, final boolean finalIsBigPic, final int viewWidth, final int viewHeight) {
        // The wrapper forwards start, failure and cancel unchanged and adds behaviour only on
        // completion.
        ToonImageLoader.getInstance().displayImage(url, imageView, config, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The caller's completion callback runs only for an ImageView with a non-null
                // bitmap; otherwise the caller is not notified.
                if (view instanceof ImageView && bitmap != null) {
                    if (!finalIsBigPic) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    } else {
                        // Big pictures are cropped to the view's size. If the crop returns null,
                        // the view is not set here and the listener receives null.
                        bitmap = zoomImage(bitmap, viewWidth, viewHeight);
                        if (bitmap != null) {
                            ((ImageView) view).setImageBitmap(bitmap);
                        }
                    }
                    if (listener != null) {
                        listener.onLoadingComplete(imageUri, view, bitmap);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    /**
     * <p>Title: 缩放图片</p>
     * <p>Description: 通过对bitmap的裁剪实现对图片的缩放</p>
     * <p/>
     * 剪切图时，必须考虑图片的实际长宽和要剪切的长宽，剪切的长宽值必须等于或小于图片实际值
     *
     * @param orgBitmap
     * @param newWidth
     * @param newHeight
     */
    private static Bitmap zoomImage(Bitmap orgBitmap, int newWidth, int newHeight) {
        if (orgBitmap == null) {
            return null;
        }
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        if (newWidth <= 0) {
            //目标宽度无效时使用原图宽度
            newWidth = width;
        }
        if (newHeight <= 0) {
            //目标高度无效时使用原图高度
            newHeight = height;
        }

        Bitmap processedBitmap;
        // Both branches crop from the top-left corner and no scaling takes place. Example: a
        // 1000x3000 bitmap with a 500x800 view yields its top 500x800 region.
        if (height > width) {//纵向
            processedBitmap = compressVertical(orgBitmap, newWidth, newHeight);
        } else {//横向
            processedBitmap = compressHorizontal(orgBitmap, newWidth, newHeight);
        }
        return processedBitmap;
    }


    /**
     * 横向裁剪方法
     *
     * @param orgBitmap 原始图片
     * @param newWidth  裁剪宽度
     * @param newHeight 裁剪高度
     * @return 新的位图，参数无效时为原图，裁剪失败时为 null
     */
    private static Bitmap compressHorizontal(Bitmap orgBitmap, int newWidth, int newHeight) {
        if (orgBitmap == null || newWidth <= 0 || newHeight <= 0) {
            return orgBitmap;
        }
        Bitmap newbm;
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        // Clamping keeps the crop inside the bitmap, which createBitmap requires; an exception
        // from createBitmap still yields null.
        newWidth = Math.min(newWidth, width);
        newHeight = Math.min(newHeight, height);
        try {
            newbm = Bitmap.createBitmap(orgBitmap, 0, 0, newWidth, newHeight);
        } catch (Exception e) {
            //非重点  处理异常
            newbm = null;
        }
        return newbm;
    }

    /**
     * 纵向裁剪方法
     *
     * @param orgBitmap 原始图片
     * @param newWidth  裁剪宽度
     * @param newHeight 裁剪高度
     * @return 新的位图，参数无效时为原图，裁剪失败时为 null
     */
    private static Bitmap compressVertical(Bitmap orgBitmap, int newWidth, int newHeight) {
        // Non-positive sizes return the source untouched, although zoomImage already replaces them
        // with the bitmap's own size.
        if (orgBitmap == null || newWidth <= 0 || newHeight <= 0) {
            return orgBitmap;
        }
        Bitmap newbm;
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        newWidth = Math.min(newWidth, width);
        newHeight = Math.min(newHeight, height);
        newWidth = Math.min(newWidth, orgBitmap.getWidth());
        newHeight = Math.min(newHeight, orgBitmap.getHeight());
        try {
            newbm = Bitmap.createBitmap(orgBitmap, 0, 0, newWidth, newHeight);
        } catch (Exception e) {
            //非重点  处理异常
            newbm = null;
        }
        return newbm;
    }
}
