/*
 * Shows a staff card page: a header with name, department, contact actions, company entry and a
 * plugin grid, above a zoomable list of trends. onCreate resolves the viewer and viewed feed ids
 * from the arguments. onCreateContentView inflates the views, then creates FrameStaffPresenter,
 * which loads the card and pushes it back through the show* callbacks of FrameStaffContract.View.
 * When the "compatible_trends" switch is on, a TrendsFramePresenter also fills the list through
 * FrameTrendsAdapter. Clicks go back to the staff presenter, and onDestroy tears down both
 * presenters and drops the view references.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.adapter.FrameTrendsAdapter;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.presenter.TrendsFramePresenter;
import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.trends.bean.TrendsForFrameBean;
import com.syvero.toon.business.frame.contract.FrameStaffContract;
import com.syvero.toon.business.frame.presenter.FrameStaffPresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.FeedModuleRouterFrame;
import com.syvero.toon.router.provider.card.CustomFieldBean;

import java.util.HashMap;
import java.util.List;

public class FrameStaffFragment extends FrameBaseFragment implements FrameStaffContract.View {

    /**
     * Id of the card being viewed, read from the "beVisitFeedId" argument.
     */
    protected String beVisitFeedId;
    /**
     * Id of the viewer's own card. onCreate replaces it with a relation id looked up from
     * beVisitFeedId when the argument does not look usable.
     */
    protected String visitFeedId;
    protected View rootView;
    protected RelativeLayout rlRoot;
    protected ZoomListView listView;
    protected View mHeadView;
    protected RelativeLayout mPanelLayout;
    protected TextView tvCardName;
    protected TextView tvDepartment;
    protected TextView mCardNoTextView;
    protected TextView mPhoneTextView;
    protected TextView mEmailTextView;
    protected CardLevelView tvFeedLevel;
    protected ImageView mQRCodeView;
    protected ImageView viewShadow;
    protected View mCommunicateView;
    protected View mPhoneView;
    protected View mEmailView;
    protected View mExchangeView;
    public CustomOperatorView tvCommunicate;
    public CustomOperatorView tvOtherPhone;
    public CustomOperatorView tvOtherEmail;
    public CustomOperatorView tvExchange;
    protected RelativeLayout rlCompanyInfo;
    protected ShapeImageView sivCompanyAvatar;
    protected TextView tvCompanyName;
    /**
     * Viewing aspect passed to loadData. It is 1 when the argument is absent.
     */
    protected int mAspect;
    protected RefreshLoadLayout mRefreshListView;
    protected FrameTrendsAdapter mAdapter;
    protected TrendsFrameContract.Presenter mTrendsPresenter;
    protected FrameStaffContract.Presenter mPresenter;
    /**
     * Set on the first showTitle call so the head layout is invalidated only once.
     */
    protected boolean mIsUpdateTop = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            beVisitFeedId = getArguments().getString("beVisitFeedId");
            visitFeedId = getArguments().getString("visitFeedId");
            mAspect = getArguments().getInt(CommonConfig.ASPECT, 1);
            // The id is kept only if it is non-empty, is not the text "null" and begins with a
            // lowercase letter a–z. For example, "c123" is kept, while "123", "-1" and "C1" are
            // all replaced. The isEmpty test comes first, so charAt(0) is never reached on an
            // empty string.
            if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-") ||
                    visitFeedId.charAt(0) < 'a' || visitFeedId.charAt(0) > 'z') {
                CardModuleRouterFrame routerFrame = new CardModuleRouterFrame();
                visitFeedId = routerFrame.getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    /**
     * 创建头部View的时候调用，以便子类重写头部布局
     */
    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // Builds the header through the base class. onCreateContentView then hides it, because
        // this layout brings its own title bar.
        return createViewHeader(headerLayout);
    }

    @Override
    protected View onCreateContentView() {
        // Views must exist before the presenters are created, since both presenters and the list
        // setup use them.
        View view = initView();

        // Hides the base header and the activity's top placeholder. The fragment draws its own
        // title bar (rl_head) over the list instead.
        setHeaderVisibility(View.GONE);
        ((RootActivity) getActivity()).setTopPlaceholderVisibility(View.GONE);
        mPresenter = new FrameStaffPresenter(this);
        mPresenter.registerReceiver();
        // Uses the ids and aspect resolved in onCreate. The presenter answers through the show*
        // methods below.
        mPresenter.loadData(visitFeedId, beVisitFeedId, mAspect);
        //个人页动态开关
        if (ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
            initTrendsPresenter();
            mTrendsPresenter.initData();
        }
        // Must follow initTrendsPresenter, because initRecyclerView hands mAdapter to the list.
        initRecyclerView();
        setOnClickListener();
        setOnItemClickListener();
        return view;
    }

    protected View initView() {
        // The page body and the card header (mHeadView) are inflated separately. The header is
        // later added to the list as a header row, so it scrolls with the trends.
        rootView = View.inflate(getContext(), R.layout.fragment_frame_staff, null);
        rlRoot = (RelativeLayout) rootView.findViewById(R.id.ll_root);
        mCenterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_center_item);
        mHeadAvatarView = (ShapeImageView) rootView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_head_title);
        mBackView = (ImageView) rootView.findViewById(R.id.iv_back);
        mMoreTextView = (ImageView) rootView.findViewById(R.id.iv_more_text);
        vBack = rootView.findViewById(R.id.v_back);

        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
        mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), SkinResourcesManager.getInstance().getColor("c20")));
        vEdit = rootView.findViewById(R.id.v_more);

        //标题栏
        vHead = rootView.findViewById(R.id.rl_head);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent. The list's scroll callback, registered in
        // setOnClickListener, passes positions on to setHeaderView.
        vHead.setAlpha(0);

        mRefreshListView = (RefreshLoadLayout) rootView.findViewById(R.id.pull_staff_frame);
        listView = (ZoomListView) rootView.findViewById(R.id.id_content_view);

        //头部
        mHeadView = View.inflate(getContext(), R.layout.fragment_frame_header_staff, null);
        mBackgroundView = (ImageView) mHeadView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) mHeadView.findViewById(R.id.shadow_background);
        // Background and shadow are sized to the same width and height so the shadow covers the
        // whole image.
        getScreenInit(mBackgroundView);
        getScreenInit(viewShadow);

        mPanelLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_panel);
        mAvatarView = (ShapeImageView) mHeadView.findViewById(R.id.lv_card_person_avatar);
        tvCardName = (TextView) mHeadView.findViewById(R.id.tv_card_person_name);
        tvDepartment = (TextView) mHeadView.findViewById(R.id.tv_card_person_subtitle);
        mQRCodeView = (ImageView) mHeadView.findViewById(R.id.iv_card_person_qr);
        tvFeedLevel = (CardLevelView) mHeadView.findViewById(R.id.tv_card_person_level);

        mCommunicateView = mHeadView.findViewById(R.id.view_communicate);
        mPhoneView = mHeadView.findViewById(R.id.view_phone);
        mEmailView = mHeadView.findViewById(R.id.view_email);
        mExchangeView = mHeadView.findViewById(R.id.view_exchange);


        // The four action containers share one style: a border colour from the
        // "31_1_button_border_normal_color" config key, with c3 as the fallback colour.
        FrameCustomiztaionUtils.customizationViewStyle(mCommunicateView, "", 2, "", R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mPhoneView, "", 2, "", R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mEmailView, "", 2, "", R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);
        FrameCustomiztaionUtils.customizationViewStyle(mExchangeView, "", 2, "", R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);

        mCardNoTextView = (TextView) mHeadView.findViewById(R.id.tv_card_person_no);
        mPhoneTextView = (TextView) mHeadView.findViewById(R.id.tv_card_staff_phone);
        mEmailTextView = (TextView) mHeadView.findViewById(R.id.tv_card_staff_email);
        tvCommunicate = (CustomOperatorView) mHeadView.findViewById(R.id.tv_communicate);
        tvOtherPhone = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_phone);
        tvOtherEmail = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_email);
        tvExchange = (CustomOperatorView) mHeadView.findViewById(R.id.tv_exchange);

        // Icons can be overridden by the config keys shown; otherwise the blue drawables are used.
        FrameCustomiztaionUtils.customizationViewRes(tvCommunicate.getImageView(), "m176", R.drawable.icon_frame_operator_communicate_blue);
        FrameCustomiztaionUtils.customizationViewRes(tvExchange.getImageView(), "m175", R.drawable.icon_frame_operator_exchange_blue);

        tvCommunicate.setTextStr(getString(R.string.frame_communicate));
        tvOtherPhone.setTextStr(getString(R.string.frame_phone));
        tvOtherEmail.setTextStr(getString(R.string.frame_email));
        String exchangeCard = FrameCustomiztaionUtils.getConfigString("frame_exchange_card", getResources().getString(R.string.frame_exchange_card));
        // Falls back to the bundled string a second time in case the config value exists but is
        // empty.
        tvExchange.setTextStr(TextUtils.isEmpty(exchangeCard) ? getResources().getString(R.string.frame_exchange_card) : exchangeCard);
        setCommunicateColor();
        setExchangeColor();
        //个人模板工作经历
        rlCompanyInfo = (RelativeLayout) mHeadView.findViewById(R.id.rl_company_info);
        // Stays hidden until the presenter calls showCompanyInfo(true).
        rlCompanyInfo.setVisibility(View.GONE);
        sivCompanyAvatar = (ShapeImageView) rlCompanyInfo.findViewById(R.id.siv_avatar);
        tvCompanyName = (TextView) rlCompanyInfo.findViewById(R.id.tv_name);

        // Fields of the base class, filled later by showPlugin2UI and read by
        // setOnItemClickListener.
        mAppLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_register_plugins);
        mAppGridView = (NoScrollGridView) mHeadView.findViewById(R.id.gv_plugins_and_apps);
        return rootView;
    }

    public void setCommunicateColor() {
        FrameCustomiztaionUtils.customizationTextConfig(tvCommunicate.getTextview(), "31_1_button_text_normal_color", R.color.color_frame_button_text_enable, null, 0);
    }

    public void setExchangeColor() {
        FrameCustomiztaionUtils.customizationTextConfig(tvExchange.getTextview(), "31_1_button_text_normal_color", R.color.color_frame_button_text_enable, null, 0);
    }

    protected void initTrendsPresenter() {
        // Adapter that lets the trends presenter drive this fragment. Loading dialogs, list
        // updates, the empty state and load completion are forwarded; the other callbacks do
        // nothing.
        mTrendsPresenter = new TrendsFramePresenter(new TrendsFrameContract.View() {
            @Override
            public void showLoadDialog() {
                showLoadingDialog(true);
            }

            @Override
            public void dismissLoadDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void updateList(List<TrendsHomePageListItem> list, boolean isUpdate) {
                // Hands the whole list to the adapter; isUpdate is ignored.
                mAdapter.update(list);
            }

            @Override
            public void getCommentViewTop(int top, int viewHeight, View view) {

            }

            @Override
            public void getOperationResult(boolean isRefresh, int scrollType, String scrollRssId, List<TrendsHomePageListItem> data) {

            }

            @Override
            public Activity getCurrentActivity() {
                return getActivity();
            }

            @Override
            public void setPresenter(TrendsFrameContract.Presenter presenter) {

            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showEmptyView() {
                // With no trends, pull-to-refresh is switched off instead of showing an empty
                // view.
                mRefreshListView.setIsEnablePtr(false);
            }

            @Override
            public void hideEmptyView() {

            }

            @Override
            public void complete(boolean b) {
                // Ends the refresh layout's load with the presenter's flag.
                mRefreshListView.finishLoad(b);
            }

            @Override
            public void noMoreData() {

            }
        });

        // The presenter needs the ids, refresh layout and list before the adapter is built. The
        // adapter takes the presenter's listener, so the presenter has to exist first.
        mTrendsPresenter.setFeedId(visitFeedId, beVisitFeedId);
        mTrendsPresenter.setRefreshView(mRefreshListView);
        mTrendsPresenter.setListView(listView);
        mAdapter = new FrameTrendsAdapter(getActivity(), false, visitFeedId, mTrendsPresenter.getListener());
        mTrendsPresenter.setAdapter(mAdapter);
    }

    protected void initRecyclerView() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter; older ListView versions reject headers added
        // after an adapter is set.
        listView.addHeaderView(mHeadView);
        // Stretching the list header zooms the card background image.
        listView.setZoomView(mBackgroundView);
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();

        listView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams_listView = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams_listView);
        listView.setAdapter(mAdapter);

        // Only the pull-up state triggers loading the next page of trends. The null check covers
        // the case where trends are switched off.
        mRefreshListView.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {

            @Override
            public void onStateChanged(RefreshLoadLayout view, int newState,
                                       int oldState) {
                // 上拉加载更多状态
                if (524288 == newState) {
                    if (mTrendsPresenter != null)
                        mTrendsPresenter.getPullUpList();
                }
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // Resumes the trends presenter each time the page is shown, when trends are on.
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mTrendsPresenter != null) {
            // Lets the trends presenter handle results of activities it started.
            mTrendsPresenter.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Width is the full screen width in pixels; height is 300dp plus the status bar. For example,
     * at density 3 with a 72px status bar, the height is 900 + 72 = 972px. This relies on the view
     * already having layout params from its parent layout.
     */
    protected void getScreenInit(ImageView mBackgroundView) {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = mBackgroundView.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = ScreenUtil.dp2px(300) + ScreenUtil.getStatusBarHeight();
        mBackgroundView.setLayoutParams(lp);
    }

    /**
     * Besides tap listeners, this registers the list's scroll callback, which drives the title bar
     * through setHeaderView.
     */
    public void setOnClickListener() {
        listView.setOnBehaviorChangedListener(new ZoomListView.OnBehaviorChangedListener() {
            @Override
            public void onBehaviorChanged(int pos) {
                setHeaderView(pos);
            }
        });

        // All taps go to onClick, which picks the action by view id.
        mAvatarView.setOnClickListener(this);
        mQRCodeView.setOnClickListener(this);

        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);

        tvCommunicate.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        tvExchange.setOnClickListener(this);

        rlCompanyInfo.setOnClickListener(this);

        mPanelLayout.setOnClickListener(this);
    }

    public void setOnItemClickListener() {
        // Plugin grid taps go to onItemClick.
        mAppGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each check is independent and compares the tapped view's id, so exactly one branch runs
        // per tap.
        if (v.getId() == R.id.lv_card_person_avatar) {//点击头像(查看大图)
            mPresenter.openBigIcon();
        }
        if (v.getId() == R.id.iv_card_person_qr) {//点击二维码
            if (mPresenter != null) {
                mPresenter.skipToQRcodePage();
            }
        }
        if (v.getId() == R.id.v_back) {//点击返回
            if (mPresenter != null) {
                // Saves before finishing, the same as onBackPress does.
                mPresenter.saveData();
            }
            getActivity().finish();
        }
        if (v.getId() == R.id.v_more) {//点击更多
            mPresenter.onRightIconClick(rootView);
        }
        if (v.getId() == R.id.tv_exchange) {//点击交换名片
            if (null != mPresenter) {
                int isBlacklist = mPresenter.isBlackLIstStatus();//黑名单状态
                // Statuses 1 and 3 show the "blacklist" prompt, and 4 shows "byblacklist"; both
                // stop the exchange. Any other value, for example 0 or 2, goes on to
                // openExchangeCard.
                if (isBlacklist == 1 || isBlacklist == 3) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist));
                    return;
                } else if (isBlacklist == 4) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                    return;
                }
                mPresenter.openExchangeCard();
            }
        }
        if (v.getId() == R.id.tv_communicate) {//沟通
            mPresenter.openCommunicate();
        }
        if (v.getId() == R.id.tv_other_phone) {//拨打电话
            mPresenter.openPhone();
        }
        if (v.getId() == R.id.tv_other_email) {//发送邮件
            mPresenter.openEmail();
        }
        if (v.getId() == R.id.rl_company_info) {//公司拟态
            mPresenter.openCompanyFrame();
        }
        if (v.getId() == R.id.rl_panel) {
            mPresenter.openDetail();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles only the plugin grid. It passes the tapped item together with the grid adapter's
        // bubble list, so the grid's adapter must be a MyFrameAppPluginAdapter or the cast fails.
        if (parent.getId() == R.id.gv_plugins_and_apps) {
            mPresenter.openAppOrLink(parent.getAdapter().getItem(position), ((MyFrameAppPluginAdapter) parent.getAdapter()).getBubbleList());
        }
    }

    @Override
    public void showViewByAspect(boolean isStranger, int feedSet, String addFlag) {
        // As a stranger, only the exchange button is shown, plus communicate when feedSet is 1.
        // Phone, email and the QR code are hidden. A known contact sees phone, email, communicate
        // and QR, but not exchange.
        if (isStranger) {//陌生人视角
            if (feedSet == 1) {
                mCommunicateView.setVisibility(View.VISIBLE);
            } else {
                mCommunicateView.setVisibility(View.GONE);
            }
            mExchangeView.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.GONE);
            mEmailView.setVisibility(View.GONE);
            mQRCodeView.setVisibility(View.GONE);

        } else {
            mExchangeView.setVisibility(View.GONE);
            mPhoneView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.VISIBLE);
            mCommunicateView.setVisibility(View.VISIBLE);
            mQRCodeView.setVisibility(View.VISIBLE);

        }
        // Applies after either branch, so addFlag "0" always hides communicate. For example, with
        // isStranger false and addFlag "0", phone, email and QR stay visible but communicate is
        // hidden.
        if (TextUtils.equals("0", addFlag)) {
            mCommunicateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSocialLevel(String socialLevel) {
        tvFeedLevel.setVisibility(View.VISIBLE);
        tvFeedLevel.setLevelText(socialLevel);
    }

    @Override
    public void showTitleBar() {
        showTitleBar2UI();
    }

    @Override
    public void hideHead() {
        hideHead2UI();
    }

    @Override
    public void showTitle(String cardName) {
        // The head layout is invalidated only on the first title and only on API 21+. The flag is
        // set either way, so later titles only update the text.
        if (!mIsUpdateTop) {
            if (Build.VERSION.SDK_INT >= 21) {
                invalidateHeadLayout();
            }
            mIsUpdateTop = true;
        }
        // The name appears both on the card and in the title bar.
        tvCardName.setText(cardName);
        mTitleTextView.setText(cardName);
    }

    @Override
    public void showAvatar(String avatarId) {
        showAvatar2UI(avatarId, "3");
    }

    @Override
    public void showSmallAvatar(String avatarId) {
        showSmallAvatar2UI(avatarId, "3");
    }

    @Override
    public void showDepartment(String department) {
        tvDepartment.setText(department);
    }

    @Override
    public void showHeadTitle(String title) {
        // mHeader comes from the base class and may not have been created, hence the check.
        if (mHeader != null) {
            mHeader.setTitle(title);
        }
    }

    @Override
    public void showBigIcon(String feedId) {
        showBigIcon2UI(feedId);
    }

    @Override
    public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleList, int aspect) {
        showPlugin2UI(registerAppOrLink, bubbleList, aspect);
    }

    @Override
    public void showCompanyAvatar(String feedId) {
        FeedModuleRouterFrame frameRouter = new FeedModuleRouterFrame();
        // Loads the company avatar into the company row through the feed router.
        frameRouter.showAvatar(null, "2", feedId,
                sivCompanyAvatar, null, null);
    }

    @Override
    public void showCompanyName(String companyName) {
        tvCompanyName.setText(companyName);
    }

    @Override
    public void showCardNo(String cardNo) {
        // An empty value or the text "null" leaves the view unchanged. Otherwise the text is the
        // card-number label followed by the value.
        if (!TextUtils.isEmpty(cardNo) && !cardNo.equals("null"))
            mCardNoTextView.setText(getResources().getString(R.string.frame_card_no) + cardNo);
    }

    @Override
    public void showPhone(String phone) {
        // Empty values leave whatever text the layout already shows.
        if (!TextUtils.isEmpty(phone))
            mPhoneTextView.setText(phone);
    }

    @Override
    public void showMail(String email) {
        if (!TextUtils.isEmpty(email))
            mEmailTextView.setText(email);
    }

    @Override
    public void showStaffInfo(boolean isShow) {

    }

    @Override
    public void showAge(String age) {

    }

    @Override
    public void showSex(String sex) {

    }

    @Override
    public void showSchool(String school) {

    }

    @Override
    public void showCompanySubTitle(String companyTitle) {

    }

    @Override
    public void showCompanyInfo(boolean hasInfo) {
        rlCompanyInfo.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOtherLink(HashMap<Integer, String> otherLinkMap) {
        // The base class fills the phone and email operator views from the link map.
        showOtherLink2UI(getContext(), otherLinkMap, tvOtherPhone, tvOtherEmail, 77, 78);
    }

    @Override
    public void showBackground(String backGroundId) {
        // Background loading is done by the base class into mBackgroundView.
        showOrgBackground2UI(backGroundId);
    }

    @Override
    public void showCardNumber(String cardNumber) {

    }

    @Override
    public void showWaterMarkView(String watermarkText) {

    }

    @Override
    public void showStaffOtherInfo(List<CustomFieldBean> integerStringHashMap) {

    }

    @Override
    public void showDynamic(TrendsForFrameBean data) {

    }

    /**
     * mPresenter is assigned directly in onCreateContentView, so nothing is stored here.
     */
    @Override
    public void setPresenter(FrameStaffContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // Clears the ids and the plugin adapter before releasing the presenters.
        beVisitFeedId = null;
        visitFeedId = null;
        if (mAppAdapter != null) {
            mAppAdapter.clear();
            mAppAdapter = null;
        }

        if (mPresenter != null) {
            // Each presenter gets onDestroyPresenter before the reference is dropped. The receiver
            // registered in onCreateContentView goes through this presenter.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onDestroyPresenter();
            mTrendsPresenter = null;
        }
        mAdapter = null;
        mAvatarView = null;
        mAppLayout = null;
        mAppGridView = null;
        // The base class's onDestroy runs only after this fragment's own references are cleared.
        super.onDestroy();
    }

    @Override
    public boolean onBackPress() {
        if (mPresenter != null) {
            // Hardware back saves the same data as the back button, then lets the base class
            // decide the result.
            mPresenter.saveData();
        }
        return super.onBackPress();
    }
}
