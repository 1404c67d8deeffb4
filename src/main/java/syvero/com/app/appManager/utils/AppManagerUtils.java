/*
 * Decodes app ids into a high flag byte and a low 24-bit number, and fetches the Toongine version
 * string and build number through AndroidRouter calls to the toon ToongineProvider, caching them
 * in static fields. Callers read the cached values through getToongineVer and getToongineBuild;
 * the private fetchers run only while the cache still holds its empty or -1 sentinel. The
 * remaining public constants are shared result and key strings.
 */
package syvero.com.app.appManager.utils;

import android.text.TextUtils;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * appId 与 Toongine 信息工具类
 */
public class AppManagerUtils {

    /**
     * 默认appId flag
     */
    private static final int OLD_APP = 00000000;

    /**
     * 右移24位
     */
    private static final int RIGHT_MOVE = 24;

    /**
     * 与判断 00FFFFFF
     */
    private static final int AND_VALUE = 0xFFFFFF;

    /**
     * 默认值-1
     */
    private static final int DEFAULT_VALUE = -1;

    private static final String TAG = AppManagerUtils.class.getSimpleName();


    private AppManagerUtils() {
    }

    /**
     * An id whose top eight bits are zero, that is any value from 0 to 0xFFFFFF, counts as old.
     */
    public static boolean isOldApp(int appId){
        //老的AppId筛选出的flagId为0
        return getFlagFromAppId(appId) == OLD_APP;
    }

    /**
     * Arithmetic shift, so 0x05000012 gives 5, while a negative id gives a negative flag.
     */
    public static int getFlagFromAppId(int appId) {
        return appId >> RIGHT_MOVE;
    }
    /**
     * Keeps the low 24 bits: 0x05000012 gives 0x12, which is 18.
     */
    public static int getNoFromAppId(int appId){
        return appId & AND_VALUE;
    }


    private static String sToongineVer = "";

    public static String getToongineVer() {
        // A null or empty result from the router leaves the cache empty, so the next call asks the
        // router again.
        if (TextUtils.isEmpty(sToongineVer)) {
            sToongineVer = getToongineVerFrom();
        }

        return sToongineVer;
    }

    private static int sToongineBuild = DEFAULT_VALUE;

    public static int getToongineBuild() {
        if (sToongineBuild == DEFAULT_VALUE) {
            sToongineBuild = getToongineBuildFrom();
        }

        return sToongineBuild;
    }

    private static int getToongineBuildFrom() {
        Map<String, Object> params = new HashMap<>();

        // If getValue yields null, DEFAULT_VALUE is returned, so the value is fetched again
        // on the next call.
        Integer build = (Integer) AndroidRouter.open("toon", "ToongineProvider", "/getToongineBuild", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + "/getToongineBuild");
            }
        });
        return build == null ? DEFAULT_VALUE : build;
    }

    private static String getToongineVerFrom() {
        Map<String, Object> params = new HashMap<>();

        // The Reject callback only logs the failed path; the value from getValue is returned as
        // is, cast to String.
        return (String) AndroidRouter.open("toon", "ToongineProvider", "/getToongineVer", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + "/getToongineVer");
            }
        });
    }

    public static final String SUCCESS = "success";

    public static final String FAILURE = "failure";

    public static final String EXTRA_INSIDE_FLAG = "extraInsideFlag";

    public static final String EXTRA_URL = "extraUrl";

    public static final String EXTRA_APPLIBINFO = "extraApplibInfo";

    public static final String EXTRA_OPENAPPINFO = "extraOpenAppInfo";

    public static final String EXTRA_OPENINFO = "extraOpenInfo";

    public static final String EXTRA_STREAM_UPDATE = "extraStreamUpdate";

    public static final String EXTRA_APPID = "appId";
}
