/*
 * Shows a list of strings in a dialog anchored to the bottom of the window, with a cancel button
 * under the list. The dialog and its views are built on the first show() and reused on later
 * calls. The item listener passed in receives list clicks, and the cancel button runs the optional
 * cancel callback and then dismiss(). On every show the list height is capped when maxLine is
 * non-zero and the item count is above it.
 */
package com.syvero.forum.content.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.forum.content.R;
import com.syvero.toon.common.ui.view.adapter.BottomPopMenuAdapter;
import com.syvero.forum.content.listener.OnCancelClickListener;
import com.syvero.forum.content.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

//箭头展示列表的公用类
public class ForumContentArrowView {

    /**
     * Compared against the adapter's item count in show(), so a value such as 4.0f caps the list
     * at four rows.
     */
    private float maxLine = 0; //最大显示的数量,0 表示不限制
    private Button mBtn;//取消按钮
    private Dialog mDialog;//弹窗
    private ListView mListView; //list
    private BottomPopMenuAdapter mListAdapter;  //list适配器
    private Context mContext;
    private List<String> mListData;
    private AdapterView.OnItemClickListener itemClick;
    private OnCancelClickListener mCancelListener;
    private boolean isScroll;

    public ForumContentArrowView(Context mContext, List<String> mListData, AdapterView.OnItemClickListener itemClick, boolean isScroll) {
        this.mContext = mContext;
        // A null list becomes an empty one, so the adapter always gets a list. A non-null list is
        // stored as the caller's own object, not copied into a new list.
        if (mListData == null) {
            this.mListData = new ArrayList<>();
        } else {
            this.mListData = mListData;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    /**
     * Adds a cancel callback and a row cap. The four-argument constructor leaves the callback null
     * and maxLine at 0, which means no cap.
     */
    public ForumContentArrowView(Context mContext, List<String> mListData, AdapterView.OnItemClickListener itemClick, boolean isScroll, OnCancelClickListener cancelListener, float maxLine) {
        this(mContext, mListData, itemClick, isScroll);
        this.mCancelListener = cancelListener;
        this.maxLine = maxLine;
    }

    public void show() {
        // Built only once, so the data, listeners and scroll choice captured at the first show
        // stay in effect for later shows.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.bottom_pop_menu);
            mDialog.setCanceledOnTouchOutside(true);

            Window win = mDialog.getWindow();
            win.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);

            mDialog.setContentView(R.layout.forum_content_view_select_sort_list_popup_window);
            // The layout holds two list views. The scroll flag picks one to show and hides the
            // other with GONE.
            if (isScroll) {
                mListView = (ListView) mDialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                mDialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            } else {
                mListView = (ListView) mDialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                mDialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }
            mBtn = (Button) mDialog.findViewById(R.id.view_select_sort_cancel);
            mListAdapter = new BottomPopMenuAdapter(mContext, mListData);
            mListView.setAdapter(mListAdapter);
            mListView.setOnItemClickListener(itemClick);
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel callback runs before the dialog closes, so it fires even though
                    // dismiss() follows.
                    if (mCancelListener != null) {
                        mCancelListener.clickCancel();
                    }
                    dismiss();
                }
            });

        }
        // Checked on every show, not only the first. With maxLine 5 and 8 items, ListUtils sizes
        // the list for 5 rows; with 5 or fewer items the height is left alone.
        if (maxLine != 0) {
            if (mListAdapter.getCount() > maxLine) {
                ListUtils.setListViewHeightBasedOnChildren(mListView, maxLine);
            }
        }
        mDialog.show();

    }

    /**
     * Does nothing if show() was never called or the dialog is already hidden, so it can be called
     * more than once.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
