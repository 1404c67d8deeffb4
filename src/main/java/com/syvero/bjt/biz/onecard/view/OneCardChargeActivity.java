/*
 * Shows a recharge web page in a BmacWebView and ties it to NFC card taps through a
 * BmacLibManager. A tap on an IsoDep card goes to the manager, and data results go back to the
 * page's JavaScript. initView builds the manager and loads the page, so it must run before
 * onCardTouch, onDataResult or onKeyDown, because each of them dereferences mBmacManager.
 */
package com.syvero.bjt.biz.onecard.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.lanlenor.nfclib.BmacLibManager;
import cn.com.lanlenor.nfclib.callback.BmacOptCardListener;
import cn.com.lanlenor.nfclib.callback.BmacVolunteerListener;
import cn.com.lanlenor.nfclib.config.MyWebViewClient;
import cn.com.lanlenor.nfclib.ui.activity.NfcBaseActivity;
import cn.com.lanlenor.nfclib.ui.widget.BmacWebView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.AppContextUtils;

public class OneCardChargeActivity extends NfcBaseActivity implements BmacOptCardListener, BmacVolunteerListener {
    private static final String CHARGE_URL="https://203.0.113.10:8082/bmac_h5/bmac/recharge_h5/readCard/readCard.jsp?buyerId=10000000000&channel=nfc";
    /** Manifest meta-data naming the recharge page; the fixed address above is the default. */
    private static final String CHARGE_URL_KEY = "bjcard_charge_url";
    private BmacWebView mOneCardWebView;
    private BmacLibManager mBmacManager;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_onecard);
    }

    @Override
    public void initView() {
        mOneCardWebView = findViewById(R.id.webview_onecard);
        mBmacManager = new BmacLibManager.Builder(this)
                .registerBmacBaseListener(this)
                .registerBmacOptCardListener(this)
                .registerWebView(mOneCardWebView).build();
        mOneCardWebView.setWebViewClient(new MyWebViewClient(this));
        // A non-empty manifest value wins, and a missing or empty entry falls back to CHARGE_URL.
        String chargeUrl = AppContextUtils.getStringMetaData(CHARGE_URL_KEY);
        mOneCardWebView.loadUrl(TextUtils.isEmpty(chargeUrl) ? CHARGE_URL : chargeUrl);
    }

    @Override
    public void resultNotice(String result, String operationName) {

    }

    @Override
    protected void onCardTouch(Intent intent) {
        // Only intents that the manager reports as an IsoDep connection raise the card event, and
        // other tags are ignored.
        if (mBmacManager.isIsoDepConnect(intent)) {
            mBmacManager.stickCardEvent();
        }
    }


    @Override
    public void onDataResult(String result) {
        mBmacManager.postDataToJS(result);
    }

    @Override
    public void destroyPage() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is passed to the manager's goBack. False is returned for every key and super is not
        // called, so back does not finish the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBmacManager.goBack();
        }
        return false;
    }
}
