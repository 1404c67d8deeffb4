/*
 * Holds one image's media-store id, full path, and mini-thumbnail path, which may be null.
 */
package com.syvero.toon.mwap.utils.natives.album;

import java.io.Serializable;

public class TNBImageItem implements Serializable{
    private final long serialVersionUID = -9209359857867964227L;
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
}
