package com.syvero.search.adapter.databinding.viewgroup.cache;

/**
 * A child view kept by a view cache for reuse; the cache interfaces only pass it around.
 */
public class ViewHolder {
}
