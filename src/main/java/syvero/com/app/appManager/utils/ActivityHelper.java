/*
 * Wraps common UI feedback: toasts, which are posted to a lazily created main-looper Handler so
 * they can be requested from any thread, and three dialog kinds that share the single static
 * sDialog slot. Every show method first calls dismissDialog, so at most one dialog tracked here is
 * open and a new one replaces the old. The dialog methods build and show on the calling thread,
 * unlike toast. getTitle formats a string resource with two integer arguments.
 */
package syvero.com.app.appManager.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ActivityHelper {

    /**
     * The one dialog currently shown by this helper; null before any dialog is shown and after
     * dismissDialog.
     */
    static Dialog sDialog;

    private static Handler sMainThreadHandler;

    /**
     * Created on the first call and reused afterwards, so all posts go through one Handler bound
     * to the main looper.
     */
    public static Handler getMainThreadHandler() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }

        return sMainThreadHandler;
    }

    private ActivityHelper() {

    }

    public static void toast(final Context context, final String msg) {
        getMainThreadHandler().post(new Runnable() {
            public void run() {
                Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                mToast.setText(msg);
                // Anchored to the bottom edge and raised 20 pixels from it by Y_OFFSET; X_OFFSET
                // of 0 keeps it horizontally centred.
                mToast.setGravity(Gravity.BOTTOM, X_OFFSET, Y_OFFSET);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Resolves the string resource on the calling thread, then delegates to the String overload.
     */
    public static void toast(final Context context, final int msgId) {
        toast(context, context.getResources().getString(msgId));
    }

    /**
     * cancel also dismisses the dialog; clearing the field afterwards makes a second call a no-op.
     */
    public static void dismissDialog() {
        if (sDialog != null) {
            sDialog.cancel();
        }
        sDialog = null;
    }

    public static void showMessageDialog(Context context, CharSequence message) {
        dismissDialog();

        sDialog = new AlertDialog.Builder(context)
                .setTitle("信息提示：")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();

        sDialog.show();
    }

    public static void showConfirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        dismissDialog();

        sDialog = new AlertDialog.Builder(context)
                .setTitle("信息提示：")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create();

        sDialog.show();
    }

    public static void showProgressDialog(Context context, CharSequence message, boolean isCancel) {
        dismissDialog();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A null message falls back to a default loading text.
        if (message != null) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage("正在加载中...");
        }
        // When isCancel is false the back key does not close the dialog, so it stays until
        // dismissDialog or another show call replaces it.
        progressDialog.setCancelable(isCancel);
        sDialog = progressDialog;
        sDialog.show();

    }

    public static final int X_OFFSET = 0;
    public static final int Y_OFFSET = 20;

    public static String getTitle(Context context, int resourceId, int count, int sum) {

        // count and sum are passed as format arguments in that order, so the resource needs two
        // matching placeholders; for example a pattern with %1$d and %2$d given 3 and 10 yields 3
        // and 10 in those places.
        return context.getResources().getString(resourceId, count, sum) + "";
    }
}
