/*
 * Shows the business-notice session list for the currently selected card and lets the user switch
 * cards, search, and long-press sessions for actions. onCreateHeader builds the title bar and
 * onCreateContentView builds the list. onCreateContentView also creates the presenter, which
 * supplies the list adapter and receives every load, switch and item action. The presenter calls
 * back through the view methods to fill in the avatar, the empty view, the offline tip and the
 * scroll position. mCurFeedId ("-1" until a card is picked) and isCardsListPanelShow are shared
 * between the header callbacks, handleCardSelected and showAvatarView. onShow returns early until
 * onCreateContentView has run, and onDestroy unregisters the refresh receiver and drops the
 * presenter and views.
 */
package com.syvero.toon.message.notification.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.notification.contract.BusinessNoticeContract;
import com.syvero.toon.message.notification.presenter.BusinessNoticePresenter;
import com.syvero.toon.message.notification.utils.NoticeFastClickUtils;
import com.syvero.toon.message.notification.view.NotifyNewbieGuidePopWindow;
import com.syvero.toon.message.notification.view.NotifyRightMenuPopWindow;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessNoticeFragment extends BaseFragment implements BusinessNoticeContract.View, View.OnClickListener{
	
	/**
	 * Created in onCreateContentView and set to null in onDestroy, so every callback that can
	 * arrive late checks it first.
	 */
	protected BusinessNoticePresenter mPresenter;

	private RecyclerView mRvList;

	private View containerView;
	
	private static final String TAG = BusinessNoticeFragment.class.getSimpleName();
	
	/**
	 * Time of the first tap of a possible double tap on the tab; 0 means no first tap is pending.
	 */
	private long lastClickTimestamp = 0;
	
	/**
	 * "-1" makes showAvatarView draw the themed default icon; any other value is a feed id whose
	 * prefix picks the icon shape.
	 */
	private String mCurFeedId = "-1";
	private View mEmptyView;
	
	/**
	 * Set when the card panel is opened and cleared in handleCardSelected, so the left item cannot
	 * open a second panel while one is showing.
	 */
	private volatile boolean isCardsListPanelShow = false;
	private View mWithoutNetView;
	/**
	 * Lets onDestroy unregister the receiver only if registerReceiver actually ran.
	 */
	private boolean isRegistRefreshUIReceiver = false;
	private RelativeLayout mRlSearchBg;
	private View mSearchView;

	/**
	 * Reloads the sessions when the refresh broadcast arrives; it checks mPresenter because
	 * onDestroy clears it.
	 */
	private BroadcastReceiver mRefreshUIReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && mPresenter != null) {
				if (TextUtils.equals(intent.getAction(), "broadcast_notice_refresh")) {
					mPresenter.loadSessions();
				}
			}

		}
	};
	/**
	 * Runs on the main looper. msg.what values 1, 2 and 4 hide the offline tip and any other value
	 * shows it; onDestroy removes pending messages.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
				case 2:
				case 4:
					showWithoutNetTip(false);
					break;
				default:
					showWithoutNetTip(true);
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// A click that NoticeFastClickUtils reports as a fast repeat for this view id is dropped
		// and the stored click time is cleared, so nothing opens twice.
		if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
			NoticeFastClickUtils.clearLastClickTime();
		} else if (v.getId() == R.id.search_input_et) {
			MessageModel.getInstance().openSearchNoticeActivity(getActivity(), "bigSearchNoticeHome", mCurFeedId, 1);
		} else if (v.getId() == R.id.voice_search_btn) {
			MessageModel.getInstance().openVoiceSearchActivity(getActivity(), "bigSearchNoticeHome", mCurFeedId, 1);
		} else if (v.getId() == R.id.no_net_connect_ll){
			// Tapping the offline tip opens the system Wi-Fi settings screen.
			getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}

	/**
	 * Key and value saved in SharedPreferences by newbieGuideCheck; a non-empty stored value means
	 * the guide was already shown.
	 */
	public static final String NEWBIE_GUIDE_STATUS = "has_guided";
	public static final String NOTIFY_FRAGMENT_NEWBIE_GUIDE = "notify_fragment_newbie_guide";

	@Override
	protected Header onCreateHeader(RelativeLayout container) {
		Header.Builder builder = new Header.Builder(getActivity(), container);
		builder.addLeftItem(1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel reports the chosen card through handleCardSelected, which is also
				// where the flag is cleared.
				if (!isCardsListPanelShow) {
					SensorsDataUtils.track("MMmessageSwitchCard");
					CardListPanelParamBean cardListPanelParamBean = mPresenter.getCardListPanelParamBean(mCurFeedId);
					MessageModel.getInstance().openCardsListPanel_1(getActivity(), mHeader.getView(), cardListPanelParamBean, new Resolve() {
						@Override
						public void call(Object result) {
							handleCardSelected(result);
						}
					});
					// The item is marked expanded and the flag is set right after the panel is
					// requested, so a quick second tap is ignored.
					mHeader.getLeftItemHolder(1).setExpand(true);
					isCardsListPanelShow = true;
				}
			}
		}, new Header.ItemDecor<Header.TextIconItemHolder>() {
			@Override
			public void decorate(Header.TextIconItemHolder textIconItemHolder) {
				textIconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
			}
		}, R.drawable.icon_common_all, TitleBarIconView.Shape.RoundRect, true, true);
		// Text and voice search use the same debounce and the same arguments as the in-content
		// search bar handled in onClick.
		builder.setSearch(2, R.string.search_text, false, true, null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
					NoticeFastClickUtils.clearLastClickTime();
				} else {
					MessageModel.getInstance().openSearchNoticeActivity(getActivity(), "bigSearchNoticeHome", mCurFeedId, 1);
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
					NoticeFastClickUtils.clearLastClickTime();
				} else {
					MessageModel.getInstance().openVoiceSearchActivity(getActivity(), "bigSearchNoticeHome", mCurFeedId, 1);
				}
			}
		});
		builder.addRightItem(3, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
					NoticeFastClickUtils.clearLastClickTime();
				} else {
					// A new popup is built on each click so it always carries the current feed id.
					NotifyRightMenuPopWindow rightMenuPopWindow = new NotifyRightMenuPopWindow(getActivity(), mHeader.getView());
					rightMenuPopWindow.setCurFeedId(mCurFeedId);
					rightMenuPopWindow.showFullScreen();
				}
			}
		}, new Header.ItemDecor<Header.TextIconItemHolder>() {
			@Override
			public void decorate(Header.TextIconItemHolder holder) {
				holder.setIcon(ThemeUtil.getDrawableWithColor("notice_right_add", "title_bar_right_icon_color"));
			}
		}, R.drawable.notice_right_add, null, false, false);
		return builder.build();
	}
	
	@Override
	protected View onCreateContentView() {
		setTopPlaceholderVisibility(View.VISIBLE);
		setTopOverlayVisibility(View.VISIBLE);
		containerView = View.inflate(getActivity(), R.layout.activity_message_centre_layout,  null);
		mSearchView = containerView.findViewById(R.id.ll_search_container);
		mRlSearchBg = (RelativeLayout) containerView.findViewById(R.id.rl_search_input_bg);
		containerView.findViewById(R.id.search_input_et).setOnClickListener(this);
		containerView.findViewById(R.id.voice_search_btn).setOnClickListener(this);
		mWithoutNetView = containerView.findViewById(R.id.no_net_connect_ll);
		mWithoutNetView.setOnClickListener(this);
		mRvList = (RecyclerView) containerView.findViewById(R.id.lv_message);
		mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The presenter must exist before getAdapter is called. Its adapter is wrapped so that a
		// divider footer can be added after the last session.
		mPresenter = new BusinessNoticePresenter(this);
		HeaderAndFooterRecyclerViewAdapter mRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mPresenter.getAdapter(getActivity()));
		View footerView = View.inflate(getActivity(), R.layout.activity_my_divider, null);
		mRecyclerViewAdapter.addFooterView(footerView);
		mRvList.setAdapter(mRecyclerViewAdapter);
		mEmptyView = containerView.findViewById(R.id.empty);
		// Registered after the presenter is created, so a broadcast that arrives right away can
		// reach loadSessions.
		registerReceiver();
		return containerView;
	}

	@Override
	public String getCurrentFeed() {
		return mCurFeedId;
	}

	@Override
	public void scrollToPosition(int position) {
		// An offset of 0 puts the item at the top edge of the list. The call does nothing after
		// onDestroy has cleared the list.
		if (mRvList != null && mRvList.getLayoutManager() != null) {
			((LinearLayoutManager) mRvList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
		}
	}

	@Override
	protected void onShow() {
		// onShow can run before the content view is built; in that case there is nothing to load
		// yet.
		if(mPresenter == null){
			IMLog.log_i(TAG,"view not init,return……");
			return;
		}
		//加载卡片对应的会话
		mPresenter.onShow();
		// With a null feed, changeAvatar asks the presenter to look up mCurFeedId instead of
		// redrawing the icon here.
		changeAvatar(null);
		SensorsDataUtils.track("HomeMessage");
	}

	/**
	 * 切换头像
	 *
	 * @param feed
	 */
	private void changeAvatar(TNPFeed feed) {
		// When a feed is already in hand the icon is redrawn at once; otherwise the lookup is left
		// to the presenter.
		if (feed == null) {
			mPresenter.getFeedById(mCurFeedId);
		} else {
			showAvatarView(feed);
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters only when the flag is set, and clears the flag first. The presenter and
		// views are then released, so late receiver or presenter callbacks hit their null checks.
		if (mRefreshUIReceiver != null && getActivity() != null) {
			if (isRegistRefreshUIReceiver) {
				isRegistRefreshUIReceiver = false;
				getActivity().unregisterReceiver(mRefreshUIReceiver);
			}
		}
		
		if(mPresenter != null){
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}
		mRefreshUIReceiver = null;
		containerView = null;
		mWithoutNetView = null;
		mRvList = null;
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public void setPresenter(BusinessNoticeContract.Presenter presenter) {
		
	}

	@Override
	public Context getContext() {
		return getActivity();
	}
	
	@Override
	protected int statusBarColorMode() {
		return 1;
	}

	@Override
	public void showWithoutNetTip(boolean isVisible) {
		// The view is touched only when its visibility must actually change. For example, a
		// request for true while the tip is already VISIBLE does nothing.
		if (isChangeNetTipVisible(isVisible) && mWithoutNetView != null) {
			mWithoutNetView.setVisibility(isVisible? View.VISIBLE : View.GONE);
			containerView.invalidate();
		}
	}

	@Override
	public boolean isCardsListPanelShow() {
		return isCardsListPanelShow;
	}

	@Override
	public void showAvatarView(TNPFeed feed){
		if(mHeader == null ||  mHeader.getLeftItemHolder(1) == null){
			return;
		}
		Header.TextIconItemHolder holder = mHeader.getLeftItemHolder(1);
		// "-1" restores the themed default icon. Any other id uses feed.getAvatarId(), so feed
		// must be non-null then. The prefixes o_ and s_ give a rounded rect and c_ gives a circle;
		// other prefixes keep the current shape.
		if(TextUtils.equals(mCurFeedId, "-1")){
			holder.setThemeEnable(true);
			holder.setIcon(ThemeUtil.getDrawableWithColor("icon_common_all", "title_bar_right_icon_color"));
			holder.setIconShape(TitleBarIconView.Shape.RoundRect);
		}else {
			holder.setThemeEnable(false);
			holder.setIcon(feed.getAvatarId());
			if(mCurFeedId.startsWith("o_") || mCurFeedId.startsWith("s_")){
				holder.setIconShape(TitleBarIconView.Shape.RoundRect);
			}else if(mCurFeedId.startsWith("c_")){
				holder.setIconShape(TitleBarIconView.Shape.Circle);
			}
		}
	}

	/**
	 * 联网状态提示视图是否改变
	 * @return
	 */
	private boolean isChangeNetTipVisible(boolean isVisible) {
		// Returns true when the requested state differs from the current one. INVISIBLE counts as
		// different from both states, so an INVISIBLE tip is changed whether it is asked to show
		// or to hide.
		if (mWithoutNetView != null && ((isVisible && mWithoutNetView.getVisibility() != View.VISIBLE) || (!isVisible && mWithoutNetView.getVisibility() != View.GONE))) {
			return true;
		}
		return false;
	}

	@Override
	public void showEmptyView(boolean isVisible) {
		// Exactly one of the list and the empty view is visible after this call.
		if (mRvList != null && mEmptyView != null) {
			if (isVisible) {
				mRvList.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mRvList.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		IMLog.appenderFlush();
		mPresenter.onPause();
	}

	@Override
	public void showItemLongDialog(final CTNSession bean) {
		final List<String> itemStr = new ArrayList<>();
		// Types 2001 and 2002 get only the delete entry. For other types, a session that is not
		// pinned and has 3 unread gives [top_chat_status, sign_read_status, delete].
		switch (bean.getType()){
			case 2001:
			case 2002:
				break;
			default:
				itemStr.add(bean.isTop() ? getString(R.string.cancel_top_chat_status) : getString(R.string.top_chat_status));
				itemStr.add(bean.getUnreadCount() > 0 ? getString(R.string.sign_read_status) : getString(R.string.sign_unread_status));
				break;
		}
		itemStr.add(getString(R.string.delete));

		MessageModel.getInstance().showOperateDialog(getActivity(), itemStr, null, 0,false,new Resolve<Integer>() {
			@Override
			public void call(Integer result) {
				// The chosen entry is matched by its label rather than its index, because delete
				// sits at index 0 for types 2001 and 2002 and at index 2 for the others.
				if (result == null)
					return;
				String content = itemStr.get(result);
				if (TextUtils.isEmpty(content))
					return;

				if (TextUtils.equals(content, getString(R.string.cancel_top_chat_status)) ||
						TextUtils.equals(content, getString(R.string.top_chat_status))) {
					mPresenter.updateTopChatStatus(bean);
				} else if (TextUtils.equals(content, getString(R.string.sign_read_status)) ||
						TextUtils.equals(content, getString(R.string.sign_unread_status))) {
					// Passes whether the session has unread messages, the same test that chose
					// which label was shown.
					mPresenter.updateUnReadStatus(bean, bean.getUnreadCount() > 0);
				} else if (TextUtils.equals(content, getString(R.string.delete))) {
					mPresenter.deleteItem(bean);
				}
				// The tracking event records the label text the user picked.
				String sensorsTypeName = itemStr.get(result);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("function_type",sensorsTypeName);
					SensorsDataUtils.track("MMessageTypeFunction",jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void showIvUnReadIcon(boolean isVisible) {
		if(mHeader == null ||  mHeader.getLeftItemHolder(1) == null){
			return;
		}
		Header.TextIconItemHolder holder = mHeader.getLeftItemHolder(1);
		holder.setIconRedPointVisible(isVisible);
	}

	@Override
	public void showSearchView() {
		if (mSearchView != null) {
			mSearchView.setVisibility(View.VISIBLE);
		}

		if (mRlSearchBg != null) {
			mRlSearchBg.setBackgroundResource(R.drawable.common_notice_search_input_white);
		}

		if (mHeader != null) {
			mHeader.getView().setVisibility(View.GONE);
		}
	}

	/**
	 * 卡片切换
	 *
	 * @param result
	 */
	@Override
	public void handleCardSelected(Object result) {
		// Any valid feed result collapses the panel state. The card changes only for a non-empty
		// id that differs from the current one and is not "-100"; picking the current card
		// therefore only collapses the panel.
		if (result != null && result instanceof TNPFeed) {
			TNPFeed feed = (TNPFeed) result;
			String selectedFeedId = feed.getFeedId();
			
			if(mHeader != null &&  mHeader.getLeftItemHolder(1) != null){
				mHeader.getLeftItemHolder(1).setExpand(false);
				isCardsListPanelShow = false;
			}
			if (!TextUtils.isEmpty(selectedFeedId) && !TextUtils.equals(mCurFeedId, selectedFeedId) && !TextUtils.equals("-100", selectedFeedId)) {
				// mCurFeedId is set before changeAvatar because showAvatarView reads it to pick
				// the icon and shape.
				mCurFeedId = selectedFeedId;
				changeAvatar(feed);
				//加载卡片对应的会话
				mPresenter.changeMyFeedId(selectedFeedId);

			}
		} else {
			IMLog.log_i(TAG, "handleCardSelected result is null or illegal, return...");
		}
	}

	@Override
	public void onTabClickAgain() {
		// Tab double tap: the first call stores the time, and a second call within the system
		// double-tap timeout passes the fully visible range to the presenter. For example, with a
		// 300 ms timeout, a second tap after 200 ms gives delta 200, which counts as a double tap.
		if(mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE){//list为空
			return;
		}
		if (mRvList == null || mRvList.getLayoutManager() == null) {
			return;
		}
		
		super.onTabClickAgain();
		long delta = System.currentTimeMillis() - lastClickTimestamp;
		//判断双击时间间隔
		if (delta < ViewConfiguration.getDoubleTapTimeout()) {
			LinearLayoutManager manager = ((LinearLayoutManager) mRvList.getLayoutManager());
			int firstPosition = manager.findFirstVisibleItemPosition();
			int lastPosition = manager.findLastVisibleItemPosition();
			
			// Child indexes count from the first visible item, so with first 4 and last 9 the last
			// visible row is child 5.
			View childView = manager.getChildAt(lastPosition - firstPosition);
			if (childView == null) {
				return;
			}
			// If the last row is cut off at the bottom, it is left out of the range.
			if (childView.getBottom() > mRvList.getBottom()) {//部分展示,取前一条记录
				lastPosition = lastPosition - 1;
			}
			mPresenter.doubleClickTab(firstPosition, lastPosition);
			// Resetting the timestamp makes a third tap start a new pair instead of counting as
			// another double tap.
			lastClickTimestamp = 0;
			SensorsDataUtils.track("MMessageTab");
		} else {
			lastClickTimestamp = System.currentTimeMillis();
		}
	}

	/**
	 * Registers on the host activity and sets the flag that onDestroy checks before unregistering.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_notice_refresh");
		getActivity().registerReceiver(mRefreshUIReceiver, filter);
		isRegistRefreshUIReceiver = true;
	}

	/**
	 * If no status is stored, the guide popup is posted to the header view, so it is built on a
	 * later pass of the main thread's message loop. It is anchored to the left item's icon.
	 */
	private void newbieGuideCheck() {
		String newbieStatus = SharedPreferencesUtil.getInstance().getObject(NOTIFY_FRAGMENT_NEWBIE_GUIDE,String.class);
		if (TextUtils.isEmpty(newbieStatus)) {
			mHeader.getView().post(new Runnable() {
				@Override
				public void run() {
					NotifyNewbieGuidePopWindow mNewbieGuidePopWindow = new NotifyNewbieGuidePopWindow(getActivity(),
							mHeader.getLeftItemHolder(1).getIconView());
					mNewbieGuidePopWindow.showFullScreen();
				}
			});
		// The status is written right away, before the posted popup runs, so the guide is
		// requested only once.
		SharedPreferencesUtil.getInstance().setObject(NOTIFY_FRAGMENT_NEWBIE_GUIDE,NEWBIE_GUIDE_STATUS);
		}
	}

}
