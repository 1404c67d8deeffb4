package com.syvero.trends.module;

import com.syvero.content.interfaces.ContentList;
import com.syvero.content.interfaces.ContentListPresenter;
import com.syvero.trends.bean.TrendsHomePageListItem;

/**
 * Hands the items that a trends list item carries in its content (recommended cards, updated
 * groups) to the container that shows them.
 */
public class TrendsFeedPresenter<T> extends ContentListPresenter<T> {

    private final ContentList<T> mContentList;

    /** The item is the list item whose content the list was parsed from. */
    public TrendsFeedPresenter(TrendsHomePageListItem item, ContentList<T> contentList) {
        mContentList = contentList;
    }

    @Override
    public void startFetchItem() {
        // A content that does not parse gives no items.
        notifyFetch(mContentList != null ? mContentList.getItems() : null);
    }
}
