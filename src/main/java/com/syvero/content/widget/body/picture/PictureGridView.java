/*
 * Shows up to nine thumbnails in three rows of three equal square cells. The constructor stores
 * the width, list, payload and callback, then inflates and sizes the cells. Next it hides the rows
 * and cells that have no image and binds click listeners, and only then starts loading the images.
 * Taps and long presses report the cell's index and list item to IPictureClickBack.
 */
package com.syvero.content.widget.body.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.R;
import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.util.TrendsAnimotionUtil;
import com.syvero.content.util.UrlUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格布局
 */
public class PictureGridView extends LinearLayout{

    /**
     * Caps the cells used. Items past the ninth are neither shown nor clickable.
     */
    private final int MAX_COUNT = 9;

    /**
     * Gap between cells. Each row has two gaps, which are subtracted from the width before it is
     * split three ways.
     */
    int mSpace = ScreenUtil.dp2px(3);

    /**
     * Separator views above the second and third rows, hidden together with their rows.
     */
    private View secondLine;
    private View thrirdLine;

    /**
     * Row containers. Hiding one removes the whole row from the layout.
     */
    private View secondLayout;
    private View thrirdLayout;

    int width;//整个控件的宽度
    private ImageView[] nines_images = new ImageView[MAX_COUNT];

    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;
    /**
     * Shows a placeholder while loading, caches in memory and on disk, and decodes as RGB_565.
     */
    ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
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
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ((ImageView) view).setImageBitmap(loadedImage);
            TrendsAnimotionUtil.showAnimation((ImageView) view);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Fields must be set before initView, because cell size comes from width and the row hiding
     * reads urls. loadDate runs last because it fills the cells that initView looked up.
     */
    public PictureGridView(Context context, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.width = parentW;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * These layout-inflation constructors only call super. No cells are inflated and no images are
     * bound.
     */
    public PictureGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public PictureGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    public void initView(Context context) {
        View view = View.inflate(context, R.layout.picture_gridview, this);
        nines_images[0] = (ImageView)view.findViewById(R.id.nines_image_0);
        nines_images[1] = (ImageView)view.findViewById(R.id.nines_image_1);
        nines_images[2] = (ImageView)view.findViewById(R.id.nines_image_2);
        nines_images[3] = (ImageView)view.findViewById(R.id.nines_image_3);
        nines_images[4] = (ImageView)view.findViewById(R.id.nines_image_4);
        nines_images[5] = (ImageView)view.findViewById(R.id.nines_image_5);
        nines_images[6] = (ImageView)view.findViewById(R.id.nines_image_6);
        nines_images[7] = (ImageView)view.findViewById(R.id.nines_image_7);
        nines_images[8] = (ImageView)view.findViewById(R.id.nines_image_8);
        secondLine = view.findViewById(R.id.nines_second_line_view);
        thrirdLine = view.findViewById(R.id.nines_third_line_view);

        secondLayout = view.findViewById(R.id.nines_second_line);
        thrirdLayout = view.findViewById(R.id.nines_third_line);
        //重新拼装 view 的宽度
        int height =(width - mSpace*2)/3;
        // Every cell gets the same square size, even the cells that will be hidden.
        for(ImageView img : nines_images){
            img.setLayoutParams(new LayoutParams(height,height));
            img.setMaxHeight(height);
            img.setMaxWidth(height);
        }
        checkViewByDate();
    }

    /**
     * 根据page中的数据check 显示那张图片
     */
    private void checkViewByDate(){
        if(urls != null){
            int validCount = Math.min(MAX_COUNT,urls.size());
            if(validCount <= 3){
                if (secondLine != null) {
                    secondLine.setVisibility(GONE);
                }
                if(secondLayout != null) {
                    secondLayout.setVisibility(GONE);
                }
            }else if(validCount <= 6){
                if (thrirdLine != null) {
                    thrirdLine.setVisibility(GONE);
                }
                if(thrirdLayout != null) {
                    thrirdLayout.setVisibility(GONE);
                }
            }
            /**
             * 初始化时隐藏无图片的 图片控件
             */
            if(validCount < MAX_COUNT){
                for(int i =validCount;i< MAX_COUNT;i++){
                    nines_images[i].setVisibility(GONE);
                }
            }
            // Listeners are bound only when urls is present, and only after the visible cells are
            // known.
            setListener();
        }
    }


    /**
     * 设置控件的点击事件
     */
    public void setListener(){
        int size =Math.min(MAX_COUNT,urls.size());
        for(int i=0;i<size;i++){
            final int j =i;
            if(pictureClickBack != null){
                nines_images[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureClickBack.click(j,urls.get(j),serializable);
                    }
                });
                nines_images[i].setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        pictureClickBack.longClick(j, urls.get(j), serializable);
                        return true;
                    }
                });
            }
        }

    }


    /**
     * 加载图片综述
     */
    private void loadDate(){
        int size =Math.min(MAX_COUNT,urls.size());
        for(int i=0;i<size;i++){
            final int j =i;
            String thumbUrl = UrlUtils.getHttpUrl(urls.get(j).getThumb());
            ToonImageLoader.getInstance().displayImage(thumbUrl,nines_images[i],config);
        }
    }

}
