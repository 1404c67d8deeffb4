/*
 * Forwards company-related requests to the provider at scheme "toon" and host "companyProvider"
 * through AndroidRouter. Each method packs its arguments into a new HashMap under fixed keys,
 * opens one path on that host and casts the returned value. Observable results are passed through
 * the inherited filterNull. Two routes return JSON strings, which a map step turns into typed
 * objects: one with Gson and a TypeToken, one with JsonConversionUtil. Every request passes a
 * Reject that logs the scheme, host and path through printLog, and the methods share only the two
 * static constants, so they can be called in any order.
 */
package com.syvero.card.router;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.bean.CompanyDataEntity;
import com.syvero.card.router.bean.FeedEntity;
import com.syvero.toon.business.bean.toontnp.TNPCompanyListOutput;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TNPOrgGetCommunicateOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Extends BaseModuleRouter for filterNull and printLog; scheme and host are static constants here,
 * so they can be read without a router instance.
 */
public class ComModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "companyProvider";
    //根据feedId获取当前用户所加入的企业圈子的feed
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        // A fresh map per call keeps each request independent of the others.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getListOrgCard", map);
        // The cast is unchecked: the route's value is treated as an Observable of OrgCardEntity,
        // and a wrong item type shows up only when an item is used.
        return filterNull((Observable<OrgCardEntity>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // The exception e is not passed on; only the route's scheme, host and path are
                // logged.
                printLog(scheme, host, "/getListOrgCard");
            }
        }));
    }
    //根据feedId获取当前用户所加入的员工所有的feed数据
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getListStaffCard", map);
        return filterNull((Observable<StaffCardEntity>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getListStaffCard");
            }
        }));
    }
    //添加组织和客户关系
    public Observable<Object> addOrgCustomerRelation(String feedId, String friendFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // Both ids go into the same map, one under "feedId" and one under "friendFeedId".
        map.put("friendFeedId", friendFeedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/addOrgCustomerRelation", map);
        return filterNull((Observable<Object>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addOrgCustomerRelation");
            }
        }));
    }
    //根据用户Id获取员工自己拥有的feedList
    public Observable<CompanyDataEntity<FeedEntity>> getListStaffCardByUserId(String version, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", version);
        map.put("userId", userId);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getListStaffCardByUserId", map);
        // This route yields a JSON string, so the cast is to Observable<String> and the map step
        // below builds the typed result.
        return filterNull((Observable<String>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getListStaffCardByUserId");
            }
        })).map(new Func1<String, CompanyDataEntity<FeedEntity>>() {
            @Override
            public CompanyDataEntity<FeedEntity> call(String value) {
                // An empty or null string becomes a null item instead of being parsed; for example
                // "" gives null, while a JSON object string is parsed.
                if (!TextUtils.isEmpty(value)) {
                    // The anonymous TypeToken subclass keeps the generic argument FeedEntity at
                    // runtime, which a plain class literal would lose; a new Gson is created for
                    // every item.
                    return new Gson().fromJson(value, new TypeToken<CompanyDataEntity<FeedEntity>>() {
                    }.getType());
                }
                return null;
            }
        });
    }
    //根据CompanyIdList获取企业列表信息
    public Observable<TNPCompanyListOutput> getCompanyInfoByComIdList_User(List<String> comIdList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comIdList", comIdList);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getCompanyInfoByComIdList_User", map);
        return filterNull((Observable<String>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getCompanyInfoByComIdList_User");
            }
        })).map(new Func1<String, TNPCompanyListOutput>() {
            @Override
            public TNPCompanyListOutput call(String value) {
                // Unlike the two ByUserId methods, this step makes no empty check before
                // JsonConversionUtil parses the string.
                return JsonConversionUtil.fromJson(value,TNPCompanyListOutput.class);
            }
        });
    }

    //根据用户Id获取企业自己拥有的feedList
    public Observable<CompanyDataEntity<FeedEntity>> getListOrgCardByUserId(String version, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        // The keys are put in the reverse order of getListStaffCardByUserId; a HashMap keeps no
        // order, so the request has the same shape.
        map.put("userId", userId);
        map.put("version", version);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getListOrgCardByUserId", map);
        return filterNull((Observable<String>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getListOrgCardByUserId");
            }
        })).map(new Func1<String, CompanyDataEntity<FeedEntity>>() {
            @Override
            public CompanyDataEntity<FeedEntity> call(String value) {
                if (!TextUtils.isEmpty(value)) {
                    return new Gson().fromJson(value, new TypeToken<CompanyDataEntity<FeedEntity>>() {
                    }.getType());
                }
                return null;
            }
        });
    }

    //根据feedList查询是否是可以沟通的企业
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getOrgCommunicateStatus", map);
        // The list is passed as given, and the route returns a ready Observable of outputs, so no
        // JSON step is needed.
        return filterNull((Observable<List<TNPOrgGetCommunicateOutput>>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getOrgCommunicateStatus");
            }
        }));
    }

}
