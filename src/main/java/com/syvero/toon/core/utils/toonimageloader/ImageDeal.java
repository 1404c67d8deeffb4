package com.syvero.toon.core.utils.toonimageloader;

/**
 * Image backend contract. T is the target view type. ToonImageLoader holds one implementation and
 * forwards every call to it.
 */
public interface ImageDeal<T> {
    void init(ToonImageConfig config);

    /**
     * Displays the image at the given URI in the given view.
     * @param uri Image URI
     * @param view target view
     */
    public void displayImage(String uri, T view);

    /**
     * Displays the image at the given URI in the given view.
     * @param uri Image URI
     * @param view target view
     * @param displayImageConfig options for image display
     */
    public void displayImage(String uri, T view, ToonDisplayImageConfig displayImageConfig);

    /**
     * Displays the image at the given URI in the given view.
     * @param uri Image URI
     * @param view target view
     * @param displayImageConfig options for image display
     * @param imageLoaderListener listener for the loading process
     */
    public void displayImage(String uri, T view, ToonDisplayImageConfig displayImageConfig,
            ToonImageLoaderListener imageLoaderListener);

    /**
     * Loads the image without displaying it.
     * @param uri Image URI
     * @param displayImageOption options for image decoding
     * @param imageLoaderListener listener for the loading process
     */
    public void loadImage(String uri, ToonDisplayImageConfig displayImageOption, ToonImageLoaderListener imageLoaderListener);

    /**
     * Like the three-argument loadImage, without display options. ToonImageLoader passes the URI
     * to this one unchanged.
     */
    public void loadImage(String uri, ToonImageLoaderListener imageLoaderListener);

    public void cancelDisplayTask(T view);

    public void clearDiskCache();

    public void clearMemoryCache();

    public void pause();

    public void resume();

    public void stop();

    public ToonDiskCache getDiskCache();

}
