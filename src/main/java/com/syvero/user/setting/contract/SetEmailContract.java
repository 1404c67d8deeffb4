/*
 * Defines the interfaces for an email screen. The presenter reads the current email and its
 * status, and sets or updates it through the model's Observable call. Results reach the user
 * through the view's hint, dialog or toast.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserUpdateEmailInput;

import rx.Observable;

public interface SetEmailContract {

    public interface View extends IBaseExtraView<Presenter> {

        void setEmailHint(String email);

        void showOneButtonNoticeDialog(String content, String buttonCount);

        void showToast(String msg);

    }

    public interface Presenter extends IBasePresenter {

        String getEmailStatus();

        String getEmail();

        void setEmail(String email);

        void updateEmail(String email);

    }

    public interface Model {

        Observable<Object> setEmail(TNPUserUpdateEmailInput info);

    }
}
