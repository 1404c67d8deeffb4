/*
 * Builds the photo grid for one feed item and attaches it to a caller-supplied RelativeLayout. The
 * constructor prepares state that every grid shares: one image-loader config, a loader listener
 * that swaps the loading background for the loaded bitmap, and a throttled click handler for the
 * "N+" count label. A caller then calls getNinesView for a uniform three-column grid of up to nine
 * cells, or getView, which picks a fixed layout from the image count and the landscape/portrait
 * direction. Each builder inflates a layout, adds it to the parent at a height computed from the
 * screen width, starts thumbnail loads, and wires photo clicks through setPhotoClick to the
 * listener's toRichDetail. Each build call overwrites the thumbnail, mParent, views, mPicIndex and
 * mClickUrl fields, and click handlers read some of them only when a click happens.
 */
package com.syvero.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.bean.ToonTrends;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.bean.TrendsHomePageSocialContent;
import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.listener.OnTrendsItemClickListener;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one feed item's bean, content, position and listener; the grid builders can
 * be called on it more than once, and each call rebinds the shared per-build fields.
 */
public class TrendsMultiPhotoView {

    /**
     * Compared against bean.getDirection() in getView; any other direction value makes getView
     * return null.
     */
    private static final int FACEBOOK_DIRECTION_LANDSCAPE = 0;
    private static final int FACEBOOK_DIRECTION_PORTRAIT = 1;

    private Context mContext;
    private RelativeLayout mParent;
    private TrendsHomePageSocialContent mContent;
    /**
     * Adapter position of the item, passed unchanged to every toRichDetail call.
     */
    private int mPosition;
    /**
     * Gap between grid cells in pixels, from dp2px(3.0f); for example 9 px on a screen that scales
     * 1 dp to 3 px, the figure the height examples below use.
     */
    private int mSpace;
    private OnTrendsItemClickListener mListener;
    private TrendsHomePageListItem mBean;
    /**
     * Bean from the most recent getView or getNinesView call; click handlers read it when the
     * click happens, so they use whatever bean was stored last.
     */
    private TrendsThumbnailBean thumbnail;
    /**
     * Reused by the getView builders: each one clears it and refills it with its own ImageViews
     * before handing it to setPhotoClick.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Screen width in pixels; every grid height below is derived from it, so the grids scale with
     * the device width.
     */
    private int mScreenWidth = 0;
    private ToonDisplayImageConfig config;
    private Bitmap mLoadingBitmap;
    /**
     * Shared across clicks: the count-label setup and every photo click overwrite it with root
     * plus the item's img path, and it keeps its previous value when the item at the index is
     * missing.
     */
    private String mClickUrl = "";
    private ToonImageLoaderListener toonImageLoaderListener;
    /**
     * Slot that the count label overlays: 8 in the nine grid, 2 in the three-image layouts, 4 in
     * the five-image layouts.
     */
    private int mPicIndex;
    /**
     * Handles taps on the "N+" count label; it opens the detail without a photo index or URL.
     */
    private OnClickListenerThrottle onPhotoNumClickLener;

    /**
     * Stores the item context and builds the loader config and both listeners once, so every grid
     * built from this instance shares them.
     */
    public TrendsMultiPhotoView(Context context, TrendsHomePageListItem bean, TrendsHomePageSocialContent content, int position, OnTrendsItemClickListener listener) {
        mContext = context;
        mContent = content;
        mPosition = position;
        mListener = listener;
        mBean = bean;

        // Index 0 of getScreenInfo() is taken as the width; every layout height depends on it.
        mScreenWidth = ScreenUtil.getScreenInfo()[0];
        mSpace = ScreenUtil.dp2px(3.0f);
        // Thumbnails are cached in memory and on disk, decoded as RGB_565 and subsampled by powers
        // of two, which lowers memory per bitmap at some cost in colour depth.
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);

