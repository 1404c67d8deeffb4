package com.solvotec.logger;

/**
 * Marker of the interfaces that name a module's log directories.
 */
public interface ILogConfig {
}
