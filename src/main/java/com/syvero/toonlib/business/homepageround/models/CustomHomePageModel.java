/*
 * Fetches home-page data from one domain and reports two kinds of clicks, each as an RxJava
 * Observable. The data covers menu state, app groups, more-service apps, life info, regions,
 * custom services and the background. Every call runs the same pipeline. The network wrapper
 * returns a meta/payload pair, and a map step parses the payload text, mostly with Gson.
 * toObservable then turns a meta code of 0 into the payload and any other code into an RxError.
 * Six of the fetches save their parsed result in HomePreferencesUtil inside the map step, before
 * the code check, so a response with a nonzero code is still saved. Those preferences are shared
 * state: getContrastCustomServices saves the custom apps that getMoreServiceInfo later merges in,
 * and getHomePageInfo reads the saved region and role.
 */
package com.syvero.toonlib.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomRequest;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageRequest;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleAndRegionRequest;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.configs.HomepageIPGroupMgr;
import com.syvero.toonlib.business.homepageround.contract.CustomAllServeContract;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CustomHomePageModel implements CustomHomePageContract.Model, CustomAllServeContract.Model {

    @Override
    public Observable<String> getStateHomePage() {
        // Only a meta code of 0 lets the raw menu-state text through; anything else reaches the
        // subscriber as an RxError.
        return getStateHomeInfo().flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * Public raw step: it emits the meta with the payload text, without a code check, JSON parsing
     * or caching, for callers that inspect the meta themselves.
     */
    public Observable<Pair<MetaBean, String>> getStateHomeInfo() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/menuState", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String result = metaBeanObjectPair.second.toString();
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<HomePageResponse> getHomePageData(String timeStamp) {
        // By the time a value is emitted, getHomePageInfo has already passed the response to
        // setHomeApps.
        return getHomePageInfo().flatMap(new Func1<Pair<MetaBean, HomePageResponse>, Observable<HomePageResponse>>() {
            @Override
            public Observable<HomePageResponse> call(Pair<MetaBean, HomePageResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * The request fields are read when this method is called, not when the Observable is
     * subscribed. A region or role selected after the call is therefore not sent.
     */
    public Observable<Pair<MetaBean, HomePageResponse>> getHomePageInfo() {

        HomePageRequest request = new HomePageRequest();
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        // Region and role are optional: when none is saved, the request goes out without that
        // field. The mobile number is always copied from SharedPreferencesUtil.
        if (region != null){
            request.setRegion(region.getDistrict());
        }

        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null){
            request.setRole(roleBean.getRole());
        }

        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        request.setUphone(mobile);

        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/homepage/info", request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, HomePageResponse>>() {
                    @Override
                    public Pair<MetaBean, HomePageResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        HomePageResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<HomePageResponse>() {
                                }.getType());
                        // Only a nonempty app-group list goes through contrastHomepageAppsData. A
                        // null result, or one with zero or no groups, is kept exactly as Gson
                        // parsed it.
                        if (result != null && result.getAppGroups() != null && result.getAppGroups().size() > 0) {
                            result = HomeDataUtil.contrastHomepageAppsData(result);
                        }
                        // This runs before toObservable checks the code and also for a null
                        // result, so setHomeApps receives the response even when the server
                        // reports a failure.
                        HomePreferencesUtil.getInstance().setHomeApps(result);
                        return new Pair<MetaBean, HomePageResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<MoreServiceResponse> getMoreServiceData(int grouptype) {
        // Emits the merged more-service list only for code 0; the merge and the caching have
        // already happened in getMoreServiceInfo.
        return getMoreServiceInfo().flatMap(new Func1<Pair<MetaBean, MoreServiceResponse>, Observable<MoreServiceResponse>>() {
            @Override
            public Observable<MoreServiceResponse> call(Pair<MetaBean, MoreServiceResponse> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * The query parameters come from HomeDataUtil.getRoleAndRegionRequest, built at call time.
     */
    private Observable<Pair<MetaBean, MoreServiceResponse>> getMoreServiceInfo() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/user/getToonApps", HomeDataUtil.getRoleAndRegionRequest())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, MoreServiceResponse>>() {
                    @Override
                    public Pair<MetaBean, MoreServiceResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        MoreServiceResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<MoreServiceResponse>() {
                                }.getType());
                        // The list is saved before the merge below, so setManagerApps receives the
                        // server's list without the local custom services applied.
                        HomePreferencesUtil.getInstance().setManagerApps(result);

                        // The merge reads what getContrastCustomServices saved through
                        // setMyCustomServices. If nothing was saved or the list is empty, the
                        // server list is returned as parsed.
                        List<FirstPageInfo> nativeApplist = HomePreferencesUtil.getInstance().getMyCustomServices();
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            result = HomeDataUtil.contrastToonAppsData(result, nativeApplist, false);
                        }

                        return new Pair<MetaBean, MoreServiceResponse>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<LifeBean> getLifeInfo() {
        // Emits the life info only for code 0, after getLifeData has already saved it.
        return getLifeData().flatMap(new Func1<Pair<MetaBean, LifeBean>, Observable<LifeBean>>() {
            @Override
            public Observable<LifeBean> call(Pair<MetaBean, LifeBean> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * GET with no parameters. The parsed LifeBean goes to putLifeInfo before the code check.
     */
    private Observable<Pair<MetaBean, LifeBean>> getLifeData() {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/user/queryJuheDataInfo", null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, LifeBean>>() {
                    @Override
                    public Pair<MetaBean, LifeBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        LifeBean result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<LifeBean>() {
                                }.getType());
                        HomePreferencesUtil.getInstance().putLifeInfo(result);
                        return new Pair<MetaBean, LifeBean>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<RegionResponse> getRegionList() {
        // The timestamp is always 0, whatever region data was fetched before.
        RoleAndRegionRequest request = new RoleAndRegionRequest();
        request.setTimestamp(0L);
        // This is the one call here that posts its body through addPostJsonRequest rather than as
        // a string request.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/region/list", request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, RegionResponse>>() {
                    @Override
                    public Pair<MetaBean, RegionResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        RegionResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<RegionResponse>() {
                                }.getType());
                        // The return value of getRegionResponse is not used. The parsed object
                        // itself is what gets saved as the region list and emitted.
                        HomeDataUtil.getRegionResponse(result);
                        HomePreferencesUtil.getInstance().setRegionList(result);
                        return new Pair<MetaBean, RegionResponse>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, RegionResponse>, Observable<RegionResponse>>() {
                    @Override
                    public Observable<RegionResponse> call(Pair<MetaBean, RegionResponse> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ContrastCustomResponse> getContrastCustomServices(ContrastCustomRequest request) {
        // Posts the caller's request, saves the custom apps from the reply, and emits the reply
        // only for code 0.
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/user/apps", request)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, ContrastCustomResponse>>() {
                    @Override
                    public Pair<MetaBean, ContrastCustomResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        ContrastCustomResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<ContrastCustomResponse>() {
                                }.getType());
                        // result is dereferenced here, so a payload that parses to null throws and
                        // reaches the subscriber as an error. Otherwise the custom apps are saved
                        // for the merge in getMoreServiceInfo.
                        HomePreferencesUtil.getInstance().setMyCustomServices(result.getCustomApps());
                        return new Pair<MetaBean, ContrastCustomResponse>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, ContrastCustomResponse>, Observable<ContrastCustomResponse>>() {
                    @Override
                    public Observable<ContrastCustomResponse> call(Pair<MetaBean, ContrastCustomResponse> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<BackgroundBean> getBackgroudImg() {
        // Emits the background only for code 0, after getBackgroud has already saved it.
        return getBackgroud().flatMap(new Func1<Pair<MetaBean, BackgroundBean>, Observable<BackgroundBean>>() {
            @Override
            public Observable<BackgroundBean> call(Pair<MetaBean, BackgroundBean> metaBeanHomePageResponsePair) {
                return toObservable(metaBeanHomePageResponsePair);
            }
        });
    }

    /**
     * Posts the same role-and-region request used for more services. The parsed BackgroundBean
     * goes to putBackgroundInfo before the code check.
     */
    private Observable<Pair<MetaBean, BackgroundBean>> getBackgroud() {
        return ToonServiceRxWrapper.getInstance()
                .addPostStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, "/background", HomeDataUtil.getRoleAndRegionRequest())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, BackgroundBean>>() {
                    @Override
                    public Pair<MetaBean, BackgroundBean> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        BackgroundBean result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<BackgroundBean>() {
                                }.getType());
                        HomePreferencesUtil.getInstance().putBackgroundInfo(result);
                        return new Pair<MetaBean, BackgroundBean>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<String> postSelfMenu(String arr) {
        // The ids string is placed into the query as given. For example, arr "3,7,9" gives
        // "/server/selfMenu?ids=3,7,9".
        String url = String.format("/server/selfMenu?ids=%1$s", arr);
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Gson reads the payload as a JSON string value, so a quoted string yields
                        // its contents. Nothing from this call is cached.
                        String result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<String>() {
                                }.getType());
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> postClickApp(String id) {
        // Works like postSelfMenu but with one id: id "12" gives "/server/clickApp?id=12", and the
        // parsed string is emitted only for code 0.
        String url = String.format("/server/clickApp?id=%1$s", id);
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(HomepageIPGroupMgr.BEIJING_HOME_DOMAIN, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        String result = new Gson().fromJson(metaBeanObjectPair.second.toString(),
                                new TypeToken<String>() {
                                }.getType());
                        return new Pair<MetaBean, String>(metaBeanObjectPair.first, result);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<MetaBean, String> data) {
                        return toObservable(data);
                    }
                });
    }

    /**
     * @param pair Observable Pair
     * @return Pair 中带有的 Code 转换为异常抛出
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // A missing meta becomes RxError.create(-1, -1) with no message. Code 0 emits the payload
        // as is, even when it is null. Any other code, for example 3, becomes RxError.create(1, 3,
        // message), carrying the server's message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }
}
