/*
 * Declares three Activity-based ways to open an app in Toongine; ToongineProvider implements them
 * and exposes each one as a router path.
 */
package com.syvero.toongine.adapter.provider;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;

public interface IToongineProvider {

    void openAppAtToongine(Activity activity, OpenAppInfo openAppInfo);

    void openBackAppAtToongine(Activity activity, String url);

    void openScanQRCodeBackAppAtToongine(Activity activity, String url);

}
