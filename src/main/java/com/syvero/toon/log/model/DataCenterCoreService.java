/*
 * Buffers device-info and user-action records on one background HandlerThread. Each record is
 * written as JSON into a file cache, keyed 1001 for devices and 1002 for actions. Callers post
 * beans through sendDevMessage and sendOptMessage, and the handler callback builds the JSON. When
 * that kind's cache already holds limitUpload - 1 entries and the network is up, the cached
 * entries and the new record are posted together, and the cache is cleared on success. A
 * self-rescheduling 1005 timer queues 1003 and 1004 every sendDelay milliseconds, which flush
 * whatever is cached. All cache and network work runs on that one thread, in posting order.
 */
package com.syvero.toon.log.model;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.log.bean.DataCenterResponseResult;
import com.syvero.toon.log.bean.DevInfoBean;
import com.syvero.toon.log.bean.OptInfoBean;
import com.syvero.toon.log.config.DataCenterConfig;
import com.syvero.toon.log.utils.DataCenterFileCacheUtil;
import com.syvero.toon.log.utils.DataCenterNetUtils;
import com.syvero.toon.log.utils.DataCenterSharedPreferenceUtils;
import com.syvero.toon.log.utils.DataCenterStringUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCenterCoreService {
    private static final String TAG = "DataCenterCoreService";
    private Context mContext;
    private static volatile DataCenterCoreService mCoreService = null;
    private Handler myThreadHandler;
    private HandlerThread myThread;
    private DataCenterConfig mDataCenterConfig;
    private static DataCenterFileCacheUtil mFileCacheUtil;
    /**
     * Record-count threshold; getInstance replaces it only when the passed limit is at least 1.
     */
    private int limitUpload = 20;// 本地保存数据达到该条数时上传服务器
    /**
     * Timer period in milliseconds; getInstance multiplies a seconds value by 1000, so 30 becomes
     * 30000.
     */
    private Long sendDelay = 1000L * 60;//  1S*60 = 60s(1分钟)

    private DataCenterCoreService(Context mContext) {
        // Keeps the application context, so the singleton does not hold a caller's Activity.
        this.mContext = mContext.getApplicationContext();
        mDataCenterConfig = DataCenterConfig.getInstance(this.mContext);
        // Every cache read, cache write and synchronous POST happens on this looper, off the
        // caller's thread.
        myThread = new HandlerThread(TAG, Thread.MAX_PRIORITY);
        myThread.start();
        myThreadHandler = new Handler(myThread.getLooper(), new CoreServiceHandlerCallback());
        mFileCacheUtil = DataCenterFileCacheUtil.getInstance(mContext);
        // Drops any pending timer before arming the first flush sendDelay ms after construction;
        // the 1005 branch re-arms itself after that.
        myThreadHandler.removeMessages(1005);
        myThreadHandler.sendEmptyMessageDelayed(1005, sendDelay);
    }

    /**
     * Double-checked lazy singleton. The delay (in seconds) and limit arguments are applied only
     * on calls after the instance exists, so the creating call keeps the defaults of 20 records
     * and 60 seconds. Values under the floors (limit < 1, delay < 10) leave the current settings
     * unchanged.
     */
    public static DataCenterCoreService getInstance(Context context, long delay, int limit) {
        if (mCoreService == null) {
            synchronized (DataCenterCoreService.class) {
                if (mCoreService == null) {
                    mCoreService = new DataCenterCoreService(context);
                }
            }
        } else {
            //在这里设定单位为秒
            synchronized (DataCenterCoreService.class) {
                if (limit >= 1) {
                    mCoreService.limitUpload = limit;
                }
                // A delay of 10 gives 10000 ms. The timer already pending keeps its old delay; the
                // new value is used from the next re-arm in the 1005 branch.
                if (delay >= 10) {
                    mCoreService.sendDelay = 1000L * delay;
                }
            }
        }
        return mCoreService;
    }

    //关闭服务
    private void DataCenterStopCoreService() {
        if (myThreadHandler != null) {
            // A null token removes every pending message and callback, including the periodic 1005
            // timer.
            myThreadHandler.removeCallbacksAndMessages(null);
        }
        if (myThread != null && myThread.isAlive()) {
            myThread.stop();
        }
        // With the static cleared, the next getInstance builds a fresh service and thread.
        mCoreService = null;
    }

    //交给后台线程处理设备信息
    void sendDevMessage(DevInfoBean devInfoBean) {

        // Queued at the tail of the background looper, so beans are handled in call order.
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = devInfoBean;
        myThreadHandler.sendMessage(msg);

    }

    //交给后台线程处理用户行为数据
    void sendOptMessage(OptInfoBean optInfoBean) {

        Message msg = new Message();
        msg.what = 1002;
        msg.obj = optInfoBean;
        myThreadHandler.sendMessage(msg);

    }

    /**
     * Both flushes run later on the handler thread, device records first, then action records.
     */
    private void sendAllCacheMessage() {
        myThreadHandler.sendEmptyMessage(1003);
        myThreadHandler.sendEmptyMessage(1004);
    }

    class CoreServiceHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            //设备信息
            if (msg.what == 1001) {

                if (msg.obj == null) {
                    Log.e(TAG, "msg.obj == null");
                    return false;
                }

                // The cast relies on 1001 messages carrying a DevInfoBean; the JSON is built when
                // the message is handled, not when it is posted.
                String json = makeDevJson((DevInfoBean) msg.obj);
                //判断文件是否达到最大值,需要发送
                if (mFileCacheUtil.getSize(1001) >= limitUpload - 1) {
                    //如果有网络
                    if (DataCenterConfig.isNetworkAvailable(mContext)) {
                        // With limitUpload 20 and 19 cached entries, the new record goes out with
                        // the 19 in one 20-item request. On success the cache is cleared and the
                        // record is not stored. If offline or the post fails, the record is
                        // appended to the cache, and the next record retries.
                        if (sendDevExe(json)) {
                            return false;
                        }
                    }
                }

                //存储一次  普通情况
                mFileCacheUtil.put(1001, json);


            }

            //用户行为数据
            else if (msg.what == 1002) {

                if (msg.obj == null) {
                    Log.e(TAG, "msg.obj == null");
                    return false;
                }

                String json = makeOptJson((OptInfoBean) msg.obj);
                // Same threshold rule as the device branch, applied to the action cache.
                if (mFileCacheUtil.getSize(1002) >= limitUpload - 1) {
                    //如果有网络
                    if (DataCenterConfig.isNetworkAvailable(mContext)) {
                        if (sendOptExe(json)) {
                            return false;
                        }

                    }
                }

                //存储一次
                mFileCacheUtil.put(1002, json);
            }

            //设备信息处理所有
            else if (msg.what == 1003) {
                //有缓存数据时发送
                if (mFileCacheUtil.getSize(1001) >= 1) {
                    //如果有网络
                    if (DataCenterConfig.isNetworkAvailable(mContext)) {
                        // An empty JsonM makes the body carry only the cached entries.
                        if (sendDevExe("")) {
                            return true;
                        }
                    }
                }
            }

            //用户行为处理所有
            else if (msg.what == 1004) {
                if (mFileCacheUtil.getSize(1002) >= 1) {
                    //如果有网络
                    if (DataCenterConfig.isNetworkAvailable(mContext)) {
                        if (sendOptExe("")) {
                            return false;
                        }
                    }
                }
            }
            // 倒计时检查发送
            else if (msg.what == 1005) {
                // Queues both flushes behind any waiting messages, then re-arms with the current
                // sendDelay; the cycle runs until its messages are removed.
                sendAllCacheMessage();
                myThreadHandler.sendEmptyMessageDelayed(1005, sendDelay);
            } else {
                Log.e(TAG, "msg.what error" + msg.what);
            }

            return false;
        }

        //发送本地缓存的设备数据
        private boolean sendDevExe(String JsonM) {
            //从设备文件取出来
            String JsonF = mFileCacheUtil.get(1001);
            String url = mDataCenterConfig.getUrl(mContext, DataCenterConfig.equipListUrl);
            // makeSendJsonBodyData wraps the cache text in brackets, so the cache must hold
            // comma-joined JSON objects for the array to parse.
            RequestBody body = makeSendJsonBodyData(1001, JsonF, JsonM);
            DataCenterResponseResult mResult = DataCenterNetUtils.getInstance()
                    .syncPost(url, body);

            // Only a non-null, successful result clears the cache. On failure the entries stay for
            // the next threshold or timer flush.
            if (mResult != null && mResult.isSuccess()) {//发送成功
                //删除本地设备缓存数据
                mFileCacheUtil.clear(1001);
                return true;
            } else {//发送失败
                return false;
            }
        }

        //发送本地缓存的用户操作数据
        private boolean sendOptExe(String JsonM) {
            String JsonF = mFileCacheUtil.get(1002);
            String url = mDataCenterConfig.getUrl(mContext, DataCenterConfig.optionListUrl);
            RequestBody body = makeSendJsonBodyData(1002, JsonF, JsonM);
            DataCenterResponseResult mResult = DataCenterNetUtils.getInstance()
                    .syncPost(url, body);

            if (mResult != null && mResult.isSuccess()) {//发送成功
                //删除本地用户行为文件
                mFileCacheUtil.clear(1002);

                return true;
            } else {//发送失败
                return false;
            }
        }

        //用户行为绑定json对象
        private String makeOptJson(OptInfoBean info) {
            JSONObject obj = new JSONObject();
            try {
                // sf, ui and tt come from shared preferences and fall back to "" when unset.
                obj.put("sf", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.UUID, ""));
                obj.put("dn", DataCenterConfig.getInstance(mContext).getImei());// 设备号
                obj.put("ui", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.USERID, ""));//当前用户id
                String CardId = info.getCardId();
                // Null optional fields become "", so the key still appears; JSONObject.put with a
                // null value would remove the key instead.
                if (info.getCardId() == null) CardId = "";
                obj.put("ci", CardId);//卡片id
                String FunctionType = info.getFunctionType();
                if (FunctionType == null) FunctionType = "";
                obj.put("ft", FunctionType);//功能类型
                String FunctionId = info.getFunctionId();
                if (FunctionId == null) FunctionId = "";
                obj.put("fi", FunctionId);//功能id
                String BizCategory = info.getBizCategory();
                if (BizCategory == null) BizCategory = "";
                obj.put("bc", BizCategory);//业务类型
                String BizData = info.getBizData();
                if (BizData == null) BizData = "";
                obj.put("bd", BizData);//业务参数
                obj.put("tt", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.TOONTYPE, ""));//toon类型
                String dataversion = info.getDataVersion();
                // A missing data version defaults to "0", not "".
                if (dataversion == null) dataversion = "0";
                obj.put("dv", dataversion);//数据版本
            } catch (JSONException e) {
                // A JSON error is only logged; the partly filled object is still returned and
                // cached.
                e.printStackTrace();
            }
            return obj.toString();
        }

        //设备信息数据绑定json对象
        private String makeDevJson(DevInfoBean mDevInfoBean) {

            // Device fields mix bean values (ot, ch, mac, dv) with values read from
            // DataCenterConfig when the message is handled, such as the network type and versions
            // at that moment.
            DataCenterConfig info = DataCenterConfig.getInstance(mContext);
            //开始打包
            JSONObject obj = new JSONObject();

            try {

                obj.put("ot", mDevInfoBean.getOperationType());//操作类型
                obj.put("sf", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.UUID, ""));
                obj.put("dn", info.getImei());//设备号
                obj.put("ui", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.USERID, ""));//当前用户id
                String DEVICECODE = DataCenterConfig.getInfo();// DEVICECODE 设备代码
                if (DEVICECODE == null) DEVICECODE = "";
                obj.put("dc", DEVICECODE);//设备代码 型号
                obj.put("os", DataCenterConfig.getModelSDK());//操作系统版本
                obj.put("ov", info.getDeviceSoftwareVersion());//手机系统版本
                obj.put("tv", info.getAppVersionName());//toon版本
                obj.put("bv", info.getAppVersionBuildName());//toon的构建版本
                String RESOLUTIONSIZE = info.getWindowSize();
                if (RESOLUTIONSIZE == null) RESOLUTIONSIZE = "";
                obj.put("rs", RESOLUTIONSIZE);//分辨率尺寸
                obj.put("nw", DataCenterConfig.getNetwork(mContext));//网络类型
                obj.put("op", info.getOperators());//运营商
                obj.put("ch", mDevInfoBean.getChannel());//渠道
                // The first-launch flag is sent as the string "1" or "0".
                obj.put("at", info.getAPKFirstSt() ? "1" : "0");//安装后第一次启动 0不是第一次

                // mac and dv are put unchanged, so a null value leaves that key out of the record.
                obj.put("mac", mDevInfoBean.getMac());//设备mac

                obj.put("tt", DataCenterSharedPreferenceUtils.getString(mContext, DataCenterConfig.sh_data_name, DataCenterConfig.TOONTYPE, ""));//toon类型

                obj.put("dv", mDevInfoBean.getDataVersion()); // 数据版本


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }
    }

    /**
     * Builds {sign, t, appKey, data:[...]}, with JsonF as the cached entries and JsonM as an
     * optional new record after them. For example, JsonF {"a":1},{"a":2} with JsonM {"a":3} gives
     * data [{"a":1},{"a":2},{"a":3}].
     */
    private RequestBody makeSendJsonBodyData(int DATA_FLAG, String JsonF, String JsonM) {

        long time = DataCenterConfig.getDateStr();
        //加入sign,t,appKey, 默认json格式
        String dataJson;
        if (TextUtils.isEmpty(JsonM)) {
            dataJson = "[" + JsonF + "]";
        } else {
            dataJson = "[" + JsonF + "," + JsonM + "]";
        }

        JSONObject mapObj = new JSONObject();
        try {
            // sign is the MD5 digest of key, secret and t concatenated, so it changes with every
            // timestamp.
            mapObj.put("sign", DataCenterStringUtil.getMD5Str("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time));
            mapObj.put("t", time);
            mapObj.put("appKey", "YOUR_APP_KEY");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // If the joined text is not a valid JSON array, that kind's cache is cleared and the
            // body goes out without a data field.
            mapObj.put("data", new JSONArray(dataJson)); //"data":[....]
        } catch (Exception e) {
            e.printStackTrace();
            mFileCacheUtil.clear(DATA_FLAG);
        }

        // Sent as a UTF-8 JSON body; the caller posts it synchronously on the handler thread.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapObj.toString());
    }
}
