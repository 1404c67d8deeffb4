/*
 * Callback that receives queried draft items along with the feed id and source that were queried.
 */
package com.syvero.trends.module.draft;

import com.syvero.trends.bean.TrendsHomePageListItem;

import java.util.List;

public interface IAsyncQueryDraftBack {
    void queryDraft(String queryFeedId, int source, List<TrendsHomePageListItem> list);
}
