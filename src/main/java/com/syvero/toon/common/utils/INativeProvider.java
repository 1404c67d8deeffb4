/*
 * Declares two bitmap compression calls keyed by a URI; one also takes a width and height, and
 * both take a VPromise.
 */
package com.syvero.toon.common.utils;

import com.solbeto.router.VPromise;

public interface INativeProvider {
    void compressBitmap(String uri, VPromise promise);

    void compressBitmapEdge(String uri, int width, int height, VPromise promise);
}
