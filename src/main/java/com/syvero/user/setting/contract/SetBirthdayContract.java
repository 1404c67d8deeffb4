/*
 * Defines the interfaces for a birthday screen. The presenter takes a feed id and a birthday
 * string to check, set or reset it, and the model runs each action on one birthday input as an rx
 * Observable of a String.
 */
package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserBirthdayInput;

import rx.Observable;

public interface SetBirthdayContract {


    public interface View extends IBaseExtraView<Presenter> {

        void showToast(String msg);

    }

    public interface Model {
        Observable<String> checkBirthday(TNPUserBirthdayInput info);

        Observable<String> setBirthday(TNPUserBirthdayInput info);
        Observable<String> resetBirthday(TNPUserBirthdayInput info);
    }

    public interface Presenter extends IBasePresenter {

        void setBirthday(String feedId, String birthday);
        void resetBirthday(String feedId, String birthday);
        void checkBirthday(String feedId, String birthday);

    }
}
