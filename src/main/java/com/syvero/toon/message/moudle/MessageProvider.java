/*
 * Acts as the message module's entry point for the app router: each public method is bound to a
 * path and mostly forwards to a model, utility or singleton that it creates or fetches on the
 * spot. Slower work, such as database setup, full-text search and cache clearing, runs on
 * ThreadPool, and results go back through the VPromise passed in, which is touched only when not
 * null. Start-up has a fixed order: initMessageDbManager builds a TNConfiguration, gets router IP
 * groups ready if it can, then starts TNService and only after that ChatDBManager. Lasting state
 * lives in SharedPreferencesUtil keys, MessageDocker and the IM singletons; the class itself holds
 * only its log tag.
 */
package com.syvero.toon.message.moudle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.network.common.IPGroup;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.bean.ChatCreateGroupBean;
import com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean;
import com.syvero.toon.message.chat.bean.ChatJoinGroupBean;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatList;
import com.syvero.toon.message.chat.call.ConstantCall;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatCreateGroupModel;
import com.syvero.toon.message.chat.model.ChatGroupJoinByQrCodeModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupOperateModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.model.MsgPolymerizationModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.MessageInputExtensibleUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.chat.view.ChatActivityJoinGroupChatFragment;
import com.syvero.toon.message.chat.view.ChatCreateGroupFragment;
import com.syvero.toon.message.chat.view.ChatFilePreviewActivity;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.notification.model.BusinessNoticeModel;
import com.syvero.toon.message.notification.model.CatalogShellModel;
import com.syvero.toon.message.notification.utils.NoticeRightMenuUtils;
import com.syvero.toon.message.utils.NotificationUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.im.utils.log.IMLogConfig;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.chat.DataProvider;
import com.solvotec.tnim.comm.CTNFollowFeed;
import com.solvotec.tnim.comm.TNConfiguration;
import com.solvotec.tnim.http.TNService;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@RouterModule(scheme = "toon", host = "messageProvider")
public class MessageProvider implements IRouter {
    /**
     * Simple class name, used as the tag for every IMLog call in this class.
     */
    private static final String TAG = MessageProvider.class.getSimpleName();

    /**
     * 从路由配置中读取IM相关的IP列表
     *
     * @param configuration IM配置参数
     */
    private void initIps(TNConfiguration configuration) {
        // With no configuration there is nothing to fill, so the method logs and returns without
        // looking up any IP group.
        if (configuration == null) {
            IMLog.log_i(TAG, "configuration is null");
            return;
        }
        // Each of the five group lookups stands alone: a missing group leaves that list on the
        // configuration untouched while the others are still copied. The IPs are copied into a new
        // ArrayList, so the configuration does not share the group's own collection.
        IPGroup chatIps = IPGroupMgr.getInstance().getGroup("api.new.groupchat.syvero.com");
        if (chatIps != null) {
            configuration.setChatIps(new ArrayList<>(chatIps.getIps()));
        }
        IPGroup appIps = IPGroupMgr.getInstance().getGroup("api.app.syvero.com");
        if (appIps != null) {
            configuration.setAppIps(new ArrayList<>(appIps.getIps()));
        }
        IPGroup contactIps = IPGroupMgr.getInstance().getGroup("new.contact.syvero.com");
        if (contactIps != null) {
            configuration.setContactIps(new ArrayList<>(contactIps.getIps()));
        }
        // The normal and SSL lists are stored only on the configuration; unlike the chat, app and
        // contact lists they are not passed to TNService.initService as separate arguments.
        IPGroup normalIps = IPGroupMgr.getInstance().getGroup("api.im.syvero.com");
        if (normalIps != null) {
            configuration.setNormalIps(new ArrayList<>(normalIps.getIps()));
        }
        IPGroup sslIps = IPGroupMgr.getInstance().getGroup("api.imssl.syvero.com");
        if (sslIps != null) {
            configuration.setSslIps(new ArrayList<>(sslIps.getIps()));
        }
    }

    @RouterPath("/initMessageDbManager")
    public void initMessageDbManager(VPromise promise) {
        // The whole set-up runs on a pool thread, so the router call returns at once; callers that
        // need the database must wait for the promise instead of relying on the method's return.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                IMLog.log_i(TAG, "init message db data start");
                // The configuration is filled from the stored login values (mobile, user id,
                // token, device id) before anything is started, because both TNService and
                // ChatDBManager take this same object.
                final TNConfiguration configuration = new TNConfiguration();
                configuration.setUserName(SharedPreferencesUtil.getInstance().getMobile());
                configuration.setUserId(SharedPreferencesUtil.getInstance().getUserId());
                configuration.setToken(SharedPreferencesUtil.getInstance().getToken());
                configuration.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());
                configuration.setAppVersion(SysUtils.getVersion(AppContextUtils.getAppContext()));
                // The app type comes from manifest meta-data under the key shown, with 100 passed
                // as the fallback argument.
                configuration.setToonType(AppContextUtils.getIntMetaData("toon_app_type", 100));
                configuration.setCerPath("");

                // When the router is already ready, the IP lists are copied at once on this thread
                // and no waiting is needed.
                if (RouterManager.getStatus() == RouterManager.Status.Ok) {
                    IMLog.log_i(TAG, "base router is success!");
                    initIps(configuration);
                } else {
                    // The latch has a count of one, so whichever of onSuccess or onFailed fires
                    // first releases the waiting pool thread.
                    final CountDownLatch latch = new CountDownLatch(1);
                    // The listener removes itself in both callbacks, so later router events do not
                    // run initIps again through this listener.
                    RouterManager.addRouterListener(new RouterManager.RouterPrepareListener() {
                        @Override
                        public void onSuccess() {
                            IMLog.log_i(TAG, "base router is success!");
                            // initIps runs before countDown, so by the time the waiting thread
                            // wakes the IP lists are already on the configuration.
                            initIps(configuration);
                            latch.countDown();
                            RouterManager.removeRouterListener(this);
                        }

                        @Override
                        public void onFailed() {
                            IMLog.log_i(TAG, "base router is failed!");
                            latch.countDown();
                            RouterManager.removeRouterListener(this);
                        }
                    });
                    try {
                        // Waits at most five seconds. If the router has not answered by then, the
                        // thread moves on and starts the service with whatever IP lists the
                        // configuration has at that moment.
                        latch.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; set-up still goes on to start the service
                        // and the database.
                        IMLog.log_e(TAG, e, "get router is time out!");
                    }
                }
                // The three IP lists are read back from the configuration here, so they hold what
                // initIps copied or stay unset when the router failed or timed out.
                TNService.initService(configuration, configuration.getChatIps(), configuration.getAppIps(), configuration.getContactIps());

