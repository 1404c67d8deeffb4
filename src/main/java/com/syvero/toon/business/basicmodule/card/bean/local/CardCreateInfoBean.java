/*
 * Serializable description of one form field used when creating or adding a card: id, name, view
 * type, value, validation regex and required flag. For self-introduction labels and interests,
 * fieldValue holds serialized text. updateCardSelf and updateInterest replace that text with the
 * result from SocialPropertyUtils, and getCardSelfNum parses it as a JSON list to count the
 * entries.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.card.TNPInterest;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 创建引导页或者添加名片时用到的Bean
 */
public class CardCreateInfoBean implements Serializable {

    private String userType;
    private String fieldId;
    private String fieldName;
    private String viewType;
    private String fieldValue;
    private String validateRegex;
    /**
     * Kept as a string, not a boolean; this class does not interpret it.
     */
    private String isRequire;
    /**
     * Kept apart from fieldValue; getCardSelfNum counts the parsed fieldValue, not this list.
     */
    private List<CardSelfIntrolLabelBean> cardSelfList; //本地记录的名片介绍的list
    private List<TNPInterest> interests;

    public List<CardSelfIntrolLabelBean> getCardSelfList() {
        return cardSelfList;
    }

    public void setCardSelfList(List<CardSelfIntrolLabelBean> cardSelfList) {
        this.cardSelfList = cardSelfList;
    }

    public void updateCardSelf(CardSelfIntrolLabelBean selfIntrolLabelBean) {

        // The returned text replaces fieldValue entirely, so callers should read getFieldValue
        // afterwards, not any earlier copy.
        setFieldValue(SocialPropertyUtils.updateSelfIntrolLabelList(getFieldValue(), selfIntrolLabelBean));
    }

    public int getCardSelfNum() {
        int num;
        // A null or empty value counts as zero without parsing.
        if (TextUtils.isEmpty(getFieldValue())) {
            num = 0;
        } else {
            // This local list shadows the field of the same name; the count comes only from
            // parsing the current fieldValue.
            List<CardSelfIntrolLabelBean> cardSelfList = JsonConversionUtil.fromJsonList(getFieldValue(), CardSelfIntrolLabelBean.class);
            num = cardSelfList.size();
        }
        return num;
    }

    public void updateInterest(String updateInterest) {

        // Same pattern as updateCardSelf: the whole interest string is rebuilt and stored back
        // into fieldValue.
        setFieldValue(SocialPropertyUtils.updateInterestStr(getFieldValue(), updateInterest));
    }

    public List<TNPInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<TNPInterest> interests) {
        this.interests = interests;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getValidateRegex() {
        return validateRegex;
    }

    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }
}
