/*
 * Static helpers for lists of registered apps or links and for card feeds. They merge card lists,
 * and filter registrations by register type, use scope and publish status. They also validate
 * display names, build and parse a small JSON value with "linkType" and "content", and join string
 * lists with commas. The rest test text for listed characters and URL shapes. Each method is
 * stateless and works only on its arguments, apart from checkPlugin, which shows toast prompts
 * through the application context.
 */
package syvero.com.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import syvero.com.app.R;

/**
 * 注册app/link 列表 TNPGetListRegisterAppOutput
 * 名片 TNPFeed
 * 工具类
 */

public class AppOrLinkUtils {

    /**
     * 添加卡片列表
     * @param list
     * @param all
     * @return
     */
    public static List<TNPFeed> addCardData(List<TNPFeed> list, List<ContactFeed> all) {
        // Always returns a new list, never null; a null or empty input simply adds nothing, and
        // all elements of list come before those of all.
        List<TNPFeed> mList = new ArrayList<>();
        int listSize = list == null ? 0 : list.size();
        int allSize = all == null ? 0 : all.size();
        if(list != null && listSize > 0){
            for(int i = 0; i < listSize; i++){
                mList.add(list.get(i));
            }
        }

        if(all != null && allSize > 0){
            for(int i = 0; i < allSize; i++){
                mList.add(all.get(i));
            }
        }

        return mList;
    }

