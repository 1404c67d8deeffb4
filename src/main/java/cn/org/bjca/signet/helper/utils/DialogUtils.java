/*
 * Shows the SDK's dialogs and keeps at most one tip window and one select window open through two
 * static fields. Opening a window of one kind first dismisses the earlier window of that kind. The
 * close methods dismiss the window and clear the field, so repeated calls do nothing. Every window
 * comes from build, which lays out the title, the message and a button row in code. showConfirmDlg
 * links the select window to the signing flow: confirm reads the stored login key and starts the
 * matching keyboard task, while cancel reports E0006 through CommonSigner.
 */
package cn.org.bjca.signet.helper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.keyboard.KeyBoardSignAddDataTask;
import cn.org.bjca.signet.keyboard.KeyBoardSignDataTask;
import cn.org.bjca.signet.keyboard.KeyBoardSignFinishTask;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.view.FingerCheckDialog;

/**
 * Dialogs of the signet SDK, built in code: a progress dialog, a tip window (one button) and a
 * select window (two buttons). Each window is a root LinearLayout holding the title, the message
 * and a LinearLayout row of buttons.
 */
public class DialogUtils {

    /**
     * Null whenever no window of this kind is open; closeTipWindow and closeSelectWindow rely on
     * that.
     */
    private static Dialog tipWindow;
    private static Dialog selectWindow;

    public static ProgressDialog showProcessDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Not cancelable: the back key won't dismiss it, so the caller must end it with
        // closeProcessDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeProcessDialog(ProgressDialog dialog) {
        // Ignores null and already-dismissed dialogs, so every exit path can call it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A tip window with one button. */
    public static void showMsg(Activity activity, String title, String msg, String btnText, View.OnClickListener listener) {
        // Replaces only an open tip window; an open select window stays up.
        closeTipWindow();
        tipWindow = build(activity, title, msg, btnText, listener, null, null);
        tipWindow.show();
    }

    /** A select window with two buttons. */
    public static void showMsg(Activity activity, String title, String msg, String posText, View.OnClickListener posListener,
                               String negText, View.OnClickListener negListener) {
        // Replaces only an open select window; an open tip window stays up.
        closeSelectWindow();
        selectWindow = build(activity, title, msg, posText, posListener, negText, negListener);
        selectWindow.show();
    }

    public static void closeTipWindow() {
        if (tipWindow != null) {
            tipWindow.dismiss();
            // Clearing the field makes a second close do nothing and lets the next showMsg start
            // fresh.
            tipWindow = null;
        }
    }

    public static void closeSelectWindow() {
        if (selectWindow != null) {
            selectWindow.dismiss();
            // Clearing the field makes a second close do nothing; every listener here closes the
            // window before acting.
            selectWindow = null;
        }
    }

    /**
     * Confirms a signature made with the login key (NO_PIN): on confirm the job is signed with
     * the random login key; on cancel E0006 goes back to the caller.
     */
    public static void showConfirmDlg(final String msspID, final WebView webView, final Activity activity,
                                      final UserGetSignDataResponse signDataBean, final String token, final int requestCode,
                                      final String groupId, final UserSignInitResponse signInitBean,
                                      final AddSignDataJobResponse addDataBean) {
        // The two-button overload, so this prompt takes the select window slot.
        showMsg(activity, "提示", "确认签名?", "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectWindow();
                // The value stored in DeviceStore under KEY_LOGIN_RANDOM plus msspID is passed as
                // the pin to whichever task starts.
                String pin = DeviceStore.getCipherInfo(activity, "KEY_LOGIN_RANDOM" + msspID);
                // The checks run in a fixed order: group init bean, then added-data bean, then
                // single job. The first non-null bean wins; if all three are null, confirm only
                // closes the window.
                if (signInitBean != null) {
                    // (Void) null makes execute's varargs receive one null element rather than a
                    // null array.
                    new KeyBoardSignFinishTask(activity, pin, msspID, token, "userSignDataFinish", signInitBean, webView,
                            requestCode, groupId).execute((Void) null);
                } else if (addDataBean != null) {
                    new KeyBoardSignAddDataTask(activity, pin, msspID, token, "userSignDataFinish", addDataBean, webView,
                            requestCode, groupId).execute((Void) null);
                } else if (signDataBean != null) {
                    new KeyBoardSignDataTask(msspID, webView, activity, signDataBean, token, requestCode, pin,
                            "userSignData").execute((Void) null);
                }
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelectWindow();
                // Cancel reports E0006 together with groupId and the requestCode.
                new CommonSigner(activity).msspBack("", "", groupId, "E0006", requestCode);
            }
        });
    }

    /**
     * Only sets the title and tip text on the builder passed in; it neither builds nor shows a
     * dialog.
     */
    public static void showFingerCheckDlg(Activity activity, FingerCheckDialog.Builder builder) {
        builder.setTitle("指纹验证");
        builder.setTip("请验证已录入的指纹");
    }

    /**
     * Only replaces the tip text on the builder passed in.
     */
    public static void showFingerCheckFailDlg(Activity activity, FingerCheckDialog.Builder builder) {
        builder.setTip("指纹验证失败,请重试");
    }

    private static Dialog build(Activity activity, String title, String msg, String posText, final View.OnClickListener posListener,
                                String negText, final View.OnClickListener negListener) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature has to run before setContentView; Android throws when a window
        // feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the buttons' listeners can close it.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Padding values are raw pixels, not dp.
        root.setPadding(32, 32, 32, 16);
        TextView txvTitle = new TextView(activity);
        txvTitle.setText(title);
        // setTextSize with one argument uses sp units.
        txvTitle.setTextSize(18);
        txvTitle.setGravity(Gravity.CENTER);
        root.addView(txvTitle);
        TextView txvMsg = new TextView(activity);
        txvMsg.setText(msg);
        txvMsg.setGravity(Gravity.CENTER);
        txvMsg.setPadding(0, 24, 0, 24);
        root.addView(txvMsg);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 (height -2 is WRAP_CONTENT) makes the buttons split the row
        // equally, and a single button fills it.
        row.addView(button(activity, posText, posListener), new LinearLayout.LayoutParams(0, -2, 1));
        // The one-button overload passes a null negText, so only the positive button is added.
        if (negText != null) {
            row.addView(button(activity, negText, negListener), new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button b = new Button(context);
        b.setText(text);
        // Opaque ARGB colour: alpha 0xFF, then red, green and blue.
        b.setTextColor(0xFF0073C8);
        // The listener is attached as given; closing the window is left to it.
        b.setOnClickListener(listener);
        return b;
    }
}
