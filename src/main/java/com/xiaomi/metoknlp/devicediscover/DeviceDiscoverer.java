/*
 * Gathers local-network and device details and hands them to the starting context as JSON through
 * a staged flow. start registers a network watcher with a callback. advance walks stage from 0 to
 * 4: it fills the reporter with device and access-point data and schedules a query through
 * DiscoverScheduler, then runs a RealIpTask, then cancels that task and delivers the built report.
 * stage, reporter, context and realIpTask are shared by these steps.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.ServerConfig;
import com.xiaomi.metoknlp.RealIpReceiver;
import com.xiaomi.metoknlp.util.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceDiscoverer {
    private static DeviceDiscoverer instance;
    private static String baseUrl;

    private Context context;
    private NetworkCallback netCallback;
    private NetworkWatcher netMonitor;
    RealIpTask realIpTask;

    Object lock = new Object();
    int stage = 0;

    DeviceReporter reporter = new DeviceReporter();
    Handler handler = new DiscoverHandler(this);


    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static DeviceDiscoverer getInstance(){
        if(instance==null){
            instance = new DeviceDiscoverer();
        }
        return instance;
    }

    /**
     * Example: {local→A, gateway→B, other→C} records A as the local MAC and drops the gateway
     * entry. It sets the device list to A and C in HashMap order, then advances. A map left empty
     * does not advance.
     */
    private void handleIpMap(HashMap res){
        if(res!=null) {
            String localIp = PhoneInfo.getLocalIp(context);
            if(reporter!=null && localIp!=null){
                this.reporter.setLocalIp(localIp);
                if(res.containsKey(localIp)){
                    this.reporter.setLocalMac((String)res.get(localIp));
                }
            }
            String gateWayIp = PhoneInfo.getGatewayIp(context);
            if(gateWayIp!=null && res.containsKey(gateWayIp)){
                res.remove(gateWayIp);
            }

            if(this.reporter!=null && res.size()>0) {
                ArrayList<String> list = new ArrayList(res.values());
                this.reporter.setDeviceList(list);
                advance();
            }

        }
    }

    private void startQuery(){
        DiscoverScheduler.schedule(context,handler,0);
    }

    private void reportDeviceInfo(){
        String ipList = PhoneInfo.getIpList(context);
        // The second argument chooses the value: 2 is stored as the AP IP and 1 as the AP MAC.
        String apIp = PhoneInfo.getApInfo(context, 2);
        String apMac = PhoneInfo.getApInfo(context, 1);
        // The reporter is filled only when all three values are non-null. The connect and
        // disconnect times come from netCallback, which is set by start.
        if(ipList!=null && apIp!=null && apMac!=null &&reporter!=null){
        this.reporter.setModel(Build.MODEL).setVersion(AppInfo.getVersion()).setIpList(ipList)
                .setApIp(apIp).setApMac(apMac).setConnectTime(netCallback.getConnectTime()).setDisconnectTime(netCallback.getDisconnectTime());
        }
    }

    private void retry(){
        // Called from stage 1 after stage is set to 2, so this advance runs the stage-2 branch at
        // once and fetches the real IP.
        advance();
    }

    private void notifyResult(){
        // This builds only when stage has just become 4. The context given to start must implement
        // RealIpReceiver, or the cast throws.
        if(stage==4 && reporter!=null) {
            String res = this.reporter.build().toJson().toString();
            RealIpReceiver con = (RealIpReceiver)context;
            con.onResult(res);
        }
    }

    private void fetchRealIp(){
        realIpTask = new RealIpTask(this);
        // The base URL is read again from ServerConfig on each fetch and stored in the static
        // field.
        this.baseUrl = ServerConfig.getInstance().getBaseUrl();
        String requestUrl = new StringBuffer(this.baseUrl).append("/api/v2/realip").toString();
        realIpTask.execute(requestUrl);
    }

    /**
     * start must run before advance, since the context and netCallback used by later stages are
     * set here.
     */
    public void start(Context mContext){
        context = mContext;
        netCallback = new NetworkCallback(this);
        netMonitor = new NetworkWatcher(mContext);
        netMonitor.register();
        netMonitor.setCallback(netCallback);
    }

    public void stop(){
        if(netMonitor!=null){
        netMonitor.unregister();
        netMonitor.release();
        netMonitor = null;}
        // stage and reporter are left as they are, so a later start does not restart the flow from
        // stage 0.
        netCallback = null;
    }

    /**
     * 推进发现流程：0 上报设备信息并开始查询，1 再次推进，2 获取真实IP，3 结束并通知结果
     */
    void advance(){
        // While ServerConfig is disabled, calls do nothing and stage stays where it is.
        if(ServerConfig.getInstance().isEnabled()) {
            switch (this.stage) {
                case 0:
                    this.stage = 1;
                    reportDeviceInfo();
                    if(this.reporter!=null){
                        startQuery();
                    }
                    break;
                case 1:
                    this.stage = 2;
                    retry();
                    break;
                case 2:
                    this.stage = 3;
                    fetchRealIp();
                    break;
                case 3:
                    this.stage = 4;
                    // realIpTask is set in stage 2, so this assumes fetchRealIp ran before
                    // reaching stage 3.
                    this.realIpTask.cancel(true);
                    this.realIpTask = null;
                    notifyResult();
                    break;
                default:
                    break;
            }
        }
    }

    public void pause() {
        if (netMonitor != null) {
            netMonitor.pause();
        }
    }
}
