/*
 * Keeps per-row overrides for a list dialog in a map keyed by row position, and uses Observable to
 * announce that they changed. configItem marks the object changed but does not notify, so the
 * caller must run notifyObservers afterwards for the dialog to read the new values through
 * getItem.
 */
package com.syvero.toon.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Live settings for the rows of an open list dialog: configItem changes a row's text and whether
 * it can be chosen, notifyObservers hands the change to the dialog's list.
 */
public class OperateDialogConfig extends Observable {

    /**
     * The text and the enabled state of one row.
     */
    public static class Item {
        public final String text;
        public final boolean enabled;

        Item(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }
    }

    private final Map<Integer, Item> mItems = new HashMap<>();

    public synchronized void configItem(int position, String text, boolean enabled) {
        // A later call for the same position replaces the earlier setting.
        mItems.put(position, new Item(text, enabled));
        setChanged();
    }

    /**
     * The setting for the row, or null when the row keeps its own.
     */
    public synchronized Item getItem(int position) {
        return mItems.get(position);
    }
}
