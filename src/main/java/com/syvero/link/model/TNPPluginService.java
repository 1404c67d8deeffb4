/*
 * Issues the link plugin's HTTP requests against one domain through ToonServiceProxy, using static
 * methods only. Each method wraps the given ToonCallback in a CallBackStringWrapper whose success
 * hook parses the response string with JsonConversionUtil into the expected type and forwards it
 * with the meta. Personal and organization endpoints are plain string posts, and company endpoints
 * post JSON with a header map supplied by the caller. One overload returns an Observable instead
 * of taking a callback, and leaves the check of the meta code to whoever subscribes.
 */
package com.syvero.link.model;

import android.support.v4.util.Pair;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGrantAppOrgGrayInput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public final class TNPPluginService {
    private static final String url_addRegisteredApp = "/user/addRegisteredApp";                                              // 个人／订阅号注册插件
    private static final String url_updateRegisteredApp = "/user/updateRegisteredApp";                                        // 个人／订阅号更新插件
    private static final String url_addOrgRegisteredApp = "/user/addOrgRegisteredApp";                                        // 组织注册APP对象
    private static final String url_updateOrgRegisteredApp = "/user/updateOrgRegisteredApp";                                  // 组织更新APP对象

    /**
     * Paths under /org are the company endpoints; each is sent with addPostJsonRequestWithHeader
     * together with an admin header.
     */
    private static final String url_addCompanyRegisteredApp = "/org/addCompanyRegisteredApp";                                 // 公司注册APP对象
    private static final String url_updateCompanyRegisteredApp = "/org/updateCompanyRegisteredApp";                           // 公司更新APP对象
    private static final String url_grantCompanyStaffRegisteredApp = "/org/grantCompanyStaffRegisteredApp";                           // 授权员工公司APP对象

    /**
     * Icon list path, fetched with a GET request and no input form.
     */
    private static final String url_getListIcon = "/user/getListIcon";

    /**
     * Single host used by every request in this class; it is passed to the proxy along with each
     * path.
     */
    private static final String domain = "api.app.example";

    /**
     * Parses the response as a JSON array of strings.
     */
    public static void getListIcon(ToonCallback<List<String>> listener) {
        CallBackStringWrapper<List<String>> wrapper = new CallBackStringWrapper<List<String>>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                // When the callback or the response data is null, nothing is forwarded, so the
                // listener receives neither success nor failure from this hook.
                if (getCallback() != null && objectData != null) {
                    List<String> result = JsonConversionUtil.fromJsonList(objectData.toString(), String.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListIcon, wrapper, null);
    }


    /**
     * 个人／订阅号插件注册
     *
     * @param inputForm
     * @param listener
     */
    public static void addRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<TNPAddRegisterAppOutput> listener) {
        CallBackStringWrapper<TNPAddRegisterAppOutput> wrapper = new CallBackStringWrapper<TNPAddRegisterAppOutput>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    TNPAddRegisterAppOutput result = JsonConversionUtil.fromJson(objectData.toString(), TNPAddRegisterAppOutput.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Posts the input form as a string request; the company variants below use a JSON post
        // with headers instead.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_addRegisteredApp, wrapper, inputForm);
    }

    /**
     * Rx form of the personal registration: it maps the raw pair to a typed pair and keeps the
     * meta unchanged. The result has the shape that LinkModel.toObservable accepts.
     */
    public static Observable<Pair<MetaBean, TNPAddRegisterAppOutput>> addRegisteredApp(TNPRegisterAppInput inputForm) {

        return ToonServiceRxWrapper.getInstance().addPostStringRequest(domain, url_addRegisteredApp, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddRegisterAppOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPAddRegisterAppOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Exceptions thrown inside map, such as from toString on null data, reach
                        // subscribers as an Observable error rather than a crash.
                        TNPAddRegisterAppOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), TNPAddRegisterAppOutput.class);
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * 个人／订阅号插件更新
     *
     * @param inputForm
     * @param listener
     */
    public static void updateRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<Object> listener) {
        CallBackStringWrapper<Object> wrapper = new CallBackStringWrapper<Object>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    // Update responses are parsed into a plain Object, so no typed result reaches
                    // the listener.
                    Object result = JsonConversionUtil.fromJson(objectData.toString(), Object.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_updateRegisteredApp, wrapper, inputForm);
    }

    /**
     * 公司添加插件接口
     *
     * @param inputForm
     * @param listener
     */
    public static void addCompanyRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<TNPAddRegisterAppOutput> listener,
                                               Map<String, String> header) {
        CallBackStringWrapper<TNPAddRegisterAppOutput> wrapper = new CallBackStringWrapper<TNPAddRegisterAppOutput>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    TNPAddRegisterAppOutput result = JsonConversionUtil.fromJson(objectData.toString(), TNPAddRegisterAppOutput.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Company registration posts the form as JSON and attaches the header map that LinkModel
        // builds from the admin account and auth key.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_addCompanyRegisteredApp, wrapper, inputForm, header);
    }

    /**
     * 公司插件更新
     *
     * @param inputForm
     * @param listener
     */
    public static void updateCompanyRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<Object> listener,
                                                  Map<String, String> header) {
        CallBackStringWrapper<Object> wrapper = new CallBackStringWrapper<Object>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    Object result = JsonConversionUtil.fromJson(objectData.toString(), Object.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Uses the same JSON-with-header form as company registration; only the path differs.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_updateCompanyRegisteredApp, wrapper, inputForm, header);
    }

    /**
     * 添加组织的APP对象
     *
     * @param inputForm
     * @param listener
     */
    public static void addOrgRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<TNPAddRegisterAppOutput> listener) {
        CallBackStringWrapper<TNPAddRegisterAppOutput> wrapper = new CallBackStringWrapper<TNPAddRegisterAppOutput>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    TNPAddRegisterAppOutput result = JsonConversionUtil.fromJson(objectData.toString(), TNPAddRegisterAppOutput.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Organization registration uses the same string post as the personal endpoint; only the
        // path differs.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_addOrgRegisteredApp, wrapper, inputForm);
    }

    /**
     * 更新组织的APP对象
     *
     * @param inputForm
     * @param listener
     */
    public static void updateOrgRegisteredApp(TNPRegisterAppInput inputForm, ToonCallback<Object> listener) {
        CallBackStringWrapper<Object> wrapper = new CallBackStringWrapper<Object>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    Object result = JsonConversionUtil.fromJson(objectData.toString(), Object.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Mirrors updateRegisteredApp with the organization path and the same parsing into a plain
        // Object.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_updateOrgRegisteredApp, wrapper, inputForm);
    }

    /**
     * 授权员工公司APP对象
     */
    public static void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput inputForm, ToonCallback<Object> listener,
                                                      Map<String, String> header) {
        CallBackStringWrapper<Object> wrapper = new CallBackStringWrapper<Object>(listener) {
            @Override
            public void callBackSuccess(MetaBean meta, Object objectData) {
                if (getCallback() != null && objectData != null) {
                    Object result = JsonConversionUtil.fromJson(objectData.toString(), Object.class);
                    getCallback().onSuccess(meta, result);
                }
            }
        };
        // Staff grant takes a TNPGrantAppOrgGrayInput body and uses the JSON-with-header form like
        // the other /org endpoints.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_grantCompanyStaffRegisteredApp, wrapper, inputForm, header);
    }
}
