package com.syvero.content.interfaces;

/**
 * 发送广播 接口
 */

public interface IContentBroadcast {
    /**
     * Values for the errorCode argument of broadcastWithForumClassify. Delete is 0, add is 1 and
     * modify is 2.
     */
    int FORUM_CLASSIFY_ADD = 1, FORUM_CLASSIFY_DELETE = 0, FORUM_CLASSIFY_MODIFY = 2;

    /**
     * 发表帖子
     */
    void broadcastWithPublish(String feedId, String forumId, int visitType);

    /**
     * 删除或者屏蔽帖子
     */
    void broadcastWithDetailDelete(String feedId, String forumId, int position);

    /**
     * @param check     有没有检出过错误然后回退到删除分组 （查询是否有这个分组，有则返回状态0，没有即是修改操作返回状态为2）
     * @param className 分组名称
     * @param classId   分组ID
     * @param errorCode 错误码
     */
    void broadcastWithForumClassify(String check, String classId, String classifyId, String className, int errorCode);

    /**
     * 点赞
     *
     * @param pariseNum    点赞数量
     * @param forumId      贴子id
     */
    void broadcastDoLike(int pariseNum, String parentfeedId, String forumId);

    /**
     * 评论
     */
    void broadcastComment(int commentNum);
}
