/*
 * Shows a list of styled text rows in a full-width dialog anchored to the bottom-left of the
 * window, with a cancel button that closes it. The dialog is built on the first show() and kept,
 * so later show() calls redisplay the same dialog and adapter over the list given to the
 * constructor. Item clicks go to the listener from the constructor or from setOnItemClickListener.
 */
package com.syvero.content.view.menu;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.view.R;

import java.util.ArrayList;
import java.util.List;

public class BottomPopMenu {
	private List<SpannableString> listdata;
	private Context context;
	private Dialog dialog;
	private BottomPopMenuAdapter listAdapter;
	private AdapterView.OnItemClickListener itemClick;
	private Button btn;
	private ListView mListView;
	private boolean isScroll;

	public BottomPopMenu(Context context,
			List<SpannableString> listdata,
			AdapterView.OnItemClickListener mItemClick, boolean isScroll) {
		super();
		this.context = context;
		// A null list becomes an empty one, so the adapter built in show() never receives null.
		if (listdata == null) {
			this.listdata = new ArrayList<SpannableString>();
		} else {
			this.listdata = listdata;
		}
		this.itemClick = mItemClick;
		this.isScroll = isScroll;
	}

	public void show() {
		// Only the first call builds the dialog; the window settings, chosen list view and adapter
		// stay fixed for the life of this menu.
		if(dialog==null){
			dialog = new Dialog(context, R.style.bottom_pop_menu);
			dialog.setCanceledOnTouchOutside(true);

			// 获得dialog的window窗口
			Window win = dialog.getWindow();
			win.setGravity(Gravity.LEFT | Gravity.BOTTOM);

			// 获得窗口属性
			WindowManager.LayoutParams params = win.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 0;// 设置x坐标
			params.y = params.height;// 设置y坐标
			// 设置窗口属性
			win.setAttributes(params);

			dialog.setContentView(R.layout.view_select_sort_list_popup_window);
			// The layout holds two list views; isScroll picks which one is shown and bound, and
			// the other is hidden.
			if (isScroll) {
				mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
				mListView.setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
			} else {
				mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
				mListView.setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
			}
			btn = (Button) dialog.findViewById(R.id.view_select_sort_cancel);
			listAdapter = new BottomPopMenuAdapter(context, listdata);
			mListView.setAdapter(listAdapter);
			mListView.setOnItemClickListener(itemClick);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		dialog.show();
	}

	public Dialog getInnerDialog(){
		return this.dialog;
	};
	
	/**
	 * Kept for show(); applied at once when mListView already exists.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClick) {
		this.itemClick = itemClick;
		if (mListView != null) {
			mListView.setOnItemClickListener(itemClick);
		}
	}

	public void dismiss(){
		// Does nothing before show() has built the dialog or while it is already hidden.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
