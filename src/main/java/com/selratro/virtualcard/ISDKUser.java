/*
 * Operations on an initialized SDK user: userInit yields a User, while registration, profile
 * update and device change each emit an SDKUser.
 */
package com.selratro.virtualcard;

import rx.Observable;

/**
 * SDK 用户接口
 *
 **/
public interface ISDKUser {

    /**
     *  用户初始化，获取User实体类
     * @param userId 用户id
     * @return User实体类
     */
    Observable<User> userInit(String userId);

    /**
     *  用户注册
     * @param userId 用户id
     * @param userInfo 用户信息
     * @return SDKUser
     */
    Observable<SDKUser> userRegister(String userId, UserInfo userInfo);

    Observable<SDKUser> updateUserInfo(UserInfo userInfo);

    /**
     *  换绑设备
     * @param phone 用户手机号
     * @return SDKUser
     */
    Observable<SDKUser> changeDevice(String phone);
    /**
     * userClose and devClose are separate close operations, and neither returns a result.
     */
    void userClose();
    void devClose();
}
