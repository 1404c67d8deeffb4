/*
 * Bridges native code and hybrid web pages: a fixed table maps business type names to the event
 * names pages listen for, and helpers build javascript: URLs that dispatch a DOM event carrying a
 * data payload, which the returnToHtml variants load into a WebView. The table is filled once in a
 * static block and handed out as the live HashMap, so a put by any caller changes lookups for all.
 * Payload strings are inserted into the script as is, so callers must pass a valid JavaScript
 * expression such as a JSON object.
 */
package com.syvero.toon.mwap.browserhttpserver.config;

import android.webkit.WebView;

import com.syvero.toon.mwap.utils.TNBLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TNBMethodConfig {

    /**
     * Keyed by business type, with event names as values, mostly syvero:business:: followed by the
     * key itself. Lookups use exact, case-sensitive keys.
     */
    private static final Map<String, String> businessTypeMap = new HashMap<>();

    static {
        // Entries mapped to the empty string are known types without an event name;
        // getEventNameByBusinessType returns "" for them, distinct from null for types not in the
        // table.
        businessTypeMap.put("callFrame", "");
        businessTypeMap.put("changeCard", "syvero:business::changeCard");
        businessTypeMap.put("navigationItem", "syvero:business::navigationItem");
        businessTypeMap.put("checkout", "syvero:business::checkout");
        businessTypeMap.put("checkoutPayCash", "syvero:business::checkoutPayCash");
        businessTypeMap.put("groupChat", "");
        businessTypeMap.put("singleChat", "");
        businessTypeMap.put("getToonPayBalance", "syvero:business::getToonPayBalance");
        businessTypeMap.put("contentPraiseNumber", "syvero:business::contentPraiseNumber");
        businessTypeMap.put("contentCommentNumber", "syvero:business::contentCommentNumber");
        businessTypeMap.put("contentPraiseStatus", "syvero:business::contentPraiseStatus");
        businessTypeMap.put("contentCommentList", "syvero:business::contentCommentList");
        businessTypeMap.put("contentPraise", "syvero:business::contentPraise");
        businessTypeMap.put("contentComment", "syvero:business::contentComment");
        businessTypeMap.put("contentGetFeed", "syvero:business::contentGetFeed");
        businessTypeMap.put("contentRefer", "syvero:business::contentRefer");
        businessTypeMap.put("contentCollect", "syvero:business::contentCollect");
        businessTypeMap.put("sharePlugin", "syvero:business::sharePlugin");
        businessTypeMap.put("contentLikeList", "syvero:business::contentLikeList");
        businessTypeMap.put("functionRegister", "syvero:business::functionRegister");
        businessTypeMap.put("toon_map", "syvero:business::toon_map");
        businessTypeMap.put("webPageJumpToNative", "");
        businessTypeMap.put("getUserAllCardsInfo", "syvero:business::getUserAllCardsInfo");
        businessTypeMap.put("launchMessageAndHtmlPage", "syvero:business::launchMessageAndHtmlPage");
        businessTypeMap.put("getSocialInfo", "syvero:business::getSocialInfo");
        businessTypeMap.put("transferMatchedFeedId", "syvero:business::transferMatchedFeedId");
        businessTypeMap.put("teardownSocketThenStopChatting", "syvero:business::teardownSocketThenStopChatting");
        businessTypeMap.put("packUpGamingView", "syvero:business::packUpGamingView");
        businessTypeMap.put("endGamingView", "syvero:business::endGamingView");
        businessTypeMap.put("singleChatList", "syvero:business::singleChatList");
        businessTypeMap.put("groupChatList", "syvero:business::groupChatList");
        businessTypeMap.put("organizCommunication", "syvero:business::organizCommunication");
        businessTypeMap.put("notificationCenter", "syvero:business::notificationCenter");
        businessTypeMap.put("shareToThird", "syvero:business::shareToThird");
        businessTypeMap.put("toRecord", "syvero:business::toRecord");
        businessTypeMap.put("pluginReview", "syvero:business::pluginReview");
        // The only entry under the native:: prefix; every other non-empty value uses business::.
        businessTypeMap.put("getAuthKey", "syvero:native::getAuthKey");
        businessTypeMap.put("jumpToComplaintPage", "syvero:business::jumpToComplaintPage");
        businessTypeMap.put("chatWithStranger", "syvero:business::chatWithStranger");
        businessTypeMap.put("notifyRefresh", "syvero:business::notifyRefresh");
        businessTypeMap.put("personInfoPage", "syvero:business::personInfoPage");
        businessTypeMap.put("toOriginPicture", "syvero:business::toOriginPicture");
        businessTypeMap.put("addServiceItem", "syvero:business::addServiceItem");
        businessTypeMap.put("locationPolicy", "syvero:business::locationPolicy");
        businessTypeMap.put("recruitAction", "syvero:business::recruitAction");
        businessTypeMap.put("getBatchSocialProperty", "syvero:business::getBatchSocialProperty");
        businessTypeMap.put("getAllGroupInfo", "syvero:business::getAllGroupInfo");
        businessTypeMap.put("getBatchGroupInfo", "syvero:business::getBatchGroupInfo");
        businessTypeMap.put("isGroupOwner", "syvero:business::isGroupOwner");
        businessTypeMap.put("jumpToApplication", "syvero:business::jumpToApplication");
        businessTypeMap.put("supplementSocialProperty", "syvero:business::supplementSocialProperty");
        businessTypeMap.put("chooseCard", "syvero:business::chooseCard");
        businessTypeMap.put("interactiveFrame", "syvero:business::interactiveFrame");
        businessTypeMap.put("playSoundEffect", "syvero:business::playSoundEffect");
        businessTypeMap.put("wordsFromH5ToChat", "syvero:business::wordsFromH5ToChat");
        businessTypeMap.put("createCard", "syvero:business::createCard");
        businessTypeMap.put("openMapWithDesignatedAddress", "syvero:business::openMapWithDesignatedAddress");
        businessTypeMap.put("disturbGame", "syvero:business::disturbGame");
        businessTypeMap.put("countdownEnd", "syvero:business::countdownEnd");
        businessTypeMap.put("createGroupChat", "syvero:business::createGroupChat");
        businessTypeMap.put("openCardHeadSetting", "syvero:business::openCardHeadSetting");
        businessTypeMap.put("thoroughlyEndGame", "syvero:business::thoroughlyEndGame");
        businessTypeMap.put("releaseGame", "syvero:business::releaseGame");
        businessTypeMap.put("openDownloadOrigin", "syvero:business::openDownloadOrigin");
        businessTypeMap.put("getCardInfoOfServiceParty", "syvero:business::getCardInfoOfServiceParty");
        businessTypeMap.put("ChooseServiceClassification", "syvero:business::ChooseServiceClassification");
        businessTypeMap.put("otherServicePeople", "syvero:business::otherServicePeople");
        businessTypeMap.put("getRecommendServiceList", "syvero:business::getRecommendServiceList");
        businessTypeMap.put("updateLocalPluginDb", "syvero:business::updateLocalPluginDb");
        businessTypeMap.put("areFriendOfTwoCards", "syvero:business::areFriendOfTwoCards");
        businessTypeMap.put("selectContacts", "syvero:business::selectContacts");
        businessTypeMap.put("goBack", "syvero:business::goBack");
        businessTypeMap.put("checkBluetoothState", "syvero:business::checkBluetoothState");
        businessTypeMap.put("openBluetooth", "syvero:business::openBluetooth");
        businessTypeMap.put("scanningBluetooth", "syvero:business::scanningBluetooth");
        businessTypeMap.put("connectBluetooth", "syvero:business::connectBluetooth");
        businessTypeMap.put("openDoor", "syvero:business::openDoor");
        businessTypeMap.put("atuoDoorBaseInfo", "syvero:business::atuoDoorBaseInfo");
        businessTypeMap.put("openWebUrl", "syvero:business::openWebUrl");
        businessTypeMap.put("serviceIndex", "syvero:business::serviceIndex");
        businessTypeMap.put("addressBook", "syvero:business::addressBook");
        businessTypeMap.put("nearbyFindOne", "syvero:business::nearbyFindOne");
        businessTypeMap.put("hotspot", "syvero:business::hotspot");
        businessTypeMap.put("socialIndex", "syvero:business::socialIndex");
        businessTypeMap.put("interestGroup", "syvero:business::interestGroup");
        businessTypeMap.put("ServiceDisclaimer", "syvero:business::ServiceDisclaimer");
        businessTypeMap.put("getResultOfCreatingActivity", "syvero:business::getResultOfCreatingActivity");
        businessTypeMap.put("getResultOfRegistApplication", "syvero:business::getResultOfRegistApplication");
        businessTypeMap.put("showDateWheel", "syvero:business::showDateWheel");
    }

    /**
     * Returns the backing map itself, not a copy, so anything put or removed through it is seen by
     * every later lookup.
     */
    public static Map<String, String> getBusinessTypeMap() {
        return businessTypeMap;
    }

    /**
     * Returns the mapped event name, "" for the types registered with an empty name, and null when
     * businessType is null or not a key. For example, "goBack" gives "syvero:business::goBack",
     * while "GoBack" gives null.
     */
    public static String getEventNameByBusinessType(String businessType) {
        try {
            if (businessType != null && businessTypeMap.containsKey(businessType)) {
                return businessTypeMap.get(businessType);
            }
        } catch (Exception e) {
            TNBLogUtil.error(e);
        }
        return null;
    }

    /**
     * TOON_MAP, CHOOSECARD and CHECKOUT repeat values stored in the table for the same types, so a
     * change to one must be matched in the other.
     */
    public static final String TOON_MAP = "syvero:business::toon_map";

    /**
     * IP_PORT and the native:: constants below have no entry in businessTypeMap and cannot be
     * found through getEventNameByBusinessType.
     */
    public static final String IP_PORT = "syvero:business::ip_port";

    public static final String GET_CONNECTEDSTATE = "syvero:native::getConnectedState";

    public static final String DELIVERY_PARAMS = "syvero:native::loadParams";

    public static final String STOPAUDIO = "syvero:native::playAudioFinished";

    //获取高德定位信息
    public static final String AMAP_LOCATION = "syvero:native::amapLocation";

    public static final String AMAP_POI = "syvero:native::amapPOI";

    public static final String CHOOSECARD = "syvero:business::chooseCard";
    public static final String CHECKOUT = "syvero:business::checkout";

    /**
     * Builds a script that creates the event with new Event(name), sets event.data to value and
     * dispatches it on document. For example, createUrl("x", "{\"a\":1}") gives javascript:{ var
     * event=new Event('x');event.data={"a":1};document.dispatchEvent(event);}. The name sits
     * inside single quotes, so it must not contain one.
     */
    public static String createUrl(String eventName, String value) {
        return getJs(eventName, value);
    }

    private static String getJs(String target, String value) {
        return "javascript:{ var event=new Event('" + target + "');event.data=" + value + ";document.dispatchEvent(event);}";
    }

    /**
     * Dispatches the same kind of event as getJs but builds it with document.createEvent and
     * initEvent(target, false, true), so it does not bubble and can be cancelled. data is set
     * before initEvent, and the target goes inside single quotes.
     */
    private static String createReturnUrl(String target, String value) {
        return "javascript:{ var e = document.createEvent('Event');e.data=" + value + ";e.initEvent('" + target + "',false,true);document.dispatchEvent(e);}";
    }

    /**
     * Does nothing when webview is null; the two map overloads below have no such check and
     * require a non-null webview.
     */
    public static void returnToHtml(WebView webview, String target, String value) {
        if (webview != null) {
            webview.loadUrl(createReturnUrl(target, value));
        }
    }

    public static void returnToHtml(WebView webview, String target, Map<String, String> map) {
        // The map becomes a JSON object through JSONObject, which quotes and escapes keys and
        // values before they are placed in the script.
        JSONObject jsonObject = new JSONObject(map);
        webview.loadUrl(createReturnUrl(target, jsonObject.toString()));
    }

    /**
     * Builds the JSON object text by hand: each key and value goes through String.valueOf, so a
     * null becomes the string "null", and is then quoted and escaped with JSONObject.quote. For
     * example, a map holding a=1 yields {"a":"1"}, so values always arrive at the page as strings.
     */
    public static void returnJsonStringToHtml(WebView webview, String target, Map<String, String> map) {
        StringBuilder buffer = new StringBuilder();
        // A null map leaves the buffer empty, so the payload placed after e.data= is the empty
        // string.
        if (map != null) {
            buffer.append("{");
            // Keys are written in the map's own iteration order, which for a HashMap is not fixed.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                buffer.append(JSONObject.quote(String.valueOf(entry.getKey())));
                buffer.append(":");
                buffer.append(JSONObject.quote(String.valueOf(entry.getValue())));
                buffer.append(",");
            }
            // Removes the comma left after the last entry; an empty map skips this and yields {}.
            if (map.size() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }
            buffer.append("}");
        }
        webview.loadUrl(createReturnUrl(target, buffer.toString()));
    }
}
