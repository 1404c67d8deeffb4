/*
 * Shrinks large images on a background thread and hands the resulting paths back on the main
 * thread. compressImgList walks the given paths and leaves files of 512000 bytes or less as they
 * are. For larger files it reads the pixel size, picks a target size and quality with
 * getComPressWidthAndHeight, and has the native compressor write to a path from
 * generateCompressPath. The callback gets startCompress, then onProgress once per image, then
 * either onSuccess with one path per input in input order, or onError.
 */
package com.syvero.content.compress;

import android.text.TextUtils;

import com.syvero.content.util.RichEditUtil;
import com.syvero.toon.common.utils.NativeUtil;
import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContentCompressUtils {
    private static volatile ContentCompressUtils contentCompressUtils;
    /**
     * Side limit in pixels for getComPressWidthAndHeight; because it is public and non-final, a
     * change affects every later call.
     */
    public static int mNum_1280 = 1280;
    public static int mDefaultQuality = 90;
    /**
     * Divisor in the shrink factor used for very elongated images: factor = 1 + shortSide / 400.
     */
    public static int mLimitedSize = 400;
    /**
     * Threshold in bytes compared with file.length(); a file of exactly 512000 bytes is left
     * uncompressed.
     */
    private int maxCompressFileSize = 512000;
    private String compressYes ="1";
    private ContentCompressUtils (){}

    public static ContentCompressUtils getInstance() {
        if (contentCompressUtils == null) {
            synchronized (ContentCompressUtils.class) {
                if (contentCompressUtils == null) {
                    contentCompressUtils = new ContentCompressUtils();
                }
            }
        }
        return contentCompressUtils;
    }

    /**
     * Returns {width, height, quality}, where be is the truncated ratio of the long side to the
     * short side. When both sides are over 1280 and the ratio is up to 3, the long side becomes
     * 1280: 4000x3000 gives 1280x960 at quality 90. When the ratio is 4 to 10, the short side
     * becomes 1280: 2000x9000 gives 1280x5760.
     */
    public static int[] getComPressWidthAndHeight(double inputWidth, double inputHeight) {
        int finalWidth;
        int finalHeight;
        int intWidth = (int) inputWidth;
        int intHeight = (int) inputHeight;
        int quality = mDefaultQuality;
        double ratio = inputWidth > inputHeight ? inputWidth / inputHeight : inputHeight / inputWidth;
        //缩放比
        int be = (int) ratio;

        if ((inputWidth > mNum_1280) && (inputHeight > mNum_1280)) {
            if ((be <= 3)) {
                if (inputWidth > inputHeight) {
                    finalWidth = mNum_1280;
                    finalHeight = (int) (finalWidth * inputHeight / inputWidth);
                } else {
                    finalHeight = mNum_1280;
                    finalWidth = (int) (finalHeight * inputWidth / inputHeight);
                }
            } else if (be <= 10) {
                if (inputWidth < inputHeight) {
                    finalWidth = mNum_1280;
                    finalHeight = (int) (finalWidth * inputHeight / inputWidth);
                } else {
                    finalHeight = mNum_1280;
                    finalWidth = (int) (finalHeight * inputWidth / inputHeight);
                }
            } else {
                // For a ratio above 10, both sides are divided by 1 + shortSide/400 and quality
                // drops by that factor times 5: 1500x20000 gives a factor of 4.75, a size of
                // 315x4210, and quality 90 - 23 = 67.
                if (inputWidth < inputHeight) {
                    double ratiow = inputWidth / mLimitedSize;
                    double tempScale = ((double) 1 + ratiow);
                    finalWidth = (int) (inputWidth / tempScale);
                    finalHeight = (int) (inputHeight / tempScale);
                    //默认在原来基础减少5%,可以在上面乘以比例
                    quality -= (int) ((1 + ratiow) * 5);
                } else {
                    double ratiow = inputHeight / mLimitedSize;
                    double tempScale = ((double) 1 + ratiow);
                    finalWidth = (int) (inputWidth / tempScale);
                    finalHeight = (int) (inputHeight / tempScale);
                    //默认在原来基础减少5%,可以在上面乘以比例
                    quality -= (int) ((1 + ratiow) * 5);
                }
            }
        }else if((inputWidth < mNum_1280) && (inputHeight < mNum_1280)){
            // When both sides are under 1280, the size is kept and quality stays 90.
            finalWidth = intWidth;
            finalHeight = intHeight;
        } else {
            // Reached when one side is 1280 or more and the other is not over 1280, including
            // exactly 1280x1280. A ratio up to 3 keeps the size; otherwise the same shrink
            // applies, so 600x3000 gives a factor of 2.5, a size of 240x1200, and quality 78.
            if (be <= 3) {
                finalWidth = intWidth;
                finalHeight = intHeight;
            } else {
                if (inputWidth < inputHeight) {
                    double ratiow = inputWidth / mLimitedSize;
                    double tempScale = ((double) 1 + ratiow);
                    finalWidth = (int) (inputWidth / tempScale);
                    finalHeight = (int) (inputHeight / tempScale);
                    //默认在原来基础减少5%,可以在上面乘以比例
                    quality -= (int) ((1 + ratiow) * 5);
                } else {
                    double ratiow = inputHeight / mLimitedSize;
                    double tempScale = ((double) 1 + ratiow);
                    finalWidth = (int) (inputWidth / tempScale);
                    finalHeight = (int) (inputHeight / tempScale);
                    //默认在原来基础减少5%,可以在上面乘以比例
                    quality -= (int) ((1 + ratiow) * 5);
                }
            }
        }
        return new int[]{finalWidth, finalHeight, quality};
    }

    public void compressImgList(List<String> imgPaths ,CompressImgInterface compressImgInterface){
        if(imgPaths == null || compressImgInterface ==null){
            if(compressImgInterface!=null){
                compressImgInterface.onError("");
            }
            return;
        }
        // startCompress runs on the caller's thread before the work is scheduled.
        compressImgInterface.startCompress();
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> data = new ArrayList<String>();
                for (int i = 0; i < imgPaths.size(); i++) {
                    String imgPath = imgPaths.get(i);
                    // Runs on the io thread, before the item is processed; with three paths the
                    // calls report remaining 2, 1 and 0.
                    compressImgInterface.onProgress(imgPaths.size(), imgPaths.size()-i-1);
                    try {
                        File file = new File(imgPath);
                        if (file.exists() && file.length() > maxCompressFileSize) {
                            int[] wh = RichEditUtil.getImageWH(imgPath);
                            int[] finalWh = getComPressWidthAndHeight(wh[0], wh[1]);
                            String compress_image_path = generateCompressPath(imgPath);
                            String result = NativeUtil.compressBitmap(imgPath, finalWh[2],
                                    compress_image_path, finalWh[0], finalWh[1], true);
                            // Only a result equal to "1" counts as success; any other result keeps
                            // the original path for this image.
                            if(TextUtils.equals(result,compressYes)){
                                data.add(compress_image_path);
                            }else {
                                data.add(imgPath);
                            }
                        } else {
                            data.add(imgPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        compressImgInterface.onError("");
                        // An exception stops the loop, and no list is emitted.
                        subscriber.onCompleted();
                        return;
                    }
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> data) {
                if (data != null) {
                    compressImgInterface.onSuccess(data);
                } else {
                    compressImgInterface.onError("");
                }
            }
        });
    }

    public String generateCompressPath(String srcImageUrl) {
        // The same source path always yields the same file name in the app cache directory, so
        // compressing one image twice targets one output file.
        String name = RichEditUtil.getMD5String(srcImageUrl);
        return CommonFilePathConfig.DIR_APP_CACHE + "/" + name;
    }


    public interface CompressImgInterface{
        /**
         * remaining counts the items still left after the one about to be processed.
         */
        void onProgress(int total, int remaining);

        void startCompress();

        void onSuccess(List<String> data);

        void onError(String msg);
    }
}
