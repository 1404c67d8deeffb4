/*
 * Keeps a staff card's basic info twice, as the loaded original and an editable copy, plus the UI
 * tag lists for interests and self-introduction. Callers set the original and call
 * generateNewstaffCardEntity before editing, because the setters all write to the copy and fail
 * without it. Checked tags in the UI lists reach the copy only through makeInterest and
 * makeDescription. isDataChange then compares the copy to the original field by field, and the two
 * commit id methods turn the copy's tag lists into id lists for submission.
 */
package com.syvero.toon.business.bean;

import android.text.TextUtils;

import com.syvero.db.dao.entity.OrgTagConfig;
import com.syvero.toon.business.company.configs.SocialCompanyConfig;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TagInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保存当前界面的数据，提供数据操作的功能
 */
public class StaffBasicInfoBean {
    private String mFeedId;
    //兴趣
    private List<TagListBean> mInterestTagList;
    //自我介绍
    private List<TagListBean> mDescriptionTagList;
    private StaffCardEntity mOldstaffCardEntity;
    private StaffCardEntity mNewstaffCardEntity;
    private OrgTagConfig mOrgTagConfig;
    /**
     * Type keys used by the tag methods; as compile-time constant strings they can also serve as
     * case labels in getTagListByType.
     */
    public final String TAG_TYPE_INTEREST = "interest";
    public final String TAG_TYPE_DESCRIPTION = "description";

    public StaffCardEntity getNewstaffCardEntity() {
        return mNewstaffCardEntity;
    }

    public void generateNewstaffCardEntity() {
        // Always replaces the copy with a new entity, which stays empty when no original is set.
        // Only feed id, both tag lists, summary, blood type and hometown are carried over.
        mNewstaffCardEntity = new StaffCardEntity();
        if (mOldstaffCardEntity != null) {
            mNewstaffCardEntity.setFeedId(mOldstaffCardEntity.getFeedId());
            mNewstaffCardEntity.setInterestList(mOldstaffCardEntity.getInterestList());
            mNewstaffCardEntity.setIntroductionTagList(mOldstaffCardEntity.getIntroductionTagList());
            mNewstaffCardEntity.setSummary(mOldstaffCardEntity.getSummary());
            mNewstaffCardEntity.setBloodType(mOldstaffCardEntity.getBloodType());
            mNewstaffCardEntity.setHometown(mOldstaffCardEntity.getHometown());
        }

    }

    public StaffCardEntity getOldstaffCardEntity() {
        return mOldstaffCardEntity;
    }

    public void setOldstaffCardEntity(StaffCardEntity oldstaffCardEntity) {
        this.mOldstaffCardEntity = oldstaffCardEntity;
    }

    public boolean isDataChange() {
        boolean isDataChange = false;
        // Without both entities nothing is compared and no change is reported.
        if (mOldstaffCardEntity == null || mNewstaffCardEntity == null) {
            return false;
        }

        // Checks run in the order summary, blood type, hometown, interest tags, description tags,
        // and stop at the first that differs.
        isDataChange = isSummaryChange();
        if (!isDataChange) {
            isDataChange = isBloodTypeChange();
        }
        if (!isDataChange) {
            isDataChange = isHometownChange();
        }
        if (!isDataChange) {
            isDataChange = isTagChangeByType(TAG_TYPE_INTEREST);
        }
        if (!isDataChange) {
            isDataChange = isTagChangeByType(TAG_TYPE_DESCRIPTION);
        }
        return isDataChange;
    }

    public boolean isBloodTypeChange() {
        // Blood type and hometown are compared with TextUtils.equals, so null versus empty counts
        // as a change. Both entities must already be set.
        return !TextUtils.equals(mNewstaffCardEntity.getBloodType(), mOldstaffCardEntity.getBloodType());
    }

    public boolean isHometownChange() {
        return !TextUtils.equals(mNewstaffCardEntity.getHometown(), mOldstaffCardEntity.getHometown());
    }

