/*
 * Callbacks through which the presenter hands back the permission lookup result, its failure, and
 * forum join or exit notices.
 */
package com.syvero.forum.forum;

import com.syvero.forum.bean.PermissionBean;

/**
 * 接口返回结果的接口定义，presenter里面有不同状态需要的不同操作
 * <p>
 */
public interface IContentForumResultInterface {

    void getRelationWithForumSuccess(PermissionBean permissionBean);

    void getRelationWithForumError(Exception e);

    void receiveForumJoinAndExit(String visitorUserId, String beVisitorFeedId);

}
