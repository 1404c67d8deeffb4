/*
 * Fetches content for the responder; set the responder before starting the fetch.
 */
package com.syvero.content.interfaces;

public interface ContentPresenter<T> {
    void setResponder(ContentResponder<T> responder);

    void startFetchItem();
}
