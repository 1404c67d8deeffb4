/*
 * Routes two file-related calls to the customization provider. The constructor builds a
 * reflectively created instance and a map of resolved methods plus their parameter names and
 * types, and invoke passes both to the shared delegater on each call.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customization.provider.CustomizationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customizationprovider implements IMirror {

	private final Object original = CustomizationProvider.class.newInstance();
	private final HashMap mapping = new HashMap();

	public Mirror_toon_customizationprovider() throws Exception {

		mapping.put("/updatereschoosefile_METHOD", original.getClass().getMethod("updateResChooseFile", new Class[]{Activity.class, Integer.TYPE}));
		mapping.put("/updatereschoosefile_AGRS", "context,requestCode");
		mapping.put("/updatereschoosefile_TYPES", "android.app.Activity,int");

		// The first parameter is named context in the names string while its declared type is
		// Activity; names and types are separate lists matched only by position.
		mapping.put("/updateresfile_METHOD", original.getClass().getMethod("updateResFile", new Class[]{Activity.class, Integer.TYPE, Intent.class}));
		mapping.put("/updateresfile_AGRS", "context,resultCode,data");
		mapping.put("/updateresfile_TYPES", "android.app.Activity,int,android.content.Intent");

	}

	@Override
	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path, params, original, mapping);
	}
}
