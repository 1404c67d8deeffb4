/*
 * Routes door-guard calls to the door-guard user provider. The provider instance is created
 * reflectively when the object is built, and the constructor fills a map with each route's
 * resolved method, parameter names and type names. Every invoke then passes the path, parameters,
 * instance and map to the shared delegater.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;

import com.syvero.doorguard.provider.DoorGuardUserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_doorguardprovider implements IMirror {

	private final Object original = DoorGuardUserProvider.class.newInstance();
	private final HashMap mapping = new HashMap();

	public Mirror_toon_doorguardprovider() throws Exception {

		// The first two routes resolve to different methods that both take a single Context.
		mapping.put("/opendoorguardmainactivity_METHOD", original.getClass().getMethod("openDoorGuardMainActivity", new Class[]{Context.class}));
		mapping.put("/opendoorguardmainactivity_AGRS", "context");
		mapping.put("/opendoorguardmainactivity_TYPES", "android.content.Context");

		mapping.put("/opendoorguard_METHOD", original.getClass().getMethod("openDoorGuard", new Class[]{Context.class}));
		mapping.put("/opendoorguard_AGRS", "context");
		mapping.put("/opendoorguard_TYPES", "android.content.Context");

		// The route /openlockrepairdetail resolves to openLockRepairDisposeDetail, and Long.TYPE
		// matches only a primitive long sendTime, recorded as long.
		mapping.put("/openlockrepairdetail_METHOD", original.getClass().getMethod("openLockRepairDisposeDetail", new Class[]{Activity.class, String.class, Long.TYPE, String.class}));
		mapping.put("/openlockrepairdetail_AGRS", "activity,lockId,sendTime,flagId");
		mapping.put("/openlockrepairdetail_TYPES", "android.app.Activity,java.lang.String,long,java.lang.String");

		mapping.put("/opendigitalsign_METHOD", original.getClass().getMethod("openDigitalSign", new Class[]{Context.class}));
		mapping.put("/opendigitalsign_AGRS", "context");
		mapping.put("/opendigitalsign_TYPES", "android.content.Context");

	}

	@Override
	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path, params, original, mapping);
	}
}
