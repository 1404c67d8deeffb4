/*
 * Lets the router reach MainProvider's startup and main-screen methods by path. One MainProvider
 * is created reflectively along with the mirror. For each route, the constructor stores the
 * reflected method, its comma-separated argument names and its type names under the path with
 * _METHOD, _AGRS and _TYPES appended. invoke hands the path, the parameters, the instance and the
 * map to ModuleDelegater. A method missing from MainProvider makes getMethod throw and aborts
 * construction.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.main.provider.MainProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_mainprovider implements IMirror{

	/**
	 * Created through the public no-argument constructor before the constructor body runs; if that
	 * creation fails, the mirror is not built.
	 */
	private final Object original = MainProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_mainprovider() throws Exception {
		/**************************openMainActivity********************************/
		mapping.put("/openmainactivity_METHOD",original.getClass().getMethod("openMainActivity",android.content.Context.class));
		mapping.put("/openmainactivity_AGRS","context");
		mapping.put("/openmainactivity_TYPES","android.content.Context");
		
		/**************************openMainActivity********************************/
		mapping.put("/openmainactivityforuri_METHOD",original.getClass().getMethod("openMainActivity",android.content.Context.class,android.net.Uri.class));
		// openMainActivity is overloaded five times, so each overload gets its own path. They are
		// told apart by the classes given to getMethod: Context alone; Context and Uri; Context
		// with index, feedId and cardType; the same plus isClearTask; and Context with Bundle.
		mapping.put("/openmainactivityforuri_AGRS","context,uri");
		mapping.put("/openmainactivityforuri_TYPES","android.content.Context,android.net.Uri");
		
		/**************************openMainActivityFromMenu********************************/
		mapping.put("/openmainactivityformenu_METHOD",original.getClass().getMethod("openMainActivityFromMenu",android.content.Context.class,int.class));
		mapping.put("/openmainactivityformenu_AGRS","context,index");
		mapping.put("/openmainactivityformenu_TYPES","android.content.Context,int");
		
		/**************************openMainActivity********************************/
		mapping.put("/openmainactivityforfeedid_METHOD",original.getClass().getMethod("openMainActivity",android.content.Context.class,int.class,java.lang.String.class,java.lang.String.class));
		mapping.put("/openmainactivityforfeedid_AGRS","context,index,feedId,cardType");
		mapping.put("/openmainactivityforfeedid_TYPES","android.content.Context,int,java.lang.String,java.lang.String");
		
		/**************************openMainActivity********************************/
		mapping.put("/openmainactivityiscleartask_METHOD",original.getClass().getMethod("openMainActivity",android.content.Context.class,int.class,java.lang.String.class,java.lang.String.class,boolean.class));
		mapping.put("/openmainactivityiscleartask_AGRS","context,index,feedId,cardType,isClearTask");
		mapping.put("/openmainactivityiscleartask_TYPES","android.content.Context,int,java.lang.String,java.lang.String,boolean");
		
		/**************************openMainActivityForAnim********************************/
		mapping.put("/openmainactivityforanim_METHOD",original.getClass().getMethod("openMainActivityForAnim",android.content.Context.class,android.os.Bundle.class));
		// openMainActivityForAnim has the same Context and Bundle parameter list as
		// /openmainactivityforbundle, but it resolves to a different method.
		mapping.put("/openmainactivityforanim_AGRS","context,bundle");
		mapping.put("/openmainactivityforanim_TYPES","android.content.Context,android.os.Bundle");
		
		/**************************openMainActivity********************************/
		mapping.put("/openmainactivityforbundle_METHOD",original.getClass().getMethod("openMainActivity",android.content.Context.class,android.os.Bundle.class));
		mapping.put("/openmainactivityforbundle_AGRS","context,bundle");
		mapping.put("/openmainactivityforbundle_TYPES","android.content.Context,android.os.Bundle");
		
		/**************************initDB********************************/
		mapping.put("/initdb_METHOD",original.getClass().getMethod("initDB"));
		// initDB takes no parameters, so getMethod receives no classes and both lists are empty
		// strings. /isexistmainactivity and /initcustomservice follow the same pattern.
		mapping.put("/initdb_AGRS","");
		mapping.put("/initdb_TYPES","");
		
		/**************************isExistMainActivity********************************/
		mapping.put("/isexistmainactivity_METHOD",original.getClass().getMethod("isExistMainActivity"));
		mapping.put("/isexistmainactivity_AGRS","");
		mapping.put("/isexistmainactivity_TYPES","");
		
		/**************************initCustomService********************************/
		mapping.put("/initcustomservice_METHOD",original.getClass().getMethod("initCustomService"));
		mapping.put("/initcustomservice_AGRS","");
		mapping.put("/initcustomservice_TYPES","");
		
		/**************************switchMainActivityForTab********************************/
		mapping.put("/switchmainactivityfortab_METHOD",original.getClass().getMethod("switchMainActivityForTab",android.content.Context.class,int.class));
		// switchMainActivityForTab has the same Context and int list as /openmainactivityformenu,
		// and the int is named index in both.
		mapping.put("/switchmainactivityfortab_AGRS","context,index");
		mapping.put("/switchmainactivityfortab_TYPES","android.content.Context,int");
		
		/**************************startLoadDataService********************************/
		mapping.put("/startloaddataservice_METHOD",original.getClass().getMethod("startLoadDataService",android.content.Context.class,java.lang.String.class));
		// The start route takes a Context plus an executeType String, while /stoploaddataservice
		// takes only the Context.
		mapping.put("/startloaddataservice_AGRS","context,executeType");
		mapping.put("/startloaddataservice_TYPES","android.content.Context,java.lang.String");
		
		/**************************stopLoadDataService********************************/
		mapping.put("/stoploaddataservice_METHOD",original.getClass().getMethod("stopLoadDataService",android.content.Context.class));
		mapping.put("/stoploaddataservice_AGRS","context");
		mapping.put("/stoploaddataservice_TYPES","android.content.Context");
		
		/**************************openWelComeActivity********************************/
		mapping.put("/openwelcomeactivity_METHOD",original.getClass().getMethod("openWelComeActivity",android.content.Context.class));
		// getMethod matches the method name openWelComeActivity exactly, including its capital C,
		// while the route path is all lower case.
		mapping.put("/openwelcomeactivity_AGRS","context");
		mapping.put("/openwelcomeactivity_TYPES","android.content.Context");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		// invoke catches nothing and declares throws Exception, so exceptions from the delegate
		// propagate unchanged to the caller.
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