                // The chat database is set up only after the network service, with the same
                // configuration object.
                ChatDBManager.initDbManger(AppContextUtils.getAppContext(), configuration);
                IMLog.log_i(TAG, "init message db data end");
                // The promise is resolved with null only after both set-up steps have finished,
                // which is what callers use as the "ready" signal.
                if (promise != null) {
                    promise.resolve(null);
                }
            }
        });
    }

    /**
     * 全文检索初始化
     */
    @RouterPath("/initFullTextSearch")
    public void initFullTextSearch(VPromise promise) {
        // Resolves true straight away; no search index work is done in this method.
        if (promise != null) {
            promise.resolve(true);
        }
    }

    /**
     * 通过keywords查询所有与之相关的消息
     */
    @RouterPath("/getMessageResult")
    public void getMessageResult(final String keyWords, final VPromise promise) {
        // An empty or null keyword is rejected on the caller's thread without starting any work; a
        // valid one is searched on a pool thread, so the promise is resolved from that thread.
        if (TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getMessageResult(keyWords));
                    }
                }
            });
        }
    }

    /**
     * 通过keywords和会话查询所有与之相关的消息
     */
    @RouterPath("/getMessageResultBySession")
    public void getMessageResultBySession(final String keyWords, final String talker, final String myFeedId, final VPromise promise) {
        // Both talker and keyword must be non-empty; myFeedId is passed on to the search model as
        // given.
        if (TextUtils.isEmpty(talker) || TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords or talker is not allow empty!"));
            }
        } else {
            // The session-scoped search runs on the pool, so the result reaches the promise off
            // the caller's thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getMessageResultBySession(keyWords, talker, myFeedId));
                    }
                }
            });
        }
    }

    /**
     * 通过keywords查询群组
     */
    @RouterPath("/getGroupInfoResult")
    public void getGroupInfoResult(final String keyWords, final String searchType, final VPromise promise) {
        // Only keyWords is checked here; searchType goes to the search model as given, even when
        // empty.
        if (TextUtils.isEmpty(keyWords)) {
            if (promise != null) {
                promise.reject(new IllegalArgumentException("keyWords or searchType is not allow empty!"));
            }
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (promise != null) {
                        promise.resolve(new FullTextSearchModel().getGroupInfoResult(keyWords, searchType));
                    }
                }
            });
        }
    }

    /**
     * 更新群组和个人名片信息
     */
    @RouterPath("/updateFTSInfo")
    public void updateFTSInfo(String myFeedId, String argId, String body, String type) {
        // Types "2" and "3" index a member's changed info under every group that member belongs
        // to; type "1" indexes the info of one chat under its rebuilt id; any other type writes
        // nothing.
        if (TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
            ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
            // argId is used as a member id here, and the group list is read from the local
            // database, not from the server.
            List<String> chatGroupIdList = chatGroupMemberModel.getChatGroupIdsByMemberIdFromDB(argId);
            if (chatGroupIdList != null && chatGroupIdList.size() > 0) {
                FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
                for (String groupId : chatGroupIdList) {
                    // Type "3" writes to every group found, while type "2" writes only where
                    // myFeedId is also a member. Example: argId in groups A and B, myFeedId only
                    // in A: type "2" updates A, type "3" updates A and B.
                    if (TextUtils.equals("3", type) || chatGroupMemberModel.isChatGroupMember(myFeedId, groupId)) {
                        fullTextSearchModel.insertOrReplaceGroupInfo(groupId, argId, type, body, "", "");
                    }
                }
            }
        } else if (TextUtils.equals("1", type)) {
            FullTextSearchModel fullTextSearchModel = new FullTextSearchModel();
            // For type "1" argId is turned into a chat id with rebuildChatId and no member id is
            // stored with the row.
            fullTextSearchModel.insertOrReplaceGroupInfo(MsgUtils.rebuildChatId(argId), null, type, body, "", "");
        }
    }

    /**
     * 重置消息模块初始化状态
     */
    @RouterPath("/resetMessageStatus")
    public void resetMessageStatus() {
        // Writes the marker value to "isInitMessageBase"; destroyTMTP below writes the same marker
        // before stopping TMTP.
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");
    }

    /**
     * 重置初始化状态并停止TMTP
     */
    @RouterPath("/destroyTMTP")
    public void destroyTMTP() {
        IMLog.log_i(TAG, "request destroy tmtp");
        // The stored flag is reset before the connection is stopped, so anything reading the flag
        // afterwards already sees the module as not set up.
        SharedPreferencesUtil.getInstance().setObject("isInitMessageBase", "notInitMessageBase");
        MessageDocker.getInstance().stopTMTP();
    }

    /**
     * @param context IM初始化的上下文
     */
    @RouterPath("/registerActivityListener")
    public void registerActivityListener(Application context) {
        IMLog.log_i(TAG, "request register activity listener");
        // A null context falls back to IMContextUtils' application; unregisterActivityListener
        // uses the same fallback, so a pair of null calls acts on the same Application.
        MessageDocker.getInstance().registerActivityListener(context == null ? IMContextUtils.getApplication() : context);
    }

    /**
     * @param context IM所依赖的上下文
     *                    与registerActivityListener成对出现
     */
    @RouterPath("/unregisterActivityListener")
    public void unregisterActivityListener(Application context) {
        IMLog.log_i(TAG, "request unregister activity listener");
        MessageDocker.getInstance().unregisterActivityListener(context == null ? IMContextUtils.getApplication() : context);
    }

    /**
     * 获取指定类型的群数量
     */
    @RouterPath("/getGroupDesCountByFeedIdFromDB")
    public long getGroupDesCountByFeedIdFromDB(String myFeedId, int... groupType) {
        // The varargs group types reach the model as an array; a call with no types passes an
        // empty array.
        return new ChatGroupMemberModel().getGroupDesCountByFeedIdFromDB(myFeedId, groupType);
    }

    /**
     *
     * 免打扰
     */
    @RouterPath("/updateConversationInterrupt")
    public void updateConversationInterrupt(String talker, String myFeedId, int interrupt) {
        new BusinessNoticeModel().updateChatInterrupt(talker, myFeedId, interrupt);
    }

    /**
     * 总群聊界面
     */
    @RouterPath("/openTotalChatGroupActivity")
    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        new ChatModel().openTotalChatGroupActivity(activity, myFeedId);
    }

    /**
     * 打开会话界面
     *
     * @param activity 当前activity
     * @param myFeedId 我的at名片id
     * @param friendId 会话对方id
     */
    @RouterPath("/openChatActivity")
    public void openChatActivity(Activity activity, int sessionType, String myFeedId, String friendId) {
        // Same as the five-argument form with backType 0.
        openChatActivity(activity, sessionType, myFeedId, friendId, 0);
    }

    /**
     * 打开会话界面
     *
     * @param activity 当前activity
     * @param myFeedId 我的at名片id
     * @param friendId 会话对方id
     * @param backType 返回方式
     */
    @RouterPath("/openChatActivity")
    public void openChatActivity(Activity activity, int sessionType, String myFeedId, String friendId, int backType) {
        new ChatModel().openChatActivity(activity, sessionType, myFeedId, friendId, backType);
    }

    /**
     * 打开会话界面并定位到指定消息
     *
     * @param activity 当前activity
     * @param myFeedId 我的at名片id
     * @param friendId 会话对方id
     * @param backType 返回方式
     */
    @RouterPath("/openChatActivityBySeqId")
    public void openChatActivityBySeqId(Activity activity, int sessionType, String myFeedId, String friendId, long seqId, int backType) {
        // seqId tells the chat screen which message to scroll to; all other arguments are passed
        // through as in openChatActivity.
        new ChatModel().openChatActivityBySeqId(activity, sessionType, myFeedId, friendId, seqId, backType);
    }

    /**
     * 通知详情
     * 提供参数：会话id、我的at名片id、会话名称
     */
    @RouterPath("/openNoticeMsgDetailActivity")
    public void openNoticeMsgDetailActivity(Activity activity, String sessonId, String myFeedId, String title) {
        // Arguments are passed in the model's order: session id, then my feed id, then title.
        new CatalogShellModel().openNoticeMsgDetail(activity, sessonId, myFeedId, title);
    }


    // 选择会话转发分享内容
    @RouterPath("/openChatShareChooseActivity")
    public void openChatShareChooseActivity(Activity activity, ShareContentBean shareContentBean) {
        // The builder wraps a fresh CTNMessage; each case below sets that message's body and then
        // stamps its own content type number on the built result.
        CTNMessage chatMessageBean = null;
        TNMessage.Builder builder = new TNMessage.Builder(new CTNMessage());
        if (shareContentBean == null) {
            return;
        }
        // getShareType must not be null, as a switch on a null String throws NullPointerException.
        // "1" and "2" build a card, "21" a recommendation, "22" a file, "23" an image, and any
        // other value a link share.
        switch (shareContentBean.getShareType()) {
            case "1":
            case "2":
                ToonBizBody.CardBody cardBody = new ToonBizBody.CardBody();
                cardBody.setFeedId(shareContentBean.getFeedId());
                cardBody.setUrl(shareContentBean.getShareImageUrl());
                cardBody.setNick(shareContentBean.getShareTitle());
                cardBody.setDesc(shareContentBean.getShareContent());
                cardBody.setToonProtocolUrl(shareContentBean.getToonProtocolUrl());
                String feed = cardBody.getFeedId();
                if (!TextUtils.isEmpty(feed)) {
                    String title;
                    // A feed id starting with "g_" gets the group title string and any other the
                    // card title; an empty feed id leaves the card's title unset.
                    if (feed.startsWith("g_")) {
                        title = activity.getString(R.string.chat_group);
                    } else {
                        title = activity.getString(R.string.card);
                    }
                    cardBody.setTitle(title);
                }
                chatMessageBean = builder.content(cardBody).build();
                chatMessageBean.setContentType(4);
                break;
            case "21":
                ToonBizBody.RecommendBody recommendBody = new ToonBizBody.RecommendBody();
                // The recommendation card takes its title from a string resource and its type is
                // the text "4".
                recommendBody.setTitle(activity.getString(R.string.contact_phone_info));
                recommendBody.setType(String.valueOf(4));
                recommendBody.setFeedId(shareContentBean.getFeedId());
                recommendBody.setUrl(shareContentBean.getShareImageUrl());
                recommendBody.setNick(shareContentBean.getShareTitle());
                recommendBody.setDesc(shareContentBean.getShareContent());
                recommendBody.setToonProtocolUrl(shareContentBean.getToonProtocolUrl());
                chatMessageBean = builder.content(recommendBody).build();
                chatMessageBean.setContentType(21);
                break;
            case "22"://文件分享
                CommonBody.FileBody fileBody = new CommonBody.FileBody();
                // The file body is filled from MediaStore by buildFileBody; if no usable row is
                // found its size stays at the body's default.
                buildFileBody(activity, shareContentBean, fileBody);
                // The limit is 666 * 1024 * 1024 = 698,351,616 bytes, which fits in an int. A file
                // at or over it shows a toast and returns before the relay screen opens.
                if (fileBody.getSize() >= 666 * 1024 * 1024) {
                    ToastUtil.showTextViewPrompt("单文件传送上限为666M!");
                    return;
                }
                chatMessageBean = builder.content(fileBody).build();
                chatMessageBean.setContentType(14);
                break;
            case "23"://图片分享
                CommonBody.ImageBody imageBody = new CommonBody.ImageBody();
                // For images the share URL is used directly as the local image path.
                imageBody.setImagePath(shareContentBean.getShareUrl());
                chatMessageBean = builder.content(imageBody).build();
                chatMessageBean.setContentType(3);
                break;
            default:
                ToonBizBody.ShareBody shareBody = new ToonBizBody.ShareBody();
                shareBody.setTitle(shareContentBean.getShareTitle());
                String content = shareContentBean.getShareContent();
                // The description is cut to its first 100 characters; e.g. 250 characters keep
                // indices 0 to 99, while null or shorter text is kept as is.
                if (!TextUtils.isEmpty(content) && content.length() > 100) {
                    content = content.substring(0, 100);
                }
                shareBody.setDesc(content);
                shareBody.setIconUrl(shareContentBean.getShareImageUrl());
                shareBody.setShareUrl(shareContentBean.getShareUrl());
                shareBody.setToonProtocolUrl(shareContentBean.getToonProtocolUrl());
                chatMessageBean = builder.content(shareBody).build();
                chatMessageBean.setContentType(15);
                break;

        }
        // The relay screen gets the built message under "chatMsg" and the SHARE send type.
        Intent intent = new Intent(activity, ChatRelayActivity.class);
        intent.putExtra("chatMsg", chatMessageBean);
        intent.putExtra("sendType", ChatRelayActivity.SendType.SHARE);
        activity.startActivity(intent);
    }

    private void buildFileBody(Activity activity, ShareContentBean shareContentBean, CommonBody.FileBody body) {
        if (shareContentBean == null || body == null) {
            return;
        }
        // The share URL is treated as a local file path and matched against MediaStore's DATA
        // column.
        String filePath = shareContentBean.getShareUrl();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Queries the external Files collection for the path, reading three columns in this order:
        // path, modified time, size.
        Uri mImageUri = MediaStore.Files.getContentUri("external");
        ContentResolver mContentResolver = activity.getContentResolver();
        String[] queryColumn = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.SIZE};
        StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Files.FileColumns.DATA).append(" = ?");
        Cursor mCursor = mContentResolver.query(mImageUri, queryColumn, selection.toString(), new String[]{filePath}, null);
        // A null cursor leaves the body empty, so the caller sees no path and no size.
        if (mCursor == null) {
            return;
        }
        try {
            // Only the first matching row is used, and a row whose MediaStore size is not above
            // zero is ignored.
            if (mCursor.moveToNext()) {
                if (mCursor.getLong(2) > 0) {
                    String fileName = mCursor.getString(0);
                    // The name is whatever follows the last slash. Example: "/sdcard/doc/a.pdf"
                    // gives index 12 and desc "a.pdf"; a path with no slash gives index 0 and the
                    // whole path; a trailing slash makes the index equal the length, so desc is
                    // not set.
                    int index = fileName.lastIndexOf("/") + 1;
                    if (index != -1 && index < fileName.length()) {
                        body.setDesc(fileName.substring(index, fileName.length()));
                    }
                    body.setLocalPath(mCursor.getString(0));
                    // The creation time comes from the DATE_MODIFIED column, not from the file
                    // itself.
                    body.setCreateTime(mCursor.getLong(1));
                    // The size stored on the body is read from the file on disk, not from the
                    // MediaStore size column.
                    body.setSize(new File(body.getLocalPath()).length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released on every path once the query has
            // returned one.
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * 外部应用转发消息
     */
    @RouterPath("/openExternalChatShareChooseActivity")
    public void openExternalChatShareChooseActivity(Activity activity, ShareContentBean shareContentBean) {
        // If the app's main screen is already running, the share picker opens directly; otherwise
        // the welcome screen is opened and nothing is shared in this call.
        if (isToonOpen(activity)) {
            openChatShareChooseActivity(activity, shareContentBean);
        } else {
            //打开欢迎页
            MessageModel.getInstance().openWelComeActivity(activity);
        }
    }

    /**
     * 判断toon应用是否打开
     */
    private boolean isToonOpen(Activity activity) {
        boolean isOpen = false;
        // Looks at up to 20 running tasks through ActivityManager.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        if (list == null || list.isEmpty()) {
            return isOpen;
        }
        String packageName = activity.getPackageName();
        for (ActivityManager.RunningTaskInfo taskInfo : list) {
            // Tasks without a base activity get empty package and class names and are skipped.
            String baseApp = taskInfo != null && taskInfo.baseActivity != null ? taskInfo.baseActivity.getPackageName() : "";
            String baseClassName = taskInfo != null && taskInfo.baseActivity != null ? taskInfo.baseActivity.getClassName() : "";
            if (TextUtils.isEmpty(baseApp) || TextUtils.isEmpty(baseClassName)) {
                continue;
            }
            // Only tasks whose base activity belongs to this app's own package are considered.
            if (!TextUtils.equals(baseApp, packageName)) {
                continue;
            }
            // toon应用主界面为MainFunctionActivity
            if (baseClassName.contains("MainFunctionActivity")) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    @RouterPath("/openChatCollectionChooseActivity")
    public void openChatCollectionChooseActivity(Activity activity, int msgType, String msgBody) {
        // The raw content type and body are put on a new message as given; unlike
        // openChatShareChooseActivity, no body object is built here.
        CTNMessage chatMessageBean = new CTNMessage<>();
        chatMessageBean.setContentType(msgType);
        chatMessageBean.setContent(msgBody);
        Intent intent = new Intent(activity, ChatRelayActivity.class);
        intent.putExtra("chatMsg", chatMessageBean);
        // Uses the SHARE_RELAY send type, while openChatShareChooseActivity uses SHARE.
        intent.putExtra("sendType", ChatRelayActivity.SendType.SHARE_RELAY);
        activity.startActivity(intent);
    }

    @RouterPath("/openChatCreateGroupFragment")
    public void openChatCreateGroupFragment(Activity activity, String title, int requestCode, String cardName, List<ContactHeadBean> listHeadData, String action, boolean isFinish) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable for the bundle, so it must be a serializable List at
        // runtime or the cast throws ClassCastException.
        bundle.putSerializable("choose_person_datas", (Serializable) listHeadData);
        bundle.putBoolean("isFinish", isFinish);
        // The title and request code are passed through, so the result comes back to the activity
        // under requestCode.
        MessageModel.getInstance().openSingleFragment(activity, title, requestCode, bundle, ChatCreateGroupFragment.class);
    }

    @RouterPath("/deleteChatInfo")
    public void deleteChatInfo(int chatType, String friendId, String myFeedId) {
        new ChatModel().deleteChatInfo(chatType, friendId, myFeedId);
    }

    @RouterPath("/clearNoticeUnreadCount")
    public void clearNoticeUnreadCount(String sessionId, String myFeedId) {
        new BusinessNoticeModel().clearUnreadCount(sessionId);
    }

    /**
     * 获取未读消息数  筛选 所有身份名片
     *
     * @param myFeedIds 我的id
     * @return 未读数
     */
    @RouterPath("/getSessionUnReadCount")
    public long getSessionUnReadCount(String... myFeedIds) {
        // Null, empty or a single "-1" all count with an empty feed id; otherwise only the first
        // id is used. Example: ("a", "b") counts for "a" alone.
        if (myFeedIds != null && myFeedIds.length != 0) {
            if (myFeedIds.length == 1 && TextUtils.equals("-1", myFeedIds[0])) {
                return new BusinessNoticeModel().getUnReadNumByFeedId("");
            }
            return new BusinessNoticeModel().getUnReadNumByFeedId(myFeedIds[0]);
        }
        return new BusinessNoticeModel().getUnReadNumByFeedId("");
    }

    /**
     * 通过群ID 获取群详情
     */
    @RouterPath("/getChatGroupDesByChatId")
    public void getChatGroupDesByChatId(String groupFeedId, VPromise promise) {
        if (promise != null) {
            // The group id is normalised with rebuildChatId before the local database lookup, and
            // the promise is resolved on the caller's thread.
            promise.resolve(new ChatGroupMemberModel().getGroupChatInfoFromDB(MsgUtils.rebuildChatId(groupFeedId)));
        }
    }

    /**
     * 通过群ID集合 获取群详情，目前直接返回null
     */
    @RouterPath("/getChatGroupDesByChatIds")
    public void getChatGroupDesByChatIds(VPromise promise, String... groupFeedIds) {
        if (promise != null) {
            promise.resolve(null);
        }
    }

    /**
     * 通过 我的名片ID 获取群详情
     */
    @RouterPath("/getChatGroupDesByMyFeedId")
    public void getChatGroupDesByMyFeedId(String myFeedId, VPromise promise) {
        if (promise != null) {
            // Reads the groups for myFeedId from the local database, passing 1 as the model's
            // second argument.
            promise.resolve(new ChatGroupMemberModel().getChatGroupByFeedIdFromDB(myFeedId, 1));
        }
    }

    /**
     * 加入群
     *
     * @param activity          activity
     * @param groupFeedId       群id
     * @param inviteMySourceId  邀请人id
     * @param chatGroupFeedSize 群人数大小
     */
    @RouterPath("/openJoinChatGroupFromQrCodeFragment")
    public void openJoinChatGroupFromQrCodeFragment(Activity activity, String groupFeedId, String inviteMySourceId, int chatGroupFeedSize) {
        new ChatGroupJoinByQrCodeModel().openJoinChatGroupFromQrCodeFragment(activity, groupFeedId, inviteMySourceId, chatGroupFeedSize);
    }

    /**
     * 获取用户的群成员关系网
     */
    @RouterPath("/getGroupChatsByUserIdFromServer")
    public void getGroupChatsByUserIdFromServer(ToonCallback<TNPFeedGroupChatList> rspCallback, VPromise promise) {
        // Both the callback and the promise go to the model, which decides how each is used.
        new ChatGroupMemberModel().getGroupChatsByUserId(rspCallback, promise);
    }

    /**
     * 获取群 描述
     */
    @RouterPath("/getChatGroupDesByChatIdFromServer")
    public void getChatGroupDesByChatIdFromServer(String groupFeedId, final VPromise promise) {
        // The group id is normalised before the server request; the promise is settled from the
        // listener, after the request ends.
        new ChatGroupMemberModel().getChatGroupDesByIdFromServer(MsgUtils.rebuildChatId(groupFeedId), new ModelListener<TNPFeedGroupChat>() {

            @Override
            public void onSuccess(TNPFeedGroupChat feedGroupChat) {
                if (promise != null) {
                    promise.resolve(feedGroupChat);
                }
            }

            @Override
            public void onFail(int errCode, String errorStr) {
                if (promise != null) {
                    // On failure the promise is rejected with a bare Exception; errCode and
                    // errorStr are not passed on.
                    promise.reject(new Exception(""));
                }
            }
        });
    }

    /**
     * 获取群 描述
     */
    @RouterPath("/getChatGroupDesByChatIdsFromServer")
    public void getChatGroupDesByChatIdsFromServer(final VPromise promise, String... groupFeedIds) {
        // No ids means no request: the promise is resolved with null and the method returns.
        if (groupFeedIds == null || groupFeedIds.length == 0) {
            if (promise != null) {
                promise.resolve(null);
            }
            return;
        }
        List<String> groupIds = new ArrayList<>();
        // Every id is normalised with rebuildChatId, keeping the order of the arguments.
        for (String groupFeedId : groupFeedIds) {
            groupIds.add(MsgUtils.rebuildChatId(groupFeedId));
        }
        Observable<TNPFeedGroupChatList> selfGroupChatListObb = new ChatGroupMemberModel().getChatGroupDesByIdsFromServer(groupIds);
        // The request is subscribed on the computation scheduler and delivered on the main thread,
        // so the promise is settled on the main thread.
        selfGroupChatListObb.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPFeedGroupChatList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (promise != null) {
                            promise.reject(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(TNPFeedGroupChatList tnpFeedGroupChatList) {
                        if (promise != null) {
                            // Resolves with the inner group list, or null when the response object
                            // itself is null.
                            promise.resolve(tnpFeedGroupChatList != null ? tnpFeedGroupChatList.getGroupChatList() : null);
                        }
                    }
                });
    }

    /**
     * 通过feedId移出所有群聊
     */
    @RouterPath("/removeAllChatGroupByFeedId")
    public Observable<Object> removeAllChatGroupByFeedId(String removeFeedId, String removeUserId, String removeRemark) {
        // Each server response pair goes through toObservable, so a non-zero meta code reaches the
        // subscriber as an error, not as a value.
        return TNPChatService.removeGroupChatMembersByFeedId(removeFeedId, removeUserId, removeRemark).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    @RouterPath("/createChatGroup")
    public void createChatGroup(String accountId, List<TNPFeed> chooseListDatas, String groupName, final VPromise promise) {
        // No head image list is passed, only the chosen feeds and the group name.
        new ChatGroupMemberModel().createChatGroup(accountId, chooseListDatas, null, groupName, new ModelListener<TNPFeedGroupChat>() {

            @Override
            public void onSuccess(TNPFeedGroupChat feedGroupChat) {
                if (promise != null) {
                    // This promise is never rejected: success resolves 0 and failure resolves the
                    // error code, so callers must check the value.
                    promise.resolve(0);
                }
            }

            @Override
            public void onFail(int errCode, String errorStr) {
                if (promise != null) {
                    promise.resolve(errCode);
                }
            }
        });
    }

    /**
     * A missing meta gives RxError(-1, -1); code 0 emits the second value; any other code becomes
     * an error carrying that code and message. Example: code 5 with "x" gives RxError.create(1, 5,
     * "x").
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 获取当前群的归属at名片
     */
    @RouterPath("/getMyFeedIdByGroupId")
    public String getMyFeedIdByGroupId(String groupId) {
        // An empty id returns "" without touching the database.
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        return chatGroupMemberModel.getMyFeedIdByChatId(MsgUtils.rebuildChatId(groupId));
    }

    /**
     * 获取群成员列表
     */
    @RouterPath("/getGroupChatMemberList")
    public void getGroupChatMemberList(String groupId, VPromise promise) {
        // An empty group id returns without resolving or rejecting the promise.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The id is normalised before the database read, as in the other group lookups.
        groupId = MsgUtils.rebuildChatId(groupId);
        if (promise != null) {
            promise.resolve(new ChatGroupMemberModel().getChatGroupMembersFromDB(groupId));
        }
    }

    @RouterPath("/openSingleChatActivityById")
    public void openSingleChatActivityById(Activity activity, String myFeedId, String friendId, int backToPrev) {
        // Opens a chat with session type 52 and the given ids; the "ByNo" form below passes card
        // numbers through the same call unchanged.
        openChatActivity(activity, 52, myFeedId, friendId, backToPrev);
    }
    @RouterPath("/openSingleChatActivityByNo")
    public void openSingleChatActivityByNo(Activity activity, String myCardNo, String friendCardNo, int backToPrev) {
        openChatActivity(activity, 52, myCardNo, friendCardNo, backToPrev);
    }

    @RouterPath("/openGroupChatActivityById")
    public void openGroupChatActivityById(Activity activity, String myFeedId, String groupId, int backToPrev) {
        // Group chats go through joinAndOpenChatGroupActivity, not openChatActivity; the "ByNo"
        // form passes the card number in the same position.
        new ChatModel().joinAndOpenChatGroupActivity(activity, myFeedId, groupId, backToPrev);
    }
    @RouterPath("/openGroupChatActivityByNo")
    public void openGroupChatActivityByNo(Activity activity, String myCardNo, String groupId, int backToPrev) {
        new ChatModel().joinAndOpenChatGroupActivity(activity, myCardNo, groupId, backToPrev);
    }


    /**
     * 加入群
     *
     * @param groupId        群id
     * @param feedId         邀请者 at名片id
     * @param userId         用户id
     * @param name           名称
     * @param headImage      头像
     * @param title          群显示名称
     * @param operatorFeedId 操作者 at名片id
     * @param requestCode    请求码
     */
    @RouterPath("/joinGroupChat")
    public void joinGroupChat(Activity activity, String groupId, String feedId, String userId, String name,
                              String headImage, String title, String operatorFeedId, int requestCode) {
        // Nothing can be opened without a group id, so the call only logs and returns.
        if (TextUtils.isEmpty(groupId)) {
            IMLog.log_i(TAG, "joinGroupChat --> groupId is null");
            return;
        }
        // With only an operator id, the local database decides: a current member gets a confirm
        // dialog before the group opens, and anyone else goes straight to join-and-open with an
        // empty feed id.
        if (TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(operatorFeedId)) {
            ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
            String originalFeedId = chatGroupMemberModel.getMyFeedIdByChatId(groupId);
            // Membership is checked for the feed id the database links to this group, not for
            // operatorFeedId.
            if (chatGroupMemberModel.isChatGroupMember(originalFeedId, groupId)) {
                MessageModel.getInstance().showDialogWithNoTitle(activity, activity.getString(R.string.chat_group_enter_group_tip),
                        activity.getString(R.string.cancel), activity.getString(R.string.confirm),
                        new Resolve<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Only a result of 1 opens the group; any other value closes the
                                // dialog with no further action.
                                if (integer == 1) {
                                    //确定跳转到群会话界面
                                    new ChatModel().joinAndOpenChatGroupActivity(activity, originalFeedId, groupId, 0);
                                }
                            }
                        });
            } else {
                new ChatModel().joinAndOpenChatGroupActivity(activity, "", groupId, 0);
            }
            return;
        }
        // Picks which of my own cards acts: feedId wins when it is mine, then operatorFeedId; null
        // means neither is mine. Example: feedId belongs to someone else and operatorFeedId is
        // mine, so operatorFeedId is used.
        String rebuildOriginalFeedId = "";
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(operatorFeedId)) {
            if (MessageModel.getInstance().isMyCard(feedId)) {
                rebuildOriginalFeedId = feedId;
            } else if (MessageModel.getInstance().isMyCard(operatorFeedId)) {
                rebuildOriginalFeedId = operatorFeedId;
            } else {
                rebuildOriginalFeedId = null;
            }

        } else if (!TextUtils.isEmpty(feedId)) {
            if (MessageModel.getInstance().isMyCard(feedId))
                rebuildOriginalFeedId = feedId;
            else
                rebuildOriginalFeedId = null;
        } else if (!TextUtils.isEmpty(operatorFeedId)) {
            if (MessageModel.getInstance().isMyCard(operatorFeedId))
                rebuildOriginalFeedId = operatorFeedId;
            else
                rebuildOriginalFeedId = null;
        }
        // isEmpty treats both null and "" as failure, so a call where neither id is one of my
        // cards stops here with a log line.
        if (TextUtils.isEmpty(rebuildOriginalFeedId)) {
            IMLog.log_i(TAG, "joinGroupChat --> is not myFeedId");
            return;
        }
        // The rebuilt chat id is used for the local lookup and for opening the chat screen.
        String groupChatId = MsgUtils.rebuildChatId(groupId);
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        String originalFeedId = chatGroupMemberModel.getMyFeedIdByChatId(groupChatId);
        if (chatGroupMemberModel.isChatGroupMember(originalFeedId, groupId)) {
            //直接跳转到群聊界面
            openChatActivity(activity, 53, originalFeedId, groupChatId);
        } else {
            // Not yet a member: the join fragment gets a bean with the group, my chosen card,
            // user, name and head image, and the title in the bundle.
            ChatJoinGroupBean chatJoinGroupBean = new ChatJoinGroupBean();
            chatJoinGroupBean.setGroupId(groupId);
            chatJoinGroupBean.setFeedId(rebuildOriginalFeedId);
            chatJoinGroupBean.setUserId(userId);
            // A null name is replaced with "..." so the bean always carries some display text.
            chatJoinGroupBean.setName(name != null ? name : "...");
            chatJoinGroupBean.setHeadImage(headImage);

            Bundle bundle = new Bundle();
            bundle.putSerializable("toon_join_chat_group", chatJoinGroupBean);
            bundle.putString("toon_title", title);
            MessageModel.getInstance().openSingleFragment(activity, "", requestCode, bundle, ChatActivityJoinGroupChatFragment.class);
        }
    }

    /**
     * 创建群
     *
     * @param groupName    群名称
     * @param createFeedId 创建人 at名片id
     * @param title        群显示名称
     * @param members      群成员
     * @param requestCode  请求码
     */
    @RouterPath("/createGroupChat")
    public void createGroupChat(Activity activity, String groupName, String createFeedId, String feedId, String userId,
                                String name, String headImage, String title, List<ChatCreateGroupMemberBean> members, int requestCode) {
        // Only the group name, creator card and members go into the bean.
        ChatCreateGroupBean chatCreateGroupBean = new ChatCreateGroupBean();
        chatCreateGroupBean.setGroupName(groupName);
        chatCreateGroupBean.setCreateFeedId(createFeedId);
        chatCreateGroupBean.setMembers(members);

        Bundle bundle = new Bundle();
        bundle.putSerializable("toon_create_chat_group", chatCreateGroupBean);
        bundle.putString("toon_title", title);
        // Opens the same fragment class as joinGroupChat, but the bean is stored under
        // "toon_create_chat_group" instead of the join key.
        MessageModel.getInstance().openSingleFragment(activity, "", requestCode, bundle, ChatActivityJoinGroupChatFragment.class);
    }

    /**
     * 打开目录壳
     *
     * @param appId       应用id
     * @param cateLogName 目录名称
     * @param myFeedId    我的at名片id
     */
    @RouterPath("/openCatalogShell")
    public void openCatalogShell(Activity activity, String appId, String cateLogName, String myFeedId) {
        // The app id is passed in the session id position of openNoticeMsgDetail, with the catalog
        // name as the title.
        new CatalogShellModel().openNoticeMsgDetail(activity, appId, myFeedId, cateLogName);
    }

    /**
     * 举报页面
     */
    @RouterPath("/openChatReport")
    public void openChatReport(Activity activity, String myFeedId, String talker, int chatType, int requestCode) {
        new ChatModel().openChatReportActivity(activity, myFeedId, talker, chatType, requestCode);
    }

    @RouterPath("/openChatFilePreviewActivity")
    public void openChatFilePreviewActivity(Activity activity, String title, String url, long fileSize, int w, int h, String suffix, String collectionId) {
        // Builds a file message body from the router arguments so the preview screen can show a
        // file that is not in any chat.
        CommonBody.FileBody fileBean = new CommonBody.FileBody();
        fileBean.setDesc(title);
        fileBean.setSize(fileSize);
        fileBean.setVideoPicWidth(w);
        fileBean.setVideoPicHeight(h);
        fileBean.setUrl(url);
        fileBean.setFormat(suffix);
        // The local path is the cache directory plus the title, so two files with the same title
        // share one path.
        String localPath = CommonFilePathConfig.DIR_APP_CACHE_FILE + "/" + fileBean.getDesc();
        int status = 0;
        // The status is 0 unless a file already exists at that path, in which case it is 2.
        // Example: title "a.pdf" with the file cached gives status 2.
        if (new File(localPath).exists()) {
            status = 2;
        }
        fileBean.setStatus(status);
        fileBean.setLocalPath(localPath);

        CTNMessage chatMessageBean = new TNMessage.Builder(new CTNMessage()).content(fileBean).build(); // 消息内容
        // The message is marked with isMyself 0 and gets a freshly generated id.
        chatMessageBean.setIsMyself(0);
        chatMessageBean.setMsgId(MsgUtils.generateId());
        Intent intent = new Intent(activity, ChatFilePreviewActivity.class);
        // The preview screen receives the message, the collection id and 100 under "from".
        intent.putExtra("message_bean", chatMessageBean);
        intent.putExtra("collectionId", collectionId);
        intent.putExtra("from", 100);
        activity.startActivity(intent);
    }


    @RouterPath("/openChatSendList")
    public void openChatSendList(Activity activity, String myFeedId, int msgType, String msgBody, boolean isOpenChat, int requestCode) {
        // The message is rebuilt from its type and body text by MsgUtils before the send list
        // opens.
        CTNMessage messageBean = MsgUtils.buildCTNMessageByBody(msgType, msgBody);
        new ChatModel().openChatSendList(activity, myFeedId, messageBean, isOpenChat, requestCode);

    }

    @RouterPath("/showSendMessageDialog")
    public void showSendMessageDialog(Activity activity, String title, int chatType, String myFeedId, String talker, int msgType, String msgBody, final VPromise promise) {
        CTNMessage messageBean = MsgUtils.buildCTNMessageByBody(msgType, msgBody);
        // The dialog's buttons are turned into numbers: confirm resolves 0 and cancel resolves -1,
        // so the promise is never rejected.
        new ChatModel().showSendMessageDialog(activity, title, chatType, myFeedId, talker, messageBean, new ChatDialogListener() {
            @Override
            public void onConfirmListener() {
                if (promise != null) {
                    promise.resolve(0);
                }
            }

            @Override
            public void onCancelListener() {
                if (promise != null) {
                    promise.resolve(-1);
                }
            }
        });
    }

    @RouterPath("/sendMessageByBodyContent")
    public void sendMessageByBodyContent(int chatType, String myFeedId, String talker, int msgType, String msgBody, final VPromise promise) {
        CTNMessage messageBean = MsgUtils.buildCTNMessageByBody(msgType, msgBody);
        // When the type and body cannot be turned into a message, the method returns without
        // resolving the promise.
        if (messageBean == null || messageBean.getMsgBody() == null) {
            return;
        }
        if (promise != null) {
            // The send runs on the caller's thread and the promise is resolved with whatever
            // sendMessage returns.
            promise.resolve(new ChatModel().sendMessage(chatType, myFeedId, talker, messageBean));
        }
    }

    /**
     *
     * 获取IMLog文件
     */
    @RouterPath("/getIMLogPath")
    public String getIMLogPath() {
        List<String> logFileList = new ArrayList<>();

        // The process name is part of each xlog file name.
        String processName = IMContextUtils.getProcessName();
        // The two formats match the two log name styles: "imlog" + yyyy-MM-dd + ".txt" and
        // processName + "_" + yyyyMMdd + ".xlog".
        SimpleDateFormat sdfXLog = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdfProcessXLog = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        long now = System.currentTimeMillis();
        // Covers three days, today and the two before, adding each file that exists; missing files
        // are skipped.
        for (int i = 0; i < 3; i++) {
            String logFile = IMLogConfig.DIR_APP_LOG + File.separator + "imlog" + sdfXLog.format(now) + ".txt";
            if (new File(logFile).exists()) {
                logFileList.add(logFile);
            }

            String processLogFile = IMLogConfig.DIR_APP_LOG + File.separator + processName + "_" + sdfProcessXLog.format(now) + ".xlog";
            if (new File(processLogFile).exists()) {
                logFileList.add(processLogFile);
            }
            // Steps back one day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
            now = now - 24 * 60 * 60 * 1000;
        }

        // The zip path is returned even when no log file was found, since packetZip still adds the
        // database files.
        return packetZip(logFileList);
    }

    /**
     * 将list中的文件路径及数据库文件压缩成zip包
     */
    private String packetZip(List<String> fileList) {
        // Uses a fixed zip name in the log directory and deletes any earlier zip, so each call
        // overwrites the last package.
        String strZipName = IMLogConfig.DIR_APP_LOG + File.separator + "message_log.zip";
        File tmpZipFile = new File(strZipName);
        if (tmpZipFile.exists()) {
            tmpZipFile.delete();
        }

        ZipOutputStream out = null;
        FileInputStream fis = null;
        try {
            tmpZipFile.createNewFile();

            out = new ZipOutputStream(new FileOutputStream(strZipName));

            // One 1 KB buffer is reused for every file copied into the zip.
            byte[] buffer = new byte[1024];
            for (int i = 0; i < fileList.size(); i++) {
                // Log files are added first, in list order, each as an entry named by its file
                // name alone.
                fis = new FileInputStream(fileList.get(i));
                writeZip(fis, out, fileList.get(i), buffer);
            }

            // Then every ".db" file directly in the app's files directory is added; subdirectories
            // are not searched.
            String dbPath = AppContextUtils.getAppContext().getFilesDir().getPath();
            File parent = new File(dbPath);
            File[] files = parent.listFiles();
            if (files != null && files.length > 0) {
                for (File tempFile : files) {
                    if (tempFile.isFile() && tempFile.getName().endsWith(".db")) {
                        fis = new FileInputStream(tempFile.getAbsolutePath());
                        // ZipOutputStream throws ZipException, an IOException, when two entries
                        // share a name, and that ends up in the catch below.
                        writeZip(fis, out, tempFile.getAbsolutePath(), buffer);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            IMLog.log_e(TAG, e, "file input stream");
        } catch (IOException e) {
            IMLog.log_e(TAG, e, "write log zip is failed:");
        } finally {

            // The zip stream is closed before returning so its central directory is written.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    IMLog.log_e(TAG, e, "out close is failed");
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    IMLog.log_e(TAG, e, "fis close is failed");
                }
            }
        }

        return strZipName;
    }

    private void writeZip(FileInputStream fis, ZipOutputStream out, String path, byte[] buffer) throws IOException {
        // Bad arguments are logged and nothing is written for that file.
        if (fis == null || out == null || TextUtils.isEmpty(path)) {
            IMLog.log_i(TAG, "write zip param is illegal！");
            return;
        }
        // The entry uses only the base name of the path, so the zip has no folders.
        out.putNextEntry(new ZipEntry((new File(path)).getName()));
        int len;
        // read returns -1 at end of file, so the loop copies each chunk until the whole file is
        // written.
        while ((len = fis.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
        // Each entry is closed before the next putNextEntry.
        out.closeEntry();
    }

    @RouterPath("/cancelNotification")
    public void cancelNotification() {
        NotificationUtils.getInstance().cancelAll();
    }

    /**
     * 消息 会话置顶、黑名单
     * @param chatId        会话id
     * @param myFeedId      我的feedId
     * @param chatType      会话类型
     * @param sessionStatus 会话状态:set_top(1) cancle_top(-1) add_black(2) delete_black(-2)
     * @param sortTime      会话排序时间
     */
    @RouterPath("/updateSessionStatusById")
    public void updateSessionStatusById(String chatId, String myFeedId, int chatType, int sessionStatus, long sortTime) {
        // The session id is built from the chat type, my feed id and the id rebuilt for that chat
        // type.
        String sessionId = ChatUtil.getSession(chatType, myFeedId, MsgUtils.rebuildId(chatType, chatId));
        CTNSession session = new BusinessNoticeModel().getSession(sessionId);
        // With no local session the method returns, so blacklist changes are also skipped in that
        // case.
        if (session == null) {
            IMLog.log_i(TAG, "updateSessionStatusById session is empty");
            return;
        }
        // The sort time is set on the session object, but only the top and un-top branches save
        // the session, so only they store it.
        session.setSortTime(sortTime);
        switch (sessionStatus) {
            case -2://移除黑名单
                // Blacklist changes use chatId as passed, not the rebuilt id.
                DataProvider.deleteBlackList(myFeedId, chatId);
                break;
            case 1://置顶
                // Example: status 1 sets top to true and saves the session with the new sort time.
                session.setTop(Boolean.TRUE);
                new BusinessNoticeModel().updateSession(session);
                break;
            case -1://取消置顶
                session.setTop(Boolean.FALSE);
                new BusinessNoticeModel().updateSession(session);
                break;
            case 2://加入黑名单
                DataProvider.addBlackList(myFeedId, chatId);
                break;
            default:
                // Any value other than -2, -1, 1 or 2 is only logged.
                IMLog.log_e(TAG, "updateSessionStatusById: sessionStatus is not available");
                break;
        }
    }

    @RouterPath("/isNotificationEnabled")
    public boolean isNotificationEnabled() {
        return NotificationUtils.getInstance().isNotificationEnabled(AppContextUtils.getAppContext());
    }

    /**
     * 消息 设为已读
     */
    @RouterPath("/clearAllUnRead")
    public void clearAllUnRead() {
        // Asks the chat manager to sync session status with a null argument, then sends a
        // broadcast on "broadcast_notice_refresh" so receivers can refresh.
        ChatManager.getInstance().reqSyncSessionStatus(null);
        Intent intent = new Intent();
        intent.setAction("broadcast_notice_refresh");
        AppContextUtils.getAppContext().sendBroadcast(intent);
    }

    /**
     * 消息 获取用户关注聊天集合，创建多聊
     */
    @RouterPath("/obtainCreateChatGroup")
    public void obtainCreateChatGroup(List<ContactHeadBean> pandaList, final VPromise promise) {
        // Without network the promise is rejected with the no-network message before any other
        // check.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            if (promise != null) {
                promise.reject(new Exception(AppContextUtils.getAppContext().getString(R.string.message_no_net_hint)));
            }
            return;
        }
        // An empty or null contact list is rejected with the create-failed message.
        if (pandaList == null || pandaList.size() == 0) {
            IMLog.log_d(TAG, "contact is null");
            if (promise != null) {
                promise.reject(new Exception(AppContextUtils.getAppContext().getString(R.string.create_group_chat_fail)));
            }
            return;
        }
        final List<String> pandaIds = new ArrayList<>();
        // The owning card is taken from the first contact, so the first element must not be null.
        String myFeedId = pandaList.get(0).getBelongWithFeedId();
        // Contacts that are null or have no feed id are left out; the rest go on to the private
        // overload.
        for (ContactHeadBean contact : pandaList) {
            if (contact == null || TextUtils.isEmpty(contact.getFeedId())) {
                continue;
            }
            pandaIds.add(contact.getFeedId());
        }
        obtainCreateChatGroup(pandaIds, myFeedId, promise);
    }

    /**
     *
     * 清除IM缓存
     */
    @RouterPath("/clearImLocalCache")
    public void clearImLocalCache(final VPromise promise) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Asks the model for cached resource paths with arguments 3 and 10 and deletes
                // each path that is an existing regular file.
                List<String> fileList = new ChatBaseModel().getCacheResourcesPath(3, 10);
                if (fileList != null) {
                    for (String resource : fileList) {
                        if (!TextUtils.isEmpty(resource)) {
                            File file = new File(resource);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                }
                // The promise is resolved with 1 once the loop ends, however many files were
                // deleted.
                if (promise != null) {
                    promise.resolve(1);
                }
            }
        });
    }

    private void obtainCreateChatGroup(final List<String> pandaList, final String myFeedId, final VPromise promise) {
        // An empty owning card cannot create a group, so the promise is rejected at once.
        if (TextUtils.isEmpty(myFeedId)) {
            if (promise != null) {
                promise.reject(new Exception(AppContextUtils.getAppContext().getString(R.string.create_group_chat_fail)));
            }
            return;
        }
        // Two steps run in order: the feed ids are turned into TNPFeed objects, then the group is
        // created from them with an empty name.
        MessageModel.getInstance().obtainFeedList(pandaList, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> chooseListDatas) {
                ChatCreateGroupModel createGroupModel = new ChatCreateGroupModel();
                createGroupModel.createChatGroup(myFeedId, chooseListDatas, "", new ModelListener<TNPFeedGroupChat>() {
                    @Override
                    public void onSuccess(TNPFeedGroupChat result) {
                        // A success that carries no group is treated as a failure.
                        if (result == null) {
                            IMLog.log_d(TAG, "createChatGroup TNPFeedGroupChat is null");
                            if (promise != null) {
                                promise.reject(new Exception(AppContextUtils.getAppContext().getString(R.string.create_group_chat_fail)));
                            }
                        } else {
                            if (promise != null) {
                                promise.resolve(result);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errorStr) {
                        IMLog.log_d(TAG, "createChatGroup.onFail--" + errCode);
                        if (promise != null) {
                            String error;
                            // Error code 118110 gets a message built by ChatUtils from the server
                            // text; every other code gets the generic create-failed string.
                            if (errCode == 118110) {
                                error = ChatUtils.buildChatGroupError(errCode, errorStr);
                            } else {
                                error = AppContextUtils.getAppContext().getString(R.string.create_group_chat_fail);
                            }
                            promise.reject(new Exception(error));
                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errorStr) {

                // A failure to fetch the feeds is logged and rejected with the create-failed
                // message, and no group is created.
                IMLog.log_d(TAG, "obtainFeed.onFail--" + errCode);

                if (promise != null) {
                    promise.reject(new Exception(AppContextUtils.getAppContext().getString(R.string.create_group_chat_fail)));
                }
            }
        });
    }

    /**
     * 消息 连接状态action
     */
    @RouterPath("/getConnectStatusAction")
    public String getConnectStatusAction() {
        // The action name is read from a string resource, so it matches what that resource holds.
        return IMContextUtils.getAppContext().getString(R.string.im_connect_status);
    }

    /**
     * right menu
     */
    @RouterPath("/putRightMenuData")
    public void putRightMenuData(String code) {
        // An empty code is ignored and nothing is stored.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        NoticeRightMenuUtils.putRightMenuDataListToSp(code);
    }

    /**
     * 获取业务消息会话置顶列表
     */
    @RouterPath("/obtainConversationSwitchList")
    public void obtainConversationSwitchList(final VPromise promise) {
        new BusinessNoticeModel().obtainSessionTopList(new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object rspModel) {
                // The parent callback runs first; then success resolves 0 and failure rejects with
                // null.
                super.onSuccess(meta, rspModel);
                if (promise != null) {
                    promise.resolve(0);
                }
            }

            @Override
            public void onFail(int errCode) {
                super.onFail(errCode);
                if (promise != null) {
                    promise.reject(null);
                }
            }

        });
    }

    /**
     * 保存通知处理数据
     */
    @RouterPath("/putNoticeProcessData")
    public void putNoticeProcessData(String data) {
        // The data string is stored as given under "noticeProcessKey".
        SharedPreferencesUtil.getInstance().setObject("noticeProcessKey", data);
    }

    /**
     * Return 会话列表
     */
    @RouterPath("/getRecentConversationList")
    public List<RecentConversation> getRecentConversationList(String myFeedId, int... sessionType) {
        List<RecentConversation> conversations = new ArrayList<>();
        List<CTNSession> ctnSessions = new BusinessNoticeModel().getChatConversation(myFeedId, sessionType);
        // Always returns a list, empty when the model finds no sessions.
        if (ctnSessions == null || ctnSessions.size() == 0) {
            return conversations;
        }
        for (CTNSession ctnSession : ctnSessions) {
            // Each session is turned into a RecentConversation, keeping the model's order.
            conversations.add(MsgUtils.buildConversationBean(ctnSession));
        }
        return conversations;
    }

    /**
     * Return 会话列表
     */
    @RouterPath("/getRecentSessionList")
    public List<CTNSession> getRecentSessionList(String myFeedId, int... sessionType) {
        // Returns the model's sessions unconverted, as the model returns them.
        return new BusinessNoticeModel().getChatConversation(myFeedId, sessionType);
    }

    /**
     * 消息输入框自定义数据
     */
    @RouterPath("/putCustomMessageInputPanelData")
    public void putCustomMessageInputPanelData(String data, boolean isGroup) {
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(isGroup, data);
    }

    /**
     * 获取群id列表
     */
    @RouterPath("/getChatGroupIdsByFeedId")
    public List<String> getChatGroupIdsByFeedId(String myFeedId) {
        // Uses the member lookup, so myFeedId is treated as a member id.
        return new ChatGroupMemberModel().getChatGroupIdsByMemberIdFromDB(myFeedId);
    }

    /**
     * 打开第三方应用的自定义参数
     */
    @RouterPath("/putOpenApplicationCustomMapParam")
    public void putOpenApplicationCustomMapParam(Map<String, Object> map) {
        // A null map is replaced by an empty one, so the key is always written.
        if (map == null) {
            map = new HashMap<>();
        }
        SharedPreferencesUtil.getInstance().setObject("applicationCustomMap", map);
    }

    /**
     * 群删除人接口
     */
    @RouterPath("/deleteGroupMembersDialog")
    public void showDeleteGroupMembersDialog(List<ContactFeed> members, Activity activity) {
        if (members == null || members.size() == 0) return;
        // At most three names are listed. Each name uses the remark name, then the title, then "".
        int memberSize = members.size() > 3 ? 3 : members.size();
        StringBuilder tipMessage = new StringBuilder("确定要删除群成员");
        for (int i = 0; i < memberSize; i++) {
            ContactFeed member = members.get(i);
            String alias = TextUtils.isEmpty(member.getRemarkName()) ? "" : member.getRemarkName();
            if (TextUtils.isEmpty(alias)) {
                alias = member.getTitle();
            }
            if (TextUtils.isEmpty(alias)) {
                alias = "";
            }
            tipMessage.append(alias);
            // The separator goes only between names, not after the last one.
            if (i != memberSize - 1) {
                tipMessage.append("、");
            }
        }
        // With more than three members the count is added. Example: A, B, C, D, E gives
        // "确定要删除群成员A、B、C等5位群成员?".
        if (members.size() > 3) {
            tipMessage.append("等").append(members.size()).append("位群成员");
        }
        tipMessage.append("?");
        MessageModel.getInstance().showDialogWithNoTitle(activity, tipMessage.toString(), activity.getString(R.string.cancel), activity.getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer param) {
                        // Only a result of 1 sets RESULT_OK with the whole member list under
                        // "chat_group_member_feeds" and finishes the activity.
                        if (param == 1) {
                            Intent data = new Intent();
                            data.putExtra("chat_group_member_feeds", (Serializable) members);
                            activity.setResult(Activity.RESULT_OK, data);
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * 群增加成员接口
     */
    @RouterPath("/joinGroupChatMembers")
    public void joinGroupChatMembers(List<TNPFeed> members, Activity activity) {
        final ArrayList<String> feedIds = new ArrayList<>();
        // Members with empty feed ids are dropped. With no scheduler the chain runs on this
        // thread, so feedIds is full before the intent is built.
        Observable.from(members).filter(new Func1<TNPFeed, Boolean>() {
            @Override
            public Boolean call(TNPFeed tnpFeed) {
                return !TextUtils.isEmpty(tnpFeed.getFeedId());
            }
        }).flatMap(new Func1<TNPFeed, Observable<String>>() {
            @Override
            public Observable<String> call(TNPFeed tnpFeed) {
                return Observable.just(tnpFeed.getFeedId());
            }
        })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        feedIds.add(s);
                    }
                });
        Intent data = new Intent();
        data.putExtra("chat_group_member_feedIds", feedIds);
        // The ids go back with result code 13 under "chat_group_member_feedIds", and the activity
        // is finished if it is not already finishing.
        activity.setResult(13, data);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @RouterPath("/getGroupMembers")
    public Observable<List<ContactFeed>> getGroupMembers(String myFeedId, String groupId) {
        return new ChatGroupOperateModel().getGroupMembers(myFeedId, groupId);
    }

    /**
     * 消息聚合开关
     */
    @RouterPath("/setImportantSwitch")
    public void setImportantSwitch(int type, boolean isEnabled) {
        new MsgPolymerizationModel().setImportantSwitch(type, isEnabled);
    }

    @RouterPath("/getImportantSwitch")
    public boolean getImportantSwitch(int type) {
        return new MsgPolymerizationModel().getImportantSwitch(type);
    }

    /**
     * 设置联系人关注状态
     *
     * @param feedId          联系人feedId
     * @param isFollowFeedId  是否关注
     */
    @RouterPath("/setFollowStatus")
    public void setFollowStatus(String feedId, boolean isFollowFeedId) {
        new MsgPolymerizationModel().setFollowFeedId(feedId, isFollowFeedId);
    }

    /**
     * 设置聚合状态
     */
    @RouterPath("/setFollowFeedIds")
    public void setFollowFeedIds(List<ContactFeed> contacts) {
        if (contacts == null || contacts.size() == 0) {
            IMLog.log_e(TAG, "setFollowFeedIds contacts is empty");
            return;
        }
        Map<String, Boolean> followMap = new HashMap<>();
        for (ContactFeed contact : contacts) {
            // A contact whose status or card status is not "1" is forced to vipStatus "0",
            // changing the caller's objects.
            if (!TextUtils.equals(contact.getStatus(), "1") || !TextUtils.equals(contact.getCardStatus(), "1")) {
                contact.setVipStatus("0");
            }
            // Once a feed id is marked true, later duplicates cannot set it false, but a later "1"
            // can replace an earlier false. Example: X with "0", "1", "0" gives false, then true,
            // and stays true.
            if (followMap.containsKey(contact.getFeedId()) && followMap.get(contact.getFeedId()) != null && followMap.get(contact.getFeedId())) {
                continue;
            }
            followMap.put(contact.getFeedId(), TextUtils.equals(contact.getVipStatus(), "1"));
        }
        if (followMap.isEmpty()) return;
        List<CTNFollowFeed> ctnFollowFeeds = new ArrayList<>();
        // One CTNFollowFeed is built per distinct feed id; HashMap iteration order is not defined.
        for (Map.Entry<String, Boolean> entry : followMap.entrySet()) {
            CTNFollowFeed ctnFollowFeed = new CTNFollowFeed();
            ctnFollowFeed.setFeedId(entry.getKey());
            ctnFollowFeed.setStatus(entry.getValue());
            ctnFollowFeeds.add(ctnFollowFeed);
        }
        new MsgPolymerizationModel().setFollowFeedIds(ctnFollowFeeds);
    }

    /**
     * 是否启用通话
     */
    @RouterPath("/enableCall")
    public void enableCall(boolean isEnable) {
        ConstantCall.enableCall(isEnable);
    }
}
