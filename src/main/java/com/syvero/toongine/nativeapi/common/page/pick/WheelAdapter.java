/*
 * Gives a wheel its item count, items by index, and indices.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
