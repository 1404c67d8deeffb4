/*
 * Builds the settings screen for one card: a header with avatar, name and subtitle, the contact
 * exchange mode, trend privacy switches, a black list entry, a hidden message-mask switch, and
 * three lists of links, registered apps and toon apps. The activity is the view half of an MVP
 * pair. Every click, check change and list gesture goes to one presenter, which sends data back
 * through the setData overloads, showTrendsStatus, the showList methods and
 * showContentAreaVisibility. initView must run before initListener and initAdapter, since both use
 * the views it looks up. Several protected methods act as hooks that subclasses can override.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.org.R;
import com.syvero.toon.business.company.adapter.AppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.adapter.ToonAppOrLinkDisplayAdapter;
import com.syvero.toon.business.company.contract.NewComSettingContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.NewComSettingPresenter;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

/**
 * One instance is the click, item click, item long click and check-change listener for every
 * widget, so each callback tells its source apart by view id or by checkbox tag.
 */
public class NewComSettingActivity extends BaseComView<NewComSettingContract.Presenter> implements
        NewComSettingContract.View,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    public static final String FEEDID = "feedId";

    //拒绝接收未认证会话
    private final String CHECK_NO_STRANGER = "no_stranger_ckeck";
    //不获取未认证群推荐
    private final String CHECK_NO_GROUP = "no_group_ckeck";
    //不获取未认证好友推荐
    private final String CHECK_NO_FRIEND = "no_friend_ckeck";
    //私聊信息屏蔽
    private final String CHECK_MESSAGE_MASK = "no_message_mask_ckeck";

    //名片头部信息
    protected LinearLayout mLlFeed;
    protected ShapeImageView mCompanyIconIV;
    protected TextView mCompanyNameTV;
    protected TextView mCompanyInfoTV;
    //其他联系方式
    protected RelativeLayout mCompanyOtherContactRl;
    protected TextView mTvOtherContacts;
    //公社联系人信息
    protected RelativeLayout mCompanyExchangeModeRl;
    protected RelativeLayout mCompanyLocationRl;
    protected TextView mTvExchange;
    protected TextView mCompanyCardModeTV;
    protected TextView mCompanyLocationTv;
    //趣吧动态
    protected RelativeLayout mScreenTrends;
    protected TextView screenTrendsTv;
    //屏蔽我的动态
    protected RelativeLayout mScreenMyTrends;
    protected TextView screenMyTrendsTv;
    //拒绝未认证动态
    protected FrameLayout mNoStrangerCheckTrends;
    protected TextView noStrangerCheckTrendsTv;
    protected CheckBox mNoStrangerCheckTrendsCheck;
    //拒绝接收未认证好友推荐动态
    protected FrameLayout mNoFriendRecommendTrends;
    protected TextView noFriendRecommendTrendsTv;
    protected CheckBox mNoFriendRecommendTrendsCheck;
    //拒绝接收未认证群聊推荐动态
    protected FrameLayout mNoGroupRecommendTrends;
    protected TextView noGroupRecomendTrendsTv;
    protected CheckBox mNoGroupRecommendTrendsCheck;
    //黑名单
    protected RelativeLayout mBlackList;
    protected TextView blackListTv;
    //屏蔽信息通知
    protected LinearLayout mMessageMaskLl;
    protected CheckBox mMessageMaskCheck;

    //应用和链接
    protected NoScrollListView mLinkLv;//index==total-1=》添加；
    protected NoScrollListView mAppLv;//index==total-mAddApp =》添加；
    protected NoScrollListView mToonAppLv;//没有 footView；

    //适配器
    protected AppOrLinkDisplayAdapter mLinkAdapter;
    protected AppOrLinkDisplayAdapter mAppAdapter;
    protected ToonAppOrLinkDisplayAdapter mToonAppAdapter;

    /**
     * Number of trailing add rows in the app list, 1 or 0, chosen in initAdapter; it moves which
     * position counts as the add row in onItemClick and onItemLongClick.
     */
    private int mAddApp;

    //路由
    protected CardRouter mCardRouter;
    /**
     * Shows the delete confirmation dialog in showDeleteAppOrLinkDialog.
     */
    protected ViewRouter mViewRouter;
    protected ScrollView mRootScroll;
    protected TextView mCompanyStaffInfoEditLL;
    protected LinearLayout mTitleSpaceLl;
    /**
     * Wraps the link and app lists; hidden for card type 2 and shown again by showLinkAndApp.
     */
    protected LinearLayout mBottomLayout;
    protected LinearLayout mLinkLayout;
    protected LinearLayout mApplicationLayout;
    /**
     * Container of all trend rows; showTrendsArea shows or hides it as a whole.
     */
    protected LinearLayout mTrendsArea;

    /**
     * One-shot flag: showContentAreaVisibility acts only while it is true, and postScrollTop
     * clears it, so the first card-type update lays out the screen and later ones are ignored.
     */
    protected boolean mViewOverDraw = true;

    /**
     * Gates the three applyCustom style methods and is passed to every adapter through
     * setCustomStyle; when false, the layout's own colours, sizes and arrows stay.
     */
    protected boolean mCustomStyleValid = true;

    @Override
    protected void initPresenter() {
        // Only the routers are built here; within this class the presenter field is assigned only
        // in setPresenter.
        SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(NewComSettingPresenter.class, this);
        mCardRouter = new CardRouter();
        mViewRouter = new ViewRouter();
    }

    @Override
    protected void initListener() {
        // Every view wired here is looked up in initView, so this must run after it, or these
        // calls throw NullPointerException.
        mLlFeed.setOnClickListener(this);
        mCompanyOtherContactRl.setOnClickListener(this);
        mCompanyExchangeModeRl.setOnClickListener(this);
        mCompanyStaffInfoEditLL.setOnClickListener(this);
        mCompanyLocationRl.setOnClickListener(this);
        mScreenTrends.setOnClickListener(this);
        mScreenMyTrends.setOnClickListener(this);
        mBlackList.setOnClickListener(this);
        mLinkLv.setOnItemClickListener(this);
        mLinkLv.setOnItemLongClickListener(this);
        mAppLv.setOnItemClickListener(this);
        mAppLv.setOnItemLongClickListener(this);
        mToonAppLv.setOnItemClickListener(this);
        mToonAppLv.setOnItemLongClickListener(this);
        // The four switches share one listener; the tags set in initView decide which presenter
        // method onCheckedChanged calls.
        mNoStrangerCheckTrendsCheck.setOnCheckedChangeListener(this);
        mNoFriendRecommendTrendsCheck.setOnCheckedChangeListener(this);
        mNoGroupRecommendTrendsCheck.setOnCheckedChangeListener(this);
        mMessageMaskCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        mLlFeed = (LinearLayout) findViewById(R.id.ll_feed_layout);
        // Called right after mLlFeed is found, because the hook uses it; setStaffInfoEditText and
        // showExchangeMode below follow the same order.
        showFeed();
        mTitleSpaceLl = (LinearLayout) findViewById(R.id.tv_activity_include_feed_card_basic);
        mCompanyIconIV = (ShapeImageView) findViewById(R.id.lv_activity_include_feed_card_avatar);
        mCompanyNameTV = (TextView) findViewById(R.id.tv_activity_include_feed_card_name);
        mCompanyInfoTV = (TextView) findViewById(R.id.tv_activity_include_feed_card_subtitle);
        mCompanyStaffInfoEditLL = (TextView) findViewById(R.id.tv_activity_include_feed_card_edit_status);
        setStaffInfoEditText();

        mRootScroll = (ScrollView) findViewById(R.id.root_scroll);
        mCompanyOtherContactRl = (RelativeLayout) findViewById(R.id.other_contacts_layout);
        mTvOtherContacts = (TextView) findViewById(R.id.other_contacts_tv);

        mCompanyExchangeModeRl = (RelativeLayout) findViewById(R.id.card_exchange_mode_layout);
        mTvExchange = (TextView) findViewById(R.id.card_exchange_mode_tv);
        showExchangeMode();
        mCompanyLocationRl = (RelativeLayout) findViewById(R.id.rl_location_layout);
        mCompanyCardModeTV = (TextView) findViewById(R.id.card_exchange_mode_select_tv);
        mCompanyLocationTv = (TextView) findViewById(R.id.tv_location_select_tv);

        mScreenTrends = (RelativeLayout) findViewById(R.id.screen_trends);
        mScreenMyTrends = (RelativeLayout) findViewById(R.id.screen_my_trends);

        mNoStrangerCheckTrends = (FrameLayout) findViewById(R.id.no_strangers_check_trends);
        mNoFriendRecommendTrends = (FrameLayout) findViewById(R.id.no_friends_recommend_trends);
        mNoGroupRecommendTrends = (FrameLayout) findViewById(R.id.no_group_recommend_trends);

        mBlackList = (RelativeLayout) findViewById(R.id.black_list);

        // The rows reuse the same child ids (tv_discribe, iv_arrow, switch_icon_information,
        // divider), so each lookup is scoped to its row container rather than to the activity.
        screenTrendsTv = (TextView) mScreenTrends.findViewById(R.id.tv_discribe);
        screenMyTrendsTv = (TextView) mScreenMyTrends.findViewById(R.id.tv_discribe);

        noStrangerCheckTrendsTv = (TextView) mNoStrangerCheckTrends.findViewById(R.id.tv_discribe);
        noFriendRecommendTrendsTv = (TextView) mNoFriendRecommendTrends.findViewById(R.id.tv_discribe);
        noGroupRecomendTrendsTv = (TextView) mNoGroupRecommendTrends.findViewById(R.id.tv_discribe);

        blackListTv = (TextView) mBlackList.findViewById(R.id.tv_discribe);

        ImageView arrowScreenTrends = (ImageView) mScreenTrends.findViewById(R.id.iv_arrow);
        ImageView arrowScreenMyTrends = (ImageView) mScreenMyTrends.findViewById(R.id.iv_arrow);
        ImageView arrowBlackList = (ImageView) mBlackList.findViewById(R.id.iv_arrow);

        // Must follow the row and label lookups above, because it sets visibility and text on
        // those views.
        showTrendsText();
        mBlackList.findViewById(R.id.divider).setVisibility(View.GONE);
        mNoGroupRecommendTrends.findViewById(R.id.divider).setVisibility(View.GONE);


        mMessageMaskLl = (LinearLayout) findViewById(R.id.message_mask);
        // The message-mask row starts hidden, yet its checkbox is still found, tagged and wired,
        // and showMajorView still sets its state.
        mMessageMaskLl.setVisibility(View.GONE);
        TextView messageMaskTv = (TextView) mMessageMaskLl.findViewById(R.id.tv_discribe);
        messageMaskTv.setText(R.string.company_message_mask);

        mNoStrangerCheckTrendsCheck = (CheckBox) mNoStrangerCheckTrends.findViewById(R.id.switch_icon_information);
        mNoFriendRecommendTrendsCheck = (CheckBox) mNoFriendRecommendTrends.findViewById(R.id.switch_icon_information);
        mNoGroupRecommendTrendsCheck = (CheckBox) mNoGroupRecommendTrends.findViewById(R.id.switch_icon_information);
        mMessageMaskCheck = (CheckBox) mMessageMaskLl.findViewById(R.id.switch_icon_information);

        // The tag is the only link between a checkbox and its setting in onCheckedChanged; a
        // switch without a matching tag changes nothing.
        mNoStrangerCheckTrendsCheck.setTag(CHECK_NO_STRANGER);
        mNoFriendRecommendTrendsCheck.setTag(CHECK_NO_FRIEND);
        mNoGroupRecommendTrendsCheck.setTag(CHECK_NO_GROUP);
        mMessageMaskCheck.setTag(CHECK_MESSAGE_MASK);

        mLinkLv = (NoScrollListView) findViewById(R.id.link_lv);
        mAppLv = (NoScrollListView) findViewById(R.id.app_lv);
        TextView tvLinkHint = (TextView) findViewById(R.id.tv_link_hint);
        TextView tvAppHint = (TextView) findViewById(R.id.tv_app_hint);

        mToonAppLv = (NoScrollListView) findViewById(R.id.toon_app_lv);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        mLinkLayout = (LinearLayout) findViewById(R.id.link_layout);
        mApplicationLayout = (LinearLayout) findViewById(R.id.application_layout);
        mTrendsArea = (LinearLayout) findViewById(R.id.trends_area);
        TextView tvTrends = (TextView) findViewById(R.id.tv_trends);
        // The custom styles are applied after the texts are set, so they override the layout
        // defaults; each applyCustom call returns early when mCustomStyleValid is false.
        applyCustomUITextStyle(screenTrendsTv,
                screenMyTrendsTv,
                noStrangerCheckTrendsTv,
                noFriendRecommendTrendsTv,
                noGroupRecomendTrendsTv,
                blackListTv, messageMaskTv);
        applyCustonUIArrowStyle(arrowScreenTrends, arrowScreenMyTrends, arrowBlackList);
        // changeTitle runs before applyCustomUIHintText, so a replacement title still gets the
        // custom colour and size.
        changeTitle(tvLinkHint, tvAppHint, tvTrends);
        applyCustomUIHintText(tvLinkHint, tvAppHint, tvTrends);

    }

    //换个标题
    protected void changeTitle(TextView tvLinkHint, TextView tvAppHint, TextView tvTrends) {
    }


    /**
     * Overridable hook; here the header card is simply made visible.
     */
    protected void showFeed() {
        mLlFeed.setVisibility(View.VISIBLE);
    }

    //显示公社的联系人信息
    protected void showExchangeMode() {
        // Labels the exchange-mode row only; the chosen mode is written separately to
        // mCompanyCardModeTV by setExchangeMode.
        mTvExchange.setText(getString(R.string.company_card_exchange_mode));
    }

    //设置公社的编辑按钮
    protected void setStaffInfoEditText() {
        // Relabels the header's edit text and puts a right arrow beside it with 5 dp padding. The
        // 5 dp bottom margin is written into the existing layout params, which must be
        // RelativeLayout params or the cast throws.
        mCompanyStaffInfoEditLL.setText(R.string.edit);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompanyStaffInfoEditLL.getLayoutParams();
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(5));
        mCompanyStaffInfoEditLL.setCompoundDrawablePadding(ScreenUtil.dp2px(5));
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.common_arrow_right);
        if (arrowDrawable != null) {
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        }
        mCompanyStaffInfoEditLL.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);

    }


    //显示趣吧动态内容
    protected void showTrendsText() {
        // Shows all six trend-related rows and gives each its label.
        mScreenTrends.setVisibility(View.VISIBLE);
        mScreenMyTrends.setVisibility(View.VISIBLE);
        mNoStrangerCheckTrends.setVisibility(View.VISIBLE);
        mNoFriendRecommendTrends.setVisibility(View.VISIBLE);
        mNoGroupRecommendTrends.setVisibility(View.VISIBLE);
        mBlackList.setVisibility(View.VISIBLE);

        screenTrendsTv.setText(R.string.screen_trends);
        screenMyTrendsTv.setText(R.string.screen_my_trends);
        noStrangerCheckTrendsTv.setText(R.string.no_strangers_check_trends);
        noFriendRecommendTrendsTv.setText(R.string.no_friends_recommend_trends);
        noGroupRecomendTrendsTv.setText(R.string.no_group_recommend_trends);
        blackListTv.setText(R.string.black_list);
    }

    private void applyCustomUIHintText(TextView... hints) {
        // When styling is on, each hint reads its colour and size from ToonConfigs, with
        // R.color.c7 and 14 sp passed as fallbacks.
        if (!mCustomStyleValid) {
            return;
        }
        for (TextView hint : hints) {
            //Title文本颜色
            hint.setTextColor(ToonConfigs.getInstance().getColor("37_0_text_title_color", R.color.c7));
            //Title文本字号
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("37_0_text_title_font", 14.0f));
        }
    }

    private void applyCustonUIArrowStyle(ImageView... views) {
        if (!mCustomStyleValid) {
            return;
        }
        for (ImageView view : views) {
            // The arrow is set as the background, not the image source, with common_arrow_right
            // passed as the fallback.
            view.setBackground(ToonConfigs.getInstance().getDrawable("m1", R.drawable.common_arrow_right));
        }
    }

    private void applyCustomUITextStyle(TextView... views) {
        if (!mCustomStyleValid) {
            return;
        }
        for (TextView view : views) {
            // Body labels use the "4_0" keys, with c12 and 16 sp passed as fallbacks.
            view.setTextColor(ToonConfigs.getInstance().getColor("4_0_text_color", R.color.c12));

            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat("4_0_text_font", 16.0f));
        }
    }

    @Override
    protected void initAdapter() {
        mLinkAdapter = new AppOrLinkDisplayAdapter(this, "link");

        // The add row exists only when the presenter allows it; mAddApp records this for the
        // adapter and for the position arithmetic in the item handlers.
        if (presenter.showAddApp()) {
            //若显示添加应用条目
            mAddApp = 1;
        } else {
            //不显示添加应用条目
            mAddApp = 0;
        }

        mAppAdapter = new AppOrLinkDisplayAdapter(this, "app", mAddApp);
        // The toon app adapter starts with null data and has no add row, so each of its rows is a
        // real item.
        mToonAppAdapter = new ToonAppOrLinkDisplayAdapter(this, null);

        mLinkLv.setAdapter(mLinkAdapter);
        mLinkAdapter.setCustomStyle(mCustomStyleValid);

        mAppLv.setAdapter(mAppAdapter);
        mAppAdapter.setCustomStyle(mCustomStyleValid);

        mToonAppLv.setAdapter(mToonAppAdapter);
        mToonAppAdapter.setCustomStyle(mCustomStyleValid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_card_setting;
    }


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.org_setting_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // The broadcast goes out before the activity finishes; the header back button also calls
        // onBackPressed, so both ways out send it.
        presenter.sendBroadCast();
        super.onBackPressed();
    }

    @Override
    public void setPresenter(NewComSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the contract's Context.
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a presenter is set are dropped; the header card and its edit
        // label both open the staff info editor.
        if (presenter != null) {
            int viewId = v.getId();
            if (viewId == R.id.other_contacts_layout) {
                presenter.openOtherContacts();
            } else if (viewId == R.id.card_exchange_mode_layout) {
                presenter.openCardExchangMode();
            } else if (viewId == R.id.screen_trends) {//屏蔽某人的广播
                presenter.openScreenTrendsStaff();
            } else if (viewId == R.id.screen_my_trends) {//屏蔽我的广播
                presenter.openScreenMyTrendsStaff();
            } else if (viewId == R.id.black_list) {//设置黑名单
                presenter.openTrendsBlackList();
            } else if (viewId == R.id.rl_location_layout) {//工作位置
                presenter.openLocationSettingView();
            } else if (viewId == R.id.tv_activity_include_feed_card_edit_status) {
                presenter.openEditStaffInfoView();
            } else if (viewId == R.id.ll_feed_layout) {
                presenter.openEditStaffInfoView();
            } else {
                ToonLog.log_d(getTag(), "Unknow View Clicked");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in initView selects the setting. setChecked calls in showTrendsStatus and
        // showMessageMaskCheck also arrive here when they change the state, so they reach the
        // presenter as well.
        String tag = (String) buttonView.getTag();
        if (TextUtils.equals(tag, CHECK_MESSAGE_MASK)) {
            presenter.checkMessageMask(isChecked);
        } else if (TextUtils.equals(tag, CHECK_NO_STRANGER)) {
            presenter.checkNoStrange(isChecked);
        } else if (TextUtils.equals(tag, CHECK_NO_FRIEND)) {
            presenter.checkNoFriend(isChecked);
        } else if (TextUtils.equals(tag, CHECK_NO_GROUP)) {
            presenter.checkNoGroup(isChecked);
        }
    }

    @Override
    public void setData(StaffCardEntity entity) {
        // Maps a staff card onto the common header fields: the department becomes the subtitle and
        // the avatar the image id.
        String feedId = entity.getFeedId();
        String title = entity.getName();
        String subTitle = entity.getDepartment();
        String avatarId = entity.getAvatar();
        Integer exchangeMode = entity.getExchangeMode();
        showMajorView(feedId, title, subTitle, avatarId, exchangeMode);
    }

    @Override
    public void setData(TNPFeed cardFeed) {
        // Feed variant: title, subtitle and avatar id are taken over directly.
        String feedId = cardFeed.getFeedId();
        String title = cardFeed.getTitle();
        String subTitle = cardFeed.getSubtitle();
        String avatarId = cardFeed.getAvatarId();
        Integer exchangeMode = cardFeed.getExchangeMode();
        showMajorView(feedId, title, subTitle, avatarId, exchangeMode);
    }

    @Override
    public void setData(OrgCardEntity cardFeed) {
        String feedId = cardFeed.getFeedId();
        // Organisation variant: the display name becomes the title, the introduction the subtitle
        // and the logo the image.
        String title = cardFeed.getDisplayName();
        String subTitle = cardFeed.getIntroduction();
        String avatarId = cardFeed.getLogo();
        Integer exchangeMode = cardFeed.getExchangeMode();
        showMajorView(feedId, title, subTitle, avatarId, exchangeMode);
    }


    /**
     * Every setData overload ends here. The exchange mode is passed as text: 3 becomes "3" and
     * shows the privacy label, while a null Integer becomes "null" and falls through to the open
     * label. The message-mask switch is then filled asynchronously through the card router.
     */
    protected void showMajorView(String feedId, String title, String subTitle, String avatarId, Integer exchangeMode) {
        // Nothing is drawn when feedId is null or empty, including the exchange mode and the
        // message-mask state.
        if (!TextUtils.isEmpty(feedId)) {
            int drawableId = 0;
            // The prefix picks the placeholder and error image: "o…" gives the company icon, "s…"
            // the employee head, and any other id leaves drawableId at 0.
            if (feedId.startsWith("o")) {
                drawableId = R.drawable.icon_default_company;
            } else if (feedId.startsWith("s")) {
                drawableId = R.drawable.default_head_employee132;
            }

            //图像
            new ImageRouter().displayImageWithLoadCache(mCompanyIconIV, avatarId, drawableId, drawableId, true);

            //名字
            mCompanyNameTV.setText(title);
            // The title strip is reset to full width, 30 dp high and placed left of the edit
            // label, so the name stops before that label.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(30));
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_activity_include_feed_card_edit_status);
            mTitleSpaceLl.setLayoutParams(params);
            //副标题
            mCompanyInfoTV.setText(subTitle);

            //联系人模式：开放，审核，保密
            setExchangeMode(exchangeMode + "");
            //私聊信息通知
            showMessageMaskCheck(feedId);
        }
    }


    //根据名片类型显示不同内容
    @Override
    public void showContentAreaVisibility(int cardType) {
        // Runs at most once, because postScrollTop clears mViewOverDraw. postScrollTop is reached
        // for any card type, so even a type other than 1 or 2 uses up the single call.
        if (mViewOverDraw) {
            // Type 2 disables the header card, hides the edit label and the link and app lists,
            // and shows other contacts. Type 1 (staff) makes the header clickable and shows the
            // edit label and lists while hiding other contacts. Both hide the location row.
            if (cardType == 2) {
                mLlFeed.setEnabled(false);
                mBottomLayout.setVisibility(View.GONE);//应用和链接
                showTrendsArea(true);
                showOtherContactText();
                mCompanyStaffInfoEditLL.setVisibility(View.GONE);
                mCompanyLocationRl.setVisibility(View.GONE);//设置工作地点，个人不需要
            } else if (cardType == 1) {//员工名片
                mLlFeed.setEnabled(true);
                showLinkAndApp();
                showTrendsArea(true);
                mCompanyStaffInfoEditLL.setVisibility(View.VISIBLE);
                mCompanyOtherContactRl.setVisibility(View.GONE);
                mCompanyLocationRl.setVisibility(View.GONE);//设置工作地点，个人不需要
            }
            postScrollTop();
        }
    }

    /**
     * 是否显示名片动态
     */
    protected void showTrendsArea(boolean isShow) {
        // isShow is only the fallback passed to the "compatible_trends" lookup, so the lookup's
        // result alone decides visibility.
        boolean hasTrends = ToonConfigs.getInstance().getBoolean("compatible_trends", isShow);
        if (hasTrends) {
            mTrendsArea.setVisibility(View.VISIBLE);//个性化动态模块
        } else {
            mTrendsArea.setVisibility(View.GONE);//个性化动态模块
        }
    }

    /**
     * 显示应用和链接
     */
    protected void showLinkAndApp() {
        mBottomLayout.setVisibility(View.VISIBLE);//应用和链接
    }

    /**
     * 显示其他联系方式
     */
    protected void showOtherContactText() {
        // Shown only for card type 2; type 1 hides this row again.
        mCompanyOtherContactRl.setVisibility(View.VISIBLE);
        mTvOtherContacts.setText(getString(R.string.company_other_contacts));
    }

    /**
     * 显示趣吧动态状态
     */
    @Override
    public void showTrendsStatus(String notAllowStatus, String cardNotRecommendStatus, String groupNotRecommendStatus) {
        // A switch is checked only when its status is exactly "1"; "0", any other text or null
        // leaves it unchecked. For example, ("1", null, "0") checks only the stranger switch.
        mNoStrangerCheckTrendsCheck.setChecked(TextUtils.equals(notAllowStatus, String.valueOf(1)));
        mNoFriendRecommendTrendsCheck.setChecked(TextUtils.equals(cardNotRecommendStatus, String.valueOf(1)));
        mNoGroupRecommendTrendsCheck.setChecked(TextUtils.equals(groupNotRecommendStatus, String.valueOf(1)));
    }


    /**
     * 滚动到顶部；mViewOverDraw 保证只定位一次
     */
    @Override
    public void postScrollTop() {
        // The flag is cleared before posting, which makes showContentAreaVisibility one-shot.
        // Posting defers scrollTo(0, 0) to a later message-queue turn, after the visibility
        // changes made by the caller have been applied.
        mViewOverDraw = false;
        mRootScroll.post(new Runnable() {
            @Override
            public void run() {
                mRootScroll.scrollTo(0, 0);
            }
        });
    }


    /**
     * 设置是否接受私聊信息通知
     */
    private void showMessageMaskCheck(String feedId) {
        // The answer arrives by callback and is inverted: accepting messages (true) leaves the
        // mask switch off, false turns it on, and a result that is not a Boolean is ignored.
        mCardRouter.isAcceptMSG(feedId, new Resolve<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof Boolean) {
                    mMessageMaskCheck.setChecked(!(Boolean) o);
                }
            }
        });
    }

    //显示关联链接模块
    @Override
    public void showListLinks(List<TNPGetListRegisterAppOutput> linkList) {
        // A null list or a missing adapter is skipped, and the current rows stay.
        if (linkList != null && mLinkAdapter != null) {
            mLinkAdapter.notifyDataSetChanged(linkList);
        }
    }

    //显示关联应用模块
    @Override
    public void showListApps(List<TNPGetListRegisterAppOutput> appList) {
        if (appList != null && mAppAdapter != null) {
            mAppAdapter.notifyDataSetChanged(appList);
        }
        // Hides the application section when there is no add row (mAddApp 0) and the adapter
        // reports at most one row; with the add row enabled the section stays visible however
        // short the list is.
        if (mAppAdapter.getCount() <= 1 && mAddApp < 1) {
            mApplicationLayout.setVisibility(View.GONE);
        }
    }

    //显示趣吧应用模块
    @Override
    public void showListToonApps(List<TNPToonAppOutput> appList) {
        if (appList != null && mToonAppAdapter != null) {
            mToonAppAdapter.notifyDataSetChanged(appList);
        }
    }


    //根据返回值设置切换文本
    @Override
    public void setExchangeMode(String mode) {
        // Any code other than "2" or "3", including "null" from showMajorView, shows the open
        // label.
        switch (mode) {
            case "1"://开放
                mCompanyCardModeTV.setText(getString(R.string.exchange_mode_open));
                break;
            case "2"://审核
                mCompanyCardModeTV.setText(getString(R.string.exchange_mode_application));
                break;
            case "3"://保密
                mCompanyCardModeTV.setText(getString(R.string.exchange_mode_privacy));
                break;
            default:
                mCompanyCardModeTV.setText(getString(R.string.exchange_mode_open));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Worked case for the app list with the add row: 4 rows and mAddApp 1 means position 3
        // creates and positions 0–2 open settings. With mAddApp 0 the target equals getCount(),
        // which no row has, so every click opens settings. Toon app rows always open their detail
        // view.
        int parentId = parent.getId();
        // In the link list the last row (count − 1) is the add row and opens creation; every other
        // row opens its settings.
        if (parentId == R.id.link_lv) {
            //name = link
            if (position == (mLinkAdapter.getCount() - 1)) {
                presenter.openCreateLinkDetailView(parent, position, id);
            } else {
                presenter.openSettingLinkDetailView(parent, position, id);
            }
        } else if (parentId == R.id.app_lv) {
            //name = app
            if (position == (mAppAdapter.getCount() - mAddApp)) {
                presenter.openCreateAppDetailView(parent, position, id);
            } else {
                presenter.openSettingAppDetailView(parent, position, id);
            }
        } else if (parentId == R.id.toon_app_lv) {
            //app = toonApp
            presenter.openToonAppDetailView(parent, position, id);
        } else {
            ToonLog.log_d(getTag(), "unKnow Error For App And Link Display");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        // Returning true consumes the long press, so a normal item click does not also fire. The
        // add row never offers deletion: links allow positions below count − 1 and apps below
        // count − mAddApp. For toon apps the test position <= count − 1 holds for every row.
        int parentId = parent.getId();
        if (parentId == R.id.link_lv) {
            //name = link
            if (position < (mLinkAdapter.getCount() - 1)) {
                showDeleteAppOrLinkDialog(R.id.link_lv, parent, position, id);
            }
        } else if (parentId == R.id.app_lv) {
            //name = app
            if (position < (mAppAdapter.getCount() - mAddApp)) {
                showDeleteAppOrLinkDialog(R.id.app_lv, parent, position, id);
            }
        } else if (parentId == R.id.toon_app_lv) {
            //name = toonApp
            if (position <= (mToonAppAdapter.getCount() - 1)) {
                showDeleteAppOrLinkDialog(R.id.toon_app_lv, parent, position, id);
            }
        } else {
            ToonLog.log_d(getTag(), "unKnow Error For App And Link Display");
        }
        return true;
    }

    private void showDeleteAppOrLinkDialog(final int aspect, final AdapterView<?> parent, final int position, final long id) {
        // Links get the delete-link message and both app lists the delete-app one. The right (yes)
        // button calls the presenter's delete method for the list id captured in aspect, and
        // cancel does nothing.
        mViewRouter.dialogNoTitleTwoBtnHaveCallBack(this,
                (aspect == R.id.link_lv) ? getString(R.string.company_delet_link) :
                        getString(R.string.company_delet_app),
                getString(R.string.no), getString(R.string.yes), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        if (aspect == R.id.link_lv) {
                            presenter.deleteLinkInfo(parent, position, id);
                        } else if (aspect == R.id.app_lv) {
                            presenter.deleteAppInfo(parent, position, id);
                        } else if (aspect == R.id.toon_app_lv) {
                            presenter.deleteToonAppInfo(parent, position, id);
                        } else {
                            ToonLog.log_d(getTag(), "unKonw ListView LongClick");
                        }
                    }

                    @Override
                    public void btnLeftCancel() {
                        //nothing
                    }
                });
    }

}
