/*
 * Builds requests to the CA adapter service and turns its replies into typed observables. Each
 * public method fills an input bean, posts it as JSON to one path under the shared domain through
 * the ToonServiceRxWrapper singleton, maps the reply pair of meta and raw body into meta and a
 * parsed result, then flattens that pair through TrendsModelUtil.toObservable. The host is
 * resolved once, when the class is initialized, and OAuthModel also uses setting to resolve its
 * own hosts.
 */
package com.syvero.toon.business.oauth.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.util.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.oauth.bean.AddAccountInput;
import com.syvero.toon.business.oauth.bean.GetAccountInput;
import com.syvero.toon.business.oauth.bean.GetAccountOutput;
import com.syvero.toon.business.oauth.bean.GetMsspIDInput;
import com.syvero.toon.business.oauth.bean.GetMsspIDOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToonMetaData;

import rx.Observable;
import rx.functions.Func1;

public class CAAdapterModel {
    /**
     * Public production host; the same literal appears in OAuthModel, whose domain_v reads the
     * same "caadapter_url" key, so both classes resolve the same adapter host.
     */
    public static final String CA_ADAPTER_DOMAIN = "https://caadapter.example";
    // Production host when no custom Toon domain is configured, test host otherwise; the manifest
    // meta-data "caadapter_url" names the service instead when set
    private static final String domain = setting("caadapter_url", ToonMetaData.TOON_DOMAIN.equals("") ?
            CA_ADAPTER_DOMAIN : "https://caadapter-test.example");
    /**
     * These paths are passed to addPostJsonRequest as a separate argument from domain rather than
     * joined to it.
     */
    private static final String url_getMsspID = "/caUserMsspidRecord/getMsspID";
    private static final String url_addAccount = "/caUserMsspidRecord/addAccount";
    private static final String url_getAccount = "/caUserMsspidRecord/getAccount";

    /** The address the manifest meta-data key names, or the fixed one. */
    static String setting(String key, String fixed) {
        String url = AppContextUtils.getStringMetaData(key);
        return TextUtils.isEmpty(url) ? fixed : url;
    }

    public Observable<GetMsspIDOutput> getMsspID(String toonNo, String userid) {
        GetMsspIDInput getMsspIDInput = new GetMsspIDInput();
        getMsspIDInput.setToonNo(toonNo);
        getMsspIDInput.setUserId(userid);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_getMsspID, getMsspIDInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetMsspIDOutput>>() {
                    @Override
                    public Pair<MetaBean, GetMsspIDOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        GetMsspIDOutput getMsspIDOutput = null;
                        // An absent body puts a null GetMsspIDOutput in the pair instead of a
                        // parsed one, so what the caller then receives depends on how
                        // TrendsModelUtil.toObservable handles a null value.
                        if (metaBeanObjectPair.second != null) {
                            // The body object is rendered with toString and that text is parsed by
                            // Gson; the anonymous TypeToken subclass carries the target type to
                            // fromJson.
                            getMsspIDOutput = (GetMsspIDOutput) new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GetMsspIDOutput>() {
                            }.getType());
                        }
                        return new Pair<>(metaBeanObjectPair.first, getMsspIDOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GetMsspIDOutput>, Observable<GetMsspIDOutput>>() {
                    @Override
                    public Observable<GetMsspIDOutput> call(Pair<MetaBean, GetMsspIDOutput> metaBeanAuthenticationInfoPair) {
                        // The meta from the reply travels with the result so that
                        // TrendsModelUtil.toObservable can build the returned observable from
                        // both.
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }

    /**
     * Sends the three values to the addAccount path and emits the body as text rather than a
     * parsed bean.
     */
    public Observable<String> addAccount(String appToken, String authCode, String toonCode) {
        AddAccountInput addAccountInput = new AddAccountInput();
        addAccountInput.setAppToken(appToken);
        addAccountInput.setAuthCode(authCode);
        addAccountInput.setToonCode(toonCode);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addAccount, addAccountInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Unlike getMsspID there is no null check, so the reply must carry a body;
                        // its toString text is passed on unchanged.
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
     * Takes the same inputs as addAccount but posts to the getAccount path and parses the body
     * into GetAccountOutput.
     */
    public Observable<GetAccountOutput> getAccount(String appToken, String authCode, String toonCode) {
        GetAccountInput getAccountInput = new GetAccountInput();
        getAccountInput.setAppToken(appToken);
        getAccountInput.setAuthCode(authCode);
        getAccountInput.setToonCode(toonCode);

        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_getAccount, getAccountInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GetAccountOutput>>() {
                    @Override
                    public Pair<MetaBean, GetAccountOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Again the body must be present, since toString is called on it before
                        // Gson parses the text.
                        GetAccountOutput getAccountOutput = (GetAccountOutput) new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<GetAccountOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, getAccountOutput);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, GetAccountOutput>, Observable<GetAccountOutput>>() {
                    @Override
                    public Observable<GetAccountOutput> call(Pair<MetaBean, GetAccountOutput> metaBeanAuthenticationInfoPair) {
                        return TrendsModelUtil.toObservable(metaBeanAuthenticationInfoPair);
                    }
                });
    }
}
