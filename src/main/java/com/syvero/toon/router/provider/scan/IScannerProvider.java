/*
 * Contract for opening a scanner from an Activity with a request code, and for showing a card's QR
 * code.
 */
package com.syvero.toon.router.provider.scan;

import android.app.Activity;
import android.content.Context;

public interface IScannerProvider {

    void openScan(Activity context, String title, String titleColor, int position,
                  int requestCode);

    void openQRCodeActivity(Context context, String cardId, String name);

}
