/*
 * Builds the photo block of one trends feed item inside a caller-supplied RelativeLayout and wires
 * up its clicks. getView picks one of eight fixed layouts from the bean's image count and
 * direction, while getNinesView fills a grid of up to nine tiles. Each builder adds its inflated
 * layout to mParent with a height computed from the screen width, starts thumbnail loads through
 * ToonImageLoader with the shared config and listener, and attaches tile handlers through
 * setPhotoClick. Clicks go to OnTrendsItemClickListener.toRichDetail with a position that
 * getPublicIndex converts into an index in mContent's list. The builders and the click handlers
 * share the thumbnail, mParent, mPicIndex and mClickUrl fields, so getView or getNinesView must
 * run before any click.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.trends.R;
import com.syvero.trends.bean.ToonTrends;
import com.syvero.trends.bean.TrendsHomePageListItem;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.listener.OnTrendsItemClickListener;
import com.syvero.trends.router.TrendsModuleRouter;
import com.syvero.trends.util.TrendsFeedUtil;
import com.syvero.trends.util.TrendsAnimotionUtil;
import com.syvero.trends.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendsMultiPhotoView {

    private Context mContext;
    /**
     * Reused by every getView layout builder, which clears and refills it with its own tiles so
     * that setPhotoClick binds only those, in list order.
     */
    private List<ImageView> views = new ArrayList<>();
    private TrendsHomePageSocialContent mContent;
    private OnTrendsItemClickListener mListener;
    /**
     * Gutter between tiles, 3dp converted to pixels; every layout height below adds it once for
     * each inner gap between rows.
     */
    private int mSpace;
    /**
     * Container that each built layout is added to; the load callback in getSingleView also
     * changes its height.
     */
    private RelativeLayout mParent;
    /**
     * Adapter position of this feed item, passed unchanged to every toRichDetail call.
     */
    private int mPosition;

    private String feedId;

    /**
     * Shared thumbnail load settings: memory and disk caching, webp format, power-of-two
     * downsampling, and RGB_565, which stores two bytes per pixel instead of four.
     */
    private ToonDisplayImageConfig config;
    /**
     * Placeholder bitmap decoded once per instance; getSingleView sizes its image view to this
     * bitmap until the real image arrives.
     */
    private Bitmap mLoadingBitmap;
    /**
     * Callback shared by every tile load except the single-image view.
     */
    private ToonImageLoaderListener toonImageLoaderListener;

    /**
     * Feed item whose trends data decides which id a click sends and whether the edit-mode check
     * applies.
     */
    private TrendsHomePageListItem mBean;
    /**
     * Set by getView and getNinesView. The click handlers, the overflow URL and getSingleView all
     * read it, so it must be assigned before any of them run.
     */
    private TrendsThumbnailBean thumbnail;

    /**
     * Screen width in pixels, the base for every layout height in this class.
     */
    private int mScreenWidth = 0;

    /**
     * Index in the thumbnail list of the tile under the count badge: 2 in the three-image layouts,
     * 4 in the five-image layouts and 8 in the nine-tile grid.
     */
    private int mPicIndex; //超出图片的点击
    /**
     * Full-image URL sent with the next toRichDetail call; it keeps whatever was written last,
     * either by a badge setup in a builder or by a tile click.
     */
    private String mClickUrl = ""; //跳转Url

    /**
     * 剩余图片数点击事件
     */
    private OnClickListenerThrottle onPhotoNumClickLener;

    /**
     * Stores the item data and the listener, measures the screen, and prepares the shared load
     * config, the tile load callback and the badge click handler; the views themselves are built
     * later by getView or getNinesView.
     */
    public TrendsMultiPhotoView(Context context, TrendsHomePageListItem bean, TrendsHomePageSocialContent content, int position,
                                OnTrendsItemClickListener listener) {
        this.mContext = context;
        this.mContent = content;
        this.mPosition = position;
        this.mListener = listener;
        this.mBean = bean;
        // Element 0 of the screen info is read as the width; every tile and row size below is
        // derived from it.
        this.mScreenWidth = ScreenUtil.getScreenInfo()[0];
        mSpace = ScreenUtil.dp2px(3);
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view != null) {
                    // The loading background stays behind the tile until onLoadingComplete clears
                    // it, and it also stays on failure or cancel because those callbacks do
                    // nothing.
                    view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (view != null) {
                    // The background is cleared before the bitmap is set, so only the loaded image
                    // remains visible in the tile.
                    view.setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(bitmap);
                    TrendsAnimotionUtil.showAnimation((ImageView) view);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        // Badge handler: it reads mPicIndex and mClickUrl only when clicked, so it reports the
        // values left by the latest layout built or tile clicked.
        onPhotoNumClickLener = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Both the listener and the item are required; without either one, the click has
                // no effect.
                if (mListener != null && mBean != null) {
                    ToonTrends trend = TrendsMultiPhotoView.this.mBean.getTrends();
                    if (trend != null) {
                        String rssId;
                        // When trendsId is -1, the content id is used as the rss id; otherwise the
                        // trend's own rss id is used.
                        if(mBean.getTrends().getTrendsId()==-1) {
                            rssId = mBean.getTrends().getContentId();
                        }else {
                            rssId = trend.getRssId();
                        }

                        // Navigation happens only when the chosen id is non-empty and the edit
                        // mode of the content id is 10; any other mode leaves the click without
                        // effect.
                        if (!TextUtils.isEmpty(rssId) &&
                                TrendsFeedUtil.getEditMode(mBean.getTrends().getContentId()) == 10) {
                            // The badge's list index goes through getPublicIndex, so the listener
                            // receives a position in mContent's full list rather than among the
                            // thumbnails.
                            mListener.toRichDetail(rssId, "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition, getPublicIndex(mPicIndex), mClickUrl, 1);
                        }
                    }
                }
            }
        };
    }

    /**
     * Same setup as the other constructor, except that it also stores feedId, and its badge
     * handler checks the edit mode of the chosen rssId rather than of the content id.
     */
    public TrendsMultiPhotoView(String feedId, Context context, TrendsHomePageListItem bean, TrendsHomePageSocialContent content, int position,
                                OnTrendsItemClickListener listener) {
        this.feedId = feedId;
        this.mContext = context;
        this.mContent = content;
        this.mPosition = position;
        this.mListener = listener;
        this.mBean = bean;
        this.mScreenWidth = ScreenUtil.getScreenInfo()[0];
        mSpace = ScreenUtil.dp2px(3);
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view != null) {
                    view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (view != null) {
                    view.setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(bitmap);
                    TrendsAnimotionUtil.showAnimation((ImageView) view);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        onPhotoNumClickLener = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null && mBean != null) {
                    ToonTrends trend = TrendsMultiPhotoView.this.mBean.getTrends();
                    if (trend != null) {
                        String rssId;
                        // Same id choice as in the other constructor: a trendsId of -1 selects the
                        // content id.
                        if(mBean.getTrends().getTrendsId()==-1) {
                            rssId = mBean.getTrends().getContentId();
                        }else {
                            rssId = trend.getRssId();
                        }

                        // Here the edit mode is looked up for rssId, which equals the content id
                        // only when trendsId is -1.
                        if (!TextUtils.isEmpty(rssId) &&
                                TrendsFeedUtil.getEditMode(rssId) == 10) {
                            mListener.toRichDetail(rssId, "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition, getPublicIndex(mPicIndex), mClickUrl, 1);
                        }
                    }
                }
            }
        };
    }

    /**
     * Lays out up to nine thumbnails in rows of three, showing one, two or three rows depending on
     * the item count, and adds the result to mContentView. bean.getList() must be non-null because
     * its size is read directly. Items past the ninth get no tile; in the three-row case, the
     * badge over the ninth tile shows the total instead.
     */
    public View getNinesView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        // The tile click handlers read the bean from this field, as after getView.
        this.thumbnail = bean;
        this.mParent = mContentView;
        // Inflated without a parent; the RelativeLayout params passed to addView below decide the
        // block's size.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_nines, null);
        // This initial height is always overwritten, because the three item-count branches below
        // together cover every list size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth/2);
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
        List<ImageView> images = new ArrayList<>();
        images.add(image0);
        images.add(image1);
        images.add(image2);
        images.add(image3);
        images.add(image4);
        images.add(image5);
        images.add(image6);
        images.add(image7);
        // Square tile side, with two gutters across a row: a 1080px screen and a 9px gutter give
        // (1080 - 18) / 3 = 354.
        int height = (mScreenWidth - 2 * mSpace)/3;
        for (ImageView img : images) {
            img.setLayoutParams(new LinearLayout.LayoutParams(height, height));
        }
        // The ninth tile sits inside its own parent together with the count badge, so the parent
        // gets the tile size; image8 joins the list last so that list index i matches item i.
        images.add(image8);
        image8Parent.setLayoutParams(new LinearLayout.LayoutParams(height, height));

        List<TrendsThumbnailBeanItem> items = bean.getList();
        //根据不同的数量进行控制布局高度和line的显示隐藏
        if (items.size() <= 3) {
            // One row: the block is exactly one tile high, 354px in the example above.
            params.height = height;
            secondLine.setVisibility(View.GONE);
            secondLineView.setVisibility(View.GONE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else if (items.size() <= 6) {
            // Two rows plus one gutter between them: 2 * 354 + 9 = 717 in the example.
            params.height = 2 * height + mSpace;
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else if (items.size() > 6) {
            // Three rows use the full screen width as the height, which makes the block square.
            params.height = mScreenWidth;
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.VISIBLE);
            thirdLineView.setVisibility(View.VISIBLE);
            //剩余图片张数的显示，只有九宫格才有
            if (bean.getTotal() > 9) {
                // The badge appears only in the three-row grid and only when more than nine images
                // exist; for example, a total of 12 shows 12+ over the ninth tile.
                numView.setVisibility(View.VISIBLE);
                numView.setText(bean.getTotal() + "+");
                // Badge clicks report the ninth item as the image to open.
                mPicIndex = 8;
                // This reads the list of the bean passed to this method.
                List<TrendsThumbnailBeanItem> list = bean.getList();
                if (list != null && list.size() > mPicIndex && list.get(mPicIndex) != null) {
                    // The full image path, not the thumbnail, becomes the URL sent with a badge
                    // click; if the ninth item is missing, the previous mClickUrl is kept.
                    mClickUrl = bean.getRoot() + list.get(mPicIndex).getImg();
                }
                numView.setOnClickListener(onPhotoNumClickLener);
            } else {
                numView.setVisibility(View.GONE);
            }
        }

        //赋值给父布局
        mParent.addView(view, params);

        // Each thumbnail URL is this root joined to the item's thumb path and then passed through
        // UrlUtils.getHttpUrl.
        String root = bean.getRoot();
        //每个item赋值（一共9个）
        for (int i = 0; i < items.size(); i++) {
            // Indices 9 and up have no tile and are skipped; a null item leaves its tile
            // untouched.
            if (i < 9) {
                TrendsThumbnailBeanItem item = items.get(i);
                if (item != null) {
                    ImageView image = images.get(i);
                    if (i == 8) {
                        // The ninth tile is shown through its parent as well, because a child of a
                        // GONE parent is not drawn.
                        image8Parent.setVisibility(View.VISIBLE);
                    }
                    image.setVisibility(View.VISIBLE);
                    ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(root + item.getThumb()), image,
                            config, toonImageLoaderListener);
                }
            }
        }

        // 剩余的item隐藏
        for (int i = items.size(); i < 9; i++) {
            // Hides the tiles from the item count up to the ninth; for example, five items hide
            // tiles 5 to 8, and with nine or more items this loop does not run.
            ImageView image = images.get(i);
            image.setVisibility(View.GONE);
            if (i == 8) {
                image8Parent.setVisibility(View.GONE);
            }
        }
        // Every tile in the list gets a handler, hidden ones included, and each handler uses its
        // tile index as the list index.
        setPhotoClick(images);
        return view;
    }

    /**
     * Chooses a layout from the bean's image count and direction (0 or 1). Two, three and four
     * images each have their own pair of layouts, and five or more all use the five-image pair, so
     * seven images with direction 1 get getFivePor. Counts below two, or any other direction, add
     * nothing to the parent and return null. thumbnail and mParent are assigned first because
     * every builder reads them.
     */
    public View getView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        this.thumbnail = bean;
        this.mParent = mContentView;
        if (bean.getImgCount() == 2) {
            if (bean.getDirection() == 0) {
                return getTwoHor();
            } else if (bean.getDirection() == 1) {
                return getTwoPor();
            }
        }
        if (bean.getImgCount() == 3) {
            if (bean.getDirection() == 0) {
                return getThreeHor();
            } else if (bean.getDirection() == 1) {
                return getThreePor();
            }
        }
        if (bean.getImgCount() == 4) {
            if (bean.getDirection() == 0) {
                return getFourHor();
            } else if (bean.getDirection() == 1) {
                return getFourPor();
            }
        }
        if (bean.getImgCount() >= 5) {
            if (bean.getDirection() == 0) {
                return getFiveHor();
            } else if (bean.getDirection() == 1) {
                return getFivePor();
            }
        }
        return null;
    }

    /**
     * Shows the first item's full image as one centred picture scaled to its aspect ratio, and
     * resizes mParent to fit once the bitmap arrives. Until then, the view has the size of the
     * loading bitmap and shows that bitmap as its background.
     */
    private View getSingleView() {
        // Picture width: the screen width minus 30dp; every branch in the load callback scales
        // from it.
        final int mMaxWidth = mScreenWidth - ScreenUtil.dp2px(30);
        final ImageView mImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is added with MATCH_PARENT first; the placeholder size is then written into the
        // params that addView attached.
        mParent.addView(mImageView, params);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.width = mLoadingBitmap.getWidth();
        param.height = mLoadingBitmap.getHeight();
        mImageView.setLayoutParams(param);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        mImageView.setImageBitmap(null);
        mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

        // Unlike the shared config, this one uses scale type NONE instead of power-of-two
        // sampling, and it has its own callback.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mImageView.setLayoutParams(params);
                mImageView.setBackgroundDrawable(null);
                // The bitmap's own dimensions choose one of three branches and set both the
                // picture size and the container height.
                int factWidth = bitmap.getWidth();
                int factHeight = bitmap.getHeight();
                // Wide images, at least twice as wide as tall: the block is half the picture width
                // high, while the image keeps its own ratio. For example, a maximum width of 990
                // and a 3000x1000 bitmap give a 495px block and a 990x330 image.
                if (factWidth >= factHeight*2) {
                    ViewGroup.LayoutParams viewPrams = mParent.getLayoutParams();
                    viewPrams.height = mMaxWidth/2;
                    mParent.setLayoutParams(viewPrams);

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    param.width = mMaxWidth;
                    param.height = mMaxWidth*factHeight/factWidth;
                    mImageView.setLayoutParams(param);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImageView.setBackgroundDrawable(null);
                    mImageView.setImageBitmap(bitmap);
                } else if (factWidth >=factHeight*10/12) {
                    // Images no taller than 12:10 height to width fill the width at their own
                    // ratio, and the block matches. A 1000x1000 bitmap passes because 1000 >=
                    // 1000*10/12 = 833, and it gets 990x990.
                    ViewGroup.LayoutParams viewPrams = mParent.getLayoutParams();
                    viewPrams.height = mMaxWidth*factHeight/factWidth;
                    mParent.setLayoutParams(viewPrams);

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    param.width = mMaxWidth;
                    param.height = mMaxWidth*factHeight/factWidth;
                    mImageView.setLayoutParams(param);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImageView.setBackgroundDrawable(null);
                    mImageView.setImageBitmap(bitmap);
                } else {
                    // Taller images go into a fixed 10:12 box, 990x1188 for a 990px width, and
                    // CENTER_CROP trims the overflow.
                    ViewGroup.LayoutParams viewPrams = mParent.getLayoutParams();
                    viewPrams.height = mMaxWidth*12/10;
                    mParent.setLayoutParams(viewPrams);

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                    param.width = mMaxWidth;
                    param.height = mMaxWidth*12/10;
                    mImageView.setLayoutParams(param);
                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageView.setBackgroundDrawable(null);
                    mImageView.setImageBitmap(bitmap);
                }
                mImageView.setVisibility(View.VISIBLE);
                TrendsAnimotionUtil.showAnimation(mImageView);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        // Uses the full image path, not the thumbnail; with an empty list or a null first item,
        // the URL stays empty and the load is still started.
        String url1 = "";
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
        // The list must be non-null, because its size is read without a check.
        if (list.size() >= 1) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getImg();
            }
        }

        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), mImageView,
                config, toonImageLoaderListener);
        // Returns the image view itself, which is already attached to mParent.
        return mImageView;
    }

    /**
     * Two-image layout for direction 0; the block is one screen width plus a gutter high, 1080 + 9
     * = 1089 in the running example.
     */
    private LinearLayout getTwoHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_two_hor, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
        // Both URLs are filled only when at least two items exist; otherwise both stay empty and
        // the loads are still started.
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        // Cleared first, so that index i in the handlers matches list item i for this layout only.
        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    /**
     * Two-image layout for direction 1; the block is half a screen width high, 540px on a 1080px
     * screen.
     */
    private LinearLayout getTwoPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_two_por, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidth/2);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    /**
     * Three-image layout for direction 0. Its height is a half-width row, a gutter and a row at
     * 60% of half the width: 540 + 9 + 324 = 873 on a 1080px screen with a 9px gutter.
     */
    private LinearLayout getThreeHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_three_hor, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                mScreenWidth/2+ mSpace +(int)(mScreenWidth/2*0.6f));
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_hor_3_num);
        //剩余图片张数的显示
        if (this.thumbnail.getTotal() > 3) {
            // The badge goes on the third tile when the total exceeds the three shown; a total of
            // 7 shows 7+, and badge clicks then open item index 2.
            numView.setVisibility(View.VISIBLE);
            numView.setText(this.thumbnail.getTotal() + "+");
            mPicIndex = 2;
            List<TrendsThumbnailBeanItem> templist = this.thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = this.thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Three-image layout for direction 1. Its height is two stacked tiles, each 96% of 42% of the
     * screen width, plus a gutter, with integer division at every step: 1080 gives 453, then 434,
     * doubled to 868, plus 9 makes 877.
     */
    private LinearLayout getThreePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_three_por, null);
        int height = mScreenWidth * 42 / 100 * 96 /100 * 2 + mSpace;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_por_3);
        String url1 = "";
        String url2 = "";
        String url3 = "";

        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_three_por_3_num);
        //剩余图片张数的显示
        if (this.thumbnail.getTotal() > 3) {
            // Same badge rule as getThreeHor: it appears above a total of three and points at item
            // index 2.
            numView.setVisibility(View.VISIBLE);
            numView.setText(this.thumbnail.getTotal() + "+");
            mPicIndex = 2;
            List<TrendsThumbnailBeanItem> templist = this.thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = this.thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Four-image layout for direction 0. Its height is a row at 88% of a third-width tile, a
     * gutter and a half-width row: 354 * 88 / 100 = 311, plus 9 and 540, gives 860.
     */
    private LinearLayout getFourHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_four_hor, null);
        int height = (mScreenWidth - 2 * mSpace)/3* 88 /100 +
                mSpace + mScreenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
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
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
        // All four URLs are filled only when at least four items exist; this layout has no count
        // badge.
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4,
                config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Four-image layout for direction 1. Its height is 57% of the width times 1.4, computed in
     * integers: 1080 * 57 * 140 / 10000 = 861.
     */
    private LinearLayout getFourPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_four_por, null);
        int height = mScreenWidth * 57 * 140 / 10000;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4,
                config, toonImageLoaderListener);

        views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Five-image layout for direction 0, also used for any larger count. Its height is two rows at
     * 80% of a half-width tile plus a gutter: (1080 - 9) / 2 = 535, 535 * 80 / 100 = 428, doubled
     * to 856, plus 9 gives 865.
     */
    private LinearLayout getFiveHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_five_hor, null);
        int height = mSpace + ((mScreenWidth - mSpace)/2) * 80 / 100  * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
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
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5,
                config, toonImageLoaderListener);
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_hor_num);
        //剩余图片张数的显示
        if (this.thumbnail.getTotal() > 5) {
            // The badge goes on the fifth tile when the total exceeds five; badge clicks then open
            // item index 4.
            numView.setVisibility(View.VISIBLE);
            numView.setText(this.thumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = this.thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = this.thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Five-image layout for direction 1. Its height is a half-width row at 107%, a gutter and a
     * third-width row at 105%: 535 * 107 / 100 = 572, 354 * 105 / 100 = 371, for a total of 572 +
     * 9 + 371 = 952.
     */
    private LinearLayout getFivePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_trends_multiphoto_five_por, null);
        int height = (mScreenWidth - mSpace)/2* 107/100 +
                mSpace + (mScreenWidth-2*mSpace)/3 * 105/100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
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
        List<TrendsThumbnailBeanItem> list = this.thumbnail.getList();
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
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url3), image3,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url4), image4,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url5), image5,
                config, toonImageLoaderListener);
        TextView numView = (TextView) view.findViewById(R.id.multiphoto_five_por_num);
        // Same badge rule as getFiveHor: it appears above a total of five and points at item index
        // 4.
        if (this.thumbnail.getTotal() > 5) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(this.thumbnail.getTotal() + "+");
            mPicIndex = 4;
            List<TrendsThumbnailBeanItem> templist = this.thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = this.thumbnail.getRoot() + templist.get(mPicIndex).getImg();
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
     * Gives each tile a throttled click handler bound to its list position. The handler reads the
     * thumbnail field at click time, so it uses the bean set by the latest getView or getNinesView
     * call on this instance.
     */
    private void setPhotoClick(List<ImageView> views) {
        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                // Copied into a final local, so that each anonymous listener keeps its own index
                // rather than the loop variable.
                final int index = i;
                views.get(i).setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null && mBean != null) {
                            ToonTrends trend = TrendsMultiPhotoView.this.mBean.getTrends();
                            List<TrendsThumbnailBeanItem> list = thumbnail.getList();
                            if (list != null && list.size() > index && list.get(index) != null) {
                                // Writes the shared mClickUrl, which the badge handler also reads;
                                // if the item is missing, the previous value is sent.
                                mClickUrl = thumbnail.getRoot() + list.get(index).getImg();
                            }
                            if (trend != null) {
                                // With a trendsId of -1, the content id is sent, and only when its
                                // edit mode is 10; every other item sends the rss id without an
                                // edit-mode check.
                                if (mBean.getTrends().getTrendsId() == -1L) {
                                    if (TrendsFeedUtil.getEditMode(mBean.getTrends().getContentId()) == 10) {
                                        mListener.toRichDetail(trend.getContentId(), "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition, getPublicIndex(index), mClickUrl, 1);
                                    }
                                } else {
                                    // The tile index passes through getPublicIndex, so the
                                    // listener gets the position in mContent's full list.
                                    mListener.toRichDetail(trend.getRssId(), "", trend.getFrom(), trend.getAppId(), trend.getTrendsId(), mPosition, getPublicIndex(index), mClickUrl, 1);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the photo preview at imageIndex over every type-1 entry of mContent; mContext must be
     * an Activity for the cast to succeed.
     */
    private void bigPicture(int imageIndex) { //打开大图
        ImageUrlListBean imgUrlBean = new ImageUrlListBean();
        imgUrlBean.setImageUrlBeans(getImageList());
        new TrendsModuleRouter().openCirclePhotoPreviewActivity((Activity) mContext, imgUrlBean, imageIndex, true);
    }

    /**
     * Collects the width, height and URL of each entry in mContent's list whose type is 1, keeping
     * list order; the list must be non-null.
     */
    private List<ImageUrlBean> getImageList() { //获取需要预览大图的数组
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
     * Maps the index-th type-1 entry to its position in mContent's full list; for example, types
     * 2, 1, 2, 1 with index 1 give 3.
     */
    private int getPublicIndex (int index) {
        int count = 0;
        List<MediaBean> list = mContent.getList();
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
        // Returned for a null or empty list or when fewer type-1 entries exist, which is the same
        // value as a match at position 0.
        return 0;
    }
}
