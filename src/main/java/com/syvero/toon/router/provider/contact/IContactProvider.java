/*
 * Declares a contact service with three kinds of methods. Some open selection, grouping, remark,
 * blacklist and group-creation screens. Others look up, count or delete friends, colleagues,
 * customers and services keyed by feedId and the user's own myFeedId. The rest change friend
 * relationships. Screen openers take an Activity and, where they hand back a choice, a
 * requestCode, so the result arrives through the caller's onActivityResult. Lookups and deletions
 * return their result directly, while friend, VIP, tag and switch changes return an RxJava
 * Observable<Object>; deleteFeedIdContactRelation and refuseFriendRequest also have a
 * ToonModelListener callback form.
 */
package com.syvero.toon.router.provider.contact;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Preselected ids come as one String in most screen openers but as an ArrayList<String> in
 * openTendsChoosePeople, so callers must match each method's form. deleteContacts(myFeedId) and
 * deleteContacts(myFeedId, feedId) share a name but differ in scope: the first covers all contacts
 * of one own card, the second a single relation. openContactGroupWorkBench takes both a selectMode
 * and an isSingle flag.
 */
public interface IContactProvider {

    //打开同事选择页面 选择Toon名片
    void openContactSelectColleague(Activity activity, String myFeedId);

    //打开通讯录
    void openContact(Context context);

    //打开好友选择
    void openContactSelectFriend(Activity activity, String myFeedId, String selectIds, boolean isSingle, String title, int requestCode);

    /**
     * 打开 联系人分类、工作台多选页（包含同事、我关注的、朋友）
     * myFeedId ：我的 myFeedId
     * selectIds:  已选id列表 七字段对应的关系
     * ignoreIds:  忽略id列表 七字段对应的关系 ID  多选支持
     * selectMode: 0单选  1多选
     * requestCode:startActivityForResult 的请求码
     */
    void openTendsChoosePeople(Activity activity, String myFeedId, ArrayList<String> selectIds, ArrayList<String> ignoreIds, int selectMode, int requestCode);

    //打开联系人分类 list
    void openContactCatalog(Activity activity, String myFeedId, int selectMode, int requestCode, String selectIds, int maxCount);

    //打开工作台分类 list selectMode: 0单选  1多选 requestCode:startActivityForResult 的请求码
    void openContactCatalogWorkBench(Activity activity, String myFeedId, int selectMode, int requestCode, String selectIds, int maxCount);

    //打开联系人分分组管理
    void openContactGroupActivity(Activity activity, String myFeedId, int selectMode, int requestCode, String selectIds, int maxCount);

    //打开工作台分组管理   selectMode: 0单选  1多选 requestCode:startActivityForResult 的请求码
    void openContactGroupWorkBench(Activity activity, String myFeedId, int selectMode, int requestCode, String selectIds, boolean isSingle, String title, int maxCount);

    //打开 名片分组联系人列表
    void openChooseCard(Activity activity, String myFeedId, int requestCode);

    //选择一个身份打开名片分组联系人列表--工作台选择时展示
    void openChooseMyCardActivity(Activity activity, String myFeedId, int requestCode);

    //选择一个身份打开工作名片分组联系人和群作业列表--工作台选择时展示
    void openContactCardHolderGroupWorkBench(Activity activity, String myFeedId, int selectMode, int requestCode, String selectIds, int maxCount);

    //联系人--单选联系人
    void openContactSingleChoosePeople(Activity activity, int selectMode, String myFeedId, String selectIds, TNPFeed exceptFeed, String title, int requestCode);

    //联系人--多选群成员 recentIds 最近列表id（7字段拼接成）（多选时最近列表点头像进入该页面用）
    void openContactChoosePeople(Activity activity, int selectMode, String myFeedId, String selectIds, ArrayList<String> recentIds, int requestCode);

    //联系人--邀请新成员
    void openInviteNewMember(Activity activity, int selectMode, String myFeedId, String selectIds, int requestCode);

    //获取名片好友的feedId列表
    List<String> getCardFriendFeedIds(int cardCount);

    //按myFeedId列表删除联系人
    void deleteContactByMyFeedIdList(List<String> myFeedIdList);

    //删除该名片下的同事
    int deleteColleagueByMyFeedId(String myFeedId);

    //添加同事信息
    void insertColleagueInfo(List<TNPStaffCardItem> colleagueConnections);

    //获取该feedId的所有同事信息
    List<TNPFeed> getColleaguesByFeedId(String feedId);

    //删除该人的所有联系人信息
    void deleteContacts(String myFeedId);

    //删除此人的一对一关系
    void deleteContacts(String myFeedId, String feedId);

