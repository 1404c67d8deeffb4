/*
 * Runs the contacts home screen: a header with back and add-friend actions, shortcut rows for
 * friends, colleagues, groups, chats, recent contacts and the phone address book, and a new-friend
 * request area. Loading is delegated to the presenter, which calls back into showNewFriendUI,
 * showColleagueItem and setAddressBookView to update the views. The shared state is mFeedId, where
 * an empty string shows the all-card view and any other value is a single card; switching cards
 * rewrites it and reloads presenter data for it. A broadcast receiver registered in
 * setViewListener and unregistered in onDestroy reloads new-friend data whenever a read notice
 * arrives.
 */
package com.syvero.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.syvero.contact.router.CardModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.ForumModuleRouter;
import com.syvero.contact.router.MarkManageModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.router.SearchModuleRouter;
import com.syvero.contact.util.ContactCustomiztaionUtils;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.List;

/**
 * 通讯录主界面
 */
public class ContactMainActivity extends BaseTitleActivity implements ContactMainContract.View, View.OnClickListener, View.OnLongClickListener {

    /**
     * Created in onCreateContentView and possibly replaced by setPresenter; every load, switch and
     * cleanup call goes through it.
     */
    public ContactMainContract.Presenter mPresenter;
    /**
     * Currently selected card id, passed to every router and presenter call; the empty string
     * means no single card is selected, and the card panel's "-1" is mapped back to empty in
     * switchCard.
     */
    private String mFeedId = "";
    private TextView mAllCardView;       //全部卡片
    private ShapeImageView mCardView;      //切换到单张卡片的头像view
    private TextView mSearchView;          //搜索
    private ImageView mVoiceView;     //语音
    private RelativeLayout mUnReadNoLayout;
    private RelativeLayout mUnReadOneLayout;
    private RelativeLayout mUnReadManyLayout;
    private ShapeImageView mUnReadOnePhoto;
    private TextView mUnReadOneInfo;
    private LinearLayout mUnReadManyPhoto;
    private TextView mUnReadManyCount;
    private RelativeLayout mPhoneLayout;
    private ImageView mTipView;
    private TextView mPhoneNumView;
    private RelativeLayout mFriend;   //好友
    private LinearLayout mColleague; //同事父控件
    private TextView mColleagueTitle; //同事title
    private RelativeLayout mColleagueItem;  //同事
    private RelativeLayout mGroup; //群
    private RelativeLayout mChat;  //聊天
    private RelativeLayout mRecent; //最近联系人

    /**
     * Root of the inflated layout; all findViewById lookups in initContentView and loadStyle
     * depend on it being inflated first.
     */
    public View mView;
    /**
     * Held so onDestroy can unregister the same instance that setViewListener registered.
     */
    private FriendReceiver mReceiver;


