/*
 * Wraps the homepage's cross-module navigation and data lookups in static methods. Each method
 * packs its arguments into a string-keyed map and passes it to AndroidRouter.open under the "toon"
 * scheme, naming a provider host and a path. Navigation methods end with call(), mostly with a
 * Reject callback that logs, prints or ignores a failed route. Lookups end with getValue and cast
 * the result to the type the caller expects. The map keys must match what each receiving provider
 * reads, and no state is kept between calls.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.OpenFrameBean;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HomepageRouter {

    /**
     * Every route in this class is opened under this one scheme, with the host and path naming the
     * provider.
     */
    private static final String scheme = "toon";

    /**
     * 调用服务详情页
     */
    public static void jumpAppService(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl, int isAuthentication) {

        // The app fields go into a raw inner map that travels as a single "map" entry next to the
        // activity, so the provider receives two keys rather than seven.
        Map maps = new HashMap();
        maps.put("appId",appId);
        maps.put("appTitle",appTitle);
        maps.put("appUrl",appUrl);
        maps.put("appType",appType);
        maps.put("androidUrl",androidUrl);
        maps.put("isAuthentication",isAuthentication);
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("activity", activity);
        map.put("map",maps);
        // Unlike most routes here, no Reject callback is given.
        AndroidRouter.open(scheme,"homeProvider", "/jumpAppForMap",map
        ).call();
    }

    /**
     * 打开群
     */
    public static void jumpGroup(Activity activity, String groupId, String forumId) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        // groupId is sent under the visitFeedId key, while the source tag and request code 111 are
        // the same for every caller.
        map.put("visitFeedId", groupId);
        map.put("forumId", forumId);
        map.put("group_source", "topline");

        map.put("requestCode", 111);
        AndroidRouter.open(scheme,"forumFeedProvider", "/toForumMainActivity_1",map
        ).call();

    }
    /**
     * 打开搜索页
     */
    public static void openSearchNoticeActivity(Activity activity, String appId, String feedId, int requestType) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        // The provider reads appId from the scene key; requestType travels as the request code.
        map.put("scene", appId);//scene ===> appId
        map.put("requestCode", requestType);
        AndroidRouter.open(scheme,"searchProvider", "/openGreatSearchActivity",map
        ).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * 跳转appDisplay
     * @param activity
     * @param openappinfo
     */
    public static void openAppDisplay(Activity activity, OpenAppInfo openappinfo) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("info", openappinfo);
        // The try block catches exceptions thrown while opening or calling the route, and the
        // Reject callback receives failures the router reports to it; both only print the stack
        // trace.
        try {
        AndroidRouter.open(scheme,"appProvider", "/openAppDisplay",map
        ).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a value synchronously from the basic provider. A null result, for example from a
     * failed route, is returned as 0.
     */
    public static int getAspect(String myFeedId, String toFeedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toFeedId);
        // The two ids are sent as myFeedId and toonFeedId; the cast throws ClassCastException if
        // the provider answers with anything other than an Integer or null.
        Integer i = (Integer) AndroidRouter.open(scheme, "basicProvider", "/getAspect", map
        ).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
        return i != null ? i : 0;
    }

    /**
     *   {@link FeedCardProvider#getMyCardFeedIdsByType(String)}
     * @param cardType
     * @return
     */
    public static List<String> getMyCardFeedIdsByType(String cardType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", cardType);
        // Unlike getAspect, no default is applied, so whatever getValue yields, including null, is
        // returned; the unchecked cast does not check the element type.
        List<String> feedId = (List<String>) AndroidRouter.open(scheme, "feedCardProvider", "/getMyCardFeedIdsByType", map
        ).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
        return feedId;
    }

    /**
     * 跳转内置 Webview
     * @param activity
     * @param webUrl
     * @param backUrl
     * @param toolbarTitle webview title
     * @param backTitle 左侧返回键标题
     * @param requestCode
     */
    public static void openCommonWeb(Activity activity, String webUrl, String backUrl, String toolbarTitle, String backTitle, int requestCode) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("url", webUrl);
        // backUrl is passed under the cardFeedId key and backTitle under backLeft; the close and
        // share controls are always requested visible.
        map.put("cardFeedId", backUrl);
        map.put("title", toolbarTitle);
        map.put("backLeft", backTitle);
        map.put("requestCode", requestCode);
        map.put("isHideClose",false);
        map.put("isHideShare",false);
        AndroidRouter.open(scheme,"mwapProvider", "/openCommonWeb", map
        ).call(new Reject() {
            @Override
            public void call(Exception e) {
                // The Reject handler only logs the failing route; the caller is not told.
                ToonLog.log_i("mwapProvider", "跨模块调用error，路径为：mwapProvider://mwapProvider/openCommonWeb");
            }
        });
    }

    /**
     * 大图预览
     * @param activity
     * @param imageUrlCollections 预览大图的uris
     * @param startIndex
     */
    public static void openPhotoPreviewActivity(Activity activity, ImageUrlListBean imageUrlCollections, int startIndex, boolean needDownload) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("imageListBean", imageUrlCollections);
        map.put("index", startIndex);
        // needDownload is sent under the showNum key, and startIndex picks the first image shown
        // from the list bean.
        map.put("showNum", needDownload);
        try {
            AndroidRouter.open(scheme, "trendsProvider", "/openCirclePhotoPreviewActivity", map
            ).call(new Reject() {
                @Override
                public void call(Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMainActivity(Context context) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", context);
        // The index is fixed at 3 for every caller, and a plain Context rather than an Activity
        // goes under the context key.
        map.put("index", 3);
        try {
            AndroidRouter.open(scheme, "mainProvider", "/openMainActivityForMenu", map
            ).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMyCard(String myFeedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", myFeedId);
        Boolean flag = (Boolean) AndroidRouter.open(scheme, "basicProvider", "/isMyCard", map
        ).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        // A null value is treated as false, so callers always get a primitive boolean.
        return flag == null ? false : flag;
    }

    public static List<TNPFeed> getMyCardsByType(String type) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        // The list is returned as getValue gives it, with no null default and an unchecked cast.
        List<TNPFeed> list = (List<TNPFeed>) AndroidRouter.open(scheme, "feedCardProvider",
                "/getMyCardsByType", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        return list;
    }

    public static TNPFeed getMyCardByFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        // The result is cast directly, so a null value reaches the caller as a null TNPFeed.
        return (TNPFeed) AndroidRouter.open(scheme, "feedCardProvider",
                "/getMyCardByFeedId", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 打开卡片预览界面统一入口
     */
    public static void openCardPreviewActivity(String feedId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedId", feedId);
        try {
            // Only feedId is sent, with no activity. Both callbacks are empty, so success and
            // failure are ignored; only exceptions thrown synchronously are printed.
            AndroidRouter.open(scheme, "cardProvider", "/openCardPreviewActivity", map
            ).call(new Resolve<Object>() {
                @Override
                public void call(Object o) {
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Router 跳转工商界面
     */
    public static void openCompanyCardMoreInfoActivity(Activity activity, String orgFeedId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("orgFeedId", orgFeedId);
        // Failures passed to Reject are dropped here and in the staff route below.
        AndroidRouter.open(scheme, "companyProvider", "/openCompanyCardMoreInfoActivity", map
        ).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * Router 跳转组织架构员工界面
     */
    public static void openStaffMoreInfoActivity(Activity activity, String staffFeedId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("staffFeedId", staffFeedId);
        // Same pattern as the company route, with the staff id sent under staffFeedId.
        AndroidRouter.open(scheme, "companyProvider", "/openStaffMoreInfoActivity", map
        ).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    public static void openFrameByObj(Activity activity, String beVisitFeedId) {
        // The arguments travel inside an OpenFrameBean instead of as loose map keys. visitFeedId
        // and backTitle are set empty, and only the visited feed id comes from the caller.
        OpenFrameBean openFrameBean = new OpenFrameBean();
        openFrameBean.setActivity(activity);
        openFrameBean.setVisitFeedId("");
        openFrameBean.setBackTitle("");
        openFrameBean.setBeVisitFeedId(beVisitFeedId);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("openFrameBean", openFrameBean);
        AndroidRouter.open(scheme, "frameProvider", "/openFrameByObj", map).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    public static void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        // Sends the same data as openFrameByObj, but as separate map keys to the /openFrame path,
        // with the caller's visitor id and back title.
        AndroidRouter.open(scheme, "frameProvider", "/openFrame", map).call(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    /**
     * @param context
     * @param text         dialog体内容
     * @param leftButton   dialog左侧按钮的内容
     * @param rightButton  dialog右侧侧按钮的内容
     * @return a objects
     */
    public static CPromise showTwoButtonNoticeDialog(Context context, String text, String leftButton, String rightButton) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", context);
        map.put("message", text);
        map.put("btnLeftContent", leftButton);
        map.put("btnRightContent", rightButton);
        // Returns the promise from AndroidRouter.open without calling call or getValue on it, so
        // running the dialog route and handling its result are left to the caller.
        return AndroidRouter.open(scheme, "viewProvider", "/dialogUtils", map
        );
    }

    /**
     * 返回List<TNPFeed> {@link FeedProvider#obtainFeedList_1(List)}
     *
     * @return
     */
    public static Observable<List<TNPFeed>> obtainFeedList_1(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("feedList", feedIds);
        // getValue yields the Observable itself, and this method subscribes to nothing; the caller
        // receives it, or null if getValue gives none.
        Observable<List<TNPFeed>> feedsObservable = (Observable<List<TNPFeed>>) AndroidRouter.open(scheme, "feedProvider", "/obtainFeedList_1", map
        ).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
        return feedsObservable;
    }
}
