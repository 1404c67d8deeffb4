/*
 * List presenter that also supplies the adapter the container attaches.
 */
package com.syvero.content.interfaces;

import com.syvero.content.adapter.ContentAdapter;

import java.util.List;

public interface ContainerPresenter<T> extends ContentPresenter<List<T>> {
    ContentAdapter getAdapter();
}
