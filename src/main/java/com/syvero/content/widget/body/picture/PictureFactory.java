/*
 * Builds the image view for a feed item from a scene type and an image count. In the common scene,
 * one image becomes a PictureOne, exactly four become a PictureGridViewFour, and any other count
 * becomes a nine-cell PictureGridView. In the write scene the image list is ignored. The view
 * comes from a PictureWriteTypeMultiPhotoView built on the payload, which must be a
 * TrendsThumbnailBean. Its image count and TrendsConfig.THUMBNAIL_TYPE choose between its single,
 * album and nine-grid views. Both overloads share this logic. They differ only in what the
 * single-image view gets as its duration argument.
 */
package com.syvero.content.widget.body.picture;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.config.TrendsConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 图片布局工厂
 */
public class PictureFactory {

    /**
     * Common scene: the layout is chosen from the size of the urls list.
     */
    public static final int TYPE_COMMON = 1;
    /**
     * Write scene: the layout is chosen from the TrendsThumbnailBean payload, not from urls, w or
     * h.
     */
    public static final int TYPE_WRITE = 2;
    private static final int ratio = 2;

    /**
     * 图片显示
     *
     * @param context
     * @param type       调用场景类别 详见上面定义
     * @param duration　　动态商品的时长 可以为0 当不是动态商品的时候
     * @param w          原始图片宽
     * @param h          原始图片高
     * @param parentWidth 此控件已测量父控件 头像的右侧 占用的空间 不包含头像宽度
     * @param urls
     * @param serializable
     * @return
     */
    public static View createPictureView(Context context, int type, int duration, int w, int h, int parentWidth,
                                         List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        // Every built view sizes its cells from parentWidth, so a zero or negative width is
        // rejected before any view is made.
        if (parentWidth <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + parentWidth);
        }
        View pictureView = null;
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            int count = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, count, w, h));
            /**
             * 是否是单张处理逻辑
             */
            if (count == 1) {
                //如果原始图片 宽与高为0将会Crash
                if (w <= 0 || h <= 0) {
                    // PictureOne computes its height as width * h / w, so the original size must
                    // be positive before a single image is shown.
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                }
                // A nonzero duration makes PictureOne use half the parent width instead of 0.67 of
                // it.
                pictureView = new PictureOne(context, duration, urls, w, h, parentWidth, serializable, pictureClickBack);
            } else {
                /**
                 * 九宫格图片出来
                 */
                if (count == 4) {
                    Log.d("PictureFactory", "九宫格 4图");
                    pictureView = new PictureGridViewFour(context, parentWidth, urls, serializable, pictureClickBack);
                } else {
                    Log.d("PictureFactory", "九宫格 ");
                    pictureView = new PictureGridView(context, parentWidth, urls, serializable, pictureClickBack);
                }
            }
        }else if(TYPE_WRITE==type){
            Log.d("PictureFactory", "写作模式 ");
            /**
             * 写作模式下的逻辑
             */
            if(serializable instanceof TrendsThumbnailBean){
                TrendsThumbnailBean writeSerializable =(TrendsThumbnailBean)serializable;
                PictureWriteTypeMultiPhotoView mWriteTypeMultiPhotoView =new PictureWriteTypeMultiPhotoView(context,writeSerializable,parentWidth,pictureClickBack);
                // A count of one gives the single view. A larger count gives the album or
                // nine-grid view, chosen by THUMBNAIL_TYPE 0 or 1. A count below one, or any other
                // THUMBNAIL_TYPE, falls through and returns null.
                if(writeSerializable.getImgCount() == 1){
                    return mWriteTypeMultiPhotoView.getSingleView();
                }else if(writeSerializable.getImgCount() > 1){
                    if(TrendsConfig.THUMBNAIL_TYPE == 0){//设置宫相册模式专用
                        return mWriteTypeMultiPhotoView.getView();
                    }else if(TrendsConfig.THUMBNAIL_TYPE == 1){//设置宫把模式专用
                        return mWriteTypeMultiPhotoView.getNinesView();
                    }
                }
            }else{
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }
        }
        // Reached with null for any type other than TYPE_COMMON or TYPE_WRITE.
        return pictureView;
    }


    /**
     * 图片显示
     *
     * @param context
     * @param type       调用场景类别 详见上面定义
     * @param w          原始图片宽
     * @param h          原始图片高
     * @param parentWidth 此控件已测量父控件 头像的右侧 占用的空间 不包含头像宽度
     * @param urls
     * @param serializable
     * @return
     */
    @Deprecated
    public static View createPictureView(Context context, int type, int w, int h, int parentWidth,
                                         List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        // The same checks and branching as the overload above. The only difference is that the
        // single-image duration argument is derived from the image's orientation.
        if (parentWidth <= 0) {
            throw new RuntimeException("图片布局宽度要求>0 现在是：" + parentWidth);
        }
        View pictureView = null;
        if (TYPE_COMMON == type) {
            if (urls == null || urls.size() < 0) {
                throw new RuntimeException("urls is empty");
            }
            int count = urls.size();
            Log.d("PictureFactory", String.format("type:%d,count:%d,w:%d,h:%d,", type, count, w, h));
            /**
             * 是否是单张处理逻辑
             */
            if (count == 1) {
                //如果原始图片 宽与高为0将会Crash
                if (w <= 0 || h <= 0) {
                    throw new RuntimeException(String.format("要求w>0 h>0 实际w:%d,h:%d", w, h));
                }
                // Landscape or square images pass 0 and portrait images pass 1 as PictureOne's
                // duration. For example, with parentWidth 600, w 300 and h 400, the value 1 gives
                // a 300-wide image that is 400 high.
                if (w >= h) {
                    pictureView = new PictureOne(context, 0, urls, w, h, parentWidth, serializable, pictureClickBack);
                } else {
                    pictureView = new PictureOne(context, 1, urls, w, h, parentWidth, serializable, pictureClickBack);
                }
            } else {
                /**
                 * 九宫格图片出来
                 */
                if (count == 4) {
                    Log.d("PictureFactory", "九宫格 4图");
                    pictureView = new PictureGridViewFour(context, parentWidth, urls, serializable, pictureClickBack);
                } else {
                    Log.d("PictureFactory", "九宫格 ");
                    pictureView = new PictureGridView(context, parentWidth, urls, serializable, pictureClickBack);
                }
            }
        }else if(TYPE_WRITE==type){
            Log.d("PictureFactory", "写作模式 ");
            /**
             * 写作模式下的逻辑
             */
            if(serializable instanceof TrendsThumbnailBean){
                TrendsThumbnailBean writeSerializable =(TrendsThumbnailBean)serializable;
                PictureWriteTypeMultiPhotoView mWriteTypeMultiPhotoView =new PictureWriteTypeMultiPhotoView(context,writeSerializable,parentWidth,pictureClickBack);
                if(writeSerializable.getImgCount() == 1){
                    return mWriteTypeMultiPhotoView.getSingleView();
                }else if(writeSerializable.getImgCount() > 1){
                    if(TrendsConfig.THUMBNAIL_TYPE == 0){//设置宫相册模式专用
                        return mWriteTypeMultiPhotoView.getView();
                    }else if(TrendsConfig.THUMBNAIL_TYPE == 1){//设置宫把模式专用
                        return mWriteTypeMultiPhotoView.getNinesView();
                    }
                }
            }else{
                throw new RuntimeException("serializable 不是TrendsThumbnailBean类 " + serializable);
            }
        }
        return pictureView;
    }

}
