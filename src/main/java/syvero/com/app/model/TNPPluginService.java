/*
 * Wraps a set of app-service endpoints as static calls. Each method pairs a host constant with a
 * path constant and passes the caller's input object to either ToonServiceProxy or
 * ToonServiceRxWrapper. Callback methods subclass CallBackStringWrapper; inside callBackSuccess
 * they parse the payload with Gson and pass the typed result to the caller's ToonCallback.
 * Observable methods do the same parsing in a map step over the Pair of MetaBean and raw payload
 * that the wrapper emits. Many endpoints have both forms under one name, told apart by whether a
 * callback is passed. The only fields are string constants, and every Gson parse makes its own
 * Gson, so no mutable state is shared.
 */
package syvero.com.app.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPCreateRecommendInput;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppInput;
import com.syvero.toon.router.provider.app.TNPGetInputPanelAppOutForm;
import com.syvero.toon.router.provider.app.TNPGetListRecommendInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPGetServiceInfoInput;
import com.syvero.toon.router.provider.app.TNPGetServiceInfoOutput;
import com.syvero.toon.router.provider.app.TNPGrantAppOrgGrayInput;
import com.syvero.toon.router.provider.app.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRecommendListOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPSecretKeyInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateRecommendInput;
import com.syvero.toon.router.provider.app.TNPUpdateRecommendSortInput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import syvero.com.app.bean.AppLibraryBean;
import syvero.com.app.bean.TNPAddRegisteredAppList;
import syvero.com.app.bean.TNPCreateToonAppInput;
import syvero.com.app.bean.TNPGetListIconInput;
import syvero.com.app.bean.TNPGetListRegisterAppInput;
import syvero.com.app.bean.TNPGetNewAppLibInput;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.bean.TNPGetRegisteredAppsInput;
import syvero.com.app.bean.TNPNewRegisterAppInput;
import syvero.com.app.bean.TNPNewRegisterAppOutput;
import syvero.com.app.bean.TNPNewRegisterOrgInput;

/**
 * All members are static and the class is final, so callers use it through the class name and it
 * cannot be subclassed to change an endpoint's host or path.
 */
public final class TNPPluginService {

    /**
     * Host given as the first argument by every method before the recommend block at the end of
     * the class; the path constant always follows as the second argument, and the two are never
     * joined in this class.
     */
    private static final String domain = "api.app.syvero.com";
    /**
     * Second host, used only by the recommend and app-guide methods from createRecommend through
     * updateToonApp. Moving an endpoint to the other host means changing which constant its method
     * passes, not editing the path.
     */
    private static final String domain_recommend_app = "api.mix.syvero.com";//推荐应用独立域名

    /**
     * Used only by getServiceInfoByNamespace. Like every path here it starts with a slash and is
     * passed separately from the host.
     */
    private static final String url_getServiceInfoByNamespace = "/user/getServiceInfoByNamespace";                  //获取命名空间服务信息

