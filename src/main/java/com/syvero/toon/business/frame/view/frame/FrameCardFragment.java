/*
 * Shows a card's frame page as a zoomable list: a header view holds the card background, avatar,
 * name, subtitle, level, number, age, watermark, action buttons and plugin grid, and the list rows
 * come from a trends adapter. onCreate reads both feed ids and the aspect from the arguments.
 * onCreateContentView binds the views, then creates a FrameCardPresenter that loads the card and
 * answers through the show* callbacks. When the "compatible_trends" config is on, it also creates
 * a TrendsFramePresenter that fills the list. Header clicks and plugin taps go to the card
 * presenter, and onDestroy releases both presenters.
 */
package com.syvero.toon.business.frame.view.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.syvero.toon.business.frame.contract.FrameCardContract;
import com.syvero.toon.business.frame.presenter.FrameCardPresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.RootActivity;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.RefreshLoadLayout;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.router.CardModuleRouterFrame;

import java.util.HashMap;
import java.util.List;

public class FrameCardFragment extends FrameBaseFragment implements FrameCardContract.View {

	/**
	 * Guard so that invalidateHeadLayout runs at most once, on the first showTitle call.
	 */
	protected boolean mIsUpdateTop = false;

	/**
	 * Passed with visitFeedId to loadData and to the trends presenter, and also used to look up a
	 * replacement for an unusable visitFeedId.
	 */
	protected String beVisitFeedId;

	protected String visitFeedId;

	protected RelativeLayout mPanelLayout;

	protected FrameCardContract.Presenter mPresenter;

	protected TrendsFrameContract.Presenter mTrendsPresenter;

	protected TextView tvCardName; // 名字

	protected TextView tvSubtitle; // 副标题

	protected ImageView viewShadow; // 背景阴影图片，在背景图之上，放置阴影用

	public CustomOperatorView tvCommunicate; // 沟通

	public CustomOperatorView tvOtherPhone; // 打电话

	public CustomOperatorView tvOtherEmail; // 发邮件

	public CustomOperatorView tvExchange; // 交换名片

	protected View mCommunicateView;

	protected View mPhoneView;

	protected View mEmailView;

	protected View mExchangeView;

	protected TextView mCardNoView;

	protected TextView mAgeView;

	protected ImageView mQRCodeView; // 二维码图片

	protected ImageView mWaterMarkView; // 水印图

	protected CardLevelView tvFeedLevel;//priv等级
	/**
	 * Read from the arguments under CommonConfig.ASPECT, defaulting to 1 when absent, and passed
	 * unchanged to loadData.
	 */
	protected int mAspect;

	/**
	 * Created only in initTrendsPresenter, so it stays null when trends are switched off and the
	 * list then gets a null adapter.
	 */
	protected FrameTrendsAdapter mAdapter;

	protected View mHeadView;

	protected ZoomListView listView;

	protected RefreshLoadLayout mRefreshListView;

