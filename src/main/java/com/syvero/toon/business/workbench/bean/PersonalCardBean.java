/*
 * Holds what a personal card view needs: a registered-app list, a scene card result, a feed and a
 * feed id. The scene id and birthday are worked out from the stored card result on every call
 * rather than cached, so a later setCardResult changes them at once. getBirthday hands the
 * result's value list and scene id to CardModuleRouter.getVCardInfo and searches what comes back.
 */
package com.syvero.toon.business.workbench.bean;

import android.text.TextUtils;

import com.syvero.toon.business.workbench.router.CardModuleRouter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalCardBean implements Serializable {
    private List<TNPGetListRegisterAppOutput> appList;
    private TNPGetListSceneCardResult cardResult;
    private TNPFeed feed;
    private String feedId;

    public void setAppList(List<TNPGetListRegisterAppOutput> appList) {
        this.appList = appList;
    }

    /**
     * Returns a new list on each call, so adding to it leaves appList untouched; it is empty when
     * no list was set.
     */
    public List<Object> getAppAndRecomend() {
        ArrayList<Object> appAndRecomends = new ArrayList<>();
        if (appList != null) {
            appAndRecomends.addAll(appList);
        }
        return appAndRecomends;
    }

    public TNPGetListSceneCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListSceneCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getSceneId() {
      // Parses the scene id only when it is non-empty and all digits; otherwise, including a null
      // result or a null id, the answer is 0. For example "12" gives 12, while "" or "1a" give 0.
      return cardResult != null && !TextUtils.isEmpty(cardResult.getSceneId()) && TextUtils.isDigitsOnly(cardResult.getSceneId()) ? Integer.parseInt(cardResult.getSceneId()) : 0;

    }

    public String getBirthday(){
        if (cardResult != null){
            List<TNPVCardValue> tnpvCardValues = cardResult.getvCardValueList();
            if (tnpvCardValues != null && !tnpvCardValues.isEmpty()){
                // A new CardModuleRouter is made per call and given the flag "1"; the first
                // returned entry whose userType equals "8" supplies the value, and null comes back
                // if none matches or any list is null or empty.
                List<TNPGetVCardInfo> vCardInfos = new CardModuleRouter().getVCardInfo(cardResult.getvCardValueList(), cardResult.getSceneId(), "1");
                if (vCardInfos != null && !vCardInfos.isEmpty()){
                    for (TNPGetVCardInfo vCardInfo : vCardInfos) {
                        if (TextUtils.equals("8", vCardInfo.getUserType())) {
                            return vCardInfo.getFieldValue();
                        }
                    }
                }
            }
        }
        return null;
    }

}
