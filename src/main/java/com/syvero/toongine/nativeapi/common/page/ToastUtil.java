/*
 * Shows and hides one toast view, found by id inside the activity's toongine view, reused both for
 * timed toasts and for a loading indicator that stays up. Both show methods store the activity in
 * a shared static field, reset the view to hidden, then fill its text and icon through
 * getShowView. showToast also posts a delayed reset, while a loading stays until hideView runs.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.common.page.loading.IOSLoadingView;

public class ToastUtil {

    /**
     * Shared by every call and set by showToast or showLoading, so hideView works only after one
     * of them has run.
     */
    private static ToongineActivity toongineActivity;


    private static final String ICON_TYPE_LOADING = "loading";
    private static final String ICON_TYPE_SUCCESS = "success";

    /**
     * The delayed reset hides whatever the toast view shows when it fires, so a toast or loading
     * shown before duration milliseconds pass is hidden by it too.
     */
    public static void showToast(ToongineActivity toongineActivity, String text, String icon, int duration, Boolean mask) {
        ToastUtil.toongineActivity = toongineActivity;
        resetViewState(); //先隐藏
        View view = getShowView(text, icon);

        // resetViewState has just set the view GONE, so isShown is false here whenever the view
        // exists; a null view means the text was empty and nothing is shown.
        if (view != null && !view.isShown()) {
            if (mask) { //需要截断事件
                view.setClickable(true);
            }
            view.setVisibility(View.VISIBLE);
            ThreadPool.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //隐藏自己
                    resetViewState();
                }
            }, duration);
        }
    }

    public static void showLoading(ToongineActivity toongineActivity, String text, Boolean mask) {
        ToastUtil.toongineActivity = toongineActivity;
        resetViewState(); //先隐藏
        View view = getShowView(text, ICON_TYPE_LOADING);

        if (view != null && !view.isShown()) {
            if (mask) { //需要截断事件
                view.setClickable(true);
            }
            view.setVisibility(View.VISIBLE);
        }
    }


    public static boolean hideView() {
        return resetViewState();
    }

    /**
     * Hides the container, the success icon and the loading spinner, and stops intercepting
     * clicks; returns false when the container id is not found in the toongine view.
     */
    private static boolean resetViewState() {
        boolean found = false;

        View view = toongineActivity.getToongineView().findViewById(R.id.toongine_base_toast);
        if (view != null) {
            ImageView im = (ImageView) view.findViewById(R.id.image_toast_prompt);
            IOSLoadingView pBar = (IOSLoadingView) view.findViewById(R.id.toongine_toast_progress);
            view.setVisibility(View.GONE);
            im.setVisibility(View.GONE);
            pBar.setVisibility(View.GONE);
            view.setClickable(false); //截断事件恢复
            found = true;
        }
        return found;
    }

    /**
     * 获取需要展示的VIEW
     *
     * @param type success 、 loading
     */
    private static View getShowView(String text, String type) {

        // Empty or null text returns null and leaves the view hidden; any type other than loading
        // or success shows the text alone.
        View view = null;
        if (!TextUtils.isEmpty(text)) {
            view = toongineActivity.getToongineView().findViewById(R.id.toongine_base_toast);
            TextView tv = (TextView) view.findViewById(R.id.tv_toast_prompt);
            ImageView im = (ImageView) view.findViewById(R.id.image_toast_prompt);
            IOSLoadingView pBar = (IOSLoadingView) view.findViewById(R.id.toongine_toast_progress);

            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            switch (type) {
                case ICON_TYPE_LOADING:
                    pBar.setVisibility(View.VISIBLE);
                    break;
                case ICON_TYPE_SUCCESS:
                    im.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv.setGravity(Gravity.CENTER);
                    break;
            }
        }

        return view;
    }

}
