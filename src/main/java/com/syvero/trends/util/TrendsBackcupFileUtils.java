/*
 * Copies a list of local files to new names on an RxJava io thread and reports the outcome on the
 * main thread through BackcupFileInterface. Callers reach it through a lazily created singleton.
 * backCupFiles calls startBackcup, copies each path, gathers the paths of the copies that
 * succeeded, and then reports either all copies or an error string.
 */
package com.syvero.trends.util;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.util.SDCardHelper;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.trends.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TrendsBackcupFileUtils {

    private static volatile TrendsBackcupFileUtils mTrendsBackcupFileUtils;

    private TrendsBackcupFileUtils() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * concurrent first calls share one instance.
     */
    public static TrendsBackcupFileUtils getInstance() {
        if (mTrendsBackcupFileUtils == null) {
            synchronized (TrendsBackcupFileUtils.class) {
                if (mTrendsBackcupFileUtils == null) {
                    mTrendsBackcupFileUtils = new TrendsBackcupFileUtils();
                }
            }
        }
        return mTrendsBackcupFileUtils;
    }

    /**
     * 源文件备份
     */
    public void backCupFiles(Context mContext, List<String> filePaths, String fileNamePrefix, BackcupFileInterface backcupFileInterface) {
        // A null or empty list returns at once, and no callback runs, not even startBackcup.
        if (filePaths == null || filePaths.size() < 1) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // This runs inside OnSubscribe after subscribeOn(Schedulers.io()), so startBackcup
                // is called on a background thread, not the main thread.
                backcupFileInterface.startBackcup();
                List<String> data = new ArrayList<>();
                for (String filePath : filePaths) {
                    // The target name is the prefix, an underscore and the MD5 of the source path.
                    // With prefix "img", each file becomes "img_" plus that hash, so the same
                    // source path always maps to the same name.
                    String newFilePath = SDCardHelper.fileChannelCopy(filePath, fileNamePrefix + "_" + RichEditUtil.getMD5String(filePath), mContext);
                    // A failed copy returns an empty path and is left out, so the list can end up
                    // shorter than filePaths.
                    if (!TextUtils.isEmpty(newFilePath)) {
                        data.add(newFilePath);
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
                        // Success needs one copy per input: with 3 paths and only 2 copies,
                        // onError is called with the string resource and no partial list is passed
                        // on.
                        if (data != null && data.size() == filePaths.size()) {
                            backcupFileInterface.onSuccess(data);
                        } else {
                            backcupFileInterface.onError(AppContextUtils.getAppContext().getString(R.string.trends_publish_backcup_data_error));
                        }
                    }
                });
    }

    public interface BackcupFileInterface {
        void startBackcup();

        void onError(String msg);

        void onSuccess(List<String> filePaths);
    }
}
