/*
 * Shows a full-width list popup, at the bottom by default, whose rows come from
 * BottomPopupListBean items. showDialog builds the Dialog, a scrolling or non-scrolling list and a
 * BottomAdapter on its first call and reuses that dialog on later calls. A tap on a row with a
 * path opens that path through AndroidRouter and leaves the popup open; a tap on a row without a
 * path closes it and drops the held references.
 */
package com.syvero.toon.common.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.dialog.BottomAdapter;
import com.syvero.toon.common.dialog.bean.BottomPopupListBean;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.view.R;
import com.solbeto.router.AndroidRouter;

import java.util.List;

public class DialogStyleView {
    private BottomAdapter mAdapter;
    private ListView mListView;
    private Context context;
    /**
     * False selects NoScrollListView instead of a plain ListView when the list is built.
     */
    private boolean isScroll = true;//scroll
    private boolean isCancel = true;//Cancelable
    /**
     * With the default bottom-left gravity the dialog gets the bottom_pop_menu style; any other
     * gravity uses the default dialog theme.
     */
    private int gravity = Gravity.BOTTOM | Gravity.LEFT;
    private List<BottomPopupListBean> mBottomPopupListBeans;
    private Dialog dialog;
    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans) {
        this.context = context;
        this.mBottomPopupListBeans = bottomPopupListBeans;
    }
    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans, boolean scroll) {
        this.context = context;
        this.mBottomPopupListBeans = bottomPopupListBeans;
        this.isScroll = scroll;
    }
    /**
     * Only takes effect before the first showDialog, since the dialog is built once and reused.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


    public void showDialog() {
        // The window is built only on the first call; later calls just show the existing dialog
        // again.
        if (dialog == null) {
            if (gravity != (Gravity.BOTTOM | Gravity.LEFT)) {
                dialog = new Dialog(context);
            } else {
                dialog = new Dialog(context, R.style.bottom_pop_menu);
            }
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            win.setGravity(gravity);
            WindowManager.LayoutParams params = win.getAttributes();
            // The window spans the full screen width and wraps the list height.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = params.height;
            win.setAttributes(params);
            RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.layout_relative_match, null);
            if (isScroll) {
                mListView = new ListView(context);
            } else {
                mListView = new NoScrollListView(context);
            }
            mListView.setDivider(null);
            mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mAdapter = new BottomAdapter(context, mBottomPopupListBeans);
            mListView.setAdapter(mAdapter);
            relativeLayout.addView(mListView);
            dialog.setContentView(relativeLayout);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);
                    // Rows with a path keep the popup open after routing; only rows without a
                    // path, or an empty row, close it.
                    if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
                        AndroidRouter.open(bottomPopupListBean.getPath(), bottomPopupListBean.getMap()).call();
                    } else {
                        dismiss();
                    }
                }
            });
            if (isCancel) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        dialog.show();
    }


    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // References are dropped only when the dialog was showing, so the adapter, list and
            // context are kept otherwise.
            mAdapter = null;
            mListView = null;
            context = null;
            mBottomPopupListBeans = null;
        }
    }
}
