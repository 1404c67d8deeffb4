/*
 * Helpers for opening apps through the engine: a filter on link type, pinyin initials for sorting
 * text, and tests of an OpenAppInfo's URL and custom mapping. Also split an integer appId into a
 * high type flag (bits 24 and up) and a low 24-bit load code. addTestIp registers one test address
 * for a test domain with IPGroupMgr, guarded by the public static isAddFlag so that it happens
 * once until the flag is set true again.
 */
package syvero.com.app.util;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AppUtils {
    public static boolean isAddFlag = true;//是否还需要添加测试ip
    public static final String testIP = "";//用于添加测试ip
    public static final String testDomain = "test.domain.example";//用于添加测试ip(测试域名)
    public static final String CODETYPE_FLAG = "codeType";//多个公众号或应用，存在于appId中的自定义信息集合key
    public static final String TOONBASE_CODE_FLAG = "0";//toonbase下的自定义码值
    public static final String TOONGINE_FLAG = "toongine=";//toongine引擎标识
    public static final String FIRST_CODE_FLAG = "?code=";//第一次拼接码值
    public static final String AFTER_CODE_FLAG = "&code=";//除第一次外拼接码值方式
    public static final String QUESTION_MARK = "?";//问号
    public static final String LOAD_APP_ERROR_INFO = "load app is error at toongine!";

    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> list, int type) {
        // Never returns null; null or empty input yields an empty list.
        List<TNPGetListRegisterAppOutput> mList = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(int i = 0, size = list.size(); i < size; i++){
                if(list.get(i).getLinkType() == type){
                    mList.add(list.get(i));
                }
            }
        }
        return mList;
    }

    /**
     * 获取汉字串拼音首字母，得到汉语拼音首字母的字符串
     * @return
     */
    public static String getPinYinHeadChar(String chines){
        String pinyinName = "";
        for (int i = 0; i < chines.length(); i++) {
            char unit = chines.charAt(i);
            String chare = unit + "";
            // Non-Chinese characters give null and are copied unchanged; for characters with
            // several readings only the first reading's first letter is used, so "中a" becomes
            // "za". A null argument throws.
            String[] arrays = PinyinHelper.toHanyuPinyinStringArray(unit);
            if(arrays != null){
                pinyinName += arrays[0].charAt(0);
            }else{
                pinyinName += chare;
            }
        }
        return pinyinName;
    }

    /**
     * 判断是否为url拼接的toongine标识（?v=1&toongine=）
     * @return true 是url拼接的toongineflag ,false not
     */
    public static boolean isUrlToogineFlag(OpenAppInfo openAppInfo){
        if(TextUtils.isEmpty(openAppInfo.url)){
            return false;
        }else{
            // Plain substring test for "toongine=", wherever it appears in the URL.
            return openAppInfo.url.contains(TOONGINE_FLAG);
        }
    }

    /**
     * 判断是否为toongine标识码
     * @return true 是toongineflag ,false not
     */
    public static boolean isToongine(OpenAppInfo openAppInfo){
        boolean result = false;
        // The guard looks at appId, but the test below reads url; a null url throws inside the try
        // and the result stays false.
        if(TextUtils.isEmpty(openAppInfo.appId)){
            return false;
        }
        try {
            result = openAppInfo.url.contains(TOONGINE_FLAG);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private static final int OLD_APP = 0;//老应用太库标识
    private static final int RIGHT_MOVE = 24;//toongine标识码右移偏移量
    private static final int AND_VALUE = 0xFFFFFF;//toongine动态加载码与运算码值（0xFFFFFF 16进制）

    /**
     * 获取appId的动态类型
     * @param appId
     * @return 0：太库应用，数值：toongine的动态加载类型
     */
    public static int getFlagFromAppId(int appId){
        // Signed shift: 0x03000012 gives 3, and a negative appId gives a negative flag.
        return appId >> RIGHT_MOVE;
    }

    /**
     * <设置自定义码值的规则>
     * 0：标识为toonbase
     * 其余规则自定义
     * @param appId appid值
     * @return toongine引擎的动态加载码
     */
    public static int getNoFromAppId(int appId){
        // Keeps the low 24 bits: 0x03000012 gives 0x12, that is 18.
        return appId & AND_VALUE;
    }

    /**
     * 判断自定义码值集合中操作码类型
     * @param openAppInfo
     * @return
     */
    public static boolean isToonBaseCode(OpenAppInfo openAppInfo){
        boolean result = true;
        Map<String,Object > map = openAppInfo.getCustomMapping();
        // No mapping or no "codeType" key counts as the base code; otherwise the value's string
        // form must equal "0", so an Integer 0 also matches.
        if(map != null && map.containsKey(CODETYPE_FLAG)){
            String codeType = String.valueOf(map.get(CODETYPE_FLAG));
            result = TOONBASE_CODE_FLAG.equals(codeType);
        }else{
            result = true;
        }
        return result;
    }

    /**
     * 添加测试ip
     * @return true 已添加
     */
    public static boolean addTestIp(){
        boolean result = false;
        // isAddFlag is public and static, so the registration happens once per process unless
        // other code resets it; later calls return false.
        if(isAddFlag){
            List<String> list=new ArrayList<>();
            list.add(testIP);
            IPGroupMgr.getInstance().addIPGroup(testDomain, list);
            isAddFlag=false;
            result = true;
        }
        return result;
    }

}
