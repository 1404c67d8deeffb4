/*
 * Group-chat form of ChatBaseFragment. It plugs a ChatGroupPresenter into the base chat screen and
 * writes the header title with the group's member count. The count is fetched on a computation
 * thread and the title is set on the main thread.
 */
package com.syvero.toon.message.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.message.chat.contract.ChatGroupContract;
import com.syvero.toon.message.chat.presenter.ChatGroupPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatGroupFragment extends ChatBaseFragment implements ChatGroupContract.GroupChatView {

    private ChatGroupContract.GroupChatPresenter mChatGroupPresenter;

    @Override
    protected void initChatInfo() {
        // The presenter is created and registered before super.initChatInfo runs, so the base
        // setup works with the group presenter. The panel avatar is hidden only when the host has
        // one.
        mChatGroupPresenter = new ChatGroupPresenter(this);
        setPresenter(mChatGroupPresenter);
        super.initChatInfo();
        if (null != mContext.getPanelAvatar()) {
            mContext.getPanelAvatar().setVisibility(View.GONE);
        }
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After the base clears the list, messages are loaded again through the presenter starting
        // from 0L.
        mChatGroupPresenter.initChatMessages(0L);
    }

    @Override
    public void changeChatIds(String myFeedId, String talker, int chatType) {
        mContext.initIds(myFeedId, talker, chatType);
    }

    @Override
    public void setChatViewHeadTitle(String headTitle) {
        if (TextUtils.isEmpty(headTitle)) {
            // A null or empty title falls back to the default group name.
            headTitle = "群聊";
        }
        final String finalHeadTitle = headTitle;
        // Titles longer than 8 characters keep their first 8 plus an ellipsis. For example,
        // ABCDEFGHIJ with 5 members becomes ABCDEFGH...(5), and with 0 members it becomes
        // ABCDEFGH... with end ellipsizing. An error leaves the header unchanged.
        Observable.just(headTitle).map(new Func1<String, Long>() {
            @Override
            public Long call(String s) {
                return mChatGroupPresenter.getCurMemberNum();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        StringBuilder title = new StringBuilder();
                        title.append(finalHeadTitle.length() > 8 ? finalHeadTitle.subSequence(0, 8) : finalHeadTitle)
                                .append(finalHeadTitle.length() > 8 ? "..." : "");
                        // show the member count after the title when it is known
                        if(aLong > 0){
                            title.append("(").append(aLong).append(")");
                            // With the count appended, end ellipsizing is switched off so the
                            // count at the end is not replaced by an ellipsis.
                            mContext.getHeader().getTitleView().setEllipsize(null);
                        }else{
                            mContext.getHeader().getTitleView().setEllipsize(TextUtils.TruncateAt.END);
                        }
                        mContext.getHeader().setTitle(title.toString());
                    }
                });
    }

    @Override
    public void setChatViewHeader(String talker, String headTitle, String avatarId) {
        // The base sets up the header first, and its title is then replaced by the formatted group
        // title.
        super.setChatViewHeader(talker, headTitle, avatarId);
        setChatViewHeadTitle(headTitle);
    }

}
