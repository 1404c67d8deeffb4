/*
 * Implements the topic-type content contract's Model with two server lookups. getGroupContentList
 * logs its input, sends it as a GET to the content-list path, parses the body into
 * GroupContentListOutput and lets TrendsModelUtil.toObservable shape the result.
 * getRelationWithForum fetches the forum's card list through getForumManagerLists and keeps the
 * cards whose user id matches the id stored in SharedPreferencesUtil. It builds a PermissionBean
 * from the oldest card whose feed FeedModuleRouter can resolve. Failing that, it uses the oldest
 * such card without a feed, and failing that, a bean with permission "-1". Unlike the content-list
 * request, this path always emits a bean and never signals an error for a non-zero status code.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.GroupCardListOutput;
import com.syvero.forum.bean.GroupContentListOutput;
import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.forum.utils.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GroupTopicTypeModel implements GroupTopicTypeContentContract.Model {


    @Override
    public Observable<GroupContentListOutput> getGroupContentList(GroupContentTypeListInput input) {
        // Logs the request parameters through toString on every call, before the request is built.
        ToonLog.log_d("GroupTopicTypeModel",input.toString());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("forum-posts.example", "/user/getGroupContentList", input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GroupContentListOutput>>() {
            @Override
            public Pair<MetaBean, GroupContentListOutput> call(Pair<MetaBean, Object> output) {
                GroupContentListOutput result = JsonConversionUtil.fromJson(output.second.toString(), GroupContentListOutput.class);
                return new Pair<MetaBean, GroupContentListOutput>(output.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, GroupContentListOutput>, Observable<GroupContentListOutput>>() {
            @Override
            public Observable<GroupContentListOutput> call(Pair<MetaBean, GroupContentListOutput> input) {
                return TrendsModelUtil.toObservable(input);
            }
        });
    }

    @Override
    public Observable<PermissionBean> getRelationWithForum(String forumFeedId) {
        // A single "feedId" entry forms the parameters of the card-list GET.
        HashMap bean = new HashMap(4);
        bean.put("feedId", forumFeedId);
        // The status is checked here by hand rather than through TrendsModelUtil, so a non-zero
        // code ends in the "-1" bean instead of an error.
        return getForumManagerLists(bean).flatMap(new Func1<Pair<MetaBean, GroupCardListOutput>, Observable<PermissionBean>>() {
            @Override
            public Observable<PermissionBean> call(Pair<MetaBean, GroupCardListOutput> pair) {
                GroupCardListOutput netBean = pair.second;
                PermissionBean result = null;
                FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
                // Only code 0 with a non-null list is examined; every other response falls through
                // to the "-1" default below.
                if (pair.first.getCode() == 0 && netBean != null && netBean.getList() != null) {
                    // Cards are matched with userId.equals, so a card whose user id is null never
                    // matches.
                    String userId = SharedPreferencesUtil.getInstance().getUserId();

                    List<GroupCardListOutput.GroupCardItem> feedList = netBean.getList();
                    List<GroupCardListOutput.GroupCardItem> myFeedList = new ArrayList();
                    for (GroupCardListOutput.GroupCardItem info : feedList) {
                        if (userId.equals(info.getUserId())) {
                            myFeedList.add(info);
                        }
                    }

                    if (myFeedList.size() > 0) {
                        // Sorts ascending by creation time, so the oldest card comes first; for
                        // example, cards created at 30, 10 and 20 are tried in the order 10, 20,
                        // 30.
                        Collections.sort(myFeedList, new Comparator<GroupCardListOutput.GroupCardItem>() {
                            @Override
                            public int compare(GroupCardListOutput.GroupCardItem o1, GroupCardListOutput.GroupCardItem o2) {
                                return o1.getCreateTime().compareTo(o2.getCreateTime());
                            }
                        });
                        // Takes the first card in that order whose feed id resolves to a TNPFeed;
                        // break stops after one, and unresolved cards are skipped.
                        for (GroupCardListOutput.GroupCardItem info : myFeedList) {
                            TNPFeed tnpFeed = feedModuleRouter.getFeedById(info.getCardFeedId());
                            if (tnpFeed == null) {
                                continue;
                            }
                            result = new PermissionBean();
                            result.setFeedId(info.getCardFeedId());
                            result.setFeed(tnpFeed);
                            // The permission type is turned into text by concatenation, so 2
                            // becomes "2".
                            result.setPermission("" + info.getPermissionType());
                            break;
                        }
                        // No card's feed could be resolved, so the oldest card supplies the feed
                        // id and permission, and the feed stays unset.
                        if (result == null) {
                            result = new PermissionBean();
                            result.setFeedId(myFeedList.get(0).getCardFeedId());
                            result.setPermission("" + myFeedList.get(0).getPermissionType());
                        }
                    }
                }
                // "-1" covers a non-zero code, a missing list, and a list with no card of this
                // user.
                if (result == null) {
                    result = new PermissionBean();
                    result.setPermission("-1");
                }
                return Observable.just(result);
            }
        });
    }

    private Observable<Pair<MetaBean, GroupCardListOutput>> getForumManagerLists(HashMap bean) {
        // Sends a GET to the card-list path and only parses the body; the status is left for the
        // caller to judge, which getRelationWithForum does.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest("forum-main.example", "/user/getListGroupCard", bean).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GroupCardListOutput>>() {
            @Override
            public Pair<MetaBean, GroupCardListOutput> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                GroupCardListOutput result = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(), GroupCardListOutput.class);
                return new Pair<MetaBean, GroupCardListOutput>(metaBeanObjectPair.first, result);
            }
        });
    }
}
