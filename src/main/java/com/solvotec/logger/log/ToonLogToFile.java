/*
 * Sets the inherited runnable to a new ToonLogRunnable, ignoring the runnable passed in.
 */
package com.solvotec.logger.log;

import com.solvotec.logger.LogRunnable;
import com.solvotec.logger.LogToFile;

public class ToonLogToFile extends LogToFile {

    @Override
    public void reBuildRunnable(LogRunnable logRunnable) {
        mLogRunnable = new ToonLogRunnable();
    }
}
