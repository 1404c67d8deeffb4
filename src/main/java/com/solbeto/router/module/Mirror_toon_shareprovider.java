/*
 * Binds route strings to ShareProvider's sharing, result-handling, key setup and short-link
 * methods. The constructor builds one provider instance and the reflected Method table, storing
 * names and types as comma-separated strings in parameter order. invoke delegates to
 * ModuleDelegater. Two routes share one method name and differ only by overload.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.third.share.bean.ShareBean;
import com.syvero.toon.third.share.provider.ShareProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_shareprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;
    public Mirror_toon_shareprovider() throws Exception {
        original = ShareProvider.class.newInstance();
        mapping = new HashMap<>();
        mapping.put("/opensharepanel_METHOD", original.getClass().getMethod("openSharePanel", Activity.class, ShareBean.class));
        mapping.put("/opensharepanel_AGRS", "activity,bean");
        mapping.put("/opensharepanel_TYPES", "android.app.Activity,com.syvero.toon.third.share.bean.ShareBean");
        mapping.put("/dealshareonlychannel_METHOD", original.getClass().getMethod("dealShareOnlyChannel", Activity.class, ShareBean.class));
        mapping.put("/dealshareonlychannel_AGRS", "activity,bean");
        mapping.put("/dealshareonlychannel_TYPES", "android.app.Activity,com.syvero.toon.third.share.bean.ShareBean");
        // requestCode, resultCode and the result Intent come in the same order as the parameters
        // of Activity.onActivityResult.
        mapping.put("/shareresult_METHOD", original.getClass().getMethod("shareResult", Context.class, int.class, int.class, Intent.class));
        mapping.put("/shareresult_AGRS", "context,requestCode,resultCode,data");
        mapping.put("/shareresult_TYPES", "android.content.Context,int,int,android.content.Intent");
        // A Context is followed by seven Strings, so only position in the name list, wxAppId
        // through wbCallbackUrl, tells the String arguments apart.
        mapping.put("/initsharekey_METHOD", original.getClass().getMethod("initShareKey", Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class));
        mapping.put("/initsharekey_AGRS", "context,wxAppId,wxAppKey,qqAppId,qqAppkey,wbAppId,wbAppKEY,wbCallbackUrl");
        mapping.put("/initsharekey_TYPES", "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        // generateAnonCypherText is overloaded. Passing String and ToonCallback selects the
        // two-argument version, while the generateanoncyphertextrx route below passes String alone
        // and gets the one-argument version.
        mapping.put("/generateanoncyphertext_METHOD", original.getClass().getMethod("generateAnonCypherText", String.class, ToonCallback.class));
        mapping.put("/generateanoncyphertext_AGRS", "encryptStr,callback");
        // ToonCallback is looked up by its erased class, but this type entry keeps its generic
        // argument java.lang.String.
        mapping.put("/generateanoncyphertext_TYPES", "java.lang.String,com.syvero.toon.common.toontnp.common.ToonCallback<java.lang.String>");
        mapping.put("/generateanoncyphertextrx_METHOD", original.getClass().getMethod("generateAnonCypherText", String.class));
        mapping.put("/generateanoncyphertextrx_AGRS", "encryptStr");
        mapping.put("/generateanoncyphertextrx_TYPES", "java.lang.String");
        mapping.put("/getshortlinkstr_METHOD", original.getClass().getMethod("getShortLinkStr", String.class, String.class));
        mapping.put("/getshortlinkstr_AGRS", "httpUrlStr,urlStr");
        mapping.put("/getshortlinkstr_TYPES", "java.lang.String,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
