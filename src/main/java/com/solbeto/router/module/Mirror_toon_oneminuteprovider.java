/*
 * Makes one OneMinuteProvider method callable through the router: the constructor builds the
 * provider and registers its Method, parameter names and type names under one path, and invoke
 * delegates to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.main.provider.OneMinuteProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_oneminuteprovider implements IMirror {

    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_oneminuteprovider() throws Exception {
        this.original = OneMinuteProvider.class.newInstance();

        // The jumpplaybeijing path reaches openMainActivity, so callers must use the path and not
        // the method name.
        mapping.put("/jumpplaybeijing_METHOD", this.original.getClass().getMethod("openMainActivity", android.app.Activity.class));

        mapping.put("/jumpplaybeijing_AGRS", "activity");

        mapping.put("/jumpplaybeijing_TYPES", "android.app.Activity");

    }

    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
