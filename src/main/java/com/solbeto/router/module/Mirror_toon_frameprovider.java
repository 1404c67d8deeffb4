/*
 * Exposes one FrameProvider instance to the router under string action names that open frame,
 * report and workbench screens. The constructor resolves each target method by name and exact
 * parameter classes and stores it, along with comma-separated parameter names and type names,
 * under "/action_METHOD", "_AGRS" and "_TYPES" keys. invoke passes the action, parameters,
 * provider and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.router.provider.frame.FrameOperateBean;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_frameprovider implements IMirror {

    /**
     * Provider instance that receives every reflected call.
     */
    private final Object original;
    /**
     * Raw map with Method values under "_METHOD" keys and String values under the "_AGRS" and
     * "_TYPES" keys.
     */
    private final HashMap mapping;

    /**
     * Fails with NoSuchMethodException if any listed signature is missing from FrameProvider, so
     * no action is available unless all of them resolve.
     */
    public Mirror_toon_frameprovider() throws Exception {
        original = FrameProvider.class.newInstance();
        mapping = new HashMap();

        // 进入frame
        mapping.put("/openframe_METHOD", original.getClass().getMethod("openFrame", Activity.class, String.class, String.class, String.class));
        // openFrame is overloaded: this four-parameter form (Activity and three Strings) is action
        // openframe, and the OpenFrameBean form below is action openframebyobj.
        String openframe_AGRS = "activity,visitFeedId,beVisitFeedId,backTitle";
        mapping.put("/openframe_AGRS", openframe_AGRS);
        String openframe_TYPES = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/openframe_TYPES", openframe_TYPES);

        // 通过OpenFrameBean进入frame
        mapping.put("/openframebyobj_METHOD", original.getClass().getMethod("openFrame", OpenFrameBean.class));
        String openframebyobj_AGRS = "openFrameBean";
        mapping.put("/openframebyobj_AGRS", openframebyobj_AGRS);
        String openframebyobj_TYPES = "com.syvero.toon.bean.OpenFrameBean";
        mapping.put("/openframebyobj_TYPES", openframebyobj_TYPES);

        // 根据操作bean跳转
        mapping.put("/openframeoperator_METHOD", original.getClass().getMethod("openFrameOperator", Activity.class, FrameOperateBean.class, int.class));
        // requestCode is a primitive int, resolved with int.class.
        String openframeoperator_AGRS = "activity,bean,requestCode";
        mapping.put("/openframeoperator_AGRS", openframeoperator_AGRS);
        String openframeoperator_TYPES = "android.app.Activity,com.syvero.toon.router.provider.frame.FrameOperateBean,int";
        mapping.put("/openframeoperator_TYPES", openframeoperator_TYPES);

        // 跳转举报
        mapping.put("/openreportactivity_METHOD", original.getClass().getMethod("openReportActivity", Activity.class, String.class, String.class, String.class, Object.class));
        // reportObject is declared as Object, so getMethod only matches a provider method whose
        // last parameter is exactly Object.
        String openreportactivity_AGRS = "activity,myFeedId,reportFeedId,type,reportObject";
        mapping.put("/openreportactivity_AGRS", openreportactivity_AGRS);
        String openreportactivity_TYPES = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.Object";
        mapping.put("/openreportactivity_TYPES", openreportactivity_TYPES);

        // 跳转举报说明
        mapping.put("/openreportintroduceactivity_METHOD", original.getClass().getMethod("openReportIntroduceActivity", Activity.class, String.class, String.class, String.class, String.class, Object.class));
        String openreportintroduceactivity_AGRS = "activity,myFeedId,reportFeedId,type,reasonId,reportObject";
        mapping.put("/openreportintroduceactivity_AGRS", openreportintroduceactivity_AGRS);
        String openreportintroduceactivity_TYPES = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.Object";
        mapping.put("/openreportintroduceactivity_TYPES", openreportintroduceactivity_TYPES);

        // 进入work框架
        mapping.put("/openworkbench_METHOD", original.getClass().getMethod("openWorkbench", Activity.class));
        // The only parameter is the calling Activity.
        String openworkbench_AGRS = "activity";
        mapping.put("/openworkbench_AGRS", openworkbench_AGRS);
        String openworkbench_TYPES = "android.app.Activity";
        mapping.put("/openworkbench_TYPES", openworkbench_TYPES);

        // 根据feedid直接进入frame
        mapping.put("/openframebyfeedid_METHOD", original.getClass().getMethod("openFrameByFeedId", Activity.class, String.class, String.class, String.class));
        String openframebyfeedid_AGRS = "activity,myFeedId,feedId,backTitle";
        mapping.put("/openframebyfeedid_AGRS", openframebyfeedid_AGRS);
        String openframebyfeedid_TYPES = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/openframebyfeedid_TYPES", openframebyfeedid_TYPES);

        // 根据code和cardtype直接进入frame
        mapping.put("/openframewithcode_METHOD", original.getClass().getMethod("openFrameWithCode", Activity.class, String.class, int.class));
        // cardtype is a primitive int that comes after the code String.
        String openframewithcode_AGRS = "activity,code,cardtype";
        mapping.put("/openframewithcode_AGRS", openframewithcode_AGRS);
        String openframewithcode_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/openframewithcode_TYPES", openframewithcode_TYPES);

    }

    /**
     * All actions go to ModuleDelegater together with the provider and the table built above.
     */
    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }

}
