/*
 * Shows a list of strings in a bottom-anchored dialog with a cancel button. The dialog, its list
 * and its adapter are built on the first show and reused afterwards. Because of that, the data,
 * click listener and scroll mode given to the constructor stay fixed once the menu has been shown.
 * Item clicks go straight to the caller's listener, and only the cancel button dismisses the menu
 * here.
 */
package com.syvero.toon.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.toon.common.ui.view.adapter.BottomPopMenuAdapter;
import com.syvero.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部pop菜单
 */
public class BottomPopMenu {
    private Dialog dialog;
    private ListView mListView;
    private BottomPopMenuAdapter listAdapter;
    private List<String> listdata;
    private Context context;
    private Button btn;
    private AdapterView.OnItemClickListener itemClick;
    private boolean isScroll;

    public BottomPopMenu(Context context, List<String> listdata, AdapterView.OnItemClickListener itemClick, boolean isScroll) {
        this.context = context;
        // A null list becomes an empty one, so the adapter is given a list in both cases.
        if (listdata == null) {
            this.listdata = new ArrayList<>();
        } else {
            this.listdata = listdata;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.bottom_pop_menu);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = win.getAttributes();
            // Full-width, content-height window pinned to the bottom-left corner.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);
            dialog.setContentView(R.layout.view_select_sort_list_popup_window);
            // The layout holds two list views; isScroll picks which one is shown, and the other is
            // hidden.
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
            // Clicking an item does not close the dialog; the listener must call dismiss if it
            // should.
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

    /**
     * 获取Dialog
     *
     * @return Dialog
     */
    public Dialog getInnerDialog() {
        // Null until show has been called once.
        return dialog;
    }

    /**
     * dismiss对话框
     */
    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
