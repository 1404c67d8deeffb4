/*
 * Stateless static helpers for app and link data. Several methods filter lists of registered apps
 * or links by register type, publication status and use scope, each returning a new list. Others
 * write a link's linkType and content as a map or as JSON, and read them back from that JSON. The
 * rest join or copy staff id lists and check names, emoji and URLs, with the name check showing
 * toasts. No method relies on another having run first; the two JSON readers parse the shape that
 * getUriMapDataJson writes.
 */
package com.syvero.link.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.link.R;
import com.syvero.toon.common.utils.AppContextUtils;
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

public class AppOrLinkUtils {

    /**
     * Returns a new list with local cards first and friendship cards after. It is never null: null
     * or empty inputs are just skipped. ContactFeed items fit in a TNPFeed list, so ContactFeed
     * must be a TNPFeed subtype.
     */
    public static List<TNPFeed> addCardData(List<TNPFeed> localCard, List<ContactFeed> frShipCard) {
        List<TNPFeed> allfeedForOutput = new ArrayList<>();
        if (localCard != null && localCard.size() > 0) {
            allfeedForOutput.addAll(localCard);
        }
        if (frShipCard != null && frShipCard.size() > 0) {
            allfeedForOutput.addAll(frShipCard);
        }
        return allfeedForOutput;
    }

    /**
     * 按注册类型和可见范围筛选应用或链接列表
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> appList, int publicVisible, int registerType) {
        // Returns null only for a null list; an empty list gives an empty result.
        if (appList == null) {
            return null;
        }
        // Only publicVisible 1 or 2 turns on the status check; any other value leaves aspect at
        // -1, which keeps every status.
        int aspect = -1;
        if (publicVisible == 2) {
            aspect = 2;
        } else if (publicVisible == 1) {
            aspect = 1;
        }
        List<TNPGetListRegisterAppOutput> orders = new ArrayList<>();
        if (appList.size() > 0) {
            for (TNPGetListRegisterAppOutput order : appList) {
                // A registerType of -1 accepts any type. Items with pubStatus 1 pass whatever
                // aspect is. For example, publicVisible 2 over items with status 0, 1 and 2 keeps
                // the items with status 1 and 2.
                if ((registerType == -1 || registerType == order.getRegisterType())
                        && (aspect == -1 || aspect == order.getPubStatus() || order.getPubStatus() == 1)) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    /**
     * 按注册类型和使用范围筛选应用或链接列表
     */
    public static List<TNPGetListRegisterAppOutput> getAppOrLink(List<TNPGetListRegisterAppOutput> appList, int publicVisible, int registerType) {
        // Unlike the other filters, this one returns null for an empty list as well as for a null
        // one.
        if (appList == null || appList.isEmpty()) {
            return null;
        }
        List<TNPGetListRegisterAppOutput> orders = new ArrayList<>();
        if (appList.size() > 0) {
            for (TNPGetListRegisterAppOutput order : appList) {
                // Both type and use scope must match exactly. If they don't, publicVisible -1
                // still keeps the item when only the type matches. The else branch runs only when
                // the first test fails, so no item is added twice by it.
                if (order.getRegisterType() == registerType && order.getUseScope() == publicVisible) {
                    orders.add(order);
                } else if (publicVisible == -1) {
                    if (order.getRegisterType() == registerType) {
                        orders.add(order);
                    }
                }
            }
        }
        return orders;
    }

    /**
     * 按注册类型、可见范围和使用范围筛选应用或链接列表
     */
    public static List<TNPGetListRegisterAppOutput> getRegisterAppOrLink(List<TNPGetListRegisterAppOutput> appList, int publicVisible, int registerType,int scope) {
        if (appList == null) {
            return null;
        }
        int aspect = -1;
        if (publicVisible == 2) {
            aspect = 2;
        } else if (publicVisible == 1) {
            aspect = 1;
        }
        List<TNPGetListRegisterAppOutput> orders = new ArrayList<>();
        if (appList.size() > 0) {
            for (TNPGetListRegisterAppOutput order : appList) {
                // Keeps items whose use scope equals scope and whose type matches, with -1 meaning
                // any type.
                if ((scope == order.getUseScope()) && (registerType == -1 || registerType == order.getRegisterType())) {
                    orders.add(order);
                }
                // A scope of -3 also applies the same type and status test as the three-argument
                // overload.
                if (scope == -3) {
                    if ((registerType == -1 || registerType == order.getRegisterType())
                            && (aspect == -1 || aspect == order.getPubStatus() || order.getPubStatus() == 1)) {
                        orders.add(order);
                    }
                }
            }
        }
        return orders;
    }

