/*
 * Base list presenter that owns a new ContentAdapter and holds one responder. Subclasses implement
 * startFetchItem and deliver results through notifyFetch.
 */
package com.syvero.content.interfaces;

import com.syvero.content.adapter.ContentAdapter;

import java.util.List;

public abstract class ContentListPresenter<T> implements ContainerPresenter<T> {

    private ContentResponder<List<T>> mResponder;
    private final ContentAdapter mAdapter;

    public ContentListPresenter() {
        mAdapter = new ContentAdapter();
    }

    @Override
    public void setResponder(ContentResponder<List<T>> responder) {
        mResponder = responder;
    }

    @Override
    public ContentAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Results are dropped if no responder has been set yet.
     */
    protected final void notifyFetch(List<T> response) {
        if (mResponder != null) {
            mResponder.onContentFetched(response);
        }
    }
}
