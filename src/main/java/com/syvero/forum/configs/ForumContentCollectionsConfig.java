/*
 * Extends the content collections configuration with forum names. ForumContentKey adds key strings
 * to the inherited Key interface, and ForumContentStatus adds a moderator flag of "1" or "0" to
 * the inherited Status interface. Interface fields are implicitly public, static and final.
 */
package com.syvero.forum.configs;

import com.syvero.content.config.CollectionsConfig;

public class ForumContentCollectionsConfig extends CollectionsConfig {

    public interface ForumContentKey extends Key {
        /**
         * 栏目Id
         */
        String FORUM_ID = "forumId";
        /**
         * 文章id
         */
        String CONTENT_ID = "contentId";
        /**
         * 管理权限
         */
        String MODERATORABLE = "moderatorable";
        String TITLE = "title";
        /**
         * 内容详情
         */
        String DETAIL_CONTENT = "detailContent";
        /**
         * 来源渠道
         */
        String SOURCE_CHANNEL = "forum";

        /**
         * 滚动栏进来的
         */
        String FROM = "from";

    }

    public interface ForumContentStatus extends Status {
        /**
         * 具有管理权限
         */
        String MODERATOR = "1";
        /**
         * 不具备管理权限
         */
        String NOT_MODERATOR = "0";
    }
}
