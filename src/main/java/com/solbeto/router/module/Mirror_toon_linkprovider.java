/*
 * Registers LinkProvider's link-management screens for routing by string path. A provider instance
 * is made reflectively when the mirror is built. The constructor resolves each method by its exact
 * parameter classes and stores it with its comma-separated argument names and types. invoke passes
 * the path, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.link.presenter.LinkProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_linkprovider implements IMirror{

	private final Object original = LinkProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_linkprovider() throws Exception {
		/**************************openSuperLinkActivity********************************/
		mapping.put("/opensuperlinkactivity_METHOD",original.getClass().getMethod("openSuperLinkActivity",android.app.Activity.class,boolean.class,int.class,java.lang.String.class,java.lang.String.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class,int.class));
		// The seven parameters repeat int and String, so positions matter. userScope is the first
		// int and requestCode the last; feedId is the first String and source the second.
		mapping.put("/opensuperlinkactivity_AGRS","activity,isAdd,userScope,feedId,source,entity,requestCode");
		mapping.put("/opensuperlinkactivity_TYPES","android.app.Activity,boolean,int,java.lang.String,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity,int");
		
		/**************************openLinkManage********************************/
		mapping.put("/openlinkmanage_METHOD",original.getClass().getMethod("openLinkManage",android.app.Activity.class,java.lang.String.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class,int.class,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput.class,int.class,java.lang.String.class));
		// The int after entity is named useScope here and in /opennewlink, but userScope in the
		// other two routes. Names are kept exactly as each list gives them.
		mapping.put("/openlinkmanage_AGRS","activity,cardFeedId,entity,useScope,tnpPluginInstance,requestCode,backTitle");
		mapping.put("/openlinkmanage_TYPES","android.app.Activity,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity,int,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput,int,java.lang.String");
		
		/**************************openEditLink********************************/
		mapping.put("/openeditlink_METHOD",original.getClass().getMethod("openEditLink",android.app.Activity.class,java.lang.String.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class,int.class,java.lang.String.class,int.class,boolean.class,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput.class));
		// The last type, TNPGetListRegisterAppOutput, is named pi here, while /openlinkmanage
		// calls the same type tnpPluginInstance at its fifth position.
		mapping.put("/openeditlink_AGRS","activity,feedId,entity,requestCode,source,userScope,isAdd,pi");
		mapping.put("/openeditlink_TYPES","android.app.Activity,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity,int,java.lang.String,int,boolean,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput");
		
		/**************************openNewLink********************************/
		mapping.put("/opennewlink_METHOD",original.getClass().getMethod("openNewLink",android.app.Activity.class,java.lang.String.class,com.syvero.toon.router.provider.app.OrgAdminEntity.class,java.lang.String.class,int.class,int.class));
		mapping.put("/opennewlink_AGRS","activity,feedId,entity,source,useScope,requestCode");
		mapping.put("/opennewlink_TYPES","android.app.Activity,java.lang.String,com.syvero.toon.router.provider.app.OrgAdminEntity,java.lang.String,int,int");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
