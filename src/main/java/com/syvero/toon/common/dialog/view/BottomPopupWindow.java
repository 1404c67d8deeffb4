/*
 * Shows a full-screen bottom popup list of BottomPopupListBean items, opens the tapped item's
 * route, and fades the host activity's window in and out while the popup shows and dismisses. The
 * fade runs on the main handler in 30 ms steps and changes the color_2 field, which stores alpha
 * in tenths. The isChange flag blocks any new show or dismiss until the current fade finishes.
 * After the dismiss fade ends, onDestroy drops the activity, adapter data and views.
 */
package com.syvero.toon.common.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvero.toon.common.dialog.BottomAdapter;
import com.syvero.toon.common.dialog.bean.BottomPopupListBean;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.view.R;
import com.solbeto.router.AndroidRouter;

import java.util.List;

public class BottomPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private View mView;
    private ListView mListView;
    private BottomAdapter mBottomAdapter;
    private Activity mActivity;

    /**
     * Bounds in tenths of window alpha: the dismiss fade runs up to 10 (alpha 1.0), and the show
     * fade stops once 3 is reached.
     */
    private final float MAX_COLOR = 10f;
    private final float MIN_COLOR = 3f;
    /**
     * Current alpha in tenths. It starts at 8, so the first show fades from 0.8.
     */
    private float color_2 = 8f;
    /**
     * True while a fade is running; showAsDropDown and dismiss silently do nothing until it
     * clears.
     */
    private boolean isChange = false;

    public BottomPopupWindow(Context context, List<BottomPopupListBean> bottomPopupListBeans) {
        mView = LayoutInflater.from(context).inflate(R.layout.popup_bottom_popupwindow, null);
        // With a null list, no adapter or ListView is set up and the popup shows an empty layout.
        if (bottomPopupListBeans != null) {
            mBottomAdapter = new BottomAdapter(context, bottomPopupListBeans);
            mListView = (ListView) mView.findViewById(R.id.lv_popup_bottom);
            mListView.setOnItemClickListener(this);
            mListView.setAdapter(mBottomAdapter);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        this.setAnimationStyle(R.style.bottomPopupWindow);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An ACTION_UP above the top of rl_popup_bottom counts as a tap on the backdrop and
        // dismisses. Returning true consumes every touch on the root view.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int height = mView.findViewById(R.id.rl_popup_bottom).getTop();
                    if (event.getY() < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(mView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);
        // The non-null path decides the branch, but the route is opened with getName and getMap.
        // The popup stays open in that branch; the dismiss only happens for null items or null
        // paths.
        if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
            AndroidRouter.open(bottomPopupListBean.getName(), bottomPopupListBean.getMap()).call();
        } else {
            dismiss();
        }
    }

    /**
     * Only this overload stores the activity. Without it, backgroundAlpha does nothing, though
     * color_2 still steps.
     */
    public void showAsDropDown(Activity activity, View anchor, int xoff, int yoff) {
        mActivity = activity;
        showAsDropDown(anchor, xoff, yoff);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!isChange) {
            changeBackground(true);
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void dismiss() {
        if (!isChange) {
            changeBackground(false);
            super.dismiss();
        }
    }

    private void changeBackground(boolean isShow) {
        if (!isChange) {
            isChange = true;
            change(isShow);
        }
    }

    // Steps the activity's background alpha every 30 ms until the target is reached
    private void change(final boolean show) {
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (show) {
                    // Alpha is applied before the decrement, so starting from 8 the values 0.8,
                    // 0.7, 0.6, 0.5 and 0.4 are applied. color_2 ends at 3, and the next tick
                    // clears isChange.
                    if (color_2 > MIN_COLOR) {
                        backgroundAlpha();
                        // The next step is posted before the counter changes, but it runs 30 ms
                        // later, so it always reads the updated value.
                        change(true);
                        color_2 -= 1f;
                    } else {
                        isChange = false;
                    }
                } else {
                    // Coming back from 3, alpha steps 0.3 through 0.9. The tick that finds 10
                    // applies 1.0, clears isChange and releases the references through onDestroy.
                    if (color_2 < MAX_COLOR) {
                        backgroundAlpha();
                        change(false);
                        color_2 += 1f;
                    } else {
                        backgroundAlpha();
                        isChange = false;
                        onDestroy();
                    }
                }
            }
        }, 30);
    }

    public void backgroundAlpha() {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            // Example: color_2 at 5 gives a window alpha of 0.5 on the host activity.
            lp.alpha = color_2 / 10f;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Runs only when the dismiss fade completes; it clears the adapter's list in place and nulls
     * the views.
     */
    private void onDestroy() {
        mActivity = null;
        if (mBottomAdapter != null && mBottomAdapter.getAdapterData() != null) {
            mBottomAdapter.getAdapterData().clear();
        }
        mBottomAdapter = null;
        mListView = null;
        mView = null;
    }

}
