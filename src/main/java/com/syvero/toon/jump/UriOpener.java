/*
 * Static shortcuts that forward either a module, path and parameters, or a raw URI string, to the
 * RouterEngineNew singleton; openUri always passes true.
 */
package com.syvero.toon.jump;

import android.app.Activity;

import java.util.HashMap;

public class UriOpener {

    public static void open(Activity fromActivity, String module,String path, HashMap<String,Object> withParams) {
        RouterEngineNew.getInstance().openWithParams(fromActivity,module,path,withParams);
    }

    public static void openUri(Activity fromActivity,String uri){
        RouterEngineNew.getInstance().openUri(fromActivity,uri,true);
    }
}
