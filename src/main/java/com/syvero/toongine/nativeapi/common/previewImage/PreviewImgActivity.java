/*
 * Full-screen image viewer that callers open through the static getIntent helpers. The Intent
 * carries a string list, a start index, an image type and a page-index mode, and onCreate reads
 * these into an ImageGlobal before wiring a ViewPager to an adapter. The adapter recycles
 * PinchImageView pages through a LinkedList: destroyed pages are queued and reset when reused.
 * Each page loads its string either as a URI through the shared ImageLoader (type 0) or through
 * FileHelper.base64ToBitmap (type 1). A tap closes the viewer and a long press opens a
 * LongPressWindow.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toongine.adapter.view.LongPressWindow;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;
import com.syvero.toongine.utils.FileHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PreviewImgActivity extends AppCompatActivity {

    public static final String PARAM_CURRENT = "current";
    public static final String PARAM_IMAGE_TYPE = "imageType";
    public static final String DEFAULT_IMAGES = "images";
    public static final String PAGE_INDEX_TYPE = "pageIndexType";

    public static final int PAGE_INDEX_TYPE_ONE = 1;

    public static final int DEFAULT_IMAGE_TYPE = 0;
    public static final int DEFAULT_CURRENT = 0;
    public static final int DEFAULT_PAGE_INDEX_TYPE = 0;

    public List<String> images;
    private int imageType = DEFAULT_IMAGE_TYPE;
    private int current = DEFAULT_CURRENT;
    private int pageIndexType = DEFAULT_PAGE_INDEX_TYPE;

    private TextView textView;

    /**
     * No page-index mode is written here, so the receiver falls back to mode 0 and shows the
     * ViewPagerIndicator.
     */
    public static Intent getIntent(Activity activity, int current, ArrayList<String> images, int imageType) {
        Intent intent = getIntent(activity, images);
        intent.putExtra(PARAM_CURRENT, current);
        intent.putExtra(PARAM_IMAGE_TYPE, imageType);
        return intent;
    }

    public static Intent getIntent(Activity activity, int current, ArrayList<String> images, int imageType, int pageIndexType) {
        Intent intent = getIntent(activity, images);
        intent.putExtra(PARAM_CURRENT, current);
        intent.putExtra(PARAM_IMAGE_TYPE, imageType);
        intent.putExtra(PAGE_INDEX_TYPE, pageIndexType);
        return intent;
    }

    /**
     * Base builder that writes only the list; start index and image type then read as 0 on the
     * receiving side.
     */
    public static Intent getIntent(Activity activity, ArrayList<String> imageUrl) {
        Intent intent = new Intent(activity, PreviewImgActivity.class);
        intent.putStringArrayListExtra(DEFAULT_IMAGES, imageUrl);
        return intent;
    }

    /**
     * Pages removed in destroyItem wait here until instantiateItem takes them again; onDestroy
     * empties it.
     */
    final LinkedList<PinchImageView> viewCache = new LinkedList<>();
    final DisplayImageOptions thumbOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    final DisplayImageOptions originOptions = new DisplayImageOptions.Builder().build();
    /**
     * Per-instance store filled by getExtra; the adapter, the indicator and the "n/total" label
     * all read their count from it.
     */
    ImageGlobal imageGlobal = new ImageGlobal();

    private void getExtra() {
        Intent intent = getIntent();
        current = intent.getIntExtra(PARAM_CURRENT, 0);
        imageType = intent.getIntExtra(PARAM_IMAGE_TYPE, 0);
        // The images extra must be present, because setImages iterates the list directly.
        images = intent.getStringArrayListExtra(DEFAULT_IMAGES);
        imageGlobal.setImages(images);
        pageIndexType = intent.getIntExtra(PAGE_INDEX_TYPE, DEFAULT_PAGE_INDEX_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toongine_activity_previewimg);
        // Extras must be read before setAdapter, since getCount takes the page total from
        // imageGlobal; read later, the pager would see zero pages and could not open on the
        // requested index.
        getExtra();
        ViewPager viewPager = (ViewPager) findViewById(R.id.toongine_preview_viewpager);
        textView = (TextView) findViewById(R.id.toongine_preimg_index);
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(current, false);
        LinearLayout tip = (LinearLayout) findViewById(R.id.viewpager_indicator);
        // Mode 0 attaches a ViewPagerIndicator built from the start index and page count. Mode 1
        // relies on the text label that setPrimaryItem updates. Any other value gets neither.
        if (pageIndexType == DEFAULT_PAGE_INDEX_TYPE) {
            viewPager.setOnPageChangeListener(new ViewPagerIndicator(this, viewPager, tip, current, imageGlobal.getTestImagesCount()));
        } else if (PAGE_INDEX_TYPE_ONE == pageIndexType) {
            textView = (TextView) findViewById(R.id.toongine_preimg_index);
        }
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imageGlobal.getTestImagesCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, because instantiateItem returns the
            // PinchImageView it added.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PinchImageView piv;
            // A recycled view has reset() called before its new image is loaded; the cache is used
            // first-in, first-out.
            if (viewCache.size() > 0) {
                piv = viewCache.remove();
                piv.reset();
            } else {
                piv = new PinchImageView(PreviewImgActivity.this);
            }
            loadImage(position, piv, thumbOptions);
            container.addView(piv);
            // The listener captures this view and position, so a long press hands over the bitmap
            // currently shown together with the raw string at the same index of images.
            final PinchImageView view = piv;
            piv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LongPressWindow longPressWindow = new LongPressWindow(PreviewImgActivity.this, true);
                    longPressWindow.longPressBitmap(view.getCurBitmap(), images.get(position));
                    longPressWindow.grtBottomView().showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Returning true consumes the event.
                    return true;
                }
            });
            //单击点击关闭
            piv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing plays the zoom animations; overridePendingTransition is called right
                    // after finish so it applies to this exit.
                    finish();
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                }
            });
            return piv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final PinchImageView piv = (PinchImageView) object;
            container.removeView(piv);
            // The view is queued for reuse rather than dropped, so paging back and forth reuses a
            // small set of views.
            viewCache.add(piv);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // In mode 1 the label shows a 1-based position, so position 0 of 5 images reads "1/5".
            // The image for the primary page is loaded again on every call.
            if (PAGE_INDEX_TYPE_ONE == pageIndexType) {
                setImgIndex(position + 1);
            }
            PinchImageView piv = (PinchImageView) object;
            loadImage(position, piv, thumbOptions);
        }

    };


    private void loadImage(int position, PinchImageView piv, DisplayImageOptions thumbOptions) {
        // Adapter positions stay below getCount, so the lookup here falls inside the list.
        ImageSource is = imageGlobal.getImage(position);
        // Type 0 passes the string to the ImageLoader as a URI. Type 1 decodes it into a bitmap; a
        // failed decode is only printed and no new bitmap is set. Other types load nothing.
        switch (imageType) {
            case 0:
                ImageGlobal.getImageLoader(getApplicationContext()).displayImage(is.getOrigin().source, piv);
                break;
            case 1:
                try {
                    Bitmap bitmap = FileHelper.base64ToBitmap(is.getOrigin().source);
                    piv.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setImgIndex(int page) {
        // The label shows the page over the total, for example "3/7".
        textView.setText(page + "/" + imageGlobal.getTestImagesCount());
        textView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the queued views releases the pages kept for reuse.
        viewCache.clear();
    }

}
