/*
 * Binds one collected chat image or video entry to a recycled list row: a header with avatar,
 * name, subtitle and relative time, plus a preview image sized from the item's stored dimensions.
 * bindData fills the header, then puts the preview URL into the imgUrl field according to the
 * object type. It then parses width and height and hands them to judgePictureType. That method
 * picks one of three sizing helpers, each of which writes the ImageView's layout size, sets the
 * scale type and loads imgUrl, so imgUrl must be set before judgePictureType runs. An exception
 * during sizing is caught and printed, and no image is loaded for that bind.
 */
package com.syvero.collections.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.router.ImageModuleRouter;
import com.syvero.collections.util.CalculationItemWidthUtils;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

public class ImImgHolder extends RecyclerView.ViewHolder {

    private View mainView;

    //头部
    private View headBlock;
    private ShapeImageView headImg;
    private TextView headTitle;
    private TextView headSubtitle;
    private TextView mTvTime;

    //图片
    private ImageView mIvImg;
    private ImageView mIvImgBtn;
    /**
     * Preview URL chosen in bindData and read by the three sizing helpers when they load the
     * image; it lives on the holder, so it persists between binds of the same row.
     */
    private String imgUrl = "";
    /**
     * Aspect threshold: a side more than twice the other counts as extra wide or extra tall in
     * judgePictureType.
     */
    private static final int ratio = 2;//长宽比例

    public ImImgHolder(View itemView) {
        super(itemView);

        mainView = itemView;
        headBlock = mainView.findViewById(R.id.collection_feed_view_head);
        headImg = (ShapeImageView) mainView.findViewById(R.id.collection_feed_head);
        headTitle = (TextView) mainView.findViewById(R.id.collection_feed_title);
        headSubtitle = (TextView) mainView.findViewById(R.id.trends_feed_subtitle);

        mTvTime = (TextView) mainView.findViewById(R.id.collection_item_time);

        mIvImg = (ImageView) mainView.findViewById(R.id.collection_item_iv_video);
        mIvImgBtn = (ImageView) mainView.findViewById(R.id.collection_item_iv_videobtn);
    }

    public void bindData(CollectionUserNewCollection collectionBean, ToonDisplayImageConfig config) {

        //渲染头部区域
        headBlock.setVisibility(View.VISIBLE);
        headTitle.setText(GetRemarkNameUtil.getName(collectionBean.getTitle(),
                collectionBean.getVisitFeedid(), collectionBean.getFeedId()));
        headSubtitle.setText(collectionBean.getSubtitle());
        // A null config falls back to the showAvatar overload that takes no display config.
        if (config != null) {
            new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                    collectionBean.getAvatarId(), headImg, config);
        } else {
            new FeedModuleRouter().showAvatar(collectionBean.getFeedId(),
                    collectionBean.getAvatarId(), headImg);
        }

        //渲染时间
        mTvTime.setText(DateUtil.getTime_Circle(Long.parseLong(collectionBean.getCreateTime())));
        // The time text is set first because its measured width feeds the title limit below.
        int fitWidth = 75;  //75dp
        int usedWidth = ScreenUtil.dp2px(fitWidth);
        int timeTextWidth = CalculationItemWidthUtils.calculationItemWidth(mTvTime);
        // The title may use the screen width minus 75dp and the time label's width, so it stops
        // short of the time; e.g. a 1080px screen, 225px for 75dp at density 3 and a 150px time
        // give 705px.
        headTitle.setMaxWidth(ScreenUtil.widthPixels - usedWidth - timeTextWidth);

