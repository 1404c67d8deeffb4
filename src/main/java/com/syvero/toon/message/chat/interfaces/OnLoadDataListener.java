/*
 * Receives the list of feeds once a data load has finished.
 */
package com.syvero.toon.message.chat.interfaces;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface OnLoadDataListener {
    void onLoadDataFinish(List<TNPFeed> list);
}
