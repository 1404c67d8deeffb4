/*
 * Exposes three observable queries, for audit info and audit status by type and for e-card status
 * by id, plus a method that opens the authentication info screen from an activity.
 */
package com.syvero.toonauth.authentication.contract;

import android.app.Activity;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

public interface IAuthenticationProvider {
    Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String type);

    Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String type);

    Observable<AuthenticationCardBean> queryEcardStatus(String id);

    /**
     * 打开实名认证信息界面
     * @param isAuth 是否改变实名状态，如果改变的话需要刷新一下实名认证状态
     */
    void openAuthenticationInfo(Activity context,boolean isAuth);
}
