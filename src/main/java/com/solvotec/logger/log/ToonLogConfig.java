/*
 * Default log directory, a "toon" folder under external storage, used for lines without a
 * bracketed tag.
 */
package com.solvotec.logger.log;

import android.os.Environment;

import com.solvotec.logger.ILogConfig;

public interface ToonLogConfig extends ILogConfig {

    String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                          "toon";
    String DIR_APP_LOG = DIR_APP_NAME + "/log";

}
