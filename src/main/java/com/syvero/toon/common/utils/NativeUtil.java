/*
 * Compresses image files to JPEG through a native library, either synchronously or on ThreadPool
 * with a listener callback. A CompressEntity carries the source path, quality, target size and
 * Huffman-table flag in, and the status text returned by the native call out. Its output path
 * defaults to a cache file named after the source path's hash. compressBitmap decodes and resizes
 * the source in Java, rotates it, then hands the bitmap to the native encoder, which writes the
 * file. The two libraries are loaded by the static block before any native call can run.
 */
package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NativeUtil {

    public static class CompressEntity implements Serializable {
        public int quality = DEFAULT_QUALITY;
        public String originalPath;
        private String compressedPath;
        public int finalWidth = 0;
        public int finalHeight = 0;
        /**
         * Filled from the native result after compression; stays 0 when no callback has run or the
         * result was empty or the text null.
         */
        public int status;
        public boolean optimize = true;

        public CompressEntity() {
        }

        public CompressEntity(String originalPath) {
            this.originalPath = originalPath;
        }

        public String getCompressedPath() {
            // Computed once and memoized, so originalPath must be set first; equal source paths
            // map to the same cache file, e.g. a source whose hashCode is 12345 becomes
            // DIR_APP_CACHE_IMAGE_COMPRESS/12345.jpg.
            compressedPath = (compressedPath != null ? compressedPath : CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS + "/" + originalPath.hashCode() + SUFIX.JPG);
            return compressedPath;
        }

        public void setCompressedPath(String compressPath) {
            this.compressedPath = compressPath;
        }
    }

    private static int DEFAULT_QUALITY = 80;//压缩质量
    private static final int COMPRESS_BITMAP_DEFAULT_SCALE = 2;

    static {
        // Loaded when the class initializes; if either library is missing, class initialization
        // fails and no method here can run.
        System.loadLibrary("jpegbither");
        System.loadLibrary("bitherjni");
    }

    /**
     * 压缩位图
     *
     * @param path     原图地址
     * @param filePath 压缩后图片存放地址
     */
    public static void compressBitmap(String path, String filePath) {
        compressBitmap(path, DEFAULT_QUALITY, filePath, 0, 0, true);
    }

    /**
     * 压缩位图
     *
     * @param path    原图地址
     * @param optimas 是否进行赫夫曼表进行优化 (压缩略慢)
     * @param filePath 压缩后图片存放地址
     */
    public static void compressBitmap(String path, String filePath, boolean optimas) {
        compressBitmap(path, DEFAULT_QUALITY, filePath, 0, 0, optimas);
    }

    /**
     * 压缩位图
     *
     * @param path    原图地址
     * @param quality 压缩质量
     * @param optimas 是否进行赫夫曼表进行优化 (压缩略慢)
     * @param filePath 压缩后图片存放地址
     */
    public static void compressBitmap(String path, int quality, String filePath, boolean optimas) {
        compressBitmap(path, quality, filePath, 0, 0, optimas);
    }

    /**
     * 压缩位图
     * 将原图压缩到指定宽高下，指定宽高大于原图宽高时进行默认的2倍压缩
     * 如果finalWidth、finalHeight为0，则进行默认的2倍压缩
     *
     * @param path        原图地址
     * @param quality     压缩质量
     * @param finalWidth  指定目标宽度
     * @param finalHeight 指定目标高度
     * @param optimas     是否进行赫夫曼表进行优化 (压缩略慢)
     * @param filePath 压缩后图片存放地址
     */
    public static String compressBitmap(String path, int quality, String filePath, int finalWidth, int finalHeight, boolean optimas) {
        String saveStatue;
        int degree = BitmapUtils.getImageSpinAngle(path);

        float scale = COMPRESS_BITMAP_DEFAULT_SCALE;
        float height;
        float width;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // This first decode reads only the image size into opt, without allocating pixels.
        BitmapFactory.decodeFile(path, opt);
        int bitWidth = opt.outWidth;
        int bitHeigth = opt.outHeight;
        // Scale is the larger integer ratio of source to target, e.g. 4000x3000 to 1000x1000 gives
        // ratios 4 and 3, so scale 4 and a 1000x750 result; both targets must be nonzero for this
        // branch.
        if (finalWidth != 0 && finalHeight != 0) {
            if (bitWidth / finalWidth > bitHeigth / finalHeight) {
                scale = bitWidth / finalWidth;
            } else {
                scale = bitHeigth / finalHeight;
            }
        }
        // A target larger than the source makes the integer ratio 0, e.g. 800/1000, so the default
        // scale 2 applies instead.
        if (scale < 1) {
            scale = COMPRESS_BITMAP_DEFAULT_SCALE;
        }
        width = bitWidth / scale;
        // Clamped to at least 1 because createBitmap rejects zero or negative sizes, which a
        // failed bounds decode (outWidth -1) or a tiny source would give.
        width = width > 0 ? width : 1;
        height = bitHeigth / scale;
        height = height > 0 ? height : 1;
        Bitmap bitmap_0 = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap_0);
        Rect rect = new Rect(0, 0, (int) width, (int) height);
        int screenW = ScreenUtil.widthPixels;
        int screenH = ScreenUtil.heightPixels;
        // The pixel decode is subsampled toward screen size to limit memory, then stretched or
        // shrunk into rect by drawBitmap, so the final size depends only on scale.
        opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt, screenW, screenH);
        opt.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, opt);
        // A missing or undecodable source gives no bitmap: reported as "0", like a failed save.
        if (bmp == null) {
            bitmap_0.recycle();
            return "0";
        }
        canvas.drawBitmap(bmp, null, rect, null);
        Bitmap bitmap = BitmapUtils.rotatingImage(bitmap_0, degree);
        // The returned text is whatever the native encoder reports; callers parse it as a status
        // number.
        saveStatue = saveBitmap(bitmap, quality, filePath, optimas);

        if (!bitmap_0.isRecycled()) {
            bitmap_0.recycle();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return saveStatue;
    }

    public static void compress(CompressEntity compressEntity, onCompressListener onCompressListener) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String status = compressBitmap(compressEntity.originalPath, compressEntity.quality, compressEntity.getCompressedPath(),
                        compressEntity.finalWidth, compressEntity.finalHeight, compressEntity.optimize);
                if (onCompressListener != null) {
                    // Empty or null text leaves status untouched (0 by default); any other
                    // non-numeric text counts as 1, the value NativeProvider accepts as success.
                    if (!TextUtils.isEmpty(status) && !TextUtils.equals(status, "null")) {
                        try {
                            compressEntity.status = Integer.parseInt(status);
                        } catch (NumberFormatException e) {
                            compressEntity.status = 1;
                        }
                    }
                    // The entity is passed back even on failure, so the listener must read status
                    // rather than assume success.
                    onCompressListener.compressed(compressEntity);
                }
            }
        });
    }

    public interface onCompressListener {
        void compressed(CompressEntity compressEntity);
    }

    /**
     * 批量压缩图片
     *
     * @param onCompressListListener
     */
    public static void compressPaths(List<String> paths, onCompressListListener onCompressListListener) {
        List<CompressEntity> compressEntities = new ArrayList<>();
        // A null or empty list calls the listener at once on the caller's thread with an empty
        // list; otherwise entities get the default settings and are compressed in one background
        // task.
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                CompressEntity compressEntity = new CompressEntity();
                compressEntity.originalPath = path;
                compressEntities.add(compressEntity);
            }
            compress(compressEntities, onCompressListListener);
        } else if (onCompressListListener != null) {
            onCompressListListener.compressed(compressEntities);
        }
    }

    public static void compress(List<CompressEntity> compressEntities, onCompressListListener onCompressListListener) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (compressEntities != null && !compressEntities.isEmpty()) {
                        String status = null;
                        // Entities are processed one after another; an existing output file, named
                        // from the source hash, is reused as status 1 without recompressing.
                        for (CompressEntity compressEntity : compressEntities) {
                            File file = new File(compressEntity.getCompressedPath());
                            if (file.exists()) {
                                status = "1";
                            } else {
                                status = compressBitmap(compressEntity.originalPath, compressEntity.quality, compressEntity.getCompressedPath(),
                                        compressEntity.finalWidth, compressEntity.finalHeight, compressEntity.optimize);
                            }
                            compressEntity.status = Integer.parseInt(status);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.getStackTrace();
                } finally {
                    if (onCompressListListener != null) {
                        onCompressListListener.compressed(compressEntities);
                    }
                }
            }
        });
    }

    /**
     * 保存图像
     *
     * @param bit      bitmap图像
     * @param quality  质量百分比 0-100
     * @param filePath 压缩存放地址
     * @param optimize 是否进行赫夫曼表进行优化
     */
    private static String saveBitmap(Bitmap bit, int quality, String filePath, boolean optimize) {
        return compressBitmap(bit, bit.getWidth(), bit.getHeight(), quality, filePath.getBytes(), optimize);
    }

    /**
     * 调用so库压缩图片
     *
     * @param bit           bitmap图像
     * @param w             宽度
     * @param h             高度
     * @param quality       质量百分比 0-100
     * @param fileNameBytes 保存的文件名字节数组（文件路径经过Java的utf8转换后，再传递到C会出问题，所以要使用文件路径的byte[]）
     * @param optimize      是否进行赫夫曼表进行优化
     */
    private static native String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize);

    public interface onCompressListListener {
        void compressed(List<CompressEntity> entities);
    }

}
