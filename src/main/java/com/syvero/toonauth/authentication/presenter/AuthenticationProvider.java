/*
 * Gives IAuthenticationProvider callers access to the authentication screens and queries. Each
 * query method creates a new AuthenticationModel and returns its Observable unsubscribed, leaving
 * schedulers and subscription to the caller.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;

import rx.Observable;

public class AuthenticationProvider implements IAuthenticationProvider {


    @Override
    public void openAuthenticationInfo(Activity activity, boolean isHigh) {
        // Starts AuthedSelectActivity from the given activity with a fixed argument of 0.
        AuthedSelectActivity.startActivity(activity, 0);
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String userMobile) {
        // No state is shared between calls, because each query builds its own model instance.
        return new AuthenticationModel().newQueryUserAuditStatus(userMobile);
    }

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String userMobile) {
        return new AuthenticationModel().newQueryUserAuditInfo(userMobile);
    }

    @Override
    public Observable<AuthenticationCardBean> queryEcardStatus(String toonCode) {
        return new AuthenticationModel().queryEcardStatus(toonCode);
    }
}
