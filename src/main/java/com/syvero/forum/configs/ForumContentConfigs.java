/*
 * String attribute names prefixed BURIED, kept in one final class so callers share the exact
 * spelling. The values mix snake_case and CamelCase, so each must be copied as written.
 */
package com.syvero.forum.configs;

public final class ForumContentConfigs {

    /**
     * Private, so the class cannot be instantiated.
     */
    private ForumContentConfigs() {

    }

    /**
     * 分类，来源页面
     */
    public static final String BURIED_SOURCE_PAGE = "source_page";

    public static final String BURIED_GROUP_ID = "group_id";
    public static final String BURIED_GROUP_NAME = "group_name";
    public static final String BURIED_GROUP_MANAGE_NOTE = "GroupManageNote";
    public static final String BURIED_POST_ID = "post_id";
    public static final String BURIED_POST_NAME = "post_name";

    public static final String BURIED_GROUP_CLASSIFY = "GroupClassify";

    public static final String BURIED_POST_CLASSIFY = "post_classify";
}
