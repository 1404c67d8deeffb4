/*
 * Lists saved locations by their detail text and marks one selected index with a tinted check
 * image. setData replaces the list and the selection together, setPosition moves only the
 * selection, and both call notifyDataSetChanged so the rows are redrawn.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpecLocationAdapter extends BaseAdapter {
	/**
	 * Index of the selected row. It is not range-checked, so a value outside the list marks no
	 * row.
	 */
	private int mPosition = 0;
	private List<TNPUserCommonPosition> mLocationList = new ArrayList<>();
	private Activity mContext;

	public SpecLocationAdapter(Activity context) {
		mContext = context;
	}

	public void setData(List<TNPUserCommonPosition> locationList, int position) {
		mLocationList = locationList;
		mPosition = position ;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		mPosition = position ;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows; getItem and getView are only called for indexes
		// below this count.
		return mLocationList != null && !mLocationList.isEmpty() ? mLocationList.size() : 0;
	}

	@Override
	public TNPUserCommonPosition getItem(int position) {
		// Reads the list directly, so it relies on getCount having already guarded against null.
		return mLocationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_spec_location_item, null);
		}
		TextView locationName = ViewHolder.get(convertView, R.id.location_name);
		ImageView selectLocationImage = ViewHolder.get(convertView, R.id.location_select);

		TNPUserCommonPosition locationItem = getItem(position);
		locationName.setText(locationItem.getLocationDetail());
		// The check image is rebuilt and tinted on every bind; only its visibility changes from
		// row to row.
		selectLocationImage.setImageDrawable(ThemeUtil.getDrawableWithColor(ToonConfigs.getInstance()
				.getDrawable(mContext.getString(R.string.image_m58_select), R.drawable.common_selected_blue), "inner_element_color"));
		// INVISIBLE, not GONE, keeps the image's space in unselected rows. Both branches are
		// needed because a recycled view may still carry an old state.
		if(position == mPosition){
			selectLocationImage.setVisibility(View.VISIBLE);
		}else {
			selectLocationImage.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
