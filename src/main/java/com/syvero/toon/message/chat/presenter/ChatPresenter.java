/*
 * Turns chat-screen input events (voice, video, photos, gallery picks, panel functions, calls,
 * text and pasted image paths) into outgoing messages. Each action first checks runtime
 * permissions through the hosting PermissionActivity; a missing permission is requested and the
 * action is replayed later from onPermissionGranted, using the request code and the saved
 * recording fields. Pickers are started with request codes, and onActivityResult or the confirm
 * path in sendChatMsg converts their results into CTNMessage lists through the shared
 * MessageSender. Those lists then go to the inner presenter set by setInnerPresenter. The inner
 * presenter also receives every activity result after local handling.
 */
package com.syvero.toon.message.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.picture.gallery.GalleryConfig;
import com.syvero.picture.gallery.entity.MediaInfo;
import com.syvero.toon.bean.ChatRichTextBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCollection;
import com.syvero.toon.bean.TNPUserCommonInfo;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.call.CallUtils;
import com.syvero.toon.message.chat.call.ConstantCall;
import com.syvero.toon.message.chat.contract.ChatContract;
import com.syvero.toon.message.chat.interfaces.InnerChatPresenter;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.itembean.ItemApp;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.AppPanelHelper;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.MessageSender;
import com.syvero.toon.message.chat.utils.VoiceRecordHelper;
import com.syvero.toon.message.chat.view.ChatChooseFileActivity;
import com.syvero.toon.message.chat.view.ChatGroupFragment;
import com.syvero.toon.message.chat.view.ChatGroupNoticeFragment;
import com.syvero.toon.message.chat.view.ChatRebotFragment;
import com.syvero.toon.message.chat.view.ChatSelectGroupMembersFragment;
import com.syvero.toon.message.chat.view.ChatSingleFragment;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.moudle.bean.EmojiItem;
import com.syvero.toon.message.utils.SharedPreferencesUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.ChatConfig;
import com.solvotec.im.process.chat.MessageImageBean;
import com.solvotec.im.process.chat.TNPFeedGroupChat;
import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.im.service.MessageDocker;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Lifecycle order: construct with the view and chat type, attach the inner presenter with
 * setInnerPresenter, route UI and activity callbacks here, then call onDestroyPresenter. Several
 * methods dereference mChatPresenter and mView without a null check, so they need both to be set.
 */
public class ChatPresenter implements ChatContract.Presenter {
    private static final String TAG = ChatPresenter.class.getSimpleName();
    /**
     * Not passed to startActivityForResult. It is the code given to showTipImgDialog in
     * onChatEditCopy, and the same code comes back into sendChatMsg when that dialog confirms the
     * picture.
     */
    private static final int COPY_PICTURE = 999;
    /**
     * The request codes below are shared by the launchers and by onActivityResult or sendChatMsg.
     * The gallery (1) and the camera or video recorder (2) use literal codes, so new constants
     * must not reuse 1 or 2.
     */
    private static final int RECOMMEND_REQUEST = 1000;
    private static final int LOCATION_REQUEST = 1001;
    private static final int COLLECTION_REQUEST = 1002;
    private static final int INFO_REQUEST = 1003;
    private static final int ADDRESS_REQUEST = 1004;
    private static final int CHAT_FILE_REQUEST = 1007;
    private static final int CHAT_RED_PACKAGE_REQUEST = 1008;
    private static final int CHAT_VIDEO_REQUEST = 1009;
    private static final int CHAT_SELECT_GROUP_MEMBERS_REQUEST = 1010;
    private ChatContract.View mView;
    private int mChatType;
    private MessageSender mMessageSender;
    private InnerChatPresenter mChatPresenter;
    /**
     * Holds the voice recorder state: 1 is idle and 2 is recording. recordMedia acts only when the
     * action matches the state, so a stop, cancel or timeout that arrives while idle is ignored,
     * and so is a second start while recording.
     */
    private int mRecordingStatus = 1;  // 1:默认状态；2：录语音中..
    private String mCameraDir;
    private String mCameraName;
    private String mCameraPath;
    /**
     * Full path of the voice file being recorded. It is set when recording starts and read by the
     * stop and timeout branches to check the file and send it.
     */
    private String mVoiceName = "";
    private CompositeSubscription mSubscriptions;
    private VoiceRecordHelper mVoiceHelper;
    /**
     * The last action and duration passed to onSendVoiceRequest. They are kept so that
     * onPermissionGranted can replay recordMedia with the same arguments once the permission
     * dialog returns with request code 1.
     */
    private int mRecordVoiceAction;
    private long mRecordingTime;

    /**
     * The MessageSender created here is the only sender instance. setInnerPresenter later hands
     * this same instance to the inner presenter.
     */
    public ChatPresenter(ChatContract.View view, int type) {
        mView = view;
        mChatType = type;
        mMessageSender = new MessageSender();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        unRegisterEmojiReceiver();
        mView = null;
        mMessageSender = null;
        mChatPresenter = null;
    }

