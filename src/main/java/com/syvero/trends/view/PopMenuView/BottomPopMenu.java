/*
 * Shows a dialog pinned to the bottom of the screen, with a list of styled text rows and a cancel
 * button. The constructor only stores the rows, the row click listener and the scroll choice. The
 * dialog, its list view and its adapter are built on the first show() and reused by later calls.
 * setOnItemClickListener works before or after that first show. dismiss() closes the dialog only
 * when it exists and is showing.
 */
package com.syvero.trends.view.PopMenuView;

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

import com.syvero.content.view.menu.BottomPopMenuAdapter;
import com.syvero.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出item菜单
 */
public class BottomPopMenu {

    /**
     * The caller's list is kept as is, not copied, and is handed to the adapter on the first
     * show().
     */
    private List<SpannableString> listdata;
    private BottomPopMenuAdapter listAdapter;
    private Button btn;
    private Context context;
    private Dialog dialog;
    private AdapterView.OnItemClickListener itemClick;
    private boolean isScroll;//判断list列表是否可以滑动
    /**
     * Whichever of the layout's two list views the scroll choice picked; it stays null until the
     * first show().
     */
    private ListView mListView;

    public BottomPopMenu(Context context, List<SpannableString> listdata, AdapterView.OnItemClickListener itemClick, boolean isScroll) {
        this.context = context;
        // A null list becomes an empty one, so the adapter is always given a non-null list.
        if (listdata == null) {
            this.listdata = new ArrayList<>();
        } else {
            this.listdata = listdata;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    public void show() {
        // The dialog is built only once, so the layout, adapter and listeners are set up a single
        // time and the scroll choice is fixed from then on.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.bottom_pop_menu);
            dialog.setCanceledOnTouchOutside(true);
            final Window win = dialog.getWindow();
            // Bottom-left gravity with full width and content height makes the dialog span the
            // bottom edge of the screen.
            win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);
            dialog.setContentView(R.layout.view_select_sort_list_popup_window);
            // The layout holds two list views; the chosen one is made visible and becomes
            // mListView, and the other is hidden.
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
            // The cancel button goes through dismiss(), so it gets the same guard as an outside
            // call.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Runs on every call, so a dismissed menu can be shown again with its existing contents.
        dialog.show();
    }

    /**
     * 获取内部Dialog
     */
    public Dialog getInnerDialog() {
        // Returns null until show() has been called once.
        return dialog;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClick) {
        // The listener is kept for show(); if the list view already exists it is applied to it
        // at once.
        this.itemClick = itemClick;
        if (mListView != null) {
            mListView.setOnItemClickListener(itemClick);
        }
    }

    /**
     * 菜单关闭
     */
    public void dismiss() {
        // The guard makes dismiss() a no-op when called before the first show() or when the dialog
        // is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
