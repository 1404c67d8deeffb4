/*
 * Keeps one shared instance, but init always answers ERROR_LICENCE, detect always answers
 * ERROR_NOT_INIT, and the callback that is set is only stored, never called.
 */
package cn.lansatec;

import android.content.Context;

import cn.lansatec.callback.IDCardImgCallback;

/*
 * Stand-in for the CloudWalk SDK's IdCardManager (Java face of the native ID-card detector in
 * libcloudwalksdk / libCWFaceIDCardDet, which are not here). The licence is checked by the native
 * engine, which is absent: init refuses every licence, and detect fails until init has passed.
 */
public class IdCardManager {

    /** Returned by init when the licence is not accepted. */
    public static final int ERROR_LICENCE = 26;
    /** Returned by detect when the detector is not initialised. */
    public static final int ERROR_NOT_INIT = 20;

    private static IdCardManager instance;

    private IDCardImgCallback callback;

    private IdCardManager() {
    }

    public static synchronized IdCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdCardManager();
        }
        return instance;
    }

    /** The licence check of the detector: refuses (the engine that would accept a licence is absent). */
    public int init(String licence) {
        return ERROR_LICENCE;
    }

    public void setCallback(IDCardImgCallback callback) {
        this.callback = callback;
    }

    /** Detects a card in the JPEG; the detector never passed its licence check, so it fails. */
    public int detect(byte[] jpeg, int width, int height, int type) {
        return ERROR_NOT_INIT;
    }

    public void release() {
        callback = null;
    }
}
