/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
 * recogniser is native code that is not here. Voice search gets a recogniser that reports at once
 * that no recogniser is available.
 */
package com.iflytek.cloud;

/**
 * Told when a recogniser is set up.
 */
public interface InitListener {
}
