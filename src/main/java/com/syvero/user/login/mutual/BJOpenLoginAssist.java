/*
 * Variant of the login launcher whose openLogin opens the main activity with animation and a
 * bundle that asks for page index 2.
 */
package com.syvero.user.login.mutual;

import android.content.Context;
import android.os.Bundle;

import com.syvero.user.common.router.ToonModuleRouter;

public class BJOpenLoginAssist extends OpenLoginAssist {

    @Override
    public void openLogin(Context activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("indexPage", 2);
        new ToonModuleRouter().openMainActivityForAnim(activity, bundle, true);
    }

}
