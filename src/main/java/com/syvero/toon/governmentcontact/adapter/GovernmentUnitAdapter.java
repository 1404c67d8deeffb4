/*
 * Binds each GovernmentUnitInfo into item_government_not_add_unit by writing its unit name into
 * the row's single TextView.
 */
package com.syvero.toon.governmentcontact.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;

import java.util.List;

public class GovernmentUnitAdapter extends BaseAdapter<GovernmentUnitInfo> {

	public GovernmentUnitAdapter(Context context, List<GovernmentUnitInfo> datas) {
		super(context, datas, R.layout.item_government_not_add_unit);
	}

	@Override
	public void onBind(ItemHolder holder, GovernmentUnitInfo item, int defineItem, int position) {
		final TextView tvGroupName = (TextView) holder.getView(R.id.tv_add_government_unit_name);
		// The text is set on every bind, so a recycled row never keeps another unit's name.
		tvGroupName.setText(item.getUnitName());
	}
}
