/*
 * Wraps an OrgCardEntity and registered apps and derives display values for a company card. Like
 * CardFrameBean, some getters return fallbacks when the entity is missing. getCardNumber,
 * getIntroduction, getIndustry, getSummary, getAddress and getBackgroundId read it directly and
 * need setOrgCardEntity first. It is not Serializable, and its exchange mode is read by two
 * getters with different defaults.
 */
package com.syvero.toon.business.frame.bean;

import android.text.TextUtils;

import com.syvero.toon.business.frame.utils.AppOrLinkUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;

public class CompanyFrameBean {
    private String visitFeedId;
    private String beVisitFeedId;
    private OrgCardEntity orgCardEntity;
    private int aspect;
    private int enterType;
    private String cardType;
    /**
     * Null until setRegistApps is called; merged after the local plugins in getShowApps.
     */
    private List<TNPGetListRegisterAppOutput> registApps;

    public OrgCardEntity getOrgCardEntity() {
        return orgCardEntity;
    }

    /**
     * 获取该公司的加入方式
     */
    public int getExchangeMode(){
        // -1 means there is no entity or no mode; this differs from getJoinMethod, which falls back to 2.
        return (orgCardEntity != null && orgCardEntity.getExchangeMode() != null) ? orgCardEntity.getExchangeMode() : -1;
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
        // The avatar is the entity's logo; the result is an empty string when no entity is set.
        return orgCardEntity == null ? "" : orgCardEntity.getLogo();
    }

    public String getCardNumber() {
        return orgCardEntity.getCardNo();
    }

    public HashMap<Integer, String> getOtherLink() {
        // Maps each attach field id to its value. A repeated id keeps the last value, and the map
        // is empty, never null, when there is no entity or no fields.
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if(orgCardEntity != null) {
            List<AttachFieldEntity> attachFieldEntities = orgCardEntity.getFieldList();
            if (attachFieldEntities != null && !attachFieldEntities.isEmpty()) {
                for (AttachFieldEntity otherLink : attachFieldEntities) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    public void setOrgCardEntity(OrgCardEntity orgCardEntity) {
        this.orgCardEntity = orgCardEntity;
    }

    public String getCompanyName() {
        return orgCardEntity == null ? "" : orgCardEntity.getDisplayName();
    }

    public String getIntroduction() {
        return orgCardEntity.getIntroduction();
    }

    public String getIndustry() {
        return orgCardEntity.getIndustry();
    }

    public String getSummary() {
        return orgCardEntity.getSummary();
    }

    public String getLocationDetail() {
        // Same rule as in CardFrameBean: the detail shows only when the status concatenates to
        // "0".
        return (orgCardEntity != null && "0".equals("" + orgCardEntity.getLbsStatus()) ? orgCardEntity.getLocationDetail() : "");
    }

    public String getAddress() {
        return orgCardEntity.getAddress();
    }

    public String getCompanyId() {
        // Concatenation returns the company id as text. A null id object would become "null",
        // while a missing entity gives an empty string.
        return orgCardEntity == null ? "" : "" + orgCardEntity.getComId();
    }


    public double getLatitude() {
        // Parses the first comma-separated number, so "31.2,121.5" gives 31.2; any failure is
        // logged under CardFrameBean's name and yields 0.
        if (orgCardEntity != null && !TextUtils.isEmpty(orgCardEntity.getLocationCoordinate())) {
            try {
                return Double.parseDouble(orgCardEntity.getLocationCoordinate().split(",")[0]);
            } catch (Exception e) {
                ToonLog.log_e(CardFrameBean.class.getSimpleName(), e.toString());
            }
        }
        return 0;
    }

    public double getLongitude() {
        // Parses the second part, 121.5 for the same input; a value without a comma fails, is
        // logged and yields 0.
        if (orgCardEntity != null && !TextUtils.isEmpty(orgCardEntity.getLocationCoordinate())) {
            try {
                return Double.parseDouble(orgCardEntity.getLocationCoordinate().split(",")[1]);
            } catch (Exception e) {
                ToonLog.log_e(CardFrameBean.class.getSimpleName(), e.toString());
            }
        }

        return 0;
    }

    public String getBackgroundId() {
        return orgCardEntity.getBackgroundId();
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    
    public String getCardType() {
        return cardType;
    }

    public void setRegistApps(List<TNPGetListRegisterAppOutput> registApps) {
        this.registApps = registApps;
    }

    public List getShowApps(int aspect) {
        // Uses the aspect argument rather than the field, and uses
        // AppOrLinkUtils.getRegisterAppOrLink for this type's app list, appending its result after
        // the local plugins.
        LocalPluginUtils localPluginUtils = (LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class);
        List allAppOrLink = localPluginUtils.getLocalPluginOrAppList(aspect, getCardType(), null);
        List<TNPGetListRegisterAppOutput> registerAppOrLink = AppOrLinkUtils.getRegisterAppOrLink(registApps, aspect, -1);
        if (registerAppOrLink != null) {
            allAppOrLink.addAll(registerAppOrLink);
        }
        return allAppOrLink;

    }

    public int getJoinMethod() {
       // Reads the same exchange mode as getExchangeMode; for example, a mode of 1 returns 1, and
       // a missing mode returns 2.
       return (orgCardEntity != null && orgCardEntity.getExchangeMode() != null) ? orgCardEntity.getExchangeMode() : 2;
    }

}
