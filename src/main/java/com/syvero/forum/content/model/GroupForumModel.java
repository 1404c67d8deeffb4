/*
 * Gives the forum screen two operations, a network lookup and an image display, and holds only
 * constants, no instance state. getForumMainInfo wraps each forum id in a GetGroupInput and posts
 * the list as JSON to the getListGroup path on DOMAIN_1. It parses the response body into a
 * GroupForumInfo, keeps it paired with the MetaBean, and lets TrendsModelUtil.toObservable decide
 * what the stream emits. showAvatar makes no request of its own: it packs its four arguments into
 * a map and opens the /showAvatar route built from scheme and host through AndroidRouter.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;
import android.widget.ImageView;

import com.syvero.forum.bean.GetListGroupInputEx;
import com.syvero.forum.bean.GroupForumInfo;
import com.syvero.forum.utils.TrendsModelUtil;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GroupForumModel {
    private final static String getListGroup = "/user/getListGroup";

    private static final String DOMAIN_1 = "forum-main.example";

    /**
     * host and scheme are combined with "/showAvatar" into the route that showAvatar opens.
     */
    private final static String host = "feedProvider";

    private final static String scheme = "toon";

    public Observable<GroupForumInfo> getForumMainInfo(List<String> forumIds) {

        GetListGroupInputEx inputEx = new GetListGroupInputEx();
        List<GetListGroupInputEx.GetGroupInput> list = new ArrayList<>();
        // Makes one GetGroupInput per id, in input order; duplicates are sent as they are, an
        // empty list posts an empty list, and a null list throws in the for-each.
        for (String str: forumIds) {
            GetListGroupInputEx.GetGroupInput getGroupInput = new GetListGroupInputEx.GetGroupInput();
            getGroupInput.setFeedId(str);
            list.add(getGroupInput);
        }
        inputEx.setList(list);

        // The first step keeps the MetaBean next to the parsed bean so that the later step can
        // still read the response status.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN_1, getListGroup, inputEx).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, GroupForumInfo>>() {
            @Override
            public Pair<MetaBean, GroupForumInfo> call(Pair<MetaBean, Object> output) {
                // output.second is turned into text and parsed, so it must be non-null here or
                // toString throws.
                GroupForumInfo result = JsonConversionUtil.fromJson(output.second.toString(), GroupForumInfo.class);
                return new Pair<MetaBean, GroupForumInfo>(output.first, result);
            }
        }).flatMap(new Func1<Pair<MetaBean, GroupForumInfo>, Observable<GroupForumInfo>>() {
            @Override
            public Observable<GroupForumInfo> call(Pair<MetaBean, GroupForumInfo> input) {
                return TrendsModelUtil.toObservable(input);
            }
        });
    }

    /**
     * 设置论坛头像
     * @param forumId
     */
    public void showAvatar(String forumId, String avatarUri, ImageView imageView, ToonDisplayImageConfig toonImageOption){
        // Capacity 8 holds the four entries without resizing, because 8 × 0.75 gives a threshold
        // of 6.
        HashMap<String, Object> map  = new HashMap<>(8);
        map.put("feedId",forumId);
        map.put("uri",avatarUri);
        map.put("showView",imageView);
        map.put("options",toonImageOption);
        AndroidRouter.open(scheme,host,"/showAvatar",map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }
}
