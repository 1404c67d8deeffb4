package com.syvero.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class MapModuleRouter extends BaseModuleRouter {
    //协议头
    private final String scheme = "toon";
    private final String host = "mapProvider";

    /**
     * 集成地图模块展示带标题地理位置
     * @param title 地点标题
     * @param lat 纬度
     * @param lon 经度
     */
    public void location(Activity activity, String title, double lat, double lon) {
        //路由参数
        Map<String, Object> param = new HashMap<>(4);
        param.put("activity",activity);
        param.put("title", title);
        // lat and lon are autoboxed to Double; their ranges are not checked here.
        param.put("lat", lat);
        param.put("lon", lon);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openMapShow", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }

    /**
     * 集成地图模块展示不带标题地理位置
     * @param lat 纬度
     * @param lon 经度
     */
    public void location(Activity activity, double lat, double lon) {
        //路由参数
        Map<String, Object> param = new HashMap<>(3);
        // This overload omits the title key entirely instead of sending a null title; both
        // overloads target the same path.
        param.put("activity",activity);
        param.put("lat", lat);
        param.put("lon", lon);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openMapShow", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openMapShow");
            }
        });
    }
}
