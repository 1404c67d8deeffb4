/*
 * Callback receiving the index of the item a picker selected.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