    //删除与feedId有关的所有联系人信息
    Observable<Object> deleteFeedIdContactRelation(String feedId);

    //删除与feedId有关的所有联系人信息
    void deleteFeedIdContactRelation(String feedId, ToonModelListener<Object> toonModelListener);

    //判断我是否有一个好友是feedId
    boolean hasFriend(String feedId);

    /**
     * 判断是否为我的好友或者同事
     *
     * @param myFeedId 自己的myfeedId
     * @param feedId   验证的feedId
     * @return
     */
    boolean isFriend(String myFeedId, String feedId);

    //判断是否为同事
    boolean isColleague(String myFeedId, String feedId);


    //获取联系人信息
    ContactFeed getContactFeed(String myFeedId, String feedId);

    //获取VIP联系人信息
    ContactFeed getVip(String myFeedId, String feedId);

    //查找此人的加我好友
    List<ContactFeed> getContactsByFriendFeedId(String feedId);

    //查找此人的好友
    List<ContactFeed> getContactsByCardFeedId(String feedId);

    //获取所有自己的名片Id
    List<String> getMyFeedIds(String feedId);

    //查资料页面查看其他身份页面
    String getMyFeedIdByFeedId(String feedId);

    //通过关键字搜好友
    List<ContactFeed> getContactsByKeyWords(String keyWords);

    //通过关键字搜同事
    List<TNPFeed> searchColleagues(String keyWords);

    //获取 客户列表
    List<TNPFeed> getCustomersByFeedId(String feedId);

    //获取三图表的数量  客户数量
    long getCustomerCountsByFeedId(String feedId);

    //获取 服务数量
    long getServiceCountsByFeedId(String feedId);

    //获取 服务列表
    List<TNPFeed> getServicesByFeedId(String feedId);

    //获取 朋友列表
    List<TNPFeed> getFriendsByFeedId(String feedId);

    //获取三图表的数量  朋友数量
    long getFriendCountsByFeedId(String feedId);

    //删除最近联系人
    void deleteRecent(String myFeedId, String feedId);

    //打开备注页 备注页
    /**
     * 我的好友传入其值以修改，其他情况传入以添加
     * myFeedId： 我的标识
     * feedId：   好友的标识
     * remarkName:备注名
     * requestCode:
     * */
    void openFriendMark(Activity activity, String myFeedId, String feedId, String remarkName, int requestCode);

    //打开黑名单页面
    void openBackListActivity(Activity activity,String myFeedId);

    //打开标签分组页面
    void openGroupLabel(Activity activity, String myFeedId, String feedId,int requestCode);

    //获取分组的联系人
    List<String> getTagRelations(String myFeedId,String tagId);

    //添加好友
    Observable<Object> addFriend(TNPAddFriendInput input);

    //添加成为VIP
    Observable<Object> addFriendToVIP(TNPContactFriendInput input);

    //解除VIP
    Observable<Object> removeFriendFromVIP(TNPContactFriendInput input);

    //解除好友
    Observable<Object> deleteFriend(TNPContactFriendInput input);

    //解除标签
    Observable<Object> removeFriendFromGroup(TNPFriendTagInputForm input);

    //申请好友
    Observable<Object> askForFriend(TNPAskForFriendInput input);

    //接受好友请求(已经有了的)
    Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input);

    //接受好友请求
    Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput input);

    //拒绝好友请求
    Observable<Object> refuseFriendRequest(TNPAcceptContactFriendInput input);

    //拒绝好友请求
    void refuseFriendRequest(TNPAcceptContactFriendInput input, ToonModelListener<Object> listener);

    //添加好友
    Observable<Object> addContactFriend(TNPAddContactFriendInput input);

    //设置拉黑开
    Observable<Object> switchOn(TNPSetSwitchInput input);

    //设置拉黑关
    Observable<Object> switchOff(TNPSetSwitchInput input);

    //推荐好友
    void recommendFriend(Context context, String vcardId);

    //更新联系人气泡
    void updateContactBubble(String vcardId,String cardName,int contactCount);

    //加好友后修改该并增加一定最近值
    void addAccessTimes(String myFeedId, String feedId, int recentCount);

    //以下为创建群
    //创建群
    void openContactCreateGroupChoosePeople(Activity activity, int startMode, String socialFeedId, String toPage,int firstRequestCode, int secondRequestCode);

    //从好友列表，同事中选择群人标签页
    void CreateGroupAddMember(Activity activity, String socialFeedId, ArrayList<String> circleMember, int requestCode, int typeCode);

    /**
     * 清除本地同事列表信息
     */
    void clearColleagueData();
}
