/*
 * Callbacks a recording screen receives for orientation changes, finished capture results and
 * closing.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

public interface IRecordView {
    void orientChanged(int snapshotOrient, int rotation);
    void onFinished(int cameraType, String filePath, int takePhotoResult, int recordResult, int orient);
    void onCloseRecord();
}
