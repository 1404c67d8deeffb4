/*
 * Compresses image files into a folder of the app's internal cache, one output file per input
 * path. The static factories fix the paths and the folder, and putGear picks the sizing mode.
 * compressSingle, compressMultiple or asObservable then run the work. All three go through
 * compress, which reads the image size, decodes a subsampled bitmap, scales it to the target size
 * and turns it upright from its EXIF data. It then re-encodes the bitmap at falling quality until
 * it fits the size limit, and writes it out. Settings live in the builder and are read on every
 * compress call.
 */
package com.syvero.toon.core.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Image compression: each image is scaled down and re-encoded as JPEG into a folder of the app
 * cache. Gear 3 (default) scales the long side down to at most 1280 pixels and lowers the quality
 * until the file is at most 200 KB; gear 4 keeps the size (within the builder's maximum width and
 * height, if set) and only lowers the quality to reach 200 KB.
 */
public class LuBan {

    /** Scale to a 1280-pixel long side, then quality. */
    static final int THIRD_GEAR = 3;

    /** Builder limits only. */
    static final int CUSTOM_GEAR = 4;

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private static final int MAX_LONG_SIDE = 1280;

    private static final int START_QUALITY = 90;

    private static final int THIRD_GEAR_QUALITY = 60;

    private static final int MIN_QUALITY = 10;

    private static final int QUALITY_STEP = 6;

    /**
     * Shared by all instances, so two files named in the same millisecond still get different
     * names.
     */
    private static final AtomicInteger sCount = new AtomicInteger();

    private final List<String> paths;

    private final LuBanBuilder builder;

    private LuBan(List<String> paths, File cacheDir) {
        this.paths = paths;
        this.builder = new LuBanBuilder(cacheDir);
    }

