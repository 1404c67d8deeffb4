/*
 * Declares the single payment entry point, which takes the launching Activity.
 */
package com.syvero.bjt.biz.onecard.provider;

import android.app.Activity;

public interface IOneCardProvider {

    void pay(Activity activity);
}
