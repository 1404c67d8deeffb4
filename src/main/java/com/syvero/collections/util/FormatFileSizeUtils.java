/*
 * Turns a byte count given as text into a short size string, choosing B, KB, MB or GB by powers of
 * 1024 and formatting the fraction with a pattern read from the app's string resources.
 */
package com.syvero.collections.util;

import com.syvero.collections.R;
import com.syvero.toon.common.utils.AppContextUtils;

import java.text.DecimalFormat;

/**
 * @description【格式化文件大小】
 */
public class FormatFileSizeUtils {

    private static long unitLength = 1024;

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(String fileSizeStr) {
        String fileSizeString;
        long fileS = 0;
        try {
            // Non-numeric input, and null as well, throws NumberFormatException here, which is
            // caught and leaves the size at 0.
            fileS = Long.valueOf(fileSizeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(AppContextUtils.getAppContext().getString(R.string.collection_file_decimal_format));
        // The "wrong size" string is the default, kept for zero, negative or unparsable sizes.
        fileSizeString = AppContextUtils.getAppContext().getString(R.string.collection_file_wrong_size);
        if (fileS > 0) {
            if (fileS < unitLength) {
                // Example: 1023 gives "1023B" without the decimal pattern, while 1536 is 1536 /
                // 1024 = 1.5 and goes through the pattern before "KB".
                fileSizeString = fileS + "B";
            } else if (fileS < unitLength * unitLength) {
                fileSizeString = df.format((double) fileS / unitLength) + "KB";
            } else if (fileS < unitLength * unitLength * unitLength) {
                fileSizeString = df.format((double) fileS / (unitLength * unitLength)) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / (unitLength * unitLength * unitLength)) + "GB";
            }
        }
        return fileSizeString;
    }

}
