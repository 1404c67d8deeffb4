/*
 * Shows one body image of a content detail page, fitted to the screen width less 15dp on each
 * side, and opens a preview of the whole image list when tapped. The constructor keeps the bean
 * only when it is a ContentDetailImageBean; otherwise it logs an error, and binding loads no image
 * and attaches a click that does nothing. The preview starts at the index found by matching this
 * image's URL against the list's HTTP URLs.
 */
package com.syvero.content.detail.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailImageBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.ContentLog;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

import java.util.List;

/**
 * description: 详情页图片部分
 */

public class ContentDetailImageBinder extends AContentDetailBinder {
    private static final String LOG_TAG = "ContentDetailImageBinder";
    private ContentDetailImageBean mDetailImageBean;
    //屏幕宽度减去图片两侧margin的距离(15dp)(外层layout组件的paddingLeft和paddingRight属性的值,如果该值不为15dp,需要修改这里)
    private int mDefaultImageWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(15.0F) * 2;

    public ContentDetailImageBinder(@NonNull IContentDetailItemBean bean) {
        super(bean);
        if (bean != null) {
            if (bean instanceof ContentDetailImageBean) {
                mDetailImageBean = (ContentDetailImageBean) bean;
            } else {
                ContentLog.log_e(LOG_TAG, bean.getClass().getName() + " cannot be cast to " + ContentDetailImageBean.class.getName());
            }
        } else {
            ContentLog.log_e(LOG_TAG, "param bean can not be null");
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            ImageView contentDetailImage = (ImageView) viewHolder.findViewById(R.id.content_detail_image);
            bindWriteModeImage(contentDetailImage);
            openPicturePreview(contentDetailImage);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_image;
    }

    private void bindWriteModeImage(@NonNull ImageView imageView) {
        if (imageView != null && mDetailImageBean != null && !TextUtils.isEmpty(mDetailImageBean.getImageUrl())) {
            String imageUrl = mDetailImageBean.getImageUrl();
            Integer imageHeight = mDetailImageBean.getImageHeight();
            Integer imageWidth = mDetailImageBean.getImageWidth();

            // When either dimension is missing or zero, the image is drawn as a square with the
            // default width on each side.
            if (null == imageHeight || imageHeight == 0 || null == imageWidth || imageWidth == 0) {
                imageWidth = imageHeight = mDefaultImageWidth;
            }
            // Wider images are scaled down while keeping their aspect ratio. Example: with a limit
            // of 990, a 1980 x 1000 image becomes 990 x 500. Narrower images keep their own size.
            if (imageWidth > mDefaultImageWidth) {
                imageHeight = imageHeight * mDefaultImageWidth / imageWidth;
                imageWidth = mDefaultImageWidth;
            }

            // The parent must be a LinearLayout for this cast. The existing params object is
            // changed in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            // The stored URL goes through UrlUtils.getHttpUrl before ImageLoader loads it into the
            // view.
            ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(imageUrl), imageView, option, null);
        }
    }

    /**
     * 点击图片打开大图预览界面
     *
     * @param view
     */
    private void openPicturePreview(@NonNull View view) {
        if (view != null) {
            view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mDetailImageBean != null && mDetailImageBean.getUrlListBean() != null) {
                        // Passes the current activity, the whole URL list and the starting index
                        // to the preview, with the final flag set to true.
                        new TrendsModuleRouter().openCirclePhotoPreviewActivity(AppContextUtils.getCurrentActivity()
                                , mDetailImageBean.getUrlListBean(), getCurrentPicPosition(), true);
                    }
                }
            });
        }
    }

    /**
     * 根据Http地址确定当前图片在UrlListBean中图片列表里的索引率
     *
     * @return
     */
    private int getCurrentPicPosition() {
        int currentPicPosition = 0;
        if (mDetailImageBean != null && mDetailImageBean.getUrlListBean() != null
                && mDetailImageBean.getUrlListBean().getImageUrlBeans() != null) {
            List<ImageUrlBean> urlBeans = mDetailImageBean.getUrlListBean().getImageUrlBeans();
            int urlSize = urlBeans.size();
            // A linear search compares each HTTP URL with the bean's raw image URL; the first
            // match wins and 0 is returned when none match. Example: for the list [a, b, c] and
            // image b, the result is 1.
            for (int i = 0; i < urlSize; i++) {
                ImageUrlBean urlBean = urlBeans.get(i);
                if (TextUtils.equals(urlBean.getHttpUrl(), mDetailImageBean.getImageUrl())) {
                    currentPicPosition = i;
                    break;
                }
            }
        }
        return currentPicPosition;
    }
}
