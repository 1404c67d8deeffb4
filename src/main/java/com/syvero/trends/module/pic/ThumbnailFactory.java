/*
 * Creates one binder per thumbnail item. An entry with exactly one thumbnail gets a single-picture
 * binder sized from its media width and height, and any other count gets a plain multi-picture
 * binder. Subclasses reuse the stored content and responder fields.
 */
package com.syvero.trends.module.pic;

import com.syvero.content.bean.TrendsThumbnailBeanItem;
import com.syvero.content.interfaces.BinderFactory;
import com.syvero.content.interfaces.ContentBinder;
import com.syvero.content.widget.body.text.MediaBean;
import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;

class ThumbnailFactory implements BinderFactory<TrendsThumbnailBeanItem> {

    final TrendsHomePageSocialContent mRSSContent;
    final RssBinderResponder mRssBinderResponder;

    ThumbnailFactory(TrendsHomePageSocialContent RSSContent,RssBinderResponder rssBinderResponder) {
        mRSSContent = RSSContent;
        mRssBinderResponder = rssBinderResponder;
    }

    @Override
    public ContentBinder<TrendsThumbnailBeanItem> createBinder(TrendsThumbnailBeanItem item) {
        // The size is checked per item, so every item of one entry takes the same branch.
        return mRSSContent.getThumbnail().getList().size() == 1 ?
                createSingleBinder(item) :
                new ImageItemBinder(mRSSContent, item,mRssBinderResponder);
    }

    private ImageItemBinder createSingleBinder(TrendsThumbnailBeanItem item) {
        MediaBean mediaBean = (mRSSContent != null) ? mRSSContent.getMediaContent() : null;
        // Zero defaults make the binder fall back to ratio 1 when no media content exists; a size
        // of 800 by 600 would give 0.75.
        int width = 0;
        int height = 0;
        if (mediaBean != null) {
            width = mediaBean.getImageWidth();
            height = mediaBean.getImageHeight();
        }
        return new ImageItemBinder(mRSSContent, item, width, height,mRssBinderResponder);
    }

    public RssBinderResponder getRssBinderResponder() {
        return mRssBinderResponder;
    }
}
