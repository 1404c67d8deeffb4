/*
 * Holds one album: its display name, a scanned-row count and its image items. getBucketImage
 * builds a cover from the first item, preferring its thumbnail file. Otherwise it decodes the full
 * image with options from TNBBitmapUtils.getOpt and crops it to 100x100.
 */
package com.syvero.toon.mwap.utils.natives.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.syvero.toon.mwap.utils.natives.TNBBitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class TNBImageBucket implements Serializable{
    private final long serialVersionUID = -8198419707482282775L;
    public String bucketName;
    /**
     * Counts every scanned row for the bucket, so it can differ from imageList.size().
     */
    public int count = 0;
    public List<TNBImageItem> imageList;

    public Bitmap getBucketImage(Activity activity) {
    	if(imageList != null && imageList.size() > 0){
    		String imagePath = imageList.get(0).thumbnailPath;
    		if (!TextUtils.isEmpty(imagePath)) {
        		File file = new File(imagePath);
        		if (file.exists()) {
        			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            		// A failed decode or a zero-byte bitmap falls through to decoding the full
            		// image.
            		if(bitmap != null && bitmap.getByteCount() > 0) return bitmap;
        		}
    		}

    		Bitmap tmp = BitmapFactory.decodeFile(imageList.get(0).imagePath, TNBBitmapUtils.getOpt(activity, imageList.get(0).imagePath));
        	return ThumbnailUtils.extractThumbnail(tmp, 100, 100);
    	}
    	return null;
    }

}
