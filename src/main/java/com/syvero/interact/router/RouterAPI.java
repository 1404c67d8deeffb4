/*
 * Single entry point that forwards card, message, contact, organization, app, group, feed, trends,
 * map, workbench and dialog requests to one module object per area. Callers take the shared
 * instance from getInstance, and each public method creates the module it needs the first time it
 * is called, keeps it in a field and hands the arguments on. A few methods reshape data on the
 * way, such as wrapping a feed id list into a group member count input or turning a missing card
 * title into an empty string. releaseInatance drops the shared instance and most cached modules,
 * so later use builds them again.
 */
package com.syvero.interact.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;
import com.solbeto.router.Resolve;

import java.util.List;

import rx.Observable;

/**
 * Lazily built singleton facade whose only state is the cached module fields and the static
 * instance.
 */
public class RouterAPI {
    /**
     * Every module field starts null and is filled by the first method that needs it; the
     * constructor creates none of them.
     */
    private CardModule cardModule;
    private MessageModule messageModule;
    private ContactModule contactModule;
    private OrgModule orgModule;
    private AppModule appModule;
    private GroupModule groupModule;
    private FeedModule feedModule;
    private TrendsModule trendsModule;
    private MapModule mapModule;

    private FrameModule frameModule;
    private ViewModule viewModule;

    /**
     * Shared instance handed out by getInstance and set back to null by releaseInatance.
     */
    private static RouterAPI instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private RouterAPI() {
    }

    /**
     * An object obtained before this call keeps working, because every method recreates a null
     * module before using it, while the next getInstance call builds a fresh RouterAPI.
     */
    public void releaseInatance() {
        cardModule = null;
        messageModule = null;
        contactModule = null;
        orgModule = null;
        appModule = null;
        groupModule = null;
        feedModule = null;
        trendsModule = null;
        instance = null;
        mapModule = null;
        viewModule = null;
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build
     * separate instances.
     */
    public synchronized static RouterAPI getInstance() {
        if (instance == null) {
            instance = new RouterAPI();
        }
        return instance;
    }

    /**
     * 获取我的某个名片的标题
     * @param myFeedId
     * @return 标题，没有时为空串
     */
    public String getMyFeedTitle(String myFeedId) {
        // Same lazy step as every method here: build the module once, then reuse the stored one on
        // later calls.
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        // Default result, kept when the lookup returns null or the card has a null title, so
        // callers get an empty string instead of null.
        String title = "";
        TNPCardFeed tnpCardFeed = cardModule.getMyCardByFeedId(myFeedId);
        if (tnpCardFeed != null && tnpCardFeed.getTitle() != null) {
            title = tnpCardFeed.getTitle();
        }
        return title;
    }

    /**
     * @param sessionId
     * @description 跳转到个人名片预览页
     */
    public void openCardPreviewActivity(String sessionId) {
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        cardModule.openCardPreviewActivity(sessionId);
    }

    /**
     *
     * @param feedId
     * @description 判断某名片是否为“我的”名片
     * @return true | false
     */
    public boolean isMyCard(String feedId) {
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        return cardModule.isMyCard(feedId);
    }

    /**
     * @param showFeedId
     * @param toFeedId
     * @description 获取名片视角
     * @return
     */
    public int getAspect(String showFeedId,String toFeedId) {
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        return cardModule.getAspect(showFeedId, toFeedId);
    }

    /**
     * 打开对话消息详情页
     * @param activity       被调用的页面
     * @param sessionId
     * @param myFeedId
     */
    public void openNoticeMsgDetailActivity(Activity activity, String sessionId, String myFeedId) {
        if (messageModule == null) {
            messageModule = new MessageModule();
        }
        // This entry point always passes null as the module call's fourth argument.
        messageModule.openNoticeMsgDetailActivity(activity, sessionId, myFeedId, null);
    }

    /**
     * 打开聊天界面
     * @param activity
     * @param chatType
     * @param provider
     * @param talker
     */
    public void openChatActivity(Activity activity, int chatType, String provider, String talker) {
        if (messageModule == null) {
            messageModule = new MessageModule();
        }
        messageModule.openChatActivity(activity, chatType, provider, talker);
    }

    /**
     * Returns the module's Observable as is; this method adds nothing beyond creating the module.
     */
    public Observable<List<ContactFeed>> searchContactByKeyWord(String keyWord) {
        if (contactModule == null) {
            contactModule = new ContactModule();
        }
        return contactModule.searchContactByKeyWord(keyWord);
    }

    /**
     * 打开公司名片页
     * @param activity
     * @param feedId
     */
    public void openCompanyCardMoreInfoActivity(Activity activity, String feedId) {
        if (orgModule == null) {
            orgModule = new OrgModule();
        }
        orgModule.openCompanyCardMoreInfoActivity(activity, feedId);
    }

    /**
     * 打开员工名片页
     * @param activity
     * @param feedId
     */
    public void openStaffMoreInfoActivity(Activity activity, String feedId) {
        if (orgModule == null) {
            orgModule = new OrgModule();
        }
        orgModule.openStaffMoreInfoActivity(activity, feedId);
    }

    /**
     * 打开工作台
     * @param activity
     */
    public void openFrame(Activity activity, String showFeedId, String toFeedId, String categoryType) {
        // The workbench module is a separate field that releaseInatance does not touch.
        if (frameModule == null) {
            frameModule = new FrameModule();
        }
        frameModule.openFrame(activity, showFeedId, toFeedId, categoryType);
    }

    /**
     * 打开App
     * @param activity
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        if (appModule == null) {
            appModule = new AppModule();
        }
        appModule.openAppDisplay(activity, info);
    }

    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCountRX(List<String> feedList) {
        if (groupModule == null) {
            groupModule = new GroupModule();
        }
        // The module takes an input object rather than a raw list, so the ids are wrapped first;
        // for example the list [a, b] becomes a form whose list is [a, b].
        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedList);
        return groupModule.getGroupMemberCountRX(form);
    }

    /**
     * 获取feedId列表的feed信息
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIdList, ModelListener<List<TNPFeed>> modelListener) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        // With a listener this goes to the module's obtainFeedList; the overload without one goes
        // to obtainFeedList_1 instead.
        return feedModule.obtainFeedList(feedIdList, modelListener);
    }

    /**
     * 获取feedId列表的feed信息
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIdList) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        // Delegates to obtainFeedList_1, so this overload and obtainFeedList_1 below behave the
        // same.
        return feedModule.obtainFeedList_1(feedIdList);
    }

    /**
     * 获取feedId列表的feed信息
     */
    public Observable<List<TNPFeed>> obtainFeedList_1(List<String> feedIdList) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        return feedModule.obtainFeedList_1(feedIdList);
    }