        //渲染内容
        ImContentBean imContentBean = collectionBean.getImContentBean();
        // Type "6" uses the image URL with the play button hidden; type "8" uses the video's
        // picture URL, or the preview image URL when that is empty, with the play button shown.
        switch (collectionBean.getObjectType()) {
            //"6"：IM图片
            case "6":
                mIvImgBtn.setVisibility(View.GONE);
                imgUrl = imContentBean.getUrl();
                break;
            //"8"：IM视频
            case "8":
                mIvImgBtn.setVisibility(View.VISIBLE);
                imgUrl = imContentBean.getPicUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = imContentBean.getPreImgUrl();
                }
                break;
        }
        //判断图片类型
        try {
            // Width and height arrive as strings; a non-numeric value, a missing content bean or
            // non-positive sizes rejected by judgePictureType all land in the catch below, with no
            // image loaded.
            int width = Integer.parseInt(imContentBean.getW());
            int height = Integer.parseInt(imContentBean.getH());
            int screenWidthPixels = ScreenUtil.widthPixels;
            int screenHeightPixels = ScreenUtil.heightPixels;
            judgePictureType(mIvImg,width,height,screenWidthPixels,screenHeightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return mainView;
    }

    /**
     * 判断图片属于哪一类型
     */
    public void judgePictureType(ImageView imageView, int w, int h, int parentWidth, int parentHeight) {
        // Non-positive sizes throw here, so the ratios below and imgW * h / w are never computed
        // from zero; bindData catches the exception.
        if (w<=0||h<=0){throw new RuntimeException(String.format("入参错误",w,h));}
        // Only strictly wider images take this branch, and a square goes to the tall branch; e.g.
        // 800x600 gives 1.33, which is at most 2, so setImageViewWAndH runs, while 2000x600 gives
        // 3.33 and uses setImageViewW.
        if(w>h){//宽图
            if (w*1.00f /h <= ratio) {//宽度为PW正常比例
                setImageViewWAndH(w, h, parentWidth, imageView, 0.67f, ImageView.ScaleType.CENTER_CROP);
            } else {            //宽度为PW超出比例
                //适用于超宽图，裁切
                setImageViewW(w, h, parentWidth, imageView, 0.67f, ImageView.ScaleType.CENTER_CROP);
            }
        }else {//长图
            // Both tall cases call setImageViewH with the same arguments, so any tall or square
            // image gets the same box however tall it is.
            if (h*1.00f /w <= ratio) {//高度为PH正常比例
                setImageViewH(w, h, parentWidth, parentHeight, imageView, 0.5f, ImageView.ScaleType.CENTER_CROP);
            } else {            //高度为PH超出比例
                //适用于超长图，裁切
                setImageViewH(w, h, parentWidth, parentHeight, imageView, 0.5f, ImageView.ScaleType.CENTER_CROP);
            }
        }

    }

    /**
     * Keeps the source aspect ratio: width is the smaller of the image width and f of the parent
     * width, and height scales by h/w in integer math; e.g. 800x600 in a 1080px parent with f 0.67
     * gives min(800, 723) = 723 and height 723*600/800 = 542.
     */
    public void setImageViewWAndH(int w, int h, int parentWidth, ImageView imageView, float f, ImageView.ScaleType scaleType) {
        int imgW = Math.min(w,(int) (parentWidth * f));
        int imgH = imgW * h / w;

        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = imgW;
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = imgH;

        // Reassigning the mutated params makes the view request a new layout; the casts above need
        // the parent to be a RelativeLayout.
        imageView.setLayoutParams(imageView.getLayoutParams());
        imageView.setScaleType(scaleType);
        new ImageModuleRouter().displayImage(imageView, imgUrl);
    }

    /**
     * Fixed box that ignores w and h: f of the parent width by 0.33 of the parent height, e.g.
     * 540x633 for 1080x1920 with f 0.5; CENTER_CROP fills it and crops the overflow.
     */
    public void setImageViewH(int w, int h, int parentWidth, int parentHeight, ImageView imageView, float f, ImageView.ScaleType scaleType) {
        int imgW = (int) (parentWidth * f);
        int imgH = (int) (parentHeight * 0.33f);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = imgW;
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = imgH;

        imageView.setLayoutParams(imageView.getLayoutParams());
        imageView.setScaleType(scaleType);
        new ImageModuleRouter().displayImage(imageView, imgUrl);
    }

    /**
     * Fixed box for extra wide images: f of the parent width by 0.44 of the parent width, e.g.
     * 723x475 for a 1080px parent with f 0.67, cropped around the centre.
     */
    public void setImageViewW(int w, int h, int parentWidth, ImageView imageView, float f, ImageView.ScaleType scaleType) {
        int imgW = (int) (parentWidth * f);
        int imgH = (int) (parentWidth * 0.44f);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = imgW;
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = imgH;

        imageView.setLayoutParams(imageView.getLayoutParams());
        imageView.setScaleType(scaleType);
        new ImageModuleRouter().displayImage(imageView, imgUrl);
    }
}
