/*
 * Exposes a list of items through getItems.
 */
package com.syvero.content.interfaces;

import java.util.List;

public interface ContentList<T> {
    List<T> getItems();
}
