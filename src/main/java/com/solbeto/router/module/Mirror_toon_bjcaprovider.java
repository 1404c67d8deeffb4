/*
 * Routes one path, "/startappdisplay", to a public method of a single BJCAProvider instance
 * created in the constructor; invoke passes the path, params, instance and map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjcaprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_bjcaprovider() throws Exception {
        original = com.syvero.bjt.biz.bjca.provider.BJCAProvider.class.newInstance();
        mapping = new HashMap();
        // Takes the same Activity and OpenAppInfo parameter pair as the app provider's display
        // routes; if this lookup fails, the constructor throws and no mirror is created.
        mapping.put("/startappdisplay_METHOD", original.getClass().getMethod("startAppDisplay" , android.app.Activity.class,com.syvero.toon.router.provider.app.OpenAppInfo.class));
        mapping.put("/startappdisplay_AGRS", "activity,info" );
        mapping.put("/startappdisplay_TYPES", "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo" );
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception{
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
