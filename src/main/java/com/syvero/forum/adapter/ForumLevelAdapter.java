/*
 * Shows a ListView of points records. Each row gets the operation type, the update time reparsed
 * and reformatted to minute precision, and the points prefixed with "+". getItem always returns
 * null, so callers must read from the list they passed in. The list must be non-null, since
 * getCount and getView use it directly.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.toon.common.utils.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForumLevelAdapter extends BaseAdapter {
	private Context mContext;
	private List<TNPForumLevelItemOutput> mIntegralList;
	/**
	 * One pattern instance is used both to parse and to format the update time.
	 */
	SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public ForumLevelAdapter(Context context, List<TNPForumLevelItemOutput> list) {
		mContext = context;
		mIntegralList = list;
	}

	@Override
	public int getCount() {
		// Throws on a null list; the constructor argument must not be null.
		return mIntegralList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; row data is only reached through the list in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View
					.inflate(mContext, R.layout.item_forum_level_view, null);
		}
		TextView tvContent = (TextView) ViewHolder.get(convertView,
				R.id.tv_integral_content);
		TextView tvTime = (TextView) ViewHolder.get(convertView,
				R.id.tv_integral_time);
		TextView tvIntegral = (TextView) ViewHolder.get(convertView,
				R.id.tv_level_integral);

		TNPForumLevelItemOutput itemBean = mIntegralList.get(position);

		if(itemBean != null){
			if(tvContent != null){
				tvContent.setText(itemBean.getOperationType());
			}

			if(tvTime != null){
				tvTime.setText(formatDateTime(itemBean.getUpdateDate()));
			}

			if(tvIntegral != null){
				// An integral of 5 shows as "+5".
				tvIntegral.setText("+" + itemBean.getIntegral());
			}
		
		}
		return convertView;
	}

    /**
     * Parses with the same pattern it formats with, so a parsable input comes back normalized.
     * Because parse ignores trailing text, an input that also carries seconds loses them. Empty,
     * null or unparsable input is returned unchanged; a parse failure is only logged.
     */
    private String formatDateTime(String time) {
		try {
			if (!TextUtils.isEmpty(time)) {
				Date date = format.parse(time);
				time = format.format(date.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
    }
}
