/*
 * Binds a square-image section of a content detail list. Each image of the bean becomes a
 * thumbnail item for a PicturePanel and a matching ImageUrlBean for a preview list. The panel is
 * sized from the screen width minus side margins and from the image dimensions. Tapping a
 * thumbnail opens the photo preview at the same index, which works because one loop builds both
 * lists in the same order.
 */
package com.syvero.content.detail.binder;

import android.support.annotation.NonNull;

import com.syvero.content.R;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailImageBean;
import com.syvero.content.detail.bean.ContentDetailSquareImageBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.widget.body.picture.IPictureClickBack;
import com.syvero.content.widget.body.picture.PicturePanel;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 方图
 *
 */
public class ContentDetailSquareImageBinder extends AContentDetailBinder {

    private static final String LOG_TAG = "ContentDetailSquareImageBinder";
    private ContentDetailSquareImageBean mSquareImageBean;

    /**
     * A null or wrongly typed bean is only logged. mSquareImageBean stays null, and binding then
     * leaves the panel untouched.
     */
    public ContentDetailSquareImageBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailSquareImageBean) {
                mSquareImageBean = (ContentDetailSquareImageBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailSquareImageBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            PicturePanel contentDetailSquareImageContainer = (PicturePanel) viewHolder.findViewById(R.id.content_detail_square_image_container);
            if (contentDetailSquareImageContainer != null) {
                initSquareImage(contentDetailSquareImageContainer);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_square_image;
    }

    /**
     * 绑定方图数据
     */
    private void initSquareImage(@NonNull final PicturePanel picturePanel) {
        if (picturePanel != null) {
            final List<TrendsThumbnailBeanItem> beanList = new ArrayList<>();
            int height = 0;
            int width = 0;
            int space = 15;
            int screenRatio = 2;
            int picSpace = ScreenUtil.dp2px(space);
            //计算父控件的宽度（屏幕宽度减去两侧间距）
            int parentWidth = ScreenUtil.widthPixels - screenRatio * picSpace;
            final ImageUrlListBean imageUrlListBean = new ImageUrlListBean();
            final List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
            // With no image list the panel is not set at all, so it keeps what a previous bind
            // showed.
            if (mSquareImageBean != null && mSquareImageBean.getImageBeans() != null) {
                for (ContentDetailImageBean imageBean : mSquareImageBean.getImageBeans()) {
                    TrendsThumbnailBeanItem thumbnailBeanItem = new TrendsThumbnailBeanItem();
                    // The same URL serves as both the full image and the thumbnail.
                    thumbnailBeanItem.setImg(imageBean.getImageUrl());
                    thumbnailBeanItem.setThumb(imageBean.getImageUrl());
                    beanList.add(thumbnailBeanItem);

                    //将对应图片和缩略图的宽高赋值
                    if (imageBean.getImageHeight() == 0) {
                        height = 1920;
                    } else {
                        height = imageBean.getImageHeight();
                    }
                    if (imageBean.getImageWidth() == 0) {
                        width = 1080;
                    } else {
                        width = imageBean.getImageWidth();
                    }
                    ImageUrlBean imageUrlBean = new ImageUrlBean();
                    imageUrlBean.setHeight(height);
                    imageUrlBean.setWidth(width);
                    imageUrlBean.setHttpUrl(imageBean.getImageUrl());
                    imageUrlBean.setBigLocationUrl(imageBean.getImageUrl());
                    imageUrlBean.setSmallLocationUrl(imageBean.getImageUrl());
                    imageUrlBean.setLocationUrl(imageBean.getImageUrl());
                    imageUrlBeans.add(imageUrlBean);
                }
                imageUrlListBean.setImageUrlBeans(imageUrlBeans);
                // width and height hold the last values the loop set, so the panel is sized from
                // the last image. For an empty list both stay 0.
                picturePanel.setDate(1, width, height, parentWidth, beanList, null, new IPictureClickBack() {
                    @Override
                    public void click(int index, TrendsThumbnailBeanItem item, Serializable extraObj) {
                        if (imageUrlListBean != null) {
                            //跳转到图片预览
                            new TrendsModuleRouter().openCirclePhotoPreviewActivity(AppContextUtils.getCurrentActivity(), imageUrlListBean, index, true);
                        }
                    }

                    // Long press and the picture-count tap do nothing here.
                    @Override
                    public void longClick(int index, TrendsThumbnailBeanItem item, Serializable extraObj) {

                    }

                    @Override
                    public void clickPictureNum(int index, TrendsThumbnailBeanItem item, Serializable extraObj) {

                    }
                });
            }

        }
    }
}
