/*
 * Picture-set binder using the default thumbnail factory, so a single image takes its ratio from
 * the media size.
 */
package com.syvero.trends.module.pic;

import com.syvero.trends.bean.TrendsHomePageSocialContent;
import com.syvero.trends.module.rss.RssBinderResponder;

public class NormalImageBinder extends TrendsImageBinder {

    public NormalImageBinder(TrendsHomePageSocialContent bean, RssBinderResponder rssBinderResponder) {
        super(bean, new ThumbnailFactory(bean, rssBinderResponder));
    }
}
