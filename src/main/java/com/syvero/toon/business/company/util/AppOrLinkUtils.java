/*
 * Static helpers for app and link lists. They merge card feeds, filter registered-app lists by
 * register type, use scope and public status, and validate plugin names. They also pack and unpack
 * a linkType/content JSON pair and check text for emoji, special characters or URL form. The
 * methods share no state and can be called in any order.
 */
package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.syvero.org.R;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * 处理app，链接相关的工具
 */
public class AppOrLinkUtils {

    /**
     * 合并所有的名片feedId
     *
     * @param localData   本应用自己的名片
     * @param AuthedStaff 授权的名片
     * @return List<TNPFeed>
     */
    public static List<TNPFeed> addCardData(List<TNPFeed> localData, List<ContactFeed> AuthedStaff) {
        //名片
        List<TNPFeed> feeds = new ArrayList<>();
        // Either input may be null or empty. The result is always a new list, empty when both
        // inputs are missing, with local cards placed before authorised ones.
        if (localData != null && localData.size() > 0) {
            feeds.addAll(localData);
        }
        if (AuthedStaff != null && AuthedStaff.size() > 0) {//处理授权名片数据
            feeds.addAll(AuthedStaff);
        }
        return feeds;
    }

    /**
     * 过滤前台接口list集合中该showType对应的list集合
     *
     * @param registerAppOutputs 接口获取的list数据，行为和公开类型，获取到的数据是自己可以管理的数据
     * @param type               注册app或者链接app  -1为全部都显示
     * @return
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> registerAppOutputs,
                                                                         int showType, int type) {
        // A null input yields null while an empty input yields an empty list, so callers must
        // handle both.
        if (registerAppOutputs != null) {
            // showType 2 selects public items and showType 1 selects private ones; any other value
            // leaves -1, which turns status filtering off.
            int mPubStatus = -1;//-1为未知类型
            if (showType == 2)
                mPubStatus = 2;//公开
            else if (showType == 1)
                mPubStatus = 1;//私有

            List<TNPGetListRegisterAppOutput> tempRegisterAppOutput = new ArrayList<>();
            if (registerAppOutputs.size() > 0) {
                for (TNPGetListRegisterAppOutput t : registerAppOutputs) {
                    // Items with pubStatus 1 always pass the status test, so showType 2 keeps
                    // statuses 1 and 2. Example: with type 3 and showType 2, an item with
                    // registerType 3 and pubStatus 1 is kept, and one with registerType 4 is
                    // dropped.
                    if ((type == -1 || type == t.getRegisterType())
                            //公开类型,私有类型都是显示
                            && (mPubStatus == -1 || mPubStatus == t.getPubStatus() || t.getPubStatus() == 1))
                        tempRegisterAppOutput.add(t);
                }
            }
            return tempRegisterAppOutput;
        }
        return null;
    }

    public static List<TNPGetListRegisterAppOutput> getAppOrLink(List<TNPGetListRegisterAppOutput> registerAppOutputs,
                                                                 int usedScope, int type) {
        // Unlike the other filters, an empty input also returns null here.
        if (registerAppOutputs != null && !registerAppOutputs.isEmpty()){
            List<TNPGetListRegisterAppOutput> tempRegisterAppOutput = new ArrayList<>();
            if (registerAppOutputs.size() > 0) {
                for (TNPGetListRegisterAppOutput t : registerAppOutputs) {
                    // registerType must equal type, with no -1 wildcard. usedScope -1 accepts any
                    // use scope; otherwise the scope must match exactly.
                    if (t.getRegisterType() == type && t.getUseScope() == usedScope){
                        tempRegisterAppOutput.add(t);
                    }else if (usedScope == -1&& t.getRegisterType() == type) {
                        tempRegisterAppOutput.add(t);
                    }
                }
            }
            return tempRegisterAppOutput;
        }
        return null;
    }

    /**
     * 过滤前台接口list集合中该showType对应的list集合
     *
     * @param registerAppOutputs 接口获取的list数据，行为和公开类型，获取到的数据是自己可以管理的数据
     * @param type               注册app或者链接app
     * @return
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> registerAppOutputs,
                                                                         int showType, int type, int usedScope) {
        if (registerAppOutputs != null) {

            int mPubStatus = -1;//小于1就是未知类型
            if (showType == 2)
                mPubStatus = 2;//公开
            else if (showType == 1)
                mPubStatus = 1;//私有


            List<TNPGetListRegisterAppOutput> tempRegisterAppOutput = new ArrayList<>();
            if (registerAppOutputs.size() > 0) {
                for (TNPGetListRegisterAppOutput t : registerAppOutputs) {

                    // An item whose use scope equals usedScope is kept when its register type
                    // matches or type is -1.
                    if (usedScope == t.getUseScope() && (type == -1 || type == t.getRegisterType())) {
                        tempRegisterAppOutput.add(t);
                    }

                    // usedScope -3 applies the register-type and public-status rules of the
                    // three-argument overload instead of the scope match.
                    if (usedScope == -3 && (type == -1 || type == t.getRegisterType())
                            //公开类型,私有类型都是显示
                            && (mPubStatus == -1 || mPubStatus == t.getPubStatus() || t.getPubStatus() == 1)) {
                        tempRegisterAppOutput.add(t);
                    }
                }
            }
            return tempRegisterAppOutput;
        }
        return null;
    }

    /**
     * 校验插件的输入
     *
     * @param textContext
     * @return
     */
    public static boolean checkPlugin(String textContext) {
        boolean isCheck = true;
        // Empty or null text shows the name-required toast. The illegal-word check runs only on
        // non-empty text, so at most one toast appears before false is returned.
        if (TextUtils.isEmpty(textContext)) {
            ToastUtil.showTextViewPrompt(R.string.name_no_null);
            isCheck = false;
        }

        //非法字符
        if (!TextUtils.isEmpty(textContext) && StringMatchUtil.isIllegalWord(textContext)) {
            ToastUtil.showTextViewPrompt(R.string.company_illegal_string);
            isCheck = false;
        }
        return isCheck;
    }


