/*
 * Exposes device and navigation actions to the router under the "toon" scheme and "mwapProvider"
 * host, each entry point taking the calling Activity and usually a flagId that labels the request.
 * Most handlers do their work (vibrate, clipboard, GPS, network state, closing the window, screen
 * orientation, calendar, payment) and then answer through LocalServer.getInstance().send(flagId,
 * ...), with null or a JSONObject of results. Some answers are sent later from callbacks: the
 * location listener, the calendar listener, dialog buttons, or a one-shot PayCashReceiver
 * broadcast receiver. Picture requests first store their scaled parameters through
 * SharedPreferencesUtil.savePictureInfo, then start the camera or gallery with request codes 2004,
 * 2005 or 2007. The remaining methods open other screens or modules and send no reply.
 */
package com.syvero.toon.jump.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syvero.map.location.ToonLocationUtil;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.picture.gallery.GalleryConfig;
import com.syvero.toon.apps.view.AppDisplayActivity;
import com.syvero.toon.apps.view.CommonWebActivity;
import com.syvero.toon.apps.view.CommonWebFragment;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;
import com.syvero.toon.jump.RouterEngineNew;
import com.syvero.toon.jump.UriOpener;
import com.syvero.toon.jump.bean.CTNTCashPayResultBean;
import com.syvero.toon.jump.bean.CWalletCreateOrderInputForm;
import com.syvero.toon.jump.utils.CalendarUtil;
import com.syvero.toon.jump.utils.JumpHelper;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.bean.GetBlacklistOutput;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.mwap.model.MwapModel;
import com.syvero.toon.mwap.view.TNBGetSinglePictureView;
import com.syvero.toon.router.ComModuleRouterMwap;
import com.syvero.toon.router.FeedModuleRouterMwap;
import com.syvero.toon.router.MainModuleRouterMwap;
import com.syvero.toon.router.PayModuleRouterMwap;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@RouterModule(host = "mwapProvider",scheme ="toon")
public class MwapProvider implements IMwapProvider, IRouter {

    /**
     * Vibration length in milliseconds used by handleVibrate.
     */
    private static final long MILLISECONDS = 300;
    private static final int MIN_LIMITPICK_PHOTO = 1;
    /**
     * Passed unchanged as the last ToonLocationUtil constructor argument in handleGps.
     */
    private static final int TIME_VALUE = -1;
    private static final int RETURE_ZERO = 0;
    /**
     * Reported as typeName by handleNetwork when there is no active network.
     */
    private static final String NO_NETWORK = "没有网络连接";
    private static final String LOCAL_STR = "位置";
    private static final String OK_STR = "OK";
    private static final String CANCEL_STR = "CANCEL";
    /**
     * Title of the confirmation dialog shown by handleWindow when functionType is 0.
     */
    private static final String CLOSE_WINDOW = "是否关闭当前窗口?";

