/*
 * Contract for requesting an SMS verification code before login or binding, delivered as an RxJava
 * Observable.
 */
package com.syvero.toonauth.authentication.provider;

import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface ISettingProvider {

    /**
     * (登录和绑定成功之前)
     * 获取短信验证码接口
     *
     * @param params 请求参数
     * @return
     */
    Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput params);

}
