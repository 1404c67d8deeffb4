/*
 * Opens the main screen through the mainProvider host, either for a Uri or for a menu index. Both
 * methods put the context and their argument into a map and fire the route with call(). On
 * failure, both log the route through printLog with the tag MainModuleRouter.
 */
package com.syvero.round.router;

import android.content.Context;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class MainModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "mainProvider";

    private static MainModuleRouter instance = null;

    public static MainModuleRouter getInstance() {
        if (instance == null) {
            synchronized (MainModuleRouter.class) {
                instance = new MainModuleRouter();
            }
        }
        return instance;
    }

    /**
     * The path constant used here is declared below the method; as a static field it is already
     * set when this method runs.
     */
    public void openMainActivity(Context context, Uri uri) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", context);
        map.put("uri", uri);
        AndroidRouter.open(scheme, host, path_openMainActivityForUri, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(MainModuleRouter.class.getSimpleName(), scheme, host, path_openMainActivityForUri);
                    }
                });
    }


    private static final String path_openMainActivityForUri = "/openMainActivityForUri";

    private static final String path_openMainActivityForMenu = "/openMainActivityForMenu";

    public void openMainActivityFromMenu(Context context, int index) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", context);
        map.put("index", index);

        AndroidRouter.open(scheme, host, path_openMainActivityForMenu, map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(MainModuleRouter.class.getSimpleName(), scheme, host, path_openMainActivityForMenu);
                    }
                });
    }

}
