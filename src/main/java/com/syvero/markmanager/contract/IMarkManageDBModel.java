package com.syvero.markmanager.contract;

import com.syvero.db.dao.entity.FriendTag;
import com.syvero.db.dao.entity.FriendTagRelation;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

import java.util.List;

/**
 * DBModel interface class
 */

public interface IMarkManageDBModel {
    /**
     * add or update tag to db
     *
     * @param tag TNPFriendTag
     */
    public void addOrUpdateTag(TNPFriendTag tag);

    /**
     * add or update tags to db
     *
     * @param tags TNPFriendTag list
     */
    public void addOrUpdateTags(List <TNPFriendTag> tags);

    /**
     * delete tag by tagid
     *
     * @param tagId remote tagId
     */
    public void deleteTagByTagId(String tagId);

    /**
     * get tnpfriendtag by tagid
     *
     * @param tagId input tagId
     * @return TNPFriendTag
     */
    public TNPFriendTag getTNPTagByTagId(String tagId);

    /**
     * get tnpfriendtaglist by friendids
     *
     * @param friendIds input friendIds
     * @return List<TNPFriendTag></>
     */
    public List <TNPFriendTag> getTagsByIds(List <String> friendIds);

    /**
     * get all tnpfriendtag from db
     *
     * @return List<TNPFriendTag></>
     */
    public List <TNPFriendTag> getAllTag();

    /**
     * delete tagRelation by object
     *
     * @param rlt input object
     */
    public void deleteTagRelations(TNPFriendTagRelation rlt);

    /**
     * insert or replace  TnpFriendTagRelation
     *
     * @param realtion TnpFriendTagRelation
     */
    public void addOrUpdateTagRelation(final TNPFriendTagRelation realtion);

    /**
     * rang insert or replace  TnpFriendTagRelations
     *
     * @param realtions TnpFriendTagRelation
     */
    public void addOrUpdateTagRelations(List <TNPFriendTagRelation> realtions);

    /**
     * 根据userId获取TnpFriendTag
     *
     * @param userId String
     * @return List<TNPFriendTag></>
     */
    public List <TNPFriendTag> getFriendTagsByUserId(String userId);

    /**
     * 根据userId，ffeedId，ftagId获取FriendTagRelation
     *
     * @param userId       String
     * @param ffeedId      String
     * @param ftagId       String
     * @return FriendTagRelation
     */
    public FriendTagRelation getTagRelation(String userId, String ffeedId, String ftagId);

    /**
     * 根据tagId，返回friendTag
     *
     * @param tagId  String
     * @return return friendTag
     */
    public FriendTag getTagByTagId(String tagId);

    /**
     * 根据ffeedId，返回全部关联hashtag
     *
     * @param userId       String
     * @param friendFeedId String
     * @return List<String></>
     */
    public List <String> getTagRelations(String userId, String friendFeedId);

    /**
     * 根据tagId获取所有TNPFriendTagRelation
     *
     * @param tagId String
     * @return return TNPFriendTagRelation list
     */
    public List <TNPFriendTagRelation> findTagRelationsByTagId(String tagId);
}
