/*
 * A singleton that wraps a WifiController and turns this package's own Wi-Fi broadcasts into
 * WifiManagerInterface callbacks for one registered delegate. It also runs the portal login
 * through NetResponseManager and LoginClient. Scan lists arrive by broadcast into scanResultsArray
 * and reach the delegate only through Handler runnables. Those runnables split each list into
 * networks whose SSID contains a free-SSID substring and all the rest. currentInfo is shared by
 * the receiver, getWifiName and the RSSI Timer thread. Callers must call setFreeSSIDs before
 * scanning and set the login callback before netConnect, because both are used without null
 * checks.
 */
package com.pelvario.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pelvario.login.LoginClient;
import com.pelvario.net.AuthenticationItem;
import com.pelvario.net.NetConstant;
import com.pelvario.net.NetResponseManager;
import com.pelvario.net.ResponseCodeBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wifi控制 控制连接与断开
 */
public class Wifi7GManager implements WifiManagerInterface {

    private static final String TAG = "Wifi7GManager";
    /**
     * Does the Wi-Fi work. clearSSID, closeWifi, connectWifi, disconnectWifi, openWifi and
     * getWifiState catch whatever it throws, print it, and then do nothing or return false.
     */
    private WifiController wifiController;

    private Context context;
    /**
     * Holds the non-matching networks from the last filterSSID call. This same list object is
     * handed to the delegate, and the next filter pass clears and refills it in place.
     */
    private List<ScanResult> otherSSID ; //包含其它的
    /**
     * Holds the latest scan list. Each WIFI_SCAN_RESULT broadcast replaces it, and
     * startScanWifiTimer seeds it from WifiManager while it is still null. filterSSID reads it but
     * never changes it.
     */
    private ArrayList<ScanResult> scanResultsArray ;
    /**
     * Created with no Looper argument, so it binds to the thread that first called getInstance.
     * The scan runnables run on that thread, and this handler is also the one passed to
     * LoginClient.
     */
    private Handler handler = new Handler() ;
    /**
     * The timer and its task are both non-null only between startReadRssi and stopReadRssi.
     */
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * The single listener for all forwarded callbacks; each forwarding method skips the call while
     * it is null.
     */
    private WifiManagerInterface delegate = null;

    /**
     * Snapshot taken in the constructor; getBSSID and readRssi read it as stored, without asking
     * the controller again.
     */
    private WifiInfo currentInfo;

    /**
     * Set from connectWifi's return value and cleared on disconnect; a connected broadcast does
     * not set it.
     */
    private boolean isConncted; //wifi是否连接

    private boolean isShowRegisteActivity;//是否显示注册一键上网
    private boolean needNotify; //是否需要消息推送

    /**
     * Kept across responses, because only a non-null item replaces it. A later 10001 response can
     * therefore still log in with an item from an earlier call.
     */
    private AuthenticationItem authenticationItem ;

    private NetResponseManager netResponseManager ;
    private NetWorkStatus loginNetWorkStatus;
    private NetWorkStatus logoutNetWorkStatus;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile Wifi7GManager wifi7GManager ;

    private String phone ;
    private String appId ;
    private String appKey ;


    /**
     * Substrings set by setFreeSSIDs; an SSID containing any of them counts as free. It stays null
     * until setFreeSSIDs runs, and filterSSID and isExist7G iterate it directly.
     */
    private List<String> filterSSIDList;

