/*
 * Maps the single action "/beijing" to the openWifiActivity(Activity) method of a WifiBJProvider
 * instance created at construction, and forwards each invoke call, with its table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.bjt.biz.wifibeijing.provider.WifiBJProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_wifi implements IMirror {
    private final Object original = WifiBJProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_wifi() throws  Exception {
        // The key "/beijing" is not derived from the method name, so callers must use the key.
        mapping.put("/beijing_METHOD", original.getClass().getMethod("openWifiActivity", Activity.class));
        String arg$0$agrs = "activity";
        mapping.put("/beijing_AGRS", arg$0$agrs);
        String arg$0$types = "android.app.Activity";
        mapping.put("/beijing_TYPES", arg$0$types);
    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
