/*
 * Base popup that can dim the host Activity and lay a translucent overlay over its content.
 * darkenBackGround and darkenBackground change the Activity window's alpha and dim flag.
 * setPullBack inflates the overlay once and adds it to that window, and setDismissView shows or
 * hides it. dismiss hides and forgets the overlay and restores full alpha before closing.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.view.R;

public abstract class BasePopWindow extends PopupWindow {

    private Activity mContext;
    private View mView;
    private View view;


    protected BasePopWindow(Activity context) {
        mContext = context;
    }

    /**
     * 背景变暗
     *
     * @param alpha 背景透明度
     */
    public void darkenBackGround(Float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        // Full opacity turns the dim-behind flag off and any other value turns it on; a null alpha
        // fails on unboxing.
        if (alpha == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 背景变暗
     *
     * @param alpha 背景透明度
     */
    public void darkenBackground(Float alpha, Float color) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // The second argument goes to dimAmount, the strength of the dim-behind effect.
        lp.dimAmount = color;
        lp.alpha = alpha;
        if (alpha == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private void setPullBack(Activity activity, int top) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The overlay is built only once per reference; its top margin falls back to 92dp when top
        // is 0.
        if (mView == null) {
            mView = LayoutInflater.from(activity).inflate(R.layout.window_layout_add_view, null);
            view = mView.findViewById(R.id.add_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, top == 0 ? ScreenUtil.dp2px(92) : top, 0, 0);
            view.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
            activity.getWindow().addContentView(mView, lp);
        }
    }

    public void setDismissView(Activity activity, boolean isVis, int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            // The first call only creates the overlay, which shows as inflated; isVis takes effect
            // from the next call on.
            setPullBack(activity, top);
        }
    }

    public void setDismissView(boolean isVis, int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            setPullBack(mContext, top);
        }
    }

    @Override
    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Clearing both references makes the next setDismissView inflate and add a fresh overlay.
        view = null;
        mView = null;
        // Restores alpha 1 and zero dim so the Activity is not left darkened after the popup
        // closes.
        darkenBackground(1f, 0f);
        super.dismiss();
    }
}
