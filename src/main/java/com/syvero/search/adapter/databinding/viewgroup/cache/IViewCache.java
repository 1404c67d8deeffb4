/*
 * Caches ViewHolders per view type, with a cache size that can be read and set for each type.
 */
package com.syvero.search.adapter.databinding.viewgroup.cache;

public interface IViewCache {
  public int getCacheSize(final int viewType);
  public void setCacheSize(final int viewType, final int size);
  public ViewHolder get(final int viewType);
  public void put(final ViewHolder viewHolder);
}