    public boolean isSummaryChange() {
        // Summary treats null and empty alike: if both are empty it is unchanged, e.g. old null
        // and new empty gives false. Otherwise the strings must match exactly.
        if (!TextUtils.isEmpty(mOldstaffCardEntity.getSummary()) || !TextUtils.isEmpty(mNewstaffCardEntity.getSummary())) {
            return !TextUtils.equals(mNewstaffCardEntity.getSummary(), mOldstaffCardEntity.getSummary());
        }
        return false;
    }

    /**
     * @param type TAG_TYPE_INTEREST or TAG_TYPE_DESCRIPTION
     */
    public Boolean isTagChangeByType(String type) {
        Boolean isChange = false;
        if (mOldstaffCardEntity == null || mNewstaffCardEntity == null) {
            return false;
        }

        List<TagInfo> originTagList = null;
        List<TagInfo> newTagList = null;
        // Any other type leaves both lists null, so the result is false.
        if (TextUtils.equals(type, TAG_TYPE_INTEREST)) {
            originTagList = mOldstaffCardEntity.getInterestList();
            newTagList = mNewstaffCardEntity.getInterestList();
        } else if (TextUtils.equals(type, TAG_TYPE_DESCRIPTION)) {
            originTagList = mOldstaffCardEntity.getIntroductionTagList();
            newTagList = mNewstaffCardEntity.getIntroductionTagList();
        }
        // Both lists empty or null means no change.
        if (!((originTagList == null || originTagList.isEmpty()) && (newTagList == null || newTagList.isEmpty()))) {
            // A null original, or an empty new list while the original is not empty, means a
            // change. An empty original with a non-empty new list falls through to the size check.
            if (originTagList == null || (newTagList == null || newTagList.isEmpty())) {
                isChange = true;
            } else if (originTagList.size() != newTagList.size()) {
                isChange = true;
            } else {
                // At equal sizes, every original tag id must appear somewhere in the new list, and
                // order is ignored. For example, old [a, b] and new [b, a] is unchanged, while old
                // [a, b] and new [a, c] changes because b is missing.
                boolean isFound = false;
                for (TagInfo originTag : originTagList) {
                    if (!isChange) {
                        isFound = false;
                        for (TagInfo newTag : newTagList) {
                            if (TextUtils.equals(originTag.getTagId(), newTag.getTagId())) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            isChange = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        return isChange;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String feedId) {
        this.mFeedId = feedId;
    }

    public void setHometown(String hometown) {
        mNewstaffCardEntity.setHometown(hometown);
    }

    public void setBloodType(String bloodType) {
        // Empty input stores "0". Otherwise it stores the value's index in
        // SOCIAL_SIGNAL_ITEM_BLOOD_TYPE as a string: the item at index 2 gives "2", and a value
        // not in that array gives "-1".
        if (TextUtils.isEmpty(bloodType)) {
            mNewstaffCardEntity.setBloodType("0");
        } else {
            mNewstaffCardEntity.setBloodType(Arrays.asList(SocialCompanyConfig.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE).indexOf(bloodType) + "");
        }
    }

    public void setIntroduce(String introduce) {
        mNewstaffCardEntity.setSummary(introduce);
    }

    /**
     * Returns the UI interest bean list, not the copy's TagInfo list.
     */
    public List<TagListBean> getInterest() {
        return mInterestTagList;
    }

    public String getIntroduce() {
        return mNewstaffCardEntity.getSummary();
    }

    public void setDescriptionTag(List<TagListBean> descriptionTag) {
        this.mDescriptionTagList = descriptionTag;
    }

    public void setInterestTag(List<TagListBean> interestTag) {
        this.mInterestTagList = interestTag;
    }

    public List<TagListBean> getSelfIntrolLabelList() {
        return mDescriptionTagList;
    }

    private List<TagInfo> convertCommitData(List<TagListBean> tagListBeen) {
        // Never returns null: null input gives an empty list. Only checked beans are kept, each
        // casting its getObj to TagInfo.
        List<TagInfo> tagInfoList = null;
        if (tagListBeen == null) {
            tagInfoList = new ArrayList<>();
        } else {
            tagInfoList = new ArrayList<>();
            for (TagListBean tagListBean : tagListBeen) {
                if (tagListBean.isChecked()) {
                    tagInfoList.add((TagInfo) tagListBean.getObj());
                }
            }
        }
        return tagInfoList;
    }

    public void makeInterest() {
        // Overwrites the copy's interest list with the currently checked interest beans. Call it
        // before isDataChange or the commit id methods so UI selections count.
        mNewstaffCardEntity.setInterestList(convertCommitData(mInterestTagList));
    }

    public void makeDescription() {
        // Does the same as makeInterest for the self-introduction tags.
        mNewstaffCardEntity.setIntroductionTagList(convertCommitData(mDescriptionTagList));
    }

    public void setOrgTagConfig(OrgTagConfig orgTagConfig) {
        this.mOrgTagConfig = orgTagConfig;
    }

    /**
     * 按标签类型返回标签列表
     */
    public List<TagInfo> getTagListByType(String type) {
        // Returns null when no org tag config has been set.
        if (mOrgTagConfig == null) {
            return null;
        }
        String jsonStrList = null;
        // Types other than the two keys leave the JSON null before parsing, and a null type throws
        // in the switch.
        switch (type) {
            case TAG_TYPE_DESCRIPTION:
                jsonStrList = mOrgTagConfig.getDescriptionTag();
                break;
            case TAG_TYPE_INTEREST:
                jsonStrList = mOrgTagConfig.getInterestTag();
                break;
        }
        return JsonConversionUtil.fromJsonList(jsonStrList, TagInfo.class);
    }

    public String getBloodType() {
        return mNewstaffCardEntity.getBloodType();
    }

    public String getHometown() {
        return mNewstaffCardEntity.getHometown();
    }

    /**
     * 返回提交接口需要的兴趣标签，id 的集合
     */
    public List<String> getCommitInterestIdList() {
        // Returns null, not an empty list, when the copy has no interest list; ids keep the list's
        // order.
        List<String> commitInterestIdList = null;
        List<TagInfo> interestInfoList = mNewstaffCardEntity.getInterestList();
        if (interestInfoList != null) {
            commitInterestIdList = new ArrayList<>();
            for (TagInfo tagInfo : interestInfoList) {
                commitInterestIdList.add(tagInfo.getTagId());
            }
        }
        return commitInterestIdList;
    }

    public String getSummary() {
        return mNewstaffCardEntity.getSummary();
    }

    /**
     * 返回提交接口需要的自我介绍标签，id 的集合
     */
    public List<String> getCommitIntroductionIdList() {
        // Follows the same null rule as the interest version, for the introduction tags.
        List<String> commitIdList = null;
        List<TagInfo> descriptionTagInfoList = mNewstaffCardEntity.getIntroductionTagList();
        if (descriptionTagInfoList != null) {
            commitIdList = new ArrayList<>();
            for (TagInfo tagInfo : descriptionTagInfoList) {
                commitIdList.add(tagInfo.getTagId());
            }
        }
        return commitIdList;
    }

    public boolean isBelowTagLimit(String type, int limit) {
        List<TagInfo> commitTagInfoList = null;
        // Counts checked UI beans directly, so it works before makeInterest or makeDescription.
        // Any type other than interest uses the description list.
        if (TextUtils.equals(type, TAG_TYPE_INTEREST)) {
            commitTagInfoList = convertCommitData(mInterestTagList);
        } else {
            commitTagInfoList = convertCommitData(mDescriptionTagList);
        }
        // The count must be strictly below the limit: with limit 5, four checked gives true and
        // five gives false.
        if (commitTagInfoList != null && commitTagInfoList.size() < limit) {
            return true;
        }
        return false;
    }
}
