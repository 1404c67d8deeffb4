package com.syvero.user.setting.contract;

import com.syvero.user.common.tnp.TNPUserDeviceInfoInput;

import rx.Observable;

/**
 * @Description: 初始化数据
 */

public interface IUserCommonModel {
    /**
     * 更新手机设备信息
     *
     * @param input
     */
    Observable<Object> updateDeviceInfo(TNPUserDeviceInfoInput input);
}
