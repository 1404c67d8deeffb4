/*
 * Keeps one process-wide table from domain name to IPGroup and answers address lookups against it.
 * Groups are registered with addIPGroup. getIPByDomain returns the group's current IP. When the
 * domain is missing, it parses the router info saved in shared preferences through
 * RouterManager.parseDomain and then looks the domain up a second time. getImIpAddress strips an
 * http or https scheme from that result, and getAddressByDomain substitutes a default for it. The
 * string constants are the domain keys callers pass to these lookups.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class IPGroupMgr {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IPGroupMgr mInstance = null;


    public static String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static IPGroupMgr getInstance(){
        if (mInstance == null) {
            synchronized (IPGroupMgr.class){
                if (mInstance == null) {
                    mInstance = new IPGroupMgr();
                }
            }
        }
        return mInstance;
    }
    private IPGroupMgr() {}

    /**
     * ConcurrentHashMap lets registration and lookup run on different threads without extra
     * locking. It accepts no null keys or values, so a null domain passed to put or get throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, IPGroup> mAllIpGroups = new ConcurrentHashMap<>();
    public void addIPGroup(String domain, List<String> ipStrings) {
        // A fresh IPGroup is built on every call, and put replaces any group already registered
        // for the domain, so re-registering discards the old group and its state.
        IPGroup ipg = new IPGroup(ipStrings);
        mAllIpGroups.put(domain, ipg);
    }

    public IPGroup getGroup(String domain) {
        return mAllIpGroups.get(domain);
    }

    public String getImIpAddress() {
        String ip = getIPByDomain(DOMAIN_IM);

        if (ip != null) {
            if (ip.startsWith("http://")) {
                ip = ip.substring(7);
            }else if (ip.startsWith("https://")) {
                ip = ip.substring(8);
            }
        }
        return ip;
    }

    /**
     * Returns null when the domain is unknown and no router info is saved, or when the saved info
     * still does not register it; only the second case is logged.
     */
    public String getIPByDomain(String domain) {
        IPGroup ipg = mAllIpGroups.get(domain);
        String ip =null;
        if (ipg != null) {
            ip = ipg.getCurrentIp();
        } else {
            //域名未注册时，解析已保存的路由信息后再查找一次
            String routerInfo = SharedPreferencesUtil.getInstance().getRouterInfo();
            if (!TextUtils.isEmpty(routerInfo)){
                //从解析路由表返回的地址中获取ip
                RouterManager.parseDomain(routerInfo);
                // This second read finds a group only if the parse just above registered one for
                // the domain.
                ipg = mAllIpGroups.get(domain);
                if (ipg != null) {
                    ip = ipg.getCurrentIp();
                }else {
                    ToonLog.log_d("IpManager","domain:[" + domain + "] not registerd");
                }
            }

        }

        return ip;
    }

    /**
     * Falls back to defaultIpAddress when the lookup yields null or an empty string;
     * defaultIpAddress may itself be null and is then returned as is.
     */
    public String getAddressByDomain(String domain, String defaultIpAddress) {
        String address = getIPByDomain(domain);
        if(TextUtils.isEmpty(address)) {
            address = defaultIpAddress;
        }
        return address;
    }

    public final static String DOMAIN_BASIC_ROUTER = "app.syvero.com";

    public final static String DOMAIN_IM = "api.im.syvero.com";
    public final static String DOMAIN_APP = "api.app.syvero.com";
    public final static String DOMAIN_MSG = "api.app.syvero.com";
    public final static String DOMAIN_AUTH = "api.authen.syvero.com";
    public final static String DOMAIN_THEME = "api.theme.syvero.com";
    public final static String DOMAIN_RESOURCE = "api.resource.syvero.com";
    public final static String DOMAIN_PLUGIN = "api.plugin.syvero.com";
    public final static String DOMAIN_AGENCY = "api.agency.syvero.com";
    public final static String DOMAIN_SEARCH = "cardsearch.syvero.com";
    public final static String OPENSEARCH_SEARCH = "opensearch.syvero.com";
    public static final String DOMAIN_FEED = "api.feed.syvero.com";
    public static final String DOMAIN_CARD_NEW = "new.card.syvero.com";
    public static final String DOMAIN_CONTACT_NEW = "new.contact.syvero.com";
    public static final String DOMAIN_GROUP_GATHERING = "groupchatpay.syvero.com";
    public final static String DOMAIN_APP_CONFIG = "api.appconfig.syvero.com";

    public final static String TOON_PROMPTING = "api.prompting.syvero.com";

    public final static String DOMAIN_DATA = "da.syswin.com";

    public final static String DOMAIN_USER_NEW = "new.user.syvero.com";
    public static final String TOON_DOMAIN_ORG = "new.org.syvero.com";

    public final static String BEIJING_DOMAIN = "api.bjtoon.syvero.com";
    public final static String DOMAIN_INIT_APP = "api.initialapp.syvero.com";
    public static final String DOMAIN_CHAT = "api.new.groupchat.syvero.com";
    public static final String DOMAIN_GROUP = "api.group.syvero.com";
    public static final String DOMAIN_GROUP_API = "new.group.syvero.com";
    public static final String DOMAIN_FOUND = "api.found.syvero.com";
    public static final String DOMAIN_GIFT = "api.gift.syvero.com";

    public static final String DOMAIN_PAY= "api.pay.syvero.com";
    public final static String DOMAIN_DOWNLOAD ="api.appdown.syvero.com";
    public final static String DOMAIN_CAMS ="apicams.syvero.com";

    public static final String DOMAIN_PAYGATE = "paygate.syvero.com";

    public static final String APATCH_SYVERO_COM="apatch.syvero.com";
    public static final String OPERATINGPLATFORM_SYVERO_COM="operatingplatform.syvero.com";
    public static final String DOMAIN_INVITE = "invitationprize.syvero.com";

    public static final String DOMAIN_REPORT = "api.report.syvero.com";

    public static final String DOMAIN_BUBBLE = "api.unreadtip.syvero.com";

    public static final String DOMAIN_CREDIT = "creditscore.syvero.com";
    public static final String DOMAIN_REDPACKET = "redpacket.syvero.com";

    public static final String DOMAIN_FACE = "new.api.facebag.syvero.com";

    public static final String DOMAIN_HOUSE_COMMON = "api.tooncommon.syvero.com";
    public static final String DOMAIN_BEACON = "ibeacon.toon.mobi";
    public static final String DOMAIN_DOOR_GUARD = "beacon.toon.mobi";

    public final static String COLLECTION_APP =  "api.collect.syvero.com";

    public final static String COLLECTION_TRENDS =  "api.css.syvero.com";
    public final static String APPEND_URL_ROUTER_DOMAIN = "/user/router/domain";
    public final static String APPEND_URL_ROUTER_SERVER = "/user/router/basicRouter";
    /**
     * %s is a String.format placeholder for a prefix put in front of the host name; the two
     * APPEND_URL constants above are path suffixes.
     */
    public final static String HTTPS_DOMAIN_URL_ROUTER_SERVER = "%sapirouter.syvero.com";
    public final static String HTTP_DOMAIN_URL_ROUTER_SERVER = "%sapi.router.syvero.com";

    public final static String DOMAIN_RECOMMENR_APP = "api.mix.syvero.com";

    public final static String USER_SEARCHTYPE =  "v3.api.socialaround.syvero.com";
    public final static String DOMAIN_ACTIVITY = "api.signon.syvero.com";

    public final static String DOMAIN_CONTACT_CUSTOMER = "bizcustomer.qitoon.com";

    public final static String DOMAIN_CONTACT_CUSTOMER_COOPERATIVE = "bizcontact.qitoon.com";

    public final static String DOMAIN_GROUP_CONTENT = "api.groupcontent.syvero.com";

    public final static String DOMAIN_INTEGRAL = "integral.syswin.com";
}
