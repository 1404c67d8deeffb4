/*
 * Holds one item bean and a removed flag for a ContentBinder, and forwards change events to a
 * single ChangedListener.
 */
package com.syvero.content.interfaces;

/**
 * Bean to View Binder.
 * To bound adapter view with item bean and update view when item changed.
 */
public abstract class BaseBinder<T> implements ContentBinder<T> {

    private ChangedListener<T> mChangedListener;
    private final T mItem;
    private boolean mIsRemoved;

    protected BaseBinder(T bean) {
        mItem = bean;
    }

    @Override
    public void setChangedListener(ChangedListener<T> listener) {
        mChangedListener = listener;
    }

    @Override
    public boolean isRemoved() {
        return mIsRemoved;
    }

    @Override
    public T getItemBean() {
        return mItem;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Without a registered listener the event is dropped.
     */
    public final void notifyBinderChange(int payload) {
        if (mChangedListener != null) {
            mChangedListener.onContentChanged(this, payload);
        }
    }

    /**
     * Returns true only when the flag actually flips, and only then sends BIND_REMOVE_CHANGE. For
     * example, remove(true) twice returns true and then false, with one event.
     */
    public final boolean remove(boolean removed) {
        boolean isChanged = mIsRemoved != removed;
        if (isChanged) {
            mIsRemoved = removed;
            notifyBinderChange(BIND_REMOVE_CHANGE);
        }
        return isChanged;
    }
}
