/*
 * Builds the photo-collage block of one trends list item: a caller passes a thumbnail bean and a
 * RelativeLayout, and gets back an inflated layout that has already been sized from the screen
 * width and added to that parent. getView picks one of eight fixed layouts by image count and a
 * direction flag, while getNinesView builds a grid of up to nine cells. Each builder starts async
 * loading of its thumbnails through the shared loader config and listener built in the
 * constructor. Each builder also wires throttled click listeners that call
 * OnTrendsItemClickListener.toRichDetail. Each call overwrites the shared fields thumbnail,
 * mParent, views, mPicIndex and mClickUrl, and click handlers read thumbnail when tapped. So
 * reusing one instance for a second bean changes what clicks on the first block see.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.bean.TrendsThumbnailBean;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.UrlUtils;
import com.syvero.forum.bean.ToonTrends;
import com.syvero.forum.bean.TrendsHomePageListItem;
import com.syvero.forum.bean.TrendsHomePageSocialContent;
import com.syvero.forum.content.R;
import com.syvero.forum.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.TrendsAnimotionUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class TrendsMultiPhotoView {

    private int mPosition;
    /**
     * Filled from index 0 of ScreenUtil.getScreenInfo() in the constructor; every block height and
     * cell size below is derived from it in pixels.
     */
    private int mScreenWidth = 0;//屏幕宽度
    /**
     * Set by computeLayoutSize with integer division, so an odd width loses a pixel (1081 gives
     * 540); also used directly as the two-portrait block height.
     */
    private int mScreenWidthHalf;//屏幕宽度的50%
    /**
     * Gap between neighbouring images in pixels (3dp); it is added once for each gap between rows
     * when a block height is summed.
     */
    private int mSpace;
    private OnTrendsItemClickListener mListener;
    private TrendsHomePageListItem mBean;
    /**
     * Overwritten by every photo tap and by every builder that shows a "+N" counter; it holds root
     * + getImg() (the full image), not the thumbnail path used for display.
     */
    private String mClickUrl = "";//用于传递点击图片的Url
    /**
     * Never reassigned in the code shown, so the left and right padding applied to every block is
     * 0.
     */
    private int dpPadding = 0;
    /**
     * Count thresholds compared with getImgCount(), list sizes and getTotal(); mNumNineIndex is
     * the zero-based index (8) of the ninth grid cell that carries the "+" counter.
     */
    private int mNumTwo = 2;
    private int mNumThree = 3;
    private int mNumFour = 4;
    private int mNumFive = 5;
    private int mNumSix = 6;
    private int mNumNine = 9;
    private int mNumNineIndex = 8;
    /**
     * Height of the three-image direction-0 block, derived in computeLayoutSize.
     */
    private int mThreeHorHeight;
    /**
     * Index of the item whose full image URL is stored in mClickUrl when a "+N" counter is set up:
     * 8 for the grid, 2 for three-image and 4 for five-image layouts.
     */
    private int mPicIndex;
    private Bitmap mLoadingBitmap;
    /**
     * Appended after getTotal() for the counter text, so a total of 12 shows "12+".
     */
    private String mMoreTag = "+";

    /**
     * Shared by every fixed-layout builder; it is cleared before filling so that position i in the
     * list lines up with item i of the thumbnail list when click listeners are bound.
     */
    private List<ImageView> views = new ArrayList<ImageView>();

    private Context mContext;
    private RelativeLayout mParent;
    private TrendsHomePageSocialContent mContent;
    /**
     * Last bean passed to getView or getNinesView; the builders read it for URLs, and click
     * handlers read it again at click time.
     */
    private TrendsThumbnailBean thumbnail;
    /**
     * One loader config shared by every displayImage call from this instance.
     */
    private ToonDisplayImageConfig config;
    /**
     * One callback shared by every image load; it manages the placeholder background and the
     * animation for all image views.
     */
    private ToonImageLoaderListener toonImageLoaderListener;
    //防连续点击
    private OnClickListenerThrottle onPhotoNumClickLener;

    /**
     * Stores the item, content, position and click listener, then derives every size from the
     * screen width. It also builds the loader config, the load callback and the counter click
     * handler. An instance must be built through this constructor before any builder runs, because
     * the sizes and shared listeners exist only after it.
     */
    public TrendsMultiPhotoView(Context mContext, TrendsHomePageListItem bean, TrendsHomePageSocialContent content, int position,
                                OnTrendsItemClickListener mListener) {
        this.mContext = mContext;
        this.mContent = content;
        this.mPosition = position;
        this.mListener = mListener;
        this.mBean = bean;
        this.mScreenWidth = ScreenUtil.getScreenInfo()[0];
        //相邻图片间距
        this.mSpace = ScreenUtil.dp2px(3f);
        // Must run after mScreenWidth and mSpace are assigned; moving it above would compute
        // mThreeHorHeight from a zero width and a zero gap.
        computeLayoutSize();//屏幕宽度变量，第一次赋值时执行
        // Caches in memory and on disk, requests the ".webp" format, downsamples by powers of two
        // and decodes to RGB_565 (two bytes per pixel, no alpha) to keep bitmap memory low for
        // many list cells.
        config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).
                        cacheOnDisk(true)
                .setFormat(".webp")
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).
                        build();
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        // Start sets the loading background as a placeholder, and completion removes it, sets the
        // bitmap and plays the TrendsAnimotionUtil animation. The failure and cancel callbacks do
        // nothing, so a failed load keeps the placeholder background.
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
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (view != null) {
                    // Clears the placeholder set in onLoadingStarted; the cast that follows relies
                    // on every view passed to displayImage in this class being an ImageView, which
                    // holds for all calls shown.
                    view.setBackgroundDrawable(null);
                    ((ImageView) view).setImageBitmap(loadedImage);
                    //添加渐变动画
                    TrendsAnimotionUtil.showAnimation((ImageView) view);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };

        // Handler for every "+N" counter. It does not touch mClickUrl, which the builder set when
        // it showed the counter, and it opens the same detail target as a photo tap, passing an
        // empty string as the second argument.
        onPhotoNumClickLener = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // With no listener or no item bound, a tap on the counter does nothing; a null
                // trend is also skipped.
                if (mListener != null && mBean != null) {
                    ToonTrends trend = mBean.getTrends();
                    if (trend != null) {
                        mListener.toRichDetail(trend.getRssId(), "", trend.getFrom(), trend.getContentId());
                    }
                }
            }
        };
    }


    /**
     * 屏幕宽度变量
     */
    private void computeLayoutSize() {
        // Example with width 1080 and mSpace 9 (3dp at density 3): half = 540, mThreeHorHeight =
        // 540 + 9 + (int) (540 * 0.6f) = 540 + 9 + 324 = 873.
        this.mScreenWidthHalf = mScreenWidth / 2;
        mThreeHorHeight = mScreenWidthHalf + mSpace + (int) (mScreenWidthHalf * 0.6f);
    }

    /**
     * 获取九宫格布局的view，按图片数量显示一到三行
     */
    public View getNinesView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        // Stored in fields because setPhotoClick's handlers and the counter set-up read thumbnail
        // and mParent rather than the parameters.
        this.thumbnail = bean;
        this.mParent = mContentView;

        // Inflated with a null root, so the XML root's layout size is not applied; the
        // RelativeLayout params built here decide the block height when it is added to the parent.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_nines, null);

        //实际高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
        //图片行
        LinearLayout secondLine = (LinearLayout) view.findViewById(R.id.nines_second_line);
        // The nines_*_view views are shown and hidden together with their rows, so each row and
        // its companion view always share one visibility.
        View secondLineView = view.findViewById(R.id.nines_second_line_view);
        LinearLayout thirdLine = (LinearLayout) view.findViewById(R.id.nines_third_line);
        View thirdLineView = view.findViewById(R.id.nines_third_line_view);
        //图片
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
        //加入集合，图片以及数量为+ 的布局，便于动态设置尺寸
        images.add(image0);
        images.add(image1);
        images.add(image2);
        images.add(image3);
        images.add(image4);
        images.add(image5);
        images.add(image6);
        images.add(image7);
        //中间部分的图片边长
        int height = (mScreenWidth - mSpace * 2) / 3;
        //动态设置图片尺寸部分start
        //默认为1比1展示
        for (ImageView img : images) {
            // Each of the first eight cells becomes a square of side (width - 2 * gap) / 3; with
            // 1080 and 9 that is (1080 - 18) / 3 = 354.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    height, height);
            img.setLayoutParams(imageParams);
        }
        //.加入集合，图片以及数量为+ 的布局，便于动态设置尺寸
        images.add(image8);
        // The ninth cell is sized through its RelativeLayout parent, which also holds the counter,
        // instead of through image8. That is why image8 joins the list only after the sizing loop.
        LinearLayout.LayoutParams numViewParams = new LinearLayout.LayoutParams(
                height, height);
        image8Parent.setLayoutParams(numViewParams);
        //动态设置图片尺寸部分end
        List<TrendsThumbnailBeanItem> items = bean.getList();
        // getList() is dereferenced without a null check, so the bean must carry a list. With 1 to
        // 3 items (and also 0) there is one row of height side = 354 in the example. With 4 to 6
        // items there are two rows of 2 * 354 + 9 = 717. With 7 or more items there are three rows
        // given the full width, 1080.
        if (items.size() <= mNumThree) {
            //动态设置图片控件行数部分
            params.height = height;
            secondLine.setVisibility(View.GONE);
            secondLineView.setVisibility(View.GONE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else if (items.size() <= mNumSix) {
            //动态设置图片控件行数部分
            params.height = (height * 2 + mSpace);
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.GONE);
            thirdLineView.setVisibility(View.GONE);
        } else if (items.size() > mNumSix) {
            //动态设置图片控件行数部分
            params.height = mScreenWidth;
            secondLine.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            thirdLine.setVisibility(View.VISIBLE);
            thirdLineView.setVisibility(View.VISIBLE);
            // The counter appears only in the three-row case and only when the reported total
            // exceeds nine, e.g. total 12 shows "12+" over the ninth cell; with seven to nine in
            // total it is hidden.
            if (bean.getTotal() > mNumNine) {
                numView.setVisibility(View.VISIBLE);
                numView.setText(bean.getTotal() + mMoreTag);
                //设置index
                mPicIndex = mNumNine - 1;
                List<TrendsThumbnailBeanItem> list = bean.getList();
                if (list != null && list.size() > mPicIndex && list.get(mPicIndex) != null) {
                    mClickUrl = bean.getRoot() + list.get(mPicIndex).getImg();
                }
                numView.setOnClickListener(onPhotoNumClickLener);
            } else {
                numView.setVisibility(View.GONE);
            }
        }
        //设置padding
        view.setPadding(dpPadding, 0, dpPadding, 0);
        // Added to the parent with the computed height before loading starts, so the block takes
        // its final size even while cells still show placeholders.
        mParent.addView(view, params);
        //动态加载图片
        String root = bean.getRoot();
        int size = items.size();
        // Loads at most nine thumbnails; a null item is skipped and its cell keeps whatever
        // visibility it had when inflated.
        for (int i = 0; i < size; i++) {
            //最多加载9张
            if (i < mNumNine) {
                TrendsThumbnailBeanItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                ImageView image = images.get(i);
                //.第9张图片为 +
                if (i == mNumNineIndex) {
                    // The ninth cell's wrapper, which holds the counter, is shown only when a
                    // ninth item is being loaded.
                    image8Parent.setVisibility(View.VISIBLE);
                }
                image.setVisibility(View.VISIBLE);
                // Display URL is root + thumb passed through UrlUtils.getHttpUrl; the full image
                // path (getImg) is used only for mClickUrl.
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(root + item.getThumb()), image,
                        config, toonImageLoaderListener);
            }
        }
        //超过总数的view设置隐藏
        for (int i = size; i < mNumNine; i++) {
            ImageView image = images.get(i);
            image.setVisibility(View.GONE);
            //.第9张图片为 +
            if (i == mNumNineIndex) {
                image8Parent.setVisibility(View.GONE);
            }
        }
        // All nine cells get listeners, hidden ones included; cell i maps to list item i when the
        // handler records mClickUrl.
        setPhotoClick(images);
        return view;
    }

    /**
     * 按图片数量和方向选择拼接图
     */
    public View getView(TrendsThumbnailBean bean, RelativeLayout mContentView) {
        // Same field hand-off as getNinesView: the private builders below take no parameters and
        // read thumbnail and mParent.
        this.thumbnail = bean;
        this.mParent = mContentView;
        // Counts 2, 3 and 4 map to their own layouts and any count of 5 or more uses a five-image
        // layout; direction 0 picks the *Hor variant and any other value the *Por variant. A count
        // of 0, 1 or a negative count returns null and adds nothing to the parent. The choice uses
        // getImgCount(), but the builders read getList(). So a list shorter than the layout's slot
        // count leaves every URL empty.
        return (bean.getImgCount() == mNumTwo ? (bean.getDirection() == 0 ? getTwoHor() : getTwoPor()) :
                bean.getImgCount() == mNumThree ? (bean.getDirection() == 0 ? getThreeHor() : getThreePor()) :
                        bean.getImgCount() == mNumFour ? (bean.getDirection() == 0 ? getFourHor() : getFourPor()) :
                                bean.getImgCount() >= mNumFive ? (bean.getDirection() == 0 ? getFiveHor()
                                        : getFivePor())
                                        : null);
    }

    /**
     * Block height is width + gap, 1089 for 1080 and 9; the two cells themselves are sized by the
     * XML layout.
     */
    private LinearLayout getTwoHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_two_hor, null);
        //实际高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_hor_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        // Both URLs are filled only when the list holds at least two items; a null item leaves its
        // own URL empty while the other is still filled.
        if (list.size() >= mNumTwo) {
            TrendsThumbnailBeanItem item1 = list.get(0);
            if (item1 != null) {
                url1 = thumbnail.getRoot() + item1.getThumb();
            }
            TrendsThumbnailBeanItem item2 = list.get(1);
            if (item2 != null) {
                url2 = thumbnail.getRoot() + item2.getThumb();
            }
        }
        // Both loads are started even when a URL stayed empty; the listener shows the placeholder
        // background from the start.
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url1), image1,
                config, toonImageLoaderListener);
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url2), image2,
                config, toonImageLoaderListener);
        // Without this clear, image views from an earlier builder call would stay in the list and
        // be re-bound against the new thumbnail, shifting which item each index refers to.
        this.views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    /**
     * Same flow as getTwoHor with a block height of half the width, 540 for a 1080-pixel screen.
     */
    private LinearLayout getTwoPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_two_por, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_two_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_two_por_2);
        String url1 = "";
        String url2 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumTwo) {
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
        this.views.clear();
        views.add(image1);
        views.add(image2);
        setPhotoClick(views);
        return view;
    }

    /**
     * Block height is mThreeHorHeight (873 in the example); URLs are filled only when the list has
     * at least three items.
     */
    private LinearLayout getThreeHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_three_hor, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mThreeHorHeight);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_hor_3);
        String url1 = "", url2 = "", url3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumThree) {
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
        // A counter over the third cell appears when the reported total exceeds three, e.g. total
        // 7 shows "7+". The third item's full image becomes mClickUrl.
        if (thumbnail.getTotal() > mNumThree) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + mMoreTag);
            //设置index
            mPicIndex = mNumTwo;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return view;
    }

    /**
     * Same flow as getThreeHor with its own layout, height formula and counter view.
     */
    private LinearLayout getThreePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_three_por, null);
        // Evaluated left to right with truncating integer division at each step: 1080 * 42 / 100 =
        // 453, * 96 / 100 = 434, * 2 = 868, + 9 = 877.
        int height = mScreenWidth * 42 / 100 * 96 / 100 * 2 + mSpace;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_three_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_three_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_three_por_3);
        String url1 = "", url2 = "", url3 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumThree) {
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
        // Same rule as in getThreeHor: the counter shows only above a total of three and points
        // mClickUrl at the third item.
        if (thumbnail.getTotal() > mNumThree) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + mMoreTag);
            //设置index
            mPicIndex = mNumTwo;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        setPhotoClick(views);
        return view;
    }

    /**
     * Four-image direction-0 layout; all four URLs are filled only when the list holds at least
     * four items.
     */
    private LinearLayout getFourHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_four_hor, null);
        // Example 1080 and 9: (1080 - 18) / 3 = 354, * 88 / 100 = 311, + 9 = 320, + 540 = 860.
        int height = (mScreenWidth - mSpace * 2) / 3 * 88 / 100 + mSpace + mScreenWidth / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_hor_4);
        String url1 = "", url2 = "", url3 = "", url4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumFour) {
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
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Four-image layout for any non-zero direction; it has no counter view, so a larger total is
     * not shown here.
     */
    private LinearLayout getFourPor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_four_por, null);
        // Multiplies before dividing to keep precision: 1080 * 57 * 140 = 8618400, / 10000 = 861.
        int height = (mScreenWidth * 57 * 140) / 10000;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_four_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_four_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_four_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_four_por_4);
        String url1 = "", url2 = "", url3 = "", url4 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumFour) {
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
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        setPhotoClick(views);
        return view;
    }

    /**
     * Five-image direction-0 layout; five or more images use it, and only the first five items are
     * loaded.
     */
    private LinearLayout getFiveHor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_five_hor, null);
        // Example: (1080 - 9) / 2 = 535, * 80 / 100 = 428, * 2 = 856, + 9 = 865.
        int height = mSpace + (mScreenWidth - mSpace) / 2 * 80 / 100 * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);
        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_hor_5);
        String url1 = "", url2 = "", url3 = "", url4 = "", url5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumFive) {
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
        // The counter shows when the reported total exceeds five, e.g. 9 gives "9+", and mClickUrl
        // points at the fifth item's full image.
        if (thumbnail.getTotal() > mNumFive) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + mMoreTag);
            //设置index
            mPicIndex = mNumFour;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return view;
    }

    /**
     * Five-image layout for any non-zero direction; like getFiveHor it loads only the first five
     * items and can show a total counter.
     */
    private LinearLayout getFivePor() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.content_forum_item_trends_multiphoto_five_por, null);
        // Example: (1080 - 9) / 2 = 535, * 107 / 100 = 572, + 9 = 581; (1080 - 18) / 3 = 354, *
        // 105 / 100 = 371; 581 + 371 = 952.
        int height = (mScreenWidth - mSpace) / 2 * 107 / 100 + mSpace + (mScreenWidth - mSpace * 2) / 3 * 105 / 100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        view.setPadding(dpPadding, 0, dpPadding, 0);
        mParent.addView(view, params);

        ImageView image1 = (ImageView) view.findViewById(R.id.multiphoto_five_por_1);
        ImageView image2 = (ImageView) view.findViewById(R.id.multiphoto_five_por_2);
        ImageView image3 = (ImageView) view.findViewById(R.id.multiphoto_five_por_3);
        ImageView image4 = (ImageView) view.findViewById(R.id.multiphoto_five_por_4);
        ImageView image5 = (ImageView) view.findViewById(R.id.multiphoto_five_por_5);
        String url1 = "", url2 = "", url3 = "", url4 = "", url5 = "";
        List<TrendsThumbnailBeanItem> list = thumbnail.getList();
        if (list.size() >= mNumFive) {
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
        // Same counter rule as getFiveHor, using this layout's own counter view.
        if (thumbnail.getTotal() > mNumFive) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(thumbnail.getTotal() + mMoreTag);
            //设置index
            mPicIndex = mNumFour;
            List<TrendsThumbnailBeanItem> templist = thumbnail.getList();
            if (templist != null && templist.size() > mPicIndex && templist.get(mPicIndex) != null) {
                mClickUrl = thumbnail.getRoot() + templist.get(mPicIndex).getImg();
            }
            numView.setOnClickListener(onPhotoNumClickLener);
        } else {
            numView.setVisibility(View.GONE);
        }
        this.views.clear();
        views.add(image1);
        views.add(image2);
        views.add(image3);
        views.add(image4);
        views.add(image5);
        setPhotoClick(views);
        return view;
    }


    /**
     * Binds one throttled listener per image. A tap records the matching item's full image URL in
     * mClickUrl, then opens the detail target built from the bound item's trend. The tapped index
     * changes only mClickUrl; the toRichDetail arguments are the same for every image in the
     * block.
     */
    private void setPhotoClick(List<ImageView> views) {
        if (views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                // A final copy is needed so the anonymous listener can capture the loop position.
                final int index = i;
                views.get(index).setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null && mBean != null) {
                            ToonTrends trend = mBean.getTrends();
                            // Reads the thumbnail field when the tap happens, not when the
                            // listener was bound, so a later getView or getNinesView call on this
                            // instance changes which list this handler indexes.
                            List<TrendsThumbnailBeanItem> list = thumbnail.getList();
                            // Skips the URL update when the list is missing, too short or holds
                            // null at this index, leaving the previous mClickUrl; navigation still
                            // proceeds.
                            if (list != null && list.size() > index && list.get(index) != null) {
                                mClickUrl = thumbnail.getRoot() + list.get(index).getImg();
                            }
                            if (trend != null) {
                                mListener.toRichDetail(trend.getRssId(), "", trend.getFrom(), trend.getContentId());
                            }
                        }
                    }
                });
            }
        }
    }
}
