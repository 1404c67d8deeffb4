/*
 * Wraps a set of organization-admin HTTP endpoints as RxJava Observables: admin creation,
 * registration and login, org and staff card lists, verification codes, card transfer, account and
 * password changes, and staff default apps. Each method hands its input form to the
 * ToonServiceRxWrapper singleton as a JSON POST or a string GET, with or without a caller-supplied
 * header map. The wrapper emits a pair of MetaBean and raw Object, and each method maps that pair
 * by re-parsing the raw payload's text into its own result type while passing the MetaBean through
 * unchanged. The class holds no mutable state, and its methods are package-private, so only code
 * in this package can call them.
 */
package com.syvero.toon.business.companymanage.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.toon.business.bean.FeedEntity;
import com.syvero.toon.business.bean.toontnp.ChangeAdminAccountForm;
import com.syvero.toon.business.bean.toontnp.CheckUserRegistInfoInput;
import com.syvero.toon.business.bean.toontnp.OrgCardTransferOutput;
import com.syvero.toon.business.bean.toontnp.TNPAdminAccountInputForm;
import com.syvero.toon.business.bean.toontnp.TNPAdminInfoForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdInputForm;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPModifyPasswordForm;
import com.syvero.toon.business.bean.toontnp.TNPOrgAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPQuickLoginCkeckForm;
import com.syvero.toon.business.bean.toontnp.TNPStaffByAdminForm;
import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.business.bean.toontnp.TNPVeriCodeForm;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless, so one instance can serve any number of concurrent requests; every method builds a
 * fresh Observable chain per call.
 */
public class CompanyManageService {
    /**
     * Host for every endpoint in this class except addDefaultAppForStaff; the wrapper receives it
     * together with one of the relative paths below.
     */
    private static final String DOMAIN = "new.org.syvero.com";
    /**
     * Host used only by addDefaultAppForStaff, so that one call reaches a different service from
     * all the others.
     */
    private static final String APP_DOMAIN = "api.app.syvero.com";
    /**
     * Relative endpoint paths; each is passed verbatim to the wrapper, so a path must match the
     * server route exactly, including its spelling.
     */
    private static final String URL_CREATE_ORG_ADMIN = "/user/createOrgAdmin";
    private static final String URL_REGISTORGADMIN = "/user/registOrgAdmin";
    private static final String URL_GETLISTORGCARD = "/user/getListOrgCard";
    private static final String URL_GETLISTSTAFFBYADMIN = "/org/getListStaffByAdmin";
    private static final String URL_GETLISTSTAFFCARD = "/user/getListStaffCard";
    private static final String URL_ORGADMINLOGIN = "/user/login4OrgAdmin";
    private static final String URL_RESETADMINPWD = "/user/resetAdminPwd";
    private static final String URL_SENDPWDVERICODE = "/user/sendPwdVeriCode";
    private static final String URL_SENDREGISTVERICODE = "/user/sendRegistVeriCode";
    private static final String URL_CHECKVERICODE = "/user/checkVeriCode";
    private static final String URL_GETORGCARDTRANSFER = "/org/getOrgCardTransfer";
    private static final String URL_DOTRANSFERORGCARD = "/org/doTransferOrgCard";
    private static final String URL_CHANGEADMINACCOUNT = "/org/changeAdminAccount";
    private static final String URL_UPDATEADMINPWD = "/org/updateAdminPwd";
    private static final String URL_CHECKUSERREGISTINFO = "/user/checkUserResgistInfo";
    private static final String URL_CHECKTOKEN = "/user/checkAdminToken";
    /**
     * Holds the path for addDefaultAppForStaff and, unlike the other constants, has the same name
     * as the method that uses it.
     */
    private static final String addDefaultAppForStaff = "/org/addDefaultAppForStaff";//生成员专属的应用和类型

