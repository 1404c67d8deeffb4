/*
 * Wraps LuBan for a single file. get returns a fresh instance, and loadFilePath and compressGear
 * set its path and gear. compressSingle or asObservable then hand these to LuBan with the default
 * cache folder and relay its callbacks unchanged.
 */
package com.syvero.toon.core.compress;

import java.io.File;

import rx.Observable;

/**
 * One-image compression with LuBan into its default cache folder, gear 3 unless set.
 */
public class LuBanCompress {

    private String filePath;

    private int gear = LuBan.THIRD_GEAR;

    public static LuBanCompress get() {
        return new LuBanCompress();
    }

    public LuBanCompress loadFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public LuBanCompress compressGear(int gear) {
        this.gear = gear;
        return this;
    }

    /**
     * Compresses the loaded file off the main thread; the listener is told on the main thread.
     */
    public void compressSingle(final OnCompressListener listener) {
        // The check runs here because LuBan.compressByPath returns null for an empty path. The
        // listener gets onError directly on the calling thread, without onStart.
        if (filePath == null || filePath.isEmpty()) {
            listener.onError(new IllegalArgumentException("file path is null or empty"));
            return;
        }
        LuBan.compressByPath(filePath, null).putGear(gear).compressSingle(new LuBan.OnCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * The compressed file of path, made when subscribed.
     */
    public Observable<File> asObservable(String path) {
        if (path == null || path.isEmpty()) {
            // The error is emitted when subscribed rather than thrown, so callers handle it like
            // any other compress failure.
            return Observable.error(new IllegalArgumentException("file path is null or empty"));
        }
        return LuBan.compressByPath(path, null).putGear(gear).asObservable();
    }

    public interface OnCompressListener {

        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }
}
