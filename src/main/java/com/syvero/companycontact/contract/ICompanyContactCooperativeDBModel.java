/*
 * Local store contract for cooperative partners. insertCooperativeInfo writes CooperDbEntity rows,
 * and the read methods return them as card items, as a PublicNode tree, or as TNPFeed search hits.
 * isShowCooperativeList answers for a single feedId whether that partner is shown.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CooperDbEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCooperativeCardItem;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ICompanyContactCooperativeDBModel {

    /**
     * 插入合作人到本地
     */
    Boolean insertCooperativeInfo(List<CooperDbEntity> cooperativeDBEntityList);

    /**
     * 获取本地合作人列表
     */
    List<TNPCooperativeCardItem> getCooperativeByFeedId();
    /**
     * Search returns TNPFeed rather than TNPCooperativeCardItem, in the same type as the colleague
     * and customer searches.
     */
    List<TNPFeed> searchCooperatives(String keyword);

    /**
     * 获取合作人树
     *
     * @return 所有:合作人
     */
    List<PublicNode<TNPCooperativeCardItem>> getCooperativeNodeList();

    /**
     * 判断当前是否展示该合作人
     *
     * @param feedIdOther 将要展示人的feedId
     * @return 是否是展示
     */
    boolean isShowCooperativeList(String feedIdOther);

}