    /**
     * Compression of one image into the cache folder cacheDirName (null: the default folder).
     * @return null when the path is empty
     */
    public static LuBan compressByPath(String path, String cacheDirName) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new LuBan(Collections.singletonList(path), cacheDir(cacheDirName));
    }

    /**
     * Compression of several images into the cache folder cacheDirName (null: the default folder).
     * @return null when there is no path
     */
    public static LuBan compressByPath(List<String> paths, String cacheDirName) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        // The list is copied, so changes to the caller's list after this call do not change what
        // is compressed.
        return new LuBan(new ArrayList<>(paths), cacheDir(cacheDirName));
    }

    private static File cacheDir(String cacheDirName) {
        // The folder sits under the app's internal cache, and a null or empty name picks the
        // default one. It is not created here but in compress, just before the file is written.
        return new File(AppContextUtils.getAppContext().getCacheDir(),
                TextUtils.isEmpty(cacheDirName) ? DEFAULT_DISK_CACHE_DIR : cacheDirName);
    }

    public LuBan putGear(int gear) {
        // Any value other than CUSTOM_GEAR sizes the image the way THIRD_GEAR does.
        builder.gear = gear;
        return this;
    }

    /**
     * Compresses the (first) image off the main thread; the listener is told on the main thread.
     */
    public void compressSingle(final OnCompressListener listener) {
        // onStart runs on the calling thread, before the work is scheduled.
        listener.onStart();
        // first() takes the first emitted file and unsubscribes, so with several paths only the
        // first image is compressed.
        asObservable().first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(File file) {
                        listener.onSuccess(file);
                    }
                });
    }

    /**
     * Compresses all images off the main thread; the listener gets the files in the order of the
     * paths, on the main thread.
     */
    public void compressMultiple(final OnMultiCompressListener listener) {
        listener.onStart();
        // toList() emits once, after every path is done. If one image fails, onError is sent and
        // no list arrives at all.
        asObservable().toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(List<File> files) {
                        listener.onSuccess(files);
                    }
                });
    }

    /**
     * The compressed files, one per path, made when subscribed (on the subscribing thread).
     */
    public Observable<File> asObservable() {
        // Paths are handled one after another, in list order, on whatever scheduler subscribes.
        return Observable.from(paths).map(new Func1<String, File>() {
            @Override
            public File call(String path) {
                try {
                    return compress(new File(path));
                } catch (IOException e) {
                    // map cannot throw a checked exception, so the IOException is wrapped and
                    // reaches subscribers through onError.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no image file " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the bounds are decoded, so no pixel memory is used. outWidth and outHeight stay at
        // or below zero when the file is not a readable image.
        decode(source, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image " + source);
        }

        // target size
        float scale = 1f;
        // Custom gear: each limit that is set and exceeded gives a ratio, and the smaller ratio
        // wins, which keeps the aspect. With no limit set, the scale stays at 1.
        if (builder.gear == CUSTOM_GEAR) {
            if (builder.maxWidth > 0 && width > builder.maxWidth) {
                scale = Math.min(scale, (float) builder.maxWidth / width);
            }
            if (builder.maxHeight > 0 && height > builder.maxHeight) {
                scale = Math.min(scale, (float) builder.maxHeight / height);
            }
        } else {
            int longSide = Math.max(width, height);
            if (longSide > MAX_LONG_SIDE) {
                // Example: 4000 by 3000 gives scale 0.32 and a target of 1280 by 960. Images whose
                // long side is 1280 or less keep their size.
                scale = (float) MAX_LONG_SIDE / longSide;
            }
        }
        // Math.max keeps each side at least 1 pixel; e.g. a 5000 by 1 image scaled by 0.256 would
        // otherwise round its height to 0.
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));

        // decode at the largest power-of-2 step still at least the target size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For 4000 by 3000 to 1280 by 960, the loop stops at 2, since a step of 4 would give 1000,
        // below 1280. The decoder returns about 2000 by 1500, and createScaledBitmap gives the
        // exact size. Never going below the target avoids scaling up.
        while (width / (options.inSampleSize * 2) >= targetWidth
                && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // createScaledBitmap and createBitmap may return the same bitmap; recycling it then
            // would destroy the one still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // Rotation is applied after scaling, so for 90 or 270 degrees the saved width and height
        // are swapped, e.g. 1280 by 960 becomes 960 by 1280.
        int angle = rotation(source.getAbsolutePath());
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        // lower the quality until the file fits
        int quality = builder.gear == CUSTOM_GEAR ? START_QUALITY : THIRD_GEAR_QUALITY;
        long maxBytes = builder.maxSize * 1024L;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(builder.compressFormat, quality, out);
        // Quality starts at 90 for custom gear and 60 otherwise, and drops by 6 while the bytes
        // exceed maxSize kilobytes. It never goes below 12 (60 to 12 in eight steps, 90 to 12 in
        // thirteen), so the output can stay larger than the limit.
        while (out.size() > maxBytes && quality - QUALITY_STEP >= MIN_QUALITY) {
            quality -= QUALITY_STEP;
            out.reset();
            bitmap.compress(builder.compressFormat, quality, out);
        }
        // The encoded bytes are already in memory, so the bitmap is freed before any file work.
        bitmap.recycle();

        // The folder is made on demand. If that fails, compress ends with an IOException before
        // any file is opened.
        if (!builder.cacheDir.isDirectory() && !builder.cacheDir.mkdirs()) {
            throw new IOException("cannot create " + builder.cacheDir);
        }
        String name = !TextUtils.isEmpty(builder.compressFileName) ? builder.compressFileName
                : System.currentTimeMillis() + "_" + sCount.incrementAndGet() + ".jpg";
        // A set compressFileName is used as given. Otherwise the name is the current time in
        // milliseconds, an underscore, the next shared count and .jpg.
        File target = new File(builder.cacheDir, name);
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            // Closed in finally, so the stream is released even when the write throws.
            fos.close();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        // Each decode opens and closes the file on its own, so the bounds pass and the pixel pass
        // read it separately.
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Rotation in degrees that the image's EXIF data asks for. */
    private static int rotation(String path) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            // A missing orientation tag reads as normal, which gives 0.
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Mirrored orientations give 0, so such
            // images are saved without turning.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file or EXIF block means no rotation rather than a failed compress.
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public interface OnCompressListener {

        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    public interface OnMultiCompressListener {

        void onStart();

        void onSuccess(List<File> fileList);

        void onError(Throwable e);
    }
}
