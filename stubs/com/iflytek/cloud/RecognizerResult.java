/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
 * recogniser is native code that is not here. Voice search gets a recogniser that reports at once
 * that no recogniser is available.
 */
package com.iflytek.cloud;

/**
 * One piece of recognised text as the SDK's JSON.
 */
public class RecognizerResult {

    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
