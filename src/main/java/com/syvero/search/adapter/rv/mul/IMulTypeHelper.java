/*
 * Supplies an item's layout id and binds the item into a databinding ViewHolder.
 */
package com.syvero.search.adapter.rv.mul;

import com.syvero.search.adapter.databinding.rv.ViewHolder;

public interface IMulTypeHelper {
    int getItemLayoutId();
    void onBind(ViewHolder viewHolder);
}