    /**
     * Builds the title bar: the back button finishes this activity, and the right icon records a
     * tracking event and then opens the add-friend page.
     */
    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder titleBuild = new Header.Builder(this, layout);
        titleBuild.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactMainActivity.this.finish();
            }
        });
        titleBuild.setTitle(R.string.contact_commun);
        titleBuild.setNormalIcon(R.drawable.icon_contact_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                //添加好友点击埋点
                SensorsDataUtils.track("ANewAddFriends");
                RelationshipModuleRouter relationshipModuleRouter = new RelationshipModuleRouter();
                relationshipModuleRouter.openFriendAddPage(ContactMainActivity.this);
            }
        });
        return titleBuild.build();
    }

    /**
     * Order matters: the presenter must exist before the load calls, and initContentView must fill
     * the view fields before showCardView toggles them; both loads start with the initial empty
     * feed id.
     */
    @Override
    public View onCreateContentView() {
        mPresenter = new ContactMainPresenter(this);
        mView = View.inflate(this, R.layout.activity_contact_main, null);
        initContentView();
        showCardView();
        mPresenter.loadData(mFeedId);
        mPresenter.loadNewFriendData(mFeedId);
        return mView;
    }

    /**
     * UI控件对象化
     */
    public void initContentView() {
        mAllCardView = (TextView) mView.findViewById(R.id.tv_contact_all_card);
        mCardView = (ShapeImageView) mView.findViewById(R.id.iv_contact_card);
        mSearchView = (TextView) mView.findViewById(R.id.tv_contact_main_search);
        mVoiceView = (ImageView) mView.findViewById(R.id.lv_contact_main_search);
        mUnReadNoLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_new_friend_no);
        mUnReadOneLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_new_friend_one);
        mUnReadManyLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_new_friend);
        mUnReadOnePhoto = (ShapeImageView) mView.findViewById(R.id.iv_contact_new_friend_one);
        mUnReadOneInfo = (TextView) mView.findViewById(R.id.tv_contact_new_friend_info);
        mUnReadManyPhoto = (LinearLayout) mView.findViewById(R.id.ll_contact_new_friend_many);
        mUnReadManyCount = (TextView) mView.findViewById(R.id.tv_contact_new_friend);
        mPhoneLayout = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_phone);
        mTipView = (ImageView) mView.findViewById(R.id.iv_contact_main_not_enable);
        mPhoneNumView = (TextView) mView.findViewById(R.id.tv_contact_main_phone_num);
        mFriend = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_friend_item);
        mColleague = (LinearLayout) mView.findViewById(R.id.ll_contact_main_colleague);
        mColleagueTitle = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_title);
        mColleagueItem = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_colleague_item);
        mGroup = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_group_item);
        mChat = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_chat_item);
        mRecent = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_recent_item);
    }

    /**
     * Applies customizable text color and size to each label, each call passing a configuration
     * key pair plus a fallback color resource and point size; it reads from mView, so the layout
     * must already be inflated.
     */
    @Override
    public void loadStyle(View view) {
        super.loadStyle(view);
        // These four labels are looked up locally because they are only styled, never updated
        // later.
        TextView colleagueSubTitle = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_subtitle);
        TextView newFriendNoTitle = (TextView) mView.findViewById(R.id.tv_contact_new_friend_no_title);
        TextView newFriendOneTitle = (TextView) mView.findViewById(R.id.tv_contact_new_friend_one_title);
        TextView phoneLayoutTitle = (TextView) mView.findViewById(R.id.tv_contact_main_phone_title);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(mSearchView, "1_0_text_color", R.color.c8, "1_0_text_font", 14f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(mColleagueTitle, "37_0_text_title_color", R.color.c9, "37_0_text_title_font", 14f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(colleagueSubTitle, "4_0_text_color", R.color.c12, "4_0_text_font", 16f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(newFriendNoTitle, "9_0_text_title_color", R.color.c12, "9_0_text_title_font", 16f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(newFriendOneTitle, "9_0_text_title_color", R.color.c12, "9_0_text_title_font", 17f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(mUnReadOneInfo, "9_0_text_subTitle_color", R.color.c8, "9_0_text_subTitle_font", 14f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(mUnReadManyCount, "10_0_icon_number_color", R.color.c20, "", 12f);
        ContactCustomiztaionUtils.getInstance().customizationTextConfig(phoneLayoutTitle, "8_0_text_title_color", R.color.c12, "8_0_text_title_font", 16f);
    }

    /**
     * view点击事件的注册
     */
    @Override
    public void setViewListener() {
        mAllCardView.setOnClickListener(this);
        mCardView.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mVoiceView.setOnClickListener(this);
        mUnReadNoLayout.setOnClickListener(this);
        mUnReadOneLayout.setOnClickListener(this);
        mUnReadManyLayout.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mFriend.setOnClickListener(this);
        mColleagueItem.setOnClickListener(this);
        mGroup.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mRecent.setOnClickListener(this);
        mFriend.setOnLongClickListener(this);
        mRecent.setOnLongClickListener(this);
        mColleagueItem.setOnLongClickListener(this);
        mGroup.setOnLongClickListener(this);
        mChat.setOnLongClickListener(this);

        // The presenter's data listener and the new-friend receiver are registered here, and
        // onDestroy unregisters the receiver unconditionally, so this method has to run before the
        // activity is destroyed.
        mPresenter.registerDataListener();
        mReceiver = new FriendReceiver();
        registerReceiver(mReceiver, new IntentFilter("syvero.intent.action.newFriend.read"));
    }

    /**
     * The phone-book badge is recomputed on every resume because its count is read from shared
     * preferences, which may change while this screen is in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TXL0001", null, null, "4");
        setAddressBookView();

        SensorsDataUtils.track("HomeAddressList");
    }

    /**
     * view点击事件的回调
     */
    @Override
    public void onClick(View view) {
        OpenContactAssist openContactAssist = new OpenContactAssist();
        if (R.id.tv_contact_all_card == view.getId() || R.id.iv_contact_card == view.getId()) {//全部卡片、单卡片头像
            switchCard(view);

        } else if (R.id.tv_contact_main_search == view.getId()) {//搜索
            SearchModuleRouter searchModuleRouter = new SearchModuleRouter();
            searchModuleRouter.openGreatSearchActivity(this, mFeedId);

        } else if (R.id.lv_contact_main_search == view.getId()) {//语音
            SearchModuleRouter searchModuleRouter = new SearchModuleRouter();
            searchModuleRouter.showXunFeiWindow(this, mFeedId);

        } else if (R.id.rl_contact_main_phone == view.getId()) {//手机通讯录
            SensorsDataUtils.track("AMobileAddressList");
            // The loading flag is stored as a string, and only the exact value "true" blocks
            // opening the list; absent or other values fall through to the router.
            String isLoading = SharedPreferencesUtil.getInstance().getObject("sp_is_address_book_loading", String.class);
            if (!TextUtils.isEmpty(isLoading) && "true".equals(isLoading)) {
                ToastUtil.showTextViewPrompt(getString(R.string.address_book_is_loading));
                return;
            }
            AddressBookModuleRouter addressBookModuleRouter = new AddressBookModuleRouter();
            addressBookModuleRouter.openAddressBookList(this, getString(R.string.contact_title), 4, 0, 9);

        } else if (R.id.rl_contact_main_friend_item == view.getId()) {//好友
            SensorsDataUtils.track("AMyFriends");

            //打开通讯录分类页面
            openContactAssist.openContactCatalog(ContactMainActivity.this, mFeedId, 1, 0, "", 0);

        } else if (R.id.rl_contact_main_colleague_item == view.getId()) {//同事
            SensorsDataUtils.track("AOrgAddressList");
            // Same string-flag check as the phone book, but for colleague data; while it is "true"
            // a prompt is shown and the presenter is not asked to navigate.
            String colleagueLoading = SharedPreferencesUtil.getInstance().getObject("sp_is_colleague_loading", String.class);
            if (!TextUtils.isEmpty(colleagueLoading) && "true".equals(colleagueLoading)) {
                ToastUtil.showTextViewPrompt(getString(R.string.contact_colleague_is_loading));
                return;
            }
            // The presenter chooses the colleague destination for the current card rather than
            // this activity opening a page directly.
            if (mPresenter != null) {
                mPresenter.jumpToColleagueItem(mFeedId);
            }

        } else if (R.id.rl_contact_main_group_item == view.getId()) {//群
            SensorsDataUtils.track("AMyGroup");

            ForumModuleRouter forumModuleRouter = new ForumModuleRouter();
            forumModuleRouter.openContactForumActivity(ContactMainActivity.this, mFeedId, 3, 0, "", 0);

        } else if (R.id.rl_contact_main_chat_item == view.getId()) {//聊天
            SensorsDataUtils.track("AMyChat");

            MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
            messageModuleRouter.openTotalChatGroupActivity(ContactMainActivity.this, mFeedId);

        } else if (R.id.rl_contact_main_recent_item == view.getId()) {//最近联系人
            SensorsDataUtils.track("AMyLatelyContacts");
            //打开通讯录分类页面
            openContactAssist.openContactCatalog(ContactMainActivity.this, mFeedId, 11, 0, "", 0);

        } else if (R.id.rl_contact_new_friend_no == view.getId() || R.id.rl_contact_new_friend_one == view.getId() || R.id.rl_contact_new_friend == view.getId()) {
            SensorsDataUtils.track("AMyNewFriends");
            RelationshipModuleRouter relationshipModuleRouter = new RelationshipModuleRouter();
            relationshipModuleRouter.openFriendNewPage(ContactMainActivity.this, mFeedId);

        }
    }

    /**
     * Opens the card list panel anchored on the parent of the tapped view; when the user picks a
     * card, the resolve callback updates mFeedId, tells the presenter, redraws the card indicator
     * and reloads new-friend requests for the new id, in that order so each step sees the updated
     * id.
     */
    private void switchCard(View view) {
        CardModuleRouter cardModuleRouter = new CardModuleRouter();
        CPromise promise = cardModuleRouter.openCardsListPanel(ContactMainActivity.this, (View) view.getParent(), mFeedId);
        promise.call(new Resolve<TNPFeed>() {
            @Override
            public void call(TNPFeed tnpFeed) {
                // A panel result of "-1" becomes the empty string, which showCardView and the
                // presenter treat as the all-card state.
                mFeedId = "-1".equals(tnpFeed.getFeedId()) ? "" : tnpFeed.getFeedId();
                mPresenter.switchCard(mFeedId);
                showCardView();
                mPresenter.loadNewFriendData(mFeedId);
            }
        });
    }

    /**
     * 切换showCardView的样式
     */
    public void showCardView() {
        if (TextUtils.isEmpty(mFeedId)) {//全部卡片时，显示全部卡片样式
            mAllCardView.setVisibility(View.VISIBLE);
            mCardView.setVisibility(View.GONE);
        } else {
            TNPFeed myFeedsListBean = new FeedModuleRouter().getFeedById(mFeedId);
            String cardType = new FeedModuleRouter().getCardType(myFeedsListBean.getFeedId(), myFeedsListBean.getTag());
            new FeedModuleRouter().showAvatar(myFeedsListBean.getFeedId(), cardType, myFeedsListBean.getAvatarId(), mCardView);
            mAllCardView.setVisibility(View.GONE);
            mCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op: grouping data delivered by the presenter is not displayed on this screen.
     */
    @Override
    public void setGroupingView(List<ContactGroupBean> mGroupingData) {

    }

    /**
     * 设置新好友界面
     */
    @Override
    public void showNewFriendUI(List<FriendUnConfirmFeed> feedList) {
        if (feedList == null || feedList.size() == 0) {
            mUnReadOneLayout.setVisibility(View.GONE);
            mUnReadManyLayout.setVisibility(View.GONE);
            mUnReadNoLayout.setVisibility(View.VISIBLE);
        } else if (feedList.size() == 1) {
            mUnReadNoLayout.setVisibility(View.GONE);
            mUnReadManyLayout.setVisibility(View.GONE);

            FriendUnConfirmFeed listBean = feedList.get(0);
            String cardType = new FeedModuleRouter().getCardType(listBean.getFeedId());
            new FeedModuleRouter().showAvatar(listBean.getFeedId(), cardType, listBean.getAvatarId(), mUnReadOnePhoto);
            // Builds the single-request line by appending the fixed Chinese friend-request wording
            // to the requester's title.
            mUnReadOneInfo.setText(listBean.getTitle() + "申请加你为好友");
            mUnReadOneLayout.setVisibility(View.VISIBLE);
        } else {
            mUnReadNoLayout.setVisibility(View.GONE);
            mUnReadOneLayout.setVisibility(View.GONE);

            // The count text always shows the full list size even though at most three avatars are
            // drawn: with 5 requests it reads "5" and 3 avatars appear, with 2 requests it reads
            // "2" and 2 avatars appear.
            mUnReadManyCount.setText(feedList.size() + "");
            int size = 3;
            if (feedList.size() < 3) {
                size = feedList.size();
            }
            // Clears previous avatars first because this method runs again after each card switch
            // and broadcast, and old avatars would otherwise pile up.
            mUnReadManyPhoto.removeAllViews();
            for (int i = 0; i < size; i++) {
                addPhotoView(feedList.get(i), mUnReadManyPhoto);
            }
            mUnReadManyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a square avatar sized by the shared dimen_44 resource with a 5dp right margin, then
     * loads the requester's avatar into it; the card type comes from the feed id alone.
     */
    private void addPhotoView(FriendUnConfirmFeed listBean, LinearLayout labelLayout) {
        ShapeImageView view = new ShapeImageView(this);
        int size = this.getResources().getDimensionPixelSize(com.syvero.common.R.dimen.dimen_44);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(size, size);
        para.rightMargin = ScreenUtil.dp2px(5);
        labelLayout.addView(view, para);
        String cardType = new FeedModuleRouter().getCardType(listBean.getFeedId());
        new FeedModuleRouter().showAvatar(listBean.getFeedId(), cardType, listBean.getAvatarId(), view);
    }

    /**
     * No-op: this screen does not render a recent-contacts list from the presenter.
     */
    @Override
    public void showRecontContactsUI(List<TNPFeed> feedList) {

    }

    /**
     * No-op: the VIP contacts section is not shown here.
     */
    @Override
    public void showVipContactsUI(boolean isshow) {

    }

    /**
     * No-op, matching the empty showRecontContactsUI.
     */
    @Override
    public void hideRecontContactsUI() {

    }


    /**
     * set mPhoneNumView
     */
    @Override
    public void setAddressBookView() {
        //初始化ui
        if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
            //显示tipView,隐藏更新数量
            mTipView.setVisibility(View.VISIBLE);
            mPhoneNumView.setVisibility(View.GONE);
        } else {
            // The count is stored as a string, so an absent value arrives as empty and is handled
            // before parsing.
            String unreadNum = SharedPreferencesUtil.getInstance().getObject("sp_address_book_unread_count", String.class);
            if (TextUtils.isEmpty(unreadNum)) {
                //隐藏tipView,隐藏更新数量
                mTipView.setVisibility(View.GONE);
                mPhoneNumView.setVisibility(View.GONE);
            } else {
                int count = Integer.valueOf(unreadNum);
                if (count == 0) {
                    //隐藏tipView,隐藏更新数量
                    mTipView.setVisibility(View.GONE);
                    mPhoneNumView.setVisibility(View.GONE);
                } else {
                    // Positive counts up to 99 fit at the larger size; anything above is capped to
                    // "99+" with a smaller size so the text still fits the badge.
                    if (0 < count && count <= 99) {
                        mPhoneNumView.setTextSize(10);
                        mPhoneNumView.setText(count + "");
                    } else if (count > 99) {
                        mPhoneNumView.setTextSize(8);
                        mPhoneNumView.setText("99+");
                    }
                    //隐藏tipView,显示更新数量
                    mTipView.setVisibility(View.GONE);
                    mPhoneNumView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Tells the contract this layout has no ad area.
     */
    @Override
    public boolean isADLayout() {
        return false;
    }

    /**
     * No-op: card switching is handled by switchCard through the card router instead of this
     * callback.
     */
    @Override
    public void switchCardView(View view, CardListPanelParamBean paramBean) {

    }

    @Override
    public String getMyFeedId() {
        return null;
    }

    /**
     * Title, row and parent container are toggled together so that no empty colleague section or
     * orphaned title remains visible.
     */
    @Override
    public void showColleagueItem(boolean isShow) {
        if (isShow) {
            mColleagueTitle.setVisibility(View.VISIBLE);
            mColleagueItem.setVisibility(View.VISIBLE);
            mColleague.setVisibility(View.VISIBLE);
        } else {
            mColleagueTitle.setVisibility(View.GONE);
            mColleagueItem.setVisibility(View.GONE);
            mColleague.setVisibility(View.GONE);
        }
    }

    /**
     * Permission checks are delegated to the shared permissions manager using this activity as
     * context.
     */
    @Override
    public boolean hasAllPermissions(String[] permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    /**
     * No-op: the customer section is not shown on this screen.
     */
    @Override
    public void showCustomerView(boolean isshow) {

    }

    /**
     * No-op: the cooperative section is not shown on this screen.
     */
    @Override
    public void showCooperativeView(boolean isshow) {

    }

    /**
     * No-op: returning the card panel to the all-card state is done locally in switchCard.
     */
    @Override
    public void changeCardPanelToToonAll() {

    }

    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(ContactMainContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 获取Context对象
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return always true, the long click is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        showGroupDialog();
        return true;
    }

    private void showGroupDialog() {
        MarkManageModuleRouter markManageModuleRouter = new MarkManageModuleRouter();
        markManageModuleRouter.openMarkManage(ContactMainActivity.this, mFriend);
    }

    /**
     * Unregisters the receiver registered in setViewListener and lets the presenter release its
     * listeners; the null check guards the presenter, not the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        mReceiver = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * Reloads new-friend requests for whatever mFeedId holds when the broadcast arrives, so a card
     * switched in the meantime is respected.
     */
    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.loadNewFriendData(mFeedId);
        }
    }
}
