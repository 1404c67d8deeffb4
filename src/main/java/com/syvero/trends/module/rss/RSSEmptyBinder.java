/*
 * Placeholder RSS binder with no content bean, only the container layout.
 */
package com.syvero.trends.module.rss;

import com.syvero.trends.R;

public class RSSEmptyBinder extends TrendsRSSBinder {

    public RSSEmptyBinder() {
        super(null, R.layout.trends_binder_home_container);
    }
}
