/*
 * Maps three router actions to public methods of a single VirtualCardQrCodeProvider instance. For
 * each action it stores the reflected Method, the parameter names and the parameter type names
 * under keys that share the action prefix, and invoke passes them, with the instance, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.bjt.biz.virtualcard.provider.VirtualCardQrCodeProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_virtualcardqrcodeprovider implements IMirror {
    private final Object original = VirtualCardQrCodeProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_virtualcardqrcodeprovider() throws  Exception {
        // Takes only the calling Activity.
        mapping.put("/tryopenvirtualcardqrcodeactivity_METHOD", original.getClass().getMethod("tryOpenVirtualCardQrCodeActivity", Activity.class));
        String channel$0$agrs = "activity";
        mapping.put("/tryopenvirtualcardqrcodeactivity_AGRS", channel$0$agrs);
        String channel$0$types = "android.app.Activity";
        mapping.put("/tryopenvirtualcardqrcodeactivity_TYPES", channel$0$types);
        // Six String parameters follow the Activity, so the seven names and seven type names must
        // keep the same order as the Class list.
        mapping.put("/generateqrcode_METHOD", original.getClass().getMethod("generateQRCode", Activity.class,String.class,String.class,String.class,String.class,String.class,String.class));
        String channel$1$agrs = "activity,flagId,extUserId,cardId,cardType,certType,title";
        mapping.put("/generateqrcode_AGRS", channel$1$agrs);
        String channel$1$types = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String";
        mapping.put("/generateqrcode_TYPES", channel$1$types);
        mapping.put("/querymasterecard_METHOD", original.getClass().getMethod("queryMasterECard", String.class));
        String channel$2$agrs = "toonCode";
        mapping.put("/querymasterecard_AGRS", channel$2$agrs);
        String channel$2$types = "java.lang.String";
        mapping.put("/querymasterecard_TYPES", channel$2$types);
    }

    @Override
    public final void invoke(String action, ParamsWrapper paramsWrapper) throws Exception {
        // Forwards without checking whether the action is one of the three registered keys.
        ModuleDelegater.invoke(action, paramsWrapper, original, mapping);
    }
}
