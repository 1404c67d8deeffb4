/*
 * Builds the picture area of one feed entry by adding image views to a caller-supplied
 * RelativeLayout and loading thumbnails into them. getView picks a layout from the thumbnail's
 * image count and direction flag: one scaled ImageView for a single picture, or one of eight
 * inflated LinearLayouts for two to five pictures. Counts above five still use a five-cell layout,
 * plus an "N+" badge when the total exceeds what is shown. Every image tap and badge tap goes to
 * RssBinderResponder.clickPicToRichDetail with a position in the content's media list and a
 * full-image URL. The URL is kept in the shared field mClickUrl.
 */
package com.syvero.trends.module.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;
import com.syvero.trends.util.TrendsAnimotionUtil;
import com.syvero.trends.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class WritePhotoView {

    /**
     * Bounds for the height/width ratio of a single picture, so a very tall or very wide image is
     * still shown between half and 1.2 times the item width.
     */
    private static final float RATIO_FLOOR = 0.5f;
    private static final float RATIO_CEIL = 1.2f;
    /**
     * Both lengths are in dp and are converted to pixels once in the constructor: 3 dp of gap
     * between cells and 15 dp of side padding for the single-picture case.
     */
    private static final int LENGTH_SPACE = 3;
    private static final int LENGTH_ITEM_PADDING = 15;

    private Context mContext;
    private TrendsHomePageSocialContent mContent;
    private TrendsThumbnailBean mThumbnail;
    private MediaBean mMediaContent;
    private RssBinderResponder mListener;
    /**
     * List position reported when the single picture or an "N+" badge is tapped: 0 in getOnePic, 2
     * for the three-picture layouts and 4 for the five-picture layouts.
     */
    private int mPicIndex;
    /**
     * Shared by the badge listener and every per-image listener; each image tap overwrites it
     * before reporting, and the layout builders set it for the badge.
     */
    private String mClickUrl = "";

    private final int mScreenWidth;
    /**
     * Pixel widths derived from the screen; for a 1080 px screen where dp2px(15) is 45 and
     * dp2px(3) is 9, mItemWidth is 990 and mSpace is 9.
     */
    private final int mItemWidth;
    private final int mSpace;
    private Bitmap mLoadingBitmap;

    /**
     * Static, so all instances share one config: memory and disk caching, ".webp" format, no
     * scaling, and RGB_565 bitmaps, which use two bytes per pixel and have no alpha.
     */
    private static final ToonDisplayImageConfig sPicConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Set by getView before any builder runs; each builder adds its view straight into it, so a
     * null parent is only guarded in getOnePic.
     */
    private RelativeLayout mParent;
    /**
     * Reused by every multi-picture builder, which clears it and refills it before handing it to
     * setPhotoClick.
     */
    private List<ImageView> views = new ArrayList<>();

    /**
     * A null content leaves mThumbnail and mMediaContent null, which makes getView return null
     * without touching the parent.
     */
    public WritePhotoView(Context context, TrendsHomePageSocialContent content, RssBinderResponder listener) {
        mContext = context;
        mListener = listener;
        if (content != null) {
            mContent = content;
            mThumbnail = content.getThumbnail();
            mMediaContent = content.getMediaContent();
        }
        // Only the first element of the screen info array is read; all layout heights below are
        // computed from this pixel width.
        mScreenWidth = ScreenUtil.getScreenInfo()[0]; //screen width
        mItemWidth = mScreenWidth - ScreenUtil.dp2px(LENGTH_ITEM_PADDING) * 2;
        mSpace = ScreenUtil.dp2px(LENGTH_SPACE); //space between two images
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
    }


    /**
     * Returns null, and adds nothing, when content is missing, when the image count is below 1, or
     * when the direction flag is neither 0 nor 1 for two or more pictures. In every other case the
     * chosen builder has already added the returned view to the parent.
     */
    public View getView(RelativeLayout parent) {
        View view = null;
        if (mMediaContent == null || mThumbnail == null) {
            return view;
        }
        mParent = parent;
        // Counts 2 to 4 return the builder's result directly, while counts 1 and 5 or more go
        // through view; both paths return the same view.
        if (mThumbnail.getImgCount() == 1) {
            view = getOnePic();
        } else if (mThumbnail.getImgCount() == 2) {
            if (mThumbnail.getDirection() == 0) {
                return getTwoHor();
            } else if (mThumbnail.getDirection() == 1) {
                return getTwoPor();
            }
        } else if (mThumbnail.getImgCount() == 3) {
            if (mThumbnail.getDirection() == 0) {
                return getThreeHor();
            } else if (mThumbnail.getDirection() == 1) {
                return getThreePor();
            }
        } else if (mThumbnail.getImgCount() == 4) {
            if (mThumbnail.getDirection() == 0) {
                return getFourHor();
            } else if (mThumbnail.getDirection() == 1) {
                return getFourPor();
            }
        } else if (mThumbnail.getImgCount() >= 5) {
            if (mThumbnail.getDirection() == 0) {
                view = getFiveHor();
            } else if (mThumbnail.getDirection() == 1) {
                view = getFivePor();
            }
        }
        return view;
    }

    /**
     * Sizes a single ImageView from the media bean's pixel dimensions rather than from the
     * thumbnail. It uses the full item width and a clamped height, and it is the only builder that
     * does not pass toonImageLoaderListener to the loader.
     */
    private ImageView getOnePic() {
        ImageView imageView = null;
        if (mMediaContent == null || mThumbnail == null || mParent == null) {
            return imageView;
        }
        String rootUrl = mThumbnail.getRoot();
        List<TrendsThumbnailBeanItem> thumbList = mThumbnail.getList();
        TrendsThumbnailBeanItem thumbItem = null;
        if(thumbList != null && !thumbList.isEmpty()) {
            thumbItem = thumbList.get(0);
        }
        String imgUrl = null;
        if(thumbItem != null) {
            imgUrl = thumbItem.getThumb();
        }
        // The root is prefixed only when both parts are non-empty; otherwise imgUrl stays the bare
        // thumb value, or null when the list is empty, which the check below rejects.
        if(!TextUtils.isEmpty(rootUrl) && !TextUtils.isEmpty(imgUrl)){
            imgUrl = UrlUtils.getHttpUrl(rootUrl.concat(imgUrl));
        }

        int imgWidth = mMediaContent.getImageWidth();
        int imgHeight = mMediaContent.getImageHeight();

        // Any missing URL or non-positive width or height makes the method return null without
        // adding a view.
        boolean invalidParams = TextUtils.isEmpty(imgUrl) || mItemWidth <= 0 || imgWidth <= 0 || imgHeight <= 0;
        if (!invalidParams) {
            int showWidth = mItemWidth;
            int showHeight;
            // With mItemWidth 990, an 800x2000 image gives ratio 2.5, which is clamped to 1.2, so
            // the view is 990x1188. A 2000x500 image gives 0.25, which is raised to 0.5, giving
            // 990x495.
            float ratio = (float) imgHeight / imgWidth;
            if (ratio > RATIO_CEIL) { //if ratio > RATIO_CEIL, use RATIO_CEIL
                ratio = RATIO_CEIL;
            } else if (ratio < RATIO_FLOOR) {
                ratio = RATIO_FLOOR;
            }
            showHeight = (int) (mItemWidth * ratio);

            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The single picture reuses the badge listener, so a tap reports mPicIndex 0 with the
            // media bean's own image URL set just below.
            imageView.setOnClickListener(onPhotoNumClickLener);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(showWidth, showHeight);
            mParent.addView(imageView, param);
            mPicIndex = 0;
            mClickUrl = mMediaContent.getImageUrl();
            ToonImageLoader.getInstance().displayImage(imgUrl, imageView, sPicConfig);
        }
        return imageView;
    }

    /**
     * Two pictures with direction 0: the container height is one screen width plus one gap, e.g.
     * 1080 + 9 = 1089 px.
     */
    private LinearLayout getTwoHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_two_hor, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth + mSpace);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        // The URLs stay empty unless the list holds at least two items; a null item leaves only
        // its own URL empty. Thumbnails use getThumb, while click URLs elsewhere use getImg.
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        // Clearing first keeps views holding only this layout's cells, so setPhotoClick indexes 0
        // and 1 match list positions 0 and 1.
        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    /**
     * Two pictures with direction 1: the container is half a screen width tall, e.g. 1080 / 2 =
     * 540 px.
     */
    private LinearLayout getTwoPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_two_por, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth / 2);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    private LinearLayout getThreeHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_three_hor, null);
        // Height is half the screen plus a gap plus 0.6 of half the screen; the halving is integer
        // division before the float multiply. For 1080 and 9 this is 540 + 9 + 324 = 873 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                mScreenWidth / 2 + mSpace + (int) (mScreenWidth / 2 * 0.6f));
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);

        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_hor_3_num);
        // The badge appears only when the total exceeds the three shown, e.g. total 7 shows "7+".
        // It then points mPicIndex and mClickUrl at the third item's full image.
        if (mThumbnail.getTotal() > 3) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(mThumbnail.getTotal() + "+");
            mPicIndex = 2;
            // The size check keeps get(2) in range, but a null item at that position is not
            // guarded here, unlike the URL loop above.
            List<TrendsThumbnailBeanItem> templist = mThumbnail.getList();
            if (templist != null && templist.size() > mPicIndex) {
                mClickUrl = mThumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return view;
    }

    /**
     * Three pictures with direction 1; the badge logic is the same as in getThreeHor.
     */
    private LinearLayout getThreePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_three_por, null);
        // Each integer step truncates: 1080*42/100 = 453, then 453*96/100 = 434, doubled is 868,
        // and adding the 9 px gap gives 877 px.
        int height = mScreenWidth * 42 / 100 * 96 / 100 * 2 + mSpace;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_por_3);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);

        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_por_3_num);
        if (mThumbnail.getTotal() > 3) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(mThumbnail.getTotal() + "+");
            mPicIndex = 2;
            List<TrendsThumbnailBeanItem> templist = mThumbnail.getList();
            if (templist != null && templist.size() > mPicIndex) {
                mClickUrl = mThumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else
            numView.setVisibility(View.GONE);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return view;
    }

    /**
     * Four pictures with direction 0. There is no badge, since counts of four always use exactly
     * four cells.
     */
    private LinearLayout getFourHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_four_hor, null);
        // Three cells and two gaps across the width give (1080 - 18) / 3 = 354, 88% of that is
        // 311, and adding a gap and half a screen gives 311 + 9 + 540 = 860 px.
        int height = (mScreenWidth - mSpace * 2) / 3 * 88 / 100 + mSpace + mScreenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_4);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = mThumbnail.getRoot() + item4.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, sPicConfig, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Four pictures with direction 1; it fills and wires its cells the same way as getFourHor.
     */
    private LinearLayout getFourPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_four_por, null);
        // The product is formed before dividing so that little precision is lost: 1080*57*140 =
        // 8618400, and / 10000 gives 861 px. An int holds this for any realistic screen width.
        int height = mScreenWidth * 57 * 140 / 10000;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = mThumbnail.getRoot() + item4.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, sPicConfig, toonImageLoaderListener);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Five or more pictures with direction 0. It shows list items 0 to 4 and a badge when the
     * total exceeds five.
     */
    private LinearLayout getFiveHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_five_hor, null);
        // Two cells and one gap across: (1080 - 9) / 2 = 535, 80% is 428, doubled is 856, and the
        // gap makes 865 px.
        int height = mSpace + (mScreenWidth - mSpace) / 2 * 80 / 100 * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_5);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        String url5 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        // If fewer than five items arrive, all five URLs stay empty even when some items exist.
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = mThumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                url5 = mThumbnail.getRoot() + item5.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5, sPicConfig, toonImageLoaderListener);

        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_hor_num);
        // With total 12 the badge reads "12+" and a badge tap reports the fifth item (index 4),
        // because that is the last cell shown.
        if (mThumbnail.getTotal() > 5) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(mThumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = mThumbnail.getList();
            if (templist != null && templist.size() > mPicIndex) {
                mClickUrl = mThumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else
            numView.setVisibility(View.GONE);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return view;
    }

    /**
     * Five or more pictures with direction 1; the same URL, badge and click wiring as getFiveHor.
     */
    private LinearLayout getFivePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_five_por, null);
        // Sum of a two-cell row at 107% and a three-cell row at 105%, plus one gap. For 1080 and
        // 9: 535*107/100 = 572, then 354*105/100 = 371, giving 572 + 9 + 371 = 952 px.
        int height = (mScreenWidth - mSpace) / 2 * 107 / 100 + mSpace + (mScreenWidth - mSpace * 2) / 3 * 105 / 100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_por_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_por_5);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        String url5 = "";
        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = mThumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = mThumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = mThumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = mThumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                url5 = mThumbnail.getRoot() + item5.getThumb();
            }
        }
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4, sPicConfig, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5, sPicConfig, toonImageLoaderListener);
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_por_num);
        if (mThumbnail.getTotal() > 5) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(mThumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = mThumbnail.getList();
            if (templist != null && templist.size() > mPicIndex) {
                mClickUrl = mThumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else
            numView.setVisibility(View.GONE);
        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return view;
    }

    /**
     * set photo view click event
     *
     * @param views list image collection
     */
    private void setPhotoClick(List<ImageView> views) {
        if (views.size() <= 0) {
            return;
        }
        // Each listener captures its own final copy of i, so tapping cell k always reports
        // thumbnail index k even though the loop variable keeps changing.
        for (int i = 0; i < views.size(); i++) {
            final int index = i;
            ImageView iView = views.get(index);
            iView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if (mListener != null) {
                        List<TrendsThumbnailBeanItem> list = mThumbnail.getList();
                        // If the list has no item at this index, mClickUrl keeps whatever value an
                        // earlier tap or builder left in it.
                        if (list != null && list.size() > index) {
                            mClickUrl = mThumbnail.getRoot() + list.get(index).getImg();
                        }
                        // Converts the thumbnail index to a media-list position before reporting,
                        // so the responder sees the picture's place among all media entries. The
                        // trailing 1 is passed unchanged for every tap.
                        mListener.clickPicToRichDetail(getPublicIndex(index), mClickUrl, 1);
                    }
                }
            });
        }
    }

    /**
     * get image list of the content
     *
     * @return image list
     */
    private List<ImageUrlBean> getImageList() {
        // Builds ImageUrlBeans only from media entries of type 1, in list order, copying width,
        // height and URL. The media list must be non-null.
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        List<MediaBean> list = mContent.getList();
        for (MediaBean content : list) {
            if (content.getType() == 1) {
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setWidth(content.getImageWidth());
                iBean.setHeight(content.getImageHeight());
                iBean.setHttpUrl(content.getImageUrl());
                imgUrllist.add(iBean);
            }
        }
        return imgUrllist;
    }

    /**
     * get public index by thumbnail index
     *
     * @param index thumbnail index
     * @return public index
     */
    private int getPublicIndex(int index) {
        // Counts type-1 entries until the index-th one is reached. With types [0,1,0,1,1] and
        // index 1, the first type-1 entry at position 1 makes count 1, and the next at position 3
        // matches, so the result is 3.
        List<MediaBean> list = mContent.getList();
        int count = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MediaBean bean = list.get(i);
                if (bean.getType() == 1) {
                    if (count == index) {
                        return i;
                    }
                    count++;
                }
            }
        }
        // A null or empty list, or an index past the last type-1 entry, falls back to position 0.
        return 0;
    }

    /**
     * Shared by the single picture and every "N+" badge; it reads mPicIndex and mClickUrl at tap
     * time, so it reports whatever values were set last.
     */
    private OnClickListenerThrottle onPhotoNumClickLener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View view) {
            if (mListener != null) {
                mListener.clickPicToRichDetail(getPublicIndex(mPicIndex), mClickUrl, 1);
            }
        }
    };

    /**
     * Passed only by the multi-picture builders. Its casts assume every loaded view is an
     * ImageView, which holds for all the cells those builders look up.
     */
    private ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
            // Shows the loading drawable as a background while the thumbnail downloads.
            if (view != null) {
                view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (view != null) {
                // Clears the placeholder before setting the bitmap, so the placeholder does not
                // show around a cropped or transparent image; the animation then runs on the
                // finished view.
                view.setBackgroundDrawable(null);
                ((ImageView)view).setImageBitmap(bitmap);
                TrendsAnimotionUtil.showAnimation((ImageView)view);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };
}
