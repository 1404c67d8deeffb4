/*
 * Shows exactly up to four thumbnails as two rows of two square cells. Each cell is sized as a
 * third of the width, like the nine-cell grid. The constructor stores its inputs, inflates and
 * sizes the cells, then hides the unused row and cells, binds listeners and finally loads the
 * images. Tap and long-press events report the cell index and item to IPictureClickBack.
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
 * 正方形田井字体布局
 */
public class PictureGridViewFour extends LinearLayout{
    /**
     * Only the first four list items are shown or made clickable.
     */
    private final int MAX_COUNT = 4;
    int mSpace = ScreenUtil.dp2px(3);
    private View secondLine;
    private View mSceondLayout;
    int width;//整个控件的宽度
    /**
     * Holds the four cells in list order. Entries 2 and 3 are bound to the layout ids
     * nines_image_3 and nines_image_4.
     */
    private ImageView[] nines_images = new ImageView[MAX_COUNT];
    List<TrendsThumbnailBeanItem> urls;
    Serializable serializable;
    IPictureClickBack pictureClickBack;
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
     * Fields are set before initView because cell size and row hiding read width and urls. Images
     * load only after the cells exist.
     */
    public PictureGridViewFour(Context context, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable, IPictureClickBack pictureClickBack) {
        super(context);
        this.width = parentW;
        this.urls = urls;
        this.serializable = serializable;
        this.pictureClickBack = pictureClickBack;
        initView(context);
        loadDate();
    }

    /**
     * These constructors call initView before width and urls are set, so no listeners or images
     * are bound.
     */
    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PictureGridViewFour(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public PictureGridViewFour(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.picture_gridview_four, this);
        nines_images[0] = (ImageView)view.findViewById(R.id.nines_image_0);
        nines_images[1] = (ImageView)view.findViewById(R.id.nines_image_1);
        nines_images[2] = (ImageView)view.findViewById(R.id.nines_image_3);
        nines_images[3] = (ImageView)view.findViewById(R.id.nines_image_4);
        secondLine = view.findViewById(R.id.nines_second_line_view);
        mSceondLayout =view.findViewById(R.id.nines_second_line);
        //重新拼装 view 的宽度
        int height =(width - mSpace*2)/3;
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
            // Two or fewer images fit in the first row, so the second row and its separator are
            // hidden.
            if(validCount < 3){
                secondLine.setVisibility(GONE);
                mSceondLayout.setVisibility(GONE);
            }
            /**
             * 初始化时隐藏无图片的 图片控件
             */
            if(validCount < MAX_COUNT){
                for(int i =validCount;i< MAX_COUNT;i++){
                    nines_images[i].setVisibility(GONE);
                }
            }
            setListener();
        }
    }


    /**
     * 设置控件的点击事件
     */
    private void setListener(){
        // Each listener captures its own index j. The long press returns true, so it does not also
        // fire a tap.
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
        // Loads each of the first four thumbnails, after URL conversion, into the cell at the same
        // index.
        int size =Math.min(MAX_COUNT,urls.size());
        String thumbUrl = null;
        for(int i=0;i<size;i++){
            final int j =i;
            thumbUrl = UrlUtils.getHttpUrl(urls.get(j).getThumb());
            ToonImageLoader.getInstance().displayImage(thumbUrl,nines_images[i],config);
        }
    }

}
