/*
 * Full-screen, swipeable photo viewer that reads an image list bean and a start index from the
 * launching intent and pages through them in a ViewPager, keeping an "n/total" counter and a row
 * of dots in step with the selected page. When the long-click extra is false the activity runs in
 * edit mode, which shows back and delete controls and toggles the top bar on each tap. Otherwise a
 * tap closes the viewer. Deleting removes the current image from the same list bean the adapter
 * was given, records its id, and rebuilds the adapter and dots. onDone then returns the remaining
 * local URLs and the deleted ids as a RESULT_OK bundle.
 */
package com.syvero.trends.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.view.image.PhotoTapListener;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.trends.R;
import com.syvero.trends.adapter.CirclePhotoPreviewAdapter;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;

public class CirclePhotoPreviewActivity extends BaseTitleActivity {
    private ViewPager mViewPager;
    private CirclePhotoPreviewAdapter mAdapter;

    private TextView mNumView;
    private ImageView trends_back;
    private ImageView mLastTab;
    /**
     * One dot per image, indexed by page position and rebuilt by initIndicator; mLastTab always
     * points at the selected dot so it can be cleared on the next page change.
     */
    private ImageView[] img_points;
    private LayoutInflater layoutInflater;
    private int size;
    private int index;
    private LinearLayout linearLayout;//点布局对象
    private RelativeLayout mRelativelayoutTop;
    private int current_index;
    private ImageView mImageDelete;
    /**
     * In edit mode, true means the next tap will show the themed top bar and controls; each tap
     * applies the current value and then flips it.
     */
    private boolean mIfShowWhiteBack;
    private boolean mIsShowNum = false;
    private boolean mIsFromEdit = false;
    /**
     * Ids of deleted images as strings, handed back to the caller in onDone under
     * PARAM_DEL_PHOTOIDS.
     */
    private ArrayList<String> delIds = new ArrayList<>();
    private int mPosition;
    /**
     * A value of 1 skips the zoom_exit animation; a tap or back press then goes through onDone or
     * plain finishing without it.
     */
    private int isAnim;

    private ImageUrlListBean imageUrlListBean;

    public final static String INTENT_DATA = "photo_uri_list_bean";
    public final static int REQEUST_REQUEST = 0x0010;
    public final static String INTENT_CURRENT_INDEX = "current_index";
    public final static String ENABLE = "photo_long_click_enable";//可以长按
    public final static String ISANIM = "isAnim";//动画
    public final static String SOURCE_LONG_CLICK_ENABLE = "photo_long_click_enable_source";//可以长按 原始状态

    private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

    /**
     * Keys of the result intent: PARAM_BUNDLE wraps a bundle holding PARAM_PHOTOS and
     * PARAM_DEL_PHOTOIDS.
     */
    public static final String PARAM_BUNDLE = "param_bundle";
    public static final String PARAM_PHOTOS = "param_photos";
    public static final String PARAM_DEL_PHOTOIDS = "param_del_photoids";

    @Override
    public View onCreateContentView() {
        mHeader.hideHeader();
        mDivideLine.setVisibility(View.GONE);
        layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.activity_circle_photo_preview, null);
        linearLayout = (LinearLayout) v.findViewById(R.id.ll_point);
        mRelativelayoutTop = (RelativeLayout) v.findViewById(R.id.circle_ll_top);
        mViewPager = (ViewPager)v.findViewById(R.id.view_pager);
        mNumView = (TextView)v.findViewById(R.id.circle_photo_preview_num);
        mImageDelete = (ImageView) v.findViewById(R.id.circle_delete);
        trends_back = (ImageView) v.findViewById(R.id.trends_back);
        // The show-number flag only matters outside edit mode; edit mode always shows the counter.
        mIsShowNum = getIntent().getBooleanExtra("picture_shownum", false);

