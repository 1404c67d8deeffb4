/*
 * Gathers what a staff card screen shows: a staff card entity, a company feed and registered apps,
 * plus the visit ids, an aspect and an entry type. Getters derive display values from the card.
 * getOtherInfo builds labelled rows from it, and getOtherLink maps its attach field ids to values.
 * Call setStaffCardEntity before most card getters and setCompanyInfo before the company avatar,
 * name and introduction getters, because those dereference the fields without a null check.
 * getAvatarId, getTitle, getCompanyFeedId and getOtherLink fall back to empty values instead.
 */
package com.syvero.toon.business.frame.bean;

import android.text.TextUtils;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.utils.AppOrLinkUtils;
import com.syvero.toon.business.frame.utils.LocalPluginUtils;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffFrameBean {
    private String visitFeedId;  //进入feed的该用户feedid
    private String beVisitFeedId;    //登录用户feedid
    /**
     * Stored through setAspect only; getShowApps takes its own aspect argument and does not read
     * this field.
     */
    private int aspect;
    private int enterType;
    /**
     * Set through setRegistApps and filtered in getShowApps; a null list is passed as is to
     * AppOrLinkUtils.getRegisterAppOrLink.
     */
    private List<TNPGetListRegisterAppOutput> registApps;

    private StaffCardEntity staffCardEntity;
    private TNPFeed companyFeed;
    /**
     * Written only by setFeed; no method in this class reads it.
     */
    private TNPFeed feed;

    public int getExchangeMode() {
        // Returns -1 when no staff card or no exchange mode is set; getJoinMethod falls back to 2.
        return staffCardEntity != null && staffCardEntity.getExchangeMode() != null ?
                staffCardEntity.getExchangeMode().intValue() : -1;
    }

    public StaffCardEntity getStaffCardEntity() {
        return staffCardEntity;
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

    /**
     * 获取头像
     * avatarId
     *
     * @return
     */
    public String getAvatarId() {
        // Gives an empty string when no card is set, so callers can show the result without
        // checking the card first.
        return staffCardEntity == null ? "" : staffCardEntity.getAvatar();
    }

    /**
     * 获取title
     *
     * @return
     */
    public String getTitle() {
        return staffCardEntity == null ? "" : staffCardEntity.getName();
    }

    /**
     * 获取员工名片卡号
     *
     */
    public String getCardNumber() {
        // Requires setStaffCardEntity to have been called with a non-null card; otherwise this
        // throws NullPointerException, unlike getAvatarId and getTitle.
        return staffCardEntity.getCardNo();
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    /**
     * Builds a new map keyed by attach field id. If an id repeats, the later entry in the list
     * replaces the earlier one, and a missing card, null list or empty list gives an empty map.
     */
    public HashMap<Integer, String> getOtherLink() {
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (staffCardEntity != null) {
            List<AttachFieldEntity> attachFieldEntities = staffCardEntity.getFieldList();
            if (attachFieldEntities != null && !attachFieldEntities.isEmpty()) {
                for (AttachFieldEntity otherLink : attachFieldEntities) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    /**
     * 设置员工名片实体
     *
     * @param staffCardEntity
     */
    public void setStaffCardEntity(StaffCardEntity staffCardEntity) {
        this.staffCardEntity = staffCardEntity;
    }

    /**
     * 获取部门
     *
     * @return
     */
    public String getDepartment() {
        return staffCardEntity.getDepartment();
    }

    /**
     * 获取职位
     */
    public String getPosition() {
        return staffCardEntity.getPosition();
    }

    public String getCompanyId() {
        // String concatenation turns the company id into text; for example 1024 becomes "1024".
        // There is no null check on the card.
        return staffCardEntity.getComId() + "";
    }

    /**
     * 获取背景图片
     */
    public String getBackgroundId() {
        return staffCardEntity.getBackgroundId();
    }

    public void setCompanyInfo(TNPFeed tnpFeed) {
        companyFeed = tnpFeed;
    }

    /**
     * 获取公司头像
     */
    public String getCompanyAvatar() {
        // Needs setCompanyInfo with a non-null feed first. The name and introduction getters below
        // have the same need; only getCompanyFeedId guards against a missing company feed.
        return companyFeed.getAvatarId();
    }

    /**
     * 获取公司名称
     */
    public String getCompanyName() {
        return companyFeed.getTitle();
    }

    /**
     * 获取公司简介
     */
    public String getCompanyIntroduction() {
        return companyFeed.getSubtitle();
    }

    /**
     * 获取员工企业feedId
     *
     */
    public String getCompanyFeedId() {
        return companyFeed == null ? "" : companyFeed.getFeedId();
    }

    /**
     * 获取其他信息
     */
    public List<CustomFieldBean> getOtherInfo() {
        // Rows are appended in a fixed order: birthday, sex, join date, honor, school, custom
        // fields, then card number. Each built-in row appears only when its source value is
        // present, and the card must be set or the first check throws.
        List<CustomFieldBean> data = new ArrayList<>();
        //展示生日
        if (!TextUtils.isEmpty(staffCardEntity.getBirthday())) {
            CustomFieldBean birthday = new CustomFieldBean();
            // The label comes from the app's string resources, and
            // SocialPropertyUtils.getShowBirthday formats the value from the raw birthday string.
            birthday.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_card_age));
            birthday.setFieldValue(SocialPropertyUtils.getShowBirthday(staffCardEntity.getBirthday()));
            data.add(birthday);
        }
        //展示性别
        if (staffCardEntity.getSex() >= 0 && staffCardEntity.getSex() <= 1) {
            CustomFieldBean sex = new CustomFieldBean();
            sex.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_card_sex));
            sex.setFieldValue(SocialPropertyUtils.getShowSex(staffCardEntity.getSex() + ""));
            data.add(sex);
        }
        //展示入职时间
        if (!TextUtils.isEmpty(staffCardEntity.getJoinDate())) {
            CustomFieldBean joinDate = new CustomFieldBean();
            joinDate.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_company_age));
            // The join date is shown through SocialPropertyUtils.getShowWorkingDay rather than as
            // the raw date.
            joinDate.setFieldValue(SocialPropertyUtils.getShowWorkingDay(staffCardEntity.getJoinDate()));
            data.add(joinDate);
        }
        //展示荣耀信息
        if (!TextUtils.isEmpty(staffCardEntity.getHonor())) {
            CustomFieldBean honor = new CustomFieldBean();
            honor.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_card_honor));
            honor.setFieldValue(staffCardEntity.getHonor());
            data.add(honor);
        }
        //展示毕业院校
        if (!TextUtils.isEmpty(staffCardEntity.getSchool())) {
            CustomFieldBean school = new CustomFieldBean();
            school.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_card_school));
            school.setFieldValue(staffCardEntity.getSchool());
            data.add(school);
        }

        // Custom fields are copied in list order with their name and value only. Entries are added
        // even when their value is empty, unlike the built-in rows above.
        if (staffCardEntity.getCustomFieldList() != null) {
            List<StaffCustomField> customFieldList = staffCardEntity.getCustomFieldList();
            for (StaffCustomField customFieldBean : customFieldList) {
                CustomFieldBean fieldListBean = new CustomFieldBean();
                fieldListBean.setFieldValue(customFieldBean.getFieldValue());
                fieldListBean.setFieldName(customFieldBean.getFieldName());
                data.add(fieldListBean);
            }
        }

        // The card number row always comes last, after any custom fields.
        if (!TextUtils.isEmpty(staffCardEntity.getCardNo())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(AppContextUtils.getAppContext().getResources().getString(R.string.frame_card_no));
            live.setFieldValue(staffCardEntity.getCardNo());
            data.add(live);
        }

        return data;
    }

    /**
     * Starts from the local plugin or app list for the given aspect, fetched with the fixed
     * argument "3" from the current-version LocalPluginUtils instance. It then appends the
     * registered apps that AppOrLinkUtils selects for the same aspect and -1. The returned list is
     * the one the plugin utility produced, so it must be non-null and allow addAll.
     */
    public List getShowApps(int aspect) {

        List allAppOrLink = ((LocalPluginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LocalPluginUtils.class))
                .getLocalPluginOrAppList(aspect, "3", null);
        List<TNPGetListRegisterAppOutput> registerAppOrLink = AppOrLinkUtils.getRegisterAppOrLink(registApps, aspect, -1);
        if (registerAppOrLink != null)
            allAppOrLink.addAll(registerAppOrLink);
        return allAppOrLink;
    }


    public void setRegistApps(List<TNPGetListRegisterAppOutput> registApps) {
        this.registApps = registApps;
    }

    // 交换方式，未设置时默认为2
    public int getJoinMethod() {
        // Defaults to 2 when the card or its exchange mode is missing, where getExchangeMode gives
        // -1.
        return staffCardEntity != null && staffCardEntity.getExchangeMode() != null ?
                staffCardEntity.getExchangeMode().intValue() : 2;
    }
}
