/*
 * The model returns observables for the user's audit info and audit status, each chosen by a type
 * string. The presenter receives activity results, and the view adds nothing to the base view.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

/**
 * @description 获取实名认证信息
 */
public interface AuthenticationInfoContract {
    interface Model {
        /**
         * 查询实名认证信息
         */
        Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String type);

        Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String type);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Takes the host screen's activity result unchanged, so the three arguments keep their
         * usual Android meanings.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface View extends IBaseExtraView<Presenter> {
    }
}
