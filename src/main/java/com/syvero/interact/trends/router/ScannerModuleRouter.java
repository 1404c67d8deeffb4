/*
 * Reaches the scan provider at "toon"/"scanProvider" to show QR code screens, decode a QR bitmap
 * and pass a decoded url on for handling. Three methods fire their route with call, while
 * decodeBitmap reads a result back with getValue and casts it to String. Each method attaches a
 * Reject that passes scheme, host and path to the inherited printLog.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;
import android.graphics.Bitmap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ScannerModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "scanProvider";

    public void openQRCodeActivity(String feedId, String title) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        // The title argument travels under the key "currentId".
        params.put("currentId", title);
        AndroidRouter.open(scheme, host, "/openQRCodeActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openQRCodeActivity");
            }
        });
    }

    public void openQRCodeOfSelf(String myFeedId, boolean finishMy) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", myFeedId);
        // finishMy is sent as the "isFinish" flag.
        params.put("isFinish", finishMy);
        AndroidRouter.open(scheme, host, "/openQRCodeOfSelf", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openQRCodeOfSelf");
            }
        });
    }

    public String decodeBitmap(Bitmap bitmap) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bitmap", bitmap);
        // The cast throws ClassCastException on a non-String result, and a null result is returned
        // as null.
        return (String) AndroidRouter.open(scheme, host, "/decodeBitmap", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/decodeBitmap");
            }
        });
    }

    public void dealDecodeUrl(Activity activity, String url, String myFeedID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The url goes under "scanMessage" and the feed id goes under "message".
        params.put("scanMessage", url);
        params.put("message", myFeedID);
        AndroidRouter.open(scheme, host, "/dealDecodeUrl", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/dealDecodeUrl");
            }
        });
    }

}
