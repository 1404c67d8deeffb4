/*
 * Exposes device features to web pages as the "device" JS module: each @JSMethod takes the host
 * activity, the raw params string from the bridge and a callback. Each method answers through
 * CallbackObj with code 0 and a data string on success, or -1 with the default failure strings.
 * Most methods call a platform service directly, such as the location settings screen, vibrator,
 * clipboard, dialer or window manager. Calendar work is delegated to CalendarUtil, and QR scanning
 * and generation go through the router. Every method starts with the same prepareCheck and
 * null-callback guard. Scanning is the only path whose answer arrives later, through
 * GlobalEventBus.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.calendarEvent.CalendarEventInfo;
import com.syvero.toongine.nativeapi.common.calendarEvent.CalendarUtil;
import com.syvero.toongine.nativeapi.common.net.netchange.NetTypeUtil;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.router.business.QrcodeModuleRouter;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.SystemUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JSMoudle(name = "device")
public class DeviceModule extends TNModule {

    private static final String TAG = DeviceModule.class.getSimpleName();
    /**
     * Reported unchanged as the "platform" field of getSystemInfo.
     */
    private static final String PLATFORM = "Android";
    /**
     * Vibration length in milliseconds used by startVibrate.
     */
    private static final long MILLISECONDS = 300L;
    /**
     * Domain prefixes that getSystemInfo maps to an environment name; any other domain counts as
     * prod.
     */
    private static final String DOMAIN_STARTWITH_P100 = "p100.";
    private static final String DOMAIN_STARTWITH_T100 = "t100.";

    @JSMethod(alias = "openGps")
    public void openGps(final ToongineActivity activity, String params, ICallBackFunction function) {

        // Returns without any callback when prepareCheck(activity) is true or no callback was
        // given, so the page gets no answer in that case; every method below opens with the same
        // guard.
        if (prepareCheck(activity) || null == function) {
            return;
        }
        try {
            // Success means only that the location settings screen was started, not that the user
            // turned location on; any exception from startActivity, such as no activity handling
            // the intent, becomes -1.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivity(intent);
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "startVibrate")
    public void startVibrate(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        try {
            // vibrate returns at once, so success is reported before the 300 ms vibration ends;
            // any exception while getting or using the service is reported as -1.
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE); // 得到震动服务
            vibrator.vibrate(MILLISECONDS); // 震动
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } catch (Exception e) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "scanCode")
    public void scanCode(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // Held in a final local so both anonymous callbacks below can capture it.
        final ICallBackFunction request = function;

        // The listener is registered for event 102 before the scanner is opened, so a result that
        // arrives later is not missed; it casts the event value's data to String and returns it as
        // success data.
        GlobalEventBus.register(this, 102, new ICallback<GlobalBean>() {
            @Override
            public void call(GlobalBean globalBean) {
                String responseData = (String) globalBean.getValue().getData();
                request.onCallBack(new CallbackObj(0, "msg-default-success", responseData));
            }
        });

        // Router params are built from the activity, the fixed code 2000 and the page's raw
        // params.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, 2000, params);
        // The Reject handler runs only when the router cannot open the scanProvider path and then
        // answers -1; otherwise nothing is answered here and the result comes from the event
        // listener above.
        AndroidRouter.open("toon", "scanProvider", "/openScan", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==/openScan");
                request.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
    }

    @JSMethod(alias = "makePhoneCall")
    public void makePhoneCall(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // params is used verbatim as the number, so "123" gives tel:123; ACTION_DIAL only fills in
        // the dialer and leaves placing the call to the user.
        Uri data = Uri.parse("tel:" + params);
        intent.setData(data);
        activity.startActivity(intent);
    }

    @JSMethod(alias = "getNetworkType")
    public void getNetWorkType(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // Whatever string NetTypeUtil returns for the current connection is passed through
        // unchanged as data.
        String retStr = NetTypeUtil.getNetWorkState(activity);
        function.onCallBack(new CallbackObj(0, "msg-default-success", retStr));
    }

    @JSMethod(alias = "setClipboardData")
    public void setClipBoard(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
        // Copies params as plain text under the fixed label "Label", then shows the copied text in
        // a toast.
        ClipData clipData = ClipData.newPlainText("Label", params);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showOkToast(params);
    }

    @JSMethod(alias = "getClipboardData")
    public void getClipBoard(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(activity.CLIPBOARD_SERVICE);
        String viewText = "";
        // An empty clipboard reports -1; otherwise only the first item is read. coerceToText turns
        // non-text items, such as URIs or intents, into a string.
        if (!clipboardManager.hasPrimaryClip()) {
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }else {
            ClipData clipData = clipboardManager.getPrimaryClip();
            viewText = clipData.getItemAt(0).coerceToText(activity).toString();
            function.onCallBack(new CallbackObj(0, "msg-default-success", viewText));
        }
    }

    @JSMethod(alias = "addCalendarEvent")
    public void addCalendarEvent(final ToongineActivity activity, String params, ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // Prefixing with "" turns whatever insertEvent returns into the string sent back as the
        // event id.
        String eventId = "" + CalendarUtil.getInstance(activity).insertEvent(params);
        CallbackObj callbackObj;
        if(TextUtils.isEmpty(eventId)){
            callbackObj = new CallbackObj(-1, "msg-default-failure", "data-default-failure");
        }else{
            callbackObj = new CallbackObj(0, "msg-default-success", eventId);
        }
        function.onCallBack(callbackObj);
    }

    @JSMethod(alias = "deleteCalendarEvent")
    public void deleteCalendarEvent(final Activity activity, String params,ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // params is parsed into a map, and eventId is cast to String, so the page must send the id
        // as a string value.
        HashMap<String,Object> eventParams = ApiUtils.genParamsMap(params);
        String eventId = (String) eventParams.get("eventId");
        boolean result = CalendarUtil.getInstance(activity).deleteEvent(eventId);
        CallbackObj callbackObj;
        if (result){
            callbackObj = new CallbackObj(0, "msg-default-success", "data-default-success");
        }else{
            callbackObj = new CallbackObj(-1, "msg-default-failure", "data-default-failure");
        }
        function.onCallBack(callbackObj);
    }

    @JSMethod(alias = "editCalendarEvent")
    public void editCalendarEvent(final Activity activity, String params,ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        // params is passed whole to updateEvent, which does its own parsing; its boolean result
        // alone chooses between 0 and -1.
        boolean isSuccesful = CalendarUtil.getInstance(activity).updateEvent(params);
        if (isSuccesful){
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));

        }else{
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "getCalendarEvent")
    public void getCalendarEvent(final Activity activity, String params,ICallBackFunction function) {

        if (prepareCheck(activity) || null == function) {
            return;
        }
        String eventId;
        JSONObject jsonObject;

        try {
            // params must be a JSON object with a string eventId; if parsing or any put below
            // throws JSONException, the stack trace is printed and no callback follows.
            jsonObject = new JSONObject(params);
            eventId = jsonObject.getString("eventId");

        CalendarEventInfo calendarEventInfo = CalendarUtil.getInstance(activity).query(eventId);

        // A null query result means no event matched the id, and it is reported as -1.
        if (calendarEventInfo != null){
            JSONObject resultObj = new JSONObject();
            resultObj.put("title",calendarEventInfo.getTitle());
            resultObj.put("notes",calendarEventInfo.getNotes());
            resultObj.put("location",calendarEventInfo.getLocation());

            // Alarm time strings are copied in order into a JSON array, so an event with no alarms
            // gives [].
            JSONArray jsonAlarmTimes = new JSONArray();
            for(String str : calendarEventInfo.getAlarmTimes()){
                jsonAlarmTimes.put(str);
            }
            resultObj.put("alarmTimes",jsonAlarmTimes);

            resultObj.put("startDate",calendarEventInfo.getStartDate());
            resultObj.put("endDate",calendarEventInfo.getEndDate());
            function.onCallBack(new CallbackObj(0, "msg-default-success", resultObj.toString()));
        }else{
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod(alias = "rotateScreen")
    public void rotateScreen(final Activity activity, String params,ICallBackFunction function) {
        if (prepareCheck(activity) || null == function) {
            return;
        }

        // The parsed map must contain "orientation", because equals is called on its value.
        HashMap map = ApiUtils.genParamsMap(params);

        // Only the string "0" selects portrait; any other value, such as "1", keeps landscape.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (map.get("orientation").equals(String.valueOf(0))){
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // 使其竖屏显示
        }

        activity.setRequestedOrientation(orientation);
        function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
    }

    @JSMethod(alias = "genQrCode")
    public void genQrCode(final Activity activity, String params,ICallBackFunction function) {
        if (prepareCheck(activity) || null == function) {
            return;
        }
        // The QR router reads its text from "url", so the page's "source" value is moved to that
        // key before a drawable is requested.
        HashMap<String,Object> map = ApiUtils.genParamsMap(activity,params);
        map.put("url",map.get("source"));
        map.remove("source");
        QrcodeModuleRouter router = new QrcodeModuleRouter();
        Drawable drawable = router.getQrDrawable(map);
        int bitmapQuality = 100;
        // The drawable is drawn into a bitmap, encoded as PNG, where the quality value has no
        // effect because PNG is lossless, and then turned into Base64. Line breaks are stripped so
        // the page receives one single-line string.
        String qrBase64 = String.valueOf(FileHelper.bitmapToBase64(FileHelper.drawableToBitmap(drawable), Bitmap.CompressFormat.PNG, bitmapQuality)).replaceAll("\n", "");
        function.onCallBack(new CallbackObj(0, "msg-default-success", qrBase64));
    }

    @JSMethod(alias = "getSystemInfo")
    public void getSystemInfo(final ToongineActivity activity, String params,ICallBackFunction function) {
        if (prepareCheck(activity) || null == function) {
            return;
        }
        // env defaults to prod; a domain such as p100.x gives test and t100.x gives dev, checked
        // in that order.
        String domain = SystemUtils.getToonDomain();
        String rst = "prod";
        if (domain.startsWith(DOMAIN_STARTWITH_P100)) {
            rst = "test";

        } else if (domain.startsWith(DOMAIN_STARTWITH_T100)) {
            rst = "dev";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The raw device id is MD5-hashed before it is sent, so the page only sees a digest;
        // getDeviceId requires the READ_PHONE_STATE permission.
        String DEVICE_ID = FileHelper.getStringMD5String(tm.getDeviceId());

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Width and height are in physical pixels of the default display; dividing by pixelRatio
        // gives density-independent size, for example 1080 / 3.0 = 360.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        JSONObject jsonData;
        try {
            jsonData = new JSONObject();
            jsonData.put("env", rst);
            jsonData.put("deviceId", DEVICE_ID);
            jsonData.put("platform", PLATFORM);
            jsonData.put("system", Build.VERSION.RELEASE);
            jsonData.put("brand", Build.BRAND);
            jsonData.put("model", Build.MODEL);
            // pixelRatio is the display density factor, such as 2.0 or 3.0, from the activity's
            // resources.
            jsonData.put("pixelRatio", activity.getResources().getDisplayMetrics().density);
            jsonData.put("screenWidth", screenWidth);
            jsonData.put("screenHeight", screenHeight);
            jsonData.put("toonType", ToonMetaData.TOON_APP_TYPE);
            jsonData.put("toonVersion", SystemUtils.getVersionName(activity));
            jsonData.put("toonBuild", SystemUtils.getVersionCode(activity));
            jsonData.put("toongineCode", "1.0.5");
            function.onCallBack(new CallbackObj(0, "msg-default-success", jsonData.toString()));
        } catch (JSONException e) {
            // A JSONException while building the object is reported as -1 and also printed.
            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            e.printStackTrace();
        }
    }
}
