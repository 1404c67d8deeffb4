package com.syvero.forum.forum;

import com.syvero.forum.bean.PermissionBean;

import rx.Observable;

/**
 * Content视图的Model层，加载数据用，用于获取论坛接口的数据
 * <p>
 */
public interface IContentForumModel {
    /**
     * 获取我与当前论坛的权限关系
     *
     * @return
     */
    Observable<PermissionBean> getRelationWithForum(String toonId);
}