    /**
     * 获取feedId的feed信息
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        // Single-id variant that returns one feed rather than a list.
        return feedModule.obtainFeed(feedId);
    }

    /**
     * 根据类型获取对应的名片Feed Id列表
     * @param cardType
     * @return
     */
    public List<String> getMyCardFeedIdsByType(String cardType) {
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        // Returns the module's list unchanged, with no filtering or copying here.
        return cardModule.getMyCardFeedIdsByType(cardType);
    }

    /**
     * 根据类型获取对应的名片列表
     * @param cardType
     * @return
     */
    public List<TNPFeed> getMyCardsByType(String cardType) {
        if (cardModule == null) {
            cardModule = new CardModule();
        }
        return cardModule.getMyCardsByType(cardType);
    }

    /**
     * 跳转VideoActivity
     *
     * @param activity
     * @param videoPath 视频地址
     * @param filePath  缩略图
     */
    public void openVideo(Activity activity, String videoPath, String filePath, View targetView) {
        if (trendsModule == null) {
            trendsModule = new TrendsModule();
        }
        // filePath is the thumbnail; TrendsModule sends it under a key of its own rather than this
        // parameter name.
        trendsModule.openVideo(activity, videoPath, filePath, targetView);
    }

    /**
     * 跳转图片预览页
     * @param activity
     * @param imageListBean
     * @param index
     * @param showNum
     */
    public void openCirclePhotoPreviewActivity(Activity activity, ImageUrlListBean imageListBean, int index, boolean showNum) {
        if (trendsModule == null) {
            trendsModule = new TrendsModule();
        }
        // index and showNum go through unchanged; TrendsModule boxes them into the route parameter
        // map.
        trendsModule.openCirclePhotoPreviewActivity(activity, imageListBean, index, showNum);
    }

    /**
     * 显示用户头像
     * @param feedId
     */
    public void showAvatar(String feedId, String url, ImageView imageView, ToonDisplayImageConfig config) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        // Both the feed id and the url are passed on, and the module decides how to use them to
        // fill the given ImageView with the given config.
        feedModule.showAvatar(feedId, url, imageView, config);
    }

    /**
     * 获取feed对应类型名称
     * @param cardName
     * @return
     */
    public String getCardType(String cardName, String cover) {
        if (feedModule == null) {
            feedModule = new FeedModule();
        }
        return feedModule.getCardType(cardName, cover);
    }

    /**
     * 在地图上显示位置
     * @param context
     * @param showMsg
     * @param locationX
     * @param locationY
     */
    public void location(Activity context, String showMsg, double locationX, double locationY) {
        if (mapModule == null) {
            mapModule = new MapModule();
        }
        // The two coordinates are passed as given, with no range check or conversion here.
        mapModule.location(context, showMsg, locationX, locationY);
    }

    /**
     * 打开地图
     *
     * @param activity         启动Activity
     * @param opType           类型
     * @param animationResIn   进入动画
     * @param animationResOut  退出动画
     * @param animationResIn1  baseMapFragment 放地图的 进入动画
     * @param animationResOut1 baseMapFragment 退出动画
     * @param requestCode      请求code
     */
    public void openMap(Activity activity, int opType, int animationResIn, int animationResOut,
                        int animationResIn1, int animationResOut1, int requestCode) {
        if (mapModule == null) {
            mapModule = new MapModule();
        }
        // All seven arguments go through unchanged, including both animation pairs and the request
        // code the map screen is started with.
        mapModule.openMap(activity, opType, animationResIn, animationResOut, animationResIn1, animationResOut1, requestCode);
    }

    /**
     * 显示提示框
     *
     * @param context    Activity context
     * @param title      标题 默认null 代表不显示
     * @param message    主要内容
     * @param leftStr    左侧按钮的内容
     * @param rightStr   右侧按钮的内容
     * @param exitLogic  点击空白处 true不可退出 false 可以退出
     * @param hint       提示内容
     */
    public void showDialog(Context context, String title, String message,
                           String leftStr, String rightStr, boolean exitLogic,
                           String hint,int textColorRigh,int textColorLeft, Resolve resolve) {
        if (viewModule == null) {
            viewModule = new ViewModule();
        }
        // Arguments go in the same order, right color before left. ViewModule leaves out null
        // strings and zero colors, sends exitLogic as isNotCancel, and has no try/catch around its
        // router call, so an exception thrown while opening the route reaches this caller.
        viewModule.showDialog(context, title, message, leftStr, rightStr, exitLogic,hint,textColorRigh,textColorLeft, resolve);
    }

}
