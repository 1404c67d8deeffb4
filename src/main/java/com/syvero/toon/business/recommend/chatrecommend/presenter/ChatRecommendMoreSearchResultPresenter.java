/*
 * Drives a more-search-results page. loadData picks a data presenter through the factory from a
 * data-type key, searches with the key, and hands the resulting list and key to the view. A
 * clicked search item becomes a message body titled by its own data type. That body is offered
 * through the router's send dialog, and the activity finishes with it when the dialog resolves
 * with 0. mDataPresenter is set only by loadData, so item clicks before it do nothing.
 */
package com.syvero.toon.business.recommend.chatrecommend.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.recommend.R;
import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSendCardBean;
import com.syvero.toon.business.recommend.chatrecommend.contract.ChatRecommendMoreSearchResultContract;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.BaseDataPresenter;
import com.syvero.toon.business.recommend.chatrecommend.presenter.datapresenter.ChatRecommendDataPresenterFactory;
import com.syvero.toon.business.recommend.chatrecommend.router.ChatRecommendMessageModuleRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatRecommendMoreSearchResultPresenter implements ChatRecommendMoreSearchResultContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private ChatRecommendMoreSearchResultContract.View mView;
    private BaseDataPresenter mDataPresenter;
    private ChatRecommendMessageModuleRouter messageModuleRouter;
    private int mChatType;
    private String mMyFeedId;
    private String mTalker;
    private Context mContext;

    public ChatRecommendMoreSearchResultPresenter(ChatRecommendMoreSearchResultContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
        messageModuleRouter = new ChatRecommendMessageModuleRouter();
    }

    @Override
    public void init(int chatType, String myFeedId, String talker) {
        this.mChatType = chatType;
        this.mMyFeedId = myFeedId;
        this.mTalker = talker;
    }

    @Override
    public void loadData(final String dataType, final String searchKey) {
        // With an empty type or key, nothing happens: no loading dialog, no search.
        if (TextUtils.isEmpty(dataType) || TextUtils.isEmpty(searchKey)) {
            return;
        }
        mView.showLoadingDialog(true);
        // Replaces the previous data presenter on every call, so setOnItemClick converts items
        // with the presenter of the latest loadData.
        mDataPresenter = getDataPresenterByType(dataType);
        if (mDataPresenter != null) {
            mDataPresenter.searchMatchDataFromAllDataBySearchKey(searchKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ChatRecommendSendCardBean>() {
                        @Override
                        public void call(ChatRecommendSendCardBean sendCardBean) {
                            // A null result bean is passed as a null list together with the search
                            // key.
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                if (sendCardBean != null) {
                                    mView.showAllData(sendCardBean.getSearchBeans(), searchKey);
                                } else {
                                    mView.showAllData(null, searchKey);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Both mView and the throwable must be non-null. The view then gets a
                            // null list and the error message is logged at debug level.
                            if (mView != null && throwable != null) {
                                mView.dismissLoadingDialog();
                                mView.showAllData(null, searchKey);
                                ToonLog.log_d(TAG, throwable.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Returns null for an empty type; otherwise it returns whatever the factory gives for the key,
     * which loadData checks for null.
     */
    private BaseDataPresenter getDataPresenterByType(String dataType) {
        BaseDataPresenter presenter = null;
        if (!TextUtils.isEmpty(dataType)) {
            presenter = ChatRecommendDataPresenterFactory.getDataPresenter(dataType);
        }
        return presenter;
    }

    /**
     * Item点击逻辑
     */
    @Override
    public void setOnItemClick(ChatRecommendSearchResultAdapter adapter, int position) {
        // Needs both an adapter and a data presenter from a previous loadData. Otherwise the click
        // is ignored.
        if (adapter != null && mDataPresenter != null) {
            String title = null;
            Object object = adapter.getItem(position);
            // Items that are not ChatRecommendSearchBean are ignored.
            if (object != null && object instanceof ChatRecommendSearchBean) {
                ChatRecommendSearchBean searchBean = (ChatRecommendSearchBean) object;
                Object bodyData = searchBean.getObject();
                String type = searchBean.getDataType();
                if (bodyData != null) {
                    // The title depends on the item's own type: "4" gives the forum string, "2"
                    // the address-phone string, "3" the group-chat string and "1" the card string.
                    // Any other type is logged and leaves the title null.
                    if ("4".equals(type)) {
                        title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_forum);
                    } else if ("2".equals(type)) {
                        title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_addressPhone);
                    } else if ("3".equals(type)) {
                        title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_group_chat);
                    } else if ("1".equals(type)) {
                        title = mView.getContext().getResources().getString(R.string.chat_recommend_chat_card);
                    } else {
                        ToonLog.log_d(this.getClass().getSimpleName(), "unKnown Data type!");
                    }
                }
                String sendTitle = mView.getContext().getResources().getString(R.string.chat_recommend_chat_name);
                // Still runs when bodyData is null, with a null title. If the conversion yields an
                // empty body, no dialog opens.
                final String msgBody = mDataPresenter.convertObjectToMessageBody(bodyData, title);
                if (!TextUtils.isEmpty(msgBody)) {
                    CPromise cPromise = messageModuleRouter.openSendDialog((Activity) mContext, sendTitle, mChatType, mMyFeedId, mTalker, 21, msgBody);
                    cPromise.call(new Resolve() {
                        @Override
                        public void call(Object o) {
                            // Only an Integer result equal to 0 returns the body under "msgBody"
                            // with RESULT_OK and closes the page.
                            if (o instanceof Integer) {
                                int code = (int) o;
                                if (code == 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("msgBody", msgBody);
                                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                                    ((Activity) mContext).finish();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void finishPage(String feedId) {

    }

    /**
     * Releases the router and the data presenter, so later item clicks stop at the mDataPresenter
     * null check.
     */
    @Override
    public void onDestroyPresenter() {
        if (messageModuleRouter != null) {
            messageModuleRouter = null;
        }
        mDataPresenter = null;
    }
}
