/*
 * Contract for filling a ViewGroup by position. getCount gives the number of items and getView
 * builds the view for one position. DataSetObserver registration sits beside a change notice, and
 * recycling comes from ICacheViewAdapter.
 */
package com.syvero.search.adapter.databinding.viewgroup.base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.search.adapter.databinding.viewgroup.cache.ICacheViewAdapter;

public interface IViewGroupAdapter extends ICacheViewAdapter {

  public View getView(final ViewGroup parent, final int position);

  public int getCount();

  public void notifyDatasetChanged();

  public void registerDataSetObserver(final DataSetObserver observer);

  public void unregisterDataSetObserver(final DataSetObserver observer);

}
