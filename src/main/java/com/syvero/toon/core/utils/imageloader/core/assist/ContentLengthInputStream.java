/*
 * Subclass that adds nothing: the stream and its byte length go unchanged to UIL's
 * ContentLengthInputStream.
 */
package com.syvero.toon.core.utils.imageloader.core.assist;

import java.io.InputStream;

/**
 * Stream that knows its length, so the loader can report download progress.
 */
public class ContentLengthInputStream extends com.nostra13.universalimageloader.core.assist.ContentLengthInputStream {

    public ContentLengthInputStream(InputStream stream, int length) {
        super(stream, length);
    }
}
