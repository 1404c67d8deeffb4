/*
 * Full-screen image pager opened with an Intent that carries an ImageUrlListBean, a start index, a
 * long-click flag and a counter flag. onCreateContentView hides the header, builds the pager with
 * an adapter subclass that caps zoom at 5x, creates one dot per image in a hidden row, and selects
 * the start page. setViewListener then makes any photo tap close the screen and keeps the dots and
 * the "n/size" counter in step with the selected page. onDestroy releases the pager and adapter
 * and clears the shared image loader's memory cache.
 */
package com.syvero.content.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.R;
import com.syvero.content.adapter.CirclePhotoPreviewAdapter;
import com.syvero.content.view.image.PhotoTapListener;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class CirclePhotoPreviewActivity extends BaseTitleActivity {

    /**
     * Intent extra keys: the serialized image list, the long-click flag and the start index.
     */
    public static final String INTENT_DATA = "photo_uri_list_bean";
    public static final String ENABLE = "photo_long_click_enable";

    public static final String INTENT_CURRENT_INDEX = "current_index";
    private ViewPager mViewPager;
    private TextView mNumView;
    private CirclePhotoPreviewAdapter mAdapter;
    private ImageUrlListBean imageUrlListBean;
    private int index;
    private boolean mIsShowNum = false;
    private LinearLayout linearLayout;
    private int size;//图片的数量
    private ImageView[] img_points;//存储点的数组
    private int current_index;//当前选中的点（即索引值）

    @Override
    public View onCreateContentView() {
        mHeader.hideHeader();
        mDivideLine.setVisibility(View.GONE);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.activity_circle_photo_preview_copy, null);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_point);
        // The dot row stays hidden, yet its dots are still created and updated on every page
        // change.
        linearLayout.setVisibility(View.GONE);

        mViewPager = (ViewPager) view
                .findViewById(R.id.view_pager);

        mNumView = (TextView) view.findViewById(R.id.circle_photo_preview_num);
        // The counter is shown only when the extra is true, but it is updated either way.
        mIsShowNum = getIntent().getBooleanExtra("picture_shownum", false);
        if (mIsShowNum) {
            mNumView.setVisibility(View.VISIBLE);
        } else {
            mNumView.setVisibility(View.GONE);
        }


        Intent intent = getIntent();
        imageUrlListBean =
                (ImageUrlListBean) intent.getSerializableExtra(INTENT_DATA);

        // The extra must be present and the index must lie between 0 and size - 1. Otherwise
        // img_points[index] below throws, and an empty list always throws.
        index = intent.getIntExtra(INTENT_CURRENT_INDEX, 0);

        mAdapter = new CirclePhotoPreviewAdapter(this, imageUrlListBean, index) {
            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View view = super.instantiateItem(container, position);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
                if (photoView != null) {
                    // Each page's PhotoView is capped at 5x zoom when its page is created; a page
                    // without that view keeps its default.
                    photoView.setMaxScale(5.0f);
                }
                return view;
            }
        };

        // Long click is enabled unless the caller passes false.
        boolean isLongClick = getIntent().getBooleanExtra(ENABLE, true);
        mAdapter.setIsLongClickEnable(isLongClick);

        mViewPager.setAdapter(mAdapter);
        size = imageUrlListBean.getImageUrlBeans().size();//图片数量
        img_points = new ImageView[size];//初始化数组
        //设置点
        for (int i = 0; i < size; i++) {
            ImageView imgView = (ImageView) layoutInflater.inflate(R.layout.item_circle_photo_preview_point_copy, null);
            img_points[i] = imgView;
            img_points[i].setImageResource(R.drawable.trends_circle_gray);
            linearLayout.addView(img_points[i]);
        }

        // All dots start gray and only the start dot is white; current_index remembers it so
        // onPageSelected knows which dot to gray out.
        img_points[index].setImageResource(R.drawable.trends_circle_white);
        current_index = index;
        mViewPager.setCurrentItem(index);
        // The counter is 1-based because index + 1 is added as integers before the string join, so
        // index 2 of 5 images shows "3/5".
        mNumView.setText(index + 1 + "/" + size);
        return view;
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        return builder.build();
    }

    @Override
    public void setViewListener() {
        mAdapter.setPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(int currentItem, boolean ifRefresh) {
                // Any tap on any photo closes the preview; the tap arguments are ignored.
                CirclePhotoPreviewActivity.this.finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * 当前页面在滑动的时候执行的函数
             *position:代表页面的索引值
             *positionOffset：是当前页面偏移的百分比 （0-1）
             * positionOffsetPixels：代表当前偏移的像素位置
             */
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The old dot is grayed before current_index moves, so exactly one dot stays
                // white.
                img_points[current_index].setImageResource(R.drawable.trends_circle_gray);
                current_index = i;
                img_points[current_index].setImageResource(R.drawable.trends_circle_white);
                mNumView.setText(i + 1 + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager = null;
        mAdapter = null;
        // The loader is a shared singleton, so this drops every cached image in memory, not only
        // the ones this screen loaded.
        ToonImageLoader.getInstance().clearMemoryCache();
    }


}
