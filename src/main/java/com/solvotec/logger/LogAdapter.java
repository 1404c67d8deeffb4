package com.solvotec.logger;

/**
 * Says where the logger writes the lines kept locally.
 */
public abstract class LogAdapter {

    public abstract ILogToLocal local();
}
