/*
 * Pairs a view and a presenter for an authorization flow. The presenter exposes seven requests:
 * app token, password check with or without a password, adding an account, toon code lookup, lock
 * check and approval. The view receives outcomes through success and failure callbacks, plus a
 * generic error message.
 */
package com.syvero.toon.business.oauth.contract;

import com.syvero.toon.business.oauth.bean.CheckPasswordOutput;
import com.syvero.toon.business.oauth.bean.GetApprovalOutput;
import com.syvero.toon.business.oauth.bean.PasswordIsLockedOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface OAuthContract {
    interface View extends IBaseExtraView<Presenter> {
        void appTokenFail();

        void appTokenSucc(String appToken);

        void checkPasswordSucc(CheckPasswordOutput object);

        void checkPasswordFail(String message);

        void showErrorMsg(String errMsg);

        void addAccountFail();

        void addAccountSucc(String authorizationCode);

        /**
         * Success returns an app token together with a password-check result, the same type the
         * presenter's getToonCode takes.
         */
        void getToonCodeSucc(String appToken, CheckPasswordOutput object);

        void getToonCodeFail();

        /**
         * Success carries the toon code alongside the lock result.
         */
        void passwordIsLockedSucc(PasswordIsLockedOutput lockedOutput, String toonCode);

        void passwordIsLockedFail();

        void getApprovalSucc(GetApprovalOutput object);

        void getApprovalFail();
    }

    interface Presenter extends IBasePresenter {
        void appToken();

        void checkPassword(String toonCode, String appType, String version, String ecardId, String ecardTypeCode, String password);

        void addAccount(String appToken, String authCode, String toonCode);

        void getToonCode(CheckPasswordOutput object);

        /**
         * Takes the same arguments as checkPassword, minus the password itself.
         */
        void checkNoPassword(String toonCode, String appType, String version, String ecardId, String ecardTypeCode);

        void passwordIsLocked(String toonCode, String token, String ownerToonId, String bizUnitId, String version, String appType);

        void getApproval(String toonCode, String version, String ownerToonId, String bizUnitId, String appName, String scope);
    }
}
