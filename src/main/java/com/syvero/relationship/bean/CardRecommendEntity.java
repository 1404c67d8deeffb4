package com.syvero.relationship.bean;

/**
 * 名片推荐请求的参数
 */
public class CardRecommendEntity {
}
