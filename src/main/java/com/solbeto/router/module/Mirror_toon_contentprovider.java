/*
 * Routes two parameterless calls to the content provider: a reflectively created instance and a
 * map of resolved methods with empty name and type strings are built in the constructor, and
 * invoke passes both to the shared delegater.
 */
package com.solbeto.router.module;

import com.syvero.content.provider.ContentProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_contentprovider implements IMirror {

	private final Object original = ContentProvider.class.newInstance();
	private final HashMap mapping = new HashMap();

	public Mirror_toon_contentprovider() throws Exception {

		// An empty Class array makes getMethod match only the no-argument overload.
		mapping.put("/enablecreatetopic_METHOD", original.getClass().getMethod("enableCreateTopic", new Class[]{}));
		mapping.put("/enablecreatetopic_AGRS", "");
		mapping.put("/enablecreatetopic_TYPES", "");

		mapping.put("/enablecreategroup_METHOD", original.getClass().getMethod("enableCreateGroup", new Class[]{}));
		mapping.put("/enablecreategroup_AGRS", "");
		mapping.put("/enablecreategroup_TYPES", "");

	}

	@Override
	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path, params, original, mapping);
	}
}
