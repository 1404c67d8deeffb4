package com.syvero.trends.util;

import com.syvero.content.util.TrendsServiceConfigUtil;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.config.CustomizationConfig;
import com.syvero.trends.router.CardModuleRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendsUtils {
    /**
     * 获取默认feedID：依次取类型为"1"、"0"、""的名片中的第一张，都没有时返回空串。
     */
    public static String getDefaultFeedId() {
        List<TNPFeed> temp = new ArrayList<TNPFeed>();
        String feedId;
        CardModuleRouter route = new CardModuleRouter();
        // The priority order is type "1", then "0", then "".
        temp = route.getMyCardsByType("1");
        if (temp != null && temp.size() > 0) {
            feedId = temp.get(0).getFeedId();
        } else {
            temp = route.getMyCardsByType("0");
            if (temp != null && temp.size() > 0) {
                feedId = temp.get(0).getFeedId();
            } else {
                temp = route.getMyCardsByType("");
                if (temp != null && temp.size() > 0) {
                    feedId = temp.get(0).getFeedId();
                } else {
                    ToonLog.log_d("ForumUtil", "没有获得feedID");
                    feedId = "";
                }
            }
        }

        return feedId;
    }




    /**
     * @return 获得动态模块支持的名片的feedID，同步调用。
     */
    @Deprecated
    public static List<String> getAllCardList() {


        // Blocks the calling thread until the card router answers, so it should not run on the
        // main thread.
        Object result =  new CardModuleRouter().getAllCardList().getValue(new Reject() {
            @Override
            public void call(Exception e) {
                log("TrendsUtils", "toon, feedCardProvider, /getMyCardsByType_1出错");
            }
        });
        List<String> feedIds = new ArrayList<>();
        try {
            // A null or wrongly typed result is caught here and gives an empty list.
            List<TNPFeed> feedList=(List<TNPFeed>)result;
            for (TNPFeed feed : feedList) {
                feedIds.add(feed.getFeedId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("TrendsUtils", "获得动态模块支持的名片列表的feedID出错");
        }

        return feedIds;
    }
    @Deprecated
    public static void getAllCardList(Resolve<List<TNPFeed>> resolve) {
        new CardModuleRouter().getAllCardList()
                .call(resolve, new Reject() {
                    @Override
                    public void call(Exception exception) {
                        exception.printStackTrace();
                        // On failure the resolver gets an empty list, so callers always receive a
                        // non-null list.
                        resolve.call(Collections.<TNPFeed>emptyList());
                        log("TrendsUtils", "获得动态模块支持的名片列表出错");
                    }
                });;
    }

    public static boolean hasWorkmate() {
        // Both the build flag and the server switch must be on for the colleague circle.
        return CustomizationConfig.compatibleColleagueCircleable
                && TrendsServiceConfigUtil.getInstance().isStaffCssEnable();  // 具备兼容性.
    }

    public static boolean hasInformation() {
        return CustomizationConfig.compatibleInformationable;
    }

    public static void log(String tem,String msg) {
        ToonLog.log_d("jpc_"+tem, ""+msg);
    }

    public static boolean hasWholeTrendsModule() {
        // The module counts as present unless the config sets compatible_trends to false.
        return ToonConfigs.getInstance().getBoolean("compatible_trends",
                true);
    }

}
