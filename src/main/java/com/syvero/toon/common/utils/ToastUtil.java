/*
 * Every public method ends in showText, showImage or show; these drop a null context or an empty
 * message and build the toast on the main thread through runOnMain. All toasts are built on the
 * application context, so none holds on to an activity. The last shown toast is kept in sToast and
 * cancelled when the next one appears, so prompts replace one another rather than queue. The Ok,
 * Error, Warn and Verbose variants differ only in duration, not in look.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows short prompts. Text prompts are plain toasts; image prompts carry an icon above the text.
 * Calls from other threads are posted to the main thread.
 */
public class ToastUtil {

    /**
     * Only touched inside runOnMain's runnables, so only on the main thread.
     */
    private static Toast sToast;

    public static void showTextViewPrompt(String msg) {
        showTextViewPrompt(AppContextUtils.getAppContext(), msg);
    }

    public static void showTextViewPrompt(int resId) {
        Context context = AppContextUtils.getAppContext();
        // The string resource is resolved on the calling thread, before the hop to the main
        // thread.
        showTextViewPrompt(context, context.getString(resId));
    }

    public static void showTextViewPrompt(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptShort(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptLong(Context context, String msg) {
        showText(context, msg, Toast.LENGTH_LONG);
    }

    public static void showImageViewPromptShort(Context context, String msg) {
        // With no drawable, the image prompt is the text alone in the centred box.
        showImage(context, null, msg, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptLong(Context context, String msg) {
        showImage(context, null, msg, Toast.LENGTH_LONG);
    }

    public static void showOkToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showErrorToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showErrorToastLong(String msg) {
        showTextViewPromptLong(AppContextUtils.getAppContext(), msg);
    }

    public static void showWarnToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showVerboseToast(String msg) {
        showTextViewPrompt(msg);
    }

    public static void showVerboseToastLong(String msg) {
        showTextViewPromptLong(AppContextUtils.getAppContext(), msg);
    }

    public static void showCustomImage(Drawable drawable, String msg) {
        showImage(AppContextUtils.getAppContext(), drawable, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the given view as a toast in the middle of the screen.
     */
    public static void show(final Activity activity, final View view) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The activity supplies only its application context; the caller's view becomes
                // the whole toast.
                Toast toast = new Toast(activity.getApplicationContext());
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                replace(toast);
            }
        });
    }

    private static void showText(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // makeText builds the standard toast layout, with the duration as passed.
                replace(Toast.makeText(context.getApplicationContext(), msg, duration));
            }
        });
    }

    private static void showImage(final Context context, final Drawable drawable, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context app = context.getApplicationContext();
                LinearLayout layout = new LinearLayout(app);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                // Adds 16 dp of padding on every side, converted to pixels by ScreenUtil.
                int padding = ScreenUtil.dp2px(16);
                layout.setPadding(padding, padding, padding, padding);
                layout.setBackgroundColor(0xCC000000);
                // The icon sits above the text because the layout is vertical and the icon is
                // added first.
                if (drawable != null) {
                    ImageView icon = new ImageView(app);
                    icon.setImageDrawable(drawable);
                    layout.addView(icon);
                }
                TextView text = new TextView(app);
                text.setTextColor(0xFFFFFFFF);
                text.setGravity(Gravity.CENTER);
                text.setText(msg);
                layout.addView(text);
                Toast toast = new Toast(app);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);
                replace(toast);
            }
        });
    }

    /**
     * A new prompt replaces the one still on screen.
     */
    private static void replace(Toast toast) {
        if (sToast != null) {
            // Cancelling the old toast hides it at once instead of letting it run out its time.
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs right away, so the toast shows before the call returns;
        // on any other thread it is posted through the shared main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadPool.getMainHandler().post(runnable);
        }
    }
}
