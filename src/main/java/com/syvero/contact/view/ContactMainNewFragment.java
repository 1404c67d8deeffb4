/*
 * Shows the contact home screen: a header with a card switcher on the left, a search bar and an
 * add-friend button, above a RecyclerView of contact groups built from the presenter's grouping
 * data. The presenter loads data and calls back into the show/hide methods here. Those methods
 * change the adapter's list through the presenter's PartialUpdate or operateContactGroupBeanList,
 * redrawing one row or replacing the whole list. mFeedId is the state they all share: an empty
 * string means no single card is chosen. It changes only through the card panel or
 * changeCardPanelToToonAll, and each change reloads the new-friend data and redraws the header
 * icon.
 */
package com.syvero.contact.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.contact.R;
import com.syvero.contact.adapter.ContactMainFragmentAdapter;
import com.syvero.contact.bean.ContactGroupBean;
import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.syvero.contact.contract.ContactMainContract;
import com.syvero.contact.mutual.OpenContactAssist;
import com.syvero.contact.presenter.ContactMainPresenter;
import com.syvero.contact.router.APPModuleRouter;
import com.syvero.contact.router.AddressBookModuleRouter;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.contact.router.ForumModuleRouter;
import com.syvero.contact.router.MWAPModuleRouter;
import com.syvero.contact.router.MarkManageModuleRouter;
import com.syvero.contact.router.MessageModuleRouter;
import com.syvero.contact.router.RelationshipModuleRouter;
import com.syvero.contact.router.SearchModuleRouter;
import com.syvero.contact.router.ViewModuleRouter;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.bean.CardListPanelBackBean;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's View for the presenter and as the long-click listener for the adapter's
 * rows.
 */
