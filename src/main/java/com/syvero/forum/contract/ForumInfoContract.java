/*
 * Covers the view, presenter and model for a forum's detail page. The model lists groups and
 * member cards and updates or removes a group as Observables, and quits a group through a
 * ToonModelListener callback. The presenter loads info, members, level, collect data and attached
 * apps and links, and runs actions such as edit, join-mode change, transfer, remove, quit, report,
 * share and QR code. The view renders each piece through its own setter, and setPermissionView
 * adapts it to a permission code.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPRemoveGroupInput;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface ForumInfoContract {

    interface View extends IBaseExtraView<Presenter> {

        void showAvatar(String url);

        void showForumName(String name);

        void showForumSubtitle(String subTitle);

        void setLocation(String location);

        /**
         * Takes the count already formatted as text, plus the same result and forum ids that
         * showApplyView takes.
         */
        void showApplyCount(String countText, String resultId, String forumId);

        void showApplyView(String resultId, String forumId);

        void showForumMember(List<ParticipantMemberBean> memberList);

        /**
         * Takes ArrayList rather than List, so callers must pass that concrete type; apps and
         * links share the TNPGetListRegisterAppOutput item type.
         */
        void showAppData(ArrayList<TNPGetListRegisterAppOutput> list);

        void showLinkData(ArrayList<TNPGetListRegisterAppOutput> list);

        void showForumLevel(String level);

        void showErrorToast(String message);

        void showToast(String message);

        void showOkToast(String message);

        /**
         * Receives a permission code string, the same type the presenter's getPermissionType
         * returns.
         */
        void setPermissionView(String permissionCode);

        void showGroupChatView(boolean isVisible);

        void showMemberCount(int count);

        void setJoinModel(String name);

        void showTextViewPromptShort(String prompt);

        /**
         * Takes an id string alongside the member list, unlike showForumMember, which takes the
         * list alone.
         */
        void setForumMember(String longToonId, List<ParticipantMemberBean> memberBeanList);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 设置论坛基本数据
         *
         * @param forumId   论坛id
         * @param name     论坛名称
         * @param joinMode 论坛成员发帖等级
         */
        void setForumInfoData(String forumId, String name, String joinMode);

        /**
         * 获取论坛信息
         */
        void getForumInfoData();

        /**
         * 获取论坛成员数据
         *
         * @param interceptLocated
         */
        void getForumMemberData(boolean interceptLocated);

        /**
         * 获取申请列表
         */
        void onApplyList();

        /**
         * 获取论坛配置的app和链接
         */
        void getAppAndLink();

        /**
         * 判断是否可以通信
         *
         * @return
         */
        boolean isCommunicAble();

        /**
         * 获取当前用户在该限制下的权限
         *
         * @return
         */
        String getPermissionType();

        /**
         * 跳转设置位置的页面
         */
        void onLocation();

        /**
         * 返回键
         */
        void onBackPressed();

        /**
         * 获取论坛等级
         */
        void getForumLevel();

        /**
         * 打开群聊
         */
        void onGroupChat();

        /**
         * 编辑基本信息
         */
        void onEditInfo();

        /**
         * 移除论坛
         */
        void onRemove();

        /**
         * 退出论坛
         */
        void onQuit();

        /**
         * 参与方式切换
         */
        void onJoinMode();

        /**
         * 获取参与论坛限制数据
         */
        void onTopicClassify();

        /**
         * 举报论坛
         */
        void onReport();

        /**
         * 邀请成员
         */
        void onInviteMembers();

        /**
         * 将论坛转让给群成员
         */
        void onChange();

        /**
         * 二维码
         */
        void onQrcode();

        /**
         * 添加收藏
         */
        void onAddCollect();

        /**
         * 取消收藏
         */
        void onRemoveCollect();

        /**
         * 获取论坛收藏数据
         */
        void getCollectData();

        void onShare();

        void onAvatar();

        String getCollectId();

        /**
         * Like the other list handlers here, this receives the AdapterView and position instead of
         * an item, so the handler reads the chosen entry from the adapter itself.
         */
        void deleteForumApp(AdapterView<?> parent, int position);

        void deleteForumLink(AdapterView<?> parent, int position);

        void onMemberItem(AdapterView<?> parent, int position);

        void dealAppData(AdapterView<?> parent, int position);

        void dealLinkData(AdapterView<?> parent, int position);

        void onMemberList();

        /**
         * Same argument order as an Activity's onActivityResult, so results from the edit,
         * location and member screens can be forwarded unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRightButtonClick();

        void onLevel();
    }

    interface Model {

        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm groupInputForm);

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm groupMemberInputForm);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm updateGroupInputForm);

        /**
         * The result is an untyped Object, so callers react to completion or error only.
         */
        Observable<Object> removeGroup(TNPRemoveGroupInput removeGroupInput);

        /**
         * Unlike the other model calls, quitting reports through a ToonModelListener rather than
         * returning an Observable, so there is nothing to subscribe to.
         */
        void quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> callback);

    }
}