    //用来校验应用名称
    public static boolean checkPlugin(String data) {
        // At most one toast is shown, because the illegal-word check runs only on non-empty text.
        // Null and "" both count as empty.
        boolean valid = true;
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), AppContextUtils.getAppContext().getResources().getString(R.string.link_name_isEmpty));
            valid = false;
        }
        if (!TextUtils.isEmpty(data) && StringMatchUtil.isIllegalWord(data)) {
            ToastUtil.showTextViewPrompt(R.string.company_error_hint__link_illegal);
            valid = false;
        }
        return valid;
    }

    /**
     * Builds a new HashMap with exactly the keys linkType and content; null values are stored as
     * given.
     */
    public static Map<String,String> setUriMapData(String uriLinkType,String uriContent){
        Map<String,String> uriMap = new HashMap<>();
        uriMap.put("linkType", uriLinkType);
        uriMap.put("content", uriContent);
        return  uriMap;
    }

    public static String getUriMapDataJson(String uriLinkType,String uriContent){
        String uriJson = "";
        Map<String,String> uriMap = new HashMap<>();
        uriMap.put("linkType", uriLinkType);
        uriMap.put("content", uriContent);
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        uriJson = gson.toJson(uriMap);
        return  uriJson;
    }

    /**
     * Returns null for null or empty input and when parsing fails, since the catch leaves
     * uriContent unset. For valid JSON without a content key, optString gives "".
     */
    public static String getUriContentData(String uri){
        String uriContent = null;
        if(TextUtils.isEmpty(uri)){
            uriContent = null;
        }else{
            try {
                JSONObject json = new JSONObject(uri);
                uriContent = json.optString("content");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uriContent;
    }
    /**
     * Reads linkType with the same rules: null for empty or unparsable input, "" when the key is
     * missing.
     */
    public static String getUriLinkTypeData(String uri){
        String uriLinkType = null;
        if(TextUtils.isEmpty(uri)){
            uriLinkType = null;
        }else{
            try {
                JSONObject json = new JSONObject(uri);
                uriLinkType = json.optString("linkType");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uriLinkType;
    }

    /**
     * Joins the items with commas and adds no trailing comma, so ["a","b","c"] becomes "a,b,c". A
     * null or empty list gives "". A null element is appended as the text "null".
     */
    public static String getAuthedStaffList(List<String> list){
        String authedStaffList = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                String t = list.get(i);
                if(i < list.size()-1){
                    sb.append(t).append(",");
                }else{
                    sb.append(t);
                }
            }
            authedStaffList = sb.toString();
        }
        return authedStaffList;
    }

    /**
     * Always returns a new mutable list, empty for a null or empty array, so callers can add to
     * it.
     */
    public static ArrayList<String> getAuthedStaffList(String[] staffList){
        ArrayList<String> authedStaffList = new ArrayList<String>();
        if (staffList == null || staffList.length == 0) {
           return authedStaffList;
        }
        authedStaffList.addAll(Arrays.asList(staffList));
        return authedStaffList;
    }

    /**
     * 检测是否有emoji表情
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Throws NullPointerException on null. It scans UTF-16 chars one at a time and returns
        // true at the first char that fails isEmojiCharacter.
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
     * 判断字符是否为非Emoji的普通字符
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // True for tab, line feed, carriage return, 0x0, and the ranges 0x20–0xD7FF and
        // 0xE000–0xFFFD. Surrogate chars 0xD800–0xDFFF fall in none of these ranges. So any
        // character outside the Basic Multilingual Plane, which is stored as a surrogate pair,
        // makes containsEmoji return true. Other control chars such as 0x1 do too.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    public static String filterByUrl(String str) throws PatternSyntaxException {
        String regEx="[`~^*(){}';',\\[\\]<>~！@#￥%……&*（）{}【】‘；”“’，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    public static boolean checkUrl(String str) throws PatternSyntaxException {
        String regEx="(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return  m.matches();
    }
    public static boolean checkUrlIsHttp(String url) throws PatternSyntaxException {
        if (url != null) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return true;
            }
        }
        return false;
    }
}
