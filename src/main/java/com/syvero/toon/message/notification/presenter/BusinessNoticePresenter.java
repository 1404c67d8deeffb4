package com.syvero.toon.message.notification.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息首页（会话列表）：按当前名片读取会话，随新消息、未读与会话变化刷新；置顶、标为已读或未读、删除会话；
 * 点击会话打开聊天或通知分类页
 */
public class BusinessNoticePresenter implements BusinessNoticeContract.Presenter {

    private static final String TAG = BusinessNoticePresenter.class.getSimpleName();

    /** The feed id of "all cards". */
    private static final String ALL_FEED = "-1";

    private static final String SCHEME = "toon";
    private static final String MESSAGE_HOST = "messageProvider";

    private BusinessNoticeContract.View mView;

    private final BusinessNoticeContract.Model mModel = new BusinessNoticeModel();

    private SessionAdapter mAdapter;

    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public BusinessNoticePresenter(BusinessNoticeContract.View view) {
        mView = view;
        MessageDocker.getInstance().registerSessionListener(this);
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        MessageDocker.getInstance().registerMessageDBInitListener(this);
    }

    /**
     * The list adapter; the sessions come in with loadSessions.
     */
    public RecyclerView.Adapter getAdapter(Activity activity) {
        if (mAdapter == null) {
            mAdapter = new SessionAdapter(activity);
        }
        return mAdapter;
    }

