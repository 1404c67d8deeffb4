/*
 * Feeds a ListView with registered app entries, each shown as a title and an icon. An entry whose
 * appId is -1 is drawn as an "add" tile using a string and drawable from resources. All others
 * show their console title and load their console icon through ToonImageLoader with the shared
 * display config. setPluginData swaps the backing list and redraws. Every row except the last gets
 * a divider indented by 15dp.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

public class ForumInfoPluginAdapter extends BaseAdapter {
	/**
	 * Held by reference and may be null; getCount then reports 0.
	 */
	private List<TNPGetListRegisterAppOutput> mTNPBizApp;
	private LayoutInflater mInflater;
	/**
	 * Shared by all rows: a placeholder shows while loading and when the URL is empty, and results
	 * are cached in memory and on disk.
	 */
	private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
			.showImageOnLoading(R.drawable.default_app_iamge)
			.showImageForEmptyUri(R.drawable.default_app_iamge).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	public ForumInfoPluginAdapter(Context context,
			List<TNPGetListRegisterAppOutput> tnpBizApps) {
		this.mTNPBizApp = tnpBizApps;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mTNPBizApp != null ? mTNPBizApp.size() : 0;
	}

	@Override
	public TNPGetListRegisterAppOutput getItem(int position) {
		// On a null list this returns a new empty object rather than null. getCount is 0 in that
		// case, so the list normally does not ask for items.
		return mTNPBizApp == null ? new TNPGetListRegisterAppOutput() : mTNPBizApp
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered; otherwise the old view is
		// rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_forum_info_plugin,
					null);
		}
		TextView title = (TextView) ViewHolder.get(convertView,
				R.id.tv_event_edit_item_name);
		ImageView icon = (ImageView) ViewHolder.get(convertView,
				R.id.tv_event_edit_item_icon);
		View divider = ViewHolder.get(convertView, R.id.tv_divider);
		// Reads the list directly instead of going through getItem.
		TNPGetListRegisterAppOutput tnpBizApp = mTNPBizApp.get(position);

		if (tnpBizApp != null) {
			// The -1 app id selects the built-in add tile instead of a remote icon.
			if (tnpBizApp.getAppId() == -1) {
				title.setText(R.string.add);
				ToonImageLoader.getInstance().displayImage(
						"drawable://" + R.drawable.plugin_add_icon, icon);
			} else {
				// A null title becomes an empty string, so a recycled row never shows the previous
				// entry's title.
				title.setText(tnpBizApp.getConsoleTitle() != null ? tnpBizApp.getConsoleTitle() : "");
				ToonImageLoader.getInstance().displayImage(
						tnpBizApp.getConsoleIcon(), icon, options);
			}
		}

		if(divider != null){
			// The divider's parent must be a RelativeLayout, or this cast throws.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
			if(position == mTNPBizApp.size()-1){
				divider.setVisibility(View.GONE);
			}else{
				// Non-last rows get a 15dp left margin, converted to pixels. The hidden last row
				// keeps whatever margins its params had.
				params.setMargins(ScreenUtil.dp2px(15), 0, 0, 0);
				divider.setVisibility(View.VISIBLE);
			}
			divider.requestLayout();
		}
		
		return convertView;
	}

	/**
	 * Stores the caller's list reference itself, then notifies so the ListView rebuilds visible
	 * rows.
	 */
	public void setPluginData(
			List<TNPGetListRegisterAppOutput> tnpPluginInstances) {

		mTNPBizApp  = tnpPluginInstances;
		notifyDataSetChanged();
		
	}

}
