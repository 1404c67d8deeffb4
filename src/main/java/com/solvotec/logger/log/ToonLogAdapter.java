/*
 * Plugs file output into Logger by returning a new ToonLogToFile from each local() call.
 */
package com.solvotec.logger.log;

import com.solvotec.logger.ILogToLocal;
import com.solvotec.logger.LogAdapter;

public class ToonLogAdapter extends LogAdapter {

    @Override
    public ILogToLocal local() {
        return new ToonLogToFile();
    }
}
