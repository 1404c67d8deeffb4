// Stand-in for the LargeImageView library (com.shizhefei.view.largeimage), which no registry
// serves. Decodes the picture from a file path.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    @Override
    public Bitmap decode() throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("no such file: " + path);
        }
        return BitmapFactory.decodeFile(path);
    }
}
