/*
 * Implements the SMS code request by creating a new SettingModel for every call and returning its
 * getVCode Observable as is.
 */
package com.syvero.toonauth.authentication.provider;

import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.setting.model.SettingModel;

import rx.Observable;

public class SettingProvider implements ISettingProvider{
    /**
     * (登录和绑定成功之前)
     * 获取短信验证码接口
     *
     * @param params 请求参数
     * @return
     */
    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput params) {
        SettingModel model = new SettingModel();
        return model.getVCode(params);
    }
}
