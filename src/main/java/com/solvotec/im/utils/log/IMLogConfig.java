/*
 * Log paths under external storage named after the package's last segment; computed once on first
 * use, so use before initApp keeps the "toon" fallback.
 */
package com.solvotec.im.utils.log;

import android.os.Environment;

import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.logger.ILogConfig;

public interface IMLogConfig extends ILogConfig {
    String APP_DIR_NAME = IMContextUtils.getFilePath();
    String DIR_APP_NAME = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/" + APP_DIR_NAME;
    String DIR_APP_LOG = DIR_APP_NAME + "/log";
}
