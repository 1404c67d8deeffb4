/*
 * Shows a bottom-anchored dialog listing strings, with a cancel button. The dialog is built once
 * on the first show call from the layout, choosing one of two list views by isScroll and wiring
 * the caller's item-click listener. Later calls to show only display the same dialog again.
 * dismiss closes it if it is visible.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.toon.common.ui.view.adapter.BottomPopMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行菜单栏，内容1项或多项(不固定)
 */

public class MultiLineView {

    private Context context;
    private Dialog dialog;
    private List<String> listdata;
    private BottomPopMenuAdapter listAdapter;
    private AdapterView.OnItemClickListener itemClick;
    private Button btnCancel;
    private boolean isScroll;
    private ListView mListView;

    public MultiLineView(Context context, List<String> listdata, AdapterView.OnItemClickListener itemClick
            , boolean isScroll) {
        this.context = context;
        // A null list becomes an empty one, so the adapter always receives a list.
        if (listdata == null) {
            this.listdata = new ArrayList<String>();
        } else {
            this.listdata = listdata;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    public void show() {
        // Construction happens only on the first call. The list and listener given to the
        // constructor are bound to the views once, then reused on every later show.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.bottom_pop_menu);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);

            dialog.setContentView(R.layout.view_select_sort_list_popup_window);
            // The layout holds two list views. isScroll picks which one is shown and used, and the
            // other is hidden.
            if (isScroll) {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            } else {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }
            btnCancel = (Button) dialog.findViewById(R.id.view_select_sort_cancel);
            btnCancel.setTextColor(ToonConfigs.getInstance().getColor("64_1_button_text_color", R.color
                    .c1));
            listAdapter = new BottomPopMenuAdapter(context, listdata);
            mListView.setAdapter(listAdapter);
            // Item clicks go straight to the caller's listener. Nothing in this class dismisses
            // the dialog on an item click.
            mListView.setOnItemClickListener(itemClick);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Does nothing before the first show or when the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
