/*
 * Routes nine paths to one CommonProvider instance, several of them overloads of
 * openSingleFragment. The constructor reflects each public method and stores it with parameter
 * name and type lists under its route string, and invoke passes the path, the params, the instance
 * and that map to ModuleDelegater. Because all lookups happen in the constructor, a signature
 * change in the provider stops the mirror from being built at all.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.toon.router.CommonProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_commonprovider implements IMirror {
    private final Object original = CommonProvider.class.newInstance();
    // route path + "_METHOD" / "_AGRS" / "_TYPES" -> reflected method, parameter names, parameter types
    private final HashMap mapping = new HashMap();
    public Mirror_toon_commonprovider() throws Exception {
		// Class.class in getMethod matches the erased parameter type, while the types string keeps
		// the bound Class<? extends BaseFragment> as text; getMethod ignores generics, so that
		// string is the only place the bound is recorded here.
		mapping.put("/opensinglefragmentstringtitle_METHOD",original.getClass().getMethod("openSingleFragment",Activity.class, String.class, Bundle.class, Class.class));
		final String openSingleFragmentStringTitleArgs = "activity,title,bundle,fragmentCls";
		mapping.put("/opensinglefragmentstringtitle_AGRS",openSingleFragmentStringTitleArgs);
		final String openSingleFragmentStringTitleTypes = "android.app.Activity,java.lang.String,android.os.Bundle,java.lang.Class<? extends com.syvero.toon.common.base.BaseFragment>";
		mapping.put("/opensinglefragmentstringtitle_TYPES",openSingleFragmentStringTitleTypes);

		// Differs from the previous route only in title being a primitive int rather than a
		// String, so the two routes reach distinct overloads of openSingleFragment.
		mapping.put("/opensinglefragmentinttitle_METHOD",original.getClass().getMethod("openSingleFragment",Activity.class, Integer.TYPE, Bundle.class, Class.class));
		final String openSingleFragmentIntTitleArgs = "activity,title,bundle,fragmentCls";
		mapping.put("/opensinglefragmentinttitle_AGRS",openSingleFragmentIntTitleArgs);
		final String openSingleFragmentIntTitleTypes = "android.app.Activity,int,android.os.Bundle,java.lang.Class<? extends com.syvero.toon.common.base.BaseFragment>";
		mapping.put("/opensinglefragmentinttitle_TYPES",openSingleFragmentIntTitleTypes);

		// Five-parameter overload with requestCode third; the names and types lists place it third
		// as well.
		mapping.put("/opensinglefragmentstringtitlerequestcode_METHOD",original.getClass().getMethod("openSingleFragment",Activity.class, String.class, Integer.TYPE, Bundle.class, Class.class));
		final String openSingleFragmentStringTitleRequestCodeArgs = "activity,title,requestCode,bundle,fragmentCls";
		mapping.put("/opensinglefragmentstringtitlerequestcode_AGRS",openSingleFragmentStringTitleRequestCodeArgs);
		final String openSingleFragmentStringTitleRequestCodeTypes = "android.app.Activity,java.lang.String,int,android.os.Bundle,java.lang.Class<? extends com.syvero.toon.common.base.BaseFragment>";
		mapping.put("/opensinglefragmentstringtitlerequestcode_TYPES",openSingleFragmentStringTitleRequestCodeTypes);

		// Same signature as the route above but a different method, openSinglePanFragment, so the
		// two routes share identical names and types strings.
		mapping.put("/opensinglepanfragmentstringtitlerequestcode_METHOD",original.getClass().getMethod("openSinglePanFragment",Activity.class, String.class, Integer.TYPE, Bundle.class, Class.class));
		final String openSinglePanFragmentStringTitleRequestCodeArgs = "activity,title,requestCode,bundle,fragmentCls";
		mapping.put("/opensinglepanfragmentstringtitlerequestcode_AGRS",openSinglePanFragmentStringTitleRequestCodeArgs);
		final String openSinglePanFragmentStringTitleRequestCodeTypes = "android.app.Activity,java.lang.String,int,android.os.Bundle,java.lang.Class<? extends com.syvero.toon.common.base.BaseFragment>";
		mapping.put("/opensinglepanfragmentstringtitlerequestcode_TYPES",openSinglePanFragmentStringTitleRequestCodeTypes);

		// openAppPermission, exitApp and openSystemSetting each take only an Activity, giving
		// one-entry name and type lists.
		mapping.put("/openapppermission_METHOD",original.getClass().getMethod("openAppPermission",Activity.class));
		final String openAppPermissionArgs = "activity";
		mapping.put("/openapppermission_AGRS",openAppPermissionArgs);
		final String openAppPermissionTypes = "android.app.Activity";
		mapping.put("/openapppermission_TYPES",openAppPermissionTypes);

		mapping.put("/exitapp_METHOD",original.getClass().getMethod("exitApp",Activity.class));
		final String exitAppArgs = "activity";
		mapping.put("/exitapp_AGRS",exitAppArgs);
		final String exitAppTypes = "android.app.Activity";
		mapping.put("/exitapp_TYPES",exitAppTypes);

		mapping.put("/opensystemsetting_METHOD",original.getClass().getMethod("openSystemSetting",Activity.class));
		final String openSystemSettingArgs = "activity";
		mapping.put("/opensystemsetting_AGRS",openSystemSettingArgs);
		final String openSystemSettingTypes = "android.app.Activity";
		mapping.put("/opensystemsetting_TYPES",openSystemSettingTypes);

		// Class<?> is stored as text for the lone cls parameter, while getMethod again matches
		// only the raw Class.
		mapping.put("/isexistmainactivity_METHOD",original.getClass().getMethod("isExistMainActivity",Class.class));
		final String isExistMainActivityArgs = "cls";
		mapping.put("/isexistmainactivity_AGRS",isExistMainActivityArgs);
		final String isExistMainActivityTypes = "java.lang.Class<?>";
		mapping.put("/isexistmainactivity_TYPES",isExistMainActivityTypes);

		// getMethod with no parameter classes finds the zero-argument method, and both lists are
		// stored as empty strings for it.
		mapping.put("/updateappbadgenum_METHOD",original.getClass().getMethod("updateAppBadgeNum"));
		final String updateAppBadgeNumArgs = "";
		mapping.put("/updateappbadgenum_AGRS",updateAppBadgeNumArgs);
		final String updateAppBadgeNumTypes = "";
		mapping.put("/updateappbadgenum_TYPES",updateAppBadgeNumTypes);

	}

    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Nothing is checked here before ModuleDelegater runs; unknown paths and bad params are
        // left to it.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
