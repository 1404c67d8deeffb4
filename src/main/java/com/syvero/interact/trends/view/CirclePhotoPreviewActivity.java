/*
 * Full-screen image preview that pages through a list of images passed in the Intent, starting at
 * a given index. onCreateContentView reads the extras, creates an adapter whose pages zoom up to
 * 5x, builds one indicator dot per image and sets the "n/size" counter. setViewListener then
 * closes the screen on any photo tap and keeps the dots and counter in step with the selected
 * page. current_index is shared between setup and the page listener so the listener knows which
 * dot to turn gray. onDestroy drops the pager and adapter and clears the image loader's memory
 * cache.
 */
package com.syvero.interact.trends.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.trends.adapter.CirclePhotoPreviewAdapter;
import com.syvero.interact.trends.view.scaleImageView.PhotoTapListener;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.photoview.PhotoView;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class CirclePhotoPreviewActivity extends BaseTitleActivity {

    private CirclePhotoPreviewAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView mNumView;
    private ImageUrlListBean imageUrlListBean;
    /**
     * Extra key for the Serializable ImageUrlListBean. It is required, because the list size is
     * read from it unconditionally.
     */
    public static final String INTENT_DATA = "photo_uri_list_bean";
    /**
     * Extra key for the starting page, default 0. It must lie within 0..size-1 because it indexes
     * img_points directly.
     */
    public static final String INTENT_CURRENT_INDEX = "current_index";
    /**
     * Read with a default of true when absent.
     */
    public static final String ENABLE = "photo_long_click_enable";//是否开启长按事件，默认为true

    /**
     * Starting page taken from the Intent; current_index tracks whichever dot is currently white.
     */
    private int index;

    private int size;

    private boolean mIsShowNum = false;

    private LinearLayout linearLayout;

    /**
     * Holds one dot per image, in page order; exactly one is white at a time.
     */
    private ImageView img_points[];//这些都是小白点

    private int current_index;

    @Override
    public View onCreateContentView() {
        mHeader.hideHeader();
        mDivideLine.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View authorInfoView = inflater.inflate(R.layout.interact_activity_circle_photo_preview, null);

        linearLayout = (LinearLayout) authorInfoView.findViewById(R.id.ll_point);
        // The dots are still created and updated while their container stays hidden.
        linearLayout.setVisibility(View.GONE);//点隐藏起来

        mViewPager = (ViewPager) authorInfoView.findViewById(R.id.view_pager);
        mNumView = (TextView) authorInfoView.findViewById(R.id.circle_photo_preview_num);
        // The "picture_shownum" extra alone decides whether the counter is visible; it defaults to
        // hidden.
        mIsShowNum = getIntent().getBooleanExtra("picture_shownum", false);
        if (mIsShowNum) {
            mNumView.setVisibility(View.VISIBLE);
        } else {
            mNumView.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        imageUrlListBean = (ImageUrlListBean) intent.getSerializableExtra(INTENT_DATA);
        index = intent.getIntExtra(INTENT_CURRENT_INDEX, 0);

        // The anonymous subclass caps zoom at 5 on every page the pager creates.
        mAdapter = new CirclePhotoPreviewAdapter(this, imageUrlListBean, index) {
            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View view = super.instantiateItem(container, position);
                PhotoView imageView = (PhotoView) view.findViewById(R.id.photoview);
                imageView.setMaxScale(5);
                return view;
            }
        };
        boolean isLongClick = getIntent().getBooleanExtra(ENABLE, true);
        mAdapter.setIsLongClickEnable(isLongClick);

        mViewPager.setAdapter(mAdapter);

        size = imageUrlListBean.getImageUrlBeans().size();
        img_points = new ImageView[size];//给ImagePiont[]开辟空间
        for (int i = 0; i < size; i++) {
            ImageView imgView = (ImageView) inflater.inflate(R.layout.interact_item_circle_photo_preview_point, null);
            img_points[i] = imgView;
            imgView.setImageResource(R.drawable.trends_circle_gray);
            linearLayout.addView(imgView);
        }
        // Example: index 2 with 5 images marks dot 2 white and, below, sets the counter to "3/5".
        img_points[index].setImageResource(R.drawable.trends_circle_white);
        current_index = index;

        mViewPager.setCurrentItem(index);
        // The counter is 1-based, while index is 0-based.
        mNumView.setText((index + 1) + "/" + size);//设好初始值
        return authorInfoView;
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        return builder.build();
    }

    @Override
    public void setViewListener() {
        mAdapter.setPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(int position, boolean isDelete) {
                // Any tap closes the preview, and the isDelete flag is ignored.
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot must be turned gray before current_index is overwritten. Otherwise
                // the previously selected dot would stay white.
                img_points[current_index].setImageResource(R.drawable.trends_circle_gray);//设置原来选中的点的背景
                current_index = position;//获取新的索引
                img_points[current_index].setImageResource(R.drawable.trends_circle_white);//将白点放到选中的点上
                mNumView.setText((position + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager = null;
        mAdapter = null;
        // Clears the shared image loader's memory cache, which affects other screens using it, not
        // only this preview.
        ToonImageLoader.getInstance().clearMemoryCache();
    }
}
