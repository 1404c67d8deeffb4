/*
 * Builds a share dialog from one or two lists of share items and shows it anchored to the bottom
 * of the screen. The constructor reads the default display. builder then inflates the layout and
 * hides the title when every item is a refresh, copy or collect action. It chooses between two
 * horizontal lists and a grid, wires the item listener and the cancel button, and creates the
 * Dialog. builder must run before setCancelable or setCanceledOnTouchOutside, because both use
 * dialog directly. Until then, show and dismiss do nothing and isShowing returns false.
 */
package com.syvero.toon.third.share.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.share.R;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.third.share.adapter.ToonShareAdapter;
import com.syvero.toon.third.share.bean.ShareShowUIBean;

import java.util.List;

public class TNBShowShareView {

    /**
     * Created only inside builder, so it stays null until builder has run.
     */
    private Dialog dialog;
    /**
     * Read once in the constructor and used in builder to make the content at least as wide as the
     * screen.
     */
    private Display display;

    public TNBShowShareView(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public TNBShowShareView builder(Context context, List<ShareShowUIBean> listFirstItems
            , List<ShareShowUIBean> listItems, AdapterView.OnItemClickListener itemClickListener) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_view, null);

        // The title stays visible as soon as one item in either list has a type other than
        // shareRefresh, shareCopy or shareCollect. For example, items typed only shareCopy and
        // shareCollect leave the flag false, and the title is hidden.
        boolean isShowTitle = false;
        int firstCount = listFirstItems == null ? 0 :  listFirstItems.size();
        for (int i = 0; !isShowTitle && i < firstCount; i++) {
            String type = listFirstItems.get(i).getShareType();
            if (!type.equals("shareRefresh")
                    && !type.equals("shareCopy")
                    && !type.equals("shareCollect")) {
                isShowTitle = true;
            }
        }

        int secondCount = listItems == null ? 0 :  listItems.size();
        // The !isShowTitle condition skips this loop entirely when the first list already found a
        // titled type.
        for (int i = 0; !isShowTitle && i < secondCount; i++) {
            String type = listItems.get(i).getShareType();
            if (!type.equals("shareRefresh")
                    && !type.equals("shareCopy")
                    && !type.equals("shareCollect")) {
                isShowTitle = true;
            }
        }

        if (!isShowTitle){
            TextView title = (TextView) view.findViewById(R.id.share_title);
            title.setVisibility(View.GONE);
        }

        // A non-empty first list selects the two-row horizontal layout. Otherwise listItems alone
        // fills the grid, and the two rows stay in their layout state.
        if (listFirstItems != null && !listFirstItems.isEmpty()) {
            LinearLayout layout1  = (LinearLayout) view.findViewById(R.id.ll_share_list);
            layout1.setVisibility(View.VISIBLE);
            HorizontalListView firstList = (HorizontalListView) view.findViewById(R.id.share_view_list_first);
            HorizontalListView secondList = (HorizontalListView) view.findViewById(R.id.share_view_list_second);
            // The second row is hidden by default and shown only when listItems has entries.
            secondList.setVisibility(View.GONE);
            if (listItems != null && !listItems.isEmpty()) {
                secondList.setVisibility(View.VISIBLE);
                secondList.setAdapter(new ToonShareAdapter(context,listItems,true));
                secondList.setOnItemClickListener(itemClickListener);
            }
            firstList.setAdapter(new ToonShareAdapter(context, listFirstItems,true));
            firstList.setOnItemClickListener(itemClickListener);
        } else {
            GridView gridView = (GridView) view.findViewById(R.id.share_view_gridview);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ToonShareAdapter(context,listItems,false));
            gridView.setOnItemClickListener(itemClickListener);
        }

        Button btnCancel = (Button) view.findViewById(R.id.share_view_cancel);
        //cancel按钮的监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        //定义对话框的大小
        view.setMinimumWidth(display.getWidth());

        //定义对话框
        dialog = new Dialog(context, R.style.transparentDialog);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity with x and y set to zero places the dialog flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        dialog.setContentView(view);

        // Returning this lets callers chain setCancelable, setCanceledOnTouchOutside and show
        // after builder.
        return this;
    }


    public TNBShowShareView setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TNBShowShareView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
