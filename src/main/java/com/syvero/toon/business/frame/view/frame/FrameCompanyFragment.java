/*
 * Shows an organization's card as a zooming list: the list header holds the company card
 * (background, avatar, name, subtitle, QR code, card number, contact and action buttons, app grid)
 * and the rows below it are trend items. onCreate reads the visited and visiting feed ids and an
 * aspect from the arguments. onCreateContentView builds the views and starts a
 * FrameCompanyPresenter, which loads the card and fills the header through the show* callbacks.
 * When the "compatible_trends" config is on, it also starts a TrendsFramePresenter that fills the
 * list through FrameTrendsAdapter. Clicks, back presses and lifecycle events are forwarded to
 * these presenters, and onDestroy releases them.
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
import com.syvero.toon.business.frame.contract.FrameCompanyContract;
import com.syvero.toon.business.frame.presenter.FrameCompanyPresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.RootActivity;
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

import java.util.HashMap;
import java.util.List;

/*
 * 功能定义：显示组织Card信息
 *
 */
public class FrameCompanyFragment extends FrameBaseFragment implements FrameCompanyContract.View {

    /**
     * Feed id of the card being shown. It is sent to both presenters and is used to look up a
     * fallback visitor id.
     */
    protected String beVisitFeedId; //被访问的Feed Id

    protected RefreshLoadLayout mRefreshListView;//刷新控件
    protected ZoomListView listView;//ListView 动态列表
    protected FrameTrendsAdapter mAdapter;

    protected TextView mPhoneTextView, mEmailTextView;
    protected TextView tvCompanyName;
    protected TextView tvCompanySubtitle;
    protected TextView mCardNoTextView;
    protected View mHeadView;

