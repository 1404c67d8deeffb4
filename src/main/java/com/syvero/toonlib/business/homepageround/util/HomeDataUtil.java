/*
 * Prepares server data for the home page and the "more services" page before it is shown. App
 * groups get selection flags, app lists capped at seven, and groups whose org is not among the
 * user's cards removed. Both group-processing methods change the response in place, return the
 * same object, and fetch the user's cards once through getAllCardsData before looping.
 * HomePreferencesUtil holds the custom services list and the selected region and role, which are
 * used to build requests and to check a region response. handleItemYear fills the display date
 * fields on notice items.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleAndRegionRequest;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeDataUtil {
    /**
     * Style code of the group whose app list is replaced by the local app list in
     * contrastToonAppsData.
     */
    public static final String APP_STYLE = "B9999";

    /**
     * 对应用列表组件列表数据处理
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse result, List<FirstPageInfo> nativeApplist, boolean isLocal) {
        // Stays null when result is null, so a null input gives a null return; otherwise the same
        // response object is edited and returned.
        MoreServiceResponse moreServiceResponse = null;
        if (result != null) {
            moreServiceResponse = result;
            //比较本地应用和网络应用,存在相同的则将其IsSelect设置为true（本地数据则同时清除新标记）
            Map<Long, Long> maps = new HashMap<>();
            List<AppGroupsBean> appgblist = moreServiceResponse.getAppGroups();
            if (appgblist != null && appgblist.size() > 0) {

                // A null local list is treated as empty, so no app is marked selected, but the
                // style and org steps below still run.
                for (FirstPageInfo nfpi : nativeApplist != null ? nativeApplist : new ArrayList<FirstPageInfo>()) {
                    if (nfpi != null) {
                        for (int i = 0; i < appgblist.size(); i++) {
                            AppGroupsBean agb = appgblist.get(i);
                            if (agb != null) {
                                List<FirstPageInfo> fpiList = agb.getAppInfoList();
                                if (fpiList != null && fpiList.size() > 0) {
                                    for (FirstPageInfo fpi : fpiList) {
                                        long nativeid = nfpi.getId();
                                        long netid = fpi.getId();

                                        if (netid == nativeid && !maps.containsKey(fpi.getId())) {
                                            maps.put(netid, netid);
                                            fpi.setIsSelect(true);
                                            // The new mark is cleared only for local data; server
                                            // data keeps its isNew value even when selected.
                                            if (isLocal) {
                                                fpi.setIsNew(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                maps.clear();
                List<TNPFeed> feeds = getAllCardsData();
                Iterator<AppGroupsBean> iter = appgblist.iterator();
                while (iter.hasNext()) {
                    AppGroupsBean tempBean = iter.next();
                    if (tempBean != null && TextUtils.equals(tempBean.getStyle(), APP_STYLE)
                            && nativeApplist != null) {
                        //替换为本地应用数据，最多7个
                        List<FirstPageInfo> newNativeApplist;
                        // Caps the group at seven apps: a local list of 10 yields its first 7,
                        // while a list of exactly 7 is used whole.
                        if (nativeApplist != null && nativeApplist.size() >= 8) {
                            newNativeApplist = nativeApplist.subList(0, 7);
                        } else {
                            newNativeApplist = nativeApplist;
                        }
                        ArrayList<FirstPageInfo> newFirstInfo = new ArrayList<>();
                        // Copying into a new list means the group holds neither the subList view
                        // nor the caller's list, so later changes to either do not reach the
                        // group.
                        newFirstInfo.addAll(newNativeApplist);
                        tempBean.setAppInfoList(newFirstInfo);
                    }
                    // Groups with an empty org are kept. Groups whose org is not found among the
                    // user's cards are removed through the iterator, which avoids a concurrent
                    // modification error during the loop.
                    if (!TextUtils.isEmpty(tempBean.getOrg())) {
                        //判断此工作台是否属于当前用户的名片,若不属于则移除
                        if (!CommonUtils.ifIncludeOrgId(tempBean.getOrg(), feeds)) {
                            iter.remove();
                        }
                    }
                }
            }
        }
        return moreServiceResponse;
    }

    /**
     * 首页应用组件列表数据处理
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse result) {
        if (result != null) {
            if (result.getAppGroups() != null && result.getAppGroups().size() > 0) {
                List<AppGroupsBean> resultList = result.getAppGroups();
                List<TNPFeed> feeds = getAllCardsData();
                Iterator<AppGroupsBean> iter = resultList.iterator();
                while (iter.hasNext()) {
                    AppGroupsBean tempBean = iter.next();
                    // A group with a null style is simply not treated as the custom services group.
                    if ("1001".equals(tempBean.getStyle())) {
                        List<FirstPageInfo> applist;
                        // When this flag is set, the list saved locally replaces the server list
                        // for the custom services group.
                        boolean ischange = HomePreferencesUtil.getInstance().getMyCustomServicesChangeState();
                        //若为true，从HomePreferencesUtil中取出其中的数据使用
                        if (ischange) {
                            applist = HomePreferencesUtil.getInstance().getMyCustomServices();
                        } else {
                            applist = tempBean.getAppInfoList();
                        }
                        if (applist != null) {
                            //控制数量到7个
                            List<FirstPageInfo> newlist;
                            // Same seven-app cap as above. Here the capped list is copied, while a
                            // list of seven or fewer is used as is and shared with its source.
                            if (applist.size() >= 8) {
                                newlist = new ArrayList<>(applist.subList(0, 7));
                            } else {
                                newlist = applist;
                            }
                            // The kept list is written back to preferences only when non-empty, so
                            // an empty list does not overwrite the saved services.
                            if (newlist.size() > 0) {
                                HomePreferencesUtil.getInstance().setMyCustomServices(newlist);
                            }

                            tempBean.setAppInfoList(newlist);
                        }
                    }


                    if (!TextUtils.isEmpty(tempBean.getOrg())) {
                        //判断此工作台是否属于当前用户的名片,若不属于则移除
                        if (!CommonUtils.ifIncludeOrgId(tempBean.getOrg(), feeds)) {
                            iter.remove();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 为请求更多应用获取后台参数：区域和角色
     */
    public static RoleAndRegionRequest getRoleAndRegionRequest() {
        RoleAndRegionRequest backgroundBean = new RoleAndRegionRequest();
        // Timestamp is always sent as 1. Region and role are set only when a selection has been
        // stored; otherwise they keep the request's defaults.
        backgroundBean.setTimestamp(1L);
        RegionBean region = HomePreferencesUtil.getInstance()
                .getSelectorRegion();
        if (region != null) {
            backgroundBean.setRegion(region.getDistrict());
        }

        RoleBean roleBean = HomePreferencesUtil.getInstance()
                .getSelectorRole();
        if (roleBean != null) {
            backgroundBean.setRole(roleBean.getRole());
        }
        return backgroundBean;
    }

    /**
     * Fills year, day, month name, time and showYear for each notice, in list order. Publish time
     * is used, falling back to update date when it is 0. For the first item the year is flagged
     * only if it differs from the current year, and for later items only if it differs from the
     * previous item's year, so a year header appears where the list crosses a year boundary.
     */
    public static void handleItemYear(List<NoticeItem> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < result.size(); i++) {
            NoticeItem temp = result.get(i);
            long publishTime = temp.getPublishTime();
            if (publishTime == 0) {
                publishTime = temp.getUpdateDate();
            }
            calendar.setTimeInMillis(publishTime);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String month = calendar.getDisplayName(
                    Calendar.MONTH, Calendar.LONG, Locale.CHINA);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Pads hour and minute to two digits: 9 hours 5 minutes gives "09:05", and 14 hours 30
            // minutes gives "14:30".
            String time = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            int year = calendar.get(Calendar.YEAR);
            temp.setYear(year);
            temp.setDay(day);
            temp.setMonth(month);
            temp.setTime(time);
            if (i == 0) {
                // The shared calendar is moved here and at the previous-item step. This does not
                // affect the next item, because each iteration sets it from its own time before
                // reading it.
                calendar.setTimeInMillis(System.currentTimeMillis());
                int firstYear = calendar.get(Calendar.YEAR);
                if (year != firstYear) {
                    temp.setShowYear(true);
                }
            } else if (i > 0) {
                NoticeItem preItem = result.get(i - 1);
                long prePublishTime = preItem.getPublishTime();
                if (prePublishTime == 0) {
                    prePublishTime = preItem.getUpdateDate();
                }
                calendar.setTimeInMillis(prePublishTime);
                int preItemYear = calendar.get(Calendar.YEAR);
                if (year != preItemYear) {
                    temp.setShowYear(true);
                }
            }
        }
    }

    /**
     * @return 排序后的我的名片列表
     */
    @SuppressWarnings("unchecked")
    public static List<TNPFeed> getAllCardsData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSort", true);
        // Asks the router's basic provider for all of the user's cards, with sorting requested,
        // and casts the returned value unchecked to a card list.
        return (List<TNPFeed>) AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", params).getValue();
    }

    /**
     * A null input yields a fresh response whose exist flag is not set. Otherwise exist is true
     * when no region is stored, or when any listed region has the same district as the stored one.
     * The loop keeps scanning after a match, which does not change the result.
     */
    public static RegionResponse getRegionResponse(RegionResponse regionResponse) {
        if (regionResponse == null) {
            regionResponse = new RegionResponse();
        } else {
            boolean isExist = false;
            RegionBean regionBean = HomePreferencesUtil.getInstance()
                    .getSelectorRegion();

            if (regionBean != null) {
                List<RegionBean> regionBeanList = regionResponse.getRegions();
                if (regionBeanList != null && regionBeanList.size() > 0) {
                    for (RegionBean region : regionBeanList) {
                        if (region != null && region.getDistrict() != null) {
                            if (TextUtils.equals(region.getDistrict(), regionBean.getDistrict())) {
                                isExist = true;
                            }
                        }

                    }
                }
            } else {
                isExist = true;
            }
            regionResponse.setExist(isExist);
        }
        return regionResponse;
    }


}
