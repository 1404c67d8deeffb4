/*
 * Static entry points that wrap caller arguments in a bean and post it to the
 * DataCenterCoreService singleton, creating the singleton on first use. The 0, 0 arguments fall
 * below getInstance's floors, so they leave its delay and limit unchanged.
 */
package com.syvero.toon.log.model;

import android.content.Context;

import com.syvero.toon.log.bean.DevInfoBean;
import com.syvero.toon.log.bean.OptInfoBean;

public class DataCenterModel {

    //Android入口 传mac地址和dataVersion
    public static void requestDevInfo(Context context, String operationType, String channel, String mac , String datavsn) {
        DevInfoBean mDevInfoBean = new DevInfoBean(operationType,channel,mac,datavsn);
        // Returns at once; JSON building, caching and upload happen later on the service thread.
        DataCenterCoreService.getInstance(context,0L,0).sendDevMessage(mDevInfoBean);
    }

    //Android入口 传dataVersion
    public static void requestOptInfo(Context context,String CardId,String FunctionType,String FunctionId,String BizCategory,String BizData,String datavsn){
        OptInfoBean mOptInfoBean = new OptInfoBean(CardId,FunctionType,FunctionId,BizCategory,BizData,datavsn);
        DataCenterCoreService.getInstance(context,0L,0).sendOptMessage(mOptInfoBean);
    }

}
