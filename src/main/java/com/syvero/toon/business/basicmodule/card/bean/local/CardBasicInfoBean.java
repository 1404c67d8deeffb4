/*
 * Serializable holder for the results of editing a card, passed back to the previous page. It
 * pairs the original and the edited card with vCard lists, an attribute list, single-label and
 * multi-label tag lists, and two change flags. Each field check compares one value of oldCardInfo
 * against newCardInfo. isDataChange combines object equality with the two flags, and
 * getInterestJson joins the chosen interests into one string. Both card objects must be set before
 * any comparison, because every check dereferences them.
 */
package com.syvero.toon.business.basicmodule.card.bean.local;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPCardSelfDescriptionLabel;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPGetVCardInfo;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 返回到上一页面的基础信息Bean
 * */
public class CardBasicInfoBean implements Serializable{

    /**
     * Must be non-null before any is...Change or isDataChange call.
     */
    private TNPGetListSceneCardResult oldCardInfo; //原始名片信息
    private TNPGetListSceneCardResult newCardInfo; //修改后名片信息
    /**
     * isVCardChange() returns true whenever this list is non-empty, whatever the isVCardChange
     * flag holds.
     */
    private List<TNPVCardValue> uploadVCardList = new ArrayList<>(); //vCard条目
    private List<TNPVCardValue> userVCardList = new ArrayList<>(); //未编辑的自定义vCard条目
    private List<TNPGetVCardInfo> infoList = new ArrayList<>(); //属性列表
    //单标签
    private List<TNPCardSelfDescriptionLabel> allSelfList = new ArrayList<>();
    private List<TNPCardSelfDescriptionLabel> userSelfList = new ArrayList<>();
    private List<TagListBean> selfTagList = new ArrayList<>();
    //多标签
    private List<String> allInterestList = new ArrayList<>();
    private List<String> useInterestList = new ArrayList<>();
    private List<TagListBean> interestTagList = new ArrayList<>();

    /**
     * Written by setVCardChange and read only by isDataChange; the isVCardChange() method checks
     * uploadVCardList instead of this flag.
     */
    private boolean isVCardChange = false;
    private boolean isCustomChange = false;

    public List<TNPGetVCardInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<TNPGetVCardInfo> infoList) {
        this.infoList = infoList;
    }

    public boolean isCustomChange() {
        return isCustomChange;
    }

    public void setCustomChange(boolean customChange) {
        isCustomChange = customChange;
    }

    public void setVCardChange(boolean VCardChange) {
        isVCardChange = VCardChange;
    }

    public TNPGetListSceneCardResult getOldCardInfo() {
        return oldCardInfo;
    }

    public void setOldCardInfo(TNPGetListSceneCardResult oldCardInfo) {
        this.oldCardInfo = oldCardInfo;
    }

    public TNPGetListSceneCardResult getNewCardInfo() {
        return newCardInfo;
    }

    public void setNewCardInfo(TNPGetListSceneCardResult newCardInfo) {
        this.newCardInfo = newCardInfo;
    }

    public List<TNPVCardValue> getUploadVCardList() {
        return uploadVCardList;
    }

    public void setUploadVCardList(List<TNPVCardValue> uploadVCardList) {
        this.uploadVCardList = uploadVCardList;
    }

    public List<TNPCardSelfDescriptionLabel> getAllSelfList() {
        return allSelfList;
    }

    public void setAllSelfList(List<TNPCardSelfDescriptionLabel> allSelfList) {
        this.allSelfList = allSelfList;
    }

    public List<TNPCardSelfDescriptionLabel> getUserSelfList() {
        return userSelfList;
    }

    public void setUserSelfList(List<TNPCardSelfDescriptionLabel> userSelfList) {
        this.userSelfList = userSelfList;
    }

    public List<TagListBean> getSelfTagList() {
        return selfTagList;
    }

    public void setSelfTagList(List<TagListBean> selfTagList) {
        this.selfTagList = selfTagList;
    }

    public List<String> getAllInterestList() {
        return allInterestList;
    }

    public void setAllInterestList(List<String> allInterestList) {
        this.allInterestList = allInterestList;
    }

    public List<String> getUseInterestList() {
        return useInterestList;
    }

    public void setUseInterestList(List<String> useInterestList) {
        this.useInterestList = useInterestList;
    }

    public List<TagListBean> getInterestTagList() {
        return interestTagList;
    }

    public void setInterestTagList(List<TagListBean> interestTagList) {
        this.interestTagList = interestTagList;
    }

    /**
     * 头像是否变动
     * */
    public boolean isAvatarChange(){

        // TextUtils.equals treats two nulls as equal, so null to null is no change, while null to
        // "a" is a change. The title, subtitle, phone and email checks follow the same rule.
        if(!TextUtils.equals(oldCardInfo.getAvatarId(), newCardInfo.getAvatarId())){

            return true;
        }
        return false;
    }
    /**
     * 名片名字是否变动
     * */
    public boolean isTitleChange(){

        if(!TextUtils.equals(oldCardInfo.getTitle(), newCardInfo.getTitle())){

            return true;
        }
        return false;
    }
    /**
     * 名片描述是否变动
     * */
    public boolean isSubTitleChange(){

        if(!TextUtils.equals(oldCardInfo.getSubtitle(), newCardInfo.getSubtitle())){

            return true;
        }
        return false;
    }

    public List<TNPVCardValue> getUserVCardList() {
        return userVCardList;
    }

    public void setUserVCardList(List<TNPVCardValue> userVCardList) {
        this.userVCardList = userVCardList;
    }

    /**
     * 性别是否变动
     * */
    public boolean isSexChange(){

        if(oldCardInfo.getSex() != newCardInfo.getSex()){

            return true;
        }
        return false;
    }
    /**
     * 手机是否变动
     * */
    public boolean isPhoneChange(){

        if(!TextUtils.equals(oldCardInfo.getPhone(), newCardInfo.getPhone())){

            return true;
        }
        return false;
    }
    /**
     * 邮箱是否变动
     * */
    public boolean isEmailChange(){

        if(!TextUtils.equals(oldCardInfo.getEmail(), newCardInfo.getEmail())){

            return true;
        }
        return false;
    }
    /**
     * 名片vCard是否变动
     * */
    public boolean isVCardChange(){
        // Any entry queued for upload counts as a change. An empty list counts as none, even when
        // the flag was set.
        if(uploadVCardList.size() != 0){

            return true;
        }
        return false;
    }
    /**
     * 名片是否有改动
     * */
    public boolean isDataChange(){

        // True when TNPGetListSceneCardResult.equals reports the two cards as different, or when
        // either flag was set through its setter.
        if(!oldCardInfo.equals(newCardInfo) || isVCardChange || isCustomChange){

            return true;
        }
        return false;
    }
    /**
     * 获取信息interJson
     * */
    public String getInterestJson(){

        // An empty selection returns "" at once, with no separators.
        if(useInterestList.size() == 0){

            return "";
        }
        // Builds plain comma-separated text, not JSON: ["a","b","c"] becomes "a,b,c".
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < useInterestList.size(); i++) {
            // Only the last element is appended without a trailing comma, so a single item yields
            // just that item.
            if(i == useInterestList.size() - 1){
                builder.append(useInterestList.get(i));
            }else{

                builder.append(useInterestList.get(i)).append(",");
            }
        }
        return builder.toString();
    }
}
