package com.syvero.relationship.bean;

/**
 * 名片推荐的结果
 */
public class TNPOpFriendRecommendList {
}
