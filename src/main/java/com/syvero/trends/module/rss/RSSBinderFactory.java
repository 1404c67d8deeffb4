package com.syvero.trends.module.rss;

/**
 * Create a suitable {@link RSSBinder} for the target {@link T} type.
 */
public interface RSSBinderFactory<T> {

    /**
     * Create a suitable {@link RSSBinder} for the target {@link T} type.
     *
     * @param rssBean  an instance of {@link T} that will be passed into the RSSBinder
     * @param viewType indicate what viewType to match.
     * @return the created {@link RSSBinder}
     */
    RSSBinder<T> createBinder(T rssBean, int viewType);

}