    /**
     * Shared by both getListApp overloads. The callback form parses the reply as a list of
     * AppLibraryBean and the Observable form as a list of TNPGetAppInfoOutput, so one response
     * gives different element types depending on which form is called.
     */
    private static final String url_getListApp = "/user/getListCustomApp";               							//获取用户的应用列表
    /**
     * Used by both generateCypherText overloads. Neither one runs the reply through Gson; the
     * reply is treated as a plain string.
     */
    private static final String url_getSecretKey = "/user/generateCypherText";               						//获取新应用注册所需的密钥
    private static final String url_addRegisteredApp = "/user/addRegisteredApp";               						//应用注册
    /**
     * Sent through addPostJsonRequest by addRegisteredAppNew. The older url_addRegisteredApp path
     * goes through addPostStringRequest, so the two register paths are not interchangeable in
     * their methods.
     */
    private static final String url_addRegisteredAppNew = "/user/newRegisterApp";               	//新的应用注册 因为是application/json的方式所以接口名称加new
    /**
     * Used only by addRegisteredOrgNew, which also goes through addPostJsonRequest and parses the
     * reply into the same TNPNewRegisterAppOutput as addRegisteredAppNew.
     */
    private static final String url_addRegisteredOrgNew = "/user/newOrgRegisterApp";               	//组织的应用注册的application/json接口
    /**
     * Used by addRegisteredAppList, which posts one TNPAddRegisteredAppList object and parses the
     * reply as a list of TNPAddRegisterAppOutput.
     */
    private static final String url_addRegisteredApps = "/user/batchAddRegisteredApp";               				//卡片批量应用注册
    /**
     * Every path under /org in this class is sent through one of the WithHeader calls, with a
     * caller-supplied map as the last argument; keep that pairing when adding another /org path.
     */
    private static final String url_addCompanyRegisteredApp = "/org/addCompanyRegisteredApp";		//添加企业应用
    /**
     * The /user org paths for add, update, delete and list go through the plain calls with no map,
     * unlike the /org company paths that carry a header map.
     */
    private static final String url_addOrgRegisteredApp = "/user/addOrgRegisteredApp";		//添加组织应用
    private static final String url_updateRegisteredApp = "/user/updateRegisteredApp";               				//卡片应用更新
    /**
     * The trailing notes on this line and the next read the same. This path is used by
     * updateOrgRegisteredApp through addPostStringRequest, and the next by
     * updateCompanyRegisteredApp through addPostJsonRequestWithHeader.
     */
    private static final String url_updateOrgRegisteredApp = "/user/updateOrgRegisteredApp";		//企业下应用更新
    private static final String url_updateCompanyRegisteredApp = "/org/updateCompanyRegisteredApp";		//企业下应用更新
    /**
     * Used by deleteRegisteredApp, which is the only delete that has both a callback form and an
     * Observable form.
     */
    private static final String url_deleteRegisteredApp = "/user/deleteRegisteredApp";               				//卡片删除应用
    private static final String url_deleteCompanyRegisteredApp = "/org/deleteCompanyRegisteredApp";
    private static final String url_deleteOrgRegisteredApp = "/user/deleteOrgRegisteredApp";
    /**
     * Shared by both getListCardRegisteredApp overloads; the reply is a list of
     * TNPGetListRegisterAppOutput in both.
     */
    private static final String url_getListCardRegisteredApp = "/user/getListCardRegisteredApp";      				//卡片应用列表
    /**
     * Used by getListCompanyCardRegisteredApp. It is a /user path and its methods send no header
     * map, despite the company name.
     */
    private static final String url_getListCompanyCardRegisteredApp = "/user/getListCompanyCardRegisteredApp";      	//企业卡片应用列表
    /**
     * Used by both getRegisteredApps overloads, which parse the reply as a list of
     * TNPGetRegisteredAppsOutput.
     */
    private static final String url_getRegisteredApps = "/user/getRegisteredApps";               				//获取APPId以及分享卡数目
    private static final String url_getListGroupRegisteredApp = "/user/getListGroupRegisteredApp"; 					//群卡应用列表
    private static final String url_getListCompanyRegisteredApp = "/org/getListCompanyRegisteredApp"; 			//企业应用卡应用列表
    /**
     * Its trailing note matches the line above, but this path is used only by the
     * getListOrgRegisteredApp overloads, through addGetStringRequest with no header map.
     */
    private static final String url_getListOrgRegisteredApp = "/user/getListOrgRegisteredApp"; 			//企业应用卡应用列表
    /**
     * Used by both getListCompanyStaffRegisteredApp overloads. The next path belongs to
     * getListStaffRegisteredApp; both take a TNPListStaffRegisterAppInput and return the same list
     * type.
     */
    private static final String url_getListCompanyStaffRegisteredApp = "/user/getListCompanyStaffRegisteredApp"; 	//企业成员列表
    private static final String url_getListStaffRegisteredApp = "/user/getListStaffRegisteredApp"; 	            //个人成员应用设置信息
    private static final String url_grantCompanyStaffRegisteredApp = "/org/grantCompanyStaffRegisteredApp"; 	//企业授权
    /**
     * From here through the user staff path below, the default-app methods build a HashMap body
     * from loose string arguments instead of taking an input class.
     */
    private static final String url_addGroupDefaultApp = "/user/addGroupDefaultApp"; 	//群默认应用
    private static final String url_addPersonDefaultApp = "/user/addPersonDefaultApp"; 	//个人名片默认应用
    private static final String url_addDefaultApp = "/user/addDefaultApp"; 	//信息公开和工作台默认应用
    private static final String url_addDefaultAppForOrg = "/org/addDefaultAppForOrg"; 	//企业容器.分享流数据默认应用添加
    /**
     * Unlike the other path constants this one lacks the url_ prefix and shares its name with the
     * addDefaultAppForStaff methods. Java keeps fields and methods apart, so the two-argument
     * overload reads it as a plain value.
     */
    private static final String addDefaultAppForStaff = "/org/addDefaultAppForStaff"; 	//企业容器.员工默认应用
    /**
     * Used by the one-argument addDefaultAppForStaff overload, which posts a feedId with no header
     * map instead of a companyId with one.
     */
    private static final String addDefaultAppForStaffIsUser = "/user/addStaffDefaultApp"; 				//个人中心默认应用的接口
    /**
     * Used by getRecommendListApp. It goes to domain, not to domain_recommend_app like the
     * recommend block below.
     */
    private static final String url_getRecommendListApp = "/user/getRecommendListApp"; 	//自定义应用接口
    /**
     * Shared by both getListIcon overloads. The callback overload sends a null input; the
     * Observable overload sends a TNPGetListIconInput.
     */
    private static final String url_getListIcon = "/user/getListIcon"; 	//获取所有图片Icon地址
    private static final String url_getListInputPanelApp = "/user/getListInputPanelApp"; 	//获取输入框名片应用接口
    /**
     * Used by getListAppNew, which parses each element as TNPGetNewAppLibOutput.
     */
    private static final String url_getNewAppLib = "/user/getNewAppLib"; 	//获取应用列表

