package com.syvero.bjt.biz.wifibeijing.permission;

/**
 * desc:请求权限Interface
 */
public interface PermissionInterface {
    /**
     * 获取请求权限的Code
     *
     * @return
     */
    int getPermissionsRequestCode();

    /**
     * 获取请求的权限
     *
     * @return
     */
    String[] getPermissions();

    /**
     * 请求权限成功的处理事件
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败的处理事件
     */
    void requestPermissionsFail();
}
