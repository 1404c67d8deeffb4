/*
 * Runs the screen where the user picks chat messages to report. It shows the chat's title and
 * optional background, loads messages from local storage 15 at a time by a session id built from
 * chat type, own feed id and talker, and records the user's picks in mReportMsgs, up to five.
 * reportFinish turns those picks into a ReportBean, serialises it to JSON and returns it as the
 * activity result before finishing. onDestroyPresenter drops the view and empties the selection,
 * so this presenter can't be reused afterwards.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.syvero.toon.message.chat.bean.ChatReportWord;
import com.syvero.toon.message.chat.bean.ReportBean;
import com.syvero.toon.message.chat.contract.ChatReportContract;
import com.syvero.toon.message.chat.model.ChatBaseModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatSetBackgroundModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatReportPresenter implements ChatReportContract.Presenter {

    /**
     * Messages picked so far, in the order chosen; changed only through changeReportMsgs and read
     * by obtainChatReport when the report is built.
     */
    private List<CTNMessage> mReportMsgs;
    private ChatReportContract.View mView;

    public ChatReportPresenter(ChatReportContract.View view){
        mView = view;
        mReportMsgs = new ArrayList<>();
    }

    @Override
    public void initHeader(String talker, int chatType) {
        if(TextUtils.isEmpty(talker)){
            return;
        }
        // Any other chat type leaves the header untouched, and a missing or empty title is never
        // shown.
        switch (chatType){
            // feed chat
            case 52:
                TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(talker);
                if(feed != null && !TextUtils.isEmpty(feed.getTitle())){
                    mView.showHeaderTitle(feed.getTitle());
                }
                break;
            // group chat
            case 53:
                TNPFeedGroupChat mGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(talker);
                if(mGroupChat != null && !TextUtils.isEmpty(mGroupChat.getGroupName())){
                    mView.showHeaderTitle(mGroupChat.getGroupName());
                }
                break;
        }
    }

    @Override
    public void getChatMessages(String myFeedId, String talker, int chatType) {
        // Runs synchronously on the caller's thread and starts from sequence id 0, unlike the
        // pull-down load, which runs on a background scheduler.
        mView.showChatMessages(getChatMessageList(talker, myFeedId, chatType,
                0));
    }

    @Override
    public void getChatBackground(String myFeedId, String talker, int chatType) {
        // The session id is built the same way as in getChatMessageList, so background and
        // messages refer to the same conversation.
        String sessionId = ChatUtil.getSession(chatType, myFeedId, MsgUtils.rebuildId(chatType, talker));
        Observable.just(sessionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return new ChatSetBackgroundModel().getChatBackground(s);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // An empty path or a file missing on disk ends the stream without onNext,
                        // so the view keeps its current background.
                        return !TextUtils.isEmpty(s) && new File(s).exists();
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not told.
                        IMLog.log_e("ChatReportPresenter", e, "getChatBackground is failed");
                    }

                    @Override
                    public void onNext(String s) {
                        if(mView != null) {
                            mView.setChatBackground(s);
                        }
                    }
                });
    }

    @Override
    public void getPullDownChatMessages(final String myFeedId, final String talker, final int chatType,
                                        final long seqId, final int offset) {
        // Loads the page that starts at seqId off the main thread; offset is passed to
        // showPullDownMessages untouched, and errors are dropped.
        Observable.just(seqId)
                .map(new Func1<Long, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(Long aLong) {
                        List<CTNMessage> beans = getChatMessageList(talker, myFeedId,
                                chatType, seqId);
                        return beans;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBeen) {
                        if(mView != null) {
                            mView.showPullDownMessages(chatMessageBeen, offset);
                        }
                    }
                });
    }

    @Override
    public void reportFinish(int chatType, String talker) {
        // With nothing selected the report still goes back as RESULT_OK, carrying an empty word
        // list and no feed or group id.
        Intent intent = new Intent();
        ReportBean bean = obtainChatReport(chatType, talker);
        String reportJson = MsgUtils.objectToJson(bean);
        intent.putExtra("reportBean", reportJson);
        ((Activity)mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity)mView.getContext()).finish();
    }

    @Override
    public boolean changeListMode(boolean isEdit) {
        mView.setChatListMode(isEdit);
        return isEdit;
    }

    @Override
    public void chooseChatMessage(CheckBox view, CTNMessage bean, boolean isSelected) {
        if(isSelected){
            // at most 5 messages can be reported
            if(mReportMsgs.size() == 5){
                mView.showChooseToast("最多选择5条记录!");
                view.setEnabled(false);
                return;
            }
            changeReportMsgs(bean, true);
        }else{
            changeReportMsgs(bean, false);
        }
        // Checkbox and message flag follow isSelected even when changeReportMsgs ignored a message
        // without a msgId.
        view.setChecked(isSelected);
        bean.setChoose(isSelected);
        mView.refreshAdapter();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if(mReportMsgs != null){
            mReportMsgs.clear();
            mReportMsgs = null;
        }
    }

    private List<CTNMessage> getChatMessageList(String talker, String myFeedId, int chatType, long seqId){
        String sessionId = ChatUtil.getSession(chatType, myFeedId, MsgUtils.rebuildId(chatType, talker));
        // Fifteen is the page size used by both the first load and pull-down loads.
        return new ChatBaseModel().getChatMsgList(sessionId, seqId, 15);
    }

    private ReportBean obtainChatReport(int chatType, String talker){
        ReportBean bean = new ReportBean();
        List<ChatReportWord> words = new ArrayList<>();
        // A missing or empty selection returns at once, so chat type and talker are not written
        // into the bean.
        if(mReportMsgs == null || mReportMsgs.size() == 0){
            bean.setWords(words);
            return bean;
        }
        for(CTNMessage msgBean : mReportMsgs){
            ChatReportWord word = new ChatReportWord();
            // The sender is set before the body check, so a message without a body still adds a
            // word that names who sent it.
            word.setFrom(msgBean.getFeedId());
            MessageBody msgBody = msgBean.getMsgBody();
            if(msgBody == null){
                words.add(word);
                continue;
            }
            // The content type selects which body class the message is cast to and which fields
            // are copied; two content types both produce "image" and two produce "feed", and
            // unlisted types add a word with only the sender set.
            switch (msgBean.getContentType()) {
                case 1:
                    CommonBody.TextBody textbody = (CommonBody.TextBody) msgBody;
                    word.setText(textbody.getText());
                    word.setType("text");
                    break;
                case 3:
                    CommonBody.ImageBody imageBody = (CommonBody.ImageBody) msgBody;
                    word.setUrl(imageBody.getUrl());
                    word.setType("image");
                    break;
                case 12:
                    CommonBody.GifBody gifBody = (CommonBody.GifBody) msgBody;
                    word.setUrl(gifBody.getUrl());
                    word.setType("image");
                    break;
                case 2:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) msgBody;
                    word.setTime(String.valueOf(voiceBody.getTime()));
                    word.setUrl(voiceBody.getUrl());
                    word.setType("voice");
                    break;
                case 10:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) msgBody;
                    word.setUrl(videoBody.getVideoUrl());
                    word.setType("video");
                    break;
                case 4:
                    ToonBizBody.CardBody cardBody = (ToonBizBody.CardBody) msgBody;
                    word.setFeedId(cardBody.getFeedId());
                    word.setType("feed");
                    break;
                case 5:
                    CommonBody.LocationBody locationBody = (CommonBody.LocationBody) msgBody;
                    word.setLat(String.valueOf(locationBody.getLat()));
                    word.setLon(String.valueOf(locationBody.getLon()));
                    word.setUrl(locationBody.getUrl());
                    word.setType("address");
                    break;
                case 15:
                    ToonBizBody.ShareBody shareBody = (ToonBizBody.ShareBody) msgBody;
                    word.setUrl(shareBody.getShareUrl());
                    word.setType("share");
                    break;
                case 8:
                    ToonBizBody.CollectBody collectBody = (ToonBizBody.CollectBody) msgBody;
                    word.setFeedId(collectBody.getFavId());
                    word.setType("feed");
                    break;
            }
            words.add(word);
        }
        bean.setWords(words);
        // The talker becomes the feed id for one chat type and the group id for the other; group
        // type is added only when the group is found in the database.
        switch (chatType){
            // feed chat
            case 52:
                bean.setFeedId(talker);
                break;
            // group chat
            case 53:
                bean.setGroupId(talker);
                TNPFeedGroupChat mGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(talker);
                if(mGroupChat != null){
                    bean.setGroupType(String.valueOf(mGroupChat.getGroupType()));
                }
                break;
        }
        return bean;
    }

    private void changeReportMsgs(CTNMessage bean, boolean isAdd){
        // Messages without a msgId are never added or removed, and removal drops the first list
        // element equal to the given message.
        if(bean == null || TextUtils.isEmpty(bean.getMsgId()))
            return;
        if(isAdd) {
            mReportMsgs.add(bean);
        }
        else{
            mReportMsgs.remove(bean);
        }
    }

}
