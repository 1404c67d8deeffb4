/*
 * A lazily created singleton that reads feature switches from the config center by key. Each
 * getter asks for one key, through getOneKey and getControlConfigValue, to the router. It falls
 * back to a default when the key is missing or its value is not a String, and the "0"/"1" switches
 * also fall back when the value is neither. Nothing is cached, so every call queries the router
 * again. isDraftSupport returns a static flag that is true.
 */
package com.syvero.content.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.serviceconfig.ConfigCenterModuleRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendsServiceConfigUtil {

    public static final String BROADCAST_TRENDS_SERVICE_CONFIG = "broadcast_trends_service_config";

    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private static volatile TrendsServiceConfigUtil mInstance;

    //信息输入法缓冲时间
    private final String NR_PUSH_MSG_HALT_TIME = "NR_PUSH_MSG_HALT_TIME";
    //职业名片是否需要截断
    private final String NR_STAFF_CARD_CUTDOWN = "NR_STAFF_CARD_CUTDOWN";
    //职业名片是否支持自定义样式
    private final String NR_STAFF_CSS_ENABLE = "NR_STAFF_CSS_ENABLE";
    //是否开放圈子动态创建话题的功能
    private final String ENABLE_CREATE_TOPIC = "ENABLE_CREATE_TOPIC";

    private static boolean mIsDraftSupport = true;

    private ConfigCenterModuleRoute mConfigCenterModuleRoute;

    private TrendsServiceConfigUtil() {
        mConfigCenterModuleRoute = new ConfigCenterModuleRoute();
    }

    public static TrendsServiceConfigUtil getInstance(){
        if(mInstance == null){
            synchronized (TrendsServiceConfigUtil.class){
                if(mInstance == null){
                    mInstance = new TrendsServiceConfigUtil();
                }
            }
        }

        return mInstance;
    }


    /**
     * 将key加入list，并返回
     * @param keys
     * @return
     */
    private List<String> generateKeyList(String ... keys){
        List<String> list = null;
        if(keys != null){
            final int length = keys.length;
            list = new ArrayList<>(keys.length);
            for(String key : keys){
                if(TextUtils.isEmpty(key)){
                    // Any empty key makes the whole list null; getControlConfigValue then returns
                    // null and the getter uses its default.
                    return null;
                }
                list.add(key);
            }
        }

        return list;
    }

    private HashMap getControlConfigValue(String ... keys){
        HashMap map = null;
        List<String> keyList = generateKeyList(keys);
        if(keyList == null){
            return null;
        }
        if(mConfigCenterModuleRoute == null){
            // Rebuilds the router if the field was cleared, so the query below always has a
            // router.
            mConfigCenterModuleRoute = new ConfigCenterModuleRoute();
        }

        Map result = mConfigCenterModuleRoute.getControlConfigValue(keyList);
        // Only a HashMap result is used; a null result or any other Map type leads to the default.
        if(result instanceof HashMap){
            map = (HashMap) result;
        }
        return map;
    }

    /**
     * 获取一个key对应的值
     * @param key
     * @param defaultConfig 当配置中心的值出错时，用这个默认值
     * @return
     */
    private String getOneKey(@NonNull String key, String defaultConfig){
        String value = defaultConfig;
        if(!TextUtils.isEmpty(key)){
            HashMap map = getControlConfigValue(key);
            if(map != null && map.containsKey(key)){
                Object val = map.get(key);
                // A non-String value such as Integer 1 is ignored, which keeps the default.
                if(val instanceof String){
                    value = (String) val;
                }
            }
        }
        return value;

    }

    /**
     * 值只能是"0"或"1"，否则返回默认值
     */
    private String correctResult(String origin, String defaultConfig){
        String result = defaultConfig;
        // For example "true" or "2" is replaced by the default, while "0" and "1" pass through.
        if(TextUtils.equals(origin, "0") || TextUtils.equals(origin, "1")){
            result = origin;
        }
        return result;
    }

    /**
     * 信息广播中的职业名片是否需要截断
     * @return  默认为1
     */
    public boolean isStaffCardCutDown(){
        String cutDown = getOneKey(NR_STAFF_CARD_CUTDOWN, "1");
        cutDown = correctResult(cutDown, "1");
        // Returns true when the key is missing or invalid, because the default is "1".
        return TextUtils.equals("1", cutDown);
    }

    /**
     * 职业名片是否支持自定义样式, 默认1
     */
    public boolean isStaffCssEnable() {
        String string = getOneKey(NR_STAFF_CSS_ENABLE, "1");
        string = correctResult(string, "1");
        // Returns true when the key is missing or invalid, because the default is "1".
        return TextUtils.equals("1", string);
    }

    /**
     *	动态消息 :从@好友列表页面进入:从键盘退出这个行为到App进入后台的延时时间
     */
    public long getPushMsgHaltTime(){
        // Defaults to 1000 ms. A negative value such as "-5" fails isDigitsOnly and keeps 1000,
        // and an overflowing or empty string makes parseLong throw, which is caught and also keeps
        // 1000.
        long time = 1000;
        try{
            String timeString = getOneKey(NR_PUSH_MSG_HALT_TIME, null);
            if(timeString != null && TextUtils.isDigitsOnly(timeString)){
                time = Long.parseLong(timeString);
            }

            if(time < 0){
                time = 1000;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return time;

    }


    public static boolean isDraftSupport() {
        return mIsDraftSupport;
    }


    /**
     * 是否开放圈子动态创建话题的功能
     *
     *  0-不开放，该功能。
     *  1-开放，该功能
     *
     * @return
     */
    public boolean isEnableCreateTopic(String key,String value) {
        // An empty key uses ENABLE_CREATE_TOPIC, and a null value uses default "1". correctResult
        // then treats anything but "0" or "1" as "1", so a missing key with value "0" gives false.
        String enableCreateTopic = getOneKey(TextUtils.isEmpty(key) ? ENABLE_CREATE_TOPIC :key, value == null ? "1" : value);
        enableCreateTopic = correctResult(enableCreateTopic, "1");
        return TextUtils.equals("1", enableCreateTopic);
    }
    public boolean isEnableCreateTopic() {
        return isEnableCreateTopic(null,null);
    }

    ///不建议使用此方法,
    @Deprecated
    public String enableCreateTopic(){
        // Returns the corrected string "0" or "1" instead of a boolean.
        String enableCreateTopic = getOneKey(ENABLE_CREATE_TOPIC, "1");
        enableCreateTopic = correctResult(enableCreateTopic, "1");
        return enableCreateTopic;
    }
}
