/*
 * Shows a photo list full screen in a swipeable pager. initDataFromFront reads a start index and a
 * lookup key from the launching intent, then fetches the photo list from
 * OpenCardListAssist.PhotoDataSingleton by that key. onCreateContentView hides the header, finds
 * the pager and counter views, and calls initView to build the adapter, jump to the start index
 * and keep an "n/total" counter in step with page changes. setViewListener and onDestroy both use
 * the adapter, so they assume initView has already run.
 */
package com.syvero.toon.business.oauth.view;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.oauth.adapter.PreviewPhotoAdapter;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.business.oauth.listener.PhotoTapListener;
import com.syvero.toon.business.oauth.mutual.OpenCardListAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.photoview.PhotoView;

/**
 * 图片预览
 */
public class PreviewPhotoActivity extends BaseTitleActivity {
    /**
     * Intent int extra with the zero-based position of the photo to open first.
     */
    public static final String IMAGE_INDEX = "image_index";

    /**
     * Intent string extra holding the singleton lookup key, not the list itself.
     */
    public static final String PHOTO_LIST = "photo_list";

    private PreviewPhotoAdapter adapter;
    private ViewPager mViewPager;
    private TextView num;
    /**
     * Stays null when the intent carries no extras.
     */
    private TNPEcardDetailOfficialOutput beanList; //照片列表

    private int imageIndex; //点击图片的下表
    private boolean isTransformOut = false;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 for a missing key, so the pager then opens on the first
            // photo.
            imageIndex = getIntent().getExtras().getInt(IMAGE_INDEX);
            String photoListKey = getIntent().getStringExtra(PHOTO_LIST);
            beanList = ((TNPEcardDetailOfficialOutput) OpenCardListAssist.
                    PhotoDataSingleton.getInstance().get(photoListKey));
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        return builder.build();
    }

    public int setContentLayout() {
        return 0;
    }

    @Override
    public View onCreateContentView() {
        mHeader.hideHeader();
        mDivideLine.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_preview_photo, null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_card_head);
        num = (TextView) view.findViewById(R.id.iv_num);
        // Must run after both views are found, because initView writes to mViewPager and num.
        initView();
        return view;
    }

    @Override
    public void onBackPressed() {
        // Passing 0 means the screen underneath gets no enter animation, and this one leaves with
        // zoom_exit; finish is called directly instead of super.onBackPressed.
        overridePendingTransition(0, R.anim.zoom_exit);
        finish();
    }

    private void initView() {
        // Anonymous subclass that lets every page the adapter creates zoom up to 5x.
        adapter = new PreviewPhotoAdapter(this, beanList.getEcardDetailPhotoList()) {
            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View view = super.instantiateItem(container, position);

                PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
                photoView.setMaxScale(5f);

                return view;
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(imageIndex);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(imageIndex);
        // The counter is one-based: index 2 in a list of 5 photos shows "3/5".
        num.setText((imageIndex + 1) + "/" + beanList.getEcardDetailPhotoList().size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                num.setText((position + 1) + "/" + beanList.getEcardDetailPhotoList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void setViewListener() {
        // A tap on any photo closes the screen with the same zoom exit as the back key.
        adapter.setPhotoTapListener(new PhotoTapListener() {
            @Override
            public void onPhotoTap(int position, boolean isBackRefresh) {
                finish();
                overridePendingTransition(0, R.anim.zoom_exit);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.setBitmapRecyle();
    }
}
