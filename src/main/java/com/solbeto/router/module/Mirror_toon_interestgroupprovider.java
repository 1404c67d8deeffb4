/*
 * Exposes InterestGroupProvider.openInterestGroup to the router under /openinterestgroup. Its
 * reflected method, argument names and type names are stored in the map that invoke hands to
 * ModuleDelegater, together with a provider created reflectively.
 */
package com.solbeto.router.module;

import com.syvero.interestgroup.presenter.InterestGroupProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_interestgroupprovider implements IMirror{

	private final Object original = InterestGroupProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_interestgroupprovider() throws Exception {
		/**************************openInterestGroup********************************/
		mapping.put("/openinterestgroup_METHOD",original.getClass().getMethod("openInterestGroup",android.app.Activity.class,android.os.Bundle.class));
		// The method takes an Activity and a Bundle, so both lists have two entries in that order.
		mapping.put("/openinterestgroup_AGRS","activity,bundle");
		mapping.put("/openinterestgroup_TYPES","android.app.Activity,android.os.Bundle");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