    @Override
    public boolean onBackPress(int behavior) {
        // Back is handled here only when the inner presenter consumes it. Behavior 0 opens the
        // main activity. Any other value finishes the hosting activity. Returning false lets the
        // caller run its default back handling.
        if (mChatPresenter != null && mChatPresenter.onBackPress()) {
            if (behavior == 0) {
                // 回到会话界面
                MessageModel.getInstance().openMainActivity(mView.getContext());
            } else {
                // back to last screen
                ((Activity) mView.getContext()).finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAvatarClick() {
        // Feed ids that are empty or start with "a" are only logged and do not open the frame
        // page.
        if (TextUtils.isEmpty(mChatPresenter.getMyFeedId()) || mChatPresenter.getMyFeedId().startsWith("a")) {
            IMLog.log_d(TAG, "onAvatarClick mMyFeedId = " + mChatPresenter.getMyFeedId());
            return;
        }
        MessageModel.getInstance().openFrameActivity((Activity) mView.getContext(),
                mChatPresenter.getMyFeedId(), mChatPresenter.getMyFeedId(), "");
    }

    @Override
    public void onVideoRequest() {
        try {
            // The SD card check runs before any permission request. If CAMERA or RECORD_AUDIO is
            // missing, hasPermission starts the request and returns false, so showVideoView waits
            // for onPermissionGranted with request code 2.
            if (!FileUtils.checkSDCard()) {
                mView.showTextViewPrompt("SD 不存在！");
                return;
            }
            if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                mView.showVideoView();
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "recordVideo is failed:" + e);
        }
    }

    @Override
    public void onSendVoiceRequest(int action, long time) {
        // The arguments are stored before any check, so a permission grant can replay exactly this
        // call.
        mRecordVoiceAction = action;
        mRecordingTime = time;
        try {
            // Only action 1 (start) checks storage and permissions. The other actions go straight
            // to recordMedia, because they only matter while a recording that passed these checks
            // is running.
            if (action == 1) {
                if (!FileUtils.checkSDCard()) {
                    mView.showTextViewPrompt("SD 不存在！");
                    return;
                }
                if (hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    recordMedia(action, time);
                }
            } else {
                recordMedia(action, time);
            }
        } catch (IOException e) {
            IMLog.log_e(TAG, "recordMedia is failed:" + e);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permission) {
        // Each granted permission is matched against the request code. Request codes 1, 2 and 3
        // are voice, video recording and photo. Codes 10, 11 and 12 are the audio, video and group
        // call flows that makeCallInteraction tags with setRequestType.
        if (permission == null || permission.size() <= 0) {
            return;
        }

        int size = permission.size();
        for (int i = 0; i < size; i++) {
            switch (permission.get(i)) {
                case Manifest.permission.RECORD_AUDIO:
                    try {
                        if (requestCode == 1) {
                            recordMedia(mRecordVoiceAction, mRecordingTime);
                        } else if (requestCode == 2 && hasPermission(Manifest.permission.CAMERA)) {
                            mView.showVideoView();
                        } else if (requestCode == 10) {
                            makeCallInteractionInner(false);
                        } else if (requestCode == 11 && hasPermission(Manifest.permission.CAMERA)) {
                            makeCallInteractionInner(true);
                        } else if (requestCode == 12 && hasPermission(Manifest.permission.CAMERA)) {
                            makeCallInteractionInner(true);
                        }
                    } catch (IOException e) {
                        IMLog.log_e(TAG, "recordMedia is failed:" + e);
                    }
                    break;
                case Manifest.permission.CAMERA:
                    // Code 3 replays the camera branch of OnChoosePic. The other branches cover a
                    // CAMERA grant that arrives alone while RECORD_AUDIO was already held. Without
                    // the contains check, a combined grant would run the action a second time.
                    if (requestCode == 3) {
                        takePic();
                    } else if (requestCode == 2 && !permission.contains(Manifest.permission.RECORD_AUDIO) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        mView.showVideoView();
                    } else if (requestCode == 11 && !permission.contains(Manifest.permission.RECORD_AUDIO) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        makeCallInteractionInner(true);
                    } else if (requestCode == 12 && !permission.contains(Manifest.permission.RECORD_AUDIO) && hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        makeCallInteractionInner(true);
                    }
                    break;
            }

        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> permission) {
        if (permission == null || permission.size() <= 0) {
            return;
        }

        int size = permission.size();
        for (int i = 0; i < size; i++) {
            switch (permission.get(i)) {
                case Manifest.permission.RECORD_AUDIO:
                    // Each denial shows a prompt chosen by request code. For video recording (code
                    // 2) the picture/camera selection state is also cleared, so the input panel
                    // does not stay selected.
                    if (requestCode == 1) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.record_fail_check_permission));
                    } else if (requestCode == 2) {
                        mView.clearPicturOrCameraSelectStatus();
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.camera_record_fail_check_permission));
                    } else if (requestCode == 10) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.call_audio_fail_check_permission));
                    } else if (requestCode == 11) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.call_video_fail_check_permission));
                    } else if (requestCode == 12) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.call_conf_fail_check_permission));
                    }
                    break;
                case Manifest.permission.CAMERA:
                    if (requestCode == 3) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.camera_fail_check_permission));
                    } else if (requestCode == 2) {
                        mView.clearPicturOrCameraSelectStatus();
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.camera_record_fail_check_permission));
                    } else if (requestCode == 11) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.call_video_fail_check_permission));
                    } else if (requestCode == 12) {
                        mView.showTextViewPrompt(mView.getContext().getString(R.string.call_conf_fail_check_permission));
                    }
                    break;
                // Both storage permissions lead to the same storage prompt, whatever the request
                // code.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    mView.showTextViewPrompt(mView.getContext().getString(R.string.chat_phone_storage_permission));
                    break;
            }
        }

    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // Only a non-empty camera path is written. On restore the field is left unchanged when the
        // bundle has no path, so a null or empty saved value never overwrites the current one.
        if (outState != null && !TextUtils.isEmpty(mCameraPath)) {
            outState.putString("camera_path", mCameraPath);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("camera_path");
            if (!TextUtils.isEmpty(cameraPath)) {
                mCameraPath = cameraPath;
            }
        }
    }

    @Override
    public void downLoadEmoji() {
        MessageModel.getInstance().upDefaultEmoji();
        MessageModel.getInstance().downloadEmoji();
    }

    @Override
    public void addCommonDefaultEmoji() {
        MessageModel.getInstance().addCommonDefaultEmojis();
    }

    @Override
    public void onQuickSendPic(String path) {
        // A quick-send picture goes out with no big-image path, zero width and height, and the
        // original flag off. MessageSender receives the bare path.
        sendChatMsgToFragment(mMessageSender.sendImg(path, null, 0, 0, false));
    }

    @Override
    public void OnChoosePic(boolean isAlbum) {
        // onPermissionGranted has no storage case, so when storage permission is missing the
        // request is made and the gallery opens only on a later tap.
        if (isAlbum) {
            if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return;
            // Allows up to nine items, with original-size pictures offered and videos allowed but
            // limited to the three listed MIME types. Results return with request code 1 and are
            // split into images and videos in onActivityResult.
            GalleryConfig config = new GalleryConfig
                    .Build()
                    .setAnimation(R.anim.push_left_in, R.anim.out_left_out)
                    .setLimitPickPhoto(9)
                    .setSinglePhoto(false)
                    .setHasOriginalPic(true)
                    .setHasVideo(true)
                    .setMaxVideoTime(ChatConfig.VIDEO_MAX_TIME)
                    .setFilterMimeTypes(new String[]{"video/mp4", "video/quicktime", "video/3gpp"})
                    .setMaxImageSize(ChatConfig.IMG_SEND_LIMIT)
                    .build();
            GalleryActivity.openActivity((Activity) mView.getContext(), config, 1);
        } else {
            if (!hasPermission(Manifest.permission.CAMERA))
                return;
            takePic();
        }
    }

    /**
     * Builds a fresh photo target each time. For a camera name X, the directory is the camera
     * cache directory plus a slash and the path is that directory plus X.jpg. The photo is taken
     * with request code 2, and its result is read from the record_type 2 branch of
     * onActivityResult.
     */
    private void takePic() {
        if (!TextUtils.isEmpty(mCameraName))
            mCameraName = null;
        if (!TextUtils.isEmpty(mCameraDir))
            mCameraDir = null;
        if (!TextUtils.isEmpty(mCameraPath))
            mCameraPath = null;

        mCameraName = CameraUtils.getIntance().getCameraName();
        mCameraDir = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + mCameraName + ".jpg";
        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath, (Activity) mView.getContext(), 2);

    }

    @Override
    public void onFunctionRequest(String talker, String myFeedId, ExtensibleMessageInputBean bean) {
        if (bean == null) {
            IMLog.log_i(TAG, "onFunctionRequest bean is null, return...");
            return;
        }

        Object object = mView.getContext();
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            if (!TextUtils.isEmpty(bean.getUrl())) {
                MessageModel.getInstance().openToonProtocal(activity, mChatPresenter.getMyFeedId(), bean.getUrl());
            } else {
                String title = bean.getTitle();
                if (!TextUtils.isEmpty(title))
                    switch (title) {
                        case "推荐":
                            //选择联系人
                            MessageModel.getInstance().openSendCard(activity, mChatType,
                                    mChatPresenter.getMyFeedId(), talker, RECOMMEND_REQUEST);
                            break;
                        case "位置":
                            MessageModel.getInstance().openLocationMapForAnim(activity, 4,
                                    R.anim.push_left_in, 0, 0, R.anim.out_left_out, LOCATION_REQUEST);
                            break;
                        case "收藏":
                            // The comma-separated collection types are passed through unchanged to
                            // the collection picker.
                            String collectType = "1,2,3,4,5,6,8,9,10,11,13";
                            MessageModel.getInstance().openMyCollection(activity, collectType, mChatPresenter.getMyFeedId(), talker, mChatType, COLLECTION_REQUEST, R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        case "常用信息":
                            MessageModel.getInstance().openCommonInformationActivity(activity, 1, INFO_REQUEST, R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        case "常用地址":
                            MessageModel.getInstance().openCommonPositionActivity(activity, 1, ADDRESS_REQUEST, R.anim.push_left_in, R.anim.out_left_out);
                            break;
                        case "文件":
                            // 选取文件
                            Intent chatFileIntent = new Intent(activity, ChatChooseFileActivity.class);
                            activity.startActivityForResult(chatFileIntent, CHAT_FILE_REQUEST);
                            break;
                        case "红包":
                            // 红包
                            MessageModel.getInstance().openLuckyMoneySendRedPacketActivity(activity, mChatType, CHAT_RED_PACKAGE_REQUEST, mChatPresenter.getMyFeedId(), mChatPresenter.getTalker());
                            break;
                        // Both call titles go to makeCallInteraction, which branches on the chat
                        // type itself.
                        case "视频通话":
                        case "视频会议":
                            makeCallInteraction();
                            break;
                        default:
                            break;
                    }
            }

            // The analytics event is sent for every bean handled here, URL or title. A JSON
            // failure is only printed and never stops the action.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("more_type_name", bean.getTypeName());
                SensorsDataUtils.track("MInputBoardMore", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the member picker with a cap of six selections. Its result returns as
     * CHAT_SELECT_GROUP_MEMBERS_REQUEST, where onActivityResult passes the chosen feeds to
     * makeConferenceCall with isVideo false.
     */
    void selectCallMembers() {
        Bundle bundle = new Bundle();
        bundle.putString("myFeedId", mChatPresenter.getMyFeedId());
        bundle.putString("talker", mChatPresenter.getTalker());
        bundle.putInt("max_selector_count", 6);
        bundle.putString("max_selector_prompt_message", mView.getContext().getString(R.string.conf_max_selector_reach_prompt));

        MessageModel.getInstance().openSinglePanFragment((Activity) mView.getContext(), "", CHAT_SELECT_GROUP_MEMBERS_REQUEST, bundle, ChatSelectGroupMembersFragment.class);
    }

    /**
     * The participant list starts with the caller's own feed id, followed by the selected ones.
     * For a session S and own id F, sessionId becomes "S_F" and toId stays "S". The operation
     * string picks a video or audio conference start.
     */
    void makeConferenceCall(boolean isVideo, List<String> list) {
        ArrayList<String> feeds = new ArrayList<>();
        feeds.add(mChatPresenter.getMyFeedId());
        feeds.addAll(list);
        String session = ChatUtil.getSession(mChatType, mChatPresenter.getMyFeedId(),
                MsgUtils.rebuildId(mChatType, mChatPresenter.getTalker()));
        ChatModel.ConferenceBundle bundle = new ChatModel.ConferenceBundle();
        bundle.myFeedId = mChatPresenter.getMyFeedId();
        bundle.sessionId = session + "_" + bundle.myFeedId;
        bundle.toId = session;
        bundle.fromId = mChatPresenter.getMyFeedId();
        bundle.feeds = feeds;
        bundle.operation = isVideo ? ConstantCall.CallOperation.CONF_INITIATE_VIDEO_CALL.toString() :
                ConstantCall.CallOperation.CONF_INITIATE_AUDIO_CALL.toString();

        ChatModel.openConferenceActivity(mView.getContext(), bundle);
    }

    /**
     * A direct call uses the session id from MsgUtils.getSessionId. singleChat is true only for
     * chat type 52, the type addChatFragment pairs with ChatSingleFragment. ext is an empty JSON
     * object.
     */
    void makeVideoCall(boolean isVideo) {
        String session = MsgUtils.getSessionId(mChatType, mChatPresenter.getMyFeedId(), mChatPresenter.getTalker());

        ChatModel.VideoCallBundleOperation bundle = new ChatModel.VideoCallBundleOperation();
        bundle.sessionId = session;
        bundle.myFeedId = mChatPresenter.getMyFeedId();
        bundle.talker = mChatPresenter.getTalker();
        bundle.singleChat = mChatType == 52;
        bundle.operation = isVideo ? ConstantCall.CallOperation.INITIATE_VIDEO_CALL.toString() :
                ConstantCall.CallOperation.INITIATE_AUDIO_CALL.toString();
        bundle.ext = "{}";

        ChatModel.openVideoActivity(mView.getContext(), bundle);
    }

    /**
     * The checks run in a fixed order: call permission patch, network, IM connection, then mobile
     * data. Only the first failing check produces a dialog. On mobile data the call waits for the
     * dialog, while on other networks it starts at once. Type 52 calls the talker directly, and
     * any other type opens member selection.
     */
    void makeCallInteractionInner(final boolean isVideo) {
        boolean allowed = CallUtils.patchCallPermission(mView.getContext(), true, isVideo);
        if (allowed) {
            boolean hasConnection = MessageDocker.getInstance().isConnected();
            boolean hasNetWork = NetWorkUtils.isNetworkAvailable(mView.getContext());
            boolean isMobile = NetWorkUtils.isMOBILE(mView.getContext());

            if (!hasNetWork) {
                MessageModel.getInstance().showDialogWithNoBtn(mView.getContext(), "", mView.getContext().getString(R.string.call_no_network));
            } else if (!hasConnection) {
                MessageModel.getInstance().showDialogWithNoBtn(mView.getContext(), "", mView.getContext().getString(R.string.call_no_connection));
            } else if (isMobile) {
                MessageModel.getInstance().showDialogWithNoTitle(mView.getContext(), mView.getContext().getString(isVideo ? R.string.call_mobile_network_alert_video : R.string.call_mobile_network_alert_audio),
                        mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.call_mobile_network_continue), new Resolve<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // The callback fires with the button index. Cancel is passed first
                                // and continue second, so only 1 continues the call.
                                if (integer == 1) {
                                    if (mChatType == 52) {
                                        makeVideoCall(isVideo);
                                    } else {
                                        selectCallMembers();
                                    }
                                }
                            }
                        });
            } else {
                if (mChatType == 52) {
                    makeVideoCall(isVideo);
                } else {
                    selectCallMembers();
                }
            }
        }
    }

    void makeCallInteraction() {
        // Type 53 (the type shown with ChatGroupFragment) skips the audio/video choice and needs
        // both permissions. The request type is set to 12 before hasPermission, so a later grant
        // replays through makeCallInteractionInner(true).
        if (mChatType == 53) {
            mView.setRequestType(12);

            boolean checked = hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            if (checked && CallUtils.patchCallPermission(mView.getContext(), true, true)) {
                selectCallMembers();
            }
            return;
        }


        // The order of the list is the index contract. Index 0 is the video call and index 1 is
        // the audio call, and the same index picks the analytics name below.
        final List<String> dataList = new ArrayList<>();
        dataList.add(mView.getContext().getString(R.string.call_video_call));
        dataList.add(mView.getContext().getString(R.string.call_audio_call));
        MessageModel.getInstance().showOperateDialog(mView.getContext(), dataList, null, 1, false, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // A null or -1 result means the dialog was dismissed without a choice, so nothing
                // runs.
                if (integer != null && integer != -1) {
                    boolean isVideo = false;
                    if (integer == 0) {
                        isVideo = true;
                    }

                    if (isVideo) {
                        // The request type is set before hasPermission so that onPermissionGranted
                        // can tell a video call (11) from an audio call (10) when the grant
                        // arrives.
                        mView.setRequestType(11);
                        boolean checked = hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

                        if (checked) {
                            makeCallInteractionInner(true);
                        }
                    } else {
                        mView.setRequestType(10);
                        boolean checked = hasPermission(Manifest.permission.RECORD_AUDIO);

                        if (checked) {
                            makeCallInteractionInner(false);
                        }
                    }

                    try {
                        String typeName = dataList.get(integer);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("function_type", typeName);
                        SensorsDataUtils.track("MMessageTypeFunction", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onSendGifFaceRequest(EmojiItem gif) {
        sendChatMsgToFragment(mMessageSender.sendGif(gif));
    }

    @Override
    public void onSendAppRequest(ItemApp itemApp) {
        // The chat title is resolved from the group info for type 53, or from the talker's feed
        // otherwise. A missing record or empty name returns early, so the app panel opens only for
        // a chat with a name.
        String title = "";
        switch (mChatType) {
            case 53:
                TNPFeedGroupChat tnpFeedGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(MsgUtils.rebuildChatId(mChatPresenter.getTalker()));
                if (tnpFeedGroupChat == null || TextUtils.isEmpty(tnpFeedGroupChat.getGroupName()))
                    return;
                title = tnpFeedGroupChat.getGroupName();
                break;
            default:
                TNPFeed tnpFeed = MessageModel.getInstance().getFeedByFeedId(mChatPresenter.getTalker());
                if (tnpFeed == null || TextUtils.isEmpty(tnpFeed.getTitle()))
                    return;
                title = tnpFeed.getTitle();
                break;
        }
        // Action type 1000 is only logged. Any other app is opened, and the log carries the app
        // namespace.
        if (itemApp.getEntity().getActionType() == 1000) {
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null , "3", "1000", null , null , "4");
        } else {
            AppPanelHelper.getInstance().openInputPanelApp((Activity) mView.getContext(), itemApp.getEntity(), mChatPresenter.getMyFeedId(), mChatPresenter.getTalker());
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null , "3", itemApp.getEntity().getAppNamespace(), null , null , "4");
        }
    }

    @Override
    public boolean onSendTextRequest(String text) {
        boolean result = true;
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 2048) {
                result = false;
                Toast.makeText(mView.getContext(), mView.getContext().getString(R.string.string_length_too_long),
                        Toast.LENGTH_LONG).show();
                return result;
            }

            // The @-mentioned members are attached to this message and then cleared, so the next
            // message does not mention them again. Without an inner presenter the text is sent
            // with no mentions.
            if (mChatPresenter != null) {
                sendChatMsgToFragment(mMessageSender.sendText(text, mChatPresenter.getChatAtMembers()));
                mChatPresenter.clearChatAtMembers();
            } else {
                sendChatMsgToFragment(mMessageSender.sendText(text));
            }
        }
        return result;
    }

    @Override
    public void onTagChanged(int position) {
        if (mChatPresenter != null) {
            mChatPresenter.onTagChanged(position);
        }
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        handleEdit(editable.toString());
    }

    /**
     * Reacts when the whole edited text is the path of an existing regular file, such as a pasted
     * image path. Blank text and plain text are ignored. The path is removed from the input bar
     * and offered as an image.
     */
    private void handleEdit(String editContent) {
        if (TextUtils.isEmpty(editContent)) {
            return;
        }
        if (TextUtils.isEmpty(editContent.trim()))
            return;

        boolean isFilePath = new File(editContent).isFile();
        if (isFilePath) {
            String editViewText = mView.getControlBarText();
            // String.replace removes every occurrence of the path from the bar text, not just the
            // first one.
            if (!TextUtils.isEmpty(editViewText) && editViewText.contains(editContent)) {
                mView.clearControlBarText();
                mView.setControlBarText(editViewText.replace(editContent, ""));
            }
            String localImgPath = null;
            String bigImgPath = null;
            // A path inside the compressed-image cache directory is treated as the big image. Any
            // other path is treated as the local image.
            if (editContent.contains(CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS)) {
                bigImgPath = editContent;
            } else {
                localImgPath = editContent;
            }
            onChatEditCopy(localImgPath, bigImgPath);
        }
    }

    @Override
    public void onChatEditCopy(String localPath, String bigPath) {
        CommonBody.ImageBody imageBody = new CommonBody.ImageBody();
        boolean fileExists = false;
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            imageBody.setImagePath(localPath);
            fileExists = true;
        } else if (!TextUtils.isEmpty(bigPath) && new File(bigPath).exists()) {
            imageBody.setBigImagePath(bigPath);
            fileExists = true;
        }
        if (!fileExists) {
            mView.showTextViewPrompt(mView.getContext().getString(R.string.message_img_not_exist));
            return;
        }
        // The helper's array is read as width at index 0 and height at index 1.
        int[] wh = ChatUtils.getInstance().getImageSize(TextUtils.isEmpty(bigPath) ? localPath : bigPath);
        imageBody.setW(wh[0]);
        imageBody.setH(wh[1]);
        mView.showTipImgDialog(COPY_PICTURE, imageBody);
    }

    @Override
    public void onChatAtMember() {
        if (mChatPresenter != null) {
            mChatPresenter.onChatAtMember();
        }
    }

    /**
     * Throws IllegalArgumentException when the context is not a PermissionActivity. If any listed
     * permission is missing, all listed permissions are requested together and false is returned.
     * The caller must then stop and rely on onPermissionGranted or onPermissionDenied.
     */
    private boolean hasPermission(String... permissions) {
        boolean rst;

        Context context = mView.getContext();
        if (!(context instanceof PermissionActivity)) {
            throw new IllegalArgumentException("is not allow request permission");
        }

        PermissionActivity activity = (PermissionActivity) context;
        rst = activity.hasPermission(permissions);
        if (!rst) {
            activity.requestPermissions(permissions);
        }

        return rst;
    }

    @Override
    public void addChatFragment() {
        switch (mChatType) {
            case 50:
                mView.addChatFragment(new ChatGroupNoticeFragment());
                break;
            case 52:
                mView.addChatFragment(new ChatSingleFragment());
                SharedPreferencesUtils.getInstance().putSingleID("single");
                break;
            case 51:
                mView.addChatFragment(new ChatRebotFragment());
                break;
            case 53:
                mView.addChatFragment(new ChatGroupFragment());
                break;
        }
    }

    /**
     * 设置聊天类型
     *
     * @param type 聊天类型
     */
    public void setChatType(int type) {
        mChatType = type;
    }

    @Override
    public void sendChatMsg(int requestCode, Object object) {
        List<CTNMessage> chatMessageBeans;

        switch (requestCode) {
            case COPY_PICTURE:// 发送图片消息
                if (object instanceof MessageImageBean) {
                    MessageImageBean imageBody = (MessageImageBean) object;
                    chatMessageBeans = mMessageSender.sendImg(imageBody.getImagePath(), imageBody.getBigImagePath(),
                            imageBody.getImageWidth(), imageBody.getImageHeigh(), imageBody.isOriginal());
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
            case RECOMMEND_REQUEST:
                if (object instanceof TNPFeed) {
                    TNPFeed toSendFeed = (TNPFeed) object;
                    chatMessageBeans = mMessageSender.sendRecommend(toSendFeed);
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
            case COLLECTION_REQUEST:
                if (object instanceof TNPUserCollection) {
                    TNPUserCollection collectionBean = (TNPUserCollection) object;
                    chatMessageBeans = mMessageSender.sendCollect(collectionBean);
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
            case CHAT_FILE_REQUEST:
                // This list is the one passed to showTitleDialog by the file-picker result or by
                // configAndSendVideos.
                List<CommonBody.FileBody> fileBodies = (List<CommonBody.FileBody>) object;
                chatMessageBeans = mMessageSender.sendFiles(fileBodies);
                sendChatMsgToFragment(chatMessageBeans);
                break;
            case CHAT_RED_PACKAGE_REQUEST:
                if (object instanceof ChatRichTextBean) {
                    ChatRichTextBean richTextBean = (ChatRichTextBean) object;
                    chatMessageBeans = mMessageSender.sendRichText(richTextBean);
                    sendChatMsgToFragment(chatMessageBeans);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picture/camera selection state is cleared on every result, whether or not anything
        // is sent.
        if (mView != null) {
            mView.clearPicturOrCameraSelectStatus();
        }
        List<CTNMessage> chatMessageBeans;

        // Code 2 is shared by the photo and video recorders, and the record_type extra chooses the
        // branch. Exceptions here, including a null data intent, are caught and printed.
        if (requestCode == 2) { // takePic || video record
            if (resultCode == Activity.RESULT_OK) {
                try {
                    int recordType = data.getIntExtra("record_type", -1);
                    if (recordType == 1) { // 视频
                        String videoPath = data.getStringExtra("video_path");
                        // A video is sent only when its path is non-empty and the file exists with
                        // a non-zero length. Otherwise the recording-permission prompt is shown.
                        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists() || new File(videoPath).length() <= 0) {
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.camera_record_fail_check_permission));
                            return;
                        }

                        int duration = data.getIntExtra("duration", 0);
                        int width = data.getIntExtra("width", 0);
                        int height = data.getIntExtra("height", 0);

                        chatMessageBeans = mMessageSender.sendVideo(videoPath, duration, width, height);
                        sendChatMsgToFragment(chatMessageBeans);

                    } else if (recordType == 2) { // 相机
                        String cameraPath = data.getStringExtra("camera_path");
                        if (TextUtils.isEmpty(cameraPath)) {
                            mView.showTextViewPrompt(mView.getContext().getString(R.string.chat_camera_take_fail));
                            return;
                        }
                        File camera = new File(cameraPath);
                        // The media-scanner broadcast uses a file URI built from the photo path,
                        // so the photo shows up in the device gallery. The photo is then sent like
                        // a quick-send picture.
                        mView.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + camera)));
                        chatMessageBeans = mMessageSender.sendImg(cameraPath, null, 0, 0, false);
                        sendChatMsgToFragment(chatMessageBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Every other result code needs a non-null data intent. Most cases also need
            // RESULT_OK, but the location picker reports success with 1500.
            try {
                if (data != null) {
                    switch (requestCode) {
                        case RECOMMEND_REQUEST:
                            if (resultCode == Activity.RESULT_OK) {
                                String msgBody = data.getStringExtra("msgBody");
                                // The body is first parsed as type 21. If its type field is 1 or
                                // 2, the same body is rebuilt as a type 4 card whose feed id is
                                // the recommendation id. For example, type "2" becomes a card,
                                // while an empty type reads as 0 and stays a recommendation.
                                CTNMessage ctnMessage = MsgUtils.buildCTNMessageByBody(21, msgBody);
                                if (ctnMessage != null) {
                                    ToonBizBody.RecommendBody recommendBody = (ToonBizBody.RecommendBody) ctnMessage.getMsgBody();
                                    int recommendType = TextUtils.isEmpty(recommendBody.getType()) ? 0 : Integer.parseInt(recommendBody.getType());
                                    if (recommendType == 1 || recommendType == 2) {
                                        ctnMessage = MsgUtils.buildCTNMessageByBody(4, msgBody);
                                        ToonBizBody.CardBody cardBody = (ToonBizBody.CardBody) ctnMessage.getMsgBody();
                                        cardBody.setFeedId(recommendBody.getRecId());
                                    }
                                    List<CTNMessage> chatMessageBeansTmp = mMessageSender.sendMessage(ctnMessage);
                                    sendChatMsgToFragment(chatMessageBeansTmp);
                                }
                            }

                            break;
                        case LOCATION_REQUEST: //选择地理位置返回
                            if (resultCode == 1500) {
                                Object object = data.getSerializableExtra("mapLocationBean");
                                if (object instanceof PluginMapLocationBean) {
                                    PluginMapLocationBean locationBean = (PluginMapLocationBean) object;
                                    chatMessageBeans = mMessageSender.sendLocation(locationBean);
                                    sendChatMsgToFragment(chatMessageBeans);
                                }
                            }
                            break;
                        case COLLECTION_REQUEST:
                            if (resultCode == Activity.RESULT_OK) {
                                // The collection extra is a JSON string holding objectType and
                                // content. For type 4, the card title comes from the feedId: a
                                // "g_" prefix gives the group string, and anything else gives the
                                // card string. Failures are only logged.
                                String msgString = data.getSerializableExtra("collectionBean").toString();
                                try {
                                    JSONObject msgJson = new JSONObject(msgString);
                                    int type = msgJson.getInt("objectType");
                                    String msgBody = msgJson.getString("content");
                                    CTNMessage ctnMessage = MsgUtils.buildCTNMessageByBody(type, msgBody);

                                    JSONObject jsonObject = new JSONObject(msgBody);
                                    String feedId = jsonObject.optString("feedId");
                                    if (type == 4) {
                                        String title;
                                        if (feedId.startsWith("g_")) {
                                            title = mView.getContext().getString(R.string.chat_group);
                                        } else {
                                            title = mView.getContext().getString(R.string.card);
                                        }
                                        ((ToonBizBody.CardBody) ctnMessage.getMsgBody()).setTitle(title);
                                    }
                                    if (ctnMessage != null) {
                                        List<CTNMessage> chatMessageBeansTmp = mMessageSender.sendMessage(ctnMessage);
                                        sendChatMsgToFragment(chatMessageBeansTmp);
                                    }
                                } catch (Exception e) {
                                    IMLog.log_e(TAG, "collection exception:" + e.toString());
                                }
                            }
                            break;
                        case INFO_REQUEST://选择常用信息
                            if (resultCode == Activity.RESULT_OK) {
                                Object object = data.getSerializableExtra("commonInformationBean");
                                if (object instanceof TNPUserCommonInfo) {
                                    TNPUserCommonInfo tnpUserCommonInfo = (TNPUserCommonInfo) object;
                                    // Common information and common addresses fill the input bar
                                    // instead of sending, so the user can edit them first.
                                    mView.setControlBarText(tnpUserCommonInfo.getContent());
                                }
                            }
                            break;
                        case ADDRESS_REQUEST://选择常用地址
                            if (resultCode == Activity.RESULT_OK) {
                                Object object = data.getSerializableExtra("tnpUserCommonLocations");
                                if (object instanceof TNPUserCommonPosition) {
                                    TNPUserCommonPosition userCommonAddress = (TNPUserCommonPosition) object;
                                    mView.setControlBarText(userCommonAddress.getLocationDetail());
                                }
                            }
                            break;
                        case CHAT_FILE_REQUEST:
                            if (resultCode == Activity.RESULT_OK) {
                                List<CommonBody.FileBody> fileBodies = (List<CommonBody.FileBody>) data.getSerializableExtra("choose_file_list");
                                // On mobile data the files are held in the confirm dialog under
                                // this request code, and break skips the direct send. sendChatMsg
                                // sends them once the user continues.
                                boolean isMobile = NetWorkUtils.isMOBILE(mView.getContext());
                                if (isMobile) {
                                    mView.showTitleDialog(
                                            mView.getContext().getString(R.string.chat_flow_tips),
                                            mView.getContext().getString(R.string.chat_no_wifi_tips),
                                            mView.getContext().getString(R.string.cancel),
                                            mView.getContext().getString(R.string.chat_continue),
                                            requestCode, fileBodies);
                                    break;
                                }
                                chatMessageBeans = mMessageSender.sendFiles(fileBodies);
                                sendChatMsgToFragment(chatMessageBeans);
                            }
                            break;
                        case CHAT_RED_PACKAGE_REQUEST:
                            if (resultCode == Activity.RESULT_OK) {
                                Object object = data.getSerializableExtra("resultPacketParam");
                                if (object instanceof ChatRichTextBean) {
                                    ChatRichTextBean richTextBean = (ChatRichTextBean) object;
                                    chatMessageBeans = mMessageSender.sendRichText(richTextBean);
                                    sendChatMsgToFragment(chatMessageBeans);
                                }
                            }
                            break;
                        case CHAT_SELECT_GROUP_MEMBERS_REQUEST: {
                            if (resultCode == Activity.RESULT_OK) {
                                // The selected feeds start an audio conference through
                                // makeConferenceCall.
                                List<String> selects = data.getStringArrayListExtra("feeds");
                                makeConferenceCall(false, selects);
                            }
                            break;
                        }
                        // Gallery items that exist on disk and have an image MIME type are sent
                        // together in one batch with the original flag. For example, three images
                        // and one video give one sendImgs call with three paths. Videos are then
                        // passed to configAndSendVideos.
                        case 1: {
                            if (resultCode == Activity.RESULT_OK) {
                                boolean isOriginal = data.getBooleanExtra("IS_ORIGINAL", false);
                                List<MediaInfo> mediaInfoList = data.getParcelableArrayListExtra("MEDIA_INFO");

                                List<String> tempList = new ArrayList<>();
                                if (mediaInfoList != null && mediaInfoList.size() > 0) {
                                    for (MediaInfo i : mediaInfoList) {
                                        if (!TextUtils.isEmpty(i.getPath()) && new File(i.getPath()).exists() &&
                                                !TextUtils.isEmpty(i.getMimeType()) && i.getMimeType().startsWith("image")) {
                                            tempList.add(i.getPath());
                                        }
                                    }
                                    if (tempList.size() > 0) {// 过滤掉视频
                                        chatMessageBeans = mMessageSender.sendImgs(tempList, isOriginal);
                                        sendChatMsgToFragment(chatMessageBeans);
                                    }
                                    configAndSendVideos(mediaInfoList);
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The inner presenter receives every result after local handling, including codes already
        // handled here.
        if (mChatPresenter != null) {
            mChatPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a file body for each video item. A rotation of 90 or 270 swaps the dimensions: for
     * example, 1920x1080 at rotation 90 is stored as 1080 wide and 1920 high. On mobile data the
     * list goes through the same confirm dialog as picked files.
     */
    private void configAndSendVideos(List<MediaInfo> mediaInfoList) {
        List<CommonBody.FileBody> fileBeans = new ArrayList<>();
        for (MediaInfo info : mediaInfoList) {
            if (info.getMimeType().startsWith("video")) {
                CommonBody.FileBody fileBody = new CommonBody.FileBody();
                fileBody.setLocalPath(info.getPath());
                boolean isVertical = info.getRotation() == 90 || info.getRotation() == 270;
                fileBody.setVideoPicWidth(isVertical ? info.getHeight() : info.getWidth());
                fileBody.setVideoPicHeight(isVertical ? info.getWidth() : info.getHeight());
                fileBody.setSize(info.getSize());
                fileBody.setFormat(info.getMimeType());
                fileBody.setDesc(info.getTitle());
                fileBeans.add(fileBody);
            }
        }
        if (fileBeans.size() > 0) {
            boolean isMobile = NetWorkUtils.isMOBILE(mView.getContext());
            if (isMobile) {
                mView.showTitleDialog(
                        mView.getContext().getString(R.string.chat_flow_tips),
                        mView.getContext().getString(R.string.chat_no_wifi_tips),
                        mView.getContext().getString(R.string.cancel),
                        mView.getContext().getString(R.string.chat_continue),
                        CHAT_FILE_REQUEST, fileBeans);
                return;
            }

            List<CTNMessage> chatMessageBeans = mMessageSender.sendFiles(fileBeans);
            sendChatMsgToFragment(chatMessageBeans);
        }
    }

    @Override
    public void onNormalIconClick() {
        if (mChatPresenter != null) {
            // A communicate status of exactly "0" for the own feed blocks chatting with a toast.
            // Any other status lets the inner presenter handle the click.
            String orgCommunicateStatus = MessageModel.getInstance().getOrgCommunicateStatus(mChatPresenter.getMyFeedId());
            if (TextUtils.equals(orgCommunicateStatus, "0")) {
                ToastUtil.showTextViewPrompt("名片不支持聊天");
                return;
            }

            mChatPresenter.onNormalIconClick();
        }
    }

    /**
     * The message list is dropped when no inner presenter is attached, both before
     * setInnerPresenter and after onDestroyPresenter.
     */
    private void sendChatMsgToFragment(List<CTNMessage> chatMessageBeans) {
        if (mChatPresenter != null) {
            mChatPresenter.sendChatMsgs(chatMessageBeans);
        }
    }

    /**
     * Action 1 starts recording when idle. Actions 2, 4 and 3 stop, time out and cancel it, but
     * only while recording. Playback is stopped first. The helper is created once with the
     * activity, and the decibel callback is attached on every call and detached in
     * restoreRecording.
     */
    private void recordMedia(int action, long time) throws IOException {
        mChatPresenter.stopAudio();
        if (mVoiceHelper == null)
            mVoiceHelper = new VoiceRecordHelper((Activity) mView.getContext());
        mVoiceHelper.setCallBackSoundDecibel(mView.getCallBackSoundDecibel());

        if (action == 1 && mRecordingStatus == 1) {
            mChatPresenter.startSoundRecording();
            mRecordingStatus = 2;
            long mStartVoiceTime = System.currentTimeMillis();
            if (mRecordingStatus == 2) {
                // The file name is the start time in milliseconds, for example 12345.amr inside
                // the voice cache directory. The parent directory is created when needed, and an
                // empty file is created before the helper starts writing.
                mVoiceName = CommonFilePathConfig.DIR_APP_CACHE_VOICE + "/" + mStartVoiceTime + ".amr";
                File file = new File(mVoiceName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                mVoiceHelper.startVoiceRecord(mVoiceName);
                // Switching input mode is disabled while recording and re-enabled in
                // restoreRecording.
                mView.setSwitchAllow(false);
            }

        } else if (action == 2 && mRecordingStatus == 2) {
            restoreRecording();
            mChatPresenter.stopSoundRecording();
            // A duration under 1 uses the same stop call as the cancel branch, passing true and
            // the file name, and sends nothing.
            if (time < 1) {
                mVoiceHelper.stopVoiceRecord(true, mVoiceName);
            } else {
                mVoiceHelper.stopVoiceRecord(false, null);
                // The voice file is sent only if it exists and has a non-zero length, with the
                // duration cast to int. Otherwise it is stopped the same way as a cancel, and the
                // permission prompt is shown.
                if (new File(mVoiceName).exists() && new File(mVoiceName).length() > 0) {
                    sendChatMsgToFragment(mMessageSender.sendVoice(mVoiceName, (int) time));
                } else {
                    mVoiceHelper.stopVoiceRecord(true, mVoiceName);
                    mView.showTextViewPrompt(mView.getContext().getString(R.string.record_fail_check_permission));
                }
            }

        } else if (action == 4 && mRecordingStatus == 2) {//语音录制时间已到
            // When the time limit is reached, recording stops and the file's length is checked.
            // The voice is sent with a fixed duration of 60 only when that length is at least 60.
            mChatPresenter.stopSoundRecording();
            mVoiceHelper.stopVoiceRecord(false, null);
            restoreRecording();

            long fileLength = 0;
            File file = new File(mVoiceName);
            if (file.isFile() && file.exists()) {
                fileLength = file.length();
            }
            if (fileLength >= 60) {
                sendChatMsgToFragment(mMessageSender.sendVoice(mVoiceName, 60));
            }
        } else if (action == 3 && mRecordingStatus == 2) {
            // A cancel stops recording and uses the discard form of stopVoiceRecord, so nothing is
            // sent.
            mChatPresenter.stopSoundRecording();
            restoreRecording();
            mVoiceHelper.stopVoiceRecord(true, mVoiceName);
        }
    }

    /**
     * Returns to the idle state and re-enables mode switching. It also detaches the decibel
     * callback so the view stops getting level updates.
     */
    private void restoreRecording() {
        mRecordingStatus = 1;
        mView.setSwitchAllow(true);
        mVoiceHelper.setCallBackSoundDecibel(null);
    }

    @Override
    public void setInnerPresenter(InnerChatPresenter chatPresenter) {
        mChatPresenter = chatPresenter;
        if (mChatPresenter != null) {
            mChatPresenter.setChatMessageSender(mMessageSender);
        }
    }

    /**
     * The field is nulled after unsubscribing, so a second call does nothing.
     */
    private void unRegisterEmojiReceiver() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }
}
