/*
 * Supplies the banner library with the image views for its pages and loads each page's image into
 * them. createImageView makes a rounded, center-cropped view, and displayImage loads into it only
 * when the page data is a FirstPageInfo with a non-empty app icon. All loads share one set of
 * display options, which use a loading placeholder for empty, pending and failed images and cache
 * in memory and on disk.
 */
package com.syvero.toonlib.business.homepageround.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.youth.banner.loader.ImageLoaderInterface;

public class HomepageBannerImageLoader implements ImageLoaderInterface<RoundedImageView> {

    /**
     * One options instance per loader is reused for every page, so all pages show the same
     * default_loading drawable while loading, on failure and for an empty address.
     */
    protected ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_loading)
            .showImageOnLoading(R.drawable.default_loading)
            .showImageOnFail(R.drawable.default_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    @Override
    public void displayImage(Context context, Object path, RoundedImageView imageView) {
        // Any other data type, or an empty icon, triggers no load, so the view keeps whatever it
        // already shows.
        if (path instanceof FirstPageInfo) {

            FirstPageInfo imageContentItem = (FirstPageInfo)path;

            if (!TextUtils.isEmpty(imageContentItem.getAppIcon())){
                ToonImageLoader.getInstance().displayImage(imageContentItem.getAppIcon(), imageView, mOptions);
            }
        }
    }

    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView riv = new RoundedImageView(context);
        riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Asking RoundedImageView to mutate the background as well makes the view's background
        // follow its rounded corners, not just the image.
        riv.mutateBackground(true);
        return riv;
    }
}
