/*
 * Maps router actions to public dialog and panel methods of a single ViewProvider instance. Each
 * action gets three entries keyed "<action>_METHOD", "<action>_AGRS" and "<action>_TYPES": the
 * reflected Method, its parameter names and its type names, in declaration order. Most of these
 * methods take a VPromise as their last parameter. invoke forwards the action, parameters,
 * instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.bean.DialogUtilsSendBean;
import com.syvero.toon.common.provider.ViewProvider;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Mirror_toon_viewprovider implements IMirror {
    /**
     * One shared instance made with Class.newInstance; construction fails if ViewProvider has no
     * accessible no-argument constructor.
     */
    private final Object original = ViewProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_viewprovider() throws  Exception {
        // Eleven parameters, matched in order by eleven names and eleven type names; adding a
        // parameter means changing all three entries together.
        mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", Context.class,String.class,String.class,String.class,String.class,boolean.class,String.class,int.class,int.class,boolean.class,VPromise.class));
        String arg$0$agrs = "context,title,message,btnLeftContent,btnRightContent,isNotCancel,hintContent,btnRightTextColor,btnLeftTextColor,isVersionUpdate,promise";
        mapping.put("/dialogutils_AGRS", arg$0$agrs);
        String arg$0$types = "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,java.lang.String,int,int,boolean,com.solbeto.router.VPromise";
        mapping.put("/dialogutils_TYPES", arg$0$types);
        // getMethod matches on erased types, so List.class and Map.class are enough here, while
        // the type string below keeps the generic element types.
        mapping.put("/dialogoperate_METHOD", original.getClass().getMethod("dialogOperate", Context.class,List.class,List.class,int.class,boolean.class, Map.class,OperateDialogConfig.class,VPromise.class));
        String channel$0$agrs = "context,list,colors,position,isNotCancel,decMap,config,promise";
        mapping.put("/dialogoperate_AGRS", channel$0$agrs);
        String channel$0$types = "android.content.Context,java.util.List<java.lang.String>,java.util.List<java.lang.Integer>,int,boolean,java.util.Map<java.lang.Integer,java.lang.String>,com.syvero.toon.common.utils.OperateDialogConfig,com.solbeto.router.VPromise";
        mapping.put("/dialogoperate_TYPES", channel$0$types);
        mapping.put("/dialogsend_METHOD", original.getClass().getMethod("dialogSend", Context.class,DialogUtilsSendBean.class,ToonDisplayImageConfig.class,ToonDisplayImageConfig.class,VPromise.class));
        String channel$1$agrs = "context,bean,avatarConfig,pictureConfig,promise";
        mapping.put("/dialogsend_AGRS", channel$1$agrs);
        String channel$1$types = "android.content.Context,com.syvero.toon.bean.DialogUtilsSendBean,com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig,com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig,com.solbeto.router.VPromise";
        mapping.put("/dialogsend_TYPES", channel$1$types);
        // The element type BottomPopupListBean appears only in the type string, not in the Class
        // arguments, because getMethod sees only the raw List.
        mapping.put("/bottompopupmenu_METHOD", original.getClass().getMethod("bottomPopupMenu", Activity.class,View.class,List.class));
        String channel$2$agrs = "activity,view,bottomPopupListBeans";
        mapping.put("/bottompopupmenu_AGRS", channel$2$agrs);
        String channel$2$types = "android.app.Activity,android.view.View,java.util.List<com.syvero.toon.common.dialog.bean.BottomPopupListBean>";
        mapping.put("/bottompopupmenu_TYPES", channel$2$types);
        // Four String parameters after the Context; the names keep their order (title, btnText,
        // message, phoneNumber), so positions must not be swapped.
        mapping.put("/dialogmakecall_METHOD", original.getClass().getMethod("dialogMakeCall", Context.class,String.class,String.class,String.class,String.class));
        String channel$3$agrs = "context,title,btnText,message,phoneNumber";
        mapping.put("/dialogmakecall_AGRS", channel$3$agrs);
        String channel$3$types = "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/dialogmakecall_TYPES", channel$3$types);
        mapping.put("/opencarddroplistpanel_METHOD", original.getClass().getMethod("openCardDropListPanel", Activity.class,View.class,CardListPanelParamBean.class,VPromise.class));
        String channel$4$agrs = "activity,view,cardListPanelParamBean,promise";
        mapping.put("/opencarddroplistpanel_AGRS", channel$4$agrs);
        String channel$4$types = "android.app.Activity,android.view.View,com.syvero.toon.bean.CardListPanelParamBean,com.solbeto.router.VPromise";
        mapping.put("/opencarddroplistpanel_TYPES", channel$4$types);
    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        // No lookup happens here; ModuleDelegater gets the action together with the whole table.
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
