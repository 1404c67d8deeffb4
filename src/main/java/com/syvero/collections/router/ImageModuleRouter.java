/*
 * Asks the "imageProvider" module, through AndroidRouter, to load an image URL into a View. When
 * the call is rejected, it logs the route.
 */
package com.syvero.collections.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter{
    public final String scheme = "toon";
    public final String host = "imageProvider";

    public void displayImageWithEmpty(View view, String url, int emptyResId){
        HashMap<String,Object> params=new HashMap<>(6);
        params.put("view",view);
        params.put("url",url);
        // emptyResId is boxed to an Integer. It goes to the provider together with the URL, so the
        // provider can choose the resource to show.
        params.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme,host,"/displayImageWithEmpty",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ImageModuleRouter.this.printLog(scheme,host,"/displayImageWithEmpty");
            }
        });
    }

    /**
     * Same as displayImageWithEmpty, but the map carries no "emptyResId" entry.
     */
    public void displayImage(View view,String url){
        HashMap<String,Object> params=new HashMap<>(4);
        params.put("view",view);
        params.put("url",url);
        AndroidRouter.open(scheme,host,"/displayImage",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                ImageModuleRouter.this.printLog(scheme,host,"/displayImage");
            }
        });
    }
}
