/*
 * Contract for opening the main screen, either from a Uri or at a tab index with optional feed id,
 * card type and clear-task flag.
 */
package com.syvero.toonauth.authentication.provider;

import android.content.Context;
import android.net.Uri;

public interface IMainProvider {

    void openMainActivity(Context context, Uri uri);
    void openMainActivityFromMenu(Context context, int index);
    void openMainActivity(Context context, int openIndex, String feedId, String cardType);
    void openMainActivity(Context context, int openIndex, String feedId, String cardType, boolean isClearTask);
}
