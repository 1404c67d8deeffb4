/*
 * Holds the state of a link card being added or edited: titles, icon, the inner URI, the admin
 * entity, visibility flags and the authorized staff feed ids. Most setters just store values, but
 * setmTNPGetListRegisterAppOutput first runs setBeanData. That method derives title, icon,
 * pubStatus, the two checked flags and uri from the registered-app record. Because setBeanData
 * reads isAdd, setAdd must be called before the record is set for add mode to take effect.
 */
package syvero.com.app.bean;

import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;

import syvero.com.app.util.AppOrLinkUtils;

public class LinkCardAddBean {

    private String backTitle;
    private String uri;//二维码后面要请求的东西
    private OrgAdminEntity entity;//数据源
    private boolean isAdd;
    private String feedId;
    private String feedTitle;
    private String feedIcon;
    private int useScope;//不可显示1 不可隐藏0
    /**
     * Both flags start false, and setBeanData rewrites them from pubStatus.
     */
    private boolean cardChecked = false;
    private boolean btnChecked = false;
    private int pubStatus;
    private TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput;
    /**
     * Both id lists start empty rather than null; their setters replace the list reference instead
     * of copying it.
     */
    private ArrayList<String> mAuthedStaffFeedIds = new ArrayList<>();
    private ArrayList<String> mTempAuthedStaffFeedIds = new ArrayList<>();

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;

    }

    public ArrayList<String> getmAuthedStaffFeedIds() {
        return mAuthedStaffFeedIds;
    }

    public void setmAuthedStaffFeedIds(ArrayList<String> mAuthedStaffFeedIds) {
        this.mAuthedStaffFeedIds = mAuthedStaffFeedIds;
    }

    public ArrayList<String> getmTempAuthedStaffFeedIds() {
        return mTempAuthedStaffFeedIds;
    }

    public void setmTempAuthedStaffFeedIds(ArrayList<String> mTempAuthedStaffFeedIds) {
        this.mTempAuthedStaffFeedIds = mTempAuthedStaffFeedIds;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public String getFeedIcon() {
        return feedIcon;
    }

    public void setFeedIcon(String feedIcon) {
        this.feedIcon = feedIcon;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public boolean isCardChecked() {
        return cardChecked;
    }

    public void setCardChecked(boolean cardChecked) {
        this.cardChecked = cardChecked;
    }

    public boolean isBtnChecked() {
        return btnChecked;
    }

    public void setBtnChecked(boolean btnChecked) {
        this.btnChecked = btnChecked;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public TNPGetListRegisterAppOutput getmTNPGetListRegisterAppOutput() {
        return mTNPGetListRegisterAppOutput;
    }

    public void setmTNPGetListRegisterAppOutput(TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput) {
        // Derivation runs before the field is stored, so setBeanData works only from its argument.
        setBeanData(mTNPGetListRegisterAppOutput);
        this.mTNPGetListRegisterAppOutput = mTNPGetListRegisterAppOutput;

    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    private void setBeanData(TNPGetListRegisterAppOutput mTNPGetListRegisterAppOutput) {
        String tempUri = null;
        if (mTNPGetListRegisterAppOutput != null) {
            tempUri = mTNPGetListRegisterAppOutput.getSfUrl();
        }
        // In add mode, or with a null record, title and icon keep their previous values and
        // pubStatus resets to 0.
        if (mTNPGetListRegisterAppOutput != null && !isAdd) {

            this.feedTitle = mTNPGetListRegisterAppOutput.getSfTitle();
            this.feedIcon = mTNPGetListRegisterAppOutput.getSfIcon();
            this.pubStatus = mTNPGetListRegisterAppOutput.getPubStatus();
        } else {

            pubStatus = 0;
        }
        // For example, pubStatus 2 gives cardChecked true and btnChecked false. Any value other
        // than 0, 1 or 2 leaves both flags as they were.
        if (1 == pubStatus) {//全部
            this.cardChecked = true;
            this.btnChecked = true;
        } else if (pubStatus == 0) {//隐藏
            this.cardChecked = false;
            this.btnChecked = false;
        } else if (2 == pubStatus) {//好友
            this.cardChecked = true;
            this.btnChecked = false;
        }
        /**原始的内容是一个url套url，需要解析出里面的url出来*/
        if (!TextUtils.isEmpty(tempUri)) {
            // uri changes only when the record has a non-empty sfUrl, which is read even in add
            // mode. A null record or an empty sfUrl keeps the earlier uri.
            this.uri = AppOrLinkUtils.getUriContentData(tempUri);
        }

    }

}