	/**
	 * Image options for the watermark: the default watermark drawable shows while loading, for an
	 * empty URL and on failure, and bitmaps are decoded as RGB_565 and cached in memory and on
	 * disk.
	 */
	protected ToonDisplayImageConfig waterMarkOptions = new ToonDisplayImageConfig.Builder()
			//设置加载中图
			.showImageOnLoading(R.drawable.icon_defalut_watermark)
			//设置空Url图
			.showImageForEmptyUri(R.drawable.icon_defalut_watermark)
			.imageScaleType(ToonImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.icon_defalut_watermark)
			//启用内存缓存
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			//启用外存缓存
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ToonImageScaleType.EXACTLY)
			.build();

	protected RelativeLayout rlRoot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			beVisitFeedId = bundle.getString("beVisitFeedId");
			visitFeedId = bundle.getString("visitFeedId");
			mAspect = bundle.getInt(CommonConfig.ASPECT, 1);
			// Replaces an unusable viewer id with the related feed id found for beVisitFeedId; an
			// empty value, the text "null", or any id starting with "-" (for example "-1" or "-7")
			// triggers the lookup.
			if (TextUtils.isEmpty(visitFeedId) || "-1".equals(visitFeedId) || "null".equals(visitFeedId) || visitFeedId.startsWith("-")) {
				visitFeedId = new CardModuleRouterFrame().getMyRelationFeedId(beVisitFeedId);
			}
		}
	}

	@Override
	protected Header onCreateHeader(RelativeLayout rootView) {
		return createViewHeader(rootView);
	}

	@Override
	protected View onCreateContentView() {
		// Order matters here: views must be bound before the presenters are created, because their
		// callbacks write into these fields.
		View view = initView();
		setHeaderVisibility(View.GONE);
		((RootActivity) getActivity()).setTopPlaceholderVisibility(View.GONE);
		mPresenter = new FrameCardPresenter(this);
		mPresenter.registerReceiver();
		mPresenter.loadData(visitFeedId, beVisitFeedId, mAspect);
		// Trends are on unless the config key is explicitly false.
		if (ToonConfigs.getInstance().getBoolean("compatible_trends", true)) {
			initTrendsPresenter();
			mTrendsPresenter.initData();
		}
		// Must follow initTrendsPresenter, because it attaches mAdapter, which that method
		// creates.
		initRecyclerView();
		setOnClickListener();
		setOnItemClickListener();
		return view;
	}

	protected View initView() {
		View view = View.inflate(getContext(), R.layout.fragment_frame_card, null);
		rlRoot = (RelativeLayout) view.findViewById(R.id.ll_root);
		mCenterLayout = (RelativeLayout) view.findViewById(R.id.rl_center_item);
		mHeadAvatarView = (ShapeImageView) view.findViewById(R.id.siv_head_small);
		mTitleTextView = (TextView) view.findViewById(R.id.tv_head_title);
		mBackView = (ImageView) view.findViewById(R.id.iv_back);
		mMoreTextView = (ImageView) view.findViewById(R.id.iv_more_text);
		mTitleTextView.setTextColor(ThemeUtil.getTitleTxtColor());
		mBackView.setImageDrawable(getResources().getDrawable(R.drawable.common_back_white));
		// The vertical "more" icon is tinted with the skin color "c20", so it follows the current
		// skin.
		mMoreTextView.setImageDrawable(ThemeUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.common_dot_more_white_vertical_new), SkinResourcesManager.getInstance().getColor("c20")));

		vBack = view.findViewById(R.id.v_back);
		vEdit = view.findViewById(R.id.v_more);
		vHead = view.findViewById(R.id.rl_head);
		vHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
		// The title bar starts fully transparent; list scroll offsets are passed to setHeaderView
		// through the listener set in setOnClickListener.
		vHead.setAlpha(0f);

		mRefreshListView = (RefreshLoadLayout) view.findViewById(R.id.pull_card_frame);

		listView = (ZoomListView) view.findViewById(R.id.id_content_view);

		mHeadView = View.inflate(getContext(), R.layout.fragment_frame_header_card,
				null);
		viewShadow = (ImageView) mHeadView.findViewById(R.id.shadow_background);
		mBackgroundView = (ImageView) mHeadView.findViewById(R.id.iv_card_bg);
		// Background and shadow get the same size, so the shadow covers the background image
		// exactly.
		getScreenInit(mBackgroundView);
		getScreenInit(viewShadow);

		mPanelLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_panel);
		mAvatarView = (ShapeImageView) mHeadView.findViewById(R.id.lv_card_person_avatar);
		mAvatarView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
		mAvatarView.setBorderColor(getContext().getResources().getColor(R.color.c20));
		tvCardName = (TextView) mHeadView.findViewById(R.id.tv_card_person_name);
		mAgeView = (TextView) mHeadView.findViewById(R.id.tv_sex_age);
		tvSubtitle = (TextView) mHeadView.findViewById(R.id.tv_card_person_subtitle);
		mCardNoView = (TextView) mHeadView.findViewById(R.id.tv_card_person_no);
		mQRCodeView = (ImageView) mHeadView.findViewById(R.id.iv_card_person_qr);
		mWaterMarkView = (ImageView) mHeadView.findViewById(R.id.iv_card_watermark);
		tvFeedLevel = (CardLevelView) mHeadView.findViewById(R.id.tv_card_person_level);

		// The QR code and all four action buttons stay hidden until showOperatorButton decides
		// which ones apply.
		mQRCodeView.setVisibility(View.GONE);

		//沟通、电话、邮箱、交换
		mCommunicateView = mHeadView.findViewById(R.id.view_communicate);
		mPhoneView = mHeadView.findViewById(R.id.view_phone);
		mEmailView = mHeadView.findViewById(R.id.view_email);
		mExchangeView = mHeadView.findViewById(R.id.view_exchange);

		mCommunicateView.setVisibility(View.GONE);
		mPhoneView.setVisibility(View.GONE);
		mEmailView.setVisibility(View.GONE);
		mExchangeView.setVisibility(View.GONE);

		//沟通、电话等按钮的背景样式（背景色、边框色）
		FrameCustomiztaionUtils.customizationViewStyle(mCommunicateView, "", 2, "", R.color.transparent,
				"", 1, "31_1_button_border_normal_color", R.color.c3);
		FrameCustomiztaionUtils.customizationViewStyle(mPhoneView, "", 2, "", R.color.transparent,
				"", 1, "31_1_button_border_normal_color", R.color.c3);
		FrameCustomiztaionUtils.customizationViewStyle(mEmailView, "", 2, "", R.color.transparent,
				"", 1, "31_1_button_border_normal_color", R.color.c3);
		FrameCustomiztaionUtils.customizationViewStyle(mExchangeView, "", 2, "", R.color.transparent,
				"", 1, "31_1_button_border_normal_color", R.color.c3);

		tvCommunicate = (CustomOperatorView) mHeadView.findViewById(R.id.tv_communicate);
		tvCommunicate.setTextStr(getString(R.string.frame_communicate));
		FrameCustomiztaionUtils.customizationViewRes(tvCommunicate.getImageView(), "m176", R.drawable.icon_frame_operator_communicate_blue);
		setCommunicateColor();

		tvOtherPhone = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_phone);
		tvOtherPhone.setTextStr(getString(R.string.frame_phone));

		tvOtherEmail = (CustomOperatorView) mHeadView.findViewById(R.id.tv_other_email);
		tvOtherEmail.setTextStr(getString(R.string.frame_email));

		tvExchange = (CustomOperatorView) mHeadView.findViewById(R.id.tv_exchange);
		// Uses the configured label, falling back to the built-in string both when the key is
		// missing and when the configured value is empty.
		String exchngCardText = FrameCustomiztaionUtils.getConfigString("frame_exchange_card", getResources().getString(R.string.frame_exchange_card));
		tvExchange.setTextStr(TextUtils.isEmpty(exchngCardText) ? getResources().getString(R.string.frame_exchange_card) : exchngCardText);
		FrameCustomiztaionUtils.customizationViewRes(tvExchange.getImageView(), "m175", R.drawable.icon_frame_operator_exchange_blue);
		setExchangeColor();

		mAppLayout = (RelativeLayout) mHeadView.findViewById(R.id.rl_register_plugins);
		mAppGridView = (NoScrollGridView) mHeadView.findViewById(R.id.gv_plugins_and_apps);
		return view;
	}

	/**
	 * 设置沟通按钮的颜色
	 */
	public void setCommunicateColor() {
		FrameCustomiztaionUtils.customizationTextConfig(tvCommunicate.getTextview(), "31_1_button_text_normal_color",
				R.color.color_frame_button_text_enable, null, 0);
	}

	/**
	 * 设置交换按钮的颜色
	 */
	public void setExchangeColor() {
		FrameCustomiztaionUtils.customizationTextConfig(tvExchange.getTextview(), "31_1_button_text_normal_color",
				R.color.color_frame_button_text_enable, null, 0);
	}

	protected void initTrendsPresenter() {
		// Only some callbacks act: updateList pushes rows into mAdapter, showEmptyView turns off
		// pull-to-refresh, complete ends the load with the last-page flag, and the load dialog is
		// shown and dismissed. The rest are left empty.
		mTrendsPresenter = new TrendsFramePresenter(new TrendsFrameContract.View() {
			@Override
			public void setPresenter(TrendsFrameContract.Presenter presenter) {

			}

			@Override
			public Context getContext() {
				return getActivity();
			}

			@Override
			public void getCommentViewTop(int positionY, int itemPosition, View commentItemView) {

			}

			@Override
			public void getOperationResult(boolean isSuccess, int type, String rssId, List<TrendsHomePageListItem> list) {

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
			public void updateList(List<TrendsHomePageListItem> list, boolean lastPage) {
				mAdapter.update(list);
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
			public void complete(boolean lastPage) {
				mRefreshListView.finishLoad(lastPage);
			}

			@Override
			public void noMoreData() {

			}
		});
		mTrendsPresenter.setFeedId(visitFeedId, beVisitFeedId);
		mTrendsPresenter.setRefreshView(mRefreshListView);
		mTrendsPresenter.setListView(listView);
		// The adapter is built with the presenter's listener and then handed back to the
		// presenter, so each holds the other.
		mAdapter = new FrameTrendsAdapter(getActivity(), false, visitFeedId,
				mTrendsPresenter.getListener());
		mTrendsPresenter.setAdapter(mAdapter);
	}

	protected void initRecyclerView() {
		listView.setVerticalScrollBarEnabled(false);
		mHeadView.setFocusable(true);
		mHeadView.setFocusableInTouchMode(true);
		mHeadView.requestFocus();
		// The header is added before setAdapter, as ListView requires on older platforms, and it
		// takes focus so the list opens at its top.
		listView.addHeaderView(mHeadView);
		// The background image is the view the list enlarges on over-scroll.
		listView.setZoomView(mBackgroundView);
		listView.setAdapter(mAdapter);
		listView.setDividerHeight(0);
		mRefreshListView.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
			@Override
			public void onStateChanged(RefreshLoadLayout refreshLayout, int state, int oldState) {
				// 上拉加载更多
				if (524288 == state) {
					if (mTrendsPresenter != null) {
						mTrendsPresenter.getPullUpList();
					}
				}
			}
		});
	}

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
	 * Sizes an image to the full screen width and to dp2px(300) plus the status bar height; for
	 * example, with a width of 1080, dp2px(300) returning 900 and a status bar of 75, the result
	 * is 1080 by 975.
	 */
	public void getScreenInit(ImageView view) {
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Needs layout params that already exist, which the inflated header layout provides.
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = metric.widthPixels;
		// 设置imageView的高度
		lp.height = ScreenUtil.dp2px(300) + ScreenUtil.getStatusBarHeight();
		view.setLayoutParams(lp);
	}

	protected void setOnClickListener() {
		listView.setOnBehaviorChangedListener(new ZoomListView.OnBehaviorChangedListener() {
			@Override
			public void onBehaviorChanged(int dy) {
				setHeaderView(dy);
			}
		});

		mPanelLayout.setOnClickListener(this);
		mAvatarView.setOnClickListener(this);
		mQRCodeView.setOnClickListener(this);
		tvCommunicate.setOnClickListener(this);
		tvOtherPhone.setOnClickListener(this);
		tvOtherEmail.setOnClickListener(this);
		tvExchange.setOnClickListener(this);
		vBack.setOnClickListener(this);
		vEdit.setOnClickListener(this);
	}

	protected void setOnItemClickListener() {
		mAppGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Independent checks rather than else-if; since the ids differ, at most one branch runs
		// for a click.
		if (v.getId() == R.id.lv_card_person_avatar) {
			mPresenter.openBigIcon();
		}

		if (v.getId() == R.id.rl_panel) {
			mPresenter.openCardDetail();
		}

		if (v.getId() == R.id.iv_card_person_qr && mPresenter != null) {
			mPresenter.skipToQRcodePage();
		}

		if (v.getId() == R.id.v_back) {
			if (mPresenter != null) {
				// Saves data before finishing, the same step onBackPress takes.
				mPresenter.saveData();
			}
			getActivity().finish();
		}

		if (v.getId() == R.id.v_more) {
			mPresenter.onRightIconClick();
		}

		//交换名片
		if (v.getId() == R.id.tv_exchange) {
			if (mPresenter != null) {
				// A status of 1 or 3 shows the "blacklist" prompt, 4 shows the "byblacklist"
				// prompt, and in all three cases the exchange is not opened; any other value
				// continues to openExchangeCard.
				int isBlacklist = mPresenter.isBlackLIstStatus();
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

		//沟通、电话、邮箱
		if (v.getId() == R.id.tv_communicate) {
			mPresenter.openCommunicate();
		}

		if (v.getId() == R.id.tv_other_phone) {
			mPresenter.openPhone();
		}

		if (v.getId() == R.id.tv_other_email) {
			mPresenter.openEmail();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent.getId() == R.id.gv_plugins_and_apps) {
			// Assumes the grid's adapter is a MyFrameAppPluginAdapter; the tapped item goes to the
			// presenter together with that adapter's bubble map.
			mPresenter.openAppOrLink(parent.getAdapter().getItem(position), ((MyFrameAppPluginAdapter) parent.getAdapter()).getBubbleList());
		}
	}

	@Override
	public void showSocialLevel(String socialLevelName) {
		tvFeedLevel.setVisibility(View.VISIBLE);
		tvFeedLevel.setLevelText(socialLevelName);
	}

	@Override
	public void showServiceLevel(String serviceLevelName, String colorId) {

	}

	@Override
	public void showHeadTitle(String title) {

	}

	@Override
	public void showBigIcon(String avatarId) {
		showBigIcon2UI(avatarId);
	}

	@Override
	public void showTitleBar() {
		showTitleBar2UI();
	}

	@Override
	public void hideHead() {

	}

	@Override
	public void showDeleteView() {
		// Replaces the whole page content with the deleted-card layout, sized to the screen width
		// and the screen height minus 50dp; the title bar is shown first so it can carry the hint
		// text.
		showTitleBar();
		mHeader.getTitleView().setText(R.string.frame_hint);
		rlRoot.removeAllViews();
		View cardIsDeleteView = View.inflate(getContext(),
				R.layout.activity_card_frame_delete_card, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ScreenUtil.widthPixels, ScreenUtil.heightPixels
				- ScreenUtil.dp2px(50));
		rlRoot.addView(cardIsDeleteView, params);
	}

	@Override
	public void showTitle(String title) {
		if (!mIsUpdateTop) {
			// The head layout is invalidated only on API 21 and above, but the flag is set either
			// way, so this is never retried.
			if (Build.VERSION.SDK_INT >= 21) {
				invalidateHeadLayout();
			}
			mIsUpdateTop = true;
		}
		// The same title goes to the card name in the header and to the title bar shown after
		// scrolling.
		tvCardName.setText(title);
		mTitleTextView.setText(title);
	}

	@Override
	public void showAvatar(String avatarId) {
		showAvatar2UI(avatarId, "1");
	}

	@Override
	public void showSmallAvatar(String avatarId) {
		showSmallAvatar2UI(avatarId, "1");
	}

	@Override
	public void showBackground(String backgroundId) {
		showBackground2UI(backgroundId);
	}

	@Override
	public void showSubtitle(String subtitle) {
		tvSubtitle.setText(subtitle);
	}

	@Override
	public void showPluginAndApp(List registerAppOrLink, HashMap<Long, BubbleDetail> bubbleList, int aspectId) {
		showPlugin2UI(registerAppOrLink, bubbleList, aspectId);

	}

	@Override
	public void showCardNumber(String cardNo) {

		// The number is prefixed with the frame_card_no string; an empty or null number hides the
		// view and frees its space.
		if (!TextUtils.isEmpty(cardNo)) {
			mCardNoView.setText(getResources().getString(
					R.string.frame_card_no)
					+ cardNo);
			mCardNoView.setVisibility(View.VISIBLE);
		} else {
			mCardNoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showWaterMarkView(String imageUrl) {
		// The URL is rewritten with a fixed expression by convertUrlByExpress, then loaded with
		// the watermark options, so failures fall back to the default drawable.
		String url = ConvertImageUrlUtil.convertUrlByExpress(imageUrl, "_700_700_90_0");
		ToonImageLoader.getInstance().displayImage(url, mWaterMarkView, waterMarkOptions);
	}

	@Override
	public void showOtherLink(HashMap<Integer, String> otherLinkMap) {
	}

	@Override
	public void showCardAge(String age) {
		// An empty age uses INVISIBLE rather than GONE, so the view keeps its space in the layout.
		if (!TextUtils.isEmpty(age)) {
			mAgeView.setText(age);
			mAgeView.setVisibility(View.VISIBLE);
		} else {
			mAgeView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void showOperatorButton(boolean isStranger, boolean isPerson, int JoinGroupMethod, String communicationStatus) {
		// For a stranger: communicate shows only when JoinGroupMethod is 1, exchange shows, email
		// and the QR code hide, and phone shows only for a non-person card. For a non-stranger:
		// communicate, phone, email and the QR code show, and exchange hides. For example, a
		// stranger with isPerson true and JoinGroupMethod 2 sees only exchange.
		if (isStranger) {
			if (JoinGroupMethod == 1) {
				mCommunicateView.setVisibility(View.VISIBLE);
			} else {
				mCommunicateView.setVisibility(View.GONE);
			}
			mExchangeView.setVisibility(View.VISIBLE);
			mEmailView.setVisibility(View.GONE);
			mPhoneView.setVisibility(isPerson ? View.GONE : View.VISIBLE);
			mQRCodeView.setVisibility(View.GONE);
		} else {
			mCommunicateView.setVisibility(View.VISIBLE);
			mPhoneView.setVisibility(View.VISIBLE);
			mEmailView.setVisibility(View.VISIBLE);
			mExchangeView.setVisibility(View.GONE);
			mQRCodeView.setVisibility(View.VISIBLE);
		}
		// Runs after both branches, so a status of "0" hides communicate even when a branch above
		// showed it.
		if (TextUtils.equals("0", communicationStatus)) {
			mCommunicateView.setVisibility(View.GONE);
		}
	}


	@Override
	public void showPhoneAndEmail(String phone, String email) {
		// Each button gets its blue icon when the value is non-empty and its gray icon otherwise;
		// the string key is passed with the icons to showOtherLinkButton.
		showOtherLinkButton(getActivity(), !TextUtils.isEmpty(phone), tvOtherPhone,
				R.drawable.icon_frame_operator_phone_blue, R.drawable.icon_frame_operator_phone_gray, "m94");
		showOtherLinkButton(getActivity(), !TextUtils.isEmpty(email), tvOtherEmail,
				R.drawable.icon_frame_operator_email_blue, R.drawable.icon_frame_operator_email_gray, "m95");

	}

	protected void showLabelIcon(View tagIcon, int color) {
		// Expects the view's background to be a GradientDrawable; color is a resource id that is
		// resolved here.
		GradientDrawable gradientDrawable = (GradientDrawable) tagIcon.getBackground();
		gradientDrawable.setColor(getContext().getResources().getColor(color));
	}


	@Override
	public void setPresenter(FrameCardContract.Presenter presenter) {

	}

	@Override
	public void onDestroy() {
		// Presenters are released and nulled, which is why onShow, onActivityResult and
		// onBackPress check them for null.
		beVisitFeedId = null;
		visitFeedId = null;
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}
		if (mTrendsPresenter != null) {
			mTrendsPresenter.onDestroyPresenter();
			mTrendsPresenter = null;
		}
		mAdapter = null;
		super.onDestroy();
	}

	@Override
	public boolean onBackPress() {
		if (mPresenter != null) {
			// Pending data is saved before the base class handles back, as the back button click
			// does.
			mPresenter.saveData();
		}
		return super.onBackPress();
	}
}
