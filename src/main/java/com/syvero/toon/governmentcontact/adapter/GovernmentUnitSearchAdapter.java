/*
 * Lists GovernmentUnitInfo rows by unit name, using the same row layout as the plain unit adapter,
 * with optional highlighting of a search query. onBind first writes the plain name. Then, when
 * highlighting is on, changeTextColor may replace it with a copy where the first case-sensitive
 * match of the stored query is tinted. The flag and query are set through the setters and read on
 * each later bind.
 */
package com.syvero.toon.governmentcontact.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.adapter.internal.BaseAdapter;
import com.syvero.toon.adapter.internal.ItemHolder;
import com.syvero.toon.governmentcontact.bean.GovernmentUnitInfo;

import java.util.List;

public class GovernmentUnitSearchAdapter extends BaseAdapter<GovernmentUnitInfo> {

	protected boolean mSearchHighLight;
	protected String mSearchContent;
	private Context mContext;

	public void setSearchOption(boolean searchHighLight, String mSearchContent) {
		this.mSearchHighLight = searchHighLight;
		this.mSearchContent = mSearchContent;
	}

	public void setSearchHighLight(boolean searchHighLight) {
		this.mSearchHighLight = searchHighLight;
	}

	public GovernmentUnitSearchAdapter(Context context, List<GovernmentUnitInfo> datas) {
		super(context, datas, R.layout.item_government_not_add_unit);
		mContext = context;
	}

	@Override
	public void onBind(ItemHolder holder, GovernmentUnitInfo item, int defineItem, int position) {
		final TextView tvGroupName = (TextView) holder.getView(R.id.tv_add_government_unit_name);
		// Setting the plain text first matters: changeTextColor leaves the view untouched when the
		// query is empty, so without this line a recycled row would keep its previous name.
		tvGroupName.setText(item.getUnitName());
		if (mSearchHighLight) {
			changeTextColor(item.getUnitName(), tvGroupName);
		}
	}

	/**
	 * 搜索结果高亮显示
	 *
	 * @param info
	 * @param textView
	 */
	private void changeTextColor(String info, TextView textView) {
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
		SpannableStringBuilder spanString = new SpannableStringBuilder(info);
		if (!TextUtils.isEmpty(mSearchContent)) {
			// Example: the query "ab" in "cab" starts at index 1, so the span covers 1 to 3. With
			// no match, the plain name is written again.
			int start = info.indexOf(mSearchContent);
			if (start != -1) {
				spanString.setSpan(redSpan, start, start + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(spanString);
			} else {
				textView.setText(info);
			}
		}
	}
}
