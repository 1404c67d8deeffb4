/*
 * Callback pair: one no-argument method for success, one for failure.
 */
package com.syvero.user.login.listener;

/**
 * 更新账号配置接口；
 */
public interface AccountAndCustomConfigsListener {
    void loadSuccess();

    void loadFail();
}
