/*
 * Makes an item span for a MediaBean, drawn in the fixed opaque ARGB color 0xFF007CFF.
 */
package com.syvero.content.widget.body.text;

public class MediaTextSpan extends ItemClickSpan<MediaBean> {
    final static private int MEDIA_TEXT_COLOR = 0xFF007CFF;

    public MediaTextSpan(MediaBean media) {
        super(media, MEDIA_TEXT_COLOR);
    }
}
