/*
 * Gives route-string access to ScanProvider's QR scanning, display, decoding and generation
 * methods. The constructor instantiates the provider and resolves every route to a public Method,
 * with its parameter names and types. invoke passes the route, parameters, instance and table to
 * ModuleDelegater. A route key need not equal the method name it resolves.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.syvero.toon.business.qrcode.provider.ScanProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_scanprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;
    public Mirror_toon_scanprovider() throws Exception {
        original = ScanProvider.class.newInstance();
        mapping = new HashMap<>();
        // Both handleResult and requestCode are typed int and come last, so only their positions
        // in the name list distinguish them.
        mapping.put("/openscan_METHOD", original.getClass().getMethod("openScan", Activity.class, String.class, String.class, int.class, int.class));
        mapping.put("/openscan_AGRS", "activity,backTitle,message,handleResult,requestCode");
        mapping.put("/openscan_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,int");
        mapping.put("/openqrcodeactivity_METHOD", original.getClass().getMethod("openQRCodeActivity", Context.class, String.class, String.class));
        mapping.put("/openqrcodeactivity_AGRS", "context,feedId,currentId");
        mapping.put("/openqrcodeactivity_TYPES", "android.content.Context,java.lang.String,java.lang.String");
        mapping.put("/openqrcodebycardnoorgroupno_METHOD", original.getClass().getMethod("openQrCodeByCardNoOrGroupNo", Context.class, String.class));
        mapping.put("/openqrcodebycardnoorgroupno_AGRS", "context,feedId");
        mapping.put("/openqrcodebycardnoorgroupno_TYPES", "android.content.Context,java.lang.String");
        // The route /openqrcodeofself resolves openQRCodeActivityForOther, so searching for the
        // route name will not find the method under that name.
        mapping.put("/openqrcodeofself_METHOD", original.getClass().getMethod("openQRCodeActivityForOther", Context.class, String.class, int.class, boolean.class));
        // The first parameter is named activity but typed android.content.Context, matching the
        // Context.class used in the lookup.
        mapping.put("/openqrcodeofself_AGRS", "activity,feedId,source,isFinish");
        mapping.put("/openqrcodeofself_TYPES", "android.content.Context,java.lang.String,int,boolean");
        mapping.put("/decodebitmap_METHOD", original.getClass().getMethod("decodeBitmap", Bitmap.class));
        mapping.put("/decodebitmap_AGRS", "bitmap");
        mapping.put("/decodebitmap_TYPES", "android.graphics.Bitmap");
        mapping.put("/generateqrcodedrawable_METHOD", original.getClass().getMethod("generateQRCodeDrawable", String.class));
        mapping.put("/generateqrcodedrawable_AGRS", "url");
        mapping.put("/generateqrcodedrawable_TYPES", "java.lang.String");
        // The Bitmap logo is a reference type, so unlike the int margin it can reach Method.invoke
        // as null; whether that is accepted depends on the provider's own code.
        mapping.put("/generateqrcodedrawablewithmargin_METHOD", original.getClass().getMethod("generateQRCodeDrawableWithMargin", String.class, int.class, Bitmap.class));
        mapping.put("/generateqrcodedrawablewithmargin_AGRS", "url,margin,logo");
        mapping.put("/generateqrcodedrawablewithmargin_TYPES", "java.lang.String,int,android.graphics.Bitmap");
        mapping.put("/dealdecodeurl_METHOD", original.getClass().getMethod("dealDecodeUrl", Activity.class, String.class, String.class));
        mapping.put("/dealdecodeurl_AGRS", "activity,scanMessage,message");
        mapping.put("/dealdecodeurl_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
        mapping.put("/appqrcodeshowcontent_METHOD", original.getClass().getMethod("appQRCodeShowContent", String.class, String.class, String.class, int.class));
        mapping.put("/appqrcodeshowcontent_AGRS", "downUrl,appQRCodeUrl,appName,appLogoResId");
        mapping.put("/appqrcodeshowcontent_TYPES", "java.lang.String,java.lang.String,java.lang.String,int");
        mapping.put("/openscantologinactivity_METHOD", original.getClass().getMethod("openScanToLoginActivity", Activity.class, String.class));
        mapping.put("/openscantologinactivity_AGRS", "activity,qrCodeKey");
        mapping.put("/openscantologinactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    /**
     * Every route in this class runs on the same ScanProvider instance, so any state that provider
     * holds between calls is shared across routes.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
