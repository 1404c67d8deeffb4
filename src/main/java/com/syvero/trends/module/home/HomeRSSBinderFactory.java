/*
 * Base class for media binder factories that holds a replaceable RssBinderResponder for the
 * binders they create. The default responder ignores both callbacks, so clicks do nothing until
 * setRssBinderResponder installs another one.
 */
package com.syvero.trends.module.home;

import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RSSBinderFactory;
import com.syvero.trends.module.rss.RssBinderResponder;

abstract class HomeRSSBinderFactory implements RSSBinderFactory<TrendsHomePageSocialContent> {

    private RssBinderResponder mRssBinderResponder = new RssBinderResponder() {

        @Override
        public void clickToRichDetail() {
        }

        @Override
        public void clickPicToRichDetail(int currentIndex, String images, int format) {
        }
    };

    public RssBinderResponder getRssBinderResponder() {
        return mRssBinderResponder;
    }

    /**
     * Subclasses pass whatever this holds to the binders they create; a null value is stored
     * without a check.
     */
    public void setRssBinderResponder(RssBinderResponder rssBinderResponder) {
        this.mRssBinderResponder = rssBinderResponder;
    }
}