    /**
     * 读取当前名片的会话并刷新列表
     */
    public void loadSessions() {
        if (mView == null || mAdapter == null) {
            return;
        }
        String feedId = mView.getCurrentFeed();
        List<CTNSession> sessions = mModel.getSessionByFeedId(isAll(feedId) ? null : feedId);
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        // a session the IM client made for a received message has no name or avatar yet: the
        // group's (an unnamed group's 群聊, as its chat's title), or the talker's card as seen
        // from my card (its remark first)
        for (CTNSession session : sessions) {
            if (TextUtils.isEmpty(session.getTitle()) || TextUtils.isEmpty(session.getAvatarId())) {
                TNPFeedGroupChat group = session.getType() == 53 ? new ChatGroupMemberModel().getGroupChatInfoFromDB(session.getTopic()) : null;
                TNPFeed feed = session.getType() == 53 ? null : mModel.getFeedForRemark(session.getMyFeedId(), session.getTopic());
                if (group != null) {
                    session.setTitle(TextUtils.isEmpty(group.getGroupName())
                            ? mAdapter.mActivity.getString(R.string.search_type_chat_group) : group.getGroupName());
                    session.setAvatarId(group.getGroupHeadImage());
                } else if (feed != null) {
                    session.setTitle(feed.getTitle());
                    session.setAvatarId(feed.getAvatarId());
                }
            }
        }
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new RefreshSessionDiffCallBack(mAdapter.mSessions, sessions));
        mAdapter.mSessions = sessions;
        diff.dispatchUpdatesTo(mAdapter);
        mView.showEmptyView(sessions.isEmpty());
        // with one card chosen, the header shows whether the other cards have unread messages
        mView.showIvUnReadIcon(!isAll(feedId) && mModel.getUnreadCountUnContainFeedId(feedId) > 0);
    }

    @Override
    public void onShow() {
        loadSessions();
    }

    @Override
    public void onPause() {
        // the list is read again on the next onShow
    }

    @Override
    public void changeMyFeedId(String feedId) {
        loadSessions();
    }

    /**
     * Scrolls to the next session with unread messages below the first visible one, or back to
     * the first one with unread messages.
     */
    @Override
    public void doubleClickTab(int firstPosition, int lastPosition) {
        if (mView == null || mAdapter == null) {
            return;
        }
        List<CTNSession> sessions = mAdapter.mSessions;
        int target = -1;
        for (int i = firstPosition + 1; i < sessions.size(); i++) {
            if (sessions.get(i).getUnreadCount() > 0) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            for (int i = 0; i < sessions.size(); i++) {
                if (sessions.get(i).getUnreadCount() > 0) {
                    target = i;
                    break;
                }
            }
        }
        mView.scrollToPosition(target < 0 ? 0 : target);
    }

    @Override
    public void deleteItem(CTNSession bean) {
        if (bean == null) {
            return;
        }
        mModel.deleteSession(bean.getSessionId());
        loadSessions();
        MessageModel.getInstance().updateAppBadgeNum();
    }

    /**
     * Unread messages of each of my cards.
     */
    @Override
    public Map<String, Long> getUnReadCountByFeedId() {
        Map<String, Long> counts = new HashMap<>();
        List<String> feedIds = MessageModel.getInstance().getMyCardFeedIdsByType("");
        if (feedIds != null) {
            for (String feedId : feedIds) {
                counts.put(feedId, (long) mModel.getUnReadCount(feedId));
            }
        }
        return counts;
    }

    @Override
    public void getFeedById(String feedId) {
        if (mView == null) {
            return;
        }
        if (isAll(feedId)) {
            mView.showAvatarView(null);
            return;
        }
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(feedId);
        if (feed != null) {
            mView.showAvatarView(feed);
        }
    }

    /**
     * Pins or unpins the session on the server, then in the local session.
     */
    @Override
    public void updateTopChatStatus(final CTNSession bean) {
        if (bean == null) {
            return;
        }
        final boolean top = !bean.isTop();
        mSubscription.add(mModel.setSession2Top(bean.getMyFeedId(), bean.getTopic(), bean.getType(), top)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, "set session top failed:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> result) {
                        bean.setTop(top);
                        mModel.updateSession(bean);
                        loadSessions();
                    }
                }));
    }

    @Override
    public CardListPanelParamBean getCardListPanelParamBean(String feedId) {
        CardListPanelParamBean bean = new CardListPanelParamBean();
        bean.setFeedId(feedId);
        bean.setNoAll(false);
        bean.setShowCorner(true);
        bean.setAddCreate(false);
        bean.setShowSpotMap(getUnReadCountByFeedId());
        return bean;
    }

    /**
     * The long-press menu offers "read" for a session with unread messages, so true marks the
     * session read and false marks it unread.
     */
    @Override
    public void updateUnReadStatus(CTNSession bean, boolean unReadFlag) {
        if (bean == null) {
            return;
        }
        ChatDBManager.setSessionReadStatus(bean.getSessionId(), unReadFlag);
        loadSessions();
        MessageModel.getInstance().updateAppBadgeNum();
    }

    // ------------------------------------------------------------------ IM events

    @Override
    public void onUnreadChanged(String sessionId) {
        loadSessions();
    }

    @Override
    public void onSessionChanged(String sessionId) {
        loadSessions();
    }

    @Override
    public void onImportantMessageEvent(int taskEventType) {
        loadSessions();
    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        loadSessions();
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
        loadSessions();
    }

    @Override
    public void onMessageDBInited() {
        loadSessions();
    }

    @Override
    public void onMessageArrived(CTNMessage message) {
        loadSessions();
    }

    @Override
    public void onOperateMsgResp(String msgId, String sessionId, int operateAction, int operateMsgId, String operateType) {
        loadSessions();
    }

    @Override
    public void onOfflineMessage(String sessionId, long msgstart, long mdgEnd) {
        loadSessions();
    }

    @Override
    public void onOperateMsgResp(String msgId, String sessionId, int operateAction, boolean status) {
        loadSessions();
    }

    @Override
    public void onDestroyPresenter() {
        MessageDocker.getInstance().unRegisterSessionListener(this);
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        MessageDocker.getInstance().unRegisterMessageDBInitListener(this);
        mSubscription.clear();
        mView = null;
    }

    private static boolean isAll(String feedId) {
        return TextUtils.isEmpty(feedId) || ALL_FEED.equals(feedId);
    }

    /**
     * 会话列表：头像、名称、最后一条消息（或草稿）、时间、未读数
     */
    class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> {

        private final Activity mActivity;

        List<CTNSession> mSessions = new ArrayList<>();

        SessionAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_session, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final CTNSession session = mSessions.get(position);
            MessageModel.getInstance().showAvatar(session.getTopic(), null, session.getAvatarId(), holder.avatar);
            holder.title.setText(session.getTitle());
            if (!TextUtils.isEmpty(session.getDraft())) {
                holder.content.setText(mActivity.getString(R.string.notice_session_draft, session.getDraft()));
            } else {
                holder.content.setText(session.getLastMsg());
            }
            holder.time.setText(formatTime(session.getLastTime()));
            int unread = session.getUnreadCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(session.isNoDisturb() ? "" : (unread > 99 ? "99+" : String.valueOf(unread)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSession(session);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mView != null) {
                        mView.showItemLongDialog(session);
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSessions.size();
        }

        /**
         * A notice session (50, 51) opens its catalog page, a chat opens the chat.
         */
        private void openSession(CTNSession session) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", mActivity);
            params.put("myFeedId", session.getMyFeedId());
            String path;
            if (session.getType() == 50 || session.getType() == 51) {
                path = "/openNoticeMsgDetailActivity";
                params.put("sessionId", session.getSessionId());
                params.put("title", session.getTitle());
            } else {
                path = "/openChatActivity";
                params.put("chatType", session.getType());
                params.put("talker", session.getTopic());
                params.put("backType", 0);
            }
            AndroidRouter.open(SCHEME, MESSAGE_HOST, path, params).call(new Reject() {
                @Override
                public void call(Exception e) {
                    IMLog.log_e(TAG, "open session failed:" + e.getMessage());
                }
            });
        }

        /**
         * Times of today show the hour, older ones the date; seconds and milliseconds both occur.
         */
        private String formatTime(long time) {
            if (time <= 0) {
                return "";
            }
            long millis = time < 100000000000L ? time * 1000 : time;
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            boolean today = day.format(new Date(millis)).equals(day.format(new Date()));
            return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(millis));
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView title;
            final TextView content;
            final TextView time;
            final TextView unread;

            Holder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.iv_session_avatar);
                title = (TextView) itemView.findViewById(R.id.tv_session_title);
                content = (TextView) itemView.findViewById(R.id.tv_session_content);
                time = (TextView) itemView.findViewById(R.id.tv_session_time);
                unread = (TextView) itemView.findViewById(R.id.tv_session_unread);
            }
        }
    }
}
