/*
 * Loads each URL in the list into the iv_trends image of its row. A new ImageRouter is created on
 * every bind, and default_head_employee132 is passed for both drawable arguments.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.org.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.business.company.router.ImageRouter;

import java.util.List;

public class ComTrendsAdapter extends BaseAdapter<String> {

	public ComTrendsAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_company_info_trends_display);
	}

	@Override
	public void onBind(ItemHolder holder, String url, int viewType, int posiiton) {

		final ImageView  ivTrends = (ImageView) holder.getView(R.id.iv_trends);
		new ImageRouter().displayImageWithLoadCache(ivTrends, url, R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
	}
}
