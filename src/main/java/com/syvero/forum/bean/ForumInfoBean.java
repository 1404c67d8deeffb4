/*
 * Holds a forum's ids, entry type and setting info, and builds three display lists of registered
 * entries (apps, links and chats) from one stored list. Each builder takes a caller's list, clears
 * it if it has items, and always returns a new list that holds a placeholder with appId -1. The
 * builder then inserts the matching entries at index 0, so the placeholder stays last.
 * setRegistAppOrLinkOrChat, and for apps setRecommend, must be called before the builders;
 * otherwise getAppBean returns only the placeholder.
 */
package com.syvero.forum.bean;

import android.support.annotation.NonNull;

import com.syvero.forum.utils.AppLinkUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取插件
 */

public class ForumInfoBean {
    private String cardFeedId;//算上角色当前身份的feedId
    private String groupFeedId;
    //标识此论坛下学校的cardID (服务端返回)
    private String schoolCardId;
    // 论坛入口，1.通信录 2.发现
    private int fromType;
    //论坛设置信息
    private TNPGroupOutputForm settingInfo;

    /**
     * The one source list for all three builders; it is set through setRegistAppOrLinkOrChat and
     * has no getter.
     */
    private List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat;
    /**
     * Used only by getAppBean, which puts these entries ahead of the registered apps.
     */
    private ArrayList<TNPGetListRegisterAppOutput> recommend;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }


    public String getSchoolCardId() {
        return schoolCardId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public TNPGroupOutputForm getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(TNPGroupOutputForm settingInfo) {
        this.settingInfo = settingInfo;
    }

    /**
     * If linksList has items, it is cleared. The second check then always finds it empty or null
     * and creates a new list, so callers must use the return value, not the argument.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getLinkBean(ArrayList<TNPGetListRegisterAppOutput> linksList) {
        ArrayList<TNPGetListRegisterAppOutput> linkList;
        if (null != linksList && linksList.size() > 0) {
            linksList.clear();
        }
        if (linksList == null || linksList.isEmpty()) {
            linksList = new ArrayList<>();
            linksList.add(addData());
        } else {
            linksList.add(addData());
        }

        if (registAppOrLinkOrChat != null) {
            // Links and chats both take the (3, 2) subset; filterDtata with 0 keeps links here,
            // and getChatList uses 1. For example, filtered entries A and B give [A, B,
            // placeholder], because addAll at index 0 keeps their order ahead of the placeholder.
            linkList = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 2);
            ArrayList<TNPGetListRegisterAppOutput> linkAppList = (ArrayList) AppLinkUtils.filterDtata(linkList, 0);
            if (linkAppList != null) {
                linksList.addAll(0, linkAppList);
            }
        }
        return linksList;
    }

    /**
     * The argument is handled as in getLinkBean: cleared if it has items, with a new list always
     * returned.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getAppBean(ArrayList<TNPGetListRegisterAppOutput> appList) {
        ArrayList<TNPGetListRegisterAppOutput> regList;
        if (null != appList && appList.size() > 0) {
            appList.clear();
        }
        if (appList == null || appList.isEmpty()) {
            appList = new ArrayList<>();
            appList.add(addData());
        } else {
            appList.add(addData());
        }
        if (registAppOrLinkOrChat != null) {
            // Apps take the (3, 1) subset with no further filtering.
            regList = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 1);
            if (regList != null) {
                appList.addAll(0, regList);
            }
        }

        // Inserted last at index 0, so recommend comes first. For example, recommend [R1] and
        // registered apps [X, Y] give [R1, X, Y, placeholder].
        if (recommend != null) {
            appList.addAll(0, recommend);
        }
        return appList;
    }

    /**
     * The argument is handled as in getLinkBean, and the list is built from the same (3, 2)
     * subset, filtered with 1 instead of 0.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getChatList(ArrayList<TNPGetListRegisterAppOutput> chatsList) {
        ArrayList<TNPGetListRegisterAppOutput> regList;
        if (null != chatsList && chatsList.size() > 0) {
            chatsList.clear();
        }
        if (chatsList == null || chatsList.isEmpty()) {
            chatsList = new ArrayList<>();
            chatsList.add(addData());
        } else {
            chatsList.add(addData());
        }
        if (registAppOrLinkOrChat != null) {
            regList = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 2);
            ArrayList<TNPGetListRegisterAppOutput> linkAppList = (ArrayList) AppLinkUtils.filterDtata(regList, 1);
            if (linkAppList != null) {
                chatsList.addAll(0, linkAppList);
            }
        }
        return chatsList;
    }

    public void setRegistAppOrLinkOrChat(List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat) {
        this.registAppOrLinkOrChat = registAppOrLinkOrChat;
    }

    // Placeholder entry used as the trailing "add" item of each list
    @NonNull
    private TNPGetListRegisterAppOutput addData() {
        // A new object on each call, so no two lists share a placeholder; only appId is set, and
        // the other fields keep their defaults.
        TNPGetListRegisterAppOutput addApp = new TNPGetListRegisterAppOutput();
        addApp.setAppId(-1L);
        return addApp;
    }

    public void setRecommend(ArrayList<TNPGetListRegisterAppOutput> recommend) {
        this.recommend = recommend;
    }
}
