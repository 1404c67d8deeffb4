/*
 * Makes two image compression methods of a NativeProvider instance callable by router path. The
 * constructor builds the provider and records, for each path, the reflected Method, its parameter
 * names and type names, and invoke forwards the call to ModuleDelegater together with that table.
 */
package com.solbeto.router.module;

import com.syvero.toon.common.utils.NativeProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_nativeprovider implements IMirror {

    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_nativeprovider() throws Exception {
        this.original = NativeProvider.class.newInstance();

        // The last parameter is a VPromise, so the result goes back through the promise argument
        // and not through a return value.
        mapping.put("/compressbitmap_METHOD", this.original.getClass().getMethod("compressBitmap", java.lang.String.class,com.solbeto.router.VPromise.class));

        mapping.put("/compressbitmap_AGRS", "imgPath,promise");

        mapping.put("/compressbitmap_TYPES", "java.lang.String,com.solbeto.router.VPromise");

        // The crop width and height are primitive ints placed between the path and the promise,
        // matching the name list below.
        mapping.put("/compressbitmapedge_METHOD", this.original.getClass().getMethod("compressBitmapEdge", java.lang.String.class,int.class,int.class,com.solbeto.router.VPromise.class));

        mapping.put("/compressbitmapedge_AGRS", "imgPath,picCropWidth,picCropHeight,promise");

        mapping.put("/compressbitmapedge_TYPES", "java.lang.String,int,int,com.solbeto.router.VPromise");

    }

    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
