/*
 * Receives an incoming URI on a translucent screen and decides where it goes. If the main activity
 * is alive and MwapProvider recognises the URI, it is handed to the router. If not recognised and
 * no token is stored, the user is sent to phone-number entry; otherwise the main activity opens
 * with the URI. Results of activities launched from here are forwarded to ToonResultManager with
 * the cached flag id, and only then does the screen finish.
 */
package com.syvero.toon.jump;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.jump.provider.MwapProvider;
import com.syvero.toon.jump.resultmanager.ToonResultManager;
import com.syvero.toon.router.MainModuleRouterMwap;
import com.syvero.toon.router.UserModuleRouterMwap;

public class UriEntryActivity extends BaseActivity {

    private static final String TAG = UriEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        handleUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Nothing happens when the Intent carries no data URI. Any exception thrown while routing is
     * caught and only printed, so navigation simply does not take place.
     */
    private void handleUrl(Intent it) {
        try {
            Uri uri = it.getData();
            if (uri != null) {
                MainModuleRouterMwap mainRouter = new MainModuleRouterMwap();
                // When the main activity is not running, the URI goes straight to it and skips
                // both the protocol check and the token check.
                boolean isAlive = mainRouter.isExistMainActivity();
                if (isAlive) {
                    MwapProvider mwapProvider = new MwapProvider();
                    boolean resultClip = mwapProvider.isToonProtocal(UriEntryActivity.this, uri.toString());
                    if (resultClip) {
                        UriOpener.openUri(UriEntryActivity.this, uri.toString());
                    } else {
                        // A recognised URI opens without any token check. An unrecognised one
                        // needs a stored token; without one, only the phone-number screen opens
                        // and the URI itself is not passed on.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getToken())) {

                            UserModuleRouterMwap userRouter = new UserModuleRouterMwap();
                            userRouter.openPhoneNum(UriEntryActivity.this, null, null);
                        } else {
                            mainRouter.openMainActivity(UriEntryActivity.this, uri);
                        }
                    }
                } else {
                    mainRouter.openMainActivity(UriEntryActivity.this, uri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag id is read from RouterCachePool at the moment the result arrives and is passed
        // along with it. finish() then closes this entry screen after the first result.
        String flagId = RouterCachePool.getFlagId();
        ToonResultManager.onActivityResult( this,requestCode, resultCode, flagId, data);
        finish();
    }
}
