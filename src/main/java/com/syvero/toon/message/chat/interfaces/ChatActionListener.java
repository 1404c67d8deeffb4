/*
 * Declares the callbacks a chat message view raises toward its host: avatar taps and long presses,
 * error display, relation actions, resending, and opening voice, image, video, card, location,
 * GIF, protocol, link and file content. It also covers cancelling file downloads and sends,
 * long-press and multi-click on a message, and the context actions copy, relay, delete, revoke,
 * report selection and collect. Most callbacks carry the message or feed ID involved, and a few
 * also pass the tapped view or a checkbox with its checked state.
 */
package com.syvero.toon.message.chat.interfaces;

import android.view.View;
import android.widget.CheckBox;

import com.solvotec.tnim.message.CTNMessage;

public interface ChatActionListener{
	//长按联系人头像
	void onMessageHeadLongClick(String talkerFeedId);
	//点击联系人头像，跳转到朋友名片的详情
	void onGoToFriendDetail(String feedId);

	//显示出错信息
	void onShowErrorListener(String msg);
	//添加好友等关系操作
	void handRelationAction(CTNMessage msg, boolean isAddRelation);
	//重发信息
	void onReSendMessageListener(CTNMessage msg);
	//播放音频
	void onPlayVoiceListener(CTNMessage msg);
	//查看图片
	void onClickToBigImgListener(View view, CTNMessage msg);
	//查看视频
	void onVideoDisplay(CTNMessage ctnMessage, View iv_play, boolean isDownLoaded);
	//查看名片详情
	void onGoToCardDetail(CTNMessage msg);
    //查看位置
    void onGoToLocation(CTNMessage msg);
    //查看动图
    void onShowGif(CTNMessage msg);

	//toon协议跳转
	void onGoToonProtocal(String msg);

	//可点击链接、链接
	void onShowUrl(CTNMessage msgSplit);

	//文件查看
	void onFileDisplay(CTNMessage ctnMessage);
	//取消下载文件
	void onCancelDownloadFile(CTNMessage ctnMessage);
	//取消发送文件
	void onCancelSendFile(CTNMessage ctnMessage);

	//chat消息点击：包括长按和多次点击
	void onMessageLongClick(CTNMessage msg);
	void onMessageManyClick(CTNMessage msg);
	
    //消息复制
    void onChatCopy(CTNMessage msg);
    //消息转发
    void onRelayMessage(CTNMessage msg);
    //消息删除
    void onChatDel(CTNMessage msg);
    //消息撤回
    void onChatRevoke(CTNMessage msg);
    //消息多选举报：
    void onChooseReport(CheckBox cbFlag , CTNMessage msg, boolean isChecked);
    //消息收藏
    void onCollectMessage(CTNMessage msgEntity);
}
