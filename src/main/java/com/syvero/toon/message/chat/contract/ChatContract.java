/*
 * Defines the chat screen's contract in three parts. The View shows the input bar, the emoji
 * panel, fragments and dialogs. The Presenter takes user actions and host callbacks and drives the
 * View. The Model opens chat-related activities, sends messages and deletes chat records. View and
 * Presenter name each other through the generic parameters of IBaseView and IBasePresenter, so
 * each implementation is written against the other's interface. Activity results, saved state,
 * back presses and permission outcomes reach the Presenter only if the host calls the matching
 * Presenter method.
 */
package com.syvero.toon.message.chat.contract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.interfaces.InnerChatPresenter;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;
import com.syvero.toon.message.chat.utils.dialog.ChatDialogListener;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * Holds only nested interfaces. These are implicitly public and static, so other code refers to
 * them as ChatContract.View, ChatContract.Presenter and ChatContract.Model.
 */
public interface ChatContract {

    /**
     * Inside ChatContract the simple name View means this nested interface, not android.view.View.
     * Code here that needs the widget class must write it fully qualified.
     */
    interface View extends IBaseView<ChatContract.Presenter> {
        /**
         * 隐藏照片盒摄像头选择效果
         */
        void clearPicturOrCameraSelectStatus();

        /**
         * 显示文字提示信息
         * @param str 提示内容
         */
        void showTextViewPrompt(String str);

        /**
         * 显示key提示信息
         */
        void insertAtFeed(String key);

        /**
         * 当表情包有下载的时候显示
         */
        void refreshEmojiAdapter();

        /**
         * 获得操作栏输入的内容
         * @return
         */
        String getControlBarText();

        /**
         * 清空操作栏输入的内容
         */
        void clearControlBarText();

        void setControlBarText(String str);

        /**
         * 用于消除语音监听事件不能拿到handler的问题
         * @return
         */
        Handler getHandler();

        /**
         * 获取声音改变回调
         * @return
         */
        VoiceRecordHelper.OnCallBackSoundDecibel getCallBackSoundDecibel();

        /**
         * 显示视频拍摄控件
         */
        void showVideoView();

        /**
         * 刷新表情包
         * @param sPicName
         * @param sPackageName
         */
        void refreshEmoji(String sPicName, String sPackageName);

        /**
         * 添加fragment
         */
        void addChatFragment(Fragment fragment);

        /**
         * 设置滑动是否可用
         */
        void setSwitchAllow(boolean switchAllow);

        /**
         * 显示导航栏上的确认取消对话框
         * @param content
         * @param type
         * @param object
         */
        void showTitleDialog(String title, String content, String navButton, String confirmButton, int type, Object object);

        /**
         * 显示主页Item展示的信息
         * @param content
         * @param type
         * @param object
         */
        void showNoTitleDialog(String content, int type, Object object);

        /**
         * 显示被举报后提示框信息
         * @param loadMsgBody
         */
        void showTipImgDialog(int type, CommonBody.ImageBody loadMsgBody);

        void setRequestType(int requestType);
    }

    interface Presenter extends IBasePresenter<ChatContract.View> {
        /**
         * Java is case-sensitive, so implementations and callers must spell this name with the
         * capital O.
         */
        void OnChoosePic(boolean isOriginal);

        /**
         * The payload is typed only as Object, so the implementation has to cast it according to
         * type, and callers must pass a matching pair.
         */
        void sendChatMsg(int type, Object object);

        boolean onSendTextRequest(String text);

        void onSendVoiceRequest(int recordTime, long boxId);

        void onTagChanged(int tag);

        void onSendGifFaceRequest(EmojiItem emojiItem);

        void onAvatarClick();

        void onVideoRequest();

        void onSendAppRequest(ItemApp itemApp);

        void onFunctionRequest(String tag, String chatId, ExtensibleMessageInputBean item);

        void onChatEditCopy(String localPath,String bigPath);

        void onChatAtMember();

        void onQuickSendPic(String path);

        /**
         * Has the same parameters as the Android onActivityResult callback, so the host can
         * forward its arguments unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Whatever keys are written to outState here are the ones onRestoreInstanceState has to
         * read back, so the two methods must change together.
         */
        void saveInstanceState(Bundle outState);

        void onRestoreInstanceState(Bundle savedInstanceState);

        boolean onBackPress(int keyCode);

        /**
         * Takes the same Editable argument as TextWatcher.afterTextChanged, so a watcher on the
         * input field can pass its argument straight through.
         */
        void onAfterTextChanged(Editable s);

        /**
         * Together with onPermissionDenied, this gives the request code and the list of permission
         * names that ended up in each state.
         */
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);

        void setInnerPresenter(InnerChatPresenter innerPresenter);

        void onNormalIconClick();

        void addChatFragment();

        void downLoadEmoji();

        void addCommonDefaultEmoji();
    }

    interface Model {

        /**
         * joing and go feed chat
         */
        void joinAndOpenChatGroupActivity(Activity activity, String cardId, String myFeedId, int requestCode);

        List<CTNMessage> sendMessage(int type, String chatId, String myFeedId, CTNMessage message);

        void openChatActivity(Activity activity, int chatType, String toFeedId, String myFeedId, int requestCode);

        void openChatSingleActivity(Activity activity, String toFeedId, String myFeedId, int requestCode);

        void openChatSettingActivity(Activity activity, int chatType, String toFeedId, String myFeedId, int requestCode);

        void openChatGroupActivity(Activity activity,String toFeedId, String myFeedId, int requestCode);

        void openChatRebotActivity(Activity activity, String chatTitle, String chatScheme);

        /**
         * Takes the same arguments as openChatActivity plus a long seqId. The single and group
         * BySeqId variants below follow the same pattern.
         */
        void openChatActivityBySeqId(Activity activity, int chatType, String toFeedId, String myFeedId, long seqId, int requestCode);

        void openChatSingleActivityBySeqId(Activity activity, String toFeedId, String myFeedId, long seqId, int requestCode);

        void openChatGroupActivityBySeqId(Activity activity, String toFeedId, String myFeedId, long seqId, int requestCode);

        void openChatFilesActivity(Activity activity, String toFeedId, String myFeedId, int requestCode);

        void openFilePreviewActivity(Activity activity, CTNMessage file);

        void openChatSendList(Activity activity, String settingMsgContent, CTNMessage message, boolean isVoice, int requestCode);

        void deleteChatInfo(int chatType, String toFeedId, String myFeedId);

        void openChatReportActivity(Activity activity, String toFeedId, String myFeedId, int chatType, int requestCode);

        void openTotalChatGroupActivity(Activity activity, String myFeedId);

        /**
         * 点击小板块打开群动态
         */
        void openGroupDynamicsActivity(Activity activity, String chatId, String myFeedId);

        /**
         * openSource is varargs, so it may be left out, and the implementation then receives an
         * empty array.
         */
        void showSendMessageDialog(Activity activity, String title, int type, String navButton, String confirmButton, CTNMessage message,
                                   ChatDialogListener listener, String... openSource);
    }
}