    /**
     * Shrinks the requested output size and the crop aspect so each fits the screen, then
     * dispatches on functionType: 1 opens the album, 0 opens the camera, 2 shows a sheet to choose
     * between them, and any other value does nothing. For example, on a 1080x1920 screen with
     * xLength 2160 and yLength 1000, judgePic gives 2 and 1, so both sides are divided by 2 and
     * the size becomes 1080x500.
     */
    @RouterPath("/handlePhone")
    @Override
    public void handlePhone(final Activity activity, final String flagId, final int functionType, final String nameSpace, int aspectX, int aspectY, final int xLength, final int yLength, final int type, final float ratio
            , final int maxCount, final String filterMimeType) {
        int scaleX = judgePic(xLength, ScreenUtil.widthPixels);
        int scaleY = judgePic(yLength, ScreenUtil.heightPixels);
        int scaleAspectX = judgePic(aspectX, ScreenUtil.widthPixels);
        int scaleAspectY = judgePic(aspectY, ScreenUtil.heightPixels);
        // Dividing both sides by the larger factor keeps the width-to-height ratio, apart from
        // integer truncation; dividing them separately could distort it.
        int scaleXY = scaleX > scaleY ? scaleX : scaleY;
        int scaleAspectXY = scaleAspectX > scaleAspectY ? scaleAspectX : scaleAspectY;
        final int picWidth = xLength / scaleXY;
        final int picHeight = yLength / scaleXY;
        // The aspect values get their own factor, independent of the output size factor.
        final int picAspectX = aspectX / scaleAspectXY;
        final int picAspectY = aspectY / scaleAspectXY;
        switch (functionType) {
            case 1:
                getImageFromAlbum(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio, maxCount, filterMimeType);
                break;
            case 0:
                getImageFromCamera(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio);
                break;
            case 2:
                // Choosing camera or album dismisses the sheet after launching. The cancel button
                // only dismisses it, and this method sends no reply to flagId for any choice.
                final TNBGetSinglePictureView pictureLayour = new TNBGetSinglePictureView(activity)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                pictureLayour.show();
                pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getImageFromCamera(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio);
                        pictureLayour.dismiss();
                    }
                });

                pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getImageFromAlbum(activity, flagId, functionType, nameSpace, picAspectX, picAspectY, picWidth, picHeight, type, ratio, maxCount, filterMimeType);
                        pictureLayour.dismiss();
                    }
                });
                pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pictureLayour.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * 获取图片宽高比
     *
     * @param enterLength
     * @param length
     * @return
     */
    private int judgePic(int enterLength, int length) {
        // Finds the smallest divisor j of at least 1 for which enterLength / j is no larger than
        // length. Values that already fit, including zero and negatives, return 1. Example:
        // enterLength 3000 and length 1080 try j = 2 (1500, still too big) and then j = 3 (1000),
        // so the result is 3.
        int j = 1;
        while (enterLength > length) {
            j = j + 1;
            int x = enterLength / j;
            if (x > length) {
                continue;
            } else {
                break;
            }
        }
        return j;
    }

    /**
     * Saves the picture parameters before opening the gallery, so they are stored whichever
     * request code is used.
     */
    private void getImageFromAlbum(Activity activity, String flagId, int functionType, String nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float ratio
            , int maxCount, String filterMimeType) {
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio);

        String[] filterMimeTypeArray = null;

        // The filter is a comma-separated list; null or empty input leaves the array null, which
        // is passed through as is.
        if (!TextUtils.isEmpty(filterMimeType)) {
            filterMimeTypeArray = filterMimeType.split(",");
        }

        GalleryConfig.Build build = new GalleryConfig.Build();
        build.setFilterMimeTypes(filterMimeTypeArray);
        // maxCount above 1 selects multi-pick with that limit and code 2007, and exactly 1 selects
        // single pick with code 2005. A value of 0 or less keeps the builder defaults and opens
        // the gallery with -1.
        int requestCode = -1;
        if (maxCount > 1) {
            build.setSinglePhoto(false);
            build.setLimitPickPhoto(maxCount);
            requestCode = 2007;
        } else if (maxCount == 1) {
            build.setLimitPickPhoto(MIN_LIMITPICK_PHOTO);
            build.setSinglePhoto(true);
            requestCode = 2005;
        }

        GalleryConfig config = build.build();
        config.setTypeInclude(false);
        GalleryActivity.openActivity(activity, config, requestCode);
    }

    /**
     * type 1 takes a photo with no crop and ignores the sizes; type 0 crops to the given aspect
     * and size. Any other type only saves the parameters and starts no camera. Both launches use
     * request code 2004.
     */
    public void getImageFromCamera(Activity activity, String flagId, int functionType, String nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float ratio) {
        saveImageInfo(activity, flagId, functionType, nameSpace, aspectX, aspectY, xLength, yLength, type, ratio);
        //无裁切
        if (type == 1) {
            GetPhotoWay.getInstance().takePhoto(activity, false, 1, 2004);
        } else if (type == 0) {
            //有裁切
            GetPhotoWay.getInstance().takePhoto(activity, true, aspectX, aspectY, xLength, yLength, 1, 2004);

        }
    }

    /**
     * Stores each parameter under a fixed key as a string; numbers are turned into text with + "",
     * so a ratio of 1.5f is stored as "1.5".
     */
    private void saveImageInfo(Activity activity, String flagId, int functionType, String nameSpace, int aspectX, int aspectY, int xLength, int yLength, int type, float ratio) {
        SharedPreferencesUtil sharedPref = SharedPreferencesUtil.getInstance();
        sharedPref.savePictureInfo("flagId", flagId);
        sharedPref.savePictureInfo("functionType", functionType + "");
        sharedPref.savePictureInfo("nameSpace", nameSpace);
        sharedPref.savePictureInfo("aspectX", aspectX + "");
        sharedPref.savePictureInfo("aspectY", aspectY + "");
        sharedPref.savePictureInfo("xLength", xLength + "");
        sharedPref.savePictureInfo("yLength", yLength + "");
        sharedPref.savePictureInfo("type", type + "");
        sharedPref.savePictureInfo("ratio", ratio + "");
    }


    /**
     * For functionType 0, asks for confirmation in a dialog that cannot be cancelled, so the user
     * must press a button. Both buttons reply with null and only OK finishes the Activity. Any
     * other functionType replies and finishes at once, sending the reply before finish.
     */
    @RouterPath("/handleWindow")
    @Override
    public void handleWindow(final Activity activity, int functionType, final String flagId) {
        if (functionType == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(OK_STR, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    LocalServer.getInstance().send(flagId, null);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            builder.setNegativeButton(CANCEL_STR, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LocalServer.getInstance().send(flagId, null);
                }
            });
            builder.setTitle(CLOSE_WINDOW);
            builder.setCancelable(false);
            builder.create().show();
        } else {
            LocalServer.getInstance().send(flagId, null);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Replies only after vibrating, so a null Activity or a missing vibrator service means no
     * reply reaches flagId.
     */
    @RouterPath("/handleVibrate")
    @Override
    public void handleVibrate(Activity activity, String flagId) {
        if (activity != null) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(MILLISECONDS);
                LocalServer.getInstance().send(flagId, null);
            }
        }
    }

    /**
     * functionType 0 requests a location and replies from the listener callback, not from this
     * method. functionType 1 opens the system location settings and replies at once, without
     * waiting for the user to come back. Other values and a null Activity produce no reply.
     */
    @RouterPath("/handleGps")
    @Override
    public void handleGps(final Activity activity, final String flagId, int functionType) {
        if (activity == null) {
            return;
        }
        switch (functionType) {
            case 0:
                // The ToonLocationUtil object is only held in a local variable; the reply depends
                // entirely on the listener it was given.
                ToonLocationUtil toonLocationUtil = new ToonLocationUtil(activity.getApplicationContext(),
                        new LocationChangeListener() {
                            @Override
                            public void mapLocation(GpsBean location, int returnCode) {
                                try {
                                    JSONObject param = new JSONObject();
                                    String longitude = "";
                                    String latitude = "";
                                    String address = "";
                                    // With a null location all three fields stay empty strings.
                                    // Otherwise they are the text form of the values, so a null
                                    // address becomes "null" through string concatenation.
                                    if (location != null) {
                                        longitude = "" + location.getLongitude();
                                        latitude = "" + location.getLatitude();
                                        address = "" + location.getAddress();
                                    }
                                    // state reports only whether the GPS provider is enabled,
                                    // which can differ from whether a fix was obtained.
                                    param.put("state", isOPenGps(activity.getApplicationContext()));
                                    param.put("address", address);
                                    param.put("longitude", longitude);
                                    param.put("latitude", latitude);
                                    LocalServer.getInstance().send(flagId, param);
                                } catch (Exception e) {
                                    // A failure while building the JSON still answers the request,
                                    // with null.
                                    LocalServer.getInstance().send(flagId, null);
                                }
                            }
                        }, TIME_VALUE);

                break;
            case 1:
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent); // 设置完成后返回到原来的界面
                LocalServer.getInstance().send(flagId, null);
                break;
        }
    }


    /**
     * All values are sent as strings. With no active network the reply is isConnected "false",
     * type "-1" and typeName NO_NETWORK. Otherwise type is the ConnectivityManager constant, for
     * example "1" for Wi-Fi and "0" for mobile.
     */
    @RouterPath("/handleNetwork")
    @Override
    public void handleNetwork(Activity activity, String flagId) {
        if (activity != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                Map<String, String> returnParams = new HashMap<>();
                String isConnected = "false";
                String type = "-1";
                String typeName = NO_NETWORK;
                if (info != null) {
                    isConnected = "" + info.isConnected();
                    type = String.valueOf(info.getType());
                    typeName = info.getTypeName();
                }
                returnParams.put("isConnected", isConnected);
                returnParams.put("type", type);
                returnParams.put("typeName", typeName);
                LocalServer.getInstance().send(flagId, new JSONObject(returnParams));
            }
        }
    }

    /**
     * Same call as /goHome with the menu type fixed at -1.
     */
    @RouterPath("/handleRoot")
    @Override
    public void handleRoot(Activity activity) {
        new MainModuleRouterMwap().openMainActivityFromMenu(activity, -1);
    }

    @RouterPath("/goHome")
    @Override
    public void handleRoot(Activity activity, int type) {
        MainModuleRouterMwap mainModuleRouterMwap = new MainModuleRouterMwap();
        mainModuleRouterMwap.openMainActivityFromMenu(activity, type);
    }


    /**
     * Replies null once the text is set; no reply is sent if the Activity or the clipboard service
     * is null.
     */
    @RouterPath("/handleClipboard")
    @Override
    public void handleClipboard(Activity activity, String flagId, String content) {
        if (activity != null) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setText(content);
                LocalServer.getInstance().send(flagId, null);
            }
        }
    }

    /**
     * Registers a new PayCashReceiver for this flagId on the application context before opening
     * the wallet cashier, so the receiver outlives the calling Activity. Each call registers its
     * own receiver, and that receiver removes itself after the first broadcast it gets.
     */
    @RouterPath("/handleCheckoutPayCash")
    @Override
    public void handleCheckoutPayCash(Activity activity, String flagId, String merNo, int txAmount, String outOrderNo, String body, String subject, String txTime, String userVcard) {
        IntentFilter filter = new IntentFilter("com.syvero.toon.pay.cash.result");
        // The exported-flag overload of registerReceiver exists from API 33 on;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContextUtils.getAppContext().registerReceiver(new PayCashReceiver(flagId), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContextUtils.getAppContext().registerReceiver(new PayCashReceiver(flagId), filter);
        }

        CWalletCreateOrderInputForm inputForm = new CWalletCreateOrderInputForm();
        // The amount is sent as its decimal text, so 100 becomes "100".
        inputForm.setTxAmount(txAmount + "");
        inputForm.setMerNo(merNo);
        inputForm.setOutOrderNo(outOrderNo);
        inputForm.setTxTime(txTime);
        inputForm.setBody(body);
        inputForm.setSubject(subject);
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        inputForm.setMobile(SharedPreferencesUtil.getInstance().getMobile());
        inputForm.setUserVcard(userVcard);
        FeedModuleRouterMwap provider = new FeedModuleRouterMwap();
        // The vcard name is filled in only when a feed with that id is found; otherwise the field
        // is left unset.
        TNPFeed feed = provider.getFeedById(userVcard);
        if (feed != null) {
            inputForm.setUserVcardName(feed.getTitle());
        }
        PayModuleRouterMwap payProvider = new PayModuleRouterMwap();
        if (payProvider != null) {
            // The whole order form goes to the cashier as a single Gson JSON string.
            payProvider.openWalletCashiersActivity(activity, new Gson().toJson(inputForm), "", 0);
        }

    }

    /**
     * Exact comparison with -1 picks the mode. Only when both coordinates differ from -1 is the
     * point shown, with a null reply sent right away. If either one is -1, the location-picker
     * screen opens with request code 10021, and this method sends no reply.
     */
    @RouterPath("/handleMap")
    @Override
    public void handleMap(Activity activity, String flagId, double lat, double lon) {
        //根据经纬度是否-1，-1 -1 为选择位置模式
        String methodPath = "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        if (lat != -1 && lon != -1) {
            methodPath = "/openMapShow";
            map.put("title", LOCAL_STR);
            map.put("lat", lat);
            map.put("lon", lon);
            LocalServer.getInstance().send(flagId, null);
        } else {
            methodPath = "/openLocationMap";
            map.put("enterType", 2);
            map.put("requestCode", 10021);
        }
        // The target in the map module is chosen by methodPath; the map entries are passed to it
        // as named parameters.
        AndroidRouter.open("toon", "mapProvider", methodPath, map).call();
    }

    /**
     * Delegates to RouterEngineNew.openUri, so the check runs through the router's opening path.
     * Only a result of 1 counts as a toon protocol; any other code, or a null Activity, gives
     * false.
     */
    @RouterPath("/isToonProtocal")
    @Override
    public boolean isToonProtocal(Activity activity, String url) {
        boolean isToon = false;
        if (activity != null) {
            int res = RouterEngineNew.getInstance().openUri(activity, url, false);
            if(res==1)
                isToon=true;

        }
        return isToon;
    }


    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isOPenGps(Context context) {
        // Only the GPS provider is checked; a null context or missing LocationManager gives false.
        boolean gps = false;
        if (context != null) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        return gps;
    }


    /**
     * Second router path for openAppDisplayForApp with the same null-Activity guard.
     */
    @RouterPath("/openAppDisplayAtMwap")
    public void openAppDisplayForAppNew(Activity activity, OpenAppInfo openAppInfo) {
        if (activity != null) {
            openAppDisplayForApp(activity, openAppInfo);
        }
    }


    /**
     * 打开webapp模块内官方应用
     *
     * @param activity
     * @param openAppInfo
     */
    @RouterPath("/openAppDisplayForApp")
    public void openAppDisplayForApp(Activity activity, OpenAppInfo openAppInfo) {
        // JumpHelper gets the first chance to handle the request; when it returns true nothing
        // else happens, including no log entry.
        if (activity != null) {
            if (JumpHelper.jumpToongineAppDisplay(activity, openAppInfo))
                return;

            Intent intent = new Intent(activity, AppDisplayActivity.class);
            intent.putExtra("openAppInfo", openAppInfo);
            if (openAppInfo.useCommonLog) {
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "3", openAppInfo.nameSpace, null, null, "4");
            }
            // A requestCode of 0 or Integer.MIN_VALUE is treated as "no result wanted" and uses
            // plain startActivity.
            if (openAppInfo.requestCode != 0 && openAppInfo.requestCode != Integer.MIN_VALUE) {
                activity.startActivityForResult(intent, openAppInfo.requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Second router path for openCommonWeb with the same arguments.
     */
    @RouterPath("/openCommonWebAtMwap")
    public void openCommonWebNew(Activity activity, String cardFeedId, String title, String uri, String backLeft , boolean is_hide_close, boolean is_hide_share,int requestCode) {
        if (activity != null) {
            openCommonWeb(activity,cardFeedId,title,uri,backLeft,is_hide_close,is_hide_share,requestCode);
        }
    }

    @RouterPath("/openCommonWeb")
    public void openCommonWeb(Activity activity, String cardFeedId, String title, String uri, String backLeft , boolean is_hide_close, boolean is_hide_share,int requestCode) {
        // If JumpHelper does not take the uri, the Activity class to launch comes from
        // SpecialStartActivitiesUtil; only the returned object's class is used. The screen is
        // always started for a result, and Android returns no result when requestCode is negative.
        if (activity != null) {
            if (JumpHelper.jumpToongine(activity, uri))
                return;

            CommonWebActivity commonWebActivity = (CommonWebActivity) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CommonWebActivity.class);
            Intent intent = new Intent(activity, commonWebActivity.getClass());
            intent.putExtra("cardFeedId", cardFeedId);
            intent.putExtra("title", title);
            intent.putExtra("uri", uri);
            intent.putExtra("backLeft", backLeft);
            intent.putExtra("is_hide_close", is_hide_close);
            intent.putExtra("is_hide_share", is_hide_share);
            activity.startActivityForResult(intent,requestCode);
        }
    }



    /**
     * Shows CommonWebFragment in a single-fragment host with an empty title, passing the bundle
     * through unchanged.
     */
    @RouterPath("/openCommonWebFragment")
    public void openCommonWebFragment(Activity activity, Bundle bundle) {
        if (activity != null) {
            ComModuleRouterMwap comModuleRouter = new ComModuleRouterMwap();
            comModuleRouter.openSingleFragment(activity, "", bundle, CommonWebFragment.class);
        }
    }


    /**
     * Reloads the web view that TNBToonBrowser currently reports as current, which is not
     * necessarily the caller's.
     */
    @RouterPath("/reload")
    public void reload() {
        TNBToonBrowser.getInstance().getCurrentwebview().reload();
    }

    /**
     * Static entry points; a null Activity, or for openUri an empty uri, is ignored.
     */
    @RouterPath("/openWithParams")
    public static void openWithParams(Activity activity, String module, String host, HashMap<String, Object> params) {
        if (activity != null) {
            UriOpener.open(activity, module, host, params);
        }
    }

    @RouterPath("/openUri")
    public static void openUri(Activity activity, String uri) {
        if (activity != null && !TextUtils.isEmpty(uri)) {
            UriOpener.openUri(activity, uri);
        }
    }

    /**
     * Inner receiver bound to one payment request; it relays the cashier result to that request's
     * flagId.
     */
    class PayCashReceiver extends BroadcastReceiver {

        private String flagId;

        public PayCashReceiver(String flagId) {
            this.flagId = flagId;
        }

        /**
         * Reads buyResult as JSON into CTNTCashPayResultBean and replies with result, channelCode
         * and outOrderNo. If Gson yields null the reply is an empty JSON object. A missing or
         * empty buyResult, or a parse error, sends no reply.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals("com.syvero.toon.pay.cash.result", action)) {
                    String buyResult = intent.getStringExtra("buyResult");
                    if (!TextUtils.isEmpty(buyResult)) {
                        try {
                            CTNTCashPayResultBean bean = new Gson().fromJson(buyResult, CTNTCashPayResultBean.class);
                            JSONObject jsonObject = new JSONObject();
                            if (bean != null) {
                                jsonObject.put("result", bean.getState());
                                jsonObject.put("channelCode", bean.getChannelCode());
                                jsonObject.put("outOrderNo", bean.getOutOrderNo());
                            }
                            LocalServer.getInstance().send(flagId, jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // Unregisters after any broadcast it gets, with or without a reply, so each receiver
            // handles exactly one result.
            AppContextUtils.getAppContext().unregisterReceiver(this);
        }
    }

    @RouterPath("/getProtocalParames")
    public String getProtocalParames(String protocal) {
        String parames = "";
        if (!TextUtils.isEmpty(protocal)) {
            Uri uri = null;
            try {
                String decode = URLDecoder.decode(protocal, "utf-8");
                uri = Uri.parse(decode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // String.valueOf turns a null uri into "null", which has no key, so parames stays "".
            String uriString = String.valueOf(uri);

            String key = "?params=";
            if (!TextUtils.isEmpty(uriString) && uriString.contains(key)) {
                int startIndex = uriString.indexOf(key) + key.length();
                int endIndex = uriString.length();
                parames = uriString.substring(startIndex, endIndex);
            }
        }
        return parames;
    }


    /**
     * The argument uses 1 for landscape and 0 for portrait, the reverse of the ActivityInfo
     * constants (landscape 0, portrait 1). The current request is checked against those constants
     * so an orientation already requested is not set again. Any other argument changes nothing,
     * and a non-empty flagId is still answered.
     */
    @RouterPath("/changeScreenOrientation")
    public void changeScreenOrientation(Activity activity, int orientation, String flagId) {
        if (activity != null) {
            if ((activity.getRequestedOrientation() != 0) && (orientation == 1)) {
                // 强制横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ((activity.getRequestedOrientation() != 1) && (orientation == 0)) {
                // 强制竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (!TextUtils.isEmpty(flagId)) {
                LocalServer.getInstance().send(flagId, null);
            }
        }
    }

    /**
     * Copies the text and shows the given toast text as confirmation; no reply is sent.
     */
    @RouterPath("/copyTextToClipboard")
    public void copyTextToClipboard(Activity activity, String content,String toast) {
        if (activity != null) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content);
            ToastUtil.showOkToast(toast);
        }
    }

    /**
     * On success the list is stored under "mwapBlackList". A failure is ignored, so any list
     * stored before stays as it was.
     */
    @RouterPath("/getBlacklist")
    public void getBlacklist(){
        MwapModel mwapModel = new MwapModel();
        mwapModel.getBlacklist(new ToonModelListener<GetBlacklistOutput>() {
            @Override
            public void onSuccess(MetaBean meta, GetBlacklistOutput data) {
                SharedPreferencesUtil.getInstance().setObject("mwapBlackList", data);
            }

            @Override
            public void onFail(int errorType) {

            }
        });
    }

    /**
     * Hands the event fields to CalendarUtil and replies when it completes with result (the return
     * code) and eventIdentifier. No reply is sent when flagId is empty, and a JSON error is only
     * printed.
     */
    @RouterPath("/updateCalendar")
    public void updateCalendar(final String flagId,Activity activity, String type,String identifier, String title, String remarks, String local, String[] notice, String startTime, String endTime) {
        new CalendarUtil().updateCalendar(activity,type,identifier, title, remarks, local, notice, startTime, endTime, new CalendarUtil.CalendarListener() {
            @Override
            public void onComplete(int returnCode, String eventID) {
                if (!TextUtils.isEmpty(flagId)) {
                    try {
                        LocalServer.getInstance().send(flagId, new JSONObject().put("result", returnCode).put("eventIdentifier", eventID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
