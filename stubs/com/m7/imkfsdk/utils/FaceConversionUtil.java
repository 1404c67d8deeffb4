// Stand-in for the 7moor customer-service SDK's emoji table (com.m7.imkfsdk.utils.FaceConversionUtil),
// which no registry serves. The SDK reads its emoji list from its own assets, which are not here,
// so there is nothing to load.
package com.m7.imkfsdk.utils;

import android.content.Context;

public class FaceConversionUtil {

    private static final FaceConversionUtil sInstance = new FaceConversionUtil();

    public static FaceConversionUtil getInstace() {
        return sInstance;
    }

    public void getFileText(Context context) {
    }
}