    protected FrameCompanyContract.Presenter mPresenter;
    protected DisplayMetrics metric;
    protected ImageView qrcodeImage;
    protected View mCommunicateView, mPhoneView, mEmailView, mExchangeView;
    public CustomOperatorView tvOtherPhone, tvOtherEmail, tvCommunicate, tvExchange;
    /**
     * Feed id of the viewer. After onCreate it holds either the argument value or the id from
     * getMyRelationFeedId.
     */
    protected String visitFeedId;
    /**
     * Becomes true on the first showCompanyName call, so the head layout is invalidated at most
     * once per fragment.
     */
    protected boolean mIsUpdateTop = false;
    /**
     * Stays null unless "compatible_trends" is on, which is why every use below checks it first.
     */
    protected TrendsFrameContract.Presenter mTrendsPresenter;
    /**
     * Taken from the arguments with a default of 1. It stays 0 if the fragment was created with no
     * arguments.
     */
    protected int mAspect;
    protected RelativeLayout rlRoot;
    protected RelativeLayout mPanelLayout;
    protected ImageView viewShadow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            beVisitFeedId = bundle.getString("beVisitFeedId");//被访问者的feedId
            visitFeedId = bundle.getString("visitFeedId");//访问者的feedId
            mAspect = bundle.getInt(CommonConfig.ASPECT,1);
            // Any empty, "-1", "null" or minus-prefixed visitor id counts as missing and is
            // replaced by the relation feed id looked up for the visited card. For example, "-5"
            // is replaced; "42" is kept.
            if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-")) {
                visitFeedId = new CardModuleRouterFrame().getMyRelationFeedId(beVisitFeedId);
            }
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return createViewHeader(container);
    }

    @Override
    protected View onCreateContentView() {
        // The views must exist before loadData runs, because the presenter's show* callbacks write
        // straight into them.
        View mRootView = initView();
        setHeaderVisibility(View.GONE);
        ((RootActivity)getActivity()).setTopPlaceholderVisibility(View.GONE);
        mPresenter = new FrameCompanyPresenter(this);//实例化Presenter
        mPresenter.registerReceiver();//注册广播
        mPresenter.loadData(visitFeedId, beVisitFeedId, mAspect);//加载数据

        // Trend setup must come before initRecyclerView. mAdapter is only created inside
        // initTrendsPresenter, and initRecyclerView attaches whatever mAdapter holds at that
        // point.
        if(ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
            initTrendsPresenter();
            mTrendsPresenter.initData();
        }
        initRecyclerView();
        setOnClickListener();
        return mRootView;
    }

    protected View rootView;
    /**
     * Inflates two separate layouts. The page layout holds the refresh layout, list and floating
     * title bar; the header layout holds the card, which is added to the list as a header view
     * later. Several fields assigned here, such as mCenterLayout and mAvatarView, are inherited
     * from FrameBaseFragment.
     */
    protected View initView() {
        rootView = View.inflate(getContext(), R.layout.fragment_frame_company, null);
        rlRoot = (RelativeLayout)rootView.findViewById(R.id.ll_root);

        mRefreshListView = (RefreshLoadLayout) rootView.findViewById(R.id.pull_company_frame);

        mCenterLayout = (RelativeLayout)rootView.findViewById(R.id.rl_center_item);
        mHeadAvatarView = (ShapeImageView)rootView.findViewById(R.id.siv_head_small);
        mTitleTextView = (TextView)rootView.findViewById(R.id.tv_head_title);
        mBackView = (ImageView) rootView.findViewById(R.id.iv_back);
        mMoreTextView = (ImageView)rootView.findViewById(R.id.iv_more_text);
        mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
        mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), SkinResourcesManager.getInstance().getColor("c20")));

        vBack = rootView.findViewById(R.id.v_back);
        mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
        vEdit = rootView.findViewById(R.id.v_more);
        vHead = rootView.findViewById(R.id.rl_head);
        vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        // The title bar starts fully transparent. Its later appearance is handled in
        // setHeaderView, which is driven by the list's scroll height.
        vHead.setAlpha(0);
        listView = (ZoomListView) rootView.findViewById(R.id.id_content_view);

        mHeadView = View.inflate(getContext(), R.layout.fragment_frame_header_company, null);
        mBackgroundView = (ImageView)mHeadView.findViewById(R.id.iv_card_bg);
        viewShadow = (ImageView) mHeadView.findViewById(R.id.shadow_background);
        // Both the background and the shadow overlay get the same screen-based size, so the shadow
        // covers the whole background.
        getScreenInit(mBackgroundView);
        getScreenInit(viewShadow);
        mPanelLayout = (RelativeLayout)mHeadView.findViewById(R.id.rl_panel);
        mAvatarView = (com.syvero.toon.common.ui.view.ShapeImageView)mHeadView.findViewById(R.id.lv_card_person_avatar);
        tvCompanyName = (TextView)mHeadView.findViewById(R.id.tv_card_person_name);
        tvCompanySubtitle = (TextView)mHeadView.findViewById(R.id.tv_card_person_subtitle);
        qrcodeImage = (ImageView)mHeadView.findViewById(R.id.iv_card_person_qr);
        mCardNoTextView = (TextView)mHeadView.findViewById(R.id.tv_card_person_no);
        mPhoneTextView = (TextView)mHeadView.findViewById(R.id.tv_card_staff_phone);
        mEmailTextView = (TextView)mHeadView.findViewById(R.id.tv_card_staff_email);

        mCommunicateView = mHeadView.findViewById(R.id.view_communicate);
        mPhoneView = mHeadView.findViewById(R.id.view_phone);
        mEmailView = mHeadView.findViewById(R.id.view_email);
        mExchangeView = mHeadView.findViewById(R.id.view_exchange);

        // Gives all four action button containers the same styling arguments, keyed by
        // "31_1_button_border_normal_color" with R.color.c3 as a fallback.
        FrameCustomiztaionUtils.customizationViewStyle(mCommunicateView, "", 2, "",
                R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);

        FrameCustomiztaionUtils.customizationViewStyle(mPhoneView, "", 2, "",
                R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);

        FrameCustomiztaionUtils.customizationViewStyle(mEmailView, "", 2, "",
                R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);

        FrameCustomiztaionUtils.customizationViewStyle(mExchangeView, "", 2, "",
                R.color.transparent, "", 1, "31_1_button_border_normal_color", R.color.c3);

        tvCommunicate = (CustomOperatorView)mHeadView.findViewById(R.id.tv_communicate);
        tvCommunicate.setTextStr(getString(R.string.frame_communicate));
        setCommunicateColor();

        tvOtherPhone = (CustomOperatorView)mHeadView.findViewById(R.id.tv_other_phone);
        tvOtherPhone.setTextStr(getString(R.string.frame_phone));
        tvOtherEmail = (CustomOperatorView)mHeadView.findViewById(R.id.tv_other_email);
        tvOtherEmail.setTextStr(getString(R.string.frame_email));

        tvExchange = (CustomOperatorView)mHeadView.findViewById(R.id.tv_exchange);
        tvExchange.setTextStr(getString(R.string.frame_exchange_company));

        // Swaps in configurable icons for the communicate and exchange buttons. The blue drawables
        // are the fallbacks passed in.
        FrameCustomiztaionUtils.customizationViewRes(tvCommunicate.getImageView(),"m176",R.drawable.icon_frame_operator_communicate_blue);
        FrameCustomiztaionUtils.customizationViewRes(tvExchange.getImageView(),"m175",R.drawable.icon_frame_operator_exchange_blue);

        setExchangeColor();
        mAppLayout = (RelativeLayout)mHeadView.findViewById(R.id.rl_register_plugins);
        mAppGridView = (NoScrollGridView)mHeadView.findViewById(R.id.gv_plugins_and_apps);

        return rootView;
    }

    /**
     * Applies the configurable button text color to the communicate label. It is public, so the
     * color can be re-applied from outside after the view is built.
     */
    public void setCommunicateColor() {
        FrameCustomiztaionUtils.customizationTextConfig(tvCommunicate.getTextview(), "31_1_button_text_normal_color",
                R.color.color_frame_button_text_enable, null, 0);
    }

    public void setExchangeColor(){
        FrameCustomiztaionUtils.customizationTextConfig(tvExchange.getTextview(), "31_1_button_text_normal_color",
                R.color.color_frame_button_text_enable, null, 0);
    }

    /**
     * Adapts the trends presenter's view contract to this fragment. Loading dialogs map to the
     * fragment's own dialog, list updates go to mAdapter, showEmptyView turns off pull-to-refresh,
     * and complete ends the refresh layout's load. The other callbacks do nothing.
     */
    protected void initTrendsPresenter() {
        mTrendsPresenter = new TrendsFramePresenter(new TrendsFrameContract.View() {
            @Override
            public void setPresenter(TrendsFrameContract.Presenter presenter) {

            }

            @Override
            public Context getContext() {
                // Returns the activity rather than the fragment's own context, so the presenter
                // gets an Activity-based context.
                return getActivity();
            }

            @Override
            public void getCommentViewTop(int parentItemTop, int childItemTop, View anchorView) {

            }

            @Override
            public void getOperationResult(boolean result, int flag, String currentRssItemMd5String, List<TrendsHomePageListItem> TrendsDataList) {

            }

            @Override
            public void showLoadDialog() {
                showLoadingDialog(true);
            }

            @Override
            public void dismissLoadDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void updateList(List<TrendsHomePageListItem> dataList, boolean isClear) {
                // Ignores isClear and hands the whole list to the adapter, so the presenter is
                // expected to send the full current list.
                mAdapter.update(dataList);
            }

            @Override
            public Activity getCurrentActivity() {
                return getActivity();
            }

            @Override
            public void showEmptyView() {
                mRefreshListView.setIsEnablePtr(false);
            }

            @Override
            public void hideEmptyView() {
            }

            @Override
            public void complete(boolean isClear) {
                mRefreshListView.finishLoad(isClear);
            }

            @Override
            public void noMoreData() {

            }
        });
        // The feed ids, refresh view and list must be set before the adapter is created. The
        // adapter takes the presenter's listener, and the presenter is then given the adapter.
        mTrendsPresenter.setFeedId(visitFeedId, beVisitFeedId);
        mTrendsPresenter.setRefreshView(mRefreshListView);
        mTrendsPresenter.setListView(listView);
        mAdapter = new FrameTrendsAdapter(getActivity(), false, visitFeedId, mTrendsPresenter.getListener());
        mTrendsPresenter.setAdapter(mAdapter);
    }

    protected void initRecyclerView() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The card header is added before setAdapter, so it stays the list's first item and its
        // background acts as the zoom target on over-pull.
        listView.addHeaderView(mHeadView);
        listView.setZoomView(mBackgroundView);
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();
        listView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams_listView =  new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams_listView);
        listView.setAdapter(mAdapter);
        // Pulling up loads more trends only while a trends presenter exists. Other state changes
        // are ignored.
        mRefreshListView.setLoadListener(new RefreshLoadLayout.EmptyLoadListener(){
            @Override
            public void onStateChanged(RefreshLoadLayout layout, int newState, int oldState) {
                // 上拉加载更多状态
                if (524288 == newState) {
                    if (mTrendsPresenter != null) {
                        mTrendsPresenter.getPullUpList();
                    }
                }
            }
        });
    }

    /**
     * Each time the page is shown, the trends presenter gets a resume call so it can refresh its
     * list.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTrendsPresenter != null) {
            mTrendsPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Sizes a header image to the full screen width, with a height of dp2px(300) plus the status
     * bar height. For example, if dp2px(300) gives 900 and the status bar is 72, the height is
     * 972. It relies on the view already having layout params and on the fragment being attached.
     * metric is overwritten on each call.
     */
    protected void getScreenInit(ImageView backgroundView) {
        metric = new DisplayMetrics(); //获取界面宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = metric.widthPixels;
        lp.height = ScreenUtil.dp2px(300) + ScreenUtil.getStatusBarHeight();
        backgroundView.setLayoutParams(lp);
    }

    /**
     * Wires the scroll listener to the title bar logic and sends all header clicks to onClick and
     * all app grid clicks to onItemClick.
     */
    protected void setOnClickListener() {//监听点击事件
        listView.setOnBehaviorChangedListener(new ZoomListView.OnBehaviorChangedListener() {
            @Override
            public void onBehaviorChanged(int scrollHeight) {
                setHeaderView(scrollHeight);
            }
        });
        qrcodeImage.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        tvCommunicate.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        tvOtherPhone.setOnClickListener(this);
        tvOtherEmail.setOnClickListener(this);
        mAppGridView.setOnItemClickListener(this);
        vBack.setOnClickListener(this);
        vEdit.setOnClickListener(this);
        mPanelLayout.setOnClickListener(this);
    }

    /**
     * Each view id is checked in its own if, but ids are unique, so one click runs at most one
     * branch. The back branch saves presenter data before finishing the activity, the same as
     * onBackPress.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lv_card_person_avatar) {
            mPresenter.openBigIcon();
        }
        if (v.getId() == R.id.v_back) {
            if(mPresenter != null) {
                mPresenter.saveData();
            }
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_card_person_qr) {
            if(mPresenter != null) {
                mPresenter.skipToQRcodePage();
            }
        }
        if (v.getId() == R.id.v_more) {
            if(mPresenter != null) {
                mPresenter.onRightIconClick(rootView);
            }
        }
        if (v.getId() == R.id.tv_exchange) {
            if(mPresenter != null) {
                // Values 1 and 3 share one prompt, and 4 shows another; each of these returns
                // without opening the exchange. Any other value opens the card exchange.
                int isBlacklist = mPresenter.isBlackLIstStatus();
                if (isBlacklist == 1 || isBlacklist == 3) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.blacklist_company));
                    return;
                } else if (isBlacklist == 4) {
                    ToastUtil.showTextViewPrompt(getResources().getString(R.string.byblacklist));
                    return;
                } else {
                    mPresenter.openExchangeCard();
                }
            }
        }
        if (v.getId() == R.id.tv_communicate) {
            mPresenter.openCommunicate();
        }
        if (v.getId() == R.id.tv_other_phone) {
            mPresenter.openPhone();
        }
        if (v.getId() == R.id.tv_other_email) {
            mPresenter.openEmail();
        }
        if(v.getId() == R.id.rl_panel) {
            mPresenter.openDetail();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.gv_plugins_and_apps) {
            mPresenter.openAppOrLink(parent.getAdapter().getItem(position),((MyFrameAppPluginAdapter)parent.getAdapter()).getBubbleList());
        }
    }

    @Override
    public void showPhone(String phone) {//显示固定电话
        // An empty phone number leaves the existing text unchanged instead of clearing it.
        // showMail follows the same rule.
        if(!TextUtils.isEmpty(phone)) {
            mPhoneTextView.setText(phone);
        }
    }

    @Override
    public void showMail(String mail) {//显示Email
        if(!TextUtils.isEmpty(mail)) {
            mEmailTextView.setText(mail);
        }
    }

    @Override
    public void showCompanyName(String companyName) {
        // The flag is set whatever the API level, so below Lollipop invalidateHeadLayout is never
        // called. On Lollipop and later it is called only on the first name update.
        if(!mIsUpdateTop) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                invalidateHeadLayout();
            }
            mIsUpdateTop = true;

        }
        // The name goes to both the card and the floating title bar, so the title shows the same
        // name once the card scrolls away.
        tvCompanyName.setText(companyName);
        mTitleTextView.setText(companyName);
    }

    @Override
    public void showCompanyICON(String iconURL) {
    }

    @Override
    public void showAvatar(String avatarId) {
        // The avatar is shown with the string "2", passed as-is to the base class helper.
        // showSmallAvatar passes the same value.
        showAvatar2UI(avatarId,"2");
    }

    @Override
    public void showSmallAvatar(String avatarId) {
        showSmallAvatar2UI(avatarId,"2");
    }

    @Override
    public void showIntroduction(String introduction) {//显示简介
        tvCompanySubtitle.setText(introduction);
    }

    @Override
    public void showCardNumber(String cardNumber) {//显示名片号
        // Rejects empty values and the literal text "null". For example, "8801" is shown as the
        // frame_card_no label directly followed by "8801".
        if(!TextUtils.isEmpty(cardNumber) && !cardNumber.equals("null")) {
            mCardNoTextView.setText(getResources().getString(R.string.frame_card_no) + cardNumber);
        }
    }

    @Override
    public void showWaterMarkView(String url) {
    }

    @Override
    public void showHeadTitle(String title) {//显示头部名称
        // The header is hidden in onCreateContentView and may not exist, so the title is only set
        // when the inherited header is non-null.
        if (mHeader != null) {
            mHeader.setTitle(title);
        }
    }

    @Override
    public void showBigIcon(String avatarId) {//显示头像
        showBigIcon2UI(avatarId);
    }


    @Override
    public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleList, int aspect) {//显示插件及应用
        // The app area is shown only when at least one app or link is registered. A null or empty
        // list hides it.
        if(registerAppOrLink != null && registerAppOrLink.size() >0){
            mAppLayout.setVisibility(View.VISIBLE);
            showPlugin2UI(registerAppOrLink,bubbleList,aspect);
        }else {//没有插件或应用
            mAppLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showOperatorButton(boolean isStranger, boolean isSimple, int exchangeMode,String communicateStatus,String visitCommunicateStatus) {//显示操作按钮
        if(isStranger){//陌生人
            if(exchangeMode == 1){
                mCommunicateView.setVisibility(View.VISIBLE);
            }else{
                mCommunicateView.setVisibility(View.GONE);
            }
            mExchangeView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.GONE);
            mPhoneView.setVisibility(View.GONE);
            qrcodeImage.setVisibility(View.GONE);
        }else{
            qrcodeImage.setVisibility(View.VISIBLE);
            mCommunicateView.setVisibility(View.VISIBLE);
            mPhoneView.setVisibility(View.VISIBLE);
            mEmailView.setVisibility(View.VISIBLE);
            mExchangeView.setVisibility(View.GONE);
        }
        // 如果通讯设置是0或者是个人通讯设置为0,则访问者看不到通讯按钮
        if (TextUtils.equals("0",communicateStatus) || TextUtils.equals("0",visitCommunicateStatus)){
            mCommunicateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitleBar() {//显示头部
        showTitleBar2UI();
    }

    @Override
    public void hideHead() {//隐藏头像
        hideHead2UI();
    }

    @Override
    public void showOtherLink(HashMap<Integer, String> otherLinkMap) {//显示电话或邮箱
        // The phone and email buttons, plus the two numbers, are passed to the base class helper,
        // which fills them from the link map.
        showOtherLink2UI(getContext(), otherLinkMap, tvOtherPhone, tvOtherEmail,
                58, 59);
    }

    @Override
    public void showBackground(String backgroundId) {//显示背景
        showOrgBackground2UI(backgroundId);
    }

    @Override
    public void setPresenter(FrameCompanyContract.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        // The presenter's view teardown must run before the base class destroys the view. In the
        // Fragment lifecycle this comes before onDestroy nulls mPresenter.
        mPresenter.onDestroyView();
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {//销毁时执行
        // Clears ids, the app adapter and both presenters, each after its own destroy call. It
        // then drops the view references held here before the base class teardown.
        beVisitFeedId = null;
        visitFeedId = null;

        if (mAppAdapter != null) {
            mAppAdapter.clear();
            mAppAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        if (mTrendsPresenter != null) {
            mTrendsPresenter.onDestroyPresenter();
            mTrendsPresenter = null;
        }

        mAdapter = null;
        mAvatarView = null;
        tvCompanyName = null;
        tvCompanySubtitle = null;
        super.onDestroy();
    }


    @Override
    public boolean onBackPress() {
        // Saves presenter data before the base class handles the back press, so a system back and
        // the on-screen back button both save.
        if(mPresenter != null) {
            mPresenter.saveData();
        }
        return super.onBackPress();
    }
}
