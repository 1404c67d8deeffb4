package com.syvero.toon.core.utils.toonimageloader;

/**
 * How an image is scaled down while decoding (same meaning as the image loader's ImageScaleType
 * of the same name).
 */
public enum ToonImageScaleType {
    /** not scaled */
    NONE,
    /** scaled down only when larger than the maximum texture size */
    NONE_SAFE,
    /** scaled down by powers of 2 to the view size */
    IN_SAMPLE_POWER_OF_2,
    /** scaled down exactly to the view size */
    EXACTLY
}
