/*
 * Backs the screen for naming a new group chat or renaming an existing one. An InputFilter limits
 * the name to mMaxLength bytes as measured in GBK and keeps the view's right button in step with
 * the typed text. Creation first resolves the selected contacts' feeds over the network, then asks
 * the model to create the group; renaming checks group id, name, membership and network, then
 * subscribes to the model's update observable. Both paths finish the hosting activity with
 * RESULT_OK on success. onDestroyPresenter clears the view and model and cancels rename
 * subscriptions held in mSubscription.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.contract.ChatCreateGroupNameContract;
import com.syvero.toon.message.chat.model.ChatCreateGroupModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatCreateGroupPresenter implements ChatCreateGroupNameContract.Presenter{
    /**
     * Cleared by onDestroyPresenter; asynchronous callbacks check it before updating the screen.
     */
    private ChatCreateGroupNameContract.View mView;
    /**
     * Hosting activity, used to open the chat screen, set the result and finish.
     */
    private Activity mContext;
    /**
     * Cleared by onDestroyPresenter together with mView, which makes the feed-list callback in
     * createChatGroup return early.
     */
    private ChatCreateGroupNameContract.Model mModel;
    /**
     * Holds the rename subscription so onDestroyPresenter can cancel it.
     */
    private CompositeSubscription mSubscription;

    //一个汉字占两个字符，120个汉字
    private int mMaxLength = 240;

    public ChatCreateGroupPresenter(Activity context, ChatCreateGroupNameContract.View view){
        mContext = context;
        mView = view;
        mModel = new ChatCreateGroupModel();
        mSubscription = new CompositeSubscription();
    }

    /**
     * Whether the filter has already truncated input once; the first overflow truncates silently,
     * and later overflows also show the over-length dialog.
     */
    private boolean isMax = false;
    @Override
    public void checkEditTextLength() {
        InputFilter[] filters = new InputFilter[1];
        // filter is overridden without calling the superclass, so LengthFilter's character limit
        // is not applied; the limit is enforced in GBK bytes below.
        filters[0] = new InputFilter.LengthFilter(mMaxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int sourceLenth = 0;
                int destLenth = 0;
                try {
                    // In GBK a Chinese character takes two bytes and ASCII one; if the encoding
                    // throws, both lengths stay 0 and nothing is truncated.
                    sourceLenth = source.toString().getBytes("GBK").length;
                    destLenth = dest.toString().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The overflow branch runs only when text is being inserted and the combined byte
                // count exceeds mMaxLength.
                if(!TextUtils.isEmpty(source.toString()) && (sourceLenth + destLenth > mMaxLength)){
                    int nMaxLength = 0;
                    // Remaining byte budget. Example: dest is 230 bytes and the paste is 20 bytes,
                    // so nMaxLength = 240 - 230 = 10, and nMaxLength/2 keeps the first 5
                    // characters of the paste.
                    if (mMaxLength - destLenth >= sourceLenth) {
                        nMaxLength = sourceLenth;
                    } else {
                        nMaxLength = mMaxLength - destLenth;
                    }
                    String content;
                    if(isMax){
                        // The preview sent to changeRightButtonStatus holds dest plus the kept
                        // part here, but only the kept part on the first overflow.
                        content = dest.toString()+source.subSequence(0, nMaxLength/2).toString();
                        mView.showOverLengthDialog();
                    }else{
                        isMax = true;
                        content = source.subSequence(0, nMaxLength/2).toString();
                    }
                    mView.changeRightButtonStatus(content);
                    // Returning the shortened text makes the EditText insert only that prefix
                    // instead of the whole input.
                    source = source.subSequence(0, nMaxLength/2).toString();

                }else{
                    // Builds a preview of the resulting text for the right button: a deletion
                    // removes dstart..dend from dest, and an insertion is appended to the end of
                    // dest.
                    StringBuilder sb = new StringBuilder(dest.toString());
                    if(source.toString().equals("")){
                        sb.delete(dstart,dend);
                    }else{
                        sb.append(source.toString());
                    }
                    mView.changeRightButtonStatus(sb.toString());

                }
                // The returned value is what the EditText inserts, either the original input or
                // the prefix cut down in the overflow branch.
                return source;
            }
        };
        // The view installs this single filter on its name field.
        mView.setEditTextFilter(filters);
    }

    @Override
    public void setEditTextContent(String groupId,String feedId) {
        // A group id takes precedence: its stored name is shown, or empty text when the group or
        // name is missing.
        if(!TextUtils.isEmpty(groupId)){
            TNPFeedGroupChat chatGroupInfo = mModel.getChatGroupInfo(groupId);
            if(chatGroupInfo != null && !TextUtils.isEmpty(chatGroupInfo.getGroupName())){
                mView.setEditTextContent(chatGroupInfo.getGroupName());
            }else{
                mView.setEditTextContent("");
            }
        }else if(!TextUtils.isEmpty(feedId)){
            TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(feedId);
            if(feed != null){
                // Without a group id, the default name is the feed title followed by the "的群聊"
                // suffix.
                mView.setEditTextContent(feed.getTitle()+"的群聊");
            }else{
                mView.setEditTextContent("");
            }
        }
    }

    @Override
    public void createChatGroup(List<ContactHeadBean> contactHeadBeens, String chatGroupName,final boolean isFinish) {
        List<String> friendFeedIds = new ArrayList<>();
        String myFeedId = null;
        if(contactHeadBeens != null && contactHeadBeens.size()>0){
            // The owner's feed id comes from the first contact only; an empty or null list leaves
            // it null and the id list empty.
            myFeedId = contactHeadBeens.get(0).getBelongWithFeedId();
            for(ContactHeadBean headBean : contactHeadBeens){
                // Contacts that are null or have an empty feed id are left out of the member list.
                if(headBean != null && !TextUtils.isEmpty(headBean.getFeedId())){
                    friendFeedIds.add(headBean.getFeedId());
                }
            }
        }
        final String finalMyFeedId = myFeedId;
        // Without a network connection only a toast is shown, and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            mView.showToastChatCreateGroup(AppContextUtils.getAppContext().getString(R.string.message_no_net_hint));
        } else {
            // A failure to fetch the feeds is ignored, since onFail is empty, and the screen is
            // left unchanged.
            MessageModel.getInstance().obtainFeedList(friendFeedIds, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> tnpFeedList) {
                    if (mView == null || mModel == null) {
                        return;
                    }
                    // No feeds resolved means no members, so a generic failure dialog is shown
                    // instead of calling the model.
                    if (tnpFeedList == null || tnpFeedList.size() == 0) {
                        mView.showCreateGroupFailDialog("");
                    } else {
                        mView.showChatCreateGroupLoadingDialog("创建中...");
                        mModel.createChatGroup(finalMyFeedId,tnpFeedList, chatGroupName,new ModelListener<TNPFeedGroupChat>() {
                            @Override
                            public void onSuccess(TNPFeedGroupChat toonChatGroupInfo) {
                                if(mView != null){
                                    mView.cancelChatCreateGroupLoadingDialog();
                                    // When isFinish is false the new group's chat is opened first;
                                    // in both cases the activity returns RESULT_OK and finishes.
                                    if(!isFinish){
                                        new ChatModel().openChatGroupActivity(mContext,toonChatGroupInfo.getCreatorFeedId(),
                                                toonChatGroupInfo.getGroupId(), 0);
                                    }
                                    mContext.setResult(Activity.RESULT_OK);
                                    mContext.finish();
                                }

                            }

                            @Override
                            public void onFail(int errorCode, String error) {
                                if(mView != null){
                                    mView.cancelChatCreateGroupLoadingDialog();
                                    // Error code 118110 gets a toast with text from
                                    // ChatUtils.buildChatGroupError; every other code gets the
                                    // generic failure dialog.
                                    if (errorCode == 118110) {
                                        mView.showToastChatCreateGroup(ChatUtils.buildChatGroupError(errorCode, error));
                                    } else {
                                        mView.showCreateGroupFailDialog("");
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(int errorCode, String error) {
                }
            });

        }
    }

    @Override
    public void updateChatGroup(String myFeedId,String groupId, final String chatGroupName) {
        // The keyboard is closed before any check, so it also closes when validation fails.
        mView.dismissKeyBoard();
        // The checks run in order: missing group id, empty name, membership in the group, then
        // network; the first one that fails stops the rename.
        if(TextUtils.isEmpty(groupId)){
            mView.showToastChatCreateGroup("你已不在该群聊!");
            return;
        }
        if(TextUtils.isEmpty(chatGroupName)){
            mView.showEditTextEmptyDialog();
            return;
        }
        if(!mModel.isChatGroupMember(myFeedId,groupId)){
            mView.showToastChatCreateGroup("你已不在该群聊!");
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            mView.showToastChatCreateGroup(AppContextUtils.getAppContext().getString(R.string.message_no_net_hint));
        } else {
            mView.showChatCreateGroupLoadingDialog(AppContextUtils.getAppContext().getString(R.string.updating_group_name));
            // Only observeOn is set here, so the thread the update runs on is decided inside the
            // model's observable.
            Subscription subscribe = mModel.updateChatGroupName(myFeedId,groupId, chatGroupName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<MetaBean, Object>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(mView != null){
                                mView.cancelChatCreateGroupLoadingDialog();
                                String error = null;
                                // Only RxError carries a code and message; any other error passes
                                // null to the failure dialog.
                                if (e instanceof RxError) {
                                    error = ChatUtils.buildChatGroupError(((RxError) e).errorCode, ((RxError) e).message);
                                }
                                mView.showCreateGroupFailDialog(error);
                            }
                        }

                        @Override
                        public void onNext(Pair<MetaBean, Object> metaBeanObjectPair) {
                            if(mView != null){
                                ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.update_group_name_success));
                                mView.cancelChatCreateGroupLoadingDialog();
                                Intent intent = new Intent();
                                // The new name is returned to the caller under the "chatGroupName"
                                // extra.
                                intent.putExtra("chatGroupName",chatGroupName);
                                mContext.setResult(Activity.RESULT_OK,intent);
                                mContext.finish();
                            }
                        }
                    });

            // Added to the composite so that onDestroyPresenter can cancel a rename still in
            // flight.
            mSubscription.add(subscribe);
        }
    }

    @Override
    public boolean isOverMaxLength(String content) {
        // Counts GBK bytes, as the input filter does. Example: 121 Chinese characters are 242
        // bytes, more than 240, so it returns true. If the encoding throws, the length stays 0 and
        // it returns false.
        int length = 0;
        try {
            length = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(length > mMaxLength){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The createChatGroup callbacks are not in mSubscription; they stop early because of these
        // null fields.
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed())
                mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
