/*
 * Holds two ImageObject values filled once in the constructor and returns the same instances on
 * every call, so a caller that edits a returned object edits this source.
 */
package com.syvero.toongine.nativeapi.common.previewImage.images;

/**
 * An image given by its original source and size and a thumbnail source and size.
 */
public class SetImageSource implements ImageSource {

    private final ImageObject origin = new ImageObject();
    private final ImageObject thumb = new ImageObject();

    public SetImageSource(String originSource, int originWidth, int originHeight,
                          String thumbSource, int thumbWidth, int thumbHeight) {
        origin.source = originSource;
        origin.width = originWidth;
        origin.height = originHeight;
        thumb.source = thumbSource;
        thumb.width = thumbWidth;
        thumb.height = thumbHeight;
    }

    @Override
    public ImageObject getOrigin() {
        return origin;
    }

    /**
     * The thumbnail is the same for every screen size.
     */
    @Override
    public ImageObject getThumb(int screenW, int screenH) {
        // Neither argument is read; the one thumbnail set in the constructor is returned as is.
        return thumb;
    }
}
