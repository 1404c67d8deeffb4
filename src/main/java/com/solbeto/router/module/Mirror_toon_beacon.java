/*
 * Routes one path, "/openbeaconbrowser", to a public method of a single BeaconProvider instance
 * created in the constructor, and passes it through ModuleDelegater on each invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_beacon implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_beacon() throws Exception {
        original = com.syvero.bjt.biz.beacon.provider.BeaconProvider.class.newInstance();
        mapping = new HashMap();
        // The route name differs from the method name: keys use "openbeaconbrowser", while the
        // bound method is openBrowser(Context, String).
        mapping.put("/openbeaconbrowser_METHOD", original.getClass().getMethod("openBrowser" , android.content.Context.class,java.lang.String.class));
        mapping.put("/openbeaconbrowser_AGRS", "context,url" );
        mapping.put("/openbeaconbrowser_TYPES", "android.content.Context,java.lang.String" );
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception{
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