    // 每10秒更新一次wifi列表并重新扫描
    private Runnable wifiResultRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports what the previous scan produced, then starts the next scan.
            try {
                wifiScanResult(filterSSID(scanResultsArray), otherSSID);
                wifiController.startScan();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reposted outside the try, so the loop keeps running after an exception until
            // stopScanWifiTimer or startScanWifiTimer removes it.
            handler.postDelayed(wifiResultRunnable, 10000);
        }
    };

    /**
     * Only called from getInstance, with the application context. A failure part-way is printed
     * and leaves the later fields unset.
     */
    private Wifi7GManager(Context context) {
        try {
            this.context = context;
            wifiController = new WifiController(context);
            otherSSID = new ArrayList<>();
            currentInfo = wifiController.getConnectionInfo();

            netResponseManager = new NetResponseManager(context.getApplicationContext() );
            // Handles the codes from netConnect. Code 1000 or 200 with no item reports authok.
            // With an item whose URL contains baidu it also reports authok; any other URL becomes
            // NetConstant.WEB_URL and login runs. Code 10001 logs in with the stored item or
            // fails. Code -5 reports netcall fail, and other codes do nothing.
            netResponseManager.delegate = new ResponseCodeBase.ResponseCodeDelegate() {
                @Override
                public void onNetResponseCode(int code, AuthenticationItem item) {
                    try {
                        Log.i(TAG, "onNetResponseCode: code = " + code + ", item = " + item);
                        // Stored before the code checks, so the login call below sends this item.
                        if (item !=null  ){
                            authenticationItem = item ;
                        }
                        if (code == 1000 || code == 200) {
                            if (item != null) { //是否路由器自带认证还是 其他认证
                                if (authenticationItem.getUrl().contains("baidu")) {
                                    loginNetWorkStatus.onSuccess("authok");
                                } else {
                                    NetConstant.WEB_URL = item.getUrl();
                                    login();
                                }
                            } else {
                                loginNetWorkStatus.onSuccess("authok");
                            }
                        } else if (code == 10001) {
                            if (authenticationItem != null) { //查询ap返回的认证信息不为空
                                Log.i(TAG, "不能上网，但是有认证信息返回");
                                NetConstant.WEB_URL = authenticationItem.getUrl();
                                 login();
                            } else {
                                Log.e(TAG, getClass().getSimpleName() + " 查询ap返回的 认证信息为空  ");
                                loginNetWorkStatus.onFail(10001, "no authentication item");
                            }
                        } else if (code == -5) {
                            loginNetWorkStatus.onFail(-5, "netcall fail");
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Logs at error level under a fixed tag, prefixed with the runtime class name; filterSSID uses
     * it for tracing.
     */
    private void Log(String msg){
         android.util.Log.e("zllkevin", this.getClass().getSimpleName()+"   "+ msg) ;
    }




    //过滤当前的
    private synchronized List<ScanResult> filterSSID(ArrayList<ScanResult> results){
        // Returns the free networks in scan order and refills otherSSID with the rest. It is
        // synchronized on the manager so that two clear-and-refill passes over otherSSID cannot
        // interleave.
        List<ScanResult> tmpArray = new ArrayList<>() ;
        // Cleared even for a null list, so a missing scan gives the delegate an empty others list
        // and this method returns an empty list.
        otherSSID.clear();;
        if (results!=null){
            List<ScanResult> tmpOldArray = new ArrayList<>() ;
            for (ScanResult result : results) {
                 // 过滤成功的
                for (String freeSSID : filterSSIDList) {
                    if (result.SSID.contains(freeSSID)) {
                        tmpArray.add(result);
                        break;
                    }
                }
                // Every result, kept or not, goes into this copy; the kept ones are removed from
                // it afterwards.
                tmpOldArray.add(result);
            }
             results.size();
              ArrayList<Integer> arrayIndex = new ArrayList<>();
            // Collect every position in tmpOldArray whose BSSID matches a kept result. Each result
            // is kept once, so for example indexes [1,4] reversed become [4,1].
            for (int i = 0 ; i< tmpArray.size() ;i++){
                    ScanResult result = tmpArray.get(i);
                    int removeIndex = 0;
                    for (ScanResult item :  tmpOldArray ) {
                        // Matched by BSSID rather than by object identity, so any entry sharing a
                        // kept access point's BSSID is dropped too.
                        if (item.BSSID.equals(result.BSSID)) {
                            Log("tmp index remove : "  +  removeIndex +"  "  + result.SSID );
                            arrayIndex.add(removeIndex);
                        }
                        removeIndex ++ ;
                    }
            }
            //倒序，从后往前删除
            Collections.reverse(arrayIndex);
            Log("arrayIndex size : " +  arrayIndex.size());
            for (Integer  index : arrayIndex){
                     // An index past the end of the list is skipped instead of throwing.
                     if (index < tmpOldArray.size()){
                         ScanResult state = tmpOldArray.remove(index.intValue());
                         Log(" remove index : " +  index + "  remove state ： " + state);
                     }
            }
            Log("tmpArray size :" + tmpOldArray.size());
            // What is left are the non-free networks, copied into the shared otherSSID list.
            for (ScanResult item : tmpOldArray ) {
                otherSSID.add(item);
            }
              Log.i("zll", "other ssid : " + tmpOldArray.size());

              StringBuilder sb = new StringBuilder();
            for (int i = 0 ; i < results.size() ; i ++){
                        sb.append("\n" +  new Integer(i).toString() + ".");
                        sb.append(results.get(i).SSID);
            }
            StringBuilder other = new StringBuilder();
            for (int i = 0 ; i < otherSSID.size() ; i ++){
                other.append("\n" +  new Integer(i).toString() + ".");
                other.append(otherSSID.get(i).SSID + "  "  + otherSSID.get(i).BSSID);
            }
        }
        return  tmpArray ;
       }


    /**
     * Later calls return the first instance and ignore their context argument. The application
     * context is stored, so no Activity is held.
     */
    public static Wifi7GManager getInstance(Context context) {
        if (wifi7GManager == null) {
            synchronized (Wifi7GManager.class) {
                if (wifi7GManager == null) {
                    wifi7GManager = new Wifi7GManager(context.getApplicationContext());
                }
            }
        }
        return wifi7GManager;
    }

    private void readRssi() {
        if (delegate != null) {
            // currentInfo is refreshed by getWifiName, by connect broadcasts and by RSSI
            // broadcasts, so this reports the last stored RSSI. It runs on the Timer thread, not
            // the main thread.
            delegate.wifiReadRssi(currentInfo.getRssi());
        }
    }

    /**
     * The null checks let this run when nothing is scheduled. A cancelled Timer cannot be reused,
     * so both fields are nulled and startReadRssi builds new ones.
     */
    private void stopReadRssi() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    public void clearSSID(String ssid) {
        try {
            wifiController.clearSSID(ssid);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void closeWifi() {
        try {
            wifiController.closeWifi();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * isConncted takes whatever the controller returns; if the call throws, the previous value
     * stays.
     */
    public void connectWifi(String SSID) {
        try {
            setConncted(wifiController.connectWifi(SSID));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void disconnectWifi() {
        try {
            wifiController.disconnectWifi();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the stored currentInfo without refreshing it, so call getWifiName first for a current
     * answer. Returns null while the SSID contains unknown.
     */
    public String getBSSID() {
        if (currentInfo.getSSID().contains("unknown")) {
            return null;
        } else {
            return currentInfo.getBSSID();
        }
    }

    //返回去掉引号的ssid 名
    public String getCurrentSSIDname() {
        // Returns "" when no network is named and null only when something throws. For example, an
        // SSID stored as Home wrapped in quotes comes back as Home.
        String ssid = null;
        try {
            ssid = "" ;
            // Goes through the static instance, which is this object whenever it was built by
            // getInstance.
            String tmpName = wifi7GManager.getWifiName();
            if (!TextUtils.isEmpty(tmpName)) {
               ssid = tmpName.replace("\"", "");
            }
            Log.i(TAG, "getCurrentSSIDname: " + ssid);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ssid = null;
        }
        return ssid;
    }

    /**
     * Refreshes currentInfo as a side effect, which getBSSID and readRssi then see. SSIDs
     * containing unknown or 0x give null.
     */
    public String getWifiName() {
        currentInfo = wifiController.getConnectionInfo();
        if (currentInfo.getSSID().contains("unknown") || currentInfo.getSSID().contains("0x")) {
            return null;
        } else {
            return currentInfo.getSSID();
        }
    }

    public boolean getWifiState() {
        // Stays false both when Wi-Fi is reported off and when the controller throws.
        boolean state = false ;
        try {
            state =  wifiController.getWifiState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public boolean isConncted() {
        return isConncted;
    }

    public boolean isExist7G(String ssid){
         // Uses the same substring test as filterSSID: with filters [7G], Cafe-7G returns true.
         // Null or empty input returns false without touching the list.
         if (!TextUtils.isEmpty(ssid)){
              for (String freessid :filterSSIDList ){
                  if (ssid.contains(freessid)){
                      return  true ;
                  }
              }
               return  false;
         }
        return false ;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public boolean isShowRegisteActivity() {
        return isShowRegisteActivity;
    }

    public void login(){
        // Sends the authenticationItem stored by the response handler, plus appId, appKey and
        // phone as they stand at this moment. loginNetWorkStatus is passed along for the outcome.
        LoginClient.getInstance(handler).login(authenticationItem,loginNetWorkStatus,appId,appKey,phone);
    }


    public void netConnect(){
        // Starts the check whose result code reaches the delegate set in the constructor, which
        // may in turn call login.
        netResponseManager.excute();
    }


    public boolean openWifi() {
        boolean open = false ;
        try {
           open = wifiController.openWifi();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return open;
    }

    public void registeWifiStateBroadcast() {
        try {
            // The actions are this package's own WifiConstant strings, not system Wi-Fi actions.
            // From Android 13 the receiver is registered as not exported, so only broadcasts from
            // this app reach it. Pair each call with unRegisteWifiStateBroadcast.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiConstant.WIFI_CONNECTED);
            intentFilter.addAction(WifiConstant.WIFI_CONNECTING);
            intentFilter.addAction(WifiConstant.WIFI_DISCONNECTED);
            intentFilter.addAction(WifiConstant.WIFI_CLOSE);
            intentFilter.addAction(WifiConstant.WIFI_OPEN);
            intentFilter.addAction(WifiConstant.WIFI_RSSI);
            intentFilter.addAction(WifiConstant.WIFI_SCAN_RESULT);
            intentFilter.addAction(WifiConstant.SUPPLICANT_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(wifiBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(wifiBroadcast, intentFilter);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void  setAppId( String appid ){
        this.appId = appid ;
    }

    public void setAppKey(String appkey ){
        this.appKey =  appkey ;
    }

    public void setConncted(boolean isConncted) {
        this.isConncted = isConncted;
    }

    public void setFreeSSIDs (String[]  filterSSIDs){
         // Arrays.asList wraps the array without copying it, so later writes to the caller's array
         // change the filter. Call this before any scan filtering, and before isExist7G with a
         // non-empty SSID.
         filterSSIDList = Arrays.asList(filterSSIDs);
    }

    public void  setLoginNetWorkStatus(NetWorkStatus loginNetWorkStatus){

             this.loginNetWorkStatus  = loginNetWorkStatus ;
    }

    public void setLogoutNetWorkStatus(NetWorkStatus logoutNetWorkStatus){
        this.logoutNetWorkStatus = logoutNetWorkStatus;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public void setOnWifiStateChangeListener(WifiManagerInterface delegate) {
        this.delegate = delegate;
    }

    public void setPhone(String phone){
         this.phone = phone;
    }

    public void setShowRegisteActivity(boolean isShowRegisteActivity) {
        this.isShowRegisteActivity = isShowRegisteActivity;
    }

    public void startReadRssi() {
        // Restarts polling. Any earlier timer is stopped first, then readRssi runs at once and
        // every 2 seconds on a new Timer thread. It stops on stopReadRssi or on a disconnect
        // broadcast.
        stopReadRssi();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                readRssi();
            }
        };
        timer.schedule(task, 0, 2000);
    }

    public boolean startScanWifi() {
        // Returns false without scanning when the controller cannot turn Wi-Fi on. Otherwise it
        // reports once, 3 seconds later, whatever scanResultsArray holds by then.
        boolean state = true ;
        if (!wifiController.openWifi()){
            state = false;
            Log.i("zll", "==========openWifi return false");
        }else{
            wifiController.startScan();
            // A local runnable, separate from the field one, so it runs only once and
            // stopScanWifiTimer cannot cancel it.
            final Runnable  wifiResultRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        java.util.List<ScanResult> freeDate = filterSSID(scanResultsArray );
                        wifiScanResult(freeDate, otherSSID);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            };
            handler.postDelayed(wifiResultRunnable, 3000); // 三秒后更新wifi列表 ;
        }
        return  state ;
    }

    public void  startScanWifiTimer() {
        // Removing any pending run first keeps a single 10-second chain alive when this is called
        // repeatedly.
        handler.removeCallbacks(wifiResultRunnable);
        try {
              wifiController.startScan();
              // Seeds from WifiManager's cached results so the first report has data before any
              // scan broadcast arrives; once set, only broadcasts replace the list.
              if (scanResultsArray ==null){
                  WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                  scanResultsArray = (ArrayList<ScanResult>) mWifiManager.getScanResults();
              }

              // The first report is immediate; later ones come from wifiResultRunnable.
              java.util.List<ScanResult> freeDate = filterSSID(scanResultsArray );
              wifiScanResult(freeDate, otherSSID);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        handler.postDelayed(wifiResultRunnable, 10000); // 10秒一更新wifi列表 ;
    }

    public void stopScanWifiTimer(){
        // Stops only the repeating loop; a pending one-off report from startScanWifi still runs.
        handler.removeCallbacks(wifiResultRunnable);
    }

    public void unRegisteWifiStateBroadcast() {
        try {
            // unregisterReceiver throws when the receiver is not registered; that case is only
            // logged as a warning.
            context.unregisterReceiver(wifiBroadcast);
        } catch (Throwable throwable) {
            Log.w("zll",throwable);
        }
    }

    @Override
    public void wifiConnected(String SSID, String BSSID) {
        try {
            if (delegate != null) {
                // Android wraps SSIDs in quotes. They are stripped before forwarding, so a quoted
                // Office reaches the delegate as Office.
                if (SSID.contains("\"")){
                    SSID = SSID.replace("\"","");
                }
                  delegate.wifiConnected(SSID, BSSID);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wifiConnecting() {
        if (delegate != null) {
            delegate.wifiConnecting();
        }
    }

    @Override
    public void wifiConnecting(String SSID, String BSSID) {
        try {
            if (delegate != null) {
                if (SSID.contains("\"")){
                    SSID = SSID.replace("\"","");
                }
                delegate.wifiConnecting(SSID, BSSID);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void wifiDisconnected() {
        // The flag is cleared even when no delegate is set.
        setConncted(false);
        if (delegate != null) {
            delegate.wifiDisconnected();
        }
    }

    /**
     * Left empty because readRssi pushes RSSI to the delegate directly, not through this method.
     */
    @Override
    public void wifiReadRssi(int Rssi) {

    }

    @Override
    public void wifiScanResult(java.util.List<ScanResult> results , List<ScanResult> others) {
        try {
            if (delegate != null) {
                 delegate.wifiScanResult(results,others);
                if (results.size() >0 ){

                }
            } else {
                Log.i("zll", "delegate is null wifiScanResult");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wifiStateClose() {
        if (delegate != null) {
            delegate.wifiStateClose();
        }
    }

    @Override
    public void wifiStateOpen() {
        if (delegate != null) {
            delegate.wifiStateOpen();
        }
    }

    @Override
    public void wifiSupplicantStateChanged() {
        if (delegate != null) {
            delegate.wifiSupplicantStateChanged();
        }
    }

    //wifi变化广播
    private BroadcastReceiver wifiBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Each case matches a WifiConstant action; a null action throws out of the switch
                // and is printed by the catch below.
                switch (intent.getAction()) {
                    case WifiConstant.WIFI_CONNECTING:
                        // Without the WIFI_VALUE extra the broadcast is ignored and currentInfo
                        // keeps its old value.
                        if (intent.hasExtra(WifiConstant.WIFI_VALUE)) {
                            currentInfo = intent.getParcelableExtra(WifiConstant.WIFI_VALUE);
                            wifiConnecting(currentInfo.getSSID(), currentInfo.getBSSID());
                        }
                        break;
                    case WifiConstant.WIFI_CONNECTED:
                        if (intent.hasExtra(WifiConstant.WIFI_VALUE)) {
                            currentInfo = intent.getParcelableExtra(WifiConstant.WIFI_VALUE);
                            wifiConnected(currentInfo.getSSID(), currentInfo.getBSSID());
                        }
                        break;
                    case WifiConstant.WIFI_DISCONNECTED:
                        wifiDisconnected();
                        // Polling stops after the delegate is told, so the timer does not keep
                        // reporting a stale value.
                        stopReadRssi();
                        break;
                    case WifiConstant.WIFI_CLOSE:
                        wifiStateClose();
                        break;
                    case WifiConstant.WIFI_OPEN:
                        wifiStateOpen();
                        break;
                    case WifiConstant.WIFI_SCAN_RESULT:
                        if (intent.hasExtra(WifiConstant.WIFI_VALUE)) {
                            Log.i("zll", "wifi 7g  manager扫描到返回的数据");
                            // Only stores the list; the delegate sees it on the next scan runnable
                            // run, not now.
                            scanResultsArray = (ArrayList<ScanResult>) intent.getSerializableExtra(WifiConstant.WIFI_VALUE);
                        }
                         break;
                    case WifiConstant.SUPPLICANT_STATE_CHANGED:
                        wifiSupplicantStateChanged();
                        break;
                    case WifiConstant.WIFI_RSSI:
                        // Refreshes currentInfo so the next readRssi tick reports the new
                        // strength.
                        currentInfo = wifiController.getConnectionInfo();
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };


}
