/*
 * Recycling contract with two calls: one for a single ViewHolder in a parent, and one for a parent
 * as a whole.
 */
package com.syvero.search.adapter.databinding.viewgroup.cache;

import android.view.ViewGroup;

public interface ICacheViewAdapter {
  public void recycleView(final ViewGroup parent, final ViewHolder holder);
  public void recycleViews(final ViewGroup parent);
}
