package com.syvero.trends.module.recommend.group;

/**
 * 群聊展示业务
 */

interface GroupItemResponder {

    /**
     * 加入成功
     */
    void onJoinSuccess();
}
