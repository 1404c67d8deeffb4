/*
 * Opens the location map through the mapProvider route with an activity, an entry type and a
 * request code, and leaves any route failure to printLog.
 */
package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MapRouter extends BaseRouter {

    private final String HOST = "mapProvider";

    /**
     * 打开点击位置发送的地图
     *
     * @param activity    上下文activity
     * @param enterType   进入地图事件枚举类型
     * @param requestCode request回传保留数据
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        // enterType and requestCode are autoboxed and forwarded without validation, so
        // interpreting each enterType value is left to the route's handler.
        Map<String, Object> input = new HashMap<>();
        input.put("activity", activity);
        input.put("enterType", enterType);
        input.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open("toon", HOST, "/openLocationMap", input);
        cPromise.call(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", HOST, "/openLocationMap");
                    }
                }
        );
    }

}
