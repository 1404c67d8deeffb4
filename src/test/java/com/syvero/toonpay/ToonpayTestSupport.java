/*
 * Static helpers the wallet tests share. signIn starts NetTestSupport's server, stores a user id
 * and mobile in SharedPreferencesUtil and readies the router, so it has to run before any request.
 * run subscribes a TestSubscriber and pumps until it has completed or failed; setPayPassword uses
 * it to set the password through WalletModel. type finds the first GridView under a view and
 * clicks the cell whose item matches each digit.
 */
package com.syvero.toonpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvero.network.NetTestSupport;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonpay.wallet.bean.TNPSetTradePasswordInput;
import com.syvero.toonpay.wallet.model.WalletModel;

import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Shared set-up of the wallet tests: the backend stand-in, a fresh signed-in user (so each test
 * starts with an empty wallet), and helpers to wait for requests and to type on the keypads.
 */
public final class ToonpayTestSupport {

    private ToonpayTestSupport() {
    }

    /** Starts the stand-in and signs in a new user; returns the user id. */
    public static String signIn() throws Exception {
        NetTestSupport.start();
        // The id is 200000 plus the low 16 bits of a random UUID's hash, so it falls in
        // 200000..265535 and each test starts with a user no earlier test was likely to use.
        String userId = String.valueOf(200000 + (UUID.randomUUID().hashCode() & 0xffff));
        SharedPreferencesUtil.getInstance().putUserId(userId);
        SharedPreferencesUtil.getInstance().putMobile("13800138000");
        NetTestSupport.routerReady();
        return userId;
    }

    /**
     * Waits until the observable has completed or failed, then hands the subscriber back so the
     * caller can assert on its events. An observable that emits items but never completes keeps
     * the wait going.
     */
    public static <T> TestSubscriber<T> run(Observable<T> observable) throws Exception {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty();
            }
        });
        return subscriber;
    }

    /** Sets the payment password as the set-password screens send it. */
    public static void setPayPassword(String password) throws Exception {
        TNPSetTradePasswordInput input = new TNPSetTradePasswordInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        // Both password fields carry the same value, as a matching entry and confirmation.
        input.setPassword1(password);
        input.setPassword2(password);
        // assertNoErrors makes a refused password fail the calling test right here.
        run(WalletModel.getInstance().setTradePassword(input)).assertNoErrors();
    }

    /** Taps the digits on the first keypad (a GridView of "1".."9", "#", "0", "*") under root. */
    public static void type(View root, String digits) {
        GridView keypad = keypad(root);
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keypad.getAdapter().getCount(); i++) {
                // Items are compared as strings, so only String items can match. A digit with no
                // matching cell is skipped without any failure.
                if (String.valueOf(c).equals(keypad.getAdapter().getItem(i))) {
                    // No row view is passed, and the position doubles as the item id.
                    keypad.performItemClick(null, i, i);
                    break;
                }
            }
        }
    }

    /**
     * Depth-first search for the first GridView. It returns null when there is none, and type
     * would then fail on the null keypad.
     */
    private static GridView keypad(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = keypad(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