    /**
     * Posts the form as JSON and turns the payload into an OrgAdminEntity; registOrgAdmin and
     * login4OrgAdmin produce the same result type from other paths.
     */
    Observable<Pair<MetaBean, OrgAdminEntity>> createOrgAdmin(TNPOrgAdminForm tnpOrgAdminForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_CREATE_ORG_ADMIN, tnpOrgAdminForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgAdminEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgAdminEntity> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload arrives typed as Object, so its toString text is parsed
                        // again into the target class; this relies on toString yielding text the
                        // parser accepts, and a null payload would throw inside map, which RxJava
                        // delivers to the subscriber as onError.
                        OrgAdminEntity adminEntity = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), OrgAdminEntity.class);
                        return new Pair<>(metaBeanObjectPair.first, adminEntity);
                    }
                });
    }

    /**
     * Same request and mapping shape as createOrgAdmin, differing only in the path, so changes to
     * the admin mapping must be made in each of these methods separately.
     */
    Observable<Pair<MetaBean, OrgAdminEntity>> registOrgAdmin(TNPOrgAdminForm tnpOrgAdminForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_REGISTORGADMIN, tnpOrgAdminForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgAdminEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgAdminEntity> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        OrgAdminEntity adminEntity = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), OrgAdminEntity.class);
                        return new Pair<>(metaBeanObjectPair.first, adminEntity);
                    }
                });
    }

    /**
     * Sends the feed-id form through the wrapper's GET string request and parses the payload as a
     * list of OrgCardEntity.
     */
    Observable<Pair<MetaBean, List<OrgCardEntity>>> getListOrgCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_GETLISTORGCARD, tnpFeedIdStrInputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<OrgCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<OrgCardEntity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // fromJsonList takes the element class explicitly because the List type
                        // argument is erased at runtime and could not be recovered otherwise.
                        List<OrgCardEntity> orgCardEntityList = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), OrgCardEntity.class);
                        return new Pair<>(metaBeanObjectPair.first, orgCardEntityList);
                    }
                });
    }

    /**
     * Like the other header-taking methods, passes the caller's header map straight to the wrapper
     * without adding or checking entries.
     */
    Observable<Pair<MetaBean, CompanyDataEntity<FeedEntity>>> getListStaffByAdmin(final TNPStaffByAdminForm feedPageInputForm, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader(DOMAIN, URL_GETLISTSTAFFBYADMIN, feedPageInputForm, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CompanyDataEntity<FeedEntity>>>() {
                    @Override
                    public Pair<MetaBean, CompanyDataEntity<FeedEntity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Gson is used directly here instead of JsonConversionUtil because the
                        // target is the generic CompanyDataEntity<FeedEntity>, which a plain Class
                        // argument cannot express; a new Gson instance is created for every
                        // emitted response.
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the full parameterized type;
                        // parsing with CompanyDataEntity.class alone would leave the inner items
                        // as Gson's generic maps instead of FeedEntity objects.
                        CompanyDataEntity<FeedEntity> listFeedEntity = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CompanyDataEntity<FeedEntity>>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, listFeedEntity);
                    }
                });

    }

    /**
     * Takes the same form type as getListOrgCard but calls a different path and parses
     * StaffCardEntity elements; the variable name orgCardEntity below holds these staff cards.
     */
    Observable<Pair<MetaBean, List<StaffCardEntity>>> getListStaffCard(TNPFeedIdStrInputForm tnpFeedIdStrInputForm) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_GETLISTSTAFFCARD, tnpFeedIdStrInputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<StaffCardEntity>>>() {
                    @Override
                    public Pair<MetaBean, List<StaffCardEntity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<StaffCardEntity> orgCardEntity = JsonConversionUtil.fromJsonList(metaBeanObjectPair.second.toString(), StaffCardEntity.class);
                        return new Pair<>(metaBeanObjectPair.first, orgCardEntity);
                    }
                });
    }

    /**
     * Posts the account form as JSON and maps the reply into an OrgAdminEntity, exactly as
     * createOrgAdmin does.
     */
    Observable<Pair<MetaBean, OrgAdminEntity>> login4OrgAdmin(TNPAdminAccountInputForm tnpAdminAccountInputForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_ORGADMINLOGIN, tnpAdminAccountInputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgAdminEntity>>() {
                    @Override
                    public Pair<MetaBean, OrgAdminEntity> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        OrgAdminEntity adminEntity = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), OrgAdminEntity.class);
                        return new Pair<>(metaBeanObjectPair.first, adminEntity);
                    }
                });
    }

    /**
     * Posts the account form and returns the payload untyped; callers needing fields from it must
     * inspect or cast the value themselves.
     */
    Observable<Pair<MetaBean, Object>> resetAdminPwd(TNPAdminAccountInputForm tnpAdminAccountInputForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_RESETADMINPWD, tnpAdminAccountInputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsing into Object.class applies no schema, so any well-formed payload
                        // passes through and only the MetaBean carries a typed outcome.
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * Requests a password-reset verification code; sendRegistVeriCode takes the same form type and
     * differs only in the path.
     */
    Observable<Pair<MetaBean, Object>> sendPwdVeriCode(TNPVeriCodeForm tnpVeriCodeForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_SENDPWDVERICODE, tnpVeriCodeForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * Requests a registration verification code using the same TNPVeriCodeForm and untyped mapping
     * as sendPwdVeriCode.
     */
    Observable<Pair<MetaBean, Object>> sendRegistVeriCode(TNPVeriCodeForm tnpVeriCodeForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_SENDREGISTVERICODE, tnpVeriCodeForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * One of the few GET calls; its result is parsed into a Boolean rather than a domain object.
     */
    Observable<Pair<MetaBean, Boolean>> checkVeriCode(TNPAdminInfoForm tnpAdminInfoForm) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_CHECKVERICODE, tnpAdminInfoForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Boolean>>() {
                    @Override
                    public Pair<MetaBean, Boolean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload text is parsed as Boolean.class; whatever that parse yields
                        // is passed on in the pair unchanged.
                        Boolean bo = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Boolean.class);
                        return new Pair<>(metaBeanObjectPair.first, bo);
                    }
                });
    }

    /**
     * GET with an extra header map; the payload is parsed into OrgCardTransferOutput.
     */
    Observable<Pair<MetaBean, OrgCardTransferOutput>> getOrgCardTransfer(TNPFeedIdInputForm tnpFeedIdInputForm, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader(DOMAIN, URL_GETORGCARDTRANSFER, tnpFeedIdInputForm, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OrgCardTransferOutput>>() {
                    @Override
                    public Pair<MetaBean, OrgCardTransferOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        OrgCardTransferOutput orgCardTransferOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), OrgCardTransferOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, orgCardTransferOutput);
                    }
                });
    }

    /**
     * POSTs the transfer input as JSON along with the caller's header map and returns the payload
     * untyped.
     */
    Observable<Pair<MetaBean, Object>> doTransferOrgCard(TNPTransferOrgCardInput tnpTransferOrgCardInput, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(DOMAIN, URL_DOTRANSFERORGCARD, tnpTransferOrgCardInput, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * Same POST-with-header and untyped-result shape as doTransferOrgCard, on the admin account
     * change path.
     */
    Observable<Pair<MetaBean, Object>> changeAdminAccount(ChangeAdminAccountForm changeAdminAccountForm, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(DOMAIN, URL_CHANGEADMINACCOUNT, changeAdminAccountForm, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * POSTs the password form with the caller's headers; the untyped result means the MetaBean
     * alone carries a typed status.
     */
    Observable<Pair<MetaBean, Object>> updateAdminPwd(TNPModifyPasswordForm tnpModifyPasswordForm, Map<String, String> header) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(DOMAIN, URL_UPDATEADMINPWD, tnpModifyPasswordForm, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * Unlike most checks here it is a GET without headers, sending the input through
     * addGetStringRequest.
     */
    Observable<Pair<MetaBean, Object>> checkUserRegistInfo(CheckUserRegistInfoInput checkUserRegistInfoInput) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(DOMAIN, URL_CHECKUSERREGISTINFO, checkUserRegistInfoInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * POSTs the quick-login form without any header map, even though it checks a token; the
     * payload is returned untyped.
     */
    Observable<Pair<MetaBean, Object>> checkAdminToken(TNPQuickLoginCkeckForm tnpQuickLoginCkeckForm) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_CHECKTOKEN, tnpQuickLoginCkeckForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Object obj = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Object.class);
                        return new Pair<>(metaBeanObjectPair.first, obj);
                    }
                });
    }

    /**
     * The only method that builds its own request body and the only one that targets APP_DOMAIN
     * instead of DOMAIN.
     */
    Observable<Pair<MetaBean, Integer>> addDefaultAppForStaff(String companyId, Map<String, String> header) {
        // A one-entry map serves as the body, so for companyId "42" the wrapper receives
        // {"companyId": "42"} to send as JSON.
        Map<String, String> mInput = new HashMap<>();
        mInput.put("companyId", companyId);
        // Passes the caller's header map along with the map body; the path comes from the
        // lower-case constant that shares this method's name.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(APP_DOMAIN, addDefaultAppForStaff, mInput, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is parsed as Integer.class, and the variable name
                        // orgCardTransferOutput here holds that Integer, not a transfer object.
                        Integer orgCardTransferOutput = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), Integer.class);
                        return new Pair<>(metaBeanObjectPair.first, orgCardTransferOutput);
                    }
                });
    }
}
