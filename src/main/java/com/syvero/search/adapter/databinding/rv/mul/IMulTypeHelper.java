/*
 * Gives an item's layout id and binds that item into a ViewHolder.
 */
package com.syvero.search.adapter.databinding.rv.mul;

import com.syvero.search.adapter.databinding.rv.ViewHolder;

public interface IMulTypeHelper {
    int getItemLayoutId();
    void onBind(ViewHolder holder);
}
