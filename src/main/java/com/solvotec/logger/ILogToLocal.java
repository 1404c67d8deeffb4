/*
 * Receives each locally kept log line, with its tag, for writing.
 */
package com.solvotec.logger;

/**
 * Writes log lines somewhere local (a file).
 */
public interface ILogToLocal {

    void startPrint(String tag, String msg);
}
