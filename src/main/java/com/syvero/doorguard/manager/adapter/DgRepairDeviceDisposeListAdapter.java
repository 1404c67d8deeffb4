/*
 * Lists devices that have repair requests, with each device's name, its first apply time and how
 * many times it was reported. A single adapter-wide flag switches every row between a pending
 * view, with a dispose action, and a disposed view, with the result text and time. Clicks are
 * delegated to one external View.OnClickListener: the clicked view carries the row's
 * DgRepairDeviceListResult in its tag, so the handler can tell which item was clicked.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.base.DgBaseAdapter;
import com.syvero.doorguard.manager.bean.DgRepairDeviceListResult;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class DgRepairDeviceDisposeListAdapter extends DgBaseAdapter<DgRepairDeviceListResult> {


	/**
	 * Applies to the whole list, not to single rows. Call setDisposed before binding, or refresh
	 * the adapter after changing it, so the rows match the new mode.
	 */
	private boolean isDisposed;

	/**
	 * Stays null until setListener is called. While it is null, rows bind without click handling.
	 */
	private View.OnClickListener listener = null;

	public DgRepairDeviceDisposeListAdapter(Context mContext, List<DgRepairDeviceListResult> mData) {
		super(mContext, mData);
	}

	@Override
	protected int getItemType(int position) {
		return 0;
	}

	@Override
	protected int getItemTypeCount() {
		return 1;
	}

	public boolean isDisposed() {
		return isDisposed;
	}

	public void setDisposed(boolean disposed) {
		isDisposed = disposed;
	}

	@Override
	protected int getLayoutId(int itemType) {
		return R.layout.item_dg_repair_device_list;
	}

	@Override
	protected void intItemView(View convertView, int position, DgRepairDeviceListResult datum) {
		TextView tvRepairDeviceName = ViewHolder.get(convertView, R.id.tv_dg_repair_device_name);
		TextView tvRepairDeviceState = ViewHolder.get(convertView, R.id.tv_dg_repair_device_state);
		TextView tvRepairDeviceCreateTime = ViewHolder.get(convertView, R.id.tv_dg_repair_first_apply_time);
		View flRepairDeviceDetailCount = ViewHolder.get(convertView, R.id.fl_dg_repair_detail_count);
		TextView tvRepairDeviceTimes = ViewHolder.get(convertView, R.id.tv_dg_repair_times);
		View flRepairDeviceDisposeResult = ViewHolder.get(convertView, R.id.fl_dg_repair_dispose_result);
		TextView tvRepairDeviceDisposeResult = ViewHolder.get(convertView, R.id.tv_dg_repair_dispose_result);
		TextView tvRepairDeviceDisposeTime = ViewHolder.get(convertView, R.id.tv_dg_repair_dispose_time);
		View flRepairDeviceDispose = ViewHolder.get(convertView, R.id.fl_dg_repair_dispose);
		TextView tvRepairDeviceDispose = ViewHolder.get(convertView, R.id.tv_dg_repair_dispose);

		// State, styling and which action area is shown all come from the adapter-wide flag. In
		// pending mode the state, time and count views are set selected, and the dispose-result
		// area is replaced by the dispose action.
		tvRepairDeviceState.setText(isDisposed() ? R.string.str_dg_repair_manage_disposed : R.string.str_dg_repair_manage_no_dispose);
		tvRepairDeviceState.setSelected(!isDisposed());
		tvRepairDeviceCreateTime.setSelected(!isDisposed());
		tvRepairDeviceTimes.setSelected(!isDisposed());
		flRepairDeviceDisposeResult.setVisibility(isDisposed() ? View.VISIBLE : View.GONE);
		flRepairDeviceDispose.setVisibility(isDisposed() ? View.GONE : View.VISIBLE);

		// Each clickable view is tagged with the row's datum before the shared listener is
		// attached, so the handler can read the item with getTag.
		if (getListener() != null) {
			flRepairDeviceDetailCount.setTag(datum);
			flRepairDeviceDetailCount.setOnClickListener(getListener());
			// The dispose action is wired only in pending mode. In disposed mode its container is
			// GONE.
			if (!isDisposed()){
				tvRepairDeviceDispose.setTag(datum);
				tvRepairDeviceDispose.setOnClickListener(getListener());
			}
		}

		tvRepairDeviceName.setText(datum.getTitle());
		// A first apply time of zero or less is not formatted, so the time view is left as it is.
		if (datum.getFirstApplyTime() > 0) {
			setTime(tvRepairDeviceCreateTime, datum.getFirstApplyTime());
		}
		// The apply count is formatted into the fixed pattern shown, with the number in place of
		// %s.
		tvRepairDeviceTimes.setText(String.format("%s 次", datum.getApplyTimes()));
		// The result text and time are filled in only in disposed mode, because only then is their
		// container visible. A creation time of zero or less is skipped.
		if (isDisposed()) {
			tvRepairDeviceDisposeResult.setText(String.valueOf(datum.getDescribe()));
			if (datum.getCreateTime() > 0) {
				setTime(tvRepairDeviceDisposeTime, datum.getCreateTime());
			}
		}
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