    /**
     * 注册列表过滤
     * @param list
     * @param isPub 是否是公开的
     * @param type -1表示所有 详见 TNPGetListRegisterAppOutput
     * @return
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> list,
                                                                         int isPub, int type) {
        // Stays null only when list is null; a non-null but empty list gives an empty result.
        List<TNPGetListRegisterAppOutput> mList = null;
        if(list != null){
            int publish;
            // Any isPub other than 1 or 2 becomes -1, which turns the publish check off.
            if(isPub == 2){
                //pub
                publish = 2;
            }else if(isPub == 1){
                //pri
                publish = 1;
            }else{
                //-1
                publish = -1;
            }

            mList = new ArrayList<>();
            if(list.size() > 0){
                Iterator it = list.iterator();
                while(it.hasNext()){
                    TNPGetListRegisterAppOutput data =(TNPGetListRegisterAppOutput)it.next();
                    // An item with pubStatus 1 passes the publish check whatever isPub is.
                    // Example: isPub 2, type -1 keeps items with pubStatus 2 or 1 and drops
                    // pubStatus 0; type 0 additionally requires registerType 0.
                    if((type == -1 || type == data.getRegisterType())
                        && (publish == -1 || publish == data.getPubStatus() || data.getPubStatus() == 1)){
                        mList.add(data);
                    }
                }
            }
        }
        return mList;
    }


    /**
     * 名片app/link  0-APP，1-OPENAPP(废弃),2-LINK,3-H5,4-用户自定义,默认-1
     * @param type APP是0
     * @return
     */
    public static List<TNPGetListRegisterAppOutput> getAppOrLink(List<TNPGetListRegisterAppOutput> list, int useType, int type) {
        // Unlike the filter above, a null or empty input returns null rather than an empty list.
        List<TNPGetListRegisterAppOutput> mList = null;
        if(list != null && !list.isEmpty()){
            mList = new ArrayList<>();
            if(list.size() > 0){
                Iterator it = list.iterator();
                while(it.hasNext()){
                    TNPGetListRegisterAppOutput data =(TNPGetListRegisterAppOutput)it.next();
                    // Register type must always equal type; use scope must equal useType unless
                    // useType is -1. Example: useType 1, type 2 keeps only items with registerType
                    // 2 and useScope 1.
                    if(data.getRegisterType() == type && data.getUseScope() == useType){
                        mList.add(data);
                    }else if(useType == -1 && data.getRegisterType() == type){
                        mList.add(data);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * 列表过滤
     * 秘笈调用
     * @param list
     * @param userType 是否是我的注册，-3-001蓝色模块 -1表示所有
     * @param type 对应没有秘籍内部使用过滤
     * @param isPub 是否公开
     * @return
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> list,
                                                                         int isPub, int type, int userType) {
        List<TNPGetListRegisterAppOutput> mList = null;
        if(list != null){
            int publish;
            if(isPub == 2){
                //pub
                publish = 2;
            }else if(isPub == 1){
                //pri
                publish = 1;
            }else{
                //-1
                publish = -1;
            }

            mList = new ArrayList<>();
            if(list.size() > 0){
                Iterator it = list.iterator();
                while(it.hasNext()){
                    TNPGetListRegisterAppOutput data = (TNPGetListRegisterAppOutput)it.next();
                    //秘籍使用  -3
                    if(userType == data.getUseScope()){
                        if(type == -1 || type == data.getRegisterType()){
                            mList.add(data);
                        }
                    }

                    // With userType -3 every item is also checked by register type and publish
                    // status, using the same rule as the three-argument filter.
                    if(userType == -3){
                        if(type == -1 || type == data.getRegisterType()){

                            if(publish == -1 || publish == data.getPubStatus() || data.getPubStatus() == 1){
                                mList.add(data);
                            }
                        }
                    }
                }
            }
        }
        return mList;
    }

    /**
     * 校验名字-是否合法
     * @param textContext
     * @return
     */
    public static boolean checkPlugin(String textContext) {
        // Both checks run independently and each failing one shows its own toast; the result is
        // true only if neither fails.
        boolean flag = true;
        if (TextUtils.isEmpty(textContext)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), "名称不能为空");
            flag = false;
        }

        // The illegal-word check is skipped for empty names, so an empty name shows just the
        // "cannot be empty" prompt.
        if(!TextUtils.isEmpty(textContext) && StringMatchUtil.isIllegalWord(textContext)){
            ToastUtil.showTextViewPrompt(R.string.company_error_hint__link_illegal);
            flag = false;
        }

        return flag;
    }

    /**
     * 创建自定义uri-map
     * @param linkType
     * @param content
     * @return
     */
    public static Map<String, String> setUriMapData(String linkType, String content) {
        // Same two keys that getUriContentData and getUriLinkTypeData read back.
        Map<String, String> map = new HashMap<>();
        map.put("linkType", linkType);
        map.put("content", content);
        return map;
    }

    /**
     * 创建自定义uri-json
     * @param linkType
     * @param content
     * @return
     */
    public static String getUriMapDataJson(String linkType, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("linkType", linkType);
        map.put("content", content);
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(map);
    }


    /**
     * 得到自定义的content 内容
     * @param uri 自定义数据
     * @return content内容
     */
    public static String getUriContentData(String uri) {
        String content = null;
        // Null or empty input returns null before any parsing.
        if(TextUtils.isEmpty(uri)){
            return null;
        }

        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(uri);
            // optString gives "" when the key is absent, so a valid JSON object without "content"
            // returns an empty string, while unparseable text leaves content null.
            content = mJSONObject.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * 得到自定义的linkType 内容
     * @param uri 自定义数据
     * @return linkType内容
     */
    public static String getUriLinkTypeData(String uri) {
        String linkType = null;
        // Mirrors getUriContentData: null for empty or unparseable input, "" when the JSON has no
        // "linkType" key.
        if(TextUtils.isEmpty(uri)){
            return null;
        }

        JSONObject mJSONObject = null;
        try {
            mJSONObject = new JSONObject(uri);
            linkType = mJSONObject.optString("linkType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return linkType;
    }

    /**
     * 将list 转成字符串
     * @param mList
     * @return
     */
    public static String getAuthedStaffList(List<String> mList) {
        int size = mList == null ? 0 : mList.size();
        // Null or empty lists give "" rather than null.
        if(mList == null || size <= 0) return "";

        String result = "";
        StringBuffer mBuffer = new StringBuffer();
        for(int i = 0; i < size; i++){
            String data = mList.get(i);
            // The comma goes after every element except the last, so ["a","b","c"] gives "a,b,c";
            // a null element appears as the text "null".
            if(i < (size-1)){
                mBuffer.append(data + ",");
            }else{
                mBuffer.append(data);
            }
        }
        result = mBuffer.toString();
        return result;
    }

    /**
     * list<String> 字符串数组
     * @param str
     * @return
     */
    public static ArrayList<String> getAuthedStaffList( String[] str) {
        ArrayList<String> mList = new ArrayList<>();
        // A null array throws NullPointerException here; null elements are copied as they are.
        for(String data : str){
            mList.add(data);
        }
        return mList;
    }


    /**
     * 检测是否有emoji表情
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source)
    {
        // Checks UTF-16 units one at a time, so a null source throws and an empty one returns
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++)
        {
            char codePoint = source.charAt(i);
            // True as soon as one unit lies outside the allowed ranges, for example a surrogate
            // half in 0xD800–0xDFFF, which every supplementary character such as most emoji is
            // made of, or a control unit like 0x1.
            if (!isEmojiCharacter(codePoint))
            {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint)
    {
        // A char never exceeds 0xFFFF, so the last range never matches; only 0x0, tab, line feed,
        // carriage return, 0x20–0xD7FF and 0xE000–0xFFFD count as allowed.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * @param text
     * @return
     * @throws PatternSyntaxException
     */
    public static String filterByUrl(String text) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx="[`~^*(){}';',\\[\\]<>~！@#￥%……&*（）{}【】‘；”“’，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }

    /**
     *
     * @param text
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean checkUrl(String text) throws PatternSyntaxException {
        //判断url是否符合正则表达式
        String regEx="(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.matches();
    }
    public static boolean checkUrlIsHttp(String text) throws PatternSyntaxException {
        //判断url是否以http://或https://开头
        boolean result=false;
        // Only a prefix test; null gives false and no further URL syntax is checked.
        if(text!=null&&(text.startsWith("http://")||text.startsWith("https://"))){
            result=true;
        }
        return result;
    }
}