        // One listener serves every ImageView; it acts only on the view it is given, so sharing it
        // across cells is fine.
        toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Shows the loading placeholder as a background while a load is running.
                if (view != null) {
                    view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
                }
            }

            // Nothing is done on failure, so the view keeps the loading background set at start.
            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (view != null) {
                    // The background is cleared before the bitmap is set, so the placeholder does
                    // not show behind a transparent image, and then the cell animates in.
                    view.setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(loadedImage);
                    TrendsAnimotionUtil.showAnimation((ImageView) view);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };

        // Opens the rich detail for the whole item only when both the listener and the bean exist
        // and the bean yields a trend; otherwise the tap does nothing.
        onPhotoNumClickLener = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && mBean != null) {
                    ToonTrends trend = mBean.getTrends();
                    if (trend != null) {
                        mListener.toRichDetail(trend.getRssId(), "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition);
                    }
                }
            }
        };
    }

    /**
     * Lays out up to nine thumbnails in rows of three, shows only as many rows as the list needs,
     * adds the grid to mContentView and returns it already attached. It stores bean and
     * mContentView in the shared fields first, because the click handlers read thumbnail later.
     */
    public View getNinesView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        thumbnail = bean;
        mParent = mContentView;
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_nines, null);
        // Starting height only; the branch below on the item count always replaces it before
        // addView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth / 2);

        LinearLayout secondLine = (LinearLayout) view.findViewById(R.id.nines_second_line);
        View secondLineView = view.findViewById(R.id.nines_second_line_view);
        LinearLayout thirdLine = (LinearLayout) view.findViewById(R.id.nines_third_line);
        View thirdLineView = view.findViewById(R.id.nines_third_line_view);

        ImageView image0 = (ImageView) view.findViewById(R.id.nines_image_0);
        ImageView image1 = (ImageView) view.findViewById(R.id.nines_image_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.nines_image_2);

        ImageView image3 = (ImageView) view.findViewById(R.id.nines_image_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.nines_image_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.nines_image_5);

        ImageView image6 = (ImageView) view.findViewById(R.id.nines_image_6);
        ImageView image7 = (ImageView) view.findViewById(R.id.nines_image_7);
        RelativeLayout image8Parent = (RelativeLayout) view.findViewById(R.id.nines_image_8_parent);
        ImageView image8 = (ImageView) view.findViewById(R.id.nines_image_8);

        TextView numView = (TextView) view.findViewById(R.id.nines_image_num);

        // Index i in this list is cell i of the grid and also item i of the bean list; the binding
        // loops and setPhotoClick depend on this order.
        List<ImageView> images = new ArrayList<>();
        images.add(image0);
        images.add(image1);
        images.add(image2);

        images.add(image3);
        images.add(image4);
        images.add(image5);

        images.add(image6);
        images.add(image7);

        // Side of one square cell: three cells and two gaps fill the width, for example (1080 -
        // 2*9) / 3 = 354 px on a 1080 px screen.
        int height = (mScreenWidth - mSpace * 2) / 3;

        for (ImageView img : images) {
            img.setLayoutParams(new LinearLayout.LayoutParams(height, height));
        }

        // the ninth image sits inside its own parent together with the count label
        images.add(image8);
        // The ninth cell is sized through its parent, because that parent also holds the count
        // label that must overlay the same square.
        image8Parent.setLayoutParams(new LinearLayout.LayoutParams(height, height));

        // The list is read with no null check, so this method expects the bean to carry a non-null
        // list.
        List<TrendsThumbnailBeanItem> items = bean.getList();

        // One row: for example 0 to 3 items give a grid height of 354 px; an empty list also lands
        // here and then hides every cell below.
        if (items.size() <= 3) {
            params.height = height;
            secondLine.setVisibility(View.GONE);
            secondLineView.setVisibility(View.GONE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else if (items.size() <= 6) {
            params.height = height * 2 + mSpace;
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else {
            // Seven or more items use three rows and set the height to the full screen width, for
            // example 1080 px, which is close to three cells plus two gaps (354*3 + 18 = 1080).
            params.height = mScreenWidth;
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.VISIBLE);
            thirdLineView.setVisibility(View.VISIBLE);

            int totalNum = bean.getTotal();
            // When the total goes beyond the nine cells, the label shows, for example, "14+" for a
            // total of 14 over the ninth cell, and mClickUrl points to item 8's img path.
            if (totalNum > 9) {
                numView.setVisibility(View.VISIBLE);
                numView.setText(totalNum + "+");
                mPicIndex = 8;
                List<TrendsThumbnailBeanItem> list = thumbnail.getList();
                if (list != null && list.size() > mPicIndex && list.get(mPicIndex) != null) {
                    mClickUrl = thumbnail.getRoot() + list.get(mPicIndex).getImg();
                }
                numView.setOnClickListener(onPhotoNumClickLener);
            } else {
                numView.setVisibility(View.GONE);
            }
        }

        // The view is attached to the parent before any loads start, using the height picked
        // above.
        mParent.addView(view, params);

        String root = bean.getRoot();
        // Binds at most nine items; a null item leaves its cell in whatever visibility the layout
        // gives it.
        for (int i = 0; i < items.size() && i < 9; i++) {
            TrendsThumbnailBeanItem item = items.get(i);
            if (item != null) {
                ImageView image = images.get(i);
                // The ninth ImageView sits inside image8Parent, so the parent has to be shown as
                // well or the cell stays hidden.
                if (i == 8) {
                    image8Parent.setVisibility(View.VISIBLE);
                }

                image.setVisibility(View.VISIBLE);
                ToonImageLoader.getInstance().displayImage(
                        UrlUtils.getHttpUrl(root + item.getThumb()),
                        image,
                        config, toonImageLoaderListener);
            }
        }

        // Hides the cells beyond the list size, for example cells 5 to 8 for five items; when the
        // list holds nine or more items this loop does not run.
        for (int i = items.size(); i < 9; i++) {
            ImageView image = images.get(i);
            image.setVisibility(View.GONE);
            if (i == 8) {
                image8Parent.setVisibility(View.GONE);
            }
        }

        // Clicks are wired on all nine cells, hidden ones included, and index i of images maps to
        // item i of the list.
        setPhotoClick(images);

        return view;
    }

    /**
     * Chooses a layout from the bean's image count and direction and returns it already added to
     * mContentView. It returns null, having added nothing, for counts below 2 or for a direction
     * that is neither landscape nor portrait.
     */
    public View getView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        thumbnail = bean;
        mParent = mContentView;

        // When a count matches but the direction does not, the code falls through the remaining
        // count checks, none of which can match, and reaches the final return null.
        if (bean.getImgCount() == 2) {
            if (bean.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                //横图
                return getTwoHor();
            } else if (bean.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                //竖图
                return getTwoPor();
            }
        }

        if (bean.getImgCount() == 3) {
            if (bean.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                //横图
                return getThreeHor();
            } else if (bean.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                //竖图
                return getThreePor();
            }
        }

        if (bean.getImgCount() == 4) {
            if (bean.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                //横图
                return getFourHor();
            } else if (bean.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                //竖图
                return getFourPor();
            }
        }

        // Every count of five or more uses the five-cell layouts; only the first five items are
        // shown, and the count label reports the rest.
        if (bean.getImgCount() >= 5) {
            if (bean.getDirection() == FACEBOOK_DIRECTION_LANDSCAPE) {
                //横图
                return getFiveHor();
            } else if (bean.getDirection() == FACEBOOK_DIRECTION_PORTRAIT) {
                //竖图
                return getFivePor();
            }
        }

        // Reached for image counts of 0 or 1, or for an unknown direction.
        return null;
    }

    /**
     * Two landscape images in one layout whose height is mSpace + mScreenWidth, for example 9 +
     * 1080 = 1089 px; the layout resource sets how the two cells split that height.
     */
    private LinearLayout getTwoHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_hor, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);

        // Both URLs stay at their initial values unless the list has at least two items; the loads
        // below run either way.
        String url1 = "";
        String url2 = "";
        // The list is used with no null check, so callers must supply a non-null list.
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        // The shared list is cleared first, so it holds only this layout's two cells when
        // setPhotoClick wires them to items 0 and 1.
        views.clear();
        views.add(image1);
        views.add(image2);

        setPhotoClick(views);

        return view;
    }

    /**
     * Two portrait images side by side; the layout height is half the screen width, for example
     * 1080 / 2 = 540 px.
     */
    private LinearLayout getTwoPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_two_por, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth / 2);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);

        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 2) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);

        setPhotoClick(views);

        return view;
    }

    /**
     * Three landscape images, with the third cell able to carry the "N+" count label.
     */
    private LinearLayout getThreeHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_hor, null);
        // Height is half the width, plus a gap, plus 60% of half the width, for example 540 + 9 +
        // 324 = 873 px. mScreenWidth / 2 uses integer division before the 0.6f factor, so an odd
        // width such as 1081 gives 540 in both terms.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (mScreenWidth / 2f) + mSpace + (int) (mScreenWidth / 2 * 0.6f));
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);

        String url1 = "";
        String url2 = "";
        String url3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);

        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_hor_3_num);
        // The label shows only when the total exceeds the three cells shown, for example "7+" for
        // a total of 7; mClickUrl is then set from item 2's img path.
        if (thumbnail.getTotal() > 3) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 2;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Three portrait images, with a count label on the third cell like the landscape variant.
     */
    private LinearLayout getThreePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_three_por, null);
        // Evaluated left to right in integers: 1080*42/100 = 453, *96/100 = 434, *2 = 868, plus a
        // 9 px gap = 877 px. Reordering the multiplications and divisions would change the
        // rounding.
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
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 3) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);


        // Same rule as the landscape three-image layout: the label appears only for a total above
        // 3 and overlays slot 2.
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_por_3_num);
        if (thumbnail.getTotal() > 3) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 2;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Four landscape images; this layout has no count label, so getView only sends exactly four
     * images here.
     */
    private LinearLayout getFourHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_hor, null);
        // One third-width cell scaled to 88%, plus a gap, plus half the width: for example
        // 354*88/100 = 311, then 311 + 9 + 540 = 860 px.
        int height = ((mScreenWidth - mSpace * 2) / 3) * 88 / 100 + mSpace + mScreenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_4);

        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        // All four URLs stay at their initial values unless the list holds at least four items.
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = thumbnail.getRoot() + item4.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url4),
                image4, config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);

        setPhotoClick(views);

        return view;
    }

    /**
     * Four portrait images, also without a count label.
     */
    private LinearLayout getFourPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_four_por, null);
        // Width times 57 times 140 / 10000, that is 0.57 * 1.4 of the width, for example
        // 1080*57*140/10000 = 861 px. The product reaches about 8.6 million for a 1080 px screen,
        // well within int range.
        int height = mScreenWidth * 57 * 140 / 10000;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);

        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 4) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = thumbnail.getRoot() + item4.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url4),
                image4, config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);

        setPhotoClick(views);

        return view;
    }

    /**
     * Five landscape images, with a count label for totals above five.
     */
    private LinearLayout getFiveHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_hor, null);
        // Two rows of half-width cells at 80% height plus one gap: (1080 - 9) / 2 = 535, *80/100 =
        // 428, *2 = 856, +9 = 865 px.
        int height = mSpace + (mScreenWidth - mSpace) / 2 * 80 / 100 * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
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
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = thumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                url5 = thumbnail.getRoot() + item5.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url4),
                image4, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url5),
                image5, config, toonImageLoaderListener);


        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_hor_num);
        // The label overlays slot 4 and appears only when the total is above the five cells shown,
        // for example "12+" for a total of 12.
        if (thumbnail.getTotal() > 5) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }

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
     * Five portrait images: a row of half-width cells above a row of third-width cells, with a
     * count label for totals above five.
     */
    private LinearLayout getFivePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_item_trends_multiphoto_five_por, null);
        // Half-width cell at 107% height, plus a gap, plus a third-width cell at 105% height:
        // 535*107/100 = 572, +9 = 581, and 354*105/100 = 371, giving 952 px.
        int height = (mScreenWidth - mSpace) / 2 * 107 / 100 + mSpace + (mScreenWidth - mSpace * 2) / 3 * 105 / 100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height);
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
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= 5) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
            TrendsThumbnailBeanItem item3 = list.get(2);
            if (item3 != null) {
                url3 = thumbnail.getRoot() + item3.getThumb();
            }
            TrendsThumbnailBeanItem item4 = list.get(3);
            if (item4 != null) {
                url4 = thumbnail.getRoot() + item4.getThumb();
            }
            TrendsThumbnailBeanItem item5 = list.get(4);
            if (item5 != null) {
                url5 = thumbnail.getRoot() + item5.getThumb();
            }
        }

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url1),
                image1, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url2),
                image2, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url3),
                image3, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url4),
                image4, config, toonImageLoaderListener);

        ToonImageLoader.getInstance().displayImage(
                UrlUtils.getHttpUrl(url5),
                image5, config, toonImageLoaderListener);

        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_por_num);
        // Same label rule as the landscape five-image layout: a total above 5, overlaying slot 4.
        if (thumbnail.getTotal() > 5) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }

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
     * Gives each ImageView a throttled click handler whose index is its position in the list, so
     * the list order must match the order of items in thumbnail.getList().
     */
    private void setPhotoClick(List<ImageView> views) {
        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                // Copied into a final local because the anonymous listener has to capture a fixed
                // value for each cell and cannot use the changing loop variable.
                final int index = i;
                views.get(i).setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null && mBean != null) {
                            ToonTrends trend = mBean.getTrends();
                            // The thumbnail field is read at click time, not when the handler is
                            // set, so a later build call changes which bean every earlier click
                            // handler reads.
                            List<TrendsThumbnailBeanItem> list = thumbnail.getList();
                            if (list != null && list.size() > index && list.get(index) != null) {
                                // Clicking cell 3, for example, sets mClickUrl to root plus item
                                // 3's img path; a missing item leaves the previous mClickUrl in
                                // place, and that value is then sent.
                                mClickUrl = thumbnail.getRoot() + list.get(index).getImg();
                            }
                            if (trend != null) {
                                // Passes the cell index, the resolved URL and a trailing 1, unlike
                                // the count-label handler, which calls the shorter toRichDetail
                                // overload.
                                mListener.toRichDetail(trend.getRssId(), "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition, index, mClickUrl, 1);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a list of ImageUrlBean from the media entries of type 1, copying width, height and
     * URL, and keeps their order in the content list.
     */
    private List<ImageUrlBean> getImageList() {
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        List<MediaBean> list = mContent.getList();
        for (MediaBean content : list) {
            // Only type 1 entries are copied; all other media types are skipped.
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
     * Turns an index counted among type 1 entries into a position in the full media list: for
     * types [0, 1, 0, 1], index 1 maps to position 3.
     */
    private int getPublicIndex(int index) {
        int count = 0;
        List<MediaBean> list = mContent.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MediaBean bean = list.get(i);
                // The counter advances only on type 1 entries, so the index refers to the n-th
                // such entry and entries of other types are not counted.
                if (bean.getType() == 1) {
                    if (count == index) {
                        return i;
                    }
                    count++;
                }
            }
        }
        // 0 is returned for an empty or null list and for an index past the last type 1 entry,
        // which cannot be told apart from a real match at position 0.
        return 0;
    }
}
