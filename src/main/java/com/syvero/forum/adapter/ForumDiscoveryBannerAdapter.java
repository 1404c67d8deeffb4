/*
 * Supplies the image pages of the forum discovery banner to a ViewPager by filling the
 * view-recycling hooks of ForumDiscoveryBasicPagerAdapterView. With two or more banners, getCount
 * reports a large fixed page count, and getItem folds any page position back onto the data list
 * with a modulo, so swiping keeps cycling through the banners. buildView makes or reuses an
 * ImageView for each page and hands the image load to ImageModuleRouter. onDestory drops the held
 * references once the banner is finished with.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.router.ImageModuleRouter;

import java.util.List;

/**
 * 论坛发现页面
 * banner的Adapter
 */
public class ForumDiscoveryBannerAdapter extends ForumDiscoveryBasicPagerAdapterView<BannerBean> {
    private Context context;
    private ImageModuleRouter mImageRouter;
    private int mImageWidth, mImageHeight;
    /**
     * Page count reported for two or more banners; with 3 banners, page 999 shows banner 999 % 3 =
     * 0, the first one.
     */
    private static final int MAX_PAGE_NUM = 1000;
    private View.OnClickListener onClickListener;

    public ForumDiscoveryBannerAdapter(Context context, List<BannerBean> dataList,View.OnClickListener onClickListener) {
        super(context, dataList);
        this.context = context;
        mImageRouter = new ImageModuleRouter();
        this.onClickListener =onClickListener;
    }

    /**
     * Number of real banners in one cycle, or 0 for a null list; getItem checks it first to avoid
     * a modulo by zero.
     */
    public int getCycleNUmber() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        if (mDataList == null || mDataList.size() == 0) {
            return 0;
        } else {
            // A single banner gets exactly one page, so it cannot be swiped.
            return (mDataList.size() == 1 ? mDataList.size() : MAX_PAGE_NUM);
        }

    }

    @Override
    public BannerBean getItem(int position) {
        if (getCycleNUmber()==0){
            return null;
        }else {
            // Maps a pager position onto the list: with 3 banners, position 7 gives 7 % 3 = 1, the
            // second banner.
            return mDataList.get(position%getCycleNUmber());
        }
    }

    /**
     * An unset size of 0 becomes -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT; the width
     * getter does the same.
     */
    public int getmImageHeight() {
        return mImageHeight == 0 ? -2 : mImageHeight;
    }

    public int getmImageWidth() {
        return mImageWidth == 0 ? -2 : mImageWidth;
    }


    @Override
    public View buildView(ViewGroup container, View itemView, int position) {
        ImageView iv;
        // A view taken from the base class cache already has its layout, id and scale type, so
        // only a fresh ImageView is set up here.
        if (itemView == null) {
            iv = new ImageView(context);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(getmImageWidth(), getmImageHeight());
            } else {
                lp.width = getmImageWidth();
                lp.height = getmImageHeight();
            }
            iv.setLayoutParams(lp);
            iv.setId(R.id.agency_home_banner_view_id);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            iv = (ImageView) itemView;
        }
        BannerBean model = getItem(position);
        // With no bean, a reused view keeps the tag and image it last had.
        if (model != null) {
            iv.setTag(model);
            createLazyImageTask(model.getImage(), iv);
        }
        // The same listener is attached to every page, so the bean stored as the view's tag is
        // what tells pages apart.
        iv.setOnClickListener(onClickListener);
        return iv;
    }






    private void createLazyImageTask(final String url, final ImageView imageView) {
        mImageRouter.displayImageWithOptions(imageView,url, R.drawable.forum_banner_service_default, R.drawable.forum_banner_service_default, true, false);
    }


    public void onDestory() {
        context = null;
        mImageRouter = null;
        onClickListener=null;
    }

}
