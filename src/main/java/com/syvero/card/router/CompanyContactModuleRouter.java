/*
 * Reaches the company contact provider at host "companyContactProvider" to check, delete and look
 * up colleague links. Each method packs feed ids into a map and opens one path. isColleague reads
 * its value with no Reject, while the other two pass one that logs the route.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class CompanyContactModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "companyContactProvider";
    private final String path_isColleague = "/isColleague";

    /**
     * 是否同事
     *
     * @param myFeedId   自己的feedId
     * @param feedId     对方feedId
     * @return :Boolean
     */
    public Boolean isColleague(String myFeedId, String feedId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("myFeedId", myFeedId);
        values.put("feedId", feedId);
        // The cast keeps the result boxed, so a null value reaches the caller as null rather than
        // false, and unboxing it in a condition would throw.
        return (Boolean) AndroidRouter.open(scheme, host, "/isColleague", values).getValue();
    }

    /**
     * 根据 feedId 删除同事关系
     *
     */
    public void deleteColleagueByMyFeedId(String myFeedId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("myFeedId", myFeedId);
        // call is used instead of getValue because this method returns nothing; only the Reject is
        // supplied.
        AndroidRouter.open(scheme, host, "/deleteColleagueByMyFeedId", values)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteColleagueByMyFeedId");
                    }
                });
    }
    /**
     * 根据 myFeedId 查询用户是同事的 MyFeedId
     * @param feedId 自己的myFeedId
     * @return 对自己来说是同事,且feedId 跟传入的feedId相同的同事myFeedId
     */
    public String getColleagueMyFeedId(String feedId){
        HashMap<String, Object> values = new HashMap<>();
        values.put("feedId", feedId);
        // The route's value is cast to String; a null passes through, and any other type throws
        // ClassCastException here.
        return (String) AndroidRouter.open(scheme, host, "/getColleagueMyFeedId", values)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getColleagueMyFeedId");
                    }
                });
    }

}
