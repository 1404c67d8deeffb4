/*
 * Builds request beans for the automatic identity-check endpoints on one host, posts each as JSON
 * with a personal token header through ToonServiceRxWrapper, and returns the reply as a typed
 * Observable. Every method uses the same two-step chain. First, a map re-parses the response body
 * with Gson into the output type and keeps the MetaBean beside it. Then a flatMap hands that pair
 * to TrendsModelUtil.toObservable. No state is kept between calls, and every field is a constant
 * host or path string.
 */
package com.syvero.toonauth.authentication.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.BJCardCheckMessageInput;
import com.syvero.toonauth.authentication.bean.CardStartSendCode;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoInput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoOutput;
import com.syvero.toonauth.authentication.bean.SdkModel;
import com.syvero.toonauth.authentication.utils.PersonTokenHeaderFactor;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AutoAuditModel {

    /**
     * Host used by every request in this class; each path constant below is passed alongside it to
     * the request wrapper.
     */
    private static final String domain = "api.auth.example";
    private static final String url_checkCard = "/user/auto/checkCardNew";
    private static final String url_faceCheck = "/user/auto/faceCheckNew";
    private static final String url_faceCheckWithPersonInfo = "/user/auto/checkFaceWithPersonalInfo";
    private static final String url_queryByToonNo = "/user/toonCard/queryByToonNo";
    private static final String url_checkCardForToonCard = "/user/toonCard/checkCard";
    /**
     * Path used by checkNameAndID, not by the checkCard method, which posts to url_checkCard
     * instead.
     */
    private static final String checkCard = "/user/toonCard/checkToonCardInfo";
    private static final String getSdkList = "/user/common/getSdkList";

    /**
     * Copies all nine arguments into one AutoCheckCardInput and posts it to url_checkCard. Nothing
     * is checked here, so nulls reach the bean as given and isChange is sent as the int the caller
     * passes.
     */
    public Observable<CheckCardOutput> checkCard(String mobile, String certificateNo,
                                                 String cooperationCode, String cooperationName,
                                                 String operateId,
                                                 String personalId, String userLevelCode,
                                                 String userName, int isChange) {

        AutoCheckCardInput autoCheckCardInput = new AutoCheckCardInput();
        autoCheckCardInput.setMobile(mobile);
        autoCheckCardInput.setCertificateNo(certificateNo);
        autoCheckCardInput.setCooperationCode(cooperationCode);
        autoCheckCardInput.setCooperationName(cooperationName);
        autoCheckCardInput.setOperateId(operateId);
        autoCheckCardInput.setPersonalId(personalId);
        autoCheckCardInput.setUserLevelCode(userLevelCode);
        autoCheckCardInput.setUserName(userName);
        autoCheckCardInput.setIsChange(isChange);

        // The header is built when this method runs, not when the returned Observable is
        // subscribed, so it reflects whatever state createHeader reads at call time.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_checkCard, autoCheckCardInput, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckCardOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The body is turned back into text with toString() and parsed again, so
                        // it must print as JSON that Gson can read. A null body throws
                        // NullPointerException here, which RxJava delivers downstream as onError.
                        CheckCardOutput checkCardOutput = gson.fromJson
                                (metaBeanObjectPair.second.toString(),
                                        new TypeToken<CheckCardOutput>() {
                                        }.getType());
                        // The MetaBean is carried next to the parsed object so the following step
                        // still has the response metadata.
                        return new Pair<>(metaBeanObjectPair.first, checkCardOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckCardOutput>, Observable<CheckCardOutput>>() {
                    @Override
                    public Observable<CheckCardOutput> call(Pair<MetaBean, CheckCardOutput> metaBeanAuthenticationInfoPair) {
                        // TrendsModelUtil.toObservable turns the pair into the Observable the
                        // caller subscribes to; every method in this file ends with this same
                        // step.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Sends the face photo with the ids from the caller. The photo string goes into the bean as
     * given, with no encoding or size check here.
     */
    public Observable<FaceCheckOutput> faceCheck(String autoId, String cooperationCode, String cooperationName,
                                                 String personalId, String photo, String validateId) {
        AutoFaceCheckInput faceCheckInput = new AutoFaceCheckInput();
        faceCheckInput.setCooperationCode(cooperationCode);
        faceCheckInput.setCooperationName(cooperationName);
        faceCheckInput.setPersonalId(personalId);
        faceCheckInput.setAutoId(autoId);
        faceCheckInput.setValidateId(validateId);
        faceCheckInput.setPhoto(photo);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_faceCheck, faceCheckInput, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FaceCheckOutput>>() {
                    @Override
                    public Pair<MetaBean, FaceCheckOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        FaceCheckOutput faceCheckOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<FaceCheckOutput>() {
                                }.getType());
                        return new Pair<>(metaBeanObjectPair.first, faceCheckOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, FaceCheckOutput>, Observable<FaceCheckOutput>>() {
                    @Override
                    public Observable<FaceCheckOutput> call(Pair<MetaBean, FaceCheckOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Variant of faceCheck that identifies the person by toonNo instead of autoId, personalId and
     * validateId, and posts to url_faceCheckWithPersonInfo. The same AutoFaceCheckInput bean
     * carries both shapes, and the fields not set here keep their defaults.
     */
    public Observable<FaceCheckOutput> faceCheckWithPersonInfo(String cooperationCode, String cooperationName, String photo, String toonNo) {

        AutoFaceCheckInput faceCheckInput = new AutoFaceCheckInput();

        faceCheckInput.setCooperationCode(cooperationCode);
        faceCheckInput.setToonNo(toonNo);
        faceCheckInput.setCooperationName(cooperationName);
        faceCheckInput.setPhoto(photo);

        // Same parse-and-unwrap chain as faceCheck, producing FaceCheckOutput.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_faceCheckWithPersonInfo, faceCheckInput, PersonTokenHeaderFactor.createHeader()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, FaceCheckOutput>>() {
            @Override
            public Pair<MetaBean, FaceCheckOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                FaceCheckOutput faceCheckOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                        new TypeToken<FaceCheckOutput>() {
                        }.getType());
                return new Pair<>(metaBeanObjectPair.first, faceCheckOutput);
            }
        }).flatMap(new Func1<Pair<MetaBean, FaceCheckOutput>, Observable<FaceCheckOutput>>() {
            @Override
            public Observable<FaceCheckOutput> call(Pair<MetaBean, FaceCheckOutput> metaBeanAuthenticationInfoPair) {
                return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
            }
        });
    }

    public Observable<QueryByToonNoOutput> queryByToonNo(String toonNo, String cardType) {

        QueryByToonNoInput queryByToonNoInput = new QueryByToonNoInput();
        queryByToonNoInput.setToonNo(toonNo);
        // The card type argument is stored in the bean's ecardTypeCode field.
        queryByToonNoInput.setEcardTypeCode(cardType);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_queryByToonNo, queryByToonNoInput, PersonTokenHeaderFactor.createHeader()).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, QueryByToonNoOutput>>() {
            @Override
            public Pair<MetaBean, QueryByToonNoOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Gson gson = new Gson();
                QueryByToonNoOutput queryByToonNoOutput = gson.fromJson(metaBeanObjectPair.second.toString(),
                        new TypeToken<QueryByToonNoOutput>() {
                        }.getType());
                return new Pair<>(metaBeanObjectPair.first, queryByToonNoOutput);
            }
        }).flatMap(new Func1<Pair<MetaBean, QueryByToonNoOutput>, Observable<QueryByToonNoOutput>>() {
            @Override
            public Observable<QueryByToonNoOutput> call(Pair<MetaBean, QueryByToonNoOutput> metaBeanAuthenticationInfoPair) {
                return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
            }
        });
    }

    /**
     * Unlike checkCard, only operateId, ischange and toonType come from the caller. The
     * cooperation code, cooperation name and user level are fixed below, and the mobile number is
     * read from SharedPreferencesUtil.
     */
    public Observable<CheckCardOutput> checkCardForToonCard(String operateId, int ischange,String toonType) {

        AutoCheckCardInput autoCheckCardInput= new AutoCheckCardInput();
        autoCheckCardInput.setOperateId(operateId);
        // Code "2", the fixed cooperation name string and level "L2" go out on every call, so
        // changing any of them changes the request for all callers of this method.
        autoCheckCardInput.setCooperationCode("2");
        autoCheckCardInput.setCooperationName("通付盾");
        autoCheckCardInput.setUserLevelCode("L2");
        autoCheckCardInput.setIsChange(ischange);
        autoCheckCardInput.setToonType(toonType);
        // The mobile is read from SharedPreferencesUtil at call time rather than passed in, so it
        // is whatever value is stored when the method runs.
        autoCheckCardInput.setMobile(SharedPreferencesUtil.getInstance().getMobile());

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_checkCardForToonCard, autoCheckCardInput, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckCardOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckCardOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        CheckCardOutput checkCardOutput = gson.fromJson
                                (metaBeanObjectPair.second.toString(),
                                        new TypeToken<CheckCardOutput>() {
                                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, checkCardOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CheckCardOutput>, Observable<CheckCardOutput>>() {
                    @Override
                    public Observable<CheckCardOutput> call(Pair<MetaBean, CheckCardOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Posts cardToken, mobile and toonNo to the checkCard path constant and parses the reply as
     * CardStartSendCode.
     */
    public Observable<CardStartSendCode> checkNameAndID(String cardToken,String mobile, String toonNo){
        BJCardCheckMessageInput input= new BJCardCheckMessageInput();
        input.setMobile(mobile);
        input.setToonNo(toonNo);
        input.setCardToken(cardToken);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, checkCard, input, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CardStartSendCode>>() {
                    @Override
                    public Pair<MetaBean, CardStartSendCode> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        CardStartSendCode cardStartSendCode = gson.fromJson
                                (metaBeanObjectPair.second.toString(),
                                        new TypeToken<CardStartSendCode>() {
                                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, cardStartSendCode);
                    }
                }).flatMap(new Func1<Pair<MetaBean, CardStartSendCode>, Observable<CardStartSendCode>>() {
                    @Override
                    public Observable<CardStartSendCode> call(Pair<MetaBean, CardStartSendCode> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });

    }

    /**
     * Requests the SDK list with null as the request body and returns the parsed list.
     */
    public Observable<List<SdkModel>> getSdkList() {

        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, getSdkList, null, PersonTokenHeaderFactor.createHeader())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SdkModel>>>() {
                    @Override
                    public Pair<MetaBean, List<SdkModel>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<SdkModel> checkCardOutput = gson.fromJson
                                (metaBeanObjectPair.second.toString(),
                                        new TypeToken<List<SdkModel>>() {
                                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, checkCardOutput);
                    }
                }).flatMap(new Func1<Pair<MetaBean, List<SdkModel>>, Observable<List<SdkModel>>>() {
                    @Override
                    public Observable<List<SdkModel>> call(Pair<MetaBean, List<SdkModel>> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

}
