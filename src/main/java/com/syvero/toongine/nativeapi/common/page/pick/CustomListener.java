/*
 * Callback handing a view to the caller to customise its layout.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
