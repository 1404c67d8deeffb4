/*
 * Singleton facade that forwards each call to one ImageDeal, an ImageLoaderUse created in the
 * private constructor. Display and load calls that take a ToonDisplayImageConfig first pass the
 * URI through formatUri. formatUri swaps the file extension of cloud-storage URLs for the config's
 * format string. displayFormatImage does a similar swap using a caller-given suffix plus ".webp".
 * The loader field is a raw ImageDeal, so the generic view type T is not checked at compile time.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.customization.ToonConfigs;

public class ToonImageLoader  {
    private ImageDeal loader;

    private volatile static ToonImageLoader instance;

    /**
     * Returns singleton class instance
     */
    public static ToonImageLoader getInstance() {
        // The recheck under the class lock makes sure only one instance is built, even when the
        // first calls come from several threads at once.
        if (instance == null) {
            synchronized (ToonImageLoader.class) {
                if (instance == null) {
                    instance = new ToonImageLoader();
                }
            }
        }
        return instance;
    }
    
    private ToonImageLoader(){
        loader  = new ImageLoaderUse();
    }


    /**
     * 显示图片
     * @param imageUri
     * @param imageAware
     */
    public <T> void displayImage(String imageUri, T imageAware) {
        // With no config there is no URI rewriting, so the URI goes to the loader unchanged.
        loader.displayImage(imageUri, imageAware);
    }

    /**
     * 按配置格式化地址后显示图片
     * @param imageUri
     * @param imageAware
     * @param toonDisplayImageConfig
     */
    public <T> void displayImage(String imageUri, T imageAware,
            ToonDisplayImageConfig toonDisplayImageConfig) {
        loader.displayImage(formatUri(imageUri,toonDisplayImageConfig), imageAware,
                toonDisplayImageConfig);
    }

    /**
     * @param imageUri
     * @param toonDisplayImageConfig
     * @param toonImageLoaderListener
     */
    public void loadImage(String imageUri, ToonDisplayImageConfig toonDisplayImageConfig,
            ToonImageLoaderListener toonImageLoaderListener) {
        loader.loadImage(formatUri(imageUri,toonDisplayImageConfig), toonDisplayImageConfig, toonImageLoaderListener);
    }

    /**
     * @param imageUri
     * @param imageAware
     * @param toonDisplayImageConfig
     * @param toonImageLoaderListener
     */
    public <T>void displayImage(String imageUri, T imageAware,
            ToonDisplayImageConfig toonDisplayImageConfig,
            ToonImageLoaderListener toonImageLoaderListener) {
        loader.displayImage(formatUri(imageUri,toonDisplayImageConfig), imageAware,
                toonDisplayImageConfig, toonImageLoaderListener);
    }

    /**
     * This overload behaves exactly like the generic three-argument displayImage.
     */
    public void displayImage(String imageUri, ImageView imageAware,
                             ToonDisplayImageConfig toonDisplayImageConfig) {
        loader.displayImage(formatUri(imageUri,toonDisplayImageConfig), imageAware,
                toonDisplayImageConfig);
    }

    /**
     * 不压缩，直接显示
     * @param imageUri
     * @param imageAware
     */
    public <T>void displayFormatImage(String imageUri, T imageAware){
        // An empty suffix makes the webp rewrite skip, so the URI is displayed unchanged.
        displayFormatImage(imageUri, imageAware, "");
    }

    /**
     * webp压缩图片显示
     * @param imageUri
     * @param imageAware
     * @param compress
     */
    public <T>void displayFormatImage(String imageUri, T imageAware, String compress){

        if(!TextUtils.isEmpty(imageUri)) {
            if(!TextUtils.isEmpty(compress)) {
                if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
                    // Each host string is looked up in ToonConfigs with the key itself as the
                    // fallback. A match is any occurrence in the URI, not only in the host part.
                    String sCloudUrl1 = ToonConfigs.getInstance().getString("scloud.syvero.mobi", "scloud.syvero.mobi");
                    String sCloudUrl2 = ToonConfigs.getInstance().getString("scloud.toon.mobi", "scloud.toon.mobi");
                    if (imageUri.contains(sCloudUrl1) || imageUri.contains(sCloudUrl2)) {
                        // Everything from the last dot onward is replaced. For example, with
                        // compress "_200", a cloud URI ending in "photo.jpg" becomes one ending in
                        // "photo_200.webp".
                        imageUri = imageUri.substring(0, imageUri.lastIndexOf(".")) + compress + ".webp";
                    }
                }
            }
        }
        loader.displayImage(imageUri, imageAware);
    }

    /**
     * The URI is returned unchanged unless it is non-empty, the config is non-null with a
     * non-empty format, the URI is http or https, and it contains either cloud host. When all of
     * these hold, the format replaces everything from the last dot, so the format must include its
     * own dot. For example, format ".webp" turns "photo.jpg" into "photo.webp".
     */
    private String formatUri(String imageUri ,ToonDisplayImageConfig toonDisplayImageConfig){
        if(!TextUtils.isEmpty(imageUri) && toonDisplayImageConfig != null) {
            String sCloudUrl1 = ToonConfigs.getInstance().getString("scloud.syvero.mobi", "scloud.syvero.mobi");
            String sCloudUrl2 = ToonConfigs.getInstance().getString("scloud.toon.mobi", "scloud.toon.mobi");
            if (!TextUtils.isEmpty(toonDisplayImageConfig.getFormat()) && (imageUri.startsWith("http://") || imageUri.startsWith("https://"))
                    && (imageUri.contains(sCloudUrl1) || imageUri.contains(sCloudUrl2))) {
                imageUri = imageUri.substring(0, imageUri.lastIndexOf(".")) + toonDisplayImageConfig.getFormat();
            }
        }
        return imageUri;
    }

    /**
     * 清理磁盘缓存
     */
    public void clearDiskCache(){
        loader.clearDiskCache();
    }

    /**
     * 清理内存缓存
     */
    public void clearMemoryCache(){
        loader.clearMemoryCache();
    }

    /**
     * 初始化ImageLoader相关信息
     * @param config
     */
    public void init(ToonImageConfig config){
        loader.init(config);
    }

    public void pause(){
        loader.pause();
    }

    public void resume(){
        loader.resume();
    }

    public void stop(){
        loader.stop();
    }

    public ToonDiskCache getDiskCache() {
       return loader.getDiskCache();
    }

    public void loadImage(String uri, ToonImageLoaderListener listener) {
        // Unlike the loadImage overload that takes a config, this one sends the URI without
        // calling formatUri.
        loader.loadImage(uri,listener);
    }

    /**
     * @param imageAware
     */
    public <T>void cancelDisplayTask(T imageAware){
        loader.cancelDisplayTask(imageAware);
    }

}
