/*
 * Loads banner pictures. An item that is a ToplineImageContentItem with a non-empty URL is loaded
 * through the shared ToonImageLoader with placeholder, failure and caching options. An empty URL
 * sets the default banner drawable directly. Any other object type leaves the view as it was.
 */
package com.syvero.topline.widget.banner;

import android.content.Context;
import android.text.TextUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.topline.R;
import com.syvero.topline.bean.ToplineImageContentItem;

public class ToplineBannerInageLoader extends BannerImageLoader {
    /**
     * These options are shared by every call on this loader; an empty or failed URI falls back to
     * the same default drawable as the empty-URL branch.
     */
    protected ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.banner_defult) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnLoading(R.drawable.default_loading) //设置图片加载或解码过程中的图片
            .showImageOnFail(R.drawable.banner_defult) //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) //启用内存缓存
            .cacheOnDisk(true) //启用外存缓存
            .considerExifParams(true) //启用EXIF和JPEG图像格式
            .build();

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        // Paths of other types are ignored, so a reused view keeps whatever image it last showed.
        if(path instanceof ToplineImageContentItem) {
            ToplineImageContentItem imageContentItem = (ToplineImageContentItem) path;
            // Skips the loader entirely for a null or empty URL.
            if(TextUtils.isEmpty(imageContentItem.getImageUrl())){
                imageView.setImageResource(R.drawable.banner_defult);
            }else{
                ToonImageLoader.getInstance()
                        .displayImage(imageContentItem.getImageUrl(),
                                imageView, mOptions);

            }
        }
    }

}
