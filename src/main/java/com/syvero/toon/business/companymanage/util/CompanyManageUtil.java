/*
 * Static checkers test admin input against fixed patterns and return false for null or empty
 * strings. Instance methods turn a password into an MD5 hex string and a "+" area code into a "00"
 * prefix. clickThrottleListener wraps a view's clicks in an Observable that sets its click
 * listener on subscribe and removes it on unsubscribe.
 */
package com.syvero.toon.business.companymanage.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Helpers of the org administrator screens: account and password checks, the password digest
 * sent to the server, the content view and a throttled click listener.
 */
public class CompanyManageUtil {

    /** 手机号: 11 digits starting with 1 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 密码: 8-16 letters and digits, holding both */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{8,16}$");
    /** Clicks closer together than this are dropped. */
    private static final long CLICK_THROTTLE_MS = 1000;

    /**
     * For example, 12345678901 passes, while 02345678901 (wrong first digit) and 1234567890 (ten
     * digits) fail.
     */
    public static boolean checkPhone(String account) {
        return !TextUtils.isEmpty(account) && PHONE.matcher(account).matches();
    }

    public static boolean checkEmail(String account) {
        return !TextUtils.isEmpty(account) && EMAIL.matcher(account).matches();
    }

    /**
     * Both lookaheads must hold: abcd1234 passes; abcdefgh (no digit), abc1234 (seven characters)
     * and abcd_1234 (underscore) fail.
     */
    public static boolean checkPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * The admin password as the server takes it: the lower-case hex MD5 of its UTF-8 bytes.
     */
    public String encryptPwd(String password) {
        // Null input gives an empty string, as does a missing algorithm or charset below, so
        // callers cannot tell these cases apart from the result.
        if (password == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255 so %02x prints two hex digits, e.g. byte
                // -1 gives "ff"; the 16 MD5 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The area code as the server takes it: "+86" becomes "0086", "+00" becomes "0000".
     */
    public String disposeTeleCode(String teleCode) {
        String realTeleCode = "";
        // Without a "+", including null or empty input, the result is empty, so "86" gives "".
        // Every "+" is replaced, not only a leading one.
        if (!TextUtils.isEmpty(teleCode) && teleCode.contains("+")) {
            realTeleCode = teleCode.replace("+", "00");
        }
        return realTeleCode;
    }

    /**
     * Inflates a screen's content layout.
     */
    public static View getView(Activity activity, int layoutId) {
        // Inflated with no parent, so the layout's root layout_* attributes are not applied by
        // this call.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Emits the view's id on each click, dropping repeated clicks within a second.
     */
    public static Observable<Integer> clickThrottleListener(final View view) {
        // DROP discards clicks a slow consumer cannot take; throttleFirst lets the first click
        // through, then ignores others for CLICK_THROTTLE_MS, e.g. clicks at 0, 400 and 1200 ms
        // emit at 0 and 1200.
        return Observable.fromEmitter(new Action1<Emitter<Integer>>() {
            @Override
            public void call(final Emitter<Integer> emitter) {
                // setOnClickListener replaces any earlier listener, so with several subscriptions
                // only the latest gets clicks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emitter.onNext(v.getId());
                    }
                });
                // Unsubscribing clears the view's click listener so the view no longer holds this
                // emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        view.setOnClickListener(null);
                    }
                });
            }
        }, Emitter.BackpressureMode.DROP).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS);
    }
}
