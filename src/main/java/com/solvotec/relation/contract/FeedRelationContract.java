package com.solvotec.relation.contract;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Local store for relations between my feeds and other feeds.
 */
public interface FeedRelationContract {

    /**
     * 添加好友关系
     *
     * @param relation 关系实体
     */
    long addFeedRelation(TNPFeedRelation relation);

    /**
     * 添加或更新好友关系
     *
     * @param relation 关系实体
     */
    long addOrUpdateFeedRelation(TNPFeedRelation relation);

    /**
     * 批量添加或更新好友关系
     *
     * @param relationList 关系实体
     */
    long addOrUpdateFeedRelationList(List<TNPFeedRelation> relationList);

    /**
     * 删除关系
     *
     * @return 影响行数
     */
    long deleteFeedRelation(String selfFeedId, String feedId);

    /**
     * 根据类型和feedId查询好友关系
     *
     * @param relationType 关系类型
     * @return 关系列表
     */
    List<TNPFeed> getRelationsByTypeAndFeedIds(boolean hasSelf, int relationType, String... feedIds);

    /**
     * 根据关系id和原好友备注名修改好友备注名
     *
     * @param feedId          自己feedId
     * @param friendFeedId    好友feedId
     * @param friendRemarkName 好友备注名
     * @return 更新好友关系的表的行数
     */
    long updateFeedRemarkName(String feedId, String friendFeedId, String friendRemarkName);

    /**
     * 根据id修改状态
     *
     * @param selfFeedId 自己Id
     * @param feedId     好友Id
     * @param status ，1表示被删除 0表示default
     */
    long updateFeedStatement(String selfFeedId, String feedId, String status, int relationType);

    /**
     * 根据Id查询关系
     *
     * @param selfFeedId 自己id
     * @param feedId     好友feedid
     * @return 关系
     */
    int getRelationById(String selfFeedId, String feedId, int relationType);


}
