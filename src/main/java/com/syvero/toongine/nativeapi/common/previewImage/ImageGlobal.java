/*
 * Holds the list of images for one viewer, wrapping each string in a SetImageSource, and hands
 * entries out by index with a bounds check. It also gives access to the shared ImageLoader
 * singleton, initializing it with the default configuration the first time it is needed.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.content.Context;

import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.ImageLoaderConfiguration;
import com.syvero.toongine.nativeapi.common.previewImage.images.ImageSource;
import com.syvero.toongine.nativeapi.common.previewImage.images.SetImageSource;

import java.util.ArrayList;
import java.util.List;

//模拟全局对象 
public class ImageGlobal {

    private List<SetImageSource> setImages = new ArrayList<>();

    public void setImages(List<String> setImages) {
        for (int i = 0; i < setImages.size(); i++) {
            // Entries are appended, so a second call adds to the existing list instead of
            // replacing it.
            this.setImages.add(new SetImageSource(setImages.get(i), 800, 1200, setImages.get(i), 53, 80));
        }
    }

    public ImageSource getImage(int index) {
        // Any index outside the list, negative ones included, gives null; with three images, index
        // 3 returns null.
        return index >= 0 && index < setImages.size() ? setImages.get(index) : null;
    }

    public int getTestImagesCount() {
        return this.setImages.size();
    }

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // Only the first call initializes the singleton; later calls reuse that configuration
        // whatever context they pass.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return loader;
    }
}
