/*
 * Pager adapter that shows each DetailPhotoBean's base64 photo full-screen in a zoomable
 * PhotoView. For each page, instantiateItem inflates the layout, decodes the photo downsampled
 * toward 280x280 and hides the progress image. It then plays a scale-in animation and forwards
 * taps to the listener with the page index and isBackRefresh. The most recently decoded bitmap is
 * kept in a field so that setBitmapRecyle can recycle it.
 */
package com.syvero.toon.business.oauth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.oauth.bean.DetailPhotoBean;
import com.syvero.toon.business.oauth.listener.PhotoTapListener;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.common.ui.view.photoview.PhotoViewAttacher;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

/**
 * 图片预览界面 适配器
 */
public class PreviewPhotoAdapter extends PagerAdapter {

    /**
     * 图片列表
     */
    private List<DetailPhotoBean> list;
    /**
     * 展示图片的option
     */
    private ToonDisplayImageConfig.Builder builder;
    private PhotoTapListener photoTapListener;
    /**
     * 是否刷新上级界面图片缩略图
     */
    private boolean isBackRefresh = false;
    private Context mContext;

    /**
     * 传入图片列表
     *
     * @param mContext
     * @param list
     */
    public PreviewPhotoAdapter(Context mContext, List<DetailPhotoBean> list) {
        this.list = list;
        this.mContext = mContext;
        // 图片加载设置的构造器
        builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c12)
                .showImageForEmptyUri(R.color.c12)
                .showImageOnFail(R.color.c12)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    /**
     * Removes the page's view from the container when the pager destroys it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // Inflated with a null parent, so the PhotoView's size is set explicitly below instead of
        // coming from layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview_photo, null);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
        final ImageView emptyPb = (ImageView) view.findViewById(R.id.emptv_progress);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // Stops the scale-in animation if the photo is tapped before it finishes.
                photoView.clearAnimation();
                if (photoTapListener != null)
                    photoTapListener.onPhotoTap(position, isBackRefresh);
            }
        });
        // Sizes the PhotoView to the screen pixel sizes held by ScreenUtil and centers it in its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(params);
        // The field is overwritten for each page the pager creates, including off-screen
        // neighbours, so setBitmapRecyle reaches only the latest one.
        bitmap = base64ToBitmap(list.get(position).getEcardDetailPhoto());
        photoView.setImageBitmap(bitmap);
        // Decoding is synchronous, so the page is treated as loaded at once. A failed decode
        // leaves a null bitmap, yet the scale-in still runs.
        photoLoadSuccess(photoView, emptyPb);
        container.addView(view);

        return view;
    }

    public void setPhotoTapListener(PhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    private Bitmap bitmap;

    /**
     * Two-pass decode: the first pass reads only the image size, and the second decodes with the
     * computed sample size. Any exception, such as invalid base64 input, is printed and null is
     * returned.
     */
    private Bitmap base64ToBitmap(String base64Str) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            //inJustDecodeBounds = true：只是解析图片大小，并不是加载图片
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this returns no bitmap but fills options.outWidth and
            // outHeight for the size calculation.
            BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
            // 调用上面定义的方法计算inSampleSize值
            options.inSampleSize = calculateInSampleSize(options, 280, 280);
            //inJustDecodeBounds = false：是加载图片
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setBitmapRecyle () {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so both sides stay at least about
     * the requested size. For example, a 1200x900 image against 280x280 gives ratios 3 and 4, so
     * the result is 3; BitmapFactory uses powers of two, so it effectively halves. A 300x100 image
     * gives ratios round(0.36)=0 and round(1.07)=1, so it returns 0, which BitmapFactory treats
     * like 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth){
            //首先计算width，height和reqWidth计算inSampleSize
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            //最终取heightRatio，widthRatio较小的那一个
            inSampleSize = heightRatio < widthRatio? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Shows the progress image and runs the chat_nameless_heart animation on it with a linear
     * interpolator.
     */
    private void photoLoadStart(ImageView emptyPb) {
        if (emptyPb != null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.chat_nameless_heart);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            emptyPb.setVisibility(View.VISIBLE);
            emptyPb.setAnimation(operatingAnim);
        }
    }

    /**
     * Stops and hides the progress image; a null view is ignored.
     */
    private void photoLoadCancel(ImageView emptyPb) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress image, then starts the scale-in on the photo.
     */
    private void photoLoadSuccess(View photoView, ImageView emptyPb) {
        if (emptyPb != null) {
            emptyPb.clearAnimation();
            emptyPb.setVisibility(View.GONE);
        }
        showPicAnim(photoView);
    }

    /**
     * Scales from 0.3 to 1.0 over 300 ms; pivot type 2 is Animation.RELATIVE_TO_PARENT, so the
     * pivot sits at the center of the parent.
     */
    private void showPicAnim(View photoView) {
        // 缩放动画
        ScaleAnimation animation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, 2, 0.5f, 2, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(300);
        photoView.startAnimation(animation);
        photoView.setVisibility(View.VISIBLE);
    }
}
