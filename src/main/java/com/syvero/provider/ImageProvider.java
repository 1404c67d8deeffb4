/*
 * Exposes image loading and image screens as methods the router can reach. Each display method
 * builds a ToonDisplayImageConfig from its arguments and hands the URL and target view to the
 * shared ToonImageLoader. The open methods start the gallery picker or the full-screen preview
 * from an Activity the caller supplies. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.syvero.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.image.view.PhotoPreViewActivity;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.picture.gallery.GalleryConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * Registers the class with the router under scheme toon and host imageProvider, and each
 * RouterPath below adds a path under that host.
 */
@RouterModule(host = "imageProvider", scheme = "toon")
public class ImageProvider {

    /**
     * Passes no config, so placeholders and caching are left to the loader's two-argument
     * overload.
     */
    @RouterPath("/displayImage")
    public void displayImage(View view, String imageUrl) {
        ToonImageLoader.getInstance().displayImage(imageUrl, view);
    }

    /**
     * Builds a config with memory caching, disk caching and EXIF handling switched on, then loads
     * the URL into the view.
     */
    @RouterPath("/displayImageWithCache")
    public void displayImageWithCache(View view, String imageUrl, boolean isCache) {
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * The single resource id in showImage is used both when the URL is empty and when loading
     * fails.
     */
    @RouterPath("/displayImageWithEmpty")
    public void displayImageWithEmpty(View view, String imageUrl, int showImage) {
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(showImage)
                .showImageOnFail(showImage)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * showImage is the placeholder shown during loading, while showEmpty covers both the empty-URL
     * case and the failed-load case.
     */
    @RouterPath("/displayImageWithLoading")
    public void displayImageWithLoading(View view, String imageUrl, int showImage, int showEmpty) {
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(showImage)
                .showImageForEmptyUri(showEmpty)
                .showImageOnFail(showEmpty)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * Like the loading variant, but isCache switches memory and disk caching together, EXIF is
     * considered, and the scale type is fixed at NONE.
     */
    @RouterPath("/displayImageWithLoadCache")
    public void displayImageWithLoadCache(View view, String imageUrl,
                                          int showImage, int showEmpty, boolean isCache) {
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(showImage)
                .showImageForEmptyUri(showEmpty)
                .showImageOnFail(showEmpty)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    @RouterPath("/displayImageWithOptions")
    public void displayImageWithOptions(View view, String imageUrl,
                                        int showImage, int showEmpty, boolean isCache, boolean isNone) {
        // isNone picks the scale type: true gives NONE and false gives EXACTLY. The rest matches
        // the load-cache variant.
        ToonImageScaleType imageScaleType = isNone ? ToonImageScaleType.NONE : ToonImageScaleType.EXACTLY;
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(showImage)
                .showImageForEmptyUri(showEmpty)
                .showImageOnFail(showEmpty)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .considerExifParams(true)
                .imageScaleType(imageScaleType)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * Same as the options variant, plus the .webp format string handed to the config builder;
     * isNone still chooses between NONE and EXACTLY.
     */
    @RouterPath("/displayImageWithWebp")
    public void displayImageWithWebp(View view, String imageUrl,
                                     int showImage, int showEmpty, boolean isCache, boolean isNone) {
        ToonImageScaleType imageScaleType = isNone ? ToonImageScaleType.NONE : ToonImageScaleType.EXACTLY;
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(showImage)
                .showImageForEmptyUri(showEmpty)
                .showImageOnFail(showEmpty)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .setFormat(".webp")
                .considerExifParams(true)
                .imageScaleType(imageScaleType)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * Webp counterpart of the load-cache variant, with the scale type always NONE.
     */
    @RouterPath("/displayImageWithLoadCacheWebp")
    public void displayImageWithLoadCacheWebp(View view, String imageUrl,
                                              int showImage, int showEmpty, boolean isCache) {
        ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(showImage)
                .showImageForEmptyUri(showEmpty)
                .showImageOnFail(showEmpty)
                .cacheInMemory(isCache)
                .cacheOnDisk(isCache)
                .setFormat(".webp")
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
        ToonImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    /**
     * Packs the picker arguments into a GalleryConfig and hands it, together with requestCode, to
     * GalleryActivity.openActivity.
     */
    @RouterPath("/openGalleryActivity")
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean isSinglePhoto,
                                    boolean hasOriginalPic, int limitPickPhoto, int requestCode) {
        GalleryConfig config = new GalleryConfig.Build()
                .setFilterMimeTypes(filterMimeTypes)
                .setSinglePhoto(isSinglePhoto)
                .setHasOriginalPic(hasOriginalPic)
                .setLimitPickPhoto(limitPickPhoto)
                .build();
        GalleryActivity.openActivity(activity, config, requestCode);
    }

    @RouterPath("/openBigIcon")
    public void openBigIcon(Activity activity, String iconPath, int imageZoom) {
        // Delegates with imageIcon set to 0, which the overload treats as no icon, so no imageIcon
        // extra is sent.
        openBigIcon(activity, iconPath, imageZoom, 0);
    }

    /**
     * Opens PhotoPreViewActivity with the path and zoom as Intent extras. For example,
     * openBigIcon(a, path, 0) sends imageZoom 2 and no imageIcon, while a zoom of 3 with icon id 5
     * sends 3 and 5.
     */
    @RouterPath("/openBigIconByIcon")
    public void openBigIcon(Activity activity, String iconPath, int imageZoom, int imageIcon) {
        Intent intent = new Intent(activity, PhotoPreViewActivity.class);
        intent.putExtra("imagePath", iconPath);
        // a zoom of 0 falls back to 2
        intent.putExtra("imageZoom", (imageZoom == 0 ? 2 : imageZoom));
        // An icon of 0 means none, so the extra is left out and the receiver finds it absent
        // rather than set to 0.
        if (imageIcon != 0) {
            intent.putExtra("imageIcon", imageIcon);
        }
        activity.startActivity(intent);
    }

}
