/*
 * Binds a video item of a content detail page as a preview image sized to the screen width, with a
 * click on its container that notifies the detail click listener and opens the video player.
 * bindVideo takes the bean's stored image width and height, substitutes defaults when either is
 * missing or zero, and uses their aspect ratio to choose between a fixed-height container with a
 * background colour and a container that wraps an image scaled to full width. getActivityFromView
 * walks context wrappers to find the Activity handed to the player.
 */
package com.syvero.content.detail.binder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.content.R;
import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.detail.bean.ContentDetailVideoBean;
import com.syvero.content.detail.impl.AContentDetailBinder;
import com.syvero.content.holder.ContentViewHolder;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.trends.TrendsModuleRouter;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

public class ContentDetailVideoBinder extends AContentDetailBinder {
    private ContentDetailVideoBean mVideoBean;
    /**
     * Read from ScreenUtil.widthPixels when the binder is created; every image is laid out at this
     * width.
     */
    private int contentRegionWidth = ScreenUtil.widthPixels;//内容区域可显示宽度
    /**
     * A dp value, turned into pixels with ScreenUtil.dp2px wherever it is used.
     */
    private static final int PARAM_DEFAULT_IMAGE_HEIGHT = 237;//默认图片占位置图高度


    public ContentDetailVideoBinder(IContentDetailItemBean mBean){
        super(mBean);
        if(mBean instanceof  ContentDetailVideoBean){
            this.mVideoBean = (ContentDetailVideoBean) mBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {
        // The image is bound only when both views exist; the click listener needs only the
        // container.
        if(holder != null){
            FrameLayout contentDetailVideoParent = (FrameLayout)holder.findViewById(R.id.content_detail_video_parent);
            ImageView video = (ImageView) holder.findViewById(R.id.content_detail_video_image);
            if(contentDetailVideoParent != null && video != null){
                bindVideo(video,contentDetailVideoParent);
            }
            if(contentDetailVideoParent != null){
                setListener(contentDetailVideoParent);
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_video;
    }

    private void bindVideo(ImageView video, FrameLayout mContentLayout) {
        if(mVideoBean != null){
            //显示图片
            String srcImageUrl = mVideoBean.getImageUrl();

            //获取视频原始宽高
            Integer srcImageHeight = mVideoBean.getImageHeight();
            Integer srcImageWidth = mVideoBean.getImageWidth();

            // Missing or zero height becomes the default height in pixels; missing or zero width
            // becomes the full content width.
            if (null == srcImageHeight || srcImageHeight == 0) {
                srcImageHeight = ScreenUtil.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);
            }

            if (null == srcImageWidth || srcImageWidth == 0) {
                srcImageWidth = contentRegionWidth;
            }

            ViewGroup.LayoutParams vLayoutParam = video.getLayoutParams();

            // Example with a 1080-pixel width: a 720x1280 source gives a ratio of 0.5625, so the
            // container and image take the fixed default height on the c11 background; a 1920x1080
            // source gives about 1.78, so the image is 1080 wide and (int)(1080 / 1.777…) = 607
            // high, and the container wraps it on a transparent background.
            float ratio = (float) srcImageWidth / srcImageHeight;
            if (ratio <= 1) {//原始宽高比小于等于1
                mContentLayout.setBackgroundColor(mContentLayout.getContext().getResources().getColor(R.color.c11));
                mContentLayout.getLayoutParams().height = ScreenUtil.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);//设置容器高度为默认图片高度
                vLayoutParam.height = mContentLayout.getLayoutParams().height;//imageview高度与容器一致
                vLayoutParam.width = contentRegionWidth;//imageview宽度填充父容器
            } else {
                vLayoutParam.width = contentRegionWidth;
                vLayoutParam.height = (int) (contentRegionWidth / ratio);
                mContentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mContentLayout.setBackgroundColor(mContentLayout.getContext().getResources().getColor(R.color.transparent));
            }
            // The URL is normalised by UrlUtils.getHttpUrl; option is the display configuration
            // inherited from the base binder.
            ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(srcImageUrl), video, option);
        }
    }

    /**
     * The detail click listener, when set, is told first; then the player opens with the resource
     * URL, the image URL and the clicked container.
     */
    private void setListener(final View video) {
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if(mOnDetailItemClickListener != null){
                    mOnDetailItemClickListener.clickItemBinder(mVideoBean);
                }
                new TrendsModuleRouter().openTrendsVideoPlayActivity_1(getActivityFromView(video), mVideoBean.getResUrl(),mVideoBean.getImageUrl(),video);
            }
        });
    }

    /**
     * Unwraps base contexts until an Activity is found; returns null when the chain ends at a
     * context that is not a ContextWrapper.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
