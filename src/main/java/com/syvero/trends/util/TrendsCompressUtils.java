/*
 * Reduces the size of images before they are used. getComPressWidthAndHeight works out the target
 * width, height and JPEG quality from the original size and the aspect ratio. compressImgList goes
 * through the paths on an io thread: it keeps small or missing files as they are and compresses
 * larger ones into the app cache through NativeUtil. It then returns a list in input order on the
 * main thread. The sizes and limits are static fields that the calculation reads, so changing them
 * affects every caller.
 */
package com.syvero.trends.util;

import android.text.TextUtils;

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

public class TrendsCompressUtils {

    private static volatile TrendsCompressUtils trendsCompressUtils;

    //压缩后宽高的基准值
    public static int mNum_1280 = 1280;
    //图片默认压缩率
    public static int mDefaultQuality = 90;
    //图片大于防止每次都10%的压缩，设定的值
    public static int mLimitedSize = 400;

    //设定最大的压缩阈值
    private int maxCompressFileSize = 512000;

    /**
     * Return value of NativeUtil.compressBitmap that counts as success.
     */
    private String compressYes = "1";

    private TrendsCompressUtils() {
    }

    public static TrendsCompressUtils getInstance() {
        if (trendsCompressUtils == null) {
            synchronized (TrendsCompressUtils.class) {
                if (trendsCompressUtils == null) {
                    trendsCompressUtils = new TrendsCompressUtils();
                }
            }
        }
        return trendsCompressUtils;
    }

    /**
     * 获取图片的压缩后的高宽和压缩质量参数
     *
     * @param w 原始宽度
     * @param h 原始高度
     */
    public static int[] getComPressWidthAndHeight(double w, double h) {
        int neww = (int) w;
        int newh = (int) h;
        //默认质量值
        int quality = mDefaultQuality;
        // The ratio is truncated to an int, so 3000x2000 gives 1 and 1500x9000 gives 6.
        int proportion = w > h ? (int) (w / h) : (int) (h / w);
        if ((w > mNum_1280) && (h > mNum_1280)) {
            // 长和宽都大于某值
            if (proportion <= 3) {
                // Ratio up to 3 with both sides over 1280: the longer side becomes 1280. For
                // 3000x2000 the result is 1280x853 at quality 90.
                if (w > h) {
                    neww = mNum_1280;
                    newh = (int) (neww * h / w);
                } else {
                    newh = mNum_1280;
                    neww = (int) (newh * w / h);
                }
            } else if (proportion <= 10) {
                // Ratio 4 to 10: the shorter side becomes 1280. For 1500x9000 the result is
                // 1280x7680.
                if (w < h) {
                    neww = mNum_1280;
                    newh = (int) (neww * h / w);
                } else {
                    newh = mNum_1280;
                    neww = (int) (newh * w / h);
                }
            } else {
                // Ratio over 10: both sides are divided by 1 + shorter/400. For 1300x15000,
                // preSize is 3.25, which gives 305x3529, and quality is 90 - (int)21.25 = 69.
                if (w < h) {
                    double preSize = w / mLimitedSize;
                    neww = (int) (w / (1 + preSize));
                    newh = (int) (h / (1 + preSize));
                    //以比例的方式计算 quality的值
                    quality = quality - (int) ((1 + preSize) * 5);
                } else {
                    double preSize = h / mLimitedSize;
                    neww = (int) (w / (1 + preSize));
                    newh = (int) (h / (1 + preSize));
                    quality = quality - (int) ((1 + preSize) * 5);
                }
            }
        } else if (w < mNum_1280 && h < mNum_1280) {
            // 长宽都小于某值
            neww = (int) w;
            newh = (int) h;
        } else {
            // 长宽之中有一个大于，一个小于某值
            if (proportion <= 3) {
                newh = (int) h;
                neww = (int) w;
            } else {
                if (w < h) {
                    double preSize = w / mLimitedSize;
                    neww = (int) (w / (1 + preSize));
                    newh = (int) (h / (1 + preSize));
                    //以比例的方式计算 quality的值
                    quality = quality - (int) ((1 + preSize) * 5);
                } else {
                    double preSize = h / mLimitedSize;
                    neww = (int) (w / (1 + preSize));
                    newh = (int) (h / (1 + preSize));
                    quality = quality - (int) ((1 + preSize) * 5);
                }
            }
        }

        // Order is width, height, quality. compressImgList reads them as whq[0], whq[1], whq[2].
        return new int[]{neww, newh, quality};
    }

    /**
     * @param imgPaths 需要压缩的图片新地址
     * @param compressImgInterface 压缩结果回调
     */
    public void compressImgList(final List<String> imgPaths, final CompressImgInterface compressImgInterface) {
        // A null list or null callback returns at once and nothing is reported.
        if (imgPaths == null || compressImgInterface == null) {
            return;
        }

        // startCompress runs on the caller's thread before the work is scheduled. The other
        // callbacks run on the io thread or the main thread.
        compressImgInterface.startCompress();
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < imgPaths.size(); i++) {
                    String imgPath = imgPaths.get(i);
                    // Reported before each image on the io thread. For 3 images the calls are
                    // (3,2), (3,1) and (3,0).
                    compressImgInterface.onProgress(imgPaths.size(), imgPaths.size() - i - 1);
                    try {
                        File file = new File(imgPath);
                        // A missing file, or one of 512000 bytes or less, keeps its original path
                        // in the result.
                        if (!file.exists() || file.length() <= maxCompressFileSize) {
                            data.add(imgPath);
                            continue;
                        }
                        //压缩图片
                        int[] wh = RichEditUtil.getImageWH(imgPath);
                        int wid = wh[0];
                        int hig = wh[1];
                        //获取图片压缩后的宽高和质量
                        int[] whq;
                        whq = getComPressWidthAndHeight(wid, hig);
                        //获取新的压缩路径
                        String compress_image_path = generateCompressPath(imgPath);
                        // Only the exact success string counts. Any other result keeps the
                        // original path, so the list always stays aligned with imgPaths.
                        String reslult = NativeUtil.compressBitmap(imgPath, whq[2], compress_image_path, whq[0], whq[1], true);
                        if (TextUtils.equals(reslult, compressYes)) {
                            data.add(compress_image_path);
                        } else {
                            data.add(imgPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception reports an error and stops the loop, and no list is emitted.
                        compressImgInterface.onError("");
                        subscriber.onCompleted();
                        return;
                    }
                }

                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> data) {
                        // The list built above is never null. When an exception ends the loop, no
                        // list is emitted, so this callback does not run.
                        if (data != null) {
                            compressImgInterface.onSuccess(data);
                        } else {
                            compressImgInterface.onError("");
                        }
                    }
                });

    }

    /**
     * This is deterministic: the same source path always gives the same cache file path.
     */
    public String generateCompressPath(String srcImageUrl) {
        String name = RichEditUtil.getMD5String(srcImageUrl);
        return CommonFilePathConfig.DIR_APP_CACHE + "/" + name;
    }

    public interface CompressImgInterface {
        void startCompress();

        void onProgress(int total, int remainder);

        void onError(String msg);

        void onSuccess(List<String> filePaths);
    }
}