public class ContactMainNewFragment extends BaseFragment implements ContactMainContract.View, AdapterView.OnItemLongClickListener {
    public View mView;
    private RecyclerView contact_list;
    private ContactMainFragmentAdapter recycleviewAdapter;
    /**
     * The card every router and presenter call is scoped to; kept non-null, with "" meaning all
     * cards, so string calls on it are safe.
     */
    private String mFeedId = "";
    public ContactMainPresenter mPresenter;
    private FriendReceiver mReceiver;
    private FeedModuleRouter feedModuleRouter;
    private MWAPModuleRouter mwapModuleRouter;
    private APPModuleRouter appModuleRouter;
    private AddressBookModuleRouter addressBookModuleRouter;
    private ForumModuleRouter forumModuleRouter;
    private MessageModuleRouter messageModuleRouter;
    private RelationshipModuleRouter relationshipModuleRouter;
    private SearchModuleRouter searchModuleRouter;
    private ViewModuleRouter viewModuleRouter;
    private MarkManageModuleRouter markManageModuleRouter;
    private List<String> dialogStrList;
    /**
     * Threshold for choosing how many recent contacts to request, compared in onCreateContentView.
     */
    private int mScreenWidth = 354;
    private String mIconCommonAll = "icon_common_all";
    private String mTitleBarLeftIconColor = "title_bar_left_icon_color";
    private String mIconContactRightBtn = "icon_contact_right_btn";
    private String mTitleBarRightIconColor = "title_bar_right_icon_color";
    /**
     * Broadcast action that FriendReceiver listens for to reload the new-friend count.
     */
    private String mIntentFilter = "syvero.intent.action.newFriend.read";
    private String mPlaceholder = "1";
    private String mBizCategory = "TXL0001";
    //通讯录是否正在加载数据
    private String mBooleanTag = "true";
    //名片面板返回的需忽略的feedId
    private String mTransboundary = "-100";
    /**
     * Count of recent contacts requested from the presenter (5 or 6); fontRefresh may show one
     * fewer in the adapter.
     */
    private int mRecentNum;
    private View adLayout;
    /**
     * Scroll state of the card panel, read from its result and passed back to showMyAllCards so
     * the panel reopens where it was left.
     */
    private int lastPosition = 0, lastOffSet = 0;
    /**
     * scaleType is the baseline font scale; currentScale is the last scale applied to the list, so
     * fontRefresh acts only on a change.
     */
    private float scaleType = 1.0f, currentScale = 1.0f;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Items are keyed by the ids 1, 2 and 3; the rest of the class reaches the card icon
        // through getLeftItemHolder(1).
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.addLeftItem(1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap that arrives too quickly, so the card panel is not
                        // opened twice.
                        if (NoticeFastClickUtils.isFastDoubleClick(-1)) {
                            return;
                        }
                        // Marks the icon expanded; the resolve in switchCardView collapses it
                        // again when the panel returns.
                        mHeader.getLeftItemHolder(1).setExpand(true);
                        if (mPresenter != null) {
                            // The clicked view's parent is passed as the anchor for the panel,
                            // along with the saved scroll state.
                            mPresenter.showMyAllCards((View) v.getParent(), mFeedId, lastPosition, lastOffSet);
                        }
                    }
                }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder holder) {
                        holder.setIcon(ThemeUtil.getDrawableWithColor(mIconCommonAll, mTitleBarLeftIconColor));
                    }
                }, R.drawable.icon_common_all, TitleBarIconView.Shape.RoundRect, true, true);
        // The first click listener opens the full search page; the second opens the voice input
        // window, both for the current card.
        builder.setSearch(2, R.string.et_search, false, true,
                null,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchModuleRouter != null) {
                            searchModuleRouter.openGreatSearchActivity(getActivity(), mFeedId);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (searchModuleRouter != null) {
                            searchModuleRouter.showXunFeiWindow(getActivity(), mFeedId);
                        }
                    }
                });
        builder.addRightItem(3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (relationshipModuleRouter != null) {
                            relationshipModuleRouter.openFriendAddPage(getActivity());
                        }
                    }
                }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder holder) {
                        holder.setIcon(ThemeUtil.getDrawableWithColor(mIconContactRightBtn, mTitleBarRightIconColor));
                    }
                }
                , R.drawable.icon_contact_right_btn, null, false, false);
        // mHeader must be set here before onCreateContentView runs, since showCardView and the
        // red-point code dereference it without a null check.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        setTopPlaceholderVisibility(View.VISIBLE);
        setTopOverlayVisibility(View.VISIBLE);
        // Routers are created before the presenter and the views, because the listeners and
        // showCardView below call them.
        feedModuleRouter = new FeedModuleRouter();
        mwapModuleRouter = new MWAPModuleRouter();
        appModuleRouter = new APPModuleRouter();
        addressBookModuleRouter = new AddressBookModuleRouter();
        forumModuleRouter = new ForumModuleRouter();
        messageModuleRouter = new MessageModuleRouter();
        relationshipModuleRouter = new RelationshipModuleRouter();
        searchModuleRouter = new SearchModuleRouter();
        markManageModuleRouter = new MarkManageModuleRouter();
        // The presenter is built for this view and cast to ContactMainPresenter; setPresenter can
        // replace it later.
        mPresenter = (ContactMainPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ContactMainPresenter.class, this);
        viewModuleRouter = new ViewModuleRouter();
        dialogStrList = new ArrayList<>();
        mView = View.inflate(getActivity(), R.layout.fragment_contact_main_new, null);
        // Must run after the presenter is assigned, because the adapter and the initial grouping
        // data both come from it.
        initContentView();
        showCardView();
        // For example, a measured value of 320 is below 354 and requests 5 recent contacts; a
        // value of 354 or more requests 6.
        if (ScreenUtil.dp2px(ScreenUtil.getScreenWidth()) < mScreenWidth) {
            mRecentNum = 5;
        } else {
            mRecentNum = 6;
        }
        // At this point mFeedId is still "", so the first load covers all cards.
        mPresenter.loadData(mFeedId);
        mPresenter.loadNewFriendData(mFeedId);
        // Registers the broadcast receiver; onDestroy unregisters it.
        setViewListener();
        return mView;
    }

    public void initContentView() {
        // The adapter is given the presenter so its rows can draw from the presenter's data.
        recycleviewAdapter = new ContactMainFragmentAdapter(getContext(), mPresenter, null);
        // The ad view reaches the adapter only here, so setAdLayout has to be called before
        // onCreateContentView for it to show.
        mAdapterSetADLayout();
        contact_list = (RecyclerView) mView.findViewById(R.id.contact_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contact_list.setLayoutManager(layoutManager);
        contact_list.setAdapter(recycleviewAdapter);
        if (mPresenter != null) {
            List<ContactGroupBean> mGroupingData = mPresenter.getGroupingData();
            // A null or empty grouping leaves the adapter empty until a presenter callback
            // replaces the list.
            if (mGroupingData != null && mGroupingData.size() > 0) {
                recycleviewAdapter.replaceList(mGroupingData);
            }
        }
    }

    private void mAdapterSetADLayout() {
        if (adLayout != null) {
            recycleviewAdapter.setAdView(adLayout);
        }
    }

    /**
     * Only stores the view; isADLayout reports it and mAdapterSetADLayout hands it to the adapter.
     */
    protected void setAdLayout(View adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void setGroupingView(List<ContactGroupBean> mGroupingData) {
    }

    public void setViewListener() {
        // The presenter's listener and the receiver both feed updates back into the show methods
        // here.
        mPresenter.registerDataListener();
        mReceiver = new FriendReceiver();
        // Registered on the activity, which is why onDestroy unregisters through getActivity.
        getActivity().registerReceiver(mReceiver, new IntentFilter(mIntentFilter));
        recycleviewAdapter.setOnItemLongClickListener(this);
        recycleviewAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on positions with no bean do nothing.
                ContactGroupBean bean = recycleviewAdapter.getItem(position);
                if (bean != null) {
                    OpenContactAssist assist = new OpenContactAssist();
                    // Built-in groups are matched by fixed appId strings; any other group falls
                    // through to the type and url branch at the end.
                    if (bean.getAppId().equals("CONTACT_GROUP_NEWFRIEND_FRIEND")) {
                        //新的好友
                        SensorsDataUtils.track("AMyNewFriends");
                        relationshipModuleRouter.openFriendNewPage(getActivity(), mFeedId);
                    } else if (bean.getAppId().equals("CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {
                        //最近联系人
                        assist.openContactCatalog(getActivity(), mFeedId, 11, 0, "", 0);
                    } else if (bean.getAppId().equals("CONTACT_GROUP_COMPANY_COLLEAGUE")) {
                        //我的同事
                        SensorsDataUtils.track("AOrgAddressList");
                        if (mPresenter != null) {
                            mPresenter.jumpToColleagueItem(mFeedId);
                        }
                    } else if (bean.getAppId().equals("CONTACT_GROUP_COMPANY_CUSTOMER")) {
                        //我的客户
                        if (mPresenter != null) {
                            mPresenter.jumpToClienteleItem(mFeedId);
                        }
                    } else if (bean.getAppId().equals("CONTACT_GROUP_COMPANY_PARTNER")) {
                        //我的合作伙伴
                        if (mPresenter != null) {
                            mPresenter.jumpToPartnerItem(mFeedId);
                        }
                    } else if (bean.getAppId().equals("CONTACT_GROUP_MYCONTACTS_CONCERN")) {
                        //关注的联系人
                        assist.openVipContactActivity(getActivity(), mFeedId, "");
                    } else if (bean.getAppId().equals("CONTACT_GROUP_MYCONTACTS_FRIEND")) {
                        //联系人
                        assist.openContactCatalog(getActivity(), mFeedId, 1, 0, "", 0);
                    } else if (bean.getAppId().equals("CONTACT_GROUP_MYCONTACTS_GROUPCHAT")) {
                        //群聊
                        SensorsDataUtils.track("AMyChat");
                        messageModuleRouter.openTotalChatGroupActivity(getActivity(), mFeedId);
                    } else if (bean.getAppId().equals("CONTACT_GROUP_MYCONTACTS_FORUM")) {
                        //圈子
                        SensorsDataUtils.track("AMyGroup");
                        forumModuleRouter.openContactForumActivity(getActivity(), mFeedId, 3, 0, "", 0);
                    } else if (bean.getAppId().equals("CONTACT_GROUP_MOBILECONTACTS_MOBILE")) {
                        //手机通讯录
                        SensorsDataUtils.track("AMobileAddressList");
                        // The loading flag is kept as a string; while it equals "true" an import
                        // is running, so a toast is shown instead of opening the list.
                        String isLoading = SharedPreferencesUtil.getInstance().getObject("sp_is_address_book_loading", String.class);
                        if (!TextUtils.isEmpty(isLoading) && TextUtils.equals(mBooleanTag, isLoading)) {
                            ToastUtil.showTextViewPrompt(getString(R.string.address_book_is_loading));
                        } else {
                            // The import argument defaults to 1 and drops to 0 when
                            // isContactImportHint returns true.
                            int isImport = 1;
                            if (SharedPreferencesUtil.getInstance().isContactImportHint()) {
                                isImport = 0;
                            }
                            addressBookModuleRouter.openAddressBookList(getActivity(), getString(R.string.contact_title), 4, isImport, 9);
                        }
                    } else if (bean.getAppId().equals("CONTACT_GROUP_GOVERNMENT_CONTACT")) {
                        //政务通讯录: the real-name check comes first
                        if (mPresenter != null) {
                            // The government contacts page is not opened here; the presenter
                            // checks the authentication state first and acts on the result.
                            mPresenter.getAuthenticationState();
                        }
                    } else if (!TextUtils.isEmpty(bean.getType()) && !TextUtils.isEmpty(bean.getUrl())) {
                        String url = bean.getUrl();
                        if (TextUtils.equals(bean.getType(), "1")) {//打开mwap
                            mwapModuleRouter.openUri(getActivity(), url);
                        } else if (TextUtils.equals(bean.getType(), "2")) {//打开native
                            OpenAppInfo openAppInfo = new OpenAppInfo();
                            openAppInfo.url = url;
                            openAppInfo.registerType = 4;
                            appModuleRouter.openAppDisplay(getActivity(), openAppInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int statusBarColorMode() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Submits an operation log for this page on every resume, using the placeholder and
        // business category fields.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, mPlaceholder, mBizCategory, null, null, "4");
        SensorsDataUtils.track("HomeAddressList");
        // Both red-point checks here run only when a card is chosen; isShowRedPoint runs after
        // onResumeShowRedPoint, so its answer sets the final visibility.
        setNewFriendRedPoint();
        setAddressBookView();
        // Recent and VIP contacts are reloaded on every resume; the results arrive through
        // showRecontContactsUI, hideRecontContactsUI and showVipContactsUI.
        mPresenter.loadRecentContacts(mFeedId, mRecentNum);
        mPresenter.loadVipContacts();
        if (!TextUtils.isEmpty(mFeedId) && mPresenter != null) {
            boolean isshowRedPoint = mPresenter.isShowRedPoint(mFeedId);
            if (isshowRedPoint) {
                mHeader.getLeftItemHolder(1).setIconRedPointNum(0);
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(true);
            } else {
                mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
            }
        }
    }

    @Override
    protected void fontRefresh() {
        // Converts the baseline scale with the "DX1" setting to get the scale now in effect.
        float realScale = FontConvertUtil.getRealFloatValue("DX1", scaleType);
        if (currentScale != realScale) {
            // With no items, currentScale is left unchanged, so the next call tries again once the
            // list is filled.
            if (recycleviewAdapter != null && recycleviewAdapter.getList() != null && recycleviewAdapter.getList().size() > 0) {
                currentScale = realScale;
                int showRecentNum = mRecentNum;
                // For example, baseline 1.0 and real scale 1.2 with mRecentNum 6 shows 5 recent
                // contacts; returning to 1.0 shows all 6 again.
                if (scaleType != currentScale) {
                    showRecentNum = showRecentNum - 1;
                }
                recycleviewAdapter.setmRecentNum(showRecentNum);
                recycleviewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void switchCardView(View view, CardListPanelParamBean bean) {
        // Uses a new ViewModuleRouter rather than the field; the panel's result arrives
        // asynchronously through the Resolve.
        CPromise cPromise = new ViewModuleRouter().
                openCardsListPanel_1(getActivity(), view, bean);
        cPromise.call(new Resolve<CardListPanelBackBean>() {
            @Override
            public void call(CardListPanelBackBean cardListPanelBackBean) {
                // Collapses the card icon whatever the panel returns, matching the setExpand(true)
                // in the header click.
                ContactMainNewFragment.this.mHeader.getLeftItemHolder(1).setExpand(false);
                TNPFeed mTNPFeed = cardListPanelBackBean.getTnpFeed();
                if (mTNPFeed != null) {
                    String mUserFeedId = mTNPFeed.getFeedId();
                    // The scroll state is saved even when the chosen card does not change.
                    lastPosition = cardListPanelBackBean.getLastPosition();
                    lastOffSet = cardListPanelBackBean.getLastOffSet();
                    // Empty ids, the "-100" id to ignore and the card already shown all leave the
                    // view unchanged.
                    if (!TextUtils.isEmpty(mUserFeedId) && !TextUtils.equals(mTransboundary, mUserFeedId) && !TextUtils.equals(mFeedId, mUserFeedId)) {
                        // "-1" from the panel maps to "", the all-cards state.
                        ContactMainNewFragment.this.mFeedId = (TextUtils.equals("-1", mUserFeedId)) ? "" : mUserFeedId;
                        if (mPresenter != null) {
                            // New-friend data is reloaded for the new card before the presenter
                            // switches; then the header icon shape and avatar are redrawn.
                            mPresenter.loadNewFriendData(mFeedId);
                            mPresenter.switchCard(mFeedId);
                        }
                        showCardIcon();
                        showCardView();


                    }
                }

            }
        });
    }

    @Override
    public String getMyFeedId() {
        // Also turns a null id into "", so callers always get a non-null string.
        return !TextUtils.isEmpty(mFeedId) ? mFeedId : "";
    }

    public void showCardIcon() {
        // Ids starting with "c_" get a circular icon; all others get a rounded rectangle.
        if (mFeedId.startsWith("c_")) {
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
        } else {
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
        }
    }

    public void showCardView() {
        // With no card chosen, the themed "all" icon is restored and the red point is hidden.
        if (TextUtils.isEmpty(mFeedId)) {
            mHeader.getLeftItemHolder(1).setIconRedPointVisible(false);
            mHeader.getLeftItemHolder(1).setThemeEnable(true);
            mHeader.getLeftItemHolder(1).setIcon(ThemeUtil.getDrawableWithColor(mIconCommonAll, mTitleBarLeftIconColor));
            mHeader.getLeftItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
        } else {
            mHeader.getLeftItemHolder(1).setThemeEnable(false);
            // The avatar is loaded into the header icon using the feed's id, its card type (worked
            // out from the id and tag) and its avatar id.
            TNPFeed feed = feedModuleRouter.getFeedById(mFeedId);
            String cardType = feedModuleRouter.getCardType(feed.getFeedId(), feed.getTag());
            feedModuleRouter.showAvatar(feed.getFeedId(), cardType, feed.getAvatarId(), mHeader.getLeftItemHolder(1).getIconView());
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
    public void showNewFriendUI(List<FriendUnConfirmFeed> feedList) {
        // The badge count is the number of unconfirmed friends; a null or empty list gives 0.
        int num = 0;
        if (feedList != null && feedList.size() != 0) {
            num = feedList.size();
        }
        // PartialUpdate returns the row position of the group, or -1 when the group is not in the
        // list, in which case nothing is redrawn.
        int pos = mPresenter.PartialUpdate("CONTACT_GROUP_NEWFRIEND_FRIEND", null, num);
        if (pos != -1) {
            //刷新数据
            recycleviewAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void showRecontContactsUI(List<TNPFeed> feedList) {
        // The count is set first so that a replaced or redrawn row uses the current limit.
        recycleviewAdapter.setmRecentNum(mRecentNum);
        if (mPresenter != null) {
            Map<String, ContactGroupBean> map = mPresenter.getGroupingMap();
            // If the grouping lacks the recent-contacts group, it is inserted and the list
            // replaced; if it has one, only that row is updated; an empty or null map does
            // nothing.
            if (map != null && map.size() > 0 && !map.containsKey("CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {
                List<ContactGroupBean> beanList = mPresenter.operateContactGroupBeanList(false, "CONTACT_GROUP_RECENTCONTACTS_CONTACT", feedList);
                recycleviewAdapter.replaceList(beanList);
            } else if (map != null && map.size() > 0 && map.containsKey("CONTACT_GROUP_RECENTCONTACTS_CONTACT")) {
                int pos = mPresenter.PartialUpdate("CONTACT_GROUP_RECENTCONTACTS_CONTACT", feedList, 0);
                if (pos != -1) {
                    //刷新数据
                    recycleviewAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void showVipContactsUI(boolean isShow) {
        // isShow is inverted into the delete flag: true adds the VIP group if missing, false
        // removes it if present.
        upDateOrgViewItem(!isShow, "CONTACT_GROUP_MYCONTACTS_CONCERN");
    }

    @Override
    public void hideRecontContactsUI() {
        // true asks the presenter to remove the recent-contacts group, and the adapter takes the
        // resulting list.
        List<ContactGroupBean> beanList = mPresenter.operateContactGroupBeanList(true, "CONTACT_GROUP_RECENTCONTACTS_CONTACT", null);
        recycleviewAdapter.replaceList(beanList);
    }


    @Override
    public void setAddressBookView() {
        // The badge count is the number of stored unread new phone entries, 0 when none are
        // stored.
        List<String> list = (List<String>) SharedPreferencesUtil.getInstance().getObject("address_book_unread_new_phones", new ArrayList<>().getClass());
        int num = 0;
        if (list != null) {
            num = list.size();
        }
        int pos = mPresenter.PartialUpdate("CONTACT_GROUP_MOBILECONTACTS_MOBILE", null, num);
        if (pos != -1) {
            //刷新数据
            recycleviewAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public boolean isADLayout() {
        return adLayout != null;
    }

    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses mFeedId as it stands when the broadcast arrives, so a card switch is honored.
            mPresenter.loadNewFriendData(mFeedId);
        }
    }

    private void setNewFriendRedPoint() {
        if (!TextUtils.isEmpty(mFeedId) && mPresenter != null) {
            // Sets the red point from onResumeShowRedPoint; onResume then checks again with
            // isShowRedPoint.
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
        // When shown, the colleague row is added only if the presenter allows it; the customer and
        // partner checks answer later through showCustomerView and showCooperativeView.
        if (isShow) {//显示
            if (mPresenter != null) {
                if (mPresenter.getShowColleague()) {
                    upDateOrgViewItem(false, "CONTACT_GROUP_COMPANY_COLLEAGUE");
                }
                mPresenter.isShowCustomerList(mFeedId);
                mPresenter.isShowCooperativeList(mFeedId);
            }
        } else {//隐藏
            if (mPresenter != null) {
                // Hiding replaces the whole list with the presenter's list of groups without the
                // organization groups.
                List<ContactGroupBean> cgbList = mPresenter.hideOrgGrouping();
                recycleviewAdapter.replaceList(cgbList);
            }
        }
    }

    @Override
    public void showCustomerView(boolean isshow) {
        upDateOrgViewItem(!isshow, "CONTACT_GROUP_COMPANY_CUSTOMER");

    }

    @Override
    public void showCooperativeView(boolean isshow) {
        upDateOrgViewItem(!isshow, "CONTACT_GROUP_COMPANY_PARTNER");
    }

    /**
     * Adds strType when isdel is false and it is missing, and removes it when isdel is true and it
     * is present. Adding a group already shown, removing one that is absent, or a null or empty
     * map changes nothing. For example, showCustomerView(false) removes the customer group only if
     * the map has it.
     */
    private void upDateOrgViewItem(boolean isdel, String strType) {
        if (mPresenter != null) {
            Map<String, ContactGroupBean> map = mPresenter.getGroupingMap();
            if (!isdel) {
                if (map != null && map.size() > 0 && !map.containsKey(strType)) {
                    List<ContactGroupBean> beanList = mPresenter.operateContactGroupBeanList(isdel, strType, null);
                    recycleviewAdapter.replaceList(beanList);
                }
            } else {
                if (map != null && map.size() > 0 && map.containsKey(strType)) {
                    List<ContactGroupBean> beanList = mPresenter.operateContactGroupBeanList(isdel, strType, null);
                    recycleviewAdapter.replaceList(beanList);
                }
            }
        }
    }

    @Override
    public boolean hasAllPermissions(String[] permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    @Override
    public void changeCardPanelToToonAll() {
        // Returns to the all-cards state in the same order as a panel switch: icon shape,
        // presenter switch, header icon, then new-friend data.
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
        // Returns the host activity, so this is null once the fragment is detached.
        return getActivity();
    }


    //长按弹出分组管理
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Every row opens the same dialog regardless of position; returning true consumes the long
        // press.
        showGroupDialog();
        return true;
    }

    private void showGroupDialog() {
        // Cleared first so that repeated long presses do not pile up entries.
        dialogStrList.clear();
        dialogStrList.add(getString(R.string.contact_group_label_manager));
        viewModuleRouter.dialogOperate(getContext(), dialogStrList, null,
                1, false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Index 0 is the only entry, the label manager, which opens mark
                        // management.
                        if (result == 0) {
                            markManageModuleRouter.path_openMarkManageActivity(getActivity(), "");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only while attached and registered; mReceiver is cleared so a second
        // destroy does not unregister it again.
        if (getActivity() != null && mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        if (mPresenter != null) {
            // Releases the presenter after the receiver, so no broadcast reaches it once it is
            // torn down.
            mPresenter.onDestroyPresenter();
        }
    }

}
