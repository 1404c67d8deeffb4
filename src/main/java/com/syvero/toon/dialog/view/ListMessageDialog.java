/*
 * Shows a dialog of tappable text rows, inflating one row layout per string into a vertical
 * LinearLayout. Rows either report the clicked TextView (ListMessageListener, with the index in
 * its tag) or the row text (OnListMessageListener). initView sets up the root, and each
 * setDataAndListener call clears the root and rebuilds all rows. Rows come from a constructor or
 * later from showDialog, which rebuilds them and then shows the dialog.
 */
package com.syvero.toon.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.image.R;

import java.util.Arrays;
import java.util.List;

public class ListMessageDialog extends Dialog {
    /**
     * Root of the dialog content; after setDataAndListener it holds one inflated row per string.
     */
    private LinearLayout mLinearLayout;
    private Context context;

    public interface OnListMessageListener {
        void onItemClickListener(String content);
    }

    public interface ListMessageListener {
        void onItemClickListener(View view);
    }

    private OnListMessageListener listener;

    public ListMessageDialog(Context context, boolean cancelable, ListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        initView(context);
        setCancelable(cancelable);
        setDataAndListener(listener, strings);
        setCanceledOnTouchOutside(true);
    }

    /**
     * No setCancelable call here, so the Dialog default applies.
     */
    public ListMessageDialog(Context context, ListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        initView(context);
        setDataAndListener(listener, strings);
        setCanceledOnTouchOutside(true);
    }

    public ListMessageDialog(Context context, OnListMessageListener listener, String... strings) {
        super(context, R.style.dialog_normal);
        this.context = context;
        this.listener = listener;
        initView(context);
        setDataAndListener(Arrays.asList(strings));
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds no rows; showDialog must supply them before anything appears.
     */
    public ListMessageDialog(Context context,OnListMessageListener listener) {
        super(context, R.style.dialog_normal);
        this.context = context;
        this.listener = listener;
        initView(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private void initView(Context context) {
        mLinearLayout = (LinearLayout) View.inflate(context, R.layout.dialog_message_center_flag, null);
        // These title and divider views are removed once rows are set, so hiding them matters only
        // while the dialog has no rows.
        mLinearLayout.findViewById(R.id.tv_list_message_title).setVisibility(View.GONE);
        mLinearLayout.findViewById(R.id.list_message_divider).setVisibility(View.GONE);
        setContentView(mLinearLayout);
    }


    /**
     * The anonymous click listener captures the listener parameter, not the field, so
     * setOnListMessageListener has no effect on rows built here.
     */
    private void setDataAndListener(ListMessageListener listener, String... strings) {
        mLinearLayout.removeAllViews();
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            View tempView = View.inflate(context, R.layout.dialog_message_center_flag, null);
            mLinearLayout.addView(tempView);
            TextView important = (TextView) tempView.findViewById(R.id.tv_list_message_title);
            View divider = tempView.findViewById(R.id.list_message_divider);
            important.setText(strings[i]);
            // The tag lets a ListMessageListener read the position, e.g. v.getTag() on the third
            // row returns Integer 2.
            important.setTag(i);
            important.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(v);
                }
            });
            //处理最后一项没有下划线的问题
            if (i == (length - 1)) {
                // INVISIBLE keeps the divider's space in the layout, whereas GONE would collapse
                // it.
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setDataAndListener(List<String> strings) {
        // Returning before removeAllViews means a null or empty list leaves the previous rows on
        // screen.
        if (strings == null || strings.isEmpty()) {
            return;
        }
        int length = strings.size();
        mLinearLayout.removeAllViews();
        for (int i = 0; i < length; i++) {

            View tempView = View.inflate(context, R.layout.dialog_message_center_flag, null);
            mLinearLayout.addView(tempView);
            TextView important = (TextView) tempView.findViewById(R.id.tv_list_message_title);
            View divider = tempView.findViewById(R.id.list_message_divider);
            final String content = strings.get(i);
            important.setText(content);
            important.setTag(i);
            important.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after the rows were built
                    // still receives the clicks.
                    if (listener != null) {
                        listener.onItemClickListener(content);
                    }
                }
            });
            //处理最后一项没有下划线的问题
            if (i == (length - 1)) {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showDialog(String... contents) {
        // Calling with no arguments gives an empty list, so the previous rows are kept and shown
        // again.
        setDataAndListener(Arrays.asList(contents));
        show();
    }

    public void showDialog(List<String> contents) {
        setDataAndListener(contents);
        show();

    }

    public void setOnListMessageListener(OnListMessageListener listener) {
        this.listener = listener;
    }

}
