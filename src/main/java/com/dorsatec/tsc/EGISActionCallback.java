/*
 * Receives the result of an asynchronous SDK call as an EGISMessage.
 */
package com.dorsatec.tsc;

/**
 * Outcome of an asynchronous SDK action.
 */
public interface EGISActionCallback {
    void actionSucceed(EGISMessage egisMessage);

    void actionFailed(EGISMessage egisMessage);
}
