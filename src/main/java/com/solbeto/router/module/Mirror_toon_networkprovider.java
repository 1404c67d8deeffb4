/*
 * Makes a NetworkProvider instance callable by router path for error-message lookup, upload and
 * file download. The constructor builds the provider once and stores, per path, the reflected
 * Method plus its parameter names and type names in declaration order, and invoke passes the path,
 * params, provider and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.network.provider.NetworkProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

final public class Mirror_toon_networkprovider implements IMirror {

    private final Object original;
    private final HashMap mapping = new HashMap();

    public Mirror_toon_networkprovider() throws Exception {
        this.original = NetworkProvider.class.newInstance();

        // Takes a single primitive int, so the type list is just int.
        mapping.put("/getmessagebyerrorcode_METHOD", this.original.getClass().getMethod("getMessageByErrorCode", int.class));

        mapping.put("/getmessagebyerrorcode_AGRS", "errorCode");

        mapping.put("/getmessagebyerrorcode_TYPES", "int");

        // upload ends with a VPromise parameter, like the native provider's compress methods, and
        // isDelete is a primitive boolean.
        mapping.put("/upload_METHOD", this.original.getClass().getMethod("upload", java.lang.String.class,java.lang.String.class,boolean.class,com.solbeto.router.VPromise.class));

        mapping.put("/upload_AGRS", "url,functionCode,isDelete,promise");

        mapping.put("/upload_TYPES", "java.lang.String,java.lang.String,boolean,com.solbeto.router.VPromise");

        // download reports through a DownloadCallback argument in the last position instead of a
        // VPromise; stroePath is the parameter name as it appears in the name list.
        mapping.put("/downloadfile_METHOD", this.original.getClass().getMethod("downloadFile", java.lang.String.class,java.lang.String.class,java.lang.String.class,com.syvero.toon.common.base.DownloadCallback.class));

        mapping.put("/downloadfile_AGRS", "url,stroePath,suffix,callback");

        mapping.put("/downloadfile_TYPES", "java.lang.String,java.lang.String,java.lang.String,com.syvero.toon.common.base.DownloadCallback");

    }

    public void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
