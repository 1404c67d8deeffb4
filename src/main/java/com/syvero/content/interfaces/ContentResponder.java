/*
 * Receives content delivered by a presenter once it has been fetched.
 */
package com.syvero.content.interfaces;

public interface ContentResponder<T> {
    void onContentFetched(T response);
}
