/*
 * Entry point of the SDK: sdkInit yields an SDKUser for an app id and secret through an rx
 * Observable, and close ends it.
 */
package com.selratro.virtualcard;

import android.content.Context;

import rx.Observable;

/**
 * SDK 创建接口
 *
 **/
public interface ISDKFactory {

    /**
     *  初始化，获取SDK用户实体类
     * @param context   上下文件
     * @param appId     appId
     * @param appSecret appSecret
     * @return SDK用户实体类
     */
    Observable<SDKUser> sdkInit(Context context, String appId, String appSecret);

    void close();
}
