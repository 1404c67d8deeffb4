/*
 * Declares the user and device account endpoints: registration, profile update, login, device
 * registration, server ccks id lookup and device switching, each a Retrofit POST that returns an
 * Observable of its response. userRegist and updateUserInfo post the UserInfo object itself as the
 * body, and changeDevice answers with the same response type as userRegist. Three proxies of the
 * interface exist, each from a different HttpUtil factory, and the caller picks one for each
 * request.
 */
package com.selratro.virtualcard.http.service;

import com.selratro.virtualcard.UserInfo;
import com.selratro.virtualcard.http.HttpUtil;
import com.selratro.virtualcard.http.request.AppRegistRequest;
import com.selratro.virtualcard.http.request.ChangeDeviceRequest;
import com.selratro.virtualcard.http.request.GetServerCcksIdRequest;
import com.selratro.virtualcard.http.request.LoginRequest;
import com.selratro.virtualcard.http.response.AppRegistResponse;
import com.selratro.virtualcard.http.response.CommonResponse;
import com.selratro.virtualcard.http.response.GetServerCcksIdResponse;
import com.selratro.virtualcard.http.response.LoginResponse;
import com.selratro.virtualcard.http.response.UserRegistResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IUserService {

    // 无需Header的实例
    IUserService NOHEAD_INSTANCE = HttpUtil.commonService(IUserService.class);

    // 需要Header的实例
    IUserService INSTANCE = HttpUtil.HeadService(IUserService.class);

    /**
     * Reading any of these three fields initializes the interface, which runs all three factory
     * calls in declaration order, so every proxy is built the first time any one of them is used.
     */
    IUserService USER_INSTANCE = HttpUtil.UserService(IUserService.class);

    /**
     * 注册用户信息
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/user/registUserInfo")
    Observable<UserRegistResponse> userRegist(@Body UserInfo body);

    /**
     * 更新用户信息
     *
     * @param body 包含最新用户资料的body
     * @return
     */
    @POST("tsm/sdk/user/updateUserInfo")
    Observable<CommonResponse> updateUserInfo(@Body UserInfo body);

    /**
     * APP登录
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/user/login")
    Observable<LoginResponse> login(@Body LoginRequest body);

    /**
     * APP注册/更新设备信息
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/device/registDeviceInfo")
    Observable<AppRegistResponse> appRegist(@Body AppRegistRequest body);

    /**
     * 获取服务端ccksid
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/server/getServerCcksId")
    Observable<GetServerCcksIdResponse> getServerCcksId(@Body GetServerCcksIdRequest body);

    /**
     * 切换设备认证请求
     *
     * @param body
     * @return
     */
    @POST("tsm/sdk/user/newDeviceLogin")
    Observable<UserRegistResponse> changeDevice(@Body ChangeDeviceRequest body);
}
