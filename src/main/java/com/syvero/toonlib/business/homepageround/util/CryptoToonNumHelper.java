/*
 * Runs BJAppModel's cipher-text request on the IO scheduler and delivers each code, or a failure,
 * to the Callback on the Android main thread.
 */
package com.syvero.toonlib.business.homepageround.util;

import com.syvero.toonlib.business.homepageround.models.BJAppModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 取应用对应的 toon 号密文（code），结果在主线程回调
 */
public class CryptoToonNumHelper {

    public interface Callback {
        void callback(String toonCode);

        void onError();
    }

    /**
     * The callback may be null; results are then dropped.
     */
    public static void getCryptoToonNumber(String appId, String toonNo, final Callback callback) {
        new BJAppModel().generateCypherTextForBJToon(appId, toonNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on, so callers only learn that the request
                        // failed.
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onNext(String toonCode) {
                        if (callback != null) {
                            // Called once per emitted value; a completion with no value calls
                            // neither method.
                            callback.callback(toonCode);
                        }
                    }
                });
    }
}
