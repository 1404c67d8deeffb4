/*
 * Adapts the user-service calls for the settings screens to the many contract Model interfaces.
 * Most remote methods get an Observable of Pair<MetaBean, T> from TNPUserService and flatMap it
 * through toObservable, so presenters receive only the payload T or an RxError. saveFeedBack
 * returns the service observable without that step. The last four methods bypass Rx and call the
 * FaqFieldService singleton synchronously. The class holds no fields, so instances share no state
 * and calls need no particular order.
 */
package com.syvero.user.setting.model;

import android.support.v4.util.Pair;

import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.dao.FaqFieldService;
import com.syvero.user.common.tnp.TNPAPICommonSettingResult;
import com.syvero.user.common.tnp.TNPConfigsInput;
import com.syvero.user.common.tnp.TNPConfigsOutput;
import com.syvero.user.common.tnp.TNPUserBirthdayInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonInfoOutput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserCreateCommonPositionOutput;
import com.syvero.user.common.tnp.TNPUserDeleteCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserDeleteCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserDeviceInfoInput;
import com.syvero.user.common.tnp.TNPUserFeedBackInput;
import com.syvero.user.common.tnp.TNPUserFeedBackOutput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusInput;
import com.syvero.user.common.tnp.TNPUserGetEmailStatusOutput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonInfoOutput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionInput;
import com.syvero.user.common.tnp.TNPUserGetListCommonPositionOutput;
import com.syvero.user.common.tnp.TNPUserLogoutInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserSendVCodeBeforeLoginOutput;
import com.syvero.user.common.tnp.TNPUserSetPasswordInput;
import com.syvero.user.common.tnp.TNPUserUpdateCommonSettingInput;
import com.syvero.user.common.tnp.TNPUserUpdateEmailInput;
import com.syvero.user.common.tnp.TNPUserUpdateMobileInput;
import com.syvero.user.common.tnp.TNPUserUpdateSecretQuestionInput;
import com.syvero.user.common.tnp.TnpUserGetFunDescInput;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqApp;
import com.syvero.user.setting.bean.SysFaqAppPojo;
import com.syvero.user.setting.contract.AccountSettingContract;
import com.syvero.user.setting.contract.AddOrEditCommonInformationContract;
import com.syvero.user.setting.contract.AddOrEditCommonPositionContract;
import com.syvero.user.setting.contract.ChangePasswordContract;
import com.syvero.user.setting.contract.ChangePhoneNumContract;
import com.syvero.user.setting.contract.CommonInformationContract;
import com.syvero.user.setting.contract.CommonLocationsContract;
import com.syvero.user.setting.contract.CommonQuestionContract;
import com.syvero.user.setting.contract.HelpAndBackContract;
import com.syvero.user.setting.contract.IUserCommonModel;
import com.syvero.user.setting.contract.NewFunctionIntroductionContract;
import com.syvero.user.setting.contract.NewMessageSetContract;
import com.syvero.user.setting.contract.PasswordManagerContract;
import com.syvero.user.setting.contract.PersonalFeedBackContract;
import com.syvero.user.setting.contract.SelectQuestionContract;
import com.syvero.user.setting.contract.SetBirthdayContract;
import com.syvero.user.setting.contract.SetEmailContract;
import com.syvero.user.setting.contract.SetQuestionContract;
import com.syvero.user.setting.contract.SettingContract;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingModel implements AccountSettingContract.Model, SetQuestionContract.Model, SetEmailContract.Model, SetBirthdayContract.Model,
        SelectQuestionContract.Model, AddOrEditCommonInformationContract.Model, AddOrEditCommonPositionContract.Model,
        ChangePasswordContract.Model, ChangePhoneNumContract.Model, CommonInformationContract.Model, CommonLocationsContract.Model,
        IUserCommonModel, SettingContract.Model, NewMessageSetContract.Model,
        NewFunctionIntroductionContract.Model, PersonalFeedBackContract.Model, HelpAndBackContract.Model,CommonQuestionContract.Model,
        PasswordManagerContract.Model {

    /**
     * Turns a service Pair into a single-value Observable by checking the meta half. A null meta
     * fails with RxError.create(-1, -1). Code 0 emits the second half as it is, with no null check
     * on it. Any other code fails with category 1 plus the server's code and message. For example,
     * a meta with code 1001 and message "m" yields RxError.create(1, 1001, "m"), and the payload
     * is dropped.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> metaBeanTPair) {
        // Checked first so that getCode and getMessage below are never called on a null meta.
        if (metaBeanTPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // Zero is the only code treated as success. Negative and positive codes both fall through
        // to the error branch.
        if (metaBeanTPair.first.getCode() == 0) {
            return Observable.just(metaBeanTPair.second);
        }
        // Keeps the server code and message so subscribers can tell failures apart through the
        // RxError.
        return Observable.error(RxError.create(1, metaBeanTPair.first.getCode(), metaBeanTPair.first.getMessage()));
    }

    @Override
    public Observable<Object> userQuit(TNPUserLogoutInput input) {
        // Logout carries no typed payload, so subscribers only need the completion or the error
        // signal.
        return TNPUserService.logout(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserFeedBackOutput> saveFeedBack(TNPUserFeedBackInput input) {
        // Unlike the other remote calls here, this one is not routed through toObservable. No
        // meta-code check is applied in this class, and the output type comes straight from the
        // service.
        return TNPUserService.saveFeedback(input);
    }

    @Override
    public Observable<TNPUserGetEmailStatusOutput> getEmailStatus(TNPUserGetEmailStatusInput input) {
        return TNPUserService.getEmailStatus(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> setSwitchStatus(TNPUserSetPasswordInput input) {
        // Sends the set-password input to the password-protect status endpoint. The emitted value
        // is whatever payload came with a zero code.
        return TNPUserService.updatePasswordProtectStatus(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserCreateCommonPositionOutput> addCommonPosition(TNPUserCreateCommonPositionInput input) {
        // The anonymous Func1 does the same thing as the lambdas elsewhere. It only unwraps the
        // Pair through toObservable, and the explicit generics fix the output type to the
        // create-position result.
        return TNPUserService.createCommonPosition(input).flatMap(new Func1<Pair<MetaBean, TNPUserCreateCommonPositionOutput>, Observable<TNPUserCreateCommonPositionOutput>>() {
            @Override
            public Observable<TNPUserCreateCommonPositionOutput> call(Pair<MetaBean, TNPUserCreateCommonPositionOutput> metaBeanTNPUserCreateCommonPositionOutputPair) {
                return toObservable(metaBeanTNPUserCreateCommonPositionOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> updatePassword(TNPUserSetPasswordInput input) {
        return TNPUserService.updatePasswordAfterLogin(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> deleteCommonLocation(TNPUserDeleteCommonPositionInput input) {
        return TNPUserService.deleteCommonPosition(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserGetListCommonPositionOutput> getListCommonPosition(TNPUserGetListCommonPositionInput input) {
        // Emits the position list payload only when the meta code is 0. Otherwise subscribers get
        // an RxError and no list.
        return TNPUserService.getListCommonPosition(input).flatMap(data -> toObservable(data));
    }

    @Override
    public Observable<TNPAPICommonSettingResult> getNotificationSwitchStatus() {
        // Takes no input: the common-setting fetch has no parameters, and its result carries the
        // notification switch states read by the caller.
        return TNPUserService.getCommonSetting().flatMap(metaBeanTNPAPICommonSettingResultPair -> toObservable(metaBeanTNPAPICommonSettingResultPair));
    }

    @Override
    public Observable<Object> updateNotificationInfoSwitchStatus(TNPUserUpdateCommonSettingInput input) {
        // Writes the changed switch settings. Success emits an untyped payload, so callers should
        // rely on completion rather than on the value.
        return TNPUserService.updateCommonSetting(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> editCommonInformation(TNPUserCommonInfo input) {
        // Sends the full TNPUserCommonInfo bean as the update request rather than a dedicated
        // input type.
        return TNPUserService.updateCommonInfo(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> updateMobile(TNPUserUpdateMobileInput input) {
        return TNPUserService.updateMobile(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> deleteCommonInfo(TNPUserDeleteCommonInfoInput input) {
        return TNPUserService.deleteCommonInfo(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserGetListCommonInfoOutput> getListCommonInfo(TNPUserGetListCommonInfoInput input) {
        return TNPUserService.getListCommonInfo(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserSendVCodeBeforeLoginOutput> getVCode(TNPUserSendVCodeBeforeLoginInput input) {
        // Calls the after-login send-code endpoint even though the input and output types are the
        // before-login ones.
        return TNPUserService.sendVCodeAfterLogin(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> editCommonPosition(TNPUserCreateCommonPositionInput input) {
        // Reuses the create-position input type for the update call. Unlike addCommonPosition, the
        // result is untyped Object, so callers get no created-position output.
        return TNPUserService.updateCommonPosition(input).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanTNPUserCreateCommonPositionOutputPair) {
                return toObservable(metaBeanTNPUserCreateCommonPositionOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> updateSecretQuestion(TNPUserUpdateSecretQuestionInput input) {
        return TNPUserService.updateSecretQuestion(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserCreateCommonInfoOutput> addCommonInformation(TNPUserCreateCommonInfoInput input) {
        // Emits the create-info output from the service, which callers can use to refer to the
        // newly created entry.
        return TNPUserService.createCommonInfo(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<TNPUserCheckPasswordAfterLoginOutput> checkPassword(TNPUserCheckPasswordAfterLoginInput input) {
        // A wrong password arrives as a non-zero meta code and so surfaces as an RxError through
        // toObservable, not as a value.
        return TNPUserService.checkPasswordAfterLogin(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> setEmail(TNPUserUpdateEmailInput input) {
        return TNPUserService.updateEmail(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<String> setBirthday(TNPUserBirthdayInput input) {
        // Emits the String payload the service returns on success. The checkBirthday and
        // resetBirthday methods below follow the same String contract.
        return TNPUserService.setBirthdayReturnSafeCode(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<String> checkBirthday(TNPUserBirthdayInput input) {
        // Same unwrapping as setBirthday, against the check endpoint.
        return TNPUserService.checkBirthdayReturnSafeCode(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));

    }

    @Override
    public Observable<String> resetBirthday(TNPUserBirthdayInput input) {
        // Same unwrapping, against the reset endpoint. The String it emits comes from the service
        // payload unchanged.
        return TNPUserService.resetBirthdayWithSafeCode(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));

    }

    @Override
    public Observable<List<TNPUserGetListAllSecretQuestionOutput>> getListAllSecretQuestion(TNPUserGetListAllSecretQuestionInput input) {
        // The whole question list arrives as one emitted List rather than one item per question.
        return TNPUserService.getListAllSecretQuestion(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<Object> updateDeviceInfo(TNPUserDeviceInfoInput input) {
        // Device info is pushed without a typed reply, so only success or failure is meaningful to
        // the caller.
        return TNPUserService.updateDeviceInfo(input).flatMap(metaBeanObjectPair -> toObservable(metaBeanObjectPair));
    }

    @Override
    public Observable<List<TnpUserGetFunDescInput>> getFunDesc() {
        // Takes no input and emits one List of TnpUserGetFunDescInput items taken from the service
        // payload.
        return TNPUserService.getFunDesc().flatMap(metaBeanListPair -> toObservable(metaBeanListPair));
    }

    @Override
    public Observable<SysFaqApp> getFaqFiledConfig(SysFaq sysFaq) {
        // Fetches the FAQ field configuration for the given SysFaq and emits the SysFaqApp payload
        // on code 0.
        return TNPUserService.getFaqFiledConfig(sysFaq).flatMap(new Func1<Pair<MetaBean, SysFaqApp>, Observable<SysFaqApp>>() {
            @Override
            public Observable<SysFaqApp> call(Pair<MetaBean, SysFaqApp> metaBeanListPair) {
                return toObservable(metaBeanListPair);
            }
        });
    }

    @Override
    public Observable<Object> updateSysFaqYesNoCount(SysFaq sysFaq) {
        // The Func1 declares a wildcard Observable return. The unwrapped payload is still exposed
        // to callers as Observable<Object>.
        return TNPUserService.updateSysFaqYesNoCount(sysFaq).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * Unwraps the config-parameter list through the same code-0 rule. It is declared public, so it
     * can be called directly on a SettingModel as well as through the interfaces.
     */
    public Observable<TNPConfigsOutput> getListConfigParam(TNPConfigsInput input) {
        return TNPUserService.getListConfigParam(input).flatMap(new Func1<Pair<MetaBean, TNPConfigsOutput>, Observable<TNPConfigsOutput>>() {
            @Override
            public Observable<TNPConfigsOutput> call(Pair<MetaBean, TNPConfigsOutput> outputPair) {
                return toObservable(outputPair);
            }
        });
    }

    @Override
    public void updateResolvedStatus(SysFaqAppPojo pojo) {
        // Stores one pojo through the singleton's insertOrUpdate. It runs on the caller's thread
        // and returns nothing, so any failure shows up only as an exception from FaqFieldService.
        FaqFieldService.getInstance().insertOrUpdate(pojo);
    }

    @Override
    public void insertOrUpdate(List<SysFaqAppPojo> pojos) {
        // Batch form of the call above. The whole list goes to FaqFieldService in one call, so
        // per-item ordering and duplicates are left to that service.
        FaqFieldService.getInstance().insertOrUpdate(pojos);
    }

    @Override
    public List<SysFaqAppPojo> selectFieldConfig() {
        // Returns the stored field configuration synchronously. It is not wrapped in an
        // Observable, so callers on the main thread block until FaqFieldService returns.
        return FaqFieldService.getInstance().selectFieldConfig();
    }

    @Override
    public int queryResolvedStatus(long id) {
        // Looks up the resolved status for the given id and returns the int exactly as
        // FaqFieldService reports it. This class does not interpret the value.
        return FaqFieldService.getInstance().queryResolvedStatus(id);
    }
}
