/*
 * Shows a dialog whose content is a 300dp-wide ListView inside a FrameLayout, created in the
 * constructor but installed as content only when setItemData runs. The first setItemData creates
 * the adapter and click listener; later calls only swap data through updateItemData, so the first
 * listener stays. The setContentView override ignores its argument and always installs
 * mContentView.
 */
package com.syvero.toon.dialog.view;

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

import com.syvero.image.R;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiVerticLineDialog extends Dialog {

    Context context;

    // 内容视图
    View mContentView;

    ListView mListView;

    private MyAdapter mAdapter;


    public MultiVerticLineDialog(Context context) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setCancelable(true);               //返回键是否可以取消dialog
        setCanceledOnTouchOutside(true);   //触摸 dialog外部是否可以取消dialog
        initView();
    }

    void initView() {
        FrameLayout content = new FrameLayout(context);

        mListView = new ListView(context);
        mListView.setBackgroundResource(R.drawable.dialog_white_bg);
        mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.c5)));
        mListView.setDividerHeight(1);
        // The width is converted from 300dp by ScreenUtil.dp2px; the height wraps the rows.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ScreenUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(mListView, flp);

        mContentView = content;

        handleMultipleClick();
    }


    /**
     * 屏蔽多指触控
     */
    public void handleMultipleClick() {
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true, consuming the event, only when getAction() equals
                // ACTION_POINTER_DOWN exactly; every other event returns false and reaches the
                // ListView's own handling.
                return event.getAction() == MotionEvent.ACTION_POINTER_DOWN;
            }
        });
    }

    /**
     * 设置数据
     */
    public void setItemData(List<String> data, AdapterView.OnItemClickListener listener) {
        if (mAdapter == null) {
            // The adapter keeps the caller's list object itself, so later updates clear and refill
            // that same list.
            mAdapter = new MyAdapter(data);
            mAdapter.setShowListCenter(false);
            mListView.setAdapter(mAdapter);
            // The listener is attached only on the first call; on later calls the listener
            // argument is ignored.
            mListView.setOnItemClickListener(listener);
        } else {
            updateItemData(data);
        }
        setContentView(mContentView);
    }

    /**
     * 更新列表的数据
     */
    public void updateItemData(List<String> data) {
        // Before the first setItemData there is no adapter, so this call does nothing.
        if (mAdapter != null) {
            mAdapter.setDataList(data);
        }
    }


    @Override
    public void setContentView(View contentView) {
        // The argument is ignored, so any caller, including setItemData, installs the prebuilt
        // FrameLayout.
        super.setContentView(mContentView);
    }


    class MyAdapter extends BaseAdapter {

        private List<String> itemList;
        private boolean isShowItemCenter;

        MyAdapter(List<String> data) {
            isShowItemCenter = false;
            itemList = data;
        }

        public void setShowListCenter(boolean isShowCenter) {
            isShowItemCenter = isShowCenter;
        }

        public void setDataList(List<String> dataList) {
            // Null or empty data is ignored, so the list cannot be emptied this way and the old
            // rows remain.
            if (dataList == null || dataList.size() == 0) return;
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            // Copying first is needed because dataList may be the same object as itemList, which
            // setItemData makes possible; clearing first would otherwise empty both.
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
            // The view kind is chosen once per recycled view: a centered TextView (15dip text, min
            // 45dp) or the inflated item layout. The centering mode must stay fixed once rows
            // exist, or a recycled view of the other kind would be cast wrongly below.
            if (convertView == null) {
                if (isShowItemCenter) {
                    TextView itemView = new TextView(context);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    itemView.setTextColor(context.getResources().getColor(R.color.c1));
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setMinHeight(ScreenUtil.dp2px(45));
                    convertView = itemView;
                } else {
                    convertView = View.inflate(context, R.layout.item_dialog_show, null);
                }
            }

            TextView itemView;
            if (isShowItemCenter) {
                itemView = (TextView) convertView;
            } else {
                itemView = (TextView) convertView.findViewById(R.id.tv_dialog_title);
            }
            itemView.setText(itemList.get(position));
            return convertView;
        }
    }

}
