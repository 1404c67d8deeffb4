package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.Node;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.List;

/**
 * Local storage for colleagues. The Boolean returns may be null, so unboxing them without a check
 * can throw.
 */
public interface ICompanyContactColleagueDBModel {


    /**
     * 删除同事
     */
    Boolean deleteColleagueByMyFeedId(String feedId);

    /**
     * 插入同事表
     *
     * @param colleagueEntityList
     */
    Boolean insertColleagueInfo(List<TNPStaffCardItem> colleagueEntityList);

    /**
     * 查询同事个数
     */
    long getColleagueCount();

    /**
     * 获取同事树
     * @return 所有:公司，部门，同事
     */
    List<Node> getColleagueNodeList();

    /**
     * 查询同事树
     * @param keyWord 搜索内容
     * @return 符合搜索内容同事
     */
    List<TNPFeed> searchColleagues(String keyWord);

    /**
     * 查看这个人是否是同事
     * @param feedIdOther 别人feedId
     * @param myFeedId 当前登录者feedId
     * @return 是否是同事
     */
    boolean isColleague(String feedIdOther,String myFeedId);

    /**
     * 从员工表里获取同事
     * @param feedId 获取某个人的同事
     * @return 同事列表
     */
    List<TNPFeed> getColleaguesByFeedId(String feedId);

    /**
     * 获取这个人的这个身份的所有同事
     * @param feedIdOther 谁的同事
     */
    List<TNPFeed> getGeneralList(String feedIdOther, int myFeedId);
    /**
     * 通过feedId获取myFeedId
     * @param feedIdOther 别人feedId
     * @return myFeedId
     */
    String getMyFeedIdByFeedId(String feedIdOther);

    /**
     * Empties the colleague store.
     */
    void clear();
}
