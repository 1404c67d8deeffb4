/*
 * Exposes one method of a city provider through the router: the constructor reflects that method
 * and stores it with its parameter names and types, and invoke hands the route path, the call's
 * parameters, the provider instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toon.citycore.provider.CityToonProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_citycoreprovider implements IMirror {
    private final Object original = CityToonProvider.class.newInstance();
    // route path + "_METHOD" / "_AGRS" / "_TYPES" -> reflected method, parameter names, parameter types
    private final HashMap mapping = new HashMap();
    public Mirror_toon_citycoreprovider() throws Exception {
		// getMethod matches public methods by exact parameter classes, and Integer.TYPE means a
		// primitive int, so any mismatch throws NoSuchMethodException and the mirror cannot be
		// built.
		mapping.put("/openappwithauthinfo_METHOD",original.getClass().getMethod("openAppWithAuthInfo",Activity.class, String.class, String.class, String.class, Integer.TYPE));
		final String openAppWithAuthInfoArgs = "activity,title,url,appId,requiredAuthLevel";
		mapping.put("/openappwithauthinfo_AGRS",openAppWithAuthInfoArgs);
		final String openAppWithAuthInfoTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
		mapping.put("/openappwithauthinfo_TYPES",openAppWithAuthInfoTypes);
	}

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
