/*
 * Wraps the OAuth endpoints: fetching an app token, reading an app's approval info, checking
 * whether a user's password is locked, and authorizing with or without a password. appToken posts
 * JSON to the CA adapter host via addPostJsonRequest with separate host and path, whereas every
 * other method posts through addPostStringRequest with an empty first argument and the OAuth host
 * joined to the path. Each reply pair of meta and raw body is mapped to meta and a typed result,
 * then turned into the returned observable by TrendsModelUtil.toObservable. Both hosts are fixed
 * once at class initialization through CAAdapterModel.setting.
 */
package com.syvero.toon.business.oauth.model;

import android.support.v4.util.Pair;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.oauth.bean.CheckPasswordInput;
import com.syvero.toon.business.oauth.bean.CheckPasswordOutput;
import com.syvero.toon.business.oauth.bean.GetApprovalInput;
import com.syvero.toon.business.oauth.bean.GetApprovalOutput;
import com.syvero.toon.business.oauth.bean.PasswordIsLockedInput;
import com.syvero.toon.business.oauth.bean.PasswordIsLockedOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toonauth.authentication.utils.SHA256Utils;

import rx.Observable;
import rx.functions.Func1;

public class OAuthModel {
    /**
     * Public production host for the OAuth service, used when neither a custom Toon domain nor the
     * "oauth_url" meta-data entry is set.
     */
    public static final String OAUTH_DOMAIN = "https://oauth.example";
    //    CAAdapterService
    public static final String CA_ADAPTER_DOMAIN = "https://caadapter.example";
    // Production hosts when no custom Toon domain is configured, test hosts otherwise; the
    // manifest meta-data "oauth_url" and "caadapter_url" name the services instead when set
    private static final String domain = CAAdapterModel.setting("oauth_url", ToonMetaData.TOON_DOMAIN.equals("") ?
            OAUTH_DOMAIN : "https://oauth-test.example");
    /**
     * Resolved exactly as CAAdapterModel resolves its own domain, with the same key and the same
     * fallbacks, so both classes target the same adapter host; only appToken uses it.
     */
    private static final String domain_v = CAAdapterModel.setting("caadapter_url", ToonMetaData.TOON_DOMAIN.equals("") ?
            CA_ADAPTER_DOMAIN : "https://caadapter-test.example");
    /**
     * The paths below are appended to domain, except url_appToken, which goes with domain_v as a
     * separate argument.
     */
    private static final String url_appToken = "/oauth/getAppToken";
    private static final String url_getApproval = "/oauth/getAppInfo";
    private static final String url_passwordIsLocked = "/oauth/pwdIsLocked";
    private static final String url_checkPassword = "/oauth/checkPwd";
    private static final String url_checkNoPassword = "/oauth/oauthWithoutPwd";
    public final static String RESPONSE_TYPE = "code";

    /**
     * Takes no input: the request body is null, and the reply body is emitted as its toString text
     * rather than parsed into a bean.
     */
    public Observable<String> appToken() {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_v, url_appToken, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // There is no null check on the body, so the reply must carry one.
                        String str = metaBeanObjectPair.second.toString();
                        return new Pair<>(metaBeanObjectPair.first, str);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Argument order differs between the methods of this class (getApproval starts with client_id,
     * while passwordIsLocked, checkPassword and checkNoPassword start with username, and
     * response_type sits in different places), so callers must match each signature rather than
     * reuse one call shape.
     */
    public Observable<GetApprovalOutput> getApproval(String client_id, String username, String response_type,
                                                       String appToken, String userId, String signature) {
        GetApprovalInput getApprovalInput = new GetApprovalInput();
        getApprovalInput.setClient_id(client_id);
        getApprovalInput.setUsername(username);
        getApprovalInput.setResponse_type(response_type);
        getApprovalInput.setAppToken(appToken);
        getApprovalInput.setUserId(userId);
        getApprovalInput.setSignature(signature);
        // The first argument is empty and the full address is domain plus path, the form that all
        // the OAuth-host methods use.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("",domain+url_getApproval, getApprovalInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetApprovalOutput>>() {
                    @Override
                    public Pair<MetaBean, GetApprovalOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Logs the raw pair and then the parsed output under the tag "response",
                        // so both appear in the device log on every approval request.
                        Log.d("response","metaBeanObjectPair.toString():"+metaBeanObjectPair.toString());
                        // Gson reads the body's toString text into GetApprovalOutput; the body
                        // must not be null here.
                        GetApprovalOutput getApprovalOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GetApprovalOutput>() {
                        }.getType());
                        Log.d("response","getApproval:"+getApprovalOutput.toString());
                        return new Pair<>(metaBeanObjectPair.first, getApprovalOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GetApprovalOutput>, Observable<GetApprovalOutput>>() {
                    @Override
                    public Observable<GetApprovalOutput> call(Pair<MetaBean, GetApprovalOutput> getApprovalOutput) {
                        return TrendsModelUtil.toObservable(getApprovalOutput);
                    }
                });
    }

