/*
 * Defines the contract for a forum home screen. The presenter loads forum base info, sign-in
 * state, pinned top posts, level data and app and link entries through the Model's RxJava 1
 * Observables. It then drives a view with pull-to-refresh, a header, a sign-in indicator, app and
 * group chat sections and a top list. The view also reports a result code and refresh flags and
 * can finish itself. The presenter builds OpenAppInfo objects that describe how to open an app,
 * activity or group chat entry.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.forum.bean.CAddLinkForSettingBean;
import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumLevelInput;
import com.syvero.forum.bean.ForumLevelOutput;
import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.bean.ForumMainTopsContentItem;
import com.syvero.forum.bean.SignInInput;
import com.syvero.toon.bean.ContentGroupInfo;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ForumMainChangeContract {

    interface View extends IBaseExtraView<Presenter> {
        void destroySelf();

        void pullToRefreshStart();

        void pullToRefreshComplete();

        void showNetErrorView();

        void switchTopTitleBar(boolean isTwoTitle);

        void initContentListView();

        void updateHeadView(ForumMainBean bean);

        /**
         * Takes two separate flags, isSignInGroup and isSigned, so the signed state is passed
         * apart from whether sign-in applies.
         */
        void updateSignStatus(boolean isSignInGroup, boolean isSigned);

        void updateAppAndLink(List<ForumMainAppsItem> item);

        void updateGroupChat(List<ForumMainGroupContentItem> item);

        void updateTopData(List<ForumMainTopsContentItem> item);

        void showGroupChatView(boolean isShow);

        void setResultCode(int delete_result_code);

        void setIsNeedRefresh(boolean isRefresh);

        void setReadyIsNeedRefresh();

        @Override
        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void initData(Intent intent);

        void updateContentStatus(int allowCreateTopicRefine);

        boolean isInGroup();

        boolean isCommunicAble();

        void getForumBaseInfoData();

        /**
         * Returns the ForumMainBean directly to the caller, the same type that updateHeadView
         * receives.
         */
        ForumMainBean getForumBaseInfo();

        void getForumSignData();

        void signForum();

        void getTopData();

        void getGroupLevel();

        void getAppAndLink(int APPBYHTTP);

        void updateMyForumDBData();

        boolean getCurrentDataStatus();

        void tryDismissLoadingDialog();

        void updateForumFeed();

        void initLocalAppData();

        CAddLinkForSettingBean getAddLinkForSettingBean();

        ContentGroupInfo getForumContentData();

        /**
         * These three methods return OpenAppInfo built from a list item and leave the actual
         * opening to the caller.
         */
        OpenAppInfo getOpenAppData(ForumMainAppsItem forumApp);

        OpenAppInfo getOpenActivityData(ForumMainAppsItem forumApp);

        OpenAppInfo getOpenGroupChatData(ForumMainGroupContentItem forumGroupContentItem);

        Map<String, Object> getCustomMapping(long groupId);

        /**
         * The boolean lets the caller choose whether a loading indicator is shown while the data
         * request runs.
         */
        void convertVisitIdAndGetData(boolean showLoading);
    }

    interface Model {

        /**
         * Each Model method returns an RxJava 1 Observable, so results and errors reach the
         * presenter only through a subscription.
         */
        Observable<ForumMainForumInfo> getForumMainInfo(String forumId);

        Observable<TNPToonAppListOutput> getListToonApp(String forumId);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId);

        /**
         * Unlike getRegisteredAppList, this returns results grouped in a HashMap keyed by String
         * and needs a showId as well as the forum id.
         */
        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse
                (String showId, String forumId);

        /**
	     * 论坛签到接口
	     * @param signInInput
	     * @return
	     */
        Observable<ContentStatusOutput> signIn(SignInInput signInInput);

        /**
         * 获取论坛签到状态接口
         * @param signInInput
         * @return
         */
        Observable<ContentStatusOutput> getSignInStatus(SignInInput signInInput);

        /**
         * 获取灌水贴列表接口
         * @param signInInput
         * @return
         */
        Observable<ContentTitleListOutput> getTopTitleList(SignInInput signInInput);

        /**
         * 获取等级数据接口
         * @param input
         * @return
         */
        Observable<ForumLevelOutput> getForumLevelData(ForumLevelInput input);
    }
}
