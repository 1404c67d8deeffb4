/*
 * Network contract for customers. Two Observables fetch the customer groups and the customer list.
 * removeFriendFromGroup sends a single TNPCustomerPhoneInputForm for one or more friends and emits
 * a plain Object result.
 */
package com.syvero.companycontact.contract;

import com.syvero.companycontact.bean.CustomerData;
import com.syvero.companycontact.bean.CustomerEntitys;
import com.syvero.companycontact.bean.CustomerGroupData;
import com.syvero.companycontact.bean.CustomerGroupEntity;
import com.syvero.companycontact.bean.TNPCustomerPhoneInputForm;

import rx.Observable;

public interface ICompanyContactCustomerNetworkModel {


    /**
     * 网络请求客户列表组
     */
    Observable<CustomerGroupData<CustomerGroupEntity>> getCustomerGroupList();


    /**
     * 网络请求客户列表
     */
    Observable<CustomerData<CustomerEntitys>> getUsersCustomerbyFeedIds();


    /**
     * 从自定义组删除一个或多个好友
     */
    Observable<Object> removeFriendFromGroup(TNPCustomerPhoneInputForm customerPhoneInputForm);

}
