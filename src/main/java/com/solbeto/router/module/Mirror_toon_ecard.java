/*
 * Routes card-list calls to the card list provider. The constructor creates the provider
 * reflectively and maps each route to its resolved method, parameter names and type names. A
 * missing method makes construction throw, and each invoke passes everything to the shared
 * delegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.bjt.biz.virtualcard.provider.CardListProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_ecard implements IMirror {

	private final Object original = CardListProvider.class.newInstance();
	private final HashMap mapping = new HashMap();

	public Mirror_toon_ecard() throws Exception {

		// The route /oauthcallback resolves to openCardListActivity, so route key and method name
		// differ; both arguments after the activity are Strings, showMask included.
		mapping.put("/oauthcallback_METHOD", original.getClass().getMethod("openCardListActivity", new Class[]{Activity.class, String.class, String.class}));
		mapping.put("/oauthcallback_AGRS", "activity,token,showMask");
		mapping.put("/oauthcallback_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

		mapping.put("/addcard_METHOD", original.getClass().getMethod("addCardCallBack", new Class[]{Activity.class, String.class}));
		mapping.put("/addcard_AGRS", "activity,cardData");
		mapping.put("/addcard_TYPES", "android.app.Activity,java.lang.String");

		// No parameters, so the Class array is empty and both the name and type strings are empty.
		mapping.put("/cardclaimcallback_METHOD", original.getClass().getMethod("cardClaimCallback", new Class[]{}));
		mapping.put("/cardclaimcallback_AGRS", "");
		mapping.put("/cardclaimcallback_TYPES", "");

		mapping.put("/tryopenecardlist_METHOD", original.getClass().getMethod("tryOpenECardList", new Class[]{Activity.class}));
		mapping.put("/tryopenecardlist_AGRS", "activity");
		mapping.put("/tryopenecardlist_TYPES", "android.app.Activity");

		mapping.put("/scanresult_METHOD", original.getClass().getMethod("scanResult", new Class[]{Activity.class, String.class, String.class, String.class}));
		mapping.put("/scanresult_AGRS", "activity,bNum,orgName,version");
		mapping.put("/scanresult_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");

	}

	@Override
	public final void invoke(String path, ParamsWrapper params) throws Exception {
		// Hands the path and parameters to the delegater along with the single provider instance
		// and the map built in the constructor.
		ModuleDelegater.invoke(path, params, original, mapping);
	}
}
