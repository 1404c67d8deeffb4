/*
 * Holds the data behind a workbench card: a feed, a staff card, an org card, recommended apps,
 * registered apps, a scene card result and staff plugins. Two getters turn the attach field lists
 * of the staff card and of the org card into id-to-value maps. getAppAndRecomend joins the
 * recommended apps and the registered apps into one new list. The bean owns staffPlugin:
 * setStaffPlugin copies into it instead of keeping the caller's list.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkBenchCardBean implements Serializable {
    private String feedId;
    private int viewType; //判断是不是 员工  员工二维码  组织  组织二维码（暂时先只写员工）
    private TNPFeed feed;
    private String ownFeedId;
    private StaffCardEntity staffEntity;
    private OrgCardEntity orgEntity;
    private TNPToonAppListOutput recommend;
    private List<TNPGetListRegisterAppOutput> appList;
    private TNPGetListSceneCardResult cardResult;
    private String gcFeedId;
    /**
     * Created once and never replaced, so getStaffPlugin never returns null and hands out the live
     * list.
     */
    private List<Object> staffPlugin = new ArrayList<>();

    public List<Object> getStaffPlugin() {
        return staffPlugin;
    }

    /**
     * Clears and then copies, so later changes to the caller's list are not seen here. A null
     * argument throws from addAll after the old contents are already cleared.
     */
    public void setStaffPlugin(List<TNPGetListRegisterAppOutput> staffPlugin) {
        this.staffPlugin.clear();
        this.staffPlugin.addAll(staffPlugin);
    }

    public TNPGetListSceneCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListSceneCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public String getOwnFeedId() {
        return ownFeedId;
    }

    public void setOwnFeedId(String ownFeedId) {
        this.ownFeedId = ownFeedId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public StaffCardEntity getStaffCardEntity() {
        return staffEntity;
    }

    public String getGcFeedId() {
        return gcFeedId;
    }

    public void setGcFeedId(String gcFeedId) {
        this.gcFeedId = gcFeedId;
    }

    public void setStaffCardEntity(StaffCardEntity staffCardEntity) {
        this.staffEntity = staffCardEntity;
    }

    public OrgCardEntity getOrgCardEntity() {
        return orgEntity;
    }

    public void setOrgCardEntity(OrgCardEntity mTNPOrg) {
        this.orgEntity = mTNPOrg;
    }

    /**
     * appList and recommend have setters only; getAppAndRecomend is the only place that reads
     * them.
     */
    public void setAppList(List<TNPGetListRegisterAppOutput> appList) {
        this.appList = appList;
    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    /**
     * Maps the staff card's attach fields by id; a repeated id keeps the later value, and a
     * missing card or empty list gives an empty map.
     */
    public HashMap<Integer, String> getOtherLink() {
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (staffEntity != null) {
            List<AttachFieldEntity> otherLinks = staffEntity.getFieldList();
            if (otherLinks != null && !otherLinks.isEmpty()) {
                for (AttachFieldEntity otherLink : otherLinks) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    /**
     * Same mapping over the org card; it returns an empty map when there is no org card or its
     * field list is null or empty.
     */
    public HashMap<Integer, String> getCompanyOtherLink() {
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (orgEntity != null) {
            List<AttachFieldEntity> otherLinks = orgEntity.getFieldList();
            if (otherLinks != null && !otherLinks.isEmpty()) {
                for (AttachFieldEntity otherLink : otherLinks) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    /**
     * Recommended apps come first, then registered apps: 2 recommended and 3 registered give 5
     * entries in that order. A null recommend, null recommend list or null appList is skipped.
     */
    public List<Object> getAppAndRecomend() {
        List<Object> appAndRecomends = new ArrayList<>();
        if (recommend != null && recommend.getList() != null) {
            appAndRecomends.addAll(recommend.getList());
        }
        if (appList != null) {
            appAndRecomends.addAll(appList);
        }

        return appAndRecomends;
    }
}
