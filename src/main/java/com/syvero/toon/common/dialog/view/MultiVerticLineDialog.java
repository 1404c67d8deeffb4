/*
 * Shows a centered dialog holding a 300dp-wide list of text rows separated by 1px dividers. The
 * constructor builds the list and its frame at once, while setItemData attaches the adapter and
 * click listener on the first call and only replaces the rows on later calls. The overridden
 * setContentView always installs the prebuilt frame, whatever view is passed. The list consumes
 * touch events whose action equals ACTION_POINTER_DOWN instead of passing them on.
 */
package com.syvero.toon.common.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

import java.util.ArrayList;
import java.util.List;

public class MultiVerticLineDialog extends Dialog {

    Context context;


    public MultiVerticLineDialog(Context context) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    View mContentView;
    ListView mListView;

    /**
     * Builds the frame and list but does not set the content view; setItemData does that.
     */
    void initView() {
        FrameLayout content = new FrameLayout(context);
        mListView = new ListView(context);
        mListView.setBackgroundResource(R.drawable.dialog_white_bg);
        mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.c5)));
        mListView.setDividerHeight(1);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ScreenUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(mListView, flp);
        mContentView = content;
        handleMultipleClick();

    }

    public void handleMultipleClick() {
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true here keeps the list from handling events whose action equals
                // ACTION_POINTER_DOWN; every other event goes to the list as usual.
                if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    private MyAdapter mAdapter;

    /**
     * The listener is used only on the first call; later calls keep the first listener and just
     * swap the rows.
     */
    public void setItemData(List<String> data, AdapterView.OnItemClickListener listener) {
        // The first call keeps the caller's list object as the adapter's data, with rows
        // left-aligned through item_dialog_show.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(data);
            mAdapter.setShowListCenter(false);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(listener);
        } else {
            updateItemData(data);
        }
        setContentView(mContentView);
    }

    public void updateItemData(List<String> data) {
        if (mAdapter != null) {
            mAdapter.setDataList(data);
        }
    }

    @Override
    public void setContentView(View contentView) {
        // The argument is ignored, so the dialog always shows mContentView.
        super.setContentView(mContentView);
    }

    class MyAdapter extends BaseAdapter {

        private List<String> itemList;
        private boolean isShowItemCenter = false;

        MyAdapter(List<String> data) {
            itemList = data;
        }

        public void setShowListCenter(boolean isShowItemCenter) {
            this.isShowItemCenter = isShowItemCenter;
        }

        /**
         * A null or empty list is ignored, so this cannot clear the rows.
         */
        public void setDataList(List<String> dataList) {
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            // The copy is taken first because dataList may be the very list held in itemList,
            // which clear would otherwise empty before addAll.
            List<String> copy = new ArrayList<>(dataList);
            itemList.clear();
            itemList.addAll(copy);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public String getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemView;
            // isShowItemCenter does not change after the adapter is attached, so a recycled view
            // always has the shape the current mode expects.
            if (convertView == null) {
                if (isShowItemCenter) {
                    // Centered mode builds a bare TextView with 15dp text, color c1 and a 45dp
                    // minimum height.
                    itemView = new TextView(context);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    itemView.setTextColor(context.getResources().getColor(R.color.c1));
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setMinHeight(ScreenUtil.dp2px(45));
                    convertView = itemView;
                } else {
                    convertView = View.inflate(context, R.layout.item_dialog_show, null);
                }
            }
            if (isShowItemCenter) {
                itemView = (TextView) convertView;
            } else {
                // Left-aligned mode inflates item_dialog_show and writes into its tv_dialog_title
                // view.
                itemView = (TextView) convertView.findViewById(R.id.tv_dialog_title);
            }
            itemView.setText(itemList.get(position));
            return convertView;
        }

    }

}