    /**
     * 返回uri的值
     *
     * @return
     */
    public static Map<String, String> setUriMapData(String type, String desStr) {
        // Builds the same two-key linkType/content pair as getUriMapDataJson, but as a plain map.
        Map<String, String> map = new HashMap<>();
        map.put("linkType", type);
        map.put("content", desStr);
        return map;
    }

    /**
     * 返回uri的值
     *
     * @return
     */
    public static String getUriMapDataJson(String type, String desStr) {
        Map<String, String> map = new HashMap<>();
        map.put("linkType", type);
        map.put("content", desStr);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // By default Gson escapes characters such as <, > and & as unicode sequences; disabling
        // that keeps links in content as written.
        gsonBuilder.disableHtmlEscaping();//不转码json冲的html代码
        return gsonBuilder.create().toJson(map);
    }

    /**
     * 获取uri 中的content 字段值
     *
     * @return
     */
    public static String getUriContentData(String handleLinkUri) {
        String content = null;
        // Returns null for empty input or text that is not a JSON object, and an empty string when
        // the object has no "content" key.
        if (!TextUtils.isEmpty(handleLinkUri)) {
            try {
                JSONObject json = new JSONObject(handleLinkUri);
                content = json.optString("content");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * 获取uri 中的linkType 字段值
     *
     * @return
     */
    public static String getUriLinkTypeData(String handleLinkUri) {
        String linkType = null;
        // Same parsing as getUriContentData, reading "linkType" instead.
        if (!TextUtils.isEmpty(handleLinkUri)) {
            try {
                JSONObject json = new JSONObject(handleLinkUri);
                linkType = json.optString("linkType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return linkType;
    }

    /**
     * 将authedStaff 字段里的的多个字段修改为一个字段的然后以 逗号隔开
     *
     * @param authedStaffList authedStaff 多个字段的数组
     * @return authedStaffList1 authedStaff 一个字段的，逗号隔开；
     */
    public static String getAuthedStaffList(List<String> authedStaffList) {
        String authedStaffList1 = "";
        // Joins with commas and no trailing separator, so ["a","b","c"] becomes "a,b,c". A null or
        // empty list gives "", and a null element is written as "null".
        if (authedStaffList != null && authedStaffList.size() > 0) {
            StringBuilder authedStaffList2 = new StringBuilder();
            for (int i = 0; i < authedStaffList.size(); i++) {
                String str = authedStaffList.get(i);
                if (i < authedStaffList.size() - 1) {
                    authedStaffList2.append(str + ",");
                } else {
                    authedStaffList2.append(str);
                }
            }
            authedStaffList1 = authedStaffList2.toString();
        }
        return authedStaffList1;
    }

    /**
     * 将字符串数组转换为列表
     *
     * @param authedStaffList
     * @return
     */
    public static ArrayList<String> getAuthedStaffList(String[] authedStaffList) {
        ArrayList<String> authedStaffList1 = new ArrayList<>();
        // The array must not be null, because Arrays.asList would throw; the result is a new,
        // modifiable ArrayList.
        authedStaffList1.addAll(Arrays.asList(authedStaffList));
        return authedStaffList1;
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // source must not be null. The method returns true at the first char that isEmojiCharacter
        // rejects. Characters beyond U+FFFF arrive as surrogate halves, which are rejected, so
        // "a😀" returns true at its second char.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True means the char is in the accepted set: 0x0, tab, line feed, carriage return,
        // 0x20–0xD7FF and 0xE000–0xFFFD. Other control chars and surrogates give false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * 过滤特殊字符
     *
     * @param str 需要过滤的原字符串
     * @return
     * @throws PatternSyntaxException
     */
    public static String filterByUrl(String str) throws
            PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~^*(){}';',\\[\\]<>~！@#￥%……&*（）{}【】‘；”“’，、？]";
        // Every char in the class, ASCII or full-width punctuation, is removed, and the result is
        // then trimmed, so " a(b)c " becomes "abc". str must not be null.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static boolean checkUrl(String str) throws PatternSyntaxException {
        String regEx = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean checkUrlIsHttp(String str) throws PatternSyntaxException {
        if (str != null && (str.startsWith("http://") || str.startsWith("https://"))) {
            return true;
        }
        return false;
    }
}
