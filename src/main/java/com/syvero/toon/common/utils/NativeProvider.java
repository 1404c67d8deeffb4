/*
 * Exposes image compression to the router under the annotated host and scheme, turning
 * NativeUtil's callback into a promise. Each method builds a CompressEntity and hands it to
 * NativeUtil.compress. In the listener, it resolves with the cached output path or rejects with an
 * exception. The listener runs from the task NativeUtil hands to ThreadPool.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

import java.io.File;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solvotec.logger.log.ToonLog;

@RouterModule(host = "nativeProvider", scheme = "toon")
public class NativeProvider implements INativeProvider {

    @Override
    @RouterPath("/compressBitmap")
    /**
     * 压缩图片并获取压缩地址, 缓存位置为：CACHE_IMAGE_COMPRESS
     * @param imgPath
     */
    public void compressBitmap(String imgPath, VPromise promise) {
        // No target size is set, so NativeUtil falls back to its default halving of width and
        // height.
        NativeUtil.compress(new NativeUtil.CompressEntity(imgPath), new NativeUtil.onCompressListener() {
            @Override
            public void compressed(NativeUtil.CompressEntity entity) {
                // The compressed path is only derived from the original path, so the native
                // status ("1" on success) and the file itself are checked before resolving.
                if (entity == null || entity.status != 1
                        || TextUtils.isEmpty(entity.getCompressedPath())
                        || !new File(entity.getCompressedPath()).isFile()) {
                    promise.reject(new Exception("图片压缩失败！"));
                } else {
                    promise.resolve(entity.getCompressedPath());
                }
            }
        });
    }

    @Override
    @RouterPath("/compressBitmapEdge")
    /**
     * 压缩图片，需要传入图片裁剪边长size
     * @param imgPath
     * @param picCropWidth 宽
     * @param picCropHeight 高
     */
    public void compressBitmapEdge(String imgPath, int picCropWidth, int picCropHeight, VPromise promise) {
        NativeUtil.CompressEntity compressEntity = new NativeUtil.CompressEntity(imgPath);
        // Zero keeps the entity default of 0; NativeUtil only scales to the target when both sides
        // are nonzero, so passing just a width, e.g. 600 and 0, still gives the default halving.
        if (picCropWidth != 0) {
            compressEntity.finalWidth = picCropWidth;
        }
        if (picCropHeight != 0) {
            compressEntity.finalHeight = picCropHeight;
        }
        NativeUtil.compress(compressEntity, new NativeUtil.onCompressListener() {
            @Override
            public void compressed(NativeUtil.CompressEntity entity) {
                // Same checks as compressBitmap, but this path also logs the failure before
                // rejecting.
                if (entity == null || entity.status != 1
                        || TextUtils.isEmpty(entity.getCompressedPath())
                        || !new File(entity.getCompressedPath()).isFile()) {
                    ToonLog.log_e(NativeProvider.class.getSimpleName(), "图片压缩失败");
                    promise.reject(new Exception("图片压缩失败！"));
                } else {
                    promise.resolve(entity.getCompressedPath());
                }
            }
        });
    }
}
