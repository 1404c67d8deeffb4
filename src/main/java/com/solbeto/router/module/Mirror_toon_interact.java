/*
 * Routes Topline pages by path. A ToplineProvider is created reflectively when the mirror is
 * built. For each route, the constructor records the reflected method, its comma-separated
 * argument names and its comma-separated type names under the path plus _METHOD, _AGRS and _TYPES.
 * invoke passes the path, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.topline.provider.ToplineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_interact implements IMirror{

	private final Object original = ToplineProvider.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_interact() throws Exception {
		/**************************openNewsDetail********************************/
		mapping.put("/news_detail_METHOD",original.getClass().getMethod("openNewsDetail",android.app.Activity.class,java.lang.String.class));
		// Route paths here are snake_case and differ from the method names; for example,
		// /news_detail leads to openNewsDetail. The argument name content_id is kept exactly as
		// written.
		mapping.put("/news_detail_AGRS","activity,content_id");
		mapping.put("/news_detail_TYPES","android.app.Activity,java.lang.String");
		
		/**************************openTopicDetail********************************/
		mapping.put("/topic_detail_METHOD",original.getClass().getMethod("openTopicDetail",android.app.Activity.class,java.lang.String.class,java.lang.String.class));
		mapping.put("/topic_detail_AGRS","activity,content_id,title");
		mapping.put("/topic_detail_TYPES","android.app.Activity,java.lang.String,java.lang.String");
		
		/**************************openThemList********************************/
		mapping.put("/theme_list_METHOD",original.getClass().getMethod("openThemList",android.app.Activity.class,java.lang.String.class,java.lang.String.class));
		mapping.put("/theme_list_AGRS","activity,content_id,title");
		mapping.put("/theme_list_TYPES","android.app.Activity,java.lang.String,java.lang.String");
		
		/**************************openTopicList********************************/
		mapping.put("/topic_list_METHOD",original.getClass().getMethod("openTopicList",android.app.Activity.class));
		// openTopicList takes only the activity, so its name list and its type list each hold a
		// single entry.
		mapping.put("/topic_list_AGRS","activity");
		mapping.put("/topic_list_TYPES","android.app.Activity");
		
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