        Intent intent = getIntent();
        imageUrlListBean = (ImageUrlListBean) intent.getSerializableExtra(INTENT_DATA);
        // Runs before the adapter is built, so the adapter receives the already scaled widths and
        // heights.
        dealWithListWH();
        index = intent.getIntExtra(INTENT_CURRENT_INDEX, 0);
        // The anonymous subclass caps pinch zoom at 5x; deletePic builds an identical adapter so
        // the cap survives a delete.
        mAdapter = new CirclePhotoPreviewAdapter(this,imageUrlListBean, index) {
            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View v = super.instantiateItem(container, position);
                PhotoView photImageView = (PhotoView) v.findViewById(R.id.photoview);
                photImageView.setMaxScale(5.0f);
                return v;
            }
        };
        // ENABLE defaults to true, so edit mode only starts when the caller passes false.
        boolean isLongClick = getIntent().getBooleanExtra(ENABLE, true);
        isAnim = getIntent().getIntExtra(ISANIM, 0);
        if (!isLongClick) {
            mIsFromEdit = true;
        }
        // Edit mode starts with the counter, back and delete visible and the dots hidden; the dots
        // appear after the first scroll.
        if (mIsFromEdit) {
            mNumView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            trends_back.setVisibility(View.VISIBLE);
            mNumView.setVisibility(View.VISIBLE);
            mImageDelete.setVisibility(View.VISIBLE);
        } else {
            mNumView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            trends_back.setVisibility(View.GONE);
            if (mIsShowNum) {
                mNumView.setVisibility(View.VISIBLE);
            } else {
                mNumView.setVisibility(View.GONE);
            }
            mImageDelete.setVisibility(View.GONE);
        }
        // The edit flag is passed twice, so edit mode opens with the themed bar colour and view
        // mode with a transparent bar.
        setTopViewTheme(mIsFromEdit, mIsFromEdit);
        // The source long-click extra, when present, sets the adapter's long-click state
        // independently of edit mode; otherwise the adapter follows ENABLE.
        if (intent.hasExtra(SOURCE_LONG_CLICK_ENABLE)) {
            mAdapter.setIsLongClickEnable(getIntent().getBooleanExtra(SOURCE_LONG_CLICK_ENABLE, isLongClick));
        } else {
            mAdapter.setIsLongClickEnable(isLongClick);
        }
        mViewPager.setAdapter(mAdapter);
        size = imageUrlListBean.getImageUrlBeans().size();
        // The counter is 1-based: start index 0 with 5 images reads "1/5".
        mNumView.setText((index + 1) + "/" + size);
        // The index must lie in 0..size-1 because initIndicator reads img_points[index] directly.
        initIndicator(index);
        mViewPager.setCurrentItem(index);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        return v;
    }

    /**
     * Drops the old dots and adds one per current image, each with a 10dp right margin; the
     * selector drawable shows the selected state of the dot at index.
     */
    private void initIndicator(int index) {
        linearLayout.removeAllViews();
        size = imageUrlListBean.getImageUrlBeans().size();

        img_points = new ImageView[size];            //创建点数组
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setBackground(getResources().getDrawable(R.drawable.trends_preview_sel));
            mParams.rightMargin = ScreenUtil.dp2px(10);
            img_points[i] = imageView;
            linearLayout.addView(imageView, mParams);
        }
        mLastTab = img_points[index];                //将当前点设置为前一个点图片
        mLastTab.setSelected(true);                //并将该点设为被选中状态
    }

    /**
     * Scales any image wider than the screen down to screen width while keeping its aspect ratio,
     * writing the new size back into the shared beans. For example, 2160x1080 on a 1080px screen
     * gives a ratio of 0.5, so the bean becomes 1080x540. Narrower images are untouched, and a
     * null bean or null list does nothing.
     */
    private void dealWithListWH() {
        if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null) {
            for (int i = 0; i < imageUrlListBean.getImageUrlBeans().size(); i++) {
                ImageUrlBean imageUrlBean = imageUrlListBean.getImageUrlBeans().get(i);
                int heignt = imageUrlBean.getHeight();
                int width = imageUrlBean.getWidth();
                if (width > ScreenUtil.widthPixels) {
                    double picDiff = (double) heignt / (double) width;
                    width = ScreenUtil.widthPixels;
                    // The cast truncates, so the scaled height can be up to one pixel short.
                    heignt = (int) (picDiff * width);
                    imageUrlBean.setWidth(width);
                    imageUrlBean.setHeight(heignt);
                }
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout mContainer) {
        Header.Builder builder = new Header.Builder(this, mContainer);
        return builder.build();
    }

    @Override
    public void setViewListener() {
        setViewTabListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against positions past the dot array, which can happen if the pager
                // reports a page before initIndicator has rebuilt the dots.
                if (img_points == null || position >= img_points.length) {
                    return;
                }
                if (mLastTab != null) {
                    mLastTab.setSelected(false);
                }
                mLastTab = img_points[position];
                mLastTab.setSelected(true);
                mNumView.setText((position + 1) + "/" + imageUrlListBean.getImageUrlBeans().size());
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // In edit mode any scroll-state change hides the top bar and shows the dots, and
                // sets the flag so the next tap brings the bar back.
                if (mIsFromEdit) {
                    linearLayout.setVisibility(View.VISIBLE);
                    mRelativelayoutTop.setVisibility(View.GONE);
                    mIfShowWhiteBack = true;
                }
            }
        });
        mImageDelete.setOnClickListener((v) -> {
            showDelDialog();
        });
        trends_back.setOnClickListener((v) -> {
            onDone();
        });
    }

    private void setViewTabListener() {
        // The listener lives on the adapter, so deletePic must call this again after replacing the
        // adapter.
        mAdapter.setPhotoTapListener((position, isBackRefresh) -> {
            // View mode: a tap clears the bar background and finishes.
            if (!mIsFromEdit) {
                mRelativelayoutTop.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                finish();
            } else {

                setTopViewTheme(mIfShowWhiteBack, mIsFromEdit);
                mImageDelete.setVisibility(mIfShowWhiteBack ? View.VISIBLE : View.GONE);
                trends_back.setVisibility(mIfShowWhiteBack ? View.VISIBLE : View.GONE);
                mNumView.setVisibility(mIfShowWhiteBack ? View.VISIBLE : View.GONE);
                mRelativelayoutTop.setVisibility(mIfShowWhiteBack ? View.VISIBLE : View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                // Flipping after applying makes taps alternate between showing and hiding the bar
                // and its controls.
                mIfShowWhiteBack = !mIfShowWhiteBack;
            }
            // The exit animation override runs after finish() so it replaces the default close
            // transition; an exception is only logged.
            if (!mIsFromEdit && isAnim != 1) {
                try {
                    CirclePhotoPreviewActivity.this.overridePendingTransition(0, R.anim.zoom_exit);
                } catch (Exception e) {
                    ToonLog.log_i("CirclePhotoPreviewActivity", "退出动画参数错误");
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. The bar uses the title colour or
     * transparency. The counter text uses c4 unless the title colour itself is c4, in which case
     * edit mode switches it to c12 so it stays readable.
     */
    private void setTopViewTheme(boolean mIfShowWhiteBack, boolean mIsFromEdit) {
        mRelativelayoutTop.setBackgroundColor(mIfShowWhiteBack ? ThemeUtil.getTitleBgColor() : ContextCompat.getColor(CirclePhotoPreviewActivity.this, R.color.transparent));
        if (ThemeUtil.getTitleBgColor() != getResources().getColor(R.color.c4)) {
            mNumView.setTextColor(getResources().getColor(R.color.c4));
        } else if (mIsFromEdit) {
            mNumView.setTextColor(getResources().getColor(R.color.c12));
        } else {
            mNumView.setTextColor(getResources().getColor(R.color.c4));
        }
        mImageDelete.setImageDrawable(ThemeUtil.getDrawableWithColor("content_video_play_icon_delete", "title_bar_right_icon_color"));
        trends_back.setImageDrawable(ThemeUtil.getDrawableWithColor("trends_icon_back", "title_bar_left_icon_color"));
    }

    @Override
    protected void onDestroy() {
        // Drops the pager and adapter references and clears the image loader's memory cache so
        // decoded full-size photos are released with the screen.
        super.onDestroy();
        mViewPager = null;
        mAdapter = null;
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onBackPressed() {
        // Only view mode with animation enabled closes without a result. Edit mode, and view mode
        // with isAnim equal to 1, both return through onDone with RESULT_OK.
        if (!mIsFromEdit && isAnim != 1) {
            try {
                super.onBackPressed();
                CirclePhotoPreviewActivity.this.overridePendingTransition(0, R.anim.zoom_exit);
            } catch (Exception e) {
                ToonLog.log_i("CirclePhotoPreviewActivity", "退出动画参数错误");
            }
        } else {
            onDone();
        }
    }

    private void showDelDialog() {
        // The router is recreated lazily if it has been cleared.
        if (mViewModuleRouter == null) {
            mViewModuleRouter = new ViewModuleRouter();
        }
        mViewModuleRouter.showDialogWithTwoButton(this, "", getString(R.string.content_dialgo_delete_tip), getString(R.string.content_dialgo_delete_cancel), 0,
                getResources().getColor(R.color.c14), getString(R.string.content_dialgo_delete_sure), new Resolve<Integer>() {
                    @Override
                    public void call(Integer wichButton) {
                        // Only button index 1, the confirm button, deletes; a null or any other
                        // index leaves the list alone.
                        if (wichButton != null && wichButton == 1) {
                            if (mViewPager != null) {
                                // Deletes the pager's current item rather than mPosition, so the
                                // image on screen is the one removed.
                                deletePic(mViewPager.getCurrentItem());
                            }
                        }
                    }
                });
    }

    /**
     * Example: with 3 images, deleting position 2 leaves 2, so position is clamped to 1 and the
     * counter reads "2/2". Deleting the last remaining image returns at once through onDone.
     */
    private void deletePic(int position) {
        delIds.add("" + imageUrlListBean.getImageUrlBeans().get(position).getImageId());
        imageUrlListBean.getImageUrlBeans().remove(position);
        if (imageUrlListBean.getImageUrlBeans().size() == 0) {
            onDone();
        } else {
            if (position > (imageUrlListBean.getImageUrlBeans().size() - 1)) {
                position = position - 1;
            }
            // The adapter is rebuilt rather than notified, and the start position is passed so the
            // pager reopens on a valid neighbour.
            mAdapter = new CirclePhotoPreviewAdapter(CirclePhotoPreviewActivity.this, imageUrlListBean, position) {
                @Override
                public View instantiateItem(ViewGroup container, int position) {
                    View v = super.instantiateItem(container, position);
                    PhotoView photImageView = (PhotoView) v.findViewById(R.id.photoview);
                    photImageView.setMaxScale(5.0f);
                    return v;
                }
            };
            mViewPager.setAdapter(mAdapter);
            initIndicator(position);
            mViewPager.setCurrentItem(position);
            mNumView.setText((position + 1) + "/" + imageUrlListBean.getImageUrlBeans().size());
            setViewTabListener();
        }
    }//删除图片

    /**
     * The result uses each remaining bean's local URL, in list order; delIds is sent even if
     * empty.
     */
    private void onDone() {
        ArrayList<String> urls = new ArrayList<>();
        for (ImageUrlBean imageUrlBean : imageUrlListBean.getImageUrlBeans()) {
            urls.add(imageUrlBean.getLocationUrl());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PARAM_PHOTOS, urls);
        bundle.putStringArrayList(PARAM_DEL_PHOTOIDS, delIds);
        intent.putExtra(PARAM_BUNDLE, bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
