/*
 * Builds the contacts home screen: a header with a card switcher, a search bar and an add-friend
 * button, and a list of rows that open other modules through routers. mFeedId holds the selected
 * card and is passed to every presenter load and router call; an empty id stands for all cards.
 * The presenter loads new friends, recent contacts, VIP contacts and the business rows, then calls
 * back this view's show and hide methods, which set visibility and badges. onCreateContentView
 * calls showCardView, which uses mHeader, so onCreateHeader must have run first. setViewListener
 * registers a broadcast receiver on the activity, and onDestroy unregisters it.
 */
package com.syvero.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.contact.R;
import com.syvero.contact.bean.ContactGroupBean;
import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.syvero.contact.contract.ContactMainContract;
import com.syvero.contact.mutual.OpenContactAssist;
import com.syvero.contact.presenter.ContactMainPresenter;
import com.syvero.contact.router.AddressBookModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.ForumModuleRouter;
import com.syvero.contact.router.MarkManageModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.router.SearchModuleRouter;
import com.syvero.contact.router.ViewModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;

public class ContactMainFragment extends BaseFragment implements ContactMainContract.View,
        View.OnClickListener, View.OnLongClickListener {
    /**
     * The selected card id. Set only by switchCardView and changeCardPanelToToonAll, and never
     * null in this class; a panel result of "-1" is stored here as "".
     */
    private String mFeedId = "";
    /**
     * Lower bound for the phone-contact badge in setAddressBookView: a count equal to it hides the
     * badge.
     */
    private int mStartbit = 0;
    private int mBorder = 99;//提示最大有几条数据，超过显示99+
    /**
     * Created in onCreateContentView and replaceable through setPresenter; several callers use it
     * without a null check, so it must be set before setViewListener and onResume run.
     */
    public ContactMainPresenter mPresenter;
    private RelativeLayout mUnReadManyLayout;//未读朋友数量(新朋友界面的RelayoutLayout)
    private DragBubbleView mUnReadManyCount;//新朋友数量
    public View mView;
    private RelativeLayout mPhoneLayout, mFriend, mGroup, mChat, mRecent, mVipContacts;//手机通讯录、好友、群组、群聊、最近联系人、VIP联系人
    private DragBubbleView mPhoneNumView;//显示手机通讯录有多少个手机朋友的数量
    private int mScreenWidth = 354;//当dp小于这个值的时候显示5个,否则最多显示6个
    /**
     * Set to 5 or 6 in onCreateContentView. It is passed to loadRecentContacts and also caps the
     * avatars drawn in showRecontContactsUI.
     */
    private int mRecentNum;//最近联系人最多显示的个数
    /**
     * Theme resource names passed in pairs to ThemeUtil.getDrawableWithColor to tint the left and
     * right header icons.
     */
    private String mIconCommonAll = "icon_common_all";
    private String mTitleBarLeftIconColor = "title_bar_left_icon_color";
    private String mIconContactRightBtn = "icon_contact_right_btn";
    private String mTitleBarRightIconColor = "title_bar_right_icon_color";
    /**
     * Broadcast action that FriendReceiver is registered for in setViewListener.
     */
    private String mIntentFilter = "syvero.intent.action.newFriend.read";
    /**
     * Passed unchanged as arguments to TNLLogger.OptInfoSubmit in onResume.
     */
    private String mPlaceholder = "1";
    private String mBizCategory = "TXL0001";
    /**
     * Compared with the stored "sp_is_address_book_loading" string; a match blocks opening the
     * phone address book.
     */
    private String mBooleanTag = "true";
    private ViewModuleRouter viewModuleRouter;
    private MarkManageModuleRouter markManageModuleRouter;
    /**
     * Reused by showGroupDialog, which clears and refills it on each long press.
     */
    private List<String> dialogStrList;
    /**
     * A card id returned by the card panel that switchCardView ignores.
     */
    private String mTransboundary = "-100";
    /**
     * Scroll state of the card list panel. The panel returns it in switchCardView, and the header
     * click passes it back to showMyAllCards so the panel reopens at the same place.
     */
    private int lastPosition = 0;
    private int lastOffSet = 0;
    private FeedModuleRouter feedModuleRouter;
    /**
     * Non-null from setViewListener until onDestroy, which uses it to unregister.
     */
    private FriendReceiver mReceiver;
    private RelativeLayout mColleagueItem;            //公司同事
    private RelativeLayout mClienteleItem;            //客户列表
    private RelativeLayout mPartnerItem;              //合作伙伴列表
    private LinearLayout mColleague;                    //生意
    private LinearLayout mRecontContacts;//最近联系人的容器
    private LinearLayout mRecontContactsPhoto;//顶部item添加头像的流式布局

    //自定义UI
    protected LinearLayout parentView;
    protected View customview;//自定义的view
    protected TextView tv_contact_main_friend;//通讯录
    protected TextView tv_contact_main_recent;
    protected TextView tv_contact_main_chat;
    protected TextView tv_contact_forum;
    protected TextView tv_contact_main_customer;
    protected TextView tv_contact_new_friend_title;
    protected TextView subTitleView;//生意朋友
    protected TextView phoneTitleView;//手机朋友
    protected TextView tv_contact_partners;//合作伙伴
    protected TextView mColleagueTitle;                //公司同事
    protected TextView myContact;                //自定义UI——我的联系人title
    private TextView titleOneView, titleNoView;

    /**
     * Header item ids 1, 2 and 3 are left, search and right. Item 1 is the card switcher that
     * every other method reaches through getLeftItemHolder(1).
     */
    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(getActivity(), layout);
        builder.addLeftItem(1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a rapid second tap so the card panel is not requested twice.
                if (NoticeFastClickUtils.isFastDoubleClick(-1)){
                    return;
                }
                // Marks the switcher as expanded; the panel callback in switchCardView sets it
                // back to false.
                mHeader.getLeftItemHolder(1).setExpand(true);
                if (mPresenter != null) {
                    // The icon's parent view is the anchor for the panel, and the saved scroll
                    // position restores the panel's last place.
                    mPresenter.showMyAllCards((View) view.getParent(), mFeedId,lastPosition,lastOffSet);
                }
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder itemHolder) {
                itemHolder.setIcon(ThemeUtil.getDrawableWithColor(mIconCommonAll, mTitleBarLeftIconColor));
            }
        }, R.drawable.icon_common_all, TitleBarIconView.Shape.RoundRect, true, true);
        // The first click listener opens the full search page for the current card. The second
        // opens a separate router window with the same card id.
        builder.setSearch(2, R.string.et_search, false, true, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchModuleRouter searchModuleRouter = new SearchModuleRouter();
                searchModuleRouter.openGreatSearchActivity(getActivity(), mFeedId);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchModuleRouter searchModuleRouter = new SearchModuleRouter();
                searchModuleRouter.showXunFeiWindow(getActivity(), mFeedId);
            }
        });
        // The add-friend page opens without a card id, so it does not depend on the selected card.
        builder.addRightItem(3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelationshipModuleRouter openFriend = new RelationshipModuleRouter();
                openFriend.openFriendAddPage(getActivity());
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder itemHolder) {
                itemHolder.setIcon(ThemeUtil.getDrawableWithColor(mIconContactRightBtn, mTitleBarRightIconColor));
            }
        }, R.drawable.icon_contact_right_btn, null, false, false);
        // Stored in the inherited mHeader field, which showCardView, showCardIcon and the
        // red-point code all read.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // Creates the routers and presenter before the views are bound. The width check runs
        // before loadRecentContacts so that the first request already uses the right limit, and
        // listeners come last because they need the found views and the presenter.
        setTopPlaceholderVisibility(View.VISIBLE);
        setTopOverlayVisibility(View.VISIBLE);
        feedModuleRouter = new FeedModuleRouter();
        // The presenter is obtained through getCurrentVersionObj with this fragment as its view
        // and cast to ContactMainPresenter.
        mPresenter = (ContactMainPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactMainPresenter.class, this);
        viewModuleRouter = new ViewModuleRouter();
        markManageModuleRouter = new MarkManageModuleRouter();
        dialogStrList = new ArrayList<>();
        mView = View.inflate(getActivity(), R.layout.activity_contact_main_new, null);
        initContentView();
        // mFeedId is still "" here, so this only resets the header icon to the themed all-cards
        // icon.
        showCardView();
        // Example: if dp2px of the screen width gives 300, that is below 354, so 5 recent avatars
        // are shown; 360 gives 6.
        if (ScreenUtil.dp2px(ScreenUtil.getScreenWidth()) < mScreenWidth) {
            mRecentNum = 5;
        } else {
            mRecentNum = 6;
        }
        // The three initial loads all use the current card id; their results arrive through
        // setGroupingView, showNewFriendUI and showRecontContactsUI.
        mPresenter.loadData(mFeedId); //分组
        mPresenter.loadNewFriendData(mFeedId);
        mPresenter.loadRecentContacts(mFeedId, mRecentNum);
        setViewListener();
        return mView;
    }

    public void initContentView() {
        //自定义ui
        BJToonCustomUI();
        mUnReadManyLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_new_friend);
        mUnReadManyCount = (DragBubbleView) mView.findViewById(R.id.tv_contact_new_friend);
        mPhoneLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_phone);
        mPhoneNumView = (DragBubbleView) mView.findViewById(R.id.tv_contact_main_phone_num);
        mFriend = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_friend_item);
        mVipContacts = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_vip_item);
        tv_contact_main_recent = (TextView) mView.findViewById(R.id.tv_contact_main_recent);
        myContact = (TextView) mView.findViewById(R.id.tv_my_contact);
        tv_contact_new_friend_title = (TextView) mView.findViewById(R.id.tv_contact_new_friend_title);
        tv_contact_main_friend = (TextView) mView.findViewById(R.id.tv_contact_main_friend);
        tv_contact_main_chat = (TextView) mView.findViewById(R.id.tv_contact_main_chat);
        tv_contact_forum = (TextView) mView.findViewById(R.id.tv_contact_forum);
        phoneTitleView = (TextView) mView.findViewById(R.id.tv_contact_main_phone_title);
        //区分司内外
        mColleague = (LinearLayout) mView.findViewById(R.id.ll_contact_main_colleague);
        mColleagueItem = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_colleague_item);
        mClienteleItem = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_customer_item);
        mPartnerItem = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_partners_item);
        mColleagueTitle = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_title);
        subTitleView = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_subtitle);
        tv_contact_main_customer = (TextView) mView.findViewById(R.id.tv_contact_main_customer);
        tv_contact_partners = (TextView) mView.findViewById(R.id.tv_contact_partners);
        // The business section and its three rows start hidden. Only showColleagueItem,
        // showCustomerView and showCooperativeView make them visible.
        mColleague.setVisibility(View.GONE);
        mColleagueItem.setVisibility(View.GONE);
        mClienteleItem.setVisibility(View.GONE);
        mPartnerItem.setVisibility(View.GONE);

        mGroup = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_group_item);
        mChat = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_chat_item);
        mRecent = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_recent_item);
        mRecontContactsPhoto = (LinearLayout) mView.findViewById(R.id.rl_contact_main_recent_item2);
        mRecontContacts = (LinearLayout) mView.findViewById(R.id.rl_contact_main_recent);
        titleNoView = (TextView) mView.findViewById(R.id.tv_contact_new_friend_no_title);
        titleOneView = (TextView) mView.findViewById(R.id.tv_contact_new_friend_one_title);
    }

    /*-----自定义UI的入口，子类可覆盖----*/
    protected void BJToonCustomUI() {
        // Default custom-UI hook: it only looks up the container and custom view so that
        // subclasses can fill them.
        parentView = (LinearLayout) mView.findViewById(R.id.parentView);
        customview = mView.findViewById(R.id.customview);
    }

    /**
     * 加载自定义的文字样式
     */
    @Override
    public void loadStyle() {
        super.loadStyle();
        // Each call applies a configurable color key and font key to one title, with a fallback
        // color resource and size: 14 for section titles, 16 for row titles, and 17 for the
        // one-friend title.
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(myContact, "37_0_text_title_color", R.color.c9, "37_0_text_title_font", 14);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(mColleagueTitle, "37_0_text_title_color", R.color.c9, "37_0_text_title_font", 14);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(subTitleView, "4_0_text_color", R.color.c12, "4_0_text_font", 16);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(titleNoView, "9_0_text_title_color", R.color.c12, "9_0_text_title_font", 16);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(titleOneView, "9_0_text_title_color", R.color.c12, "9_0_text_title_font", 17);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(phoneTitleView, "8_0_text_title_color", R.color.c12, "8_0_text_title_font", 16);
    }

    /**
     * One onClick handles every row by view id. Long press on five of the rows opens the label
     * dialog. The receiver is registered on the activity, not the fragment, so onDestroy must
     * unregister it.
     */
    public void setViewListener() {
        mUnReadManyLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mFriend.setOnClickListener(this);
        mVipContacts.setOnClickListener(this);
        mColleagueItem.setOnClickListener(this);
        mClienteleItem.setOnClickListener(this);
        mPartnerItem.setOnClickListener(this);
        mGroup.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mRecent.setOnClickListener(this);
        mFriend.setOnLongClickListener(this);
        mRecent.setOnLongClickListener(this);
        mColleagueItem.setOnLongClickListener(this);
        mGroup.setOnLongClickListener(this);
        mChat.setOnLongClickListener(this);
        // Registers the presenter for data changes; this call has no matching unregister step in
        // this class.
        mPresenter.registerDataListener();
        mReceiver = new FriendReceiver();
        getActivity().registerReceiver(mReceiver, new IntentFilter(mIntentFilter));
    }

    @Override
    protected int statusBarColorMode() {
        return 1;
    }

    @Override
    public void onResume() {
        // Runs each time the screen is shown. It logs the visit, records a tracking event, and
        // refreshes the phone badge, recent contacts and the VIP row.
        super.onResume();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, mPlaceholder,
                mBizCategory, null, null, "4");
        //神策埋点
        SensorsDataUtils.track("HomeAddressList");
        // Both this call and the block below set the same header dot. Because the block runs
        // later, its isShowRedPoint result decides the dot's final state. With no card selected,
        // neither one changes the dot.
        setNewFriendRedPoint();
        setAddressBookView();
        mPresenter.loadRecentContacts(mFeedId, mRecentNum);

        mPresenter.loadVipContacts();
        if (!TextUtils.isEmpty(mFeedId) && mPresenter != null) {
            boolean isshowRedPoint = mPresenter.isShowRedPoint(mFeedId);
            if (isshowRedPoint) {
                // A count of 0 with visibility true shows the plain dot.
                mHeader.getLeftItemHolder(1).setIconRedPointNum(0);
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(true);
            } else {
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch matches the clicked view id, records a tracking event where present, and
        // opens its screen with the current card id.
        OpenContactAssist assist = new OpenContactAssist();
        if (R.id.rl_contact_main_phone == view.getId()) {
            SensorsDataUtils.track("AMobileAddressList");
            // The loading flag is stored as a string; only the exact text "true" blocks the tap
            // and shows a toast.
            String isLoading = SharedPreferencesUtil.getInstance().
                    getObject("sp_is_address_book_loading", String.class);
            if (!TextUtils.isEmpty(isLoading) && TextUtils.equals(mBooleanTag, isLoading)) {
                ToastUtil.showTextViewPrompt(getString(R.string.address_book_is_loading));
                return;
            }
            // openMode defaults to 1 and becomes 0 when the contact-import hint flag is set.
            // Example: if the hint flag is true, openAddressBookList receives 0.
            int openMode = 1;
            boolean isContactImport = SharedPreferencesUtil.getInstance().isContactImportHint();
            if (isContactImport) {
                openMode = 0;
            }
            AddressBookModuleRouter router = new AddressBookModuleRouter();
            router.openAddressBookList(getActivity(), getString(R.string.contact_title),
                    4, openMode, 9);
        } else if (R.id.rl_contact_main_vip_item == view.getId()) {
            SensorsDataUtils.track("AMyFriends");
            // The VIP row records the same tracking event as the friends row.
            assist.openVipContactActivity(getActivity(), mFeedId, "");
        } else if (R.id.rl_contact_main_friend_item == view.getId()) {
            SensorsDataUtils.track("AMyFriends");
            // The friends, service and recent rows all open the same catalog screen and differ
            // only in the type value passed: 1, 2 and 11.
            assist.openContactCatalog(getActivity(), mFeedId, 1, 0, "", 0);
        } else if (R.id.rl_contact_main_colleague_item == view.getId()) {
            SensorsDataUtils.track("AOrgAddressList");
            // These business rows go through the presenter, which decides the target screen for
            // the card id.
            if (mPresenter != null) {
                mPresenter.jumpToColleagueItem(mFeedId);
            }
        } else if (R.id.rl_contact_main_customer_item == view.getId()) {
            if (mPresenter != null) {
                mPresenter.jumpToClienteleItem(mFeedId);
            }
        } else if (R.id.rl_contact_main_partners_item == view.getId()) {
            if (mPresenter != null) {
                mPresenter.jumpToPartnerItem(mFeedId);
            }
        } else if (R.id.rl_contact_main_service_item == view.getId()) {
            assist.openContactCatalog(getActivity(), mFeedId, 2, 0, "", 0);
        } else if (R.id.rl_contact_main_group_item == view.getId()) {
            SensorsDataUtils.track("AMyGroup");
            // The group row opens the forum module's contact screen rather than the catalog.
            ForumModuleRouter forumModuleRouter = new ForumModuleRouter();
            forumModuleRouter.openContactForumActivity(getActivity(), mFeedId, 3, 0, "", 0);
        } else if (R.id.rl_contact_main_chat_item == view.getId()) {
            SensorsDataUtils.track("AMyChat");
            MessageModuleRouter router = new MessageModuleRouter();
            router.openTotalChatGroupActivity(getActivity(), mFeedId);
        } else if (R.id.rl_contact_main_recent_item == view.getId()) {
            SensorsDataUtils.track("AMyLatelyContacts");
            assist.openContactCatalog(getActivity(), mFeedId, 11, 0, "", 0);
        } else if (R.id.rl_contact_new_friend == view.getId()) {
            //“通讯录-新朋友”神策埋点
            SensorsDataUtils.track("AMyNewFriends");
            RelationshipModuleRouter openFriend = new RelationshipModuleRouter();
            openFriend.openFriendNewPage(getActivity(), mFeedId);
        }
    }

    @Override
    public void switchCardView(View v, CardListPanelParamBean paramBean) {
        ViewModuleRouter viewModuleRouter = new ViewModuleRouter();
        CPromise cPromise = viewModuleRouter.openCardsListPanel_1(getActivity(), v, paramBean);
        cPromise.call(new Resolve<CardListPanelBackBean>() {
            @Override
            public void call(CardListPanelBackBean bean) {
                mHeader.getLeftItemHolder(1).setExpand(false);
                TNPFeed tnpFeed = bean.getTnpFeed();
                if (tnpFeed != null) {
                    String selectedFeedId = tnpFeed.getFeedId();
                    // The scroll position is saved even when the same card is chosen again, so the
                    // next open keeps the panel's place.
                    lastPosition = bean.getLastPosition();
                    lastOffSet = bean.getLastOffSet();
                    if (!TextUtils.isEmpty(selectedFeedId) && !TextUtils.equals(mTransboundary, selectedFeedId)) {
                        if (!TextUtils.equals(mFeedId, selectedFeedId)) {
                            mFeedId = TextUtils.equals("-1", selectedFeedId) ? "" : selectedFeedId;
                            if (mPresenter != null) {
                                mPresenter.loadNewFriendData(mFeedId);
                                mPresenter.switchCard(mFeedId);
                            }
                            // showCardIcon runs before showCardView, so the shape is set before
                            // the avatar or themed icon is drawn into it.
                            showCardIcon();
                            showCardView();//更新头部名片图标
                        }
                    }
                }
            }
        });
    }

    @Override
    public String getMyFeedId() {
        return !TextUtils.isEmpty(mFeedId) ? mFeedId : "";
    }

    /**
     * Ids starting with "c_" get a circular icon; any other id, including "", gets a rounded
     * rectangle.
     */
    public void showCardIcon() {
        //设置图标形状
        if (mFeedId.startsWith("c_")) {
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
        } else {
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
        }
    }

    /**
     * With no card, this restores the themed all-cards icon, hides the dot and re-enables theming.
     * With a card, theming is turned off so the avatar is not tinted, and the avatar is loaded by
     * card type. The feed returned by getFeedById is used directly, so a non-empty mFeedId must
     * map to a known feed.
     */
    public void showCardView() {
        if (TextUtils.isEmpty(mFeedId)) {
            mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
            mHeader.getLeftItemHolder(1).setThemeEnable(true);
            mHeader.getLeftItemHolder(1).setIcon(ThemeUtil
                    .getDrawableWithColor(mIconCommonAll, mTitleBarLeftIconColor));
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
        } else {
            mHeader.getLeftItemHolder(1).setThemeEnable(false);
            TNPFeed mFeed = feedModuleRouter.getFeedById(mFeedId);
            String mCardType = feedModuleRouter.getCardType(mFeed.getFeedId(), mFeed.getTag());
            //加载头像
            feedModuleRouter.showAvatar(mFeed.getFeedId(), mCardType, mFeed.getAvatarId(), mHeader.getLeftItemHolder(1).getIconView());
            if (mPresenter != null) {
                boolean isshowRedPoint = mPresenter.isShowRedPoint(mFeedId);
                if (isshowRedPoint) {
                    mHeader.getLeftItemHolder(1).setIconRedPointNum(0);
                    mHeader.getLeftItemHolder(1).setIconRedPointVisible(true);
                } else {
                    mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
                }
            }
        }
    }

    @Override
    public void setGroupingView(List<ContactGroupBean> mGroupingData) {
    }

    @Override
    public void showNewFriendUI(List<FriendUnConfirmFeed> feedList) {
        if (feedList == null || feedList.size() == 0) {
            mUnReadManyCount.setVisibility(View.GONE);
        } else {
            mUnReadManyCount.setVisibility(View.VISIBLE);
            mUnReadManyCount.setMsg(feedList.size() + "");
        }
    }

    @Override
    public void showRecontContactsUI(List<TNPFeed> feedList) {
        mRecontContacts.setVisibility(View.VISIBLE);
        int count = mRecentNum;
        if (feedList.size() < mRecentNum) {
            count = feedList.size();
        }
        mRecontContactsPhoto.removeAllViews();
        for (int i = 0; i < count; i++) {
            addContactPhotoView(feedList.get(i), mRecontContactsPhoto, i);
        }

    }

    @Override
    public void showVipContactsUI(boolean isShow) {
        if (isShow) {
            mVipContacts.setVisibility(View.VISIBLE);
        } else {
            mVipContacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecontContactsUI() {
        mRecontContacts.setVisibility(View.GONE);
    }

    /**
     * Adds one fixed-size avatar, using dimen_38 for both sides, with 15dp left and 11dp top and
     * bottom margins. A click sends pos, the feed's index in the list given to
     * showRecontContactsUI, to the presenter, so that list's order defines which friend opens.
     */
    private void addContactPhotoView(TNPFeed recentContact, LinearLayout labelLayout, final int pos) {
        ShapeImageView photoView = new ShapeImageView(getActivity());
        final int width = getResources().getDimensionPixelSize(
                com.syvero.common.R.dimen.dimen_38);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, width);
        params.setMargins(ScreenUtil.dp2px(15f), ScreenUtil.dp2px(11f),
                0, ScreenUtil.dp2px(11f));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.openRecentFriend(pos);
            }
        });
        labelLayout.addView(photoView, params);
        // The card type here is looked up from the feed id alone, unlike showCardView, which also
        // passes the feed's tag.
        String mCardType = feedModuleRouter.getCardType(recentContact.getFeedId());
        feedModuleRouter.showAvatar(recentContact.getFeedId(), mCardType, recentContact.getAvatarId(), photoView);
    }

    /**
     * On the new-friend broadcast, reloads new-friend data for the current card; the intent's
     * contents are not read.
     */
    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadNewFriendData(mFeedId);
        }
    }

    @Override
    public void setAddressBookView() {
        List<String> list = SharedPreferencesUtil.getInstance().getObject("address_book_unread_new_phones", new ArrayList<>().getClass());
        int num = 0;
        if (list != null) {
            num = list.size();
        }
        // 如果是0条的话，不显示
        if (num == mStartbit) {
            mPhoneNumView.setVisibility(View.GONE);
        } else if (mStartbit < num && num <= mBorder) {
            mPhoneNumView.setMsg(num + "");
            mPhoneNumView.setVisibility(View.VISIBLE);
        } else if (num > mBorder) {// 文案+
            mPhoneNumView.setMsg(getResources().getString(R.string.contact_border));
            mPhoneNumView.setVisibility(View.VISIBLE);
        } else {
            mPhoneNumView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isADLayout() {
        return false;
    }

    private void setNewFriendRedPoint() {
        // Only runs when a card is selected. It uses onResumeShowRedPoint rather than the
        // isShowRedPoint check used in onResume and showCardView.
        if (!TextUtils.isEmpty(mFeedId) && mPresenter != null) {
            boolean isshowRedPoint = mPresenter.onResumeShowRedPoint(mFeedId);
            if (isshowRedPoint) {
                mHeader.getLeftItemHolder(1).setIconRedPointNum(0);
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(true);
            } else {
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
            }
        }
    }

    @Override
    public void showColleagueItem(boolean isShow) {
        if (isShow) {
            if (mPresenter != null) {
                if (!mPresenter.getShowColleague()) {
                    mColleagueItem.setVisibility(View.VISIBLE);
                }
                mPresenter.isShowCustomerList(mFeedId);
                mPresenter.isShowCooperativeList(mFeedId);
                setColleagueShow();
            }
        } else {
            mColleagueTitle.setVisibility(View.GONE);
            mColleagueItem.setVisibility(View.GONE);
            mClienteleItem.setVisibility(View.GONE);
            mPartnerItem.setVisibility(View.GONE);
            mColleague.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomerView(boolean isshow) {
        // Toggles the customer row, then recomputes whether the business section header should
        // show.
        if (isshow) {
            mClienteleItem.setVisibility(View.VISIBLE);
        } else {
            mClienteleItem.setVisibility(View.GONE);
        }
        setColleagueShow();
    }

    @Override
    public void showCooperativeView(boolean isshow) {
        // Toggles the partner row, then recomputes the section header the same way.
        if (isshow) {
            mPartnerItem.setVisibility(View.VISIBLE);
        } else {
            mPartnerItem.setVisibility(View.GONE);
        }
        setColleagueShow();
    }

    /**
     * Hides the section and its title when none of the three rows is visible. Otherwise it shows
     * them unless getShowORG is true. Example: only the partner row visible and getShowORG false
     * shows the section; the same case with getShowORG true hides it. The presenter must be set
     * whenever a row is visible.
     */
    private void setColleagueShow() {
        if (mColleagueItem.getVisibility() != View.VISIBLE && mClienteleItem.getVisibility() != View.VISIBLE &&
                mPartnerItem.getVisibility() != View.VISIBLE) {
            mColleague.setVisibility(View.GONE);
            mColleagueTitle.setVisibility(View.GONE);
        } else {
            if (!mPresenter.getShowORG()) {
                mColleague.setVisibility(View.VISIBLE);
                mColleagueTitle.setVisibility(View.VISIBLE);
            } else {
                mColleague.setVisibility(View.GONE);
                mColleagueTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean hasAllPermissions(String[] permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    @Override
    public void changeCardPanelToToonAll() {
        mFeedId = "";
        showCardIcon();
        mPresenter.switchCard(mFeedId);
        showCardView();
        mPresenter.loadNewFriendData(mFeedId);
    }

    @Override
    public void setPresenter(ContactMainContract.Presenter presenter) {
        mPresenter = (ContactMainPresenter) presenter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public boolean onLongClick(View v) {
        showGroupDialog();
        return true;
    }

    //标签分组管理
    private void showGroupDialog() {
        // The dialog has one entry, so only index 0 is handled; it opens label management with an
        // empty argument.
        dialogStrList.clear();
        dialogStrList.add(getString(R.string.contact_group_label_manager));
        viewModuleRouter.dialogOperate(getContext(), dialogStrList, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                int index = data.intValue();
                if (index == 0) {
                    markManageModuleRouter.path_openMarkManageActivity(getActivity(), "");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver only when both the activity and the receiver exist, then clears
        // the receiver, lets the presenter clean up, and drops the recent-contact views.
        super.onDestroy();
        if (getActivity() != null && mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mRecontContactsPhoto = null;
        mRecontContacts = null;
    }
}
