/*
 * Callbacks for opening rich detail from a picture or item.
 */
package com.syvero.trends.module.rss;

public interface RssBinderResponder {

    void clickPicToRichDetail(int pos, String imageUrl, int imagePosition);

    void clickToRichDetail();

}
