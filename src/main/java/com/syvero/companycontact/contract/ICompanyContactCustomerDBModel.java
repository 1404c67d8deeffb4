/*
 * Local store contract for customers. insertCustomerInfo writes CustomerDBEntity rows, and the
 * read methods return them as card items, as a PublicNode tree, or as TNPFeed search hits.
 * isCustomerPhoneExist and isShowCustomerList each take one feedId and return a yes-or-no answer.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CustomerDBEntity;
import com.syvero.companycontact.bean.PublicNode;
import com.syvero.companycontact.bean.TNPCustomerCardItem;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface ICompanyContactCustomerDBModel {

    /**
     * 插入客户
     */
    Boolean insertCustomerInfo(List<CustomerDBEntity> customerDBEntityList);

    /**
     * 获取客户列表
     */
    List<TNPCustomerCardItem> getCustomerByFeedId();

    /**
     * 判断手机号客户是否存在
     */
    boolean isCustomerPhoneExist(String feedIdOther);

    /**
     * 获取客户树
     *
     * @return 所有:客户
     */
    List<PublicNode<TNPCustomerCardItem>> getCustomerNodeList();

    /**
     * 判断当前是否展示该客户
     *
     * @param feedIdOther 将要展示人的feedId
     * @return 是否是展示
     */
    boolean isShowCustomerList(String feedIdOther);
    /**
     * 搜索客户
     */
    List<TNPFeed> searchCustomers(String keyword);

}
