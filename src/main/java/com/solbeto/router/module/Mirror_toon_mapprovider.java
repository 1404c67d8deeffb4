/*
 * Routes map and location requests to MapProvider. The mirror builds one MapProvider reflectively
 * and registers each method with its argument names and types under keys made of the path plus a
 * suffix. Every invoke goes through ModuleDelegater with that instance and map.
 */
package com.solbeto.router.module;

import com.syvero.map.provider.MapProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_mapprovider implements IMirror{

	private final Object original = MapProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_mapprovider() throws Exception {
		/**************************openMapShow********************************/
		mapping.put("/openmapshow_METHOD",original.getClass().getMethod("openMapShow",android.app.Activity.class,java.lang.String.class,double.class,double.class));
		// lat and lon are both double, so their order in the name list must match the parameter
		// order: lat before lon.
		mapping.put("/openmapshow_AGRS","activity,title,lat,lon");
		mapping.put("/openmapshow_TYPES","android.app.Activity,java.lang.String,double,double");
		
		/**************************openLocationMap********************************/
		mapping.put("/openlocationmap_METHOD",original.getClass().getMethod("openLocationMap",android.app.Activity.class,int.class,int.class));
		mapping.put("/openlocationmap_AGRS","activity,enterType,requestCode");
		mapping.put("/openlocationmap_TYPES","android.app.Activity,int,int");
		
		/**************************openLocationMapForAnim********************************/
		mapping.put("/openlocationmapforanim_METHOD",original.getClass().getMethod("openLocationMapForAnim",android.app.Activity.class,int.class,int.class,int.class,int.class,int.class,int.class));
		// Six int parameters follow the activity. Only the name order, from enterType through
		// requestCode, tells them apart, and it must match the method's parameter order.
		mapping.put("/openlocationmapforanim_AGRS","activity,enterType,enterAnim,exitAnim,enterAnim1,exitAnim1,requestCode");
		mapping.put("/openlocationmapforanim_TYPES","android.app.Activity,int,int,int,int,int,int");
		
		/**************************getLocation********************************/
		mapping.put("/getlocationgps_METHOD",original.getClass().getMethod("getLocation",android.app.Activity.class,VPromise.class));
		// The route /getlocationgps maps to getLocation, whose second parameter is the router's
		// own VPromise. Its type string is the full name of that imported class.
		mapping.put("/getlocationgps_AGRS","activity,promise");
		mapping.put("/getlocationgps_TYPES","android.app.Activity,com.solbeto.router.VPromise");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
