/*
 * Turns decoded scan text into navigation. Entries from an XML asset (built by getScanOpenConfig)
 * are matched first, then remotely configured URL prefixes, each with a built-in default, pick one
 * router or intent target. The scan-to-login branch parses a key from the text and updates its
 * status in the background, then finishes the activity from the result callback. The isFirst and
 * isShow fields are shared by dealScanResult and the dialog callback, so that only one error
 * dialog is shown at a time and the camera state follows the user's dismissal.
 */
package com.syvero.toon.business.qrcode.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.bean.ScanResultConfig;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeAppRequestResult;
import com.syvero.toon.business.qrcode.bean.TNPQRCodeUpdateInput;
import com.syvero.toon.business.qrcode.config.ScanConfigs;
import com.syvero.toon.business.qrcode.model.ScanToLoginModel;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.business.qrcode.router.ConfigCenterModuleRouter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanResultUti {

    /**
     * Guards the error dialogs: set to true when one is shown, and reset to false only when the
     * dialog callback reports result 1 or 3, so repeated failed scans do not stack dialogs.
     */
    public boolean isFirst = false;
    /**
     * Passed to ScannerActivity.dealCamera; true while a dialog is being raised, and switched to
     * false once the user dismisses it with result 1 or 3.
     */
    public boolean isShow = true;

    /**
     * Asset file read by getScanOpenConfig; each item element becomes one ScanResultConfig.
     */
    private final String FILE_NAME_CONFIG_SCAN = "config_scan_result_open.xml";

    private final String TAG_ITEM = "item";

    /**
     * Attribute names read from each item element; which of them are read depends on that item's
     * type attribute.
     */
    private final String ATTRIBUTE_NAME = "name";
    private final String ATTRIBUTE_TYPE = "type";
    private final String ATTRIBUTE_ROUTER_PATH = "routerPath";
    private final String ATTRIBUTE_HOST = "host";
    private final String ATTRIBUTE_SCHEME = "scheme";
    private final String ATTRIBUTE_IS_ADD_USER_ID = "isAddUserId";

    public ScanResultUti() {

    }

    /**
     * Checks run in a fixed order and the first hit wins, so a message matching several patterns
     * goes to the earliest branch. Most branches end in activity.finish(), but config matches, the
     * login branch and the dialog paths return before it.
     */
    public void dealScanResult(final Activity activity, String scanMessage, List<ScanResultConfig> scanResultConfigs) {
        //handle scan code message
        if (!TextUtils.isEmpty(scanMessage)) {
            //配置文件中的协议优先处理
            if (handleResultByConfig(activity, scanMessage, scanResultConfigs)) {
                return;
            }

            ConfigCenterModuleRouter configCenterModuleRouter = new ConfigCenterModuleRouter();
            // Fetches the values for exactly the keys in getKeyList; a key missing from that list
            // comes back empty here and falls to its default.
            Map<String, String> configMap = configCenterModuleRouter.getControlConfigValue(getKeyList());
            //二维码的http头
            String TQRCode = configMap.get("QRCodeURL_ScanQRCod");
            if (TextUtils.isEmpty(TQRCode)) {
                TQRCode = ScanConfigs.GENERATE_CODE_URL;
            }

            String TQRCodeOffice = configMap.get("GoToonURL_Office");
            if (TextUtils.isEmpty(TQRCodeOffice)) {
                TQRCodeOffice = ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_OFFICE;
            }

            String TQRCodeFeed = configMap.get("GoToonURL_CardAndGroup");
            if (TextUtils.isEmpty(TQRCodeFeed)) {
                TQRCodeFeed = ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_FEED;
            }

            String TQRCodePlug = configMap.get("QRCodeURL_trqcode_plug");
            if (TextUtils.isEmpty(TQRCodePlug)) {
                TQRCodePlug = ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_PLUG;
            }

            String TQRCodeCode = configMap.get("GoToonURL_QRCode");
            if (TextUtils.isEmpty(TQRCodeCode)) {
                TQRCodeCode = ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_QRCODE;
            }

            String TQRCodeLogin = configMap.get("QRCodeURL_pc_scan_login");
            if (TextUtils.isEmpty(TQRCodeLogin)) {
                TQRCodeLogin = ScanConfigs.VALUE_DEFAULT_URL_CONTAIN_TRQCODE_LOGIN;
            }

            String groupChat = configMap.get("QRCodeURL_goGroupChat");
            if (TextUtils.isEmpty(groupChat)) {
                groupChat = ScanConfigs.PRE_QRCODE_CHATGROUP_MSG;
            }

            String TQRCodeWebview = configMap.get("QRCodeURL_webview");
            if (TextUtils.isEmpty(TQRCodeWebview)) {
                // Each default below applies only when the remote config has no value for that
                // key.
                TQRCodeWebview = "scanapp.example/WebView";
            }
            String TQRCodeWater = configMap.get("QRCodeURL_water");
            if (TextUtils.isEmpty(TQRCodeWater)) {
                TQRCodeWater = "scanapp.example/Plugin";
            }
            String diChan = configMap.get("QRCodeURL_goDiChanToon");
            if (TextUtils.isEmpty(diChan)) {
                diChan = "http://estate.scanapp.example/qrCode/qrCode";
            }

            String qi = configMap.get("QRCodeURL_goQiToon");
            if (TextUtils.isEmpty(qi)) {
                qi = "QRCodeURL_goQiToon";
            }

            String oauth = configMap.get("QRCodeURL_oauth_connect");
            if (TextUtils.isEmpty(oauth)) {
                oauth = "connect/qrconnect?";
            }

            String firIm = configMap.get("QRCodeURL_fir_im");
            if (TextUtils.isEmpty(firIm)) {
                firIm = "fir.im/ToonV26/";
            }

            // All sub-branches share this prefix, so their own prefixes must start with the
            // configured value of TQRCode for them to be reachable.
            if (scanMessage.startsWith(TQRCode)) {//二维码的http头

                try {
                    // An exact match, not a prefix. It shows a dialog and returns without
                    // finishing the activity, so the scanner stays open.
                    if (TQRCodeOffice.equals(scanMessage)) {
                        if (!isFirst) {
                            isFirst = true;
                            showDialog(activity, activity.getResources().getString(R.string.qrcode_down_already));
                            if (activity instanceof ScannerActivity) {
                                ((ScannerActivity) activity).dealCamera(isShow);
                                return;
                            }
                        }
                        return;
                    }
                    // If there is no "?", indexOf gives -1, so the substring starts at 0 and
                    // infoStr is the whole message.
                    String infoStr = scanMessage.substring(scanMessage.indexOf("?") + 1, scanMessage.length());
                    if (scanMessage.startsWith(TQRCodeFeed)) {
                        // Fields are separated by "#" and each is a name:value pair; for example
                        // "a:1#feedId:c_9" yields feedId "c_9". A field with no ":" throws here,
                        // and the outer catch swallows it.
                        String[] feedParams = infoStr.split("#");
                        String feedId = null;
                        int len = feedParams.length;
                        if (len > 0) {
                            for (String param : feedParams) {
                                if (param.startsWith("feedId")) {
                                    feedId = param.split(":")[1];
                                    break;
                                }
                            }
                            // Here an empty feedId is skipped; the plug branch below only checks
                            // for null, so an empty value still reaches openFrame there.
                            if (!TextUtils.isEmpty(feedId)) {
                                new ScanRouter().openFrame(activity, null, feedId, activity.getResources().getString(R.string.scan));
                            }
                        }
                    } else if (scanMessage.startsWith(TQRCodePlug)) {//二维码的http头 （插件）
                        String[] feedParams = infoStr.split("#");
                        String feedId = null;
                        int len = feedParams.length;
                        if (len > 0) {
                            for (String param : feedParams) {
                                if (param.startsWith("feedId")) {
                                    feedId = param.split(":")[1];
                                    break;
                                }
                            }
                            if (feedId != null) {
                                new ScanRouter().openFrame(activity, null, feedId, activity.getResources().getString(R.string.scan));
                            }
                        }
                    } else if (scanMessage.startsWith(TQRCodeCode)) {//名片码和群码的http头
                        String beVisitFeedId = "";
                        String visitFeedId = "";
                        String[] feedParams = infoStr.split("#");
                        // With three fields the third holds the visited feed, and the visitor feed
                        // is looked up via getMyRelationFeedId. With two fields only the visited
                        // feed is set. With any other count, both stay empty strings.
                        if (feedParams.length == 3) {
                            beVisitFeedId = feedParams[2].split(":")[1];
                            visitFeedId = new ScanRouter().getMyRelationFeedId(beVisitFeedId);
                        } else if (feedParams.length == 2) {
                            beVisitFeedId = feedParams[1].split(":")[1];
                        }
                        new ScanAssist().openQRCodeActivity(activity, beVisitFeedId, visitFeedId);
                    } else if (scanMessage.startsWith(TQRCodeLogin)) {//扫码登录后台
                        // Returns without finish(): the network callback in updateQRCodeStatus
                        // finishes the activity once the status update completes.
                        scanToLogin(activity, infoStr);
                        return;
                    }
                } catch (Exception e) {
                }
            } else if (scanMessage.startsWith(groupChat)) {
                //群聊邀请二维码扫码结果处理
                String infoStr = scanMessage.substring(groupChat.length(), scanMessage.length());
                try {
                    JSONObject jsonData = new JSONObject(infoStr);
                    String groupId = jsonData.getString("groupId");
                    String myFeedId = jsonData.getString("feedId");
                    int groupMenBerCount = jsonData.getInt("groupMenBerCount");
                    new ScanRouter().openJoinChatGroupFromQrCodeFragment(activity, groupId, myFeedId, groupMenBerCount);
                } catch (JSONException e) {
                    //do nothing
                }
            } else if (scanMessage.contains(TQRCodeWebview)) {//存在分流标识
                new ScanRouter().openCommonWeb(activity, scanMessage);
            } else if (scanMessage.contains(TQRCodeWater)) {//存在分流标识
                // getValue reads raw query text without URL decoding, so encoded characters reach
                // OpenAppInfo unchanged.
                String nameSpace = getValue(scanMessage, "nameSpace");
                String url = getValue(scanMessage, "url");
                OpenAppInfo openAppInfo = new OpenAppInfo("", "", "", nameSpace, url, null, "", true,0);
                new ScanRouter().openAppDisplay(activity, openAppInfo);
            } else if (scanMessage.startsWith(diChan)) {//存在分流标识
                Uri generalBusiness = Uri.parse(scanMessage);
                String url = generalBusiness.getQueryParameter("url");
                // The query value is a String, stored as Serializable to fit this OpenAppInfo
                // constructor; the nameSpace is fixed per branch.
                Serializable entity = generalBusiness.getQueryParameter("entity");
                String nameSpace = "estate.scanapp.example";
                OpenAppInfo openAppInfo = new OpenAppInfo("", "", nameSpace, url, entity, "", true);
                new ScanRouter().openAppDisplay(activity, openAppInfo);
            } else if (scanMessage.startsWith(qi)) {//存在分流标识
                Uri generalBusiness = Uri.parse(scanMessage);
                String url = generalBusiness.getQueryParameter("url");
                Serializable entity = generalBusiness.getQueryParameter("entity");
                String nameSpace = "business.scanapp.example";
                OpenAppInfo openAppInfo = new OpenAppInfo("", "", nameSpace, url, entity, "", true);
                new ScanRouter().openAppDisplay(activity, openAppInfo);
            } else if (scanMessage.contains(oauth)) {//存在oauth标识  扫描oauth二维码统一跳选卡页面
                Uri generalBusiness = Uri.parse(scanMessage);
                String timestamp = generalBusiness.getQueryParameter("timestamp");
                // et stays null when timestamp is missing or not numeric, and both cases lead to
                // the decode-failure dialog below.
                Long et = null;
                try {
                    et = Long.parseLong(timestamp);
                } catch (NumberFormatException e) {
                    //do nothing
                }
                if (TextUtils.isEmpty(timestamp) || et == null) {
                    if (!isFirst) {
                        isFirst = true;
                        showDialog(activity, activity.getResources().getString(R.string.qrcode_decode_qrcode_fail));
                        if (activity instanceof ScannerActivity) {
                            ((ScannerActivity) activity).dealCamera(isShow);
                            return;
                        }
                    }
                    return;
                }
                //二维码超过10分钟失效
                if (System.currentTimeMillis() - et > 600000) {
                    if (!isFirst) {
                        isFirst = true;
                        showDialog(activity, activity.getString(R.string.qrcode_time_out));
                        if (activity instanceof ScannerActivity) {
                            ((ScannerActivity) activity).dealCamera(isShow);
                            return;
                        }
                    }
                    return;
                }
                new ScanRouter().openChooseCard(activity, "", "", scanMessage, 0);
            } else if (!scanMessage.startsWith("http") && !scanMessage.startsWith("HTTP")) {//不是一般http
                if (firIm.equals(scanMessage)) {
                    scanMessage = "http://" + scanMessage;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanMessage));
                    activity.startActivity(intent);
                } else {
                    new ScanRouter().openCommonWeb(activity, "file:///android_asset/scan_web.html?id=" + scanMessage);
                }
            } else if (scanMessage.contains("qrcode.scanapp.example/index.html?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanMessage));
                activity.startActivity(intent);
            } else {//-----h5 分流业务
                new ScanRouter().openCommonWeb(activity, scanMessage);
            }
            activity.finish();
        } else {
            // Empty or null scan text shows the failure dialog once, and the activity is not
            // finished.
            if (!isFirst) {
                isFirst = true;
                showDialog(activity, activity.getResources().getString(R.string.no_qrcode_decode_fail));
                if (activity instanceof ScannerActivity) {
                    ((ScannerActivity) activity).dealCamera(isShow);
                }
            }
        }
    }

    /**
     * Must list every key that dealScanResult reads from configMap; a key added there but not here
     * always falls back to its default.
     */
    public List<String> getKeyList() {
        List<String> keyList = new ArrayList<>();
        keyList.add("QRCodeURL_ScanQRCod");
        keyList.add("GoToonURL_Office");
        keyList.add("GoToonURL_CardAndGroup");
        keyList.add("QRCodeURL_trqcode_plug");
        keyList.add("GoToonURL_QRCode");
        keyList.add("QRCodeURL_pc_scan_login");
        keyList.add("QRCodeURL_goGroupChat");
        keyList.add("QRCodeURL_webview");
        keyList.add("QRCodeURL_water");
        keyList.add("QRCodeURL_goDiChanToon");
        keyList.add("QRCodeURL_goQiToon");
        keyList.add("QRCodeURL_oauth_connect");
        keyList.add("QRCodeURL_fir_im");
        return keyList;
    }

    /**
     * Opens a one-button dialog through the router. The callback receives an integer; 1 and 3
     * re-enable dialogs by clearing isFirst, and also set isShow to false before calling
     * dealCamera. Other values change nothing.
     */
    private void showDialog(final Activity activity, String label) {
        CPromise cPromise = new ScanRouter().openDialogUtils(activity, "", label, "", activity.getString(R.string.confirm));
        // A null promise means no callback ever runs, so isFirst stays true and later dialogs are
        // suppressed.
        if (cPromise != null) {
            cPromise.call(new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 1 || integer == 3) {
                        isShow = false;
                        isFirst = false;
                        if (activity instanceof ScannerActivity) {
                            ((ScannerActivity) activity).dealCamera(isShow);
                        }
                    } else if (integer == 2) {
                    }
                }
            });
        }
    }

    /**
     * Returns the text after "key=" up to the next "&", or to the end. For example, with
     * "a?nameSpace=x&url=y" and key "nameSpace": s=2, e=13, and substring(12,13) gives "x".
     */
    private String getValue(String string, String key) {
        int s = string.indexOf(key);
        int e = string.indexOf("&", s);
        // No "&" after the key means it is the last parameter, so the value runs to the end of the
        // string.
        if (e == -1) {
            return string.substring(s + key.length() + 1);
        } else {
            return string.substring(s + key.length() + 1, e);
        }
    }

    /**
     * urlString is the text after "?" in the scanned message. It is URL-decoded, and the JSON
     * after "?params=" (8 characters, hence +8) must contain qrCodeKey. Decoding or JSON failures
     * are ignored and the activity is left open.
     */
    public void scanToLogin(final Activity activity, String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            try {
                String urlDecoder = URLDecoder.decode(urlString, "utf-8");
                if (!TextUtils.isEmpty(urlDecoder)) {
                    String paramsStr = urlDecoder.substring(urlDecoder.indexOf("?params=") + 8, urlDecoder.length());
                    JSONObject jsonData = new JSONObject(paramsStr);
                    final String qrCodeKey = jsonData.getString("qrCodeKey");
                    // The status update is started from a pool thread. The raw, undecoded
                    // urlString is passed on and later opened when the status is 1.
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            updateQRCodeStatus(activity, qrCodeKey, urlString);
                        }
                    });
                }
            } catch (UnsupportedEncodingException | JSONException e) {
                //do nothing
            }
        }
    }

    /**
     * The request runs on the IO scheduler and its results arrive on the main thread, so the
     * toasts and finish() below run on the UI thread.
     */
    public void updateQRCodeStatus(final Activity activity, final String qrCodeKey, final String qrCodeKeyToon) {
        final TNPQRCodeUpdateInput input = new TNPQRCodeUpdateInput();
        // Type 1 is the only type this class sends for the login update.
        input.setType(1);
        input.setQrCodeKey(qrCodeKey);
        new ScanToLoginModel().updateQRCodeStatus(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPQRCodeAppRequestResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error codes map to the same messages as the result statuses: 104107
                        // matches status 2, and 104047 or 104000 match status 0. Any other RxError
                        // shows the network message, while non-RxError errors show no toast.
                        if (e instanceof RxError) {
                            if (((RxError) e).errorCode == 104107) {
                                ToastUtil.showTextViewPrompt(activity.getString(R.string.scan_to_login_qrcode_abate));
                            } else if (((RxError) e).errorCode == 104047 || ((RxError) e).errorCode == 104000) {
                                ToastUtil.showTextViewPrompt(activity.getString(R.string.scan_to_login_update_fail));
                            } else {
                                ToastUtil.showTextViewPrompt(activity.getString(R.string.scan_net_error));
                            }
                        }
                        // The activity finishes on every error, whether or not a toast was shown.
                        activity.finish();
                    }

                    @Override
                    public void onNext(TNPQRCodeAppRequestResult result) {
                        // A null result neither toasts nor finishes, which leaves the activity
                        // open.
                        if (result != null) {
                            if (result.getUpdateResultStatus() == 2) {
                                ToastUtil.showTextViewPrompt(activity.getString(R.string.scan_to_login_qrcode_abate));
                            } else if (result.getUpdateResultStatus() == 0) {
                                ToastUtil.showTextViewPrompt(activity.getString(R.string.scan_to_login_update_fail));
                            } else if (result.getUpdateResultStatus() == 1) {
                                // Status 1 opens the original login text via the router before the
                                // activity finishes.
                                new ScanRouter().openUri(activity, qrCodeKeyToon);
                            }
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 读取config中，协议信息
     *
     * @return
     */
    public List<ScanResultConfig> getScanOpenConfig() {
        // Returns null if the asset cannot be opened, because the list is only created at
        // START_DOCUMENT. A parse error partway through keeps the items already completed.
        InputStream inputStream = null;
        List<ScanResultConfig> scanResultConfigs = null;
        ScanResultConfig scanResultConfig = null;
        try {
            inputStream = AppContextUtils.getAppContext().getAssets().open(FILE_NAME_CONFIG_SCAN);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        scanResultConfigs = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals(TAG_ITEM, xmlPullParser.getName())) {
                            // A new config starts at each item start tag and is only added at the
                            // matching end tag, so an item cut off by a parse error is dropped.
                            scanResultConfig = new ScanResultConfig();
                            String name = xmlPullParser.getAttributeValue(null, ATTRIBUTE_NAME);
                            if (!TextUtils.isEmpty(name)) {
                                scanResultConfig.setName(name);
                            }
                            String type = xmlPullParser.getAttributeValue(null, ATTRIBUTE_TYPE);
                            // Type "1" reads the router fields, and "3" keeps only the type. Any
                            // other value, including a missing one, reads isAddUserId, which
                            // defaults to whatever ScanResultConfig holds when the attribute is
                            // absent.
                            if (TextUtils.equals("1", type)) {
                                String routerPath = xmlPullParser.getAttributeValue(null, ATTRIBUTE_ROUTER_PATH);
                                String host = xmlPullParser.getAttributeValue(null, ATTRIBUTE_HOST);
                                String scheme = xmlPullParser.getAttributeValue(null, ATTRIBUTE_SCHEME);
                                scanResultConfig.setType(type);
                                if (!TextUtils.isEmpty(routerPath)) {
                                    scanResultConfig.setRouterPath(routerPath);
                                }
                                if (!TextUtils.isEmpty(host)) {
                                    scanResultConfig.setHost(host);
                                }
                                if (!TextUtils.isEmpty(scheme)) {
                                    scanResultConfig.setScheme(scheme);
                                }
                            } else if (TextUtils.equals("3", type)) {//原样打开
                                scanResultConfig.setType(type);
                            } else {
                                //2或者0
                                scanResultConfig.setType(type);
                                String isAddUserId = xmlPullParser.getAttributeValue(null, ATTRIBUTE_IS_ADD_USER_ID);
                                if (!TextUtils.isEmpty(isAddUserId)) {
                                    // Boolean.parseBoolean treats anything other than "true" (in
                                    // any case) as false.
                                    scanResultConfig.setAddUserId(Boolean.parseBoolean(isAddUserId));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TextUtils.equals(TAG_ITEM, xmlPullParser.getName())
                                && scanResultConfig != null) {
                            scanResultConfigs.add(scanResultConfig);
                            // Cleared so that a stray item end tag cannot add the same object
                            // twice.
                            scanResultConfig = null;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    //do nothing
                }
            }
        }

        return scanResultConfigs;
    }

    /**
     * return true, 处理对应的扫描，并return
     * return false，继续往下面走
     *
     * @param scanMessage
     * @return
     */
    private boolean handleResultByConfig(Activity activity, String scanMessage, List<ScanResultConfig> scanResultConfigs) {
        // A null or empty list returns false, so dealScanResult goes on to its built-in patterns.
        if (scanResultConfigs != null && scanResultConfigs.size() != 0) {
            for (ScanResultConfig scanResultConfig : scanResultConfigs) {
                // The entry's name must contain the scanned text, not the other way round: name
                // "abc-def" matches a scan of "abc". The first matching entry in asset order wins.
                if (!TextUtils.isEmpty(scanResultConfig.getName()) && scanResultConfig.getName().contains(scanMessage)) {
                    if (TextUtils.equals("1", scanResultConfig.getType())) {//跳路由
                        // The router target receives the activity and the raw scan text under
                        // these two map keys.
                        HashMap hashMap = new HashMap();
                        hashMap.put("activity", activity);
                        hashMap.put("scanResult", scanMessage);
                        AndroidRouter.open(scanResultConfig.getScheme(), scanResultConfig.getHost()
                                , scanResultConfig.getRouterPath(), hashMap).call();
                    } else if (TextUtils.equals("3", scanResultConfig.getType())) {//原样打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanMessage));
                        activity.startActivity(intent);
                    } else {//加userId，打开H5
                        if (scanResultConfig.isAddUserId()) {
                            Uri uri = Uri.parse(scanMessage);
                            Uri.Builder builder = uri.buildUpon();
                            builder.appendQueryParameter("userId", SharedPreferencesUtil.getInstance().getUserId());
                            scanMessage = builder.toString();
                        }
                        new ScanRouter().openCommonWeb(activity, scanMessage);
                    }
                    // Returning true makes dealScanResult return early, so these paths never call
                    // activity.finish().
                    return true;
                }
            }
        }

        return false;
    }


}
