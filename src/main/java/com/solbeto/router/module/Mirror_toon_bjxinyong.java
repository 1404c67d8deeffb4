/*
 * Routes four keys to public methods of a provider instance created at construction. Each key is
 * described by a reflected Method, its parameter names and its type names under the _METHOD, _AGRS
 * and _TYPES suffixes of the key. invoke forwards the key, parameters, instance and table to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.oauth.provider.SignetProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjxinyong implements IMirror {
    private final Object original = SignetProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_bjxinyong() throws Exception {
        // The route key "/userregister" differs from the method name register; only the stored
        // Method decides what gets called.
        mapping.put("/userregister_METHOD", original.getClass().getMethod("register", new Class[]{android.app.Activity.class}));
        mapping.put("/userregister_AGRS", "activity");
        mapping.put("/userregister_TYPES", "android.app.Activity");

        // getdecreport and reqencreport take the same three parameters in the same order, so their
        // name and type strings are identical.
        mapping.put("/getdecreport_METHOD", original.getClass().getMethod("getDecReport", new Class[]{android.app.Activity.class, String.class, String.class}));
        mapping.put("/getdecreport_AGRS", "activity,msspID,businessToken");
        mapping.put("/getdecreport_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

        mapping.put("/reqencreport_METHOD", original.getClass().getMethod("reqEncReport", new Class[]{android.app.Activity.class, String.class, String.class}));
        mapping.put("/reqencreport_AGRS", "activity,msspID,businessToken");
        mapping.put("/reqencreport_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

        mapping.put("/finishpage_METHOD", original.getClass().getMethod("finishPage", new Class[]{android.app.Activity.class}));
        mapping.put("/finishpage_AGRS", "activity");
        mapping.put("/finishpage_TYPES", "android.app.Activity");
    }

    public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
    }
}
