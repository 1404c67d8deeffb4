/*
 * Runs the app's main screen: five bottom tabs on BaseSwitchActivity for notifications, contacts,
 * a home page, a topline feed and a workbench. onCreate builds the presenter, runs heavier setup
 * (message routing config, skin, logger, presenter data loads) on an Rx timer, and registers
 * broadcast receivers and RxBus subscriptions that push unread counts and indicators into the
 * tabs. A runnable posted 1.5 s later checks versions, launch intents, card existence and router
 * readiness. Tab texts and icons come from BottomTabResHelper when its resources are valid, and
 * otherwise from theme selectors; refreshStyle reapplies them on every resume. onDestroy releases
 * the subscriptions, receivers and contacts observer.
 */
package com.syvero.toon.business.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.bjt.biz.home.view.CustomHomeHeaderFragment;
import com.syvero.bjt.biz.virtualcard.VirtualCardHelper;
import com.syvero.bjt.biz.virtualcard.bean.QrCodeScanSuccessBean;
import com.syvero.bjt.biz.virtualcard.view.VirtualCardQrCodeActivity;
import com.syvero.configcenter.model.ConfigCenterDBManager;
import com.syvero.configcenter.util.ConfigCenterUtil;
import com.syvero.face.configs.FaceConfig;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.RouterManager;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.R;
import com.syvero.toon.bean.rxevent.ResetContactsMonitorEvent;
import com.syvero.toon.business.contact.view.BJContactMainFragment;
import com.syvero.toon.business.main.contract.MainFunctionContract;
import com.syvero.toon.business.main.presenter.BottomTabResHelper;
import com.syvero.toon.business.main.presenter.MainFunctionPresenter;
import com.syvero.toon.business.main.receiver.ToonBusinessReceiver;
import com.syvero.toon.business.workbench.view.BJWorkBenchHomeFragment;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.citycore.db.CityToonDbService;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonNetChangeReceiver;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.datalogger.bean.DiscoverDataLoggerBean;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.utils.MessageInputExtensibleUtils;
import com.syvero.toon.message.share.ExtShareHelper;
import com.syvero.toon.mwap.TNBMwapManager;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.user.login.service.ScheduledTask;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.topline.view.ToplineFragment;
import com.syvero.trends.util.TrendsRegisterIMLoginBroadcastReceiver;
import com.syvero.user.common.dao.DesktopResService;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.skin.model.SkinModel;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.service.OnChatMsgReceiveListener;
import com.solvotec.logger.log.ToonLog;
import com.solvotec.tnim.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MainFunctionActivity extends BaseSwitchActivity implements MainFunctionContract.View {

    private static final String TAG = MainFunctionActivity.class.getSimpleName();
    /**
     * Last location handed over by setLocation, in "lat,lng" form. switchFragmentChanged uses it
     * only when it splits into exactly two parts; the initial "0.0" splits into one part and so
     * yields the fixed fallback coordinates. It is static, so it outlives the activity.
     */
    public static String latLong = "0.0";
    /**
     * Read by registerLoadCardSuccessEvent, which opens the virtual card QR screen when this is
     * true and then always resets it to false. Each time it is set, it fires at most once.
     */
    public static boolean FLAG_AUTO_OPEN_QR_ACTIVITY = false;
    /**
     * Sizes the text and icon arrays. Indexes 0 to 4 map to notification, contact, home, discovery
     * and my, in the order initFragment adds the tabs.
     */
    public static final int TAB_COUNT = 5;
    /**
     * True from the start of onCreate until after super.onDestroy returns.
     */
    public static boolean isRunning;

    /**
     * Collects every RxBus subscription made by registerReceiver; onDestroy unsubscribes the whole
     * set and drops it.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Created in onCreate and nulled at the end of onDestroy. The delayed runnable and the timer
     * work both check it for null because they can fire around destruction.
     */
    private MainFunctionContract.Presenter mPresenter;
    private RelationShipReceiver relationShipReceiver;
    private ToonNetChangeReceiver toonNetChangeReceiver;
    private TrendsRegisterIMLoginBroadcastReceiver trendsRegisterIMLoginBroadcastReceiver;
    private ScheduleTaskReceiver scheduleTaskReceiver;
    private ToonBusinessReceiver mBusinessReceiver;
    private FriendReceiver mReceiver;
    /**
     * Created lazily by ensureTabResHelper during initFragment. Its isUsing and isUsed flags
     * record whether helper-supplied texts and icons are on screen, and refreshStyle reads them to
     * decide whether to rebuild.
     */
    private BottomTabResHelper tabResHelper;
    /**
     * Limits the permission-denied dialog to one showing per activity instance.
     */
    private boolean hasDialog = false;
    /**
     * Gates whether showTabRes overwrites the middle tab's icon and text. While it is false, the
     * home tab keeps what initFragment gave it.
     */
    private boolean hasTrends = false;

    /**
     * Assigned in initFragment and null before it runs; other methods dereference these fields
     * without checks.
     */
    public TabSwitch tabMain;
    public TabSwitch tabContact;
    public TabSwitch tabDiscovery;
    public TabSwitch tabNotification;
    public TabSwitch tabMy;
    /**
     * Set only at the end of registerReceiver, so onDestroy unregisters the receivers only when
     * registration actually ran.
     */
    private boolean receiverRegistered = false;

    /**
     * Created on the activity's thread. It runs initRunnable and the double-tap reset on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Deferred startup work posted by initMain with a 1500 ms delay. onDestroy removes it, and the
     * null check on mPresenter covers a run that overlaps teardown.
     */
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null) {
                mPresenter.checkVersion(false);
                mPresenter.parseIntentUrl(getIntent());
                mPresenter.parseIntentFromChatPush(getIntent());
                // A null router value, as from a failed route, reads as no card.
                boolean hasCard = Boolean.TRUE.equals(AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue());
                // With no card, the router opens card creation for this activity with enterType
                // "0".
                if(!hasCard){
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("activity", getContext());
                    params.put("enterType", "0");
                    AndroidRouter.open("toon", "cardProvider", "/openCreateCard", params).call();
                }
                showRecommendCard();
                // Registers the router listener; once the router is ready this prepares the tab
                // resources that refreshStyle later reads.
                setupRouterListener();
                checkPersonToken();
                showUnreadCount();
            }
        }
    };


    /**
     * Re-reads the address book on any change under the contacts URI, but only while READ_CONTACTS
     * is granted. OperationAddressbook and the ResetContactsMonitorEvent subscription register it;
     * onDestroy unregisters it.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (hasPermission("android.permission.READ_CONTACTS")) {
                mPresenter.updateAddressBook();
            }
        }
    };

    /**
     * Double-tap state for the discovery tab (index 3): the tap count and the time of the first
     * tap. Both return to 0 after a detected double tap or after the reset delay.
     */
    int clickCount = 0;
    /**
     * A second tap counts only more than 40 ms and less than 300 ms after the first. For example,
     * taps at 0 and 150 ms scroll to the top; a second tap at 20 ms is ignored, and by 300 ms the
     * reset runnable has cleared the state.
     */
    private static final long DOUBLE_TAP_MIN_TIME = 40;
    private static final long DOUBLE_TAP_TIMEOUT = 300;
    long firstClickTime = 0;

    /**
     * Order matters: mSubscriptions must exist before initMain, because registerReceiver adds to
     * it, and the presenter must exist before initAsync and initMain use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        mSubscriptions = new CompositeSubscription();
        mPresenter = new MainFunctionPresenter(this);
        initAsync();
        initMain();
    }

    /**
     * The Rx timer emits once, and initAppConfigs runs on the timer's scheduler rather than the
     * main thread. The subscription is not kept in mSubscriptions.
     */
    private void initAsync() {
        //将启动耗时操作延后到主页创建之后执行
        Observable.timer(200, TimeUnit.MICROSECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        initAppConfigs();
                    }
                });
    }

    /**
     * Runs on the main thread during onCreate. It drops the cached "share_default_img" config
     * entry, registers the message provider's activity listener, requests permissions, wires all
     * receivers and subscriptions, and defers the rest to initRunnable.
     */
    @Override
    public void initMain() {

        ConfigCenterDBManager.getInstance().deleteConfigByConfigKey("share_default_img");

        AndroidRouter.open("toon", "messageProvider", "/registerActivityListener").call();

        requestNecessaryPermissions();
        registerReceiver();
        handler.postDelayed(initRunnable, 1500);
    }

    /**
     * Refreshes both badges: the notification tab from the router's session unread count and the
     * contact tab through the presenter.
     */
    private void showUnreadCount() {
        refreshNotifyCorner();
        refreshContactUnReadCount();
    }

    /**
     * Asks the presenter for a person token only when none is stored. It runs from initRunnable
     * and on every onResume, so a missing token is requested again on each resume.
     */
    private void checkPersonToken() {
        String personToken = BJSharedPreferencesUtil.getInstance().getPersonToken();
        if (TextUtils.isEmpty(personToken)) {
            mPresenter.getPersonToken();
        }
    }

    /**
     * Runs off the main thread from the initAsync timer. The steps are independent except that the
     * presenter calls come last and are skipped once the presenter has been released.
     */
    private void initAppConfigs() {
        registerMessageConfig();//注册消息处理广播(无业务处理的基础消息）

        initMessageInputPanelControlBar();//自定义扩展控制栏

        initSkinResources();//皮肤主题设置

        createDefaultDesktop(); //创建默认桌面

        //表情包处理
        File noFile = new File(FaceConfig.EMOJI_ZIP_PATH + File.separator + ".nomedia");
        // The whole emoji directory is cleared whenever its ".nomedia" marker file is absent.
        if (!noFile.exists()) {
            FileUtils.deleteAllFiles(FaceConfig.EMOJI_ZIP_PATH);
        }

        initLogger();// 日志系统对接初始化

        setAppQrCodeUrlConfig();

        //初始化mwap
        if (mPresenter != null) {
            mPresenter.setIsEnterInputPhonenumber();
            mPresenter.initMwap();
            mPresenter.location();
            mPresenter.upgradeData();
            mPresenter.updateData();
        }
    }

    /**
     * Removes the stored "toon.mobi.qrcode.download" entry and then asks ConfigCenterUtil to
     * rebuild its config map.
     */
    private void setAppQrCodeUrlConfig() {
        ConfigCenterDBManager.getInstance().deleteConfigByConfigKey("toon.mobi.qrcode.download");
        ConfigCenterUtil.getInstance().setConfigCenterMap();
    }

    /**
     * Builds six input-panel extension entries from four parallel arrays indexed together. Every
     * array must match the length of titles, or the loop throws ArrayIndexOutOfBoundsException.
     * The same JSON is stored for group chats (true) and single chats (false).
     */
    private void initMessageInputPanelControlBar() {
        // 初始化Messaage InputPanel ExtensionBar
        List<ExtensibleMessageInputBean> list = new ArrayList<>();
        String[] titles = {"推荐", "位置", "文件", "收藏", "常用信息", "常用地址"};
        String[] normols = {"panel_normol_card", "panel_normol_location", "panel_normol_file", "panel_normol_collect", "panel_normal_info", "panel_normal_address"};
        String[] presss = {"panel_press_card", "panel_press_location", "panel_press_file", "panel_press_collect", "panel_press_info", "panel_press_address"};
        String[] typeNames = {"名片", "位置", "文件", "收藏", "常用信息", "常用地址"};
        for (int i = 0; i < titles.length; i++) {
            ExtensibleMessageInputBean bean = new ExtensibleMessageInputBean();
            bean.setTitle(titles[i]);
            bean.setNormal(normols[i]);
            bean.setHighlight(presss[i]);
            bean.setTypeName(typeNames[i]);
            list.add(bean);
        }
        Gson gson = new Gson();
        String jsonSingle = gson.toJson(list);
        String jsonGroup= gson.toJson(list);
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(true, jsonGroup);
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(false, jsonSingle);
    }
    /**
     * Empty and without a super call, so nothing is written to the bundle on save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Starting tab index for the base activity; 2 is the CustomHomePageFragment tab that
     * initFragment adds third.
     */
    @Override
    public int setInitIndex() {
        return 2;
    }

    /**
     * tabMain must already be set when this runs, because initCustomHomeHeaderView casts its
     * fragment without a null check.
     */
    @Override
    protected void initTabView() {
        super.initTabView();
        mSwitchLayout.setBackgroundColor(getResources().getColor(R.color.c20));
        initCustomHomeHeaderView();
    }

    /**
     * Attaches a fresh header fragment to the home page fragment. The callback simply forwards
     * refresh and DPF-status calls to that header.
     */
    private void initCustomHomeHeaderView() {
        CustomHomePageFragment homePageFragment = (CustomHomePageFragment) tabMain.getTabSwitchFragment();
        CustomHomeHeaderFragment customHomeHeaderFragment = CustomHomeHeaderFragment.newInstance();
        homePageFragment.setCustomHomeHeaderFragment(customHomeHeaderFragment, new HeadFragmentCallback() {
            @Override
            public void onRefresh() {
                customHomeHeaderFragment.onRefresh();
            }

            @Override
            public void setDPFStatus(int showStatus) {
                customHomeHeaderFragment.setDPFStatus(showStatus);
            }
        });
    }

    @Override
    public void setCustomViewPagerMarginBottom() {
    }

    private void ensureTabResHelper() {
        if (tabResHelper == null) {
            tabResHelper = new BottomTabResHelper();
        }
    }

    /**
     * texts stays an array of nulls unless the helper fills it, and each TabSwitch also receives a
     * string resource id. Helper icons are used only when the helper reports them valid; otherwise
     * the theme selectors below are used, even if the texts came from the helper.
     */
    @Override
    public void initFragment(List<TabSwitch> mTabSwitch) {
        Drawable[] icons = null;
        String[] texts = new String[TAB_COUNT];
        ensureTabResHelper();
        // The helper is used only under the default theme and when isInValidTime() returns 0. Both
        // flags are set together so that refreshStyle knows helper resources are showing.
        if (BottomTabResHelper.isDefaultTheme() && tabResHelper.isInValidTime() == 0) {
            tabResHelper.getTabTexts(texts);
            if (tabResHelper.isIconsValid()) {
                icons = new Drawable[TAB_COUNT];
                tabResHelper.getTabIcons(icons);
            }
            tabResHelper.isUsing = true;
            tabResHelper.isUsed = true;
        } else {
            tabResHelper.isUsing = false;
            tabResHelper.isUsed = false;
        }

        // The fallback order matches the tab order. The home slot is a fixed drawable, not a
        // blue/gray selector.
        if (icons == null) {
            icons = new Drawable[]{ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray"),
                    ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray"),
                    getResources().getDrawable(R.drawable.mainhome),
                    ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray"),
                    ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray")};
        }

        // The fourth TabSwitch argument is the tab index and equals the tab's position in
        // mTabSwitch.
        tabNotification = new TabSwitch(R.string.main_app_notification
                , texts[0], icons[0], 0, BJNoticeTabFragment.class);
        // Dragging the notification badge away clears all unread messages through the message
        // provider and records an analytics event.
        tabNotification.setDragBubbleViewListener(new DragBubbleView.DragBubbleViewListener() {
            @Override
            public void dragBubble() {
                AndroidRouter.open("toon", "messageProvider", "/clearAllUnRead").call();
                SensorsDataUtils.track("MmessageTabbarBubble");
            }
        });
        mTabSwitch.add(tabNotification);

        tabContact = new TabSwitch(R.string.main_app_address
                , texts[1], icons[1], 1, BJContactMainFragment.class);
        mTabSwitch.add(tabContact);

        // Added third, so its index 2 matches setInitIndex.
        tabMain = new TabSwitch(R.string.main_app_serve
                , texts[2], icons[2], 2, CustomHomePageFragment.class);

        mTabSwitch.add(tabMain);

        tabDiscovery = new TabSwitch(R.string.main_app_interact
                , texts[3], icons[3], 3, ToplineFragment.class);
        mTabSwitch.add(tabDiscovery);
        tabMy = new TabSwitch(R.string.main_app_my
                , texts[4], icons[4], 4, BJWorkBenchHomeFragment.class);
        mTabSwitch.add(tabMy);
    }

    /**
     * Resource selection runs on a pool thread. Let A be "isUsed, default theme, and
     * (isInValidTime() == 0 or isUsing)". If A holds and isUsing is already true, it returns and
     * leaves the current tabs as they are. If A holds and isUsing is false, it loads helper texts
     * with string fallbacks. If A fails, it clears isUsing and uses the default texts and icons.
     * For example, with isUsed true and isInValidTime() returning 1, isUsing true returns early,
     * while isUsing false falls to the defaults.
     */
    protected void refreshStyle() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Drawable[] icons = null;
                String[] texts = null;
                if (tabResHelper.isUsed && BottomTabResHelper.isDefaultTheme()
                        && (tabResHelper.isInValidTime() == 0 || tabResHelper.isUsing)) {
                    if (tabResHelper.isUsing) {
                        return;
                    }
                    texts = new String[TAB_COUNT];
                    // The helper keys per slot are fixed here. A null from the helper falls back
                    // to that slot's string resource.
                    String temp = tabResHelper.getTabText("m49");
                    texts[0] = temp != null ? temp : getString(R.string.main_app_notification);
                    temp = tabResHelper.getTabText("m50");
                    texts[1] = temp != null ? temp : getString(R.string.main_app_address);
                    temp = tabResHelper.getTabText("m10001");
                    texts[2] = temp != null ? temp : getString(R.string.main_app_trends);
                    temp = tabResHelper.getTabText("m52");
                    texts[3] = temp != null ? temp : getString(R.string.main_app_interact);
                    temp = tabResHelper.getTabText("m53");
                    texts[4] = temp != null ? temp : getString(R.string.main_app_my);

                    if (tabResHelper.isIconsValid()) {
                        icons = new Drawable[TAB_COUNT];
                        tabResHelper.getTabIcons(icons);
                    }
                    // Marks helper resources as showing, so the next refreshStyle returns early
                    // until A stops holding.
                    tabResHelper.isUsing = true;
                } else {
                    tabResHelper.isUsing = false;
                }

                if (texts == null) {
                    texts = new String[]{getString(R.string.main_app_notification), getString(R.string.main_app_address), getString(R.string.main_app_trends), getString(R.string.main_app_interact),
                            getString(R.string.main_app_my)};
                }
                if (icons == null) {
                    icons = new Drawable[]{ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray"),
                            ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray"),
                            getResources().getDrawable(R.drawable.mainhome),
                            ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray"),
                            ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray")};
                }
                // Text colours always come from the theme selector, whichever source supplied the
                // texts and icons.
                ColorStateList colorStateList = ThemeUtil.getTabTextSelector();

                showTabRes(icons, texts, colorStateList);
            }
        });
        // Runs at once on the calling thread, without waiting for the pool task above.
        refreshTabSize();

    }

    /**
     * Sets the bar height to 50 dp passed through FontConvertUtil with "DX5" and rounded; for
     * example, at density 3 that is 150 px before scaling. The shadow line is re-anchored to sit
     * above the bar and to align with the frame's bottom, with no margin.
     */
    private void refreshTabSize() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSwitchLayout.getLayoutParams();
        float layoutHeight = ScreenUtil.dp2px(50);
        float scaledLayoutHeight = FontConvertUtil.getRealFloatValue("DX5", layoutHeight);
        params.height = Math.round(scaledLayoutHeight);
        mSwitchLayout.setLayoutParams(params);

        View lineView = mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch_shadow);
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_activity_fragment_switch);
        lineParams.addRule(RelativeLayout.ABOVE, R.id.ll_activity_fragment_switch);
        lineParams.bottomMargin = 0;
        lineView.setLayoutParams(lineParams);

        changeTabImageSize(tabNotification.getIconImageView());
        changeTabImageSize(tabContact.getIconImageView());
        changeTabImageSize(tabMain.getIconImageView());
        changeTabImageSize(tabDiscovery.getIconImageView());
        changeTabImageSize(tabMy.getIconImageView());
        changeTabTextSize(tabNotification.getIconTextView());
        changeTabTextSize(tabContact.getIconTextView());
        changeTabTextSize(tabMain.getIconTextView());
        changeTabTextSize(tabDiscovery.getIconTextView());
        changeTabTextSize(tabMy.getIconTextView());
    }

    /**
     * Tab icons are square, 28 dp scaled the same way as the bar height and rounded to whole
     * pixels.
     */
    private void changeTabImageSize(ImageView tabImage) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabImage.getLayoutParams();
        float imageSize = ScreenUtil.dp2px(28);
        float scaledImageSize = FontConvertUtil.getRealFloatValue("DX5", imageSize);
        int scaledImageSizeInt = Math.round(scaledImageSize);
        params.height = scaledImageSizeInt;
        params.width = scaledImageSizeInt;
        tabImage.setLayoutParams(params);
    }

    /**
     * The size is set in dp rather than sp, so system font scaling does not apply. The scaled
     * value is rounded to a whole dp; for example, 11.6 becomes 12.
     */
    private void changeTabTextSize(TextView tabText) {
        int textSize = 10;
        float scaledTextSize = FontConvertUtil.getRealFloatValue("DX5", textSize);
        int scaledTextSizeInt = Math.round(scaledTextSize);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledTextSizeInt);
    }

    /**
     * Posts to the UI thread because refreshStyle calls this from a pool thread. Both arrays must
     * hold five entries. The home tab's icon and text change only when hasTrends is true, though
     * all five text colours are always set.
     */
    private void showTabRes(final Drawable[] icons, final String[] texts, final ColorStateList colorStateList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tabNotification.getIconImageView().setImageDrawable(icons[0]);
                tabContact.getIconImageView().setImageDrawable(icons[1]);
                if(hasTrends){
                    tabMain.getIconImageView().setImageDrawable(icons[2]);
                }
                tabDiscovery.getIconImageView().setImageDrawable(icons[3]);
                tabMy.getIconImageView().setImageDrawable(icons[4]);

                tabNotification.getIconTextView().setTextColor(colorStateList);
                tabContact.getIconTextView().setTextColor(colorStateList);
                tabMain.getIconTextView().setTextColor(colorStateList);
                tabDiscovery.getIconTextView().setTextColor(colorStateList);
                tabMy.getIconTextView().setTextColor(colorStateList);
                tabNotification.getIconTextView().setText(texts[0]);
                tabContact.getIconTextView().setText(texts[1]);
                if(hasTrends){
                    tabMain.getIconTextView().setText(texts[2]);
                }
                tabDiscovery.getIconTextView().setText(texts[3]);
                tabMy.getIconTextView().setText(texts[4]);
            }
        });
    }

    /**
     * 注册路由状态监听
     */
    private void setupRouterListener() {
        // Both branches do the same three steps: start the "autoLogin" scheduled task, prepare the
        // tab resources, and open any prepared share. When the router is not ready yet, the steps
        // wait for onSuccess; a failure is only logged.
        if (RouterManager.Status.Ok == RouterManager.getStatus()) {
            ToonLog.log_i(TAG, "router is success!");

            ScheduledTask.startScheduled(getContext(), "autoLogin");

            tabResHelper.prepareTabRes();

            //ipa分享
            ExtShareHelper.getInstance().openIfPrepared(this);
        } else {
            RouterManager.addRouterListener(new RouterManager.RouterPrepareListener() {
                @Override
                public void onSuccess() {
                    ToonLog.log_i(TAG, "router is success!");

                    ScheduledTask.startScheduled(getContext(), "autoLogin");
                    tabResHelper.prepareTabRes();

                    //ipa分享
                    ExtShareHelper.getInstance().openIfPrepared(MainFunctionActivity.this);
                }

                @Override
                public void onFailed() {
                    ToonLog.log_i(TAG, "router is failed!");
                }
            });
        }
    }

    private void requestNecessaryPermissions () {
        // Assigns the inherited permissions field. READ_CONTACTS is requested here, but
        // onPermissionDenied does not count it among the permissions that trigger its dialog.
        permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE" ,
                "android.permission.READ_CONTACTS"};
        requestPermissions(permissions);
    }

    private void refreshContactUnReadCount() {
        if (mPresenter != null) {
            mPresenter.getContactUnReadCount();
        }
    }

    /**
     * Acts only when the launching intent carries isFirstCreateCard=true. onNewIntent never calls
     * setIntent, so getIntent still returns the original launch intent.
     */
    private void showRecommendCard() {
        boolean isFirstCreateCard = getIntent().getBooleanExtra("isFirstCreateCard", false);
        if (isFirstCreateCard) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", this);
            AndroidRouter.open("toon", "relationshipProvider", "/showRecommendCardDialog", map)
                    .call();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "====MAIN.onResume====");
        // DEFAULT_INDEX holds the current tab. On every tab except 4, the bottom bar is forced
        // visible again after any hideView(true).
        if (DEFAULT_INDEX != 4) {
            hideView(false);
        }
        refreshStyle();
        checkPersonToken();
    }

    /**
     * The upload call sends "5" here, while onDestroy repeats the same call with "2"; both use the
     * same channel, MAC and trailing "6".
     */
    private void initLogger() {
        //日志系统对接初始化
        TNLLogger.init(
                AppContextUtils.getAppContext(),
                SharedPreferencesUtil.getInstance().getUserId(),
                IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"),
                "" + ToonMetaData.TOON_APP_TYPE
        );

        //日志上传标记
        TNLLogger.singleEquipLogger(
                AppContextUtils.getAppContext(),
                "5",
                AppInfoUtil.getChannel(),
                AppInfoUtil.getMacByWifi(AppContextUtils.getAppContext()),
                "6"
        );

    }

    /**
     * 底部tab切换后的统计上报
     */
    @Override
    protected void switchFragmentChanged() {
        // Maps the new tab index to a function id and an analytics event. Only tab 3 sends
        // bizData: latLong "39.9,116.4" gives lat "39.9" and lng "116.4", while "0.0" or "1,2,3"
        // gives the fixed fallback pair. Any other index logs tab 0's id without an analytics
        // event. mCurrentFragment must be non-null for the final screen-view call.
        super.switchFragmentChanged();
        String functionId;
        String bizData = "";
        switch (DEFAULT_INDEX) {
            case 0:
                functionId = "TZ0001";
                SensorsDataUtils.track("HomeMessage");
                break;
            case 1:
                functionId = "DT0001";
                SensorsDataUtils.track("HomeAddressList");
                break;
            case 2:
                functionId = "ZY0001";
                SensorsDataUtils.track("HomePage");
                break;
            case 3:
                functionId = "SJ0000";
                DiscoverDataLoggerBean bean = new DiscoverDataLoggerBean();
                if (TextUtils.isEmpty(latLong) || latLong.split(",").length != 2) {
                    bean.setLat("39.995226800475386");
                    bean.setLng("116.45208648915535");
                } else {
                    bean.setLat(latLong.split(",")[0]);
                    bean.setLng(latLong.split(",")[1]);
                }
                bizData = new Gson().toJson(bean);
                SensorsDataUtils.track("Headlines");
                break;
            case 4:
                functionId = "FW0000";
                SensorsDataUtils.track("HomeMy");
                break;
            default:
                functionId = "TZ0001";
                break;
        }
        //Tab切换操作日志上报
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),
                null,
                "1",
                functionId,
                null,
                bizData,
                "4");
        if (mPresenter != null) {
            mPresenter.guess(DEFAULT_INDEX);
        }
        SensorsDataUtils.trackViewScreen(mCurrentFragment.getClass().getName());
    }

    /**
     * 注册各种广播接收器
     */
    private void registerReceiver() {
        // Called once from initMain. OperationAddressbook runs first so the contacts observer is
        // registered as soon as READ_CONTACTS is already granted.
        OperationAddressbook();
        subscribeContactEvent();
        subscribeNoticeEvent();
        subscribeRefreshIndicatorEvent();
        subscribeBubbleRefreshEvent();
        registerNetworkReceiver();
        registerBusinessReceiver();
        registerMainTaskReceiver();
        registerRelationReceiver();
        registerNewFriendReceiver();
        registerScanResultEvent();
        registerLoadCardSuccessEvent();
        receiverRegistered = true;
    }

    /**
     * The filter lets two actions through, but only "broadcast_sycenternotice_refresh" triggers
     * work; "broadcast_notice_refresh" passes the filter and is then dropped. Up to 1000 intents
     * are buffered ahead of the main-thread observer.
     */
    private void subscribeNoticeEvent() {
        Subscription msubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null
                                && (TextUtils.equals(intent.getAction(), "broadcast_notice_refresh")
                                || TextUtils.equals(intent.getAction(), "broadcast_sycenternotice_refresh"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(1000)
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (intent != null) {
                            //广播：静默刷新通知页
                            if (TextUtils.equals(intent.getAction(), "broadcast_sycenternotice_refresh")) {
                                RefreshFrameReceivers(intent);
                            }
                        }

                    }
                });
        mSubscriptions.add(msubscription);

    }

    /**
     * Each ResetContactsMonitorEvent registers mObserver again on the contacts URI. There is no
     * observeOn, so registration happens on the thread that posted the event.
     */
    private void subscribeContactEvent() {
        Subscription resetMoniter = RxBus.getInstance().toObservable(ResetContactsMonitorEvent.class)
                .subscribe(new Action1<ResetContactsMonitorEvent>() {
                    @Override
                    public void call(ResetContactsMonitorEvent intent) {
                        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(resetMoniter);
    }

    /**
     * Switches to the main thread before refreshIndicator touches tab views. Errors are logged as
     * the stack trace text.
     */
    private void subscribeRefreshIndicatorEvent() {
        Subscription indicatorRefresh = RxBus.getInstance().toObservable(RefreshIndicatorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(1000)
                .subscribe(new Action1<RefreshIndicatorEvent>() {
                    @Override
                    public void call(RefreshIndicatorEvent intent) {
                        refreshIndicator(intent);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(indicatorRefresh);

    }

    /**
     * The notification badge is driven from two sources: RxBus "broadcast_bubble_refresh" events,
     * and IM messages that arrive while the notification fragment is missing or not added. The IM
     * listener is registered on a singleton and is not removed in onDestroy.
     */
    private void subscribeBubbleRefreshEvent() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshMSGEvent.class)
                .filter(new Func1<RefreshMSGEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshMSGEvent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "broadcast_bubble_refresh");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(1000)
                .subscribe(new Action1<RefreshMSGEvent>() {
                    @Override
                    public void call(RefreshMSGEvent intent) {
                        refreshNotifyCorner();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
        MessageDocker.getInstance().registerMessageReceiveListener(new OnChatMsgReceiveListener() {
            @Override
            public void onMessageArrived(CTNMessage ctnMessage) {
                if (tabNotification == null || tabNotification.getTabSwitchFragment() == null
                        || !(tabNotification.getTabSwitchFragment().isAdded())) {
                    refreshNotifyCorner();
                }
            }

            @Override
            public void onOperateMsgResp(String s, String s1, int i, boolean b) {
            }

            @Override
            public void onOperateMsgResp(String s, String s1, int i, int i1, String s2) {

            }

            @Override
            public void onOfflineMessage(String s, long l, long l1) {

            }

        });
    }


    /**
     * Refreshes the contact unread count whenever the new-friend "read" broadcast arrives.
     */
    private void registerNewFriendReceiver() {
        mReceiver = new FriendReceiver();
        registerReceiver(mReceiver, new IntentFilter("syvero.intent.action.newFriend.read"));
    }

    private void registerRelationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_relationship_refresh");
        relationShipReceiver = new RelationShipReceiver();
        registerReceiver(relationShipReceiver, intentFilter);
    }

    /**
     * "broadcast_all_task_finish" reaches ScheduleTaskReceiver, which stops the scheduled task and
     * refreshes both badges.
     */
    private void registerMainTaskReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_all_task_finish");
        scheduleTaskReceiver = new ScheduleTaskReceiver();
        registerReceiver(scheduleTaskReceiver, intentFilter);
    }

    /**
     * The three actions are exactly the broadcast values listed in registerMessageConfig's JSON,
     * so a new entry there also needs its action added here.
     */
    private void registerBusinessReceiver() {
        //每次如果增加了新的MessageProcess，需要在intentFilter中添加其action，不然广播将无法接收到
        IntentFilter businessFilter = new IntentFilter();
        businessFilter.addAction("syvero.intent.action.newFriend");
        businessFilter.addAction("syvero.intent.action.qrCodeAction");
        businessFilter.addAction("syvero.intent.action.feedUpdateAction");
        mBusinessReceiver = new ToonBusinessReceiver();
        registerReceiver(mBusinessReceiver, businessFilter);
    }

    /**
     * Non-null scan results are moved to the main thread, debounced so that only the last event of
     * a burst survives, and suppressed while ToonBusinessReceiver.FLAG_FIRST_USE is set. Each
     * surviving result opens its redirect URL in a web view.
     */
    public void registerScanResultEvent() {
        Subscription subscribe = RxBus.getInstance().toObservable(QrCodeScanSuccessBean.class)
                .filter(new Func1<QrCodeScanSuccessBean, Boolean>() {
                    @Override
                    public Boolean call(QrCodeScanSuccessBean intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .debounce(500, TimeUnit.MICROSECONDS)
                //首次使用时不打开扫码结果页
                .filter(new Func1<QrCodeScanSuccessBean, Boolean>() {
                    @Override
                    public Boolean call(QrCodeScanSuccessBean qrCodeScanSuccessBean) {
                        return !ToonBusinessReceiver.FLAG_FIRST_USE;
                    }
                })
                .subscribe(new Action1<QrCodeScanSuccessBean>() {
                               @Override
                               public void call(QrCodeScanSuccessBean data) {
                                   AppDisplayHelper.openWebView(MainFunctionActivity.this, data.getRedirectUrl());
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                            }
                        });

        mSubscriptions.add(subscribe);
    }

    /**
     * 注册消息处理广播
     */
    private void registerMessageConfig() {
        // Builds a JSON array mapping message catalogs and subcatalogs to broadcast actions:
        // catalogs 82, 113 and 114 with subcatalogs 3 and 4 map to newFriend, 160 with 0, 3 and 4
        // to qrCodeAction, and 162 with 0 to feedUpdateAction. The array goes to the message
        // provider; a rejected call only prints the exception.
        String data =
                "[{"
                        + "\"catalogId\":"
                        + "82"
                        + ","
                        + "\"subCatalogId\":"
                        + "[3,4]"
                        + ","
                        + "\"broadcast\":"
                        + "\"syvero.intent.action.newFriend\""
                        + "},"
                        + "{"
                        + "\"catalogId\":"
                        + "113"
                        + ","
                        + "\"subCatalogId\":"
                        + "[3,4]"
                        + ","
                        + "\"broadcast\":"
                        + "\"syvero.intent.action.newFriend\""
                        + "},"
                        + "{"
                        + "\"catalogId\":"
                        + "114"
                        + ","
                        + "\"subCatalogId\":"
                        + "[3,4]"
                        + ","
                        + "\"broadcast\":"
                        + "\"syvero.intent.action.newFriend\""
                        + "},"
                        + "{"
                        + "\"catalogId\":"
                        + "160"
                        + ","
                        + "\"subCatalogId\":"
                        + "[0,3,4]"
                        + ","
                        + "\"broadcast\":"
                        + "\"syvero.intent.action.qrCodeAction\""
                        + "},"
                        + "{"
                        + "\"catalogId\":"
                        + "162"
                        + ","
                        + "\"subCatalogId\":"
                        + "[0]"
                        + ","
                        + "\"broadcast\":"
                        + "\"syvero.intent.action.feedUpdateAction\""
                        + "}"
                        + "]";

        ToonLog.log_i(TAG, "====registerMessageConfig.data:" + data);

        HashMap<String, Object> map = new HashMap<>();
        map.put("data", data);
        AndroidRouter.open("toon", "messageProvider", "/putNoticeProcessData", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Standard connectivity-change broadcasts, handled by ToonNetChangeReceiver.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        toonNetChangeReceiver = new ToonNetChangeReceiver();
        registerReceiver(toonNetChangeReceiver, intentFilter);
    }

    @Override
    public void setPresenter(MainFunctionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Exceptions from the base switch are printed and swallowed, so tap detection still runs. The
     * first tap on index 3 records the time, sets the count to 1 and schedules a reset. A second
     * tap inside the (40, 300) ms window scrolls the feed to the top; a second tap outside it
     * changes nothing. showViewPagerIndex(3) also goes through here and counts as a tap.
     */
    @Override
    public void switchFragment(int index) {
        try {
            super.switchFragment(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发现Tab短时间内双击回到顶部
        if(index == 3){
            if(firstClickTime == 0){
                firstClickTime = System.currentTimeMillis();
                clickCount++;
                resetDoubleClick();
            }else{
                long deltaTime = System.currentTimeMillis() - firstClickTime;
                if(clickCount == 1 && deltaTime > DOUBLE_TAP_MIN_TIME && deltaTime < DOUBLE_TAP_TIMEOUT){
                    onDoubleClickDiscoveryTab();
                    clickCount = 0;
                    firstClickTime = 0;
                }
            }
        }
    }

    /**
     * Clears the double-tap state 300 ms after the first tap, whether or not a second tap arrived.
     * A double tap that already cleared it is unaffected.
     */
    private void resetDoubleClick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickCount = 0;
                firstClickTime = 0;
            }
        }, DOUBLE_TAP_TIMEOUT);
    }

    /**
     * Scrolls only when the discovery tab currently holds a ToplineFragment; any exception is
     * printed and ignored.
     */
    private void onDoubleClickDiscoveryTab() {
        try {
            if(tabDiscovery.getTabSwitchFragment() instanceof ToplineFragment){
                ((ToplineFragment)tabDiscovery.getTabSwitchFragment()).scrollTop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showViewPagerIndex(int index) {
        try {
            switchFragment(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a "lat,lng" string, as switchFragmentChanged expects; anything else makes that
     * method use its fallback coordinates.
     */
    @Override
    public void setLocation(String location) {
        latLong = location;
    }

    @Override
    public int getTabSize() {
        // Counts the tabs that initFragment added, which is five.
        return mTabSwitch.size();
    }

    /**
     * 收到广播静默刷新通知页
     */
    private void RefreshFrameReceivers(Intent intent) {
        // The subscription's filter guarantees a non-null action here. If the notification
        // fragment has not been created yet, nothing is refreshed.
        if (intent.getAction().equals("broadcast_sycenternotice_refresh")) {
            BaseFragment baseFragment = tabNotification.getTabSwitchFragment();
            if (baseFragment != null) {
                baseFragment.onReFresh();
            }
        }
    }

    /**
     * Only the new intent is parsed for chat-push data. getIntent() keeps returning the original
     * launch intent, so showRecommendCard and parseIntentUrl never see this one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //刷新通知角标
        refreshNotifyCorner();
        //解析分享或者聊天界面过来的intent
        mPresenter.parseIntentFromChatPush(intent);
    }

    /**
     * Stops the scheduled task that setupRouterListener started, then refreshes both the
     * notification and contact badges.
     */
    private class ScheduleTaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScheduledTask.stopScheduled(context);

            refreshNotifyCorner();
            //更新联系人数量
            refreshContactUnReadCount();
        }
    }

    /**
     * Registered for the new-friend "read" action; refreshes the contact unread count.
     */
    private class FriendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContactUnReadCount();
        }
    }

    /**
     * Registered for "broadcast_relationship_refresh"; refreshes the contact unread count.
     */
    private class RelationShipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContactUnReadCount();
        }
    }

    /**
     * On back press, the bar is shown again first, then the current fragment may consume the
     * event. Otherwise the task moves to the background instead of the activity finishing, and the
     * event is still passed to super. mCurrentFragment must be non-null here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //显示底部导航
            hideView(false);

            BaseFragment baseFragment = mCurrentFragment;

            if (baseFragment.onBackPress()) {
                return true;
            }
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only while the per-user flag says a default desktop is needed. The default type "3"
     * resource is written, and the flag cleared, only when the lookup returns null. A non-null
     * result, even an empty list, leaves the flag set, so the check repeats on the next start.
     */
    private void createDefaultDesktop() {

        if (SharedPreferencesUtil.getInstance().isCreateDefaultDesktop(SharedPreferencesUtil.getInstance().getUserId())) {
            List<DesktopResBean> resByResType = DesktopResService.getDesktopResService().getResByResType("3");

            if (resByResType == null) {
                DesktopResBean defaultSkin = new SkinModel().getDefaultResBean("3");
                List<DesktopResBean> list = new ArrayList<>();
                list.add(defaultSkin);
                DesktopResService.getDesktopResService().addOrUpdateReses(list);
                SharedPreferencesUtil.getInstance().putCreateDefaultDesktop(SharedPreferencesUtil.getInstance().getUserId(), false);
            }

        }

    }

    /**
     * Clears both skin caches, then loads the current type "3" skin asynchronously, but only when
     * its local path is non-empty and the file exists. On success, the UI thread stamps
     * THEME_STATUS with the current time, re-runs the current fragment's onResume and calls
     * refreshStyle. The start and failure callbacks do nothing.
     */
    private void initSkinResources() {
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        DesktopResBean currentSkin = DesktopResService.getDesktopResService().getCurrentRes("3");
        if (null != currentSkin) {
            String localPath = "";
            if (null != currentSkin.getLocalPath()) {
                localPath = currentSkin.getLocalPath();
            }
            File skinfile = new File(localPath);

            if (!TextUtils.isEmpty(localPath) && skinfile.exists()) {
                SharedPreferencesUtil.getInstance().setObject("current_skin_local_path", localPath);
                SkinResouresLoad.getInstance(this).loadSkinAsync(localPath,
                        new SkinResouresLoad.LoadSkinCallBack() {
                            @Override
                            public void startLoadSkin() {
                            }

                            @Override
                            public void loadSkinSuccess(Resources mResources) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonConfig.THEME_STATUS = System.currentTimeMillis() + "";

                                        if(mCurrentFragment != null){
                                            mCurrentFragment.onResume();
                                        }
                                        refreshStyle();
                                    }
                                });
                            }

                            @Override
                            public void loadSkinFail() {
                            }
                        });
            }

        }
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        // OperationAddressbook checks READ_CONTACTS itself, so calling it on any grant is
        // harmless; it registers the contacts observer again when contacts access is granted.
        OperationAddressbook();
        ToonLog.log_d(TAG, " onPermissionGranted ");
        if (mCurrentFragment != null)
            mCurrentFragment.onPermissionGranted(permission);
        //初始化虚拟名片到外部缓存
        if (permission.contains("android.permission.WRITE_EXTERNAL_STORAGE"))
            VirtualCardHelper.getInstance().init(this);
    }

    private void registerLoadCardSuccessEvent() {
        // Opens the QR screen at most once per time the static flag is set, because the flag is
        // cleared right after.
        if (FLAG_AUTO_OPEN_QR_ACTIVITY) {
            VirtualCardQrCodeActivity.openQrCodeActivityFromShortcut(this);
        }
        FLAG_AUTO_OPEN_QR_ACTIVITY = false;
    }

    /**
     * Runs from registerReceiver and from every permission grant; each call with READ_CONTACTS
     * granted updates the address book and registers mObserver.
     */
    private void OperationAddressbook() {
        if (hasPermission("android.permission.READ_CONTACTS")) {
            if (mPresenter != null) {
                mPresenter.updateAddressBook();
            }
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        //读电话状态、读写外存卡
        String[] importantPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        // Only denial of the three storage and phone-state permissions can show the dialog, and at
        // most once, because hasDialog latches. Result 1 opens system settings and result 2 ends
        // the process with System.exit(0). The inherited hasRequest flag is reset to false. The
        // denied list is forwarded to the fragment in every case.
        if (!hasDialog && !hasPermission(importantPermissions)) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("context", this);
            map.put("title", getResources().getString(R.string.permission_title));
            map.put("message", getResources().getString(R.string.permission_prompt));
            map.put("btnLeftContent", getResources().getString(R.string.cancel));
            map.put("btnRightContent", getResources().getString(R.string.permission_setting));
            map.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).
                    call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result == 1) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("activity", MainFunctionActivity.this);
                                AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", map).call();
                            } else if (result == 2) {
                                System.exit(0);
                            }
                        }
                    });
            hasDialog = true;
            hasRequest = false;
        }
        ToonLog.log_d(TAG, " onPermissionDenied ");
        if (mCurrentFragment != null)
            mCurrentFragment.onPermissionDenied(permissions);
    }

    /**
     * 刷新聊天信息总数
     */

    private void refreshNotifyCorner() {
        // Posts to the UI thread because callers include broadcast receivers and the IM listener.
        // The router value is cast to Long and passed on as it is, so a null value reaches
        // setCornerNum unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Long value = (Long) AndroidRouter.open("toon", "messageProvider", "/getSessionUnReadCount").getValue();
                tabNotification.setCornerNum(value);
            }
        });
    }

    @Override
    protected void onRefreshCorner(int index, long count) {
        // Only index 0 is handled; the passed count is ignored and the value re-read from the
        // router.
        if (index == 0) {
            refreshNotifyCorner();
        }
    }

    /**
     * Maps functionType 0 to notification, 2 to contact and 4 to my; 1, 3 and any other value
     * change nothing. Type "0" only toggles the dot. Any other type hides the dot and shows the
     * count clamped at zero, so -3 shows 0 and 7 shows 7.
     */
    @Override
    public void refreshIndicator(RefreshIndicatorEvent indicatorEvent) {
        if (indicatorEvent != null) {
            int functionType = indicatorEvent.getFunctionType();
            boolean isShowIndicator = indicatorEvent.isShowIndicator();
            String type = indicatorEvent.getType();
            TabSwitch tabSwitch = null;
            if (functionType == 0) {
                tabSwitch = tabNotification;
            } else if (functionType == 1) {
                tabSwitch = null;
            } else if (functionType == 2) {
                tabSwitch = tabContact;
            } else if (functionType == 3) {
                tabSwitch = null;
            } else if (functionType == 4) {
                tabSwitch = tabMy;
            }
            if (tabSwitch != null) {
                if (TextUtils.equals(type, "0")) {
                    tabSwitch.setIndicator(isShowIndicator);
                } else {
                    tabSwitch.setIndicator(false);
                    tabSwitch.setCornerNum(indicatorEvent.getCornerCount() < 0 ? 0 : indicatorEvent.getCornerCount());
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the current fragment, which must be non-null.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Tears down in order: stops the scheduled task, destroys and drops the current fragment,
     * unsubscribes all RxBus subscriptions, unregisters the contacts observer, removes the pending
     * initRunnable, and unregisters receivers only when registerReceiver ran. It then logs "2",
     * destroys mwap, releases the presenter and closes the city database before super.onDestroy.
     * isRunning turns false only after super returns.
     */
    @Override
    protected void onDestroy() {
        ScheduledTask.stopScheduled(getContext());

        if (mCurrentFragment != null) {
            mCurrentFragment.onDestroy();
            mCurrentFragment = null;
        }
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = null;

        getContentResolver().unregisterContentObserver(mObserver);

        cancelLoadingDialog();
        handler.removeCallbacks(initRunnable);
        if (receiverRegistered) {
            getContentResolver().unregisterContentObserver(mObserver);
            if (toonNetChangeReceiver != null)
                unregisterReceiver(toonNetChangeReceiver);
            if (scheduleTaskReceiver != null)
                unregisterReceiver(scheduleTaskReceiver);
            if (relationShipReceiver != null)
                unregisterReceiver(relationShipReceiver);
            if (mBusinessReceiver != null)
                unregisterReceiver(mBusinessReceiver);
            if (mReceiver != null)
                unregisterReceiver(mReceiver);
            if (trendsRegisterIMLoginBroadcastReceiver != null) {
                trendsRegisterIMLoginBroadcastReceiver.unRegisterBroadcast();
                trendsRegisterIMLoginBroadcastReceiver = null;
            }
        }
        SharedPreferencesUtil.getInstance().clearSocialAgencyClassify();

        TNLLogger.singleEquipLogger(AppContextUtils.getAppContext(), "2", AppInfoUtil.getChannel(), AppInfoUtil.getMacByWifi(AppContextUtils.getAppContext()), "6");
        SharedPreferencesUtil.getInstance().putIsShowMobileContact(true);
        TNBMwapManager.destoryMwap();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        //onDestroy close city db
        CityToonDbService.INSTANCE.close();
        super.onDestroy();
        isRunning = false;

    }

    /**
     * "hideView" expects the String "true" or "false"; parseBoolean treats anything else, null
     * included, as false. A non-String object throws ClassCastException, which is caught and
     * ignored. "refresh" re-reads the notification badge.
     */
    @Override
    public void childViewCanDo(String canDo, Object object) {
        super.childViewCanDo(canDo, object);
        try {
            if (TextUtils.equals(canDo, "hideView")) {
                hideView(Boolean.parseBoolean((String) object));
            } else if (TextUtils.equals(canDo, "refresh")) {
                refreshNotifyCorner();
            }
        } catch (ClassCastException e) {
            e.getStackTrace();
        }
    }

    /**
     * Replaces the frame layout's params with fresh MATCH_PARENT params. When hidden, the bar is
     * gone and the bottom margin comes from ScreenUtil.getViewHeight(0); when shown, the bar is
     * visible and the margin is a fixed 50 dp.
     */
    private void hideView(boolean isArrowHide) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (isArrowHide) {
            //隐藏底部导航
            mSwitchLayout.setVisibility(View.GONE);
            //设置FrameLayout属性
            params.bottomMargin = ScreenUtil.getViewHeight(0);
        } else {
            mSwitchLayout.setVisibility(View.VISIBLE);
            params.bottomMargin = ScreenUtil.dp2px(50);//一体tab高度
        }
        mFrameLayout.setLayoutParams(params);
    }

}
