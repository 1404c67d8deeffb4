package com.syvero.forum.forum;

/**
 * Content视的Presenter层，用于获取Model数据以后将数据转化，传递给view层展示
 * <p>
 */
public interface IContentForumPresenter {

    /**
     * 发出通知的key
     */
    String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";

    /**
     * 获取我与当前论坛的权限关系
     *
     * @param feedId
     */
    void getRelationWithForum(String feedId);

    /**
     * 跳转加入论坛界面
     *
     * @param visitFrom
     * @param userId
     */
    void openJoinGroup(String visitFrom, String userId);

    /**
     * 销毁时候调用
     */
    void onDestroyPresenter();

    /**
     * 监听加入和退出论坛的接口
     */
    void receiveForumJoinAndExit();

}
