/*
 * Holds one RouterTestProvider and a map from path keys to its reflected methods, parameter names
 * and parameter type names. invoke hands the path, the parameters, the instance and the map to
 * ModuleDelegater. Each path has three keys, suffixed _METHOD, _AGRS and _TYPES, and the
 * two-argument overload of /overload is stored under /overload_1.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.RouterTestProvider;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Route table of RouterTestProvider, in the form of the generated Mirror_toon_* tables.
 */
public final class Mirror_toon_routertestprovider implements IMirror {

    /**
     * Class.newInstance throws checked exceptions; a field initializer may do so only because the
     * constructor declares throws Exception.
     */
    private final Object original = RouterTestProvider.class.newInstance();
    private final HashMap mapping = new HashMap();

    public Mirror_toon_routertestprovider() throws Exception {
        mapping.put("/join_METHOD", original.getClass().getMethod("join", String.class, int.class, boolean.class));
        // Names and types are comma-separated and in the order of the method's parameters.
        mapping.put("/join_AGRS", "name,count,flag");
        mapping.put("/join_TYPES", "java.lang.String,int,boolean");
        mapping.put("/later_METHOD", original.getClass().getMethod("later", String.class, VPromise.class));
        mapping.put("/later_AGRS", "value,promise");
        mapping.put("/later_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/overload_METHOD", original.getClass().getMethod("overload", String.class));
        mapping.put("/overload_AGRS", "a");
        mapping.put("/overload_TYPES", "java.lang.String");
        mapping.put("/overload_1_METHOD", original.getClass().getMethod("overload", String.class, String.class));
        mapping.put("/overload_1_AGRS", "a,b");
        mapping.put("/overload_1_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/fail_METHOD", original.getClass().getMethod("fail", String.class));
        mapping.put("/fail_AGRS", "reason");
        mapping.put("/fail_TYPES", "java.lang.String");
    }

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
