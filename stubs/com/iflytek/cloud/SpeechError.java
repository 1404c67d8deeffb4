/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
 * recogniser is native code that is not here. Voice search gets a recogniser that reports at once
 * that no recogniser is available.
 */
package com.iflytek.cloud;

/**
 * A recogniser's error: the SDK's code and its description.
 */
public class SpeechError extends Exception {

    /** The SDK's code for a speech component that is not installed. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + mErrorCode + ")" : getMessage();
    }
}
