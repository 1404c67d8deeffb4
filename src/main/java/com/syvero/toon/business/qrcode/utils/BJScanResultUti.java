/*
 * Routes a scanned QR string to one of several handlers, checked in a fixed order where the first
 * match wins. PC login links get the stored user id and token appended, their query values
 * URL-encoded, and are opened in a web view. Listed government hosts and the canteen host open
 * through AppDisplayHelper, and anything else goes to the superclass. Link recognition goes
 * through matchesLink, a case-insensitive host, port and path prefix test that also checks the
 * boundary after the prefix. The static helpers split a URL's query into a map and rewrite
 * parameter values in place.
 */
package com.syvero.toon.business.qrcode.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.toon.business.qrcode.bean.ScanResultConfig;
import com.syvero.toon.citycore.common.configs.ToonAppConfigs;
import com.syvero.toonlib.business.homepageround.bean.OpenAuthAppInfo;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJScanResultUti extends ScanResultUti{
    //需要配置认证的北京政务域名
    private static String[] authBJGovUrls = new String[]{"banshi.beijing.gov.cn","renzheng.zhengtoon.com/auth","bjt.beijing.gov.cn",
    "jxw.beijing.gov.cn","www.beijing.gov.cn"};

    @Override
    public void dealScanResult(Activity activity, String mResultStr, List<ScanResultConfig> appsConfig) {
        // A link that matches both the PC login domain and a government entry takes the PC branch,
        // because that check runs first.
        if (isPcAuthLink(mResultStr)) {
            //pc端扫码登录的授权
            scanLoginPC(activity,mResultStr);
        }else if(isBJGovAuthLink(mResultStr)){
            //北京市政域名扫码登录的授权链接(需要授权)
            scanLoginAuthBJGov(activity,mResultStr);
        }else if (isSyswinCanteen(mResultStr)) {
            String link = mResultStr;
            String title = "员工餐厅";
            Uri tmp = Uri.parse(link);
            // If the query has no appId, null is passed on.
            String appId = tmp.getQueryParameter("appId");
            int requireLevel = 0;
            AppDisplayHelper.openAppDisplayWithAuthInfo(activity, title, link, appId, requireLevel);
        }else{
            super.dealScanResult(activity,mResultStr,appsConfig);
        }
    }


    private boolean isSyswinCanteen(String link) {
        return link != null && matchesLink(link, "syswincanteen.qitoon.com");
    }

    //是否是pc端扫码登录的授权链接(按主机和路径前缀匹配)
    private boolean isPcAuthLink(String link) {
        if (link == null) {
            return false;
        }
        String domain = ToonAppConfigs.ScanConfigs.DOMAIN_PC_AUTH;
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        int schemeEnd = domain.indexOf("://");
        if (schemeEnd >= 0) {
            domain = domain.substring(schemeEnd + 3);
        }
        return matchesLink(link, domain);
    }

    // Whether the link's host and path start with domain (a host and path prefix match).
    private boolean matchesLink(String link, String domain) {
        Uri uri = Uri.parse(link.trim());
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String path = uri.getPath();
        String target = host + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + (path == null ? "" : path);
        if (!target.regionMatches(true, 0, domain, 0, domain.length())) {
            return false;
        }
        // The character after the prefix must be a path or port separator. So
        // "renzheng.zhengtoon.com/auth" matches ".../auth/login" and ".../auth" but not
        // ".../authx". A domain ending in "/" accepts any continuation.
        return target.length() == domain.length()
                || domain.endsWith("/")
                || "/:".indexOf(target.charAt(domain.length())) >= 0;
    }

    //是否需要认证的北京政务扫码授权url
    private boolean isBJGovAuthLink(String mResultStr){
        boolean isAuth = false;
        if(mResultStr != null){
            for(String url : authBJGovUrls){
                if(matchesLink(mResultStr, url)){
                    isAuth = true;
                    break;
                }
            }
        }
        return isAuth;
    }

    //北京市政务需要授权的扫码登录
    private void scanLoginAuthBJGov(Activity activity,String mResultStr){
        OpenAuthAppInfo info = new OpenAuthAppInfo();
        info.url = mResultStr;
        info.appId = String.valueOf(ToonMetaData.TOON_APP_TYPE);
        info.requiredAuthLevel = 0;
        AppDisplayHelper.openAppDisplay(activity, info);
    }

    //pc端扫码登录，需要拼接用户id和token
    private void scanLoginPC(Activity activity,String mResultStr){
        String link = mResultStr;
        // Tests the whole string, so a '?' anywhere, even after a '#', is taken as an existing
        // query.
        if (mResultStr.contains("?")) {
            link = link + "&userId=";
        } else {
            link = link + "?userId=";
        }
        //加上用户信息
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // A missing id or token still leaves the parameter in the link with an empty value.
        link += TextUtils.isEmpty(userId) ? "" : userId;
        link += "&userToken=";
        String userToken = SharedPreferencesUtil.getInstance().getToken();
        link += TextUtils.isEmpty(userToken) ? "" : userToken;
        //对链接上的参数值进行urlencode
        link = paramsEncoder(link);
        AppDisplayHelper.openWebView(activity, link);
    }

    /**
     * 替换使用正则表达式
     */
    public static String replaceAccessTokenReg(String strURL, String name, String value) {
        // The name is placed into the pattern unescaped, and every "name=" run up to the next '&'
        // is replaced. Values coming from paramsEncoder are URL-encoded, so they carry no '$' or
        // '\' that replaceAll would treat specially.
        return strURL.replaceAll("(" + name + "=[^&]*)", name + "=" + value);
    }

    /**
     * 遍历地址栏参数 对参数值中的特殊字符进行编码
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static String paramsEncoder(String url) {
        try {
            Uri myUri = Uri.parse(url);
            Map<String, String> map = urlRequest(url);
            for (String param : myUri.getQueryParameterNames()) {
                // Parameter names come from Uri, values from the raw split. Names absent from the
                // map are skipped.
                if (map.get(param) == null) {
                    continue;
                }
                // The raw, undecoded value is encoded, so an already-encoded "%20" becomes
                // "%2520".
                String encodeString = URLEncoder.encode(map.get(param), "utf-8");
                url = replaceAccessTokenReg(url, param, encodeString);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return url;
    }

    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    private static String truncateUrlPage(String strURL) {
        String strAllParam = null;
        String s = strURL.trim();

        // Only the text between the first and second '?' is kept, e.g. "a?b=1?c" yields "b=1".
        String[] arrSplit = s.split("[?]");
        if (s.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 解析url中的请求参数为键值对
     *
     * @param URL url地址
     * @return 参数名与参数值的映射
     */
    public static Map<String, String> urlRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = truncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // "k=v=w" keeps only "v". For "k=", split drops the trailing empty piece, so the value
            // is stored as "".
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // An empty piece, as from "&&" or a trailing '&', has no name and is skipped.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
}
