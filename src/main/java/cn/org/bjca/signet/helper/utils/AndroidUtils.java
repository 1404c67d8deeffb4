/*
 * Static Android helpers that share no state. They read the pinned server certificate from the
 * assets (the result fits HTTPUtils.setTrustCert), describe the device as JSON, and validate
 * identity input before registration. They also set up the WebView, format lock times and show
 * toasts. The leave-registration prompt opens through DialogUtils' select window and reports its
 * outcome through CommonSigner.
 */
package cn.org.bjca.signet.helper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.org.bjca.signet.main.CommonSigner;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android helpers of the signet SDK.
 */
public class AndroidUtils {

    /** The asset holding the signet server's pinned certificate (X.509, DER or PEM). */
    private static final String TRUST_CERT_ASSET = "signet_trust.cer";

    /**
     * The pinned trust certificate shipped in the assets; throws when it is missing.
     */
    public static Certificate getTrustCert(Context context) throws Exception {
        // open throws an IOException when the asset is absent, so nothing is parsed in that case.
        InputStream in = context.getAssets().open(TRUST_CERT_ASSET);
        try {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        } finally {
            // Closing in finally releases the asset stream whether parsing succeeded or threw.
            in.close();
        }
    }

    /**
     * Device description sent with registration and login (JSON).
     */
    public static String getDeviceInfo(Context context) {
        Map<String, String> info = new LinkedHashMap<String, String>();
        // Settings.Secure.getString returns null when the value is not set, and the key is then
        // put with a null value.
        info.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.put("deviceType", "ANDROID");
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("packageName", context.getPackageName());
        // LinkedHashMap keeps the keys in the order they were put above.
        return JSONUtils.Object2JSON(info);
    }

    /**
     * Name, id type and id number must be present; a resident ID card ("SF") must have 18
     * characters (the last may be X) with the right check digit.
     */
    public static boolean checkUserInfo(String name, String idCardType, String idCardNumber) {
        // The empty checks run first, so any missing field fails before the id type is read.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idCardType) || StringUtils.isEmpty(idCardNumber)) {
            return false;
        }
        // Any id type other than SF (case-insensitive) passes once the three fields are non-empty,
        // with no format check.
        if (!idCardType.equalsIgnoreCase("SF")) {
            return true;
        }
        // Exactly 17 digits followed by a digit or X/x, so 15-character numbers and any other
        // length are rejected.
        if (!idCardNumber.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Weights for the first 17 digits; the remainder sum % 11 indexes check to find the
        // expected last character.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNumber.charAt(i) - '0') * w[i];
        }
        // Worked example: a weighted sum of 167 gives 167 % 11 = 2 and check.charAt(2) is 'X', so
        // the 18th character must be X or x, since it is uppercased before the compare.
        return Character.toUpperCase(idCardNumber.charAt(17)) == check.charAt(sum % 11);
    }

    /**
     * Turns on JavaScript, DOM storage and file access. A plain WebViewClient keeps link
     * navigation inside this WebView instead of handing it to another app.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void initWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * "N分钟" (at least one) for a lock time in milliseconds.
     */
    public static String showLockTime(long lockTime) {
        // Rounds up to whole minutes: 90000 ms gives 149999 / 60000 = 2, so "2分钟". 0 gives 0,
        // which max raises to 1. A negative value also ends as 1, because integer division
        // truncates toward zero.
        long minutes = (lockTime + 59999) / 60000;
        return Math.max(1, minutes) + "分钟";
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the UI thread.
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks whether to leave the ID confirmation and go back to registration; leaving reports
     * E0006 to the caller.
     */
    public static void showConfirmIDBackDlg(final Activity activity, WebView webView, final int requestCode) {
        // Uses the two-button overload, which replaces any open select window; both buttons close
        // that window first.
        DialogUtils.showMsg(activity, "提示", "确定放弃本次注册?", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeSelectWindow();
                // The abandonment returns E0006 with the requestCode through a new CommonSigner.
                // The third argument, empty here, is the slot where DialogUtils.showConfirmDlg
                // passes its group id.
                new CommonSigner(activity).msspBack("", "", "", "E0006", requestCode);
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeSelectWindow();
            }
        });
    }
}
