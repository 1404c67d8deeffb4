/*
 * Holds what a card's settings screen shows: recommended apps, registered apps or links, a feed
 * id, the scene card result and a trends status. getLinks and getApps build display lists that end
 * with an "add" placeholder (app id -1). Registered entries chosen by
 * AppOrLinkUtils.getRegisterAppOrLink go in front of the placeholder, and getApps also puts the
 * recommend list in front of everything. getLocationMode and getExchangeMode turn numeric codes on
 * cardResult into resource strings. Most delegating getters and setters dereference cardResult
 * with no null check, so setCardResult must come before them.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.toon.business.basicmodule.card.utils.AppOrLinkUtils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;

import java.util.ArrayList;
import java.util.List;

public class CardSettingBean {
    private TNPToonAppListOutput recommend;
    private List<TNPGetListRegisterAppOutput> registAppsOrLinks;
    private String feedId;
    /**
     * Shared state for every delegating accessor below; only getSceneId, getLocationMode and
     * getExchangeMode check it for null.
     */
    private TNPGetListSceneCardResult cardResult;
    private GetTrendsStatusBean dymicStatus;

    public CardSettingBean() {
    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    public ArrayList<TNPGetListRegisterAppOutput> getLinks(ArrayList<TNPGetListRegisterAppOutput> linkList) {
        if (linkList != null && linkList.size() > 0) {
            linkList.clear();
        }
        if (linkList == null || linkList.isEmpty()) {
            linkList = new ArrayList<>();
        }
        // The placeholder is added first and registered links are then inserted at index 0, so it
        // stays last: two links give [link1, link2, add].
        TNPGetListRegisterAppOutput addApp = new TNPGetListRegisterAppOutput();
        addApp.setAppId(-1L);
        addApp.setSfTitle(AppContextUtils.getAppContext().getResources().getString(R.string.card_setting_add));
        linkList.add(addApp);
        if (registAppsOrLinks != null) {
            List<TNPGetListRegisterAppOutput> registerLink =
                    AppOrLinkUtils.getRegisterAppOrLink(registAppsOrLinks, 3, 2);
            if (registerLink != null) {
                linkList.addAll(0, registerLink);
            }
        }
        return linkList;
    }

    /**
     * Unlike getLinks, a passed list is cleared and reused, not replaced, so the caller's list and
     * the result are the same object. With recommend [A, B] and registered [R1] the result is [A,
     * B, R1, add].
     */
    public ArrayList getApps(ArrayList appList) {
        if (appList != null && !appList.isEmpty()) {
            appList.clear();
        }
        if (appList == null) {
            appList = new ArrayList();
        }
        TNPGetListRegisterAppOutput addApp = new TNPGetListRegisterAppOutput();
        addApp.setAppId(-1L);
        addApp.setSfTitle(AppContextUtils.getAppContext().getResources().getString(R.string.card_setting_add));
        appList.add(addApp);
        if (registAppsOrLinks != null) {
            List<TNPGetListRegisterAppOutput> registerApp = AppOrLinkUtils.getRegisterAppOrLink(registAppsOrLinks, 3, 1);
            if (registerApp != null) {
                appList.addAll(0, registerApp);
            }
        }

        if (recommend != null && recommend.getList() != null) {
            appList.addAll(0, recommend.getList());
        }
        return appList;
    }

    public void setRegistAppsOrLinks(List<TNPGetListRegisterAppOutput> registAppsOrLinks) {
        this.registAppsOrLinks = registAppsOrLinks;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setCardResult(TNPGetListSceneCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public String getLocationMode() {
        String locaMode = null;
        if (cardResult != null) {
            // The code is turned into a string, so a null status becomes "null", matches no case
            // and leaves the result null. Any code other than 0, 1 or 2 also gives null.
            switch ("" + cardResult.getLbsStatus()) {
                case "0":
                    locaMode = cardResult.getLocationDetail();
                    break;
                case "2":
                    locaMode = AppContextUtils.getAppContext().getString(R.string.card_setting_lbs_mode_hide);
                    break;
                case "1":
                    locaMode = AppContextUtils.getAppContext().getString(R.string.card_setting_lbs_mode_realtime);
                    break;
            }
        }
        return locaMode;
    }

    public String getExchangeMode() {
        String locaMode = null;
        if (cardResult != null) {
            // Every code except 1 and 3, null included, falls to the application-mode text; null
            // comes back only when cardResult is null.
            switch ("" + cardResult.getJoinMethod()) {
                case "1":
                    locaMode = AppContextUtils.getAppContext().getString(R.string.exchange_mode_open);
                    break;
                case "3":
                    locaMode = AppContextUtils.getAppContext().getString(R.string.exchange_mode_privacy);
                    break;
                default:
                    locaMode = AppContextUtils.getAppContext().getString(R.string.exchange_mode_application);
            }
        }
        return locaMode;
    }

    /**
     * These setters write into the same cardResult object, so a new status or detail shows up at
     * once in getLocationMode and getLbsStatus.
     */
    public void setLbsStatus(int lbsStatus) {
        cardResult.setLbsStatus(lbsStatus);
    }

    public void setLocationCoordinate(String locationCoordinate) {
        cardResult.setLocationCoordinate(locationCoordinate);
    }

    public void setLocationDetail(String locationDetail) {
        cardResult.setLocationDetail(locationDetail);
    }

    public void setAdCodes(String adcodes) {
        cardResult.setAdcodes(adcodes);
    }

    public TNPGetListSceneCardResult getCardResult() {
        return cardResult;
    }

    public TNPToonAppListOutput getRecommend() {
        return recommend;
    }

    public List<TNPGetListRegisterAppOutput> getRegistAppsOrLinks() {
        return registAppsOrLinks;
    }

    public Integer getJoinMethod() {
        return cardResult.getJoinMethod();
    }

    public Integer getLbsStatus() {
        return cardResult.getLbsStatus();
    }

    public String getLocationDetail() {
        return cardResult.getLocationDetail();
    }

    public String getTitle() {
        return cardResult.getTitle();
    }

    public String getSubtitle() {
        return cardResult.getSubtitle();
    }

    public String getAvatarId() {
        return cardResult.getAvatarId();
    }

    public GetTrendsStatusBean getDymicStatus() {
        return dymicStatus;
    }

    public void setDymicStatus(GetTrendsStatusBean dymicStatus) {
        this.dymicStatus = dymicStatus;
    }

    public int getSceneId(){
        // Only a non-empty all-digit scene id is parsed: "12" gives 12, "a1" or "" gives 0. A
        // digit string beyond int range, such as eleven nines, makes Integer.parseInt throw
        // NumberFormatException.
        return cardResult != null && !TextUtils.isEmpty(cardResult.getSceneId()) && TextUtils.isDigitsOnly(cardResult.getSceneId()) ? Integer.parseInt(cardResult.getSceneId())  : 0;
    }
}
