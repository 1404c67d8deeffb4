/*
 * Shows each key/value pair as one line of text in the tv_detail view: the key, a colon and a
 * space, then the value. For example, ("Phone", "123") becomes "Phone: 123". A null pair leaves
 * the row unbound.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;

import java.util.List;

public class ComInfoDetailAdapter extends BaseAdapter<Pair<String,String>> {

	public ComInfoDetailAdapter(Context context, List<Pair<String,String>> list) {
		super(context, list, R.layout.item_company_info_detail_display);
	}

	@Override
	public void onBind(ItemHolder holder, Pair<String,String> entry, int viewType, int posiiton) {

	if(entry != null) {

			final TextView tv = (TextView) holder.getView(R.id.tv_detail);

			String key = entry.first;
			String value = entry.second;

			String text = key + ": " + value;
			tv.setText(text);
		}
	}
}
