/*
 * Stores the logging user, toon type, a session id and the upload host in the data logger's
 * preferences, and forwards device and user-action records unchanged to DataCenterModel. init must
 * run first, because DataCenterConfig.getUrl builds upload addresses from the host stored here.
 */
package com.syvero.toon.log;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.log.config.DataCenterConfig;
import com.syvero.toon.log.model.DataCenterModel;
import com.syvero.toon.log.utils.DataCenterSharedPreferenceUtils;

/**
 * Entry of the data logger (埋点): keeps the user, toon type, session id and upload host, and
 * hands device and user-action records to DataCenterModel, which caches and uploads them.
 */
public class TNLLogger {

    //日志系统初始化：当前用户、上传地址、toon类型，并开始新的会话标识
    public static void init(Context context, String userId, String url, String toonType) {
        Context app = context.getApplicationContext();
        // A null user id or toon type is stored as an empty string, never as null.
        DataCenterSharedPreferenceUtils.putString(app, DataCenterConfig.sh_data_name, DataCenterConfig.USERID, userId == null ? "" : userId);
        DataCenterSharedPreferenceUtils.putString(app, DataCenterConfig.sh_data_name, DataCenterConfig.TOONTYPE, toonType == null ? "" : toonType);
        // A fresh random UUID on every init, so each init starts a new session id.
        DataCenterSharedPreferenceUtils.putString(app, DataCenterConfig.sh_data_name, DataCenterConfig.UUID, java.util.UUID.randomUUID().toString());
        // An empty url leaves any host from an earlier init in place.
        setUrl(app, url);
    }

    //设置上传地址（路由表中的数据中心地址），为空时保留原地址
    public static void setUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataCenterSharedPreferenceUtils.putString(context.getApplicationContext(), DataCenterConfig.sh_data_name, DataCenterConfig.URL, url);
    }

    //设备信息埋点
    public static void singleEquipLogger(Context context, String operationType, String channel, String mac, String dataVersion) {
        DataCenterModel.requestDevInfo(context, operationType, channel, mac, dataVersion);
    }

    //用户行为埋点
    public static void OptInfoSubmit(Context context, String cardId, String functionType, String functionId, String bizCategory, String bizData, String dataVersion) {
        DataCenterModel.requestOptInfo(context, cardId, functionType, functionId, bizCategory, bizData, dataVersion);
    }
}
