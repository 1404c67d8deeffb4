/*
 * Backs a screen where the user picks a group chat, either to forward a message into it or to
 * switch the current card. Group chats are read from the local database on the computation
 * scheduler and handed to the view on the main thread. Searches pass through full-text lookup,
 * SearchUtils filtering and a sort by type before reaching the view. Forwarding asks for
 * confirmation in a dialog, sends the message, then sets the activity result with chat type 53 and
 * finishes. The view reference is shared by every callback, and onDestroyPresenter clears it, so
 * most asynchronous callbacks check it for null first.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.bean.FullTextSearchGroupInfoBean;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.bean.SearchGroupInfoBean;
import com.syvero.toon.message.chat.contract.ChatChooseGroupContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.model.FullTextSearchModel;
import com.syvero.toon.message.chat.utils.SearchUtils;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.message.CTNMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatChooseGroupPresenter implements ChatChooseGroupContract.Presenter {

	/**
	 * Set to null by onDestroyPresenter; callbacks that can run after the screen closes test it
	 * before use.
	 */
	private ChatChooseGroupContract.View mView;

	public ChatChooseGroupPresenter(ChatChooseGroupContract.View view) {
		mView = view;
	}

	/**
	 * 获取所有的群聊
	 */
	@Override
	public void getGroupChatsByMyFeedId(String myFeedId) {
		// Shown before the query starts; both onNext and onError dismiss it.
		mView.showChooseGroupLoadingDialog("");
		// The database read runs on the computation scheduler because of subscribeOn; results and
		// errors arrive on the main thread because of observeOn.
		Observable.just(myFeedId).map(new Func1<String, List<TNPFeedGroupChat>>() {
			@Override
			public List<TNPFeedGroupChat> call(String myFeedId) {
				return new ChatGroupMemberModel().getChatGroupByFeedIdFromDB(myFeedId, 1);
			}
		}).subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<TNPFeedGroupChat>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On failure only the dialog is dismissed, and the list shown stays as it
						// was.
						if (mView != null) {
							mView.cancelChooseGroupLoadingDialog();
						}
					}

					@Override
					public void onNext(List<TNPFeedGroupChat> tnpFeedGroupChatList) {
						if (mView != null) {
							// 显示列表数据
							mView.cancelChooseGroupLoadingDialog();
							mView.showChatGroups(tnpFeedGroupChatList);
						}
					}
				});
	}

	/**
	 * 再群组中搜索内容
	 * @param search
	 * @param myFeedId
	 */
	@Override
	public void obtainSearchResult(String search, String myFeedId) {
		// An empty query clears the results by passing a null list, with no loading dialog and no
		// background work.
		if (TextUtils.isEmpty(search)) {
			if (mView != null) {
				mView.showSearchResult(search, null);
			}
		} else {
			mView.showChooseGroupLoadingDialog("");
			// The search chain runs on the computation scheduler and reports on the main thread,
			// the same way the initial group load does.
			getGroupChatsSearch(search, myFeedId).subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<List<SearchGroupInfoBean>>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// A failed search is shown the same way as an empty one, with a null
							// list.
							if (mView != null) {
								mView.cancelChooseGroupLoadingDialog();
								mView.showSearchResult(search, null);
							}
						}

						@Override
						public void onNext(List<SearchGroupInfoBean> groupInfoBeanList) {
							if (mView != null) {
								mView.cancelChooseGroupLoadingDialog();
								mView.showSearchResult(search, groupInfoBeanList);
							}
						}
					});
		}
	}

	/**
	 * 再群组中查询数据
	 * @param search
	 * @param myFeedId
	 * @return
	 */
	private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(final String search, final String myFeedId) {
		// An empty search yields an observable that completes without emitting; obtainSearchResult
		// only calls this with non-empty text.
		return TextUtils.isEmpty(search) ? Observable.empty() :
				Observable.just(myFeedId).map(new Func1<String, List<FullTextSearchGroupInfoBean>>() {
					@Override
					public List<FullTextSearchGroupInfoBean> call(String myFeedId) {
						// Full-text lookup by the search text alone; myFeedId is applied in the
						// filtering step that follows.
						return new FullTextSearchModel().getGroupInfoResult(search, "0");
					}
				}).flatMap(new Func1<List<FullTextSearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
					@Override
					public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchGroupInfoBean> beanList) {
						return SearchUtils.filterChatGroups(beanList, search, myFeedId);
					}
				}).flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
					@Override
					public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> groupInfoBeen) {
						// The filtered list is sorted before it reaches the subscriber, so the
						// view receives results grouped by type.
						return sortGroupChat(groupInfoBeen);
					}
				});
	}

	/**
	 * 获取提传进来的feedId的Feed信息
	 * @param myFeedId
	 */
	@Override
	public TNPFeed getFeedByFeedId(String myFeedId) {
		return MessageModel.getInstance().getFeedByFeedId(myFeedId);
	}

	/**
	 * 显示feed头像
	 * @param feedId
	 * @param uri
	 * @param showView
	 */
	@Override
	public void showAvatar(String feedId, String uri, ImageView showView) {
		MessageModel.getInstance().showAvatar(feedId, "", uri, showView);
	}

	/**
	 * feed列表弹框
	 * @param view
	 * @param myFeeId
	 */
	@Override
	public void initFeedPop(View view, String myFeeId) {
		// The view's context must be an Activity for this cast; the chosen item comes back through
		// the Resolve callback.
		MessageModel.getInstance().openCardsListPanel((Activity) mView.getContext(), view, myFeeId, false, null, new Resolve() {
			@Override
			public void call(Object result) {
				if(result == null){
					IMLog.log_i("ChatChooseGroupPresenter", "initFeedPop -> result is null");
					return;
				}

				// Only TNPFeed results are handled; any other type is ignored without logging.
				if(result instanceof TNPFeed) {
					TNPFeed tnpFeed = (TNPFeed) result;
					String feedId = tnpFeed.getFeedId();

					mView.showCardIcon(feedId);

					// For every feed id except "-100", the selection is stored as the activity
					// result with chat type 53, result code 100 and a null talker; the activity is
					// not finished, so the picker stays open.
					if (!TextUtils.equals(feedId, "-100")) {
						setBackResult(53, tnpFeed.getFeedId(), null, 100, false);
					}
				}
			}
		});
	}

	/**
	 * Sorts the list in place by ascending getType(); a null or empty list becomes
	 * Observable.just(null), so onNext in obtainSearchResult receives null rather than an empty
	 * list.
	 */
	private Observable<List<SearchGroupInfoBean>> sortGroupChat(final List<SearchGroupInfoBean> beanList) {
		if (beanList == null || beanList.size() == 0) {
			return Observable.just(null);
		} else {
			return Observable.just(beanList).map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
				@Override
				public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> groupInfoBeen) {
					Collections.sort(groupInfoBeen, new Comparator<SearchGroupInfoBean>() {
						@Override
						public int compare(SearchGroupInfoBean groupInfo1, SearchGroupInfoBean groupInfo2) {
							return groupInfo1.getType().compareTo(groupInfo2.getType());
						}
					});
					return groupInfoBeen;
				}
			});

		}
	}

	/**
	 * 向群组发送消息
	 */
	@Override
	public void onChatSendMessage(final CTNMessage sendBean, final TNPFeedGroupChat selectedChat, final String dialogTitle, final boolean isOpenChat) {
		// Does nothing when either the message or the target chat is missing.
		if (sendBean != null && selectedChat != null) {
			String myFeedId = selectedChat.getMyFeedId();
			// The talker id for sending and opening the chat is derived from the group id by
			// MsgUtils.rebuildChatId.
			String talker = MsgUtils.rebuildChatId(selectedChat.getGroupId());
			// When the chat record carries no own feed id, it is looked up from the database by
			// talker.
			if (TextUtils.isEmpty(myFeedId)) {
				myFeedId = new ChatGroupMemberModel().getMyFeedIdByChatId(talker);
			}
			final String finalMyFeedId = myFeedId;
			// The confirmation dialog title is the chat_relay_give string formatted with
			// dialogTitle; nothing is sent until the user confirms.
			new ChatModel().showSendMessageDialog((Activity) mView.getContext(),mView.getContext().getString(R.string.chat_relay_give,dialogTitle),
					53,finalMyFeedId, talker, sendBean, new ChatDialogListener() {
						@Override
						public void onConfirmListener() {
							// After confirmation: send, show a success toast, optionally open the
							// group chat, then set RESULT_OK and finish.
							new ChatModel().sendMessage(53, finalMyFeedId, talker,sendBean);
							ToastUtil.showOkToast(mView.getContext().getString(R.string.chat_has,dialogTitle));
							if (isOpenChat) {
								new ChatModel().openChatGroupActivity((Activity) mView.getContext(), finalMyFeedId,talker, 0);
							}
							// Runs after openChatGroupActivity, so the chat screen is started
							// before this activity finishes.
							setBackResult(53, finalMyFeedId,talker, Activity.RESULT_OK, true);
						}

						@Override
						public void onCancelListener() {
						}
					});
		}
	}

	/**
	 * 设置返回结果
	 * @param chatType
	 * @param myFeedId
	 * @param talker
	 * @param resultCode
	 */
	private void setBackResult(int chatType, String myFeedId, String talker, int resultCode, boolean isFinish) {
		// The caller reads the extras "chatType", "myFeedId" and "talker"; talker is null when
		// called from initFeedPop.
		Intent intent = new Intent();
		intent.putExtra("chatType", chatType);
		intent.putExtra("myFeedId", myFeedId);
		intent.putExtra("talker", talker);
		((Activity) mView.getContext()).setResult(resultCode, intent);
		if(isFinish){
			((Activity) mView.getContext()).finish();
		}
	}

	@Override
	public void onDestroyPresenter() {
		// After this, callbacks that check mView skip their view updates.
		mView = null;
	}
}
