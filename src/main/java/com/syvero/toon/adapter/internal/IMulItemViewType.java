/*
 * Supplies row types to BaseAdapter: getItemTypeCount bounds the types, and each type maps to one
 * layout.
 */
package com.syvero.toon.adapter.internal;

/**
 * Several kinds of rows in one list: the number of kinds, the kind of a row and the layout of
 * each kind.
 */
public interface IMulItemViewType<T> {

    int getItemTypeCount();

    int getItemViewType(int position, T data);

    int getLayoutId(int viewType);
}