    /*推荐应用*/
    private static final String url_createRecommend = "/user/createRecommend";//创建推荐应用
    /**
     * This and the other delete-by paths come in pairs: one by feedId, one by id. Each pair
     * differs only in path and input class, and every path in this block is sent to
     * domain_recommend_app.
     */
    private static final String url_deleteRecommendByFeedId = "/user/deleteRecommendByFeedId";//删除推荐应用 通过feedId
    private static final String url_deleteRecommendById = "/user/deleteRecommendById";//删除推荐应用 通过ZID
    private static final String url_getListRecommend = "/user/getListRecommend";//获取推荐应用列表
    private static final String url_updateRecommend = "/user/updateRecommend";//更新推荐应用
    private static final String url_updateRecommendSort = "/user/updateRecommendSort";//更新推荐应用 sort
    /**
     * The app-guide paths follow the same pattern as the recommend paths above. Create, delete and
     * update are posted through addPostJsonRequest, and the list is fetched through
     * addGetStringRequest.
     */
    private static final String url_createToonApp = "/user/createToonApp";//app营销引导 新建
    private static final String url_deleteToonAppByFeedId = "/user/deleteToonAppByFeedId";//app营销指导 删除 feedId
    private static final String url_deleteToonAppById = "/user/deleteToonAppById";//app营销指导 删除 zid
    private static final String url_getListToonApp = "/user/getListToonApp";//获取app营销指导列表
    private static final String url_updateToonApp = "/user/updateToonApp";//更新app营销指导

