/*
 * Router entry that starts the indoor-location browser activity and hands it the page address in
 * the "url" extra.
 */
package com.syvero.bjt.biz.beacon.provider;

import android.content.Context;
import android.content.Intent;

import com.syvero.bjt.biz.beacon.ui.BeaconBrowserActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(scheme = "toon", host = "beacon")
public class BeaconProvider implements IBeaconProvider, IRouter {

    /**
     * Opens the indoor-location browser on the page at url.
     */
    @Override
    @RouterPath("/openbeaconbrowser")
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent(context, BeaconBrowserActivity.class);
        intent.putExtra("url", url);
        // A context that is not an Activity has no task to start in, and Android refuses the start
        // without the new-task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
