/*
 * Builds the two network requests used by the join flow. The first fetches the group list for a
 * forum feed, tagged with the version of the locally stored group settings. The second applies to
 * join the group using the visitor's own card. Both return Observables that the presenter
 * subscribes to off the main thread.
 */
package com.syvero.trends.module.recommend.group;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInput;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.trends.model.ForumMainModel;
import com.syvero.trends.router.ForumModuleRouter;
import com.syvero.trends.router.GroupModuleRouter;

import java.util.Collections;

import rx.Observable;

/**
 * 群聊展示业务
 */

final class GroupItemModel {
    private static final ForumMainModel sForumMainModel = new ForumMainModel();
    private static final ForumModuleRouter sForumModuleRouter = new ForumModuleRouter();
    private static final GroupModuleRouter sGroupModuleRouter = new GroupModuleRouter();

    /**
     * 请求群聊
     */
    Observable<TNPGroupOutput> requestGetListGroup(TNPFeed tnpFeed) {
        TNPGetGroupInput tnpGetGroupInput = new TNPGetGroupInput();
        tnpGetGroupInput.setFeedId(tnpFeed.getFeedId());
        //查询群聊设置
        TNPGroupOutputForm settingInfo = sForumModuleRouter.getGroupOutputFormFeedId(tnpFeed.getFeedId());
        // The version stays 0 when no stored settings exist for this feed.
        long version = 0;
        if (settingInfo != null) {
            version = settingInfo.getVersion();
        }
        tnpGetGroupInput.setVersion(version);
        TNPGetListGroupInputForm form = new TNPGetListGroupInputForm();
        // A single-element feed list, so the request covers only this one forum.
        form.setFeedList(Collections.singletonList(tnpGetGroupInput));
        return sForumMainModel.getListGroup(form);
    }

    /**
     * 加入关系
     */
    Observable<TNPGroupAcceptJoinOutputForm> requestJoinForum(TNPFeed currentFeed, TNPFeed tnpFeed) {
        TNPApplyJoinGroupInputForm form = new TNPApplyJoinGroupInputForm();
        form.setCardFeedId(currentFeed.getFeedId());
        form.setCardName(currentFeed.getTitle());
        // The user id must be numeric text. Otherwise parseLong throws NumberFormatException here,
        // synchronously, before any Observable is returned.
        form.setCardUserId(Long.parseLong(currentFeed.getUserId()));
        form.setFeedId(tnpFeed.getFeedId());
        // String concatenation turns the exchange mode into its decimal text, for example 1
        // becomes "1".
        form.setEnrollType(tnpFeed.getExchangeMode() + "");
        form.setGroupMemberTag(tnpFeed.getTag());
        return sGroupModuleRouter.applyJoinGroup(form);
    }
}