    /**
     * 获取命名空间服务信息
     *
     * @param inputForm
     * @param callback
     */
    public static void getServiceInfoByNamespace(TNPGetServiceInfoInput inputForm, final ToonCallback<TNPGetServiceInfoOutput> callback) {
        // The wrapper is built around the caller's callback and reads it back through getCallback,
        // so the result reaches the caller only through this override. The input form is the last
        // argument to the proxy.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getServiceInfoByNamespace, new CallBackStringWrapper<TNPGetServiceInfoOutput>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                // Success is passed on only when a callback exists and the payload is non-null.
                // Otherwise this override returns without calling anything, so the caller gets no
                // onSuccess for a missing payload.
                if (getCallback() != null && data != null) {
                    Gson gson = new Gson();
                    // The payload is turned into text with toString and parsed as one object. A
                    // payload that is not valid JSON for this type makes Gson throw
                    // JsonSyntaxException inside callBackSuccess, before onSuccess runs.
                    TNPGetServiceInfoOutput form = gson.fromJson(data.toString(), new TypeToken<TNPGetServiceInfoOutput>() {
                    }.getType());

                    getCallback().onSuccess(meta, form);
                }
            }
        }, inputForm);
    }

    /**
     * Callback form of getListApp. It calls the same path with the same input type as the
     * Observable overload below, but its result type is a list of AppLibraryBean.
     */
    public static void getListApp(TNPGetAppInfoInput inputform, final ToonCallback<List<AppLibraryBean>> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListApp, new CallBackStringWrapper<List<AppLibraryBean>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the element type past erasure. With a
                    // raw List type, Gson would fill the list with generic maps instead of
                    // AppLibraryBean objects.
                    List<AppLibraryBean> appLibraryBeanList = gson.fromJson(data.toString(), new TypeToken<List<AppLibraryBean>>() {
                    }.getType());

                    getCallback().onSuccess(meta, appLibraryBeanList);
                }
            }
        }, inputform);
    }

    /**
     * 获取应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetAppInfoOutput>>> getListApp(TNPGetAppInfoInput inputform) {
        // The map step runs once per Pair the wrapper emits. The MetaBean in first is passed
        // through unchanged, and only second is reparsed.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetAppInfoOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetAppInfoOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // Unlike the callback forms, this step does no null check. A null second
                        // makes toString throw NullPointerException, and RxJava delivers that to
                        // subscribers as onError instead of a value.
                        List<TNPGetAppInfoOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetAppInfoOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }


    /**
     * 获取应用列表
     *
     * @param inputform
     */
    public static void getListAppNew(TNPGetNewAppLibInput inputform, final ToonCallback<List<TNPGetNewAppLibOutput>> callback) {
        // Same pattern as the callback getListApp but on url_getNewAppLib. For example, a payload
        // of two JSON objects becomes a list of two TNPGetNewAppLibOutput.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getNewAppLib, new CallBackStringWrapper<List<TNPGetNewAppLibOutput>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    Gson gson = new Gson();
                    List<TNPGetNewAppLibOutput> form = gson.fromJson(data.toString(), new TypeToken<List<TNPGetNewAppLibOutput>>() {
                    }.getType());

                    getCallback().onSuccess(meta, form);
                }
            }
        }, inputform);
    }
    /**
     * 获取输入框名片应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getListInputPanelApp(TNPGetInputPanelAppInput inputform,final ToonCallback<List<TNPGetInputPanelAppOutForm>> callback) {

        // The payload must be a JSON array. Each element becomes a TNPGetInputPanelAppOutForm, and
        // an empty array gives an empty list rather than null.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListInputPanelApp, new CallBackStringWrapper<List<TNPGetInputPanelAppOutForm>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if(getCallback() != null && data != null){
                    Gson gson = new Gson();
                    List<TNPGetInputPanelAppOutForm> listRegisterAppForms = gson.fromJson(data.toString(),new TypeToken<List<TNPGetInputPanelAppOutForm>>() {
                    }.getType());
                    getCallback().onSuccess(meta,listRegisterAppForms);
                }
            }
        },inputform);
    }

    /**
     * 获取所有卡片icon
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<String>>> getListIcon(TNPGetListIconInput inputform) {
        // Takes an input form, unlike the callback overload below. A reply text such as
        // ["a.png","b.png"] becomes a List<String> of size 2 paired with the original MetaBean.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListIcon, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
                    @Override
                    public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<String> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<String>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * Callback form with no input parameter. It passes null to the proxy as the request object, so
     * it cannot send filter fields that the Observable overload's TNPGetListIconInput may carry.
     */
    public static void getListIcon(final ToonCallback<List<String>> callback) {
        // The null-payload guard below means an empty reply produces no onSuccess, while an empty
        // array [] produces onSuccess with an empty list.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListIcon, new CallBackStringWrapper<List<String>>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    Gson gson = new Gson();
                    List<String> appLibraryBeanList = gson.fromJson(data.toString(), new TypeToken<List<String>>() {
                    }.getType());

                    getCallback().onSuccess(meta, appLibraryBeanList);
                }
            }
        }, null);
    }

    /**
     * 获取secretKey
     *
     * @param inputform
     * @param callback
     */
    public static void generateCypherText(TNPSecretKeyInput inputform, final ToonCallback<String> callback) {
        // No Gson step here. The payload is handed on as the key text itself, not parsed as JSON.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getSecretKey, new CallBackStringWrapper<String>(callback) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    // The cast is not a conversion: the payload must already be a String. Any
                    // other type makes it throw ClassCastException inside callBackSuccess before
                    // onSuccess runs.
                    getCallback().onSuccess(meta, (String) data);
                }
            }
        }, inputform);
    }

    /**
     * 获取secretKey
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, String>> generateCypherText(final TNPSecretKeyInput inputform) {
        // Uses toString instead of a cast, so a non-String payload is accepted as its text form,
        // unlike the callback overload.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getSecretKey, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Starts as the empty string so that subscribers never receive a null key.
                        // For example, (meta, null) becomes (meta, "").
                        String secretKey = "";
                        // A null Pair from the wrapper is handled too. It maps to a Pair with a
                        // null MetaBean and the empty key, so no NullPointerException reaches the
                        // stream.
                        if (metaBeanObjectPair != null) {
                            if (metaBeanObjectPair.second != null) {
                                secretKey = metaBeanObjectPair.second.toString();
                            }
                            return new Pair<>(metaBeanObjectPair.first, secretKey);
                        } else {
                            // The explicit type arguments are needed here because the diamond
                            // cannot infer MetaBean from a null literal.
                            return new Pair<MetaBean, String>(null, secretKey);
                        }
                    }
                });

    }

    /**
     * 注册应用
     *
     * @param inputform
     * @param callback
     */
    public static void addRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<TNPAddRegisterAppOutput> callback) {
        // Sent through addPostStringRequest, unlike addRegisteredAppNew, which posts JSON. The
        // reply is one object parsed into TNPAddRegisterAppOutput.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_addRegisteredApp,
                new CallBackStringWrapper<TNPAddRegisterAppOutput>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPAddRegisterAppOutput form = gson.fromJson(data.toString(), new TypeToken<TNPAddRegisterAppOutput>() {
                            }.getType());

                            getCallback().onSuccess(meta, form);
                        }
                    }
                }, inputform);
    }

    /**
     * 注册应用
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, TNPAddRegisterAppOutput>> addRegisteredApp(TNPRegisterAppInput inputform) {
        // Observable twin of the method above: same path, input and output type. The MetaBean from
        // the wrapper is kept as first.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(domain, url_addRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPAddRegisterAppOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPAddRegisterAppOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        TNPAddRegisterAppOutput form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPAddRegisterAppOutput>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 新的应用注册（application/json接口）
     *
     * @param  inputform
     * @return
     */
    public static Observable<Pair<MetaBean, TNPNewRegisterAppOutput>> addRegisteredAppNew(TNPNewRegisterAppInput inputform) {
        // Posts the input through addPostJsonRequest instead of the string post of
        // addRegisteredApp, and parses the reply into TNPNewRegisterAppOutput.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addRegisteredAppNew, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPNewRegisterAppOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPNewRegisterAppOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        TNPNewRegisterAppOutput form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPNewRegisterAppOutput >() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 组织的应用注册的application/json接口
     *
     * @param  inputform
     * @return
     */
    public static Observable<Pair<MetaBean, TNPNewRegisterAppOutput>> addRegisteredOrgNew(TNPNewRegisterOrgInput inputform) {
        // Same steps as addRegisteredAppNew but with an org input on its own path. It returns the
        // same output type, so callers can handle both replies alike.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addRegisteredOrgNew, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPNewRegisterAppOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPNewRegisterAppOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        TNPNewRegisterAppOutput form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPNewRegisterAppOutput >() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 添加个人或组织应用列表
     *
     * @param applicationIdList
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPAddRegisterAppOutput>>> addRegisteredAppList(TNPAddRegisteredAppList applicationIdList) {
        // Sends the whole TNPAddRegisteredAppList as one JSON post. A reply array of two objects
        // becomes a list of two TNPAddRegisterAppOutput in the same order.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addRegisteredApps, applicationIdList)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPAddRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPAddRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPAddRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPAddRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 更新卡片应用
     *
     * @param inputform
     * @param callback
     */
    public static void updateRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<Object> callback) {
        // Update through addPostStringRequest. The reply is only needed as an untyped Object, so
        // the caller gets whatever shape Gson builds.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_updateRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            // With the Object type, Gson builds maps for objects, lists for arrays
                            // and Double for numbers. For example, {"ok":1} becomes a map whose ok
                            // entry is 1.0, not the integer 1.
                            Object form = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());

                            getCallback().onSuccess(meta, form);
                        }
                    }
                }, inputform);
    }

    /**
     * 卡片应用删除
     *
     * @param inputform
     * @param callback
     */
    public static void deleteRegisteredApp(TNPDeleteRegisterAppInput inputform, final ToonCallback<Object> callback) {
        // Delete through addPostStringRequest. The reply is parsed as an untyped Object, in the
        // same way as updateRegisteredApp.
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_deleteRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 卡片应用删除
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> deleteRegisteredApp(final TNPDeleteRegisterAppInput inputform) {
        // Observable twin of the delete above. The same untyped parse runs in the map step, and a
        // null payload ends in onError as in the other map steps.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest(domain, url_deleteRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object listRegisterAppForms = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, listRegisterAppForms);
                    }
                });


    }

    /**
     * 获取卡片应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getListCardRegisteredApp(TNPGetListRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        // The reply is parsed as a list of TNPGetListRegisterAppOutput; the group, company, org
        // and staff list methods below share this element type.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListCardRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 获取卡片应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCardRegisteredApp(TNPGetListRegisterAppInput inputform) {
        // Observable form on the same path. It needs the reply to be a JSON array: a single object
        // makes Gson throw, and the stream fails with onError.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListCardRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 获取APPId以及分享卡数目
     *
     * @param inputform
     * @param callback
     */
    public static void getRegisteredApps(TNPGetRegisteredAppsInput inputform, final ToonCallback<List<TNPGetRegisteredAppsOutput>> callback) {
        // The reply elements are TNPGetRegisteredAppsOutput, not the list type used by the other
        // list methods.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getRegisteredApps,
                new CallBackStringWrapper<List<TNPGetRegisteredAppsOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetRegisteredAppsOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetRegisteredAppsOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 获取APPId以及分享卡数目
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetRegisteredAppsOutput>>> getRegisteredApps(TNPGetRegisteredAppsInput inputform) {
        // Same path and parse as the callback form above, with the MetaBean passed through
        // unchanged.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getRegisteredApps, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetRegisteredAppsOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetRegisteredAppsOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetRegisteredAppsOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetRegisteredAppsOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }
    /**
     * 获取群卡应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getListGroupRegisteredApp(TNPGetListRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        // Same input and element type as getListCardRegisteredApp; only the path differs.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListGroupRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 获取群卡应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListGroupRegisteredApp(TNPGetListRegisterAppInput inputform) {
        // Observable form of the group list; the parse is the same as in its callback form.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListGroupRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 获取企业卡下卡片应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getListCompanyRegisteredApp(TNPGetListRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback, Map<String, String> map) {
        // The map comes last in this signature but is handed to addGetStringRequestWithHeader
        // after the input form. Passing a different map changes only that extra argument, not the
        // parse.
        ToonServiceProxy.getInstance().addGetStringRequestWithHeader(domain, url_getListCompanyRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform, map);
    }

    /**
     * 获取企业卡下卡片应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyRegisteredApp(TNPGetListRegisterAppInput inputform, Map<String, String> map) {
        // Observable form with the same map pass-through. The parse runs on whatever payload the
        // header variant emits.
        return ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader(domain, url_getListCompanyRegisteredApp, inputform, map)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 添加企业卡下卡片应用
     *
     * @param inputform
     * @param callback
     */
    public static void addCompanyRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<TNPAddRegisterAppOutput> callback, Map<String, String> map) {
        // Posted as JSON with the header map, unlike addOrgRegisteredApp, which posts a string
        // with no map. This add has only a callback form.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_addCompanyRegisteredApp,
                new CallBackStringWrapper<TNPAddRegisterAppOutput>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPAddRegisterAppOutput listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<TNPAddRegisterAppOutput>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform, map);
    }

    /**
     * 更新企业卡下卡片应用
     *
     * @param inputform
     * @param callback
     */
    public static void updateCompanyRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<Object> callback, Map<String, String> map) {
        // Callback form of the company update. Its reply goes through the untyped Gson parse, so
        // numbers arrive as Double.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_updateCompanyRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform, map);
    }

    /**
     * 更新企业卡下卡片应用
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> updateCompanyRegisteredApp(TNPRegisterAppInput inputform, Map<String, String> map) {
        // Returns the wrapper's Observable as it is, with no map step. Subscribers get the raw
        // payload object, not a Gson-built one, so its type can differ from what the callback
        // overload delivers.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_updateCompanyRegisteredApp, inputform, map);

    }
    /**
     * 删除企业卡下卡片应用
     *
     * @param inputform
     * @param callback
     */
    public static void deleteCompanyRegisteredApp(TNPDeleteRegisterAppInput inputform, final ToonCallback<Object> callback, Map<String, String> map) {
        // Company delete posted as JSON with the header map. The reply is parsed as an untyped
        // Object.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_deleteCompanyRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform, map);
    }

    /**
     * Org add through addPostStringRequest with no header map. The reply is parsed into the same
     * TNPAddRegisterAppOutput as the company add.
     */
    public static void addOrgRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<TNPAddRegisterAppOutput> callback) {
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_addOrgRegisteredApp,
                new CallBackStringWrapper<TNPAddRegisterAppOutput>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            TNPAddRegisterAppOutput listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<TNPAddRegisterAppOutput>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * Org update with the same untyped reply parse as updateRegisteredApp, on its own path.
     */
    public static void updateOrgRegisteredApp(TNPRegisterAppInput inputform, final ToonCallback<Object> callback) {
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_updateOrgRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }
    /**
     * Org delete through addPostStringRequest. Only a callback form exists, and a null payload
     * produces no onSuccess.
     */
    public static void deleteOrgRegisteredApp(TNPDeleteRegisterAppInput inputform, final ToonCallback<Object> callback) {
        ToonServiceProxy.getInstance().addPostStringRequest(domain, url_deleteOrgRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * Org list through addGetStringRequest with no header map. The reply is parsed as a list of
     * TNPGetListRegisterAppOutput.
     */
    public static void getListOrgRegisteredApp(TNPGetListRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListOrgRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());
                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 获取组织应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListOrgRegisteredApp(TNPGetListRegisterAppInput inputform) {
        // Observable form of the org list. It parses the reply the same way, but a null payload
        // becomes onError instead of silence.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListOrgRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, listRegisterAppForms);
                    }
                });
    }

    /**
     * 获取企业成员获取自定义应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        // Takes a TNPListStaffRegisterAppInput rather than the register-list input, but returns
        // the same list element type.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListCompanyStaffRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }
                    }
                }, inputform);
    }

    /**
     * 获取企业成员获取自定义应用列表
     *
     * @param inputform
     * @return
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput inputform) {
        // Observable twin on the company staff path. The MetaBean is kept and the list is reparsed
        // from text.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListCompanyStaffRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * Uses the staff input type on the user staff path. It has only a callback form.
     */
    public static void getListStaffRegisteredApp(TNPListStaffRegisterAppInput inputform, final ToonCallback<List<TNPGetListRegisterAppOutput>> callback) {
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getListStaffRegisteredApp,
                new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetListRegisterAppOutput> form = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, form);
                        }
                    }
                }, inputform);
    }

    /**
     * 授权灰度权限
     *
     * @param inputform
     * @param callback
     */
    public static void grantCompanyStaffRegisteredApp(TNPGrantAppOrgGrayInput inputform, final ToonCallback<Object> callback, Map<String, String> map) {
        // Posted as JSON with the header map. The grant reply is parsed as an untyped Object, so
        // callers should not expect a typed bean.
        ToonServiceProxy.getInstance().addPostJsonRequestWithHeader(domain, url_grantCompanyStaffRegisteredApp,
                new CallBackStringWrapper<Object>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            Object form = gson.fromJson(data.toString(), new TypeToken<Object>() {
                            }.getType());

                            getCallback().onSuccess(meta, form);
                        }
                    }
                }, inputform, map);
    }

    /**
     * 群默认应用
     *
     * @param feedId
     * @param callback
     */
    public static void addDefaultAppForGroup(String feedId, final ToonCallback<Integer> callback) {
        // The body is a new HashMap with the single key feedId. For example, "f1" gives
        // {feedId=f1}, and a null feedId is stored as a null value because HashMap accepts it.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        ToonServiceProxy.getInstance().addPostJsonRequest(domain, url_addGroupDefaultApp,
                new CallBackStringWrapper<Integer>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        // Of all the callback methods here, only this one checks just the
                        // callback. A reply without a payload still reaches onSuccess.
                        if (getCallback() != null) {
                            // The payload text is parsed by Gson into Integer; a null payload
                            // is forwarded as null.
                            getCallback().onSuccess(meta, data == null ? null : new Gson().fromJson(data.toString(), Integer.class));
                        }
                    }
                }, param);
    }

    /**
     * 群默认应用
     *
     * @param feedId
     * @return
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForGroup(String feedId) {
        // Same single-key body as the callback overload, built fresh for each call so that
        // concurrent calls do not share a map.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addGroupDefaultApp, param)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();

                        // Gson converts a JSON number such as 3 to Integer 3 here, as in the
                        // callback form.
                        Integer form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Integer>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 添加个人名片应用
     *
     * @param feedId
     * @return
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForPesronCard(String feedId) {
        // Same single-key feedId body and Integer parse as addDefaultAppForGroup, on the
        // person-card path. The method name keeps its spelling.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addPersonDefaultApp, param)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();

                        // A reply that is not an integer, such as an object, makes fromJson throw,
                        // and the stream ends with onError.
                        Integer form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Integer>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 信息公开和工作台默认应用
     *
     * @param feedId
     * @return
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultApp(String feedId) {
        // Same feedId body and Integer parse as the two methods above, on url_addDefaultApp.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url_addDefaultApp, param)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();

                        Integer form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Integer>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    /**
     * 企业容器.分享流数据默认应用添加
     *
     * @param feedId
     * @return
     */
    public static Observable<Pair<MetaBean, Object>> addDefaultAppForOrg(String feedId, String comId, Map<String, String> map) {
        // The body has two keys: feedId and companyId taken from comId. For example, ("f1", "c9")
        // gives {feedId=f1, companyId=c9}. The wrapper's Observable is returned with no map step,
        // so the payload stays in the form the wrapper gives.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        param.put("companyId", comId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url_addDefaultAppForOrg, param, map);
    }

    /**
     * 企业容器.员工默认应用
     *
     * @param compantId
     * @return
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForStaff(String compantId, Map<String, String> header) {
        // The body holds only companyId, filled from the compantId argument, and the header map is
        // passed through. Unlike addDefaultAppForOrg, the reply is parsed to Integer.
        HashMap<String, String> param = new HashMap<>();
        param.put("companyId", compantId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, addDefaultAppForStaff, param, header)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();

                        Integer form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Integer>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }


    /**
     * 个人中新默认应用
     *
     * @param feedId
     * @return
     */
    public static Observable<Pair<MetaBean, Integer>> addDefaultAppForStaff(String feedId) {
        // Overload picked by argument count. The single feedId goes to the user staff path with no
        // header map, and the reply is parsed as Integer.
        HashMap<String, String> param = new HashMap<>();
        param.put("feedId", feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, addDefaultAppForStaffIsUser, param)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Integer>>() {
                    @Override
                    public Pair<MetaBean, Integer> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();

                        Integer form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Integer>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }


    /**
     * 获取自定义应用列表
     *
     * @param inputform
     * @param callback
     */
    public static void getRecommendListApp(TNPGetAppInfoInput inputform, final ToonCallback<List<TNPGetAppInfoOutput>> callback) {
        // Uses domain even though the name mentions recommend. The reply is parsed as a list of
        // TNPGetAppInfoOutput, the same element type as the Observable getListApp.
        ToonServiceProxy.getInstance().addGetStringRequest(domain, url_getRecommendListApp,
                new CallBackStringWrapper<List<TNPGetAppInfoOutput>>(callback) {
                    @Override
                    public void callBackSuccess(MetaBean meta, Object data) {
                        if (getCallback() != null && data != null) {
                            Gson gson = new Gson();
                            List<TNPGetAppInfoOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetAppInfoOutput>>() {
                            }.getType());

                            getCallback().onSuccess(meta, listRegisterAppForms);
                        }



                    }
                }, inputform);
    }

    /**
     * Company card list through addGetStringRequest. No header map is sent, and the caller's
     * listener becomes the wrapper's callback.
     */
    public static void getListCompanyCardRegisteredApp(TNPGetListRegisterAppInput input ,final ToonCallback<List<TNPGetListRegisterAppOutput>> listener){
        ToonServiceProxy.getInstance().addGetStringRequest(domain,url_getListCompanyCardRegisteredApp,new CallBackStringWrapper<List<TNPGetListRegisterAppOutput>>(listener){
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
                if (getCallback() != null && data != null) {
                    Gson gson = new Gson();
                    List<TNPGetListRegisterAppOutput> listRegisterAppForms = gson.fromJson(data.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                    }.getType());

                    getCallback().onSuccess(meta, listRegisterAppForms);
                }
            }
        },input);
    }
    /**
     * Observable twin on the same path. The reply must be a JSON array of
     * TNPGetListRegisterAppOutput.
     */
    public static Observable<Pair<MetaBean, List<TNPGetListRegisterAppOutput>>> getListCompanyCardRegisteredApp(TNPGetListRegisterAppInput inputform) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getListCompanyCardRegisteredApp, inputform)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPGetListRegisterAppOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPGetListRegisterAppOutput>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<TNPGetListRegisterAppOutput> form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                        }.getType());

                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }




    /*推荐应用*/

    public static Observable<Pair<MetaBean,Object>> createRecommend(TNPCreateRecommendInput input){
        // Posted as JSON to domain_recommend_app. The reply is parsed as an untyped Object, so
        // callers read it as maps, lists or Double values.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_createRecommend, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input){
        // Deletes by feedId. It follows the same post-and-parse steps as createRecommend, with its
        // own input class.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_deleteRecommendByFeedId, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> deleteRecommendById(TNPRemoveRecommendByIdInput input){
        // Deletes by id. This is the other half of the pair above: the same steps on a different
        // path and input class.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_deleteRecommendById, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }

                });
    }

    public static Observable<Pair<MetaBean,TNPRecommendListOutput>> getListRecommend(TNPGetListRecommendInput input){
        // Fetched through addGetStringRequest. The reply is parsed as one TNPRecommendListOutput
        // object, not a list, so a bare JSON array would make Gson throw.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_recommend_app,url_getListRecommend, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPRecommendListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPRecommendListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        TNPRecommendListOutput form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPRecommendListOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> updateRecommend(TNPUpdateRecommendInput input){
        // Update posted as JSON to the recommend host. The reply is parsed as an untyped Object.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_updateRecommend, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> updateRecommendSort(TNPUpdateRecommendSortInput input){
        // Sort update with the same steps as updateRecommend; only the path and input class
        // differ.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_updateRecommendSort, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(),new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> createToonApp(TNPCreateToonAppInput input){
        // Creates an app-guide entry on the recommend host. The reply is parsed as an untyped
        // Object.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_createToonApp, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input){
        // Deletes an app-guide entry by feedId, following the same untyped parse as the recommend
        // deletes.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_deleteToonAppByFeedId, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> deleteToonAppById(TNPRemoveToonAppByIdInput input){
        // Deletes an app-guide entry by id. It is the twin of the by-feedId delete above, with its
        // own input class.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_deleteToonAppById, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,TNPToonAppListOutput>> getListToonApp(TNPGetListToonAppInput input){
        // Fetched through addGetStringRequest. The reply is parsed into one TNPToonAppListOutput
        // object, mirroring getListRecommend.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain_recommend_app,url_getListToonApp, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPToonAppListOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPToonAppListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        TNPToonAppListOutput form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<TNPToonAppListOutput>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }

    public static Observable<Pair<MetaBean,Object>> updateToonApp(TNPUpdateToonAppInput input){
        // Updates an app-guide entry. A null payload makes toString throw, which reaches
        // subscribers as onError, as in every map step here except generateCypherText.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain_recommend_app,url_updateToonApp, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        Object form = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<Object>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, form);
                    }
                });
    }


}