    /**
     * Sends the same identifying fields as getApproval minus the signature and emits the parsed
     * PasswordIsLockedOutput.
     */
    public Observable<PasswordIsLockedOutput> passwordIsLocked(String username, String userId, String client_id,
                                                                String appToken, String response_type) {
        PasswordIsLockedInput passwordIsLockedInput = new PasswordIsLockedInput();
        passwordIsLockedInput.setClient_id(client_id);
        passwordIsLockedInput.setUsername(username);
        passwordIsLockedInput.setResponse_type(response_type);
        passwordIsLockedInput.setAppToken(appToken);
        passwordIsLockedInput.setUserId(userId);
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("",domain+url_passwordIsLocked, passwordIsLockedInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, PasswordIsLockedOutput>>() {
                    @Override
                    public Pair<MetaBean, PasswordIsLockedOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        PasswordIsLockedOutput passwordIsLockedOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<PasswordIsLockedOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, passwordIsLockedOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, PasswordIsLockedOutput>, Observable<PasswordIsLockedOutput>>() {
                    @Override
                    public Observable<PasswordIsLockedOutput> call(Pair<MetaBean, PasswordIsLockedOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Posts the password check and emits the parsed CheckPasswordOutput; type is forwarded
     * unchanged to the server.
     */
    public Observable<CheckPasswordOutput> checkPassword(String username, String response_type,
                                                           String client_id, String appToken, String password, String type) {
        CheckPasswordInput checkPasswordInput = new CheckPasswordInput();
        checkPasswordInput.setClient_id(client_id);
        checkPasswordInput.setUsername(username);
        checkPasswordInput.setResponse_type(response_type);
        checkPasswordInput.setAppToken(appToken);
        // The password is never sent as typed: SHA256Utils.getSHA256Str replaces it before the
        // bean is posted, so the server receives only that digest.
        checkPasswordInput.setPassword(SHA256Utils.getSHA256Str(password));
        checkPasswordInput.setType(type);
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("",domain+url_checkPassword, checkPasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckPasswordOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckPasswordOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsing works as in the other methods: the body's toString text goes
                        // through Gson, with an anonymous TypeToken naming the target type.
                        CheckPasswordOutput checkPasswordOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckPasswordOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, checkPasswordOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CheckPasswordOutput>, Observable<CheckPasswordOutput>>() {
                    @Override
                    public Observable<CheckPasswordOutput> call(Pair<MetaBean, CheckPasswordOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Authorizes without a password by posting the same CheckPasswordInput bean, with the password
     * field left unset, to the oauthWithoutPwd path; the reply parses into the same
     * CheckPasswordOutput as checkPassword.
     */
    public Observable<CheckPasswordOutput> checkNoPassword(String username, String response_type,
                                                             String client_id, String appToken, String type) {
        CheckPasswordInput checkPasswordInput = new CheckPasswordInput();
        checkPasswordInput.setClient_id(client_id);
        checkPasswordInput.setUsername(username);
        checkPasswordInput.setResponse_type(response_type);
        checkPasswordInput.setAppToken(appToken);
        checkPasswordInput.setType(type);
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("",domain+url_checkNoPassword, checkPasswordInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, CheckPasswordOutput>>() {
                    @Override
                    public Pair<MetaBean, CheckPasswordOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        CheckPasswordOutput checkPasswordOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<CheckPasswordOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, checkPasswordOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, CheckPasswordOutput>, Observable<CheckPasswordOutput>>() {
                    @Override
                    public Observable<CheckPasswordOutput> call(Pair<MetaBean, CheckPasswordOutput> metaBeanAuthenticationInfoPair) {
                        // As in every method here, the meta stays paired with the result so that
                        // TrendsModelUtil.toObservable can build the returned observable from
                        // both.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }
}
