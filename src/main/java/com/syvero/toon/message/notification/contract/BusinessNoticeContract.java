/*
 * Contract between the screen listing a user's business notice sessions, its presenter and its
 * data source. The view shows the avatar, unread marker, search box, empty state and long-press
 * dialog, and it reports the current feed. Feeds are identified by string ids throughout. The
 * model reads and writes sessions, unread counts, drafts, titles and avatars, pin status,
 * interrupt settings and the disturb and black lists.
 */
package com.syvero.toon.message.notification.contract;

import android.support.v4.util.Pair;

import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.im.service.OnMessageDBInitListener;
import com.solvotec.im.service.OnNoticeEventListener;
import com.solvotec.tnim.http.BizCallback;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface BusinessNoticeContract {
    /**
     * Screen side, driven by the presenter.
     */
    interface View extends IBaseView<Presenter> {

        void showAvatarView(TNPFeed feedObject);

        void showIvUnReadIcon(boolean show);

        /**
         * 显示 搜索框
         */
        void showSearchView();

        /**
         * 显示item长按菜单
         */
        void showItemLongDialog(CTNSession sessionBean);

        void showEmptyView(boolean show);

        void scrollToPosition(int position);

        void showWithoutNetTip(boolean show);

        String getCurrentFeed();

        boolean isCardsListPanelShow();

        /**
         * 根据cardSelected 类型分别进行处理
         *
         * @param cardSelected 可以是字符串 feedId+":"+cardId; 也可立刻打开该名片的IModuleContext
         */
        void handleCardSelected(Object cardSelected);

    }

    /**
     * Besides the calls from its view, a presenter must also implement the three IM service
     * listener interfaces. This makes one object the receiver of notice events, message database
     * initialisation and incoming chat messages.
     */
    interface Presenter extends IBasePresenter<View>, OnNoticeEventListener, OnMessageDBInitListener, OnChatMsgReceiveListener {

        void doubleClickTab(int index, int unReadNum);

        void deleteItem(CTNSession bean);

        /**
         * Unread counts keyed by feed id, held as Long values.
         */
        Map<String, Long> getUnReadCountByFeedId();

        void getFeedById(String feedId);

        void updateTopChatStatus(CTNSession bean);

        void onPause();

        void onShow();

        void changeMyFeedId(String feedId);

        /**
         * 根据feedId获取名片列表面板所需要的参数
         */
        CardListPanelParamBean getCardListPanelParamBean(String feedId);

        void updateUnReadStatus(CTNSession bean, boolean unReadFlag);
    }

    /**
     * Several methods take a bare String named str, whose meaning the signatures do not fix.
     */
    interface Model {

        void clearUnreadCount(String str);

        List<CTNSession> getSessionByFeedId(String str);

        /**
         * Because the type list is varargs, callers may pass zero, one or many types.
         */
        List<CTNSession> getChatConversation(String str, int... type);

        void addSession(CTNMessage messageBean);

        void updateSession(CTNSession bean);

        void deleteSession(String sessionId);

        void deleteSessionByFeedId(String feedId);

        void updateSessionContent(String sessionId, String content);

        void updateSessionDraft(String sessionId, String draft);

        void updateSessionTitleAvatar(String sessionId, String title, String avatar);

        int getUnReadCount(String str);

        int getUnReadMessageCount(String str);

        int getSessionUnReadCount(String sessionId);

        CTNSession getSession(String sessionId);

        TNPFeed getFeedForRemark(String myFeedId, String chatFeedId);

        int getUnreadCountUnContainFeedId(String str);

        void updateChatInterrupt(String ownerId, String feedId, int interruptType);

        List<CTNSession> getSessionListWithoutNotice(String str);

        /**
         * Reports its result through a callback and not a return value.
         */
        void obtainSessionTopList(ToonCallback<Object> response);

        /**
         * Returns an rx Observable that emits the server's MetaBean paired with the response
         * payload.
         */
        Observable<Pair<MetaBean, Object>> setSession2Top(String ownerId, String id, int type, boolean isTop);

        /**
         * Synchronous, unlike the two pin calls above it.
         */
        boolean getSessionTopStatus(String selfFeedId, String targetFeedId, int targetType);

        void querySwitchDisturbAndBlackList(BizCallback bizCallback);

        int getUnReadNumByFeedId(String feedId);
    }

}
