/*
 * Makes InteractAssist's screen-opening methods callable by route path. The field initializer
 * creates one InteractAssist reflectively. The constructor stores three entries per route: the
 * method, the argument names and the type names, under the _METHOD, _AGRS and _TYPES suffixes.
 * invoke forwards the path and parameters, together with the instance and the map, to
 * ModuleDelegater. Construction fails with an exception if any listed signature is not a public
 * method of InteractAssist.
 */
package com.solbeto.router.module;

import com.syvero.interact.mutual.InteractAssist;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

// Maps each route path to the provider method, its argument names and its argument types.
public final class Mirror_toon_interactprovider implements IMirror{

	private final Object original = InteractAssist.class.newInstance();
	private final HashMap mapping = new HashMap();
	
	public Mirror_toon_interactprovider() throws Exception {
		/**************************openAroundPublishActivity********************************/
		mapping.put("/openaroundpublishactivity_METHOD",original.getClass().getMethod("openAroundPublishActivity",android.app.Activity.class,java.lang.String.class,int.class,int.class));
		mapping.put("/openaroundpublishactivity_AGRS","activity,imageUrl,from,requestCode");
		mapping.put("/openaroundpublishactivity_TYPES","android.app.Activity,java.lang.String,int,int");
		
		/**************************openNewsDetail********************************/
		mapping.put("/opennewsdetail_METHOD",original.getClass().getMethod("openNewsDetail",android.app.Activity.class,java.lang.String.class));
		// This map belongs only to this mirror. So /opennewsdetail here does not clash with the
		// Topline mirror's /news_detail route, even though both lead to a method named
		// openNewsDetail.
		mapping.put("/opennewsdetail_AGRS","activity,contentId");
		mapping.put("/opennewsdetail_TYPES","android.app.Activity,java.lang.String");
		
		/**************************openNewsDetailForResult********************************/
		mapping.put("/opennewsdetailforresult_METHOD",original.getClass().getMethod("openNewsDetailForResult",android.app.Activity.class,java.lang.String.class,int.class));
		// /opennewsdetailforresult and /openthingsdetail take the same Activity, String, int list,
		// and the int is named requestCode in both.
		mapping.put("/opennewsdetailforresult_AGRS","activity,contentId,requestCode");
		mapping.put("/opennewsdetailforresult_TYPES","android.app.Activity,java.lang.String,int");
		
		/**************************openThingsDetail********************************/
		mapping.put("/openthingsdetail_METHOD",original.getClass().getMethod("openThingsDetail",android.app.Activity.class,java.lang.String.class,int.class));
		mapping.put("/openthingsdetail_AGRS","activity,contentId,requestCode");
		mapping.put("/openthingsdetail_TYPES","android.app.Activity,java.lang.String,int");
		
		/**************************openTopicDetail********************************/
		mapping.put("/opentopicdetail_METHOD",original.getClass().getMethod("openTopicDetail",android.app.Activity.class,java.lang.String.class));
		mapping.put("/opentopicdetail_AGRS","activity,contentId");
		mapping.put("/opentopicdetail_TYPES","android.app.Activity,java.lang.String");
		
		/**************************openTopicReplayDetail********************************/
		mapping.put("/opentopicreplaydetail_METHOD",original.getClass().getMethod("openTopicReplayDetail",android.app.Activity.class,java.lang.String.class,com.syvero.interact.bean.TopicDetailQuestionListOutput.QuestionOutput.class,int.class));
		// The third parameter is the nested QuestionOutput bean. Its type string joins the outer
		// and inner class names with a dot, as in source, and sits third to match question in the
		// name list.
		mapping.put("/opentopicreplaydetail_AGRS","activity,contentId,question,requestCode");
		mapping.put("/opentopicreplaydetail_TYPES","android.app.Activity,java.lang.String,com.syvero.interact.bean.TopicDetailQuestionListOutput.QuestionOutput,int");

		/**************************openSpecialActivity********************************/
		mapping.put("/openspecialactivity_METHOD",original.getClass().getMethod("openSpecialActivity",android.app.Activity.class,java.lang.String.class,int.class));
		// The id argument is named specialid in lower case. Names are stored as given and must
		// line up, position by position, with the three parameter classes.
		mapping.put("/openspecialactivity_AGRS","activity,specialid,requestCode");
		mapping.put("/openspecialactivity_TYPES","android.app.Activity,java.lang.String,int");
	}

	public final void invoke(String path, ParamsWrapper params) throws Exception {
		ModuleDelegater.invoke(path,params,original,mapping);
	}

}
