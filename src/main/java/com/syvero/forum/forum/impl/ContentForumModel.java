/*
 * Looks up the current user's permission on a forum through a router provider call and wraps the
 * resulting PermissionBean in an Observable. It also fetches a group feed by id through a feed
 * router. The provider's untyped reply is converted to JSON and back into MyForumBean, and its
 * permission type is mapped onto a string code.
 */
package com.syvero.forum.forum.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.forum.bean.PermissionBean;
import com.syvero.forum.forum.IContentForumModel;
import com.syvero.forum.router.FeedModuleRouter;
import com.syvero.toon.business.forum.bean.MyForumBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

/**
 * Content视图的Model层，加载数据用，用于获取论坛接口的数据
 */
public class ContentForumModel implements IContentForumModel {

    private final String KEY_FORUM_ID = "groupFeedId";

    // Forum
    private final String VALUE_SCHEMA = "toon";
    private final String VALUE_PROVIDER_FORUM = "forumProvider";
    private final String VALUE_PROVIDER_PATH = "/getGroupMaxAspect";

    private FeedModuleRouter feedRouter = new FeedModuleRouter();

    /**
     * 获取我与当前论坛的权限关系
     *
     * @return
     */
    @Override
    public Observable<PermissionBean> getRelationWithForum(@NonNull String feedId) {
        Observable<PermissionBean> observable;

        // An empty or null feedId skips the router call and yields an Observable emitting a single
        // null item, so subscribers must accept a null bean.
        if (TextUtils.isEmpty(feedId)) {
            observable = Observable.just(null);
            return observable;
        }

        HashMap<String, Object> params = new HashMap<>(4);
        params.put(KEY_FORUM_ID, feedId);
        // The provider call runs right here, when the method is invoked rather than on
        // subscription, and its exceptions are only printed by the Reject handler.
        Object data = AndroidRouter.open(VALUE_SCHEMA, VALUE_PROVIDER_FORUM, VALUE_PROVIDER_PATH, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });

        // Round-tripping through JSON turns whatever object the provider returned into a typed
        // MyForumBean.
        String targetData = JsonConversionUtil.toJson(data);

        MyForumBean myForumBean = JsonConversionUtil.fromJson(targetData, MyForumBean.class);

        PermissionBean permissionBean = new PermissionBean();

        //-1 当前用户既不是群的创建者也不是加入者
        permissionBean.setPermission("-1");
        if (myForumBean != null) {
            permissionBean.setFeedId(myForumBean.getCardFeedId());
            permissionBean.setFeed(myForumBean);
            // Appending an empty string turns the permission type into text so it can be matched.
            // For example, type 2 gives "2", while 0 or 5 falls to the default "-1". A null
            // MyForumBean also leaves "-1", with no feed id or feed set.
            switch (myForumBean.getPermissionType() + "") {
                case "1":
                    permissionBean.setPermission("1");
                    break;
                case "2":
                    permissionBean.setPermission("2");
                    break;
                case "3":
                    permissionBean.setPermission("3");
                    break;
                default:
                    permissionBean.setPermission("-1");
                    break;
            }
        }

        observable = Observable.just(permissionBean);
        return observable;
    }

    /**
     * 根据群名片的feedId得到群的feed
     */
    public TNPFeed getFeedById(String feedId){
        // Returns null without calling the feed router when feedId is empty.
        TNPFeed tnpFeed = null;
        if(!TextUtils.isEmpty(feedId)){
            tnpFeed = feedRouter.getFeedById(feedId);
        }
        return tnpFeed;
    }
}
