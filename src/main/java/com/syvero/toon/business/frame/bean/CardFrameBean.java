/*
 * Wraps a scene card result, its activities and its registered apps, and turns them into display
 * values with fallbacks. Most helpers check cardResult for null and return an empty string, null,
 * 0 or a default. getTitle, getSubtitle, getSex and getBackgroundId read it directly, so
 * setCardResult must have been called with a non-null result first. Apps come from two sources
 * merged in getShowApps, and activity details are copied into new result objects on each call.
 */
package com.syvero.toon.business.frame.bean;

import android.text.TextUtils;

import com.syvero.toon.business.frame.utils.AppOrLinkUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.solvotec.logger.log.ToonLog;

import syvero.com.app.bean.TNPActivitiesDetail;
import syvero.com.app.bean.TNPActivitiesOutput;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardFrameBean implements Serializable {
    private String visitFeedId;
    private String beVisitFeedId;
    private TNPGetListSceneCardResult cardResult;
    private int aspect;
    private int enterType;
    private String cardType;
    private TNPActivitiesOutput activities;
    private List<TNPGetRegisteredAppsOutput> registApp;
    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCardResult(TNPGetListSceneCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public TNPGetListSceneCardResult getCardResult() {
        return cardResult;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getAvatarId() {
        return cardResult != null ? cardResult.getAvatarId() : "";
    }

    public int getJoinMethod() {
        // Falls back to 2 when there is no card or its join method is null; otherwise the stored
        // value is unboxed.
        return (cardResult != null && cardResult.getJoinMethod() != null) ? cardResult.getJoinMethod() : 2;
    }

    public String getTitle() {
        return cardResult.getTitle();
    }

    public String getSubtitle() {
        return cardResult.getSubtitle();
    }

    public String getSex() {
        // Prefixing with an empty string turns the sex value into text before SocialPropertyUtils
        // maps it; a null value gives an empty string.
        return cardResult.getSex() != null ? SocialPropertyUtils.getShowSex("" + cardResult.getSex()) : "";
    }

    public List<CustomFieldBean> getCustomFieldList() {
        // Builds a new list on each call, copying only the field name and value; the list is
        // empty, never null, when there is no card or no fields.
        ArrayList<CustomFieldBean> customFieldBeans = new ArrayList<>();
        if (cardResult != null && cardResult.getCustomFieldList() != null) {
            List<TNPCustomFieldListBean> customFieldList = cardResult.getCustomFieldList();
            for (TNPCustomFieldListBean customFieldBean : customFieldList) {
                CustomFieldBean fieldListBean = new CustomFieldBean();
                fieldListBean.setFieldValue(customFieldBean.getFieldValue());
                fieldListBean.setFieldName(customFieldBean.getFieldName());
                customFieldBeans.add(fieldListBean);
            }
        }

        return customFieldBeans;
    }

    public String getOtherPhone() {
        // Returns null, not an empty string, when there is no card.
        return cardResult != null ? cardResult.getPhone() : null;
    }

    public String getOtherEmail() {
        return cardResult != null ? cardResult.getEmail() : null;
    }

    public String getLocationDetail() {
        // The location text is shown only when the status reads as "0". A status of 0 gives the
        // detail, while 1 or a null status, which concatenates to "null", gives an empty string.
        return (cardResult != null && "0".equals("" + cardResult.getLbsStatus()) ? cardResult.getLocationDetail() : "");
    }

    public double getLatitude() {
        if (cardResult != null && !TextUtils.isEmpty(cardResult.getLocationCoordinate())) {
            try {
                // Takes the text before the first comma, so "39.9,116.4" gives 39.9. A non-numeric
                // part is caught below and the method returns 0, which callers cannot tell apart
                // from a real zero.
                return Double.parseDouble(cardResult.getLocationCoordinate().split(",")[0]);
            } catch (Exception e) {
                ToonLog.log_e(CardFrameBean.class.getSimpleName(), e.toString());
            }
        }
        return 0;
    }

    public double getLongitude() {
        if (cardResult != null && !TextUtils.isEmpty(cardResult.getLocationCoordinate())) {
            try {
                // Takes the second comma-separated part, 116.4 for "39.9,116.4". A value with no
                // comma throws ArrayIndexOutOfBoundsException, which is caught and logged, and the
                // method returns 0.
                return Double.parseDouble(cardResult.getLocationCoordinate().split(",")[1]);
            } catch (Exception e) {
                ToonLog.log_e(CardFrameBean.class.getSimpleName(), e.toString());
            }
        }

        return 0;
    }

    public String getBackgroundId() {
        return cardResult.getBackgroundId();
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setRegistApp(List<TNPGetRegisteredAppsOutput> registApp) {
        this.registApp = registApp;
    }

    /**
     * Uses the aspect argument, not the aspect field. Starts from the local plugin list for that
     * aspect and this card type, then appends the registered apps filtered by the same aspect; the
     * raw List may hold both kinds of element.
     */
    public List getShowApps(int aspect) {
        LocalPluginUtils localPluginUtils = (LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class);
        List allAppOrLink = localPluginUtils.getLocalPluginOrAppList(aspect, getCardType(), null);
        List<TNPGetRegisteredAppsOutput> registerAppOrLink = AppOrLinkUtils.getRegisterAppsOrLink(registApp, aspect, -1);
        if (registerAppOrLink != null) {
            allAppOrLink.addAll(registerAppOrLink);
        }

        return allAppOrLink;
    }

    public void setActivities(TNPActivitiesOutput activities) {
        this.activities = activities;
    }

    public List<TNPAvailableActivitiesOfFeedResult> getActivities() {
        List<TNPActivitiesDetail> list;
        // Stays null, not empty, when there are no activities or no list, so callers must check
        // for null.
        List<TNPAvailableActivitiesOfFeedResult> activitiesResults = null;
        if (activities != null && activities.getList() != null) {
            list = activities.getList();
            activitiesResults = new ArrayList<>();
            for (TNPActivitiesDetail detail : list) {
                // Copies ten fields one by one; a field added to either type is not carried over
                // unless it is set here.
                TNPAvailableActivitiesOfFeedResult activitie = new TNPAvailableActivitiesOfFeedResult();
                activitie.setFeedId(detail.getFeedId());
                activitie.setAppId(detail.getAppId());
                activitie.setApplierCount(detail.getApplierCount());
                activitie.setCreatedTimestamp(detail.getCreatedTimestamp());
                activitie.setEnd_time(detail.getEnd_time());
                activitie.setStart_time(detail.getStart_time());
                activitie.setImage(detail.getImage());
                activitie.setTitle(detail.getTitle());
                activitie.setUrl(detail.getUrl());
                activitie.setId(detail.getId());
                activitiesResults.add(activitie);
            }
        }
        return activitiesResults;
    }

    public String getActivitieUrl() {
        // Without activities, one of two fixed URLs is chosen by whether ToonMetaData.TOON_DOMAIN
        // equals the empty string.
        return activities != null ?
                activities.getUrl() : (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "")
                ? "http://signon.example/html/src/index.html?entry=103"
                : "http://t200.signon.example/static/#wrap_apply_list");
    }

    public String getActivitieAppId() {
        // Same fallback rule as getActivitieUrl, picking one of two fixed app ids.
        return activities != null ? activities.getAppId() : (TextUtils.equals(ToonMetaData.TOON_DOMAIN, "") ?
                "89"
                : "103");
    }

}
