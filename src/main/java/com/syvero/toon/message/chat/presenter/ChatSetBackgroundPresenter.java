/*
 * Lets the user set or clear a chat's background image from the gallery or the camera. onChoosePic
 * and onTakePic check runtime permissions through the hosting PermissionActivity; if any are
 * missing they request them and return. A later onPermissionGranted for CAMERA resumes takePic.
 * Results come back through onActivityResult, with request 1 for the gallery and 2 for the camera.
 * The chosen picture is compressed by ChatUtils, and setChatBackgroundFinish stores or deletes the
 * background record, posts a ChatSetBgEvent with the thumbnail path and finishes the activity. The
 * pending camera path survives recreation through saveInstanceState and getInstanceState.
 */
package com.syvero.toon.message.chat.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.picture.gallery.GalleryActivity;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;
import com.syvero.toon.message.chat.bean.ChatSetBgEvent;
import com.syvero.toon.message.chat.contract.ChatSetBackgroundContract;
import com.syvero.toon.message.chat.model.ChatSetBackgroundModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.solvotec.im.R;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChatSetBackgroundPresenter implements ChatSetBackgroundContract.Presenter {
    private ChatSetBackgroundContract.View mView;
    private ChatSetBackgroundContract.Model mModel;
    private Subscription mSubscription;

    /**
     * Target file of the pending camera capture. The request 2 result reads this field rather than
     * the returned Intent, so it has to survive activity recreation.
     */
    private String mCameraPath;
    private String mCameraDir;
    private String mTalker;
    private String mMyFeedId;
    private int mChatType;

    public ChatSetBackgroundPresenter(ChatSetBackgroundContract.View view,String talker,String myFeedId,int chatType){
        this.mView=view;
        this.mTalker=talker;
        this.mMyFeedId=myFeedId;
        this.mChatType=chatType;
        this.mModel=new ChatSetBackgroundModel();
    }
    @Override
    public void saveInstanceState(Bundle outState) {
        // Only a non-empty path is saved, so a restore leaves mCameraPath untouched when no
        // capture was pending.
        if(!TextUtils.isEmpty(mCameraPath)){
            outState.putString("camera_path",mCameraPath);
        }
    }

    @Override
    public void getInstanceState(Bundle outState) {
        if(outState!=null){
            String cameraPath=outState.getString("camera_path");
            if(!TextUtils.isEmpty(cameraPath)){
                mCameraPath=cameraPath;
            }
        }
    }

    @Override
    public void resetBackground() {
        // A null path makes setChatBackgroundFinish delete the stored record and broadcast a null
        // thumbnail.
        setChatBackgroundFinish(null,null);
    }

    @Override
    public void onChoosePic() {
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // Its result is handled in onActivityResult under request code 1, where the "PHOTOS" list
        // is read.
        GalleryActivity.openActivity((Activity) mView.getContext(), true, 1, 1);
    }

    @Override
    public void onTakePic() {
        if (!hasPermission(Manifest.permission.CAMERA)) {
            return;
        }
        takePic();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (permissions == null || permissions.size() <= 0) {
            return;
        }
        int size = permissions.size();
        // Only CAMERA resumes an action; a storage grant does nothing further, so the user must
        // tap choose again.
        for (int i = 0; i < size; i++) {
            String permission = permissions.get(i);
            switch (permission) {
                case Manifest.permission.CAMERA:
                    takePic();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        if (permissions == null || permissions.size() <= 0) {
            return;
        }
        int size = permissions.size();
        for (int i = 0; i < size; i++) {
            String permission = permissions.get(i);
            switch (permission) {
                case Manifest.permission.CAMERA:
                    // Each denied permission shows its own prompt, so denying both read and write
                    // storage shows the storage message twice.
                    ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.camera_record_fail_check_permission));
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    ToastUtil.showTextViewPrompt("没有手机存储权限");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                List<String> picPath = data.getStringArrayListExtra("PHOTOS");
                // Exactly one path is required; an empty selection or several pictures are
                // ignored.
                if (picPath == null || picPath.size() != 1) {
                    return;
                }

                compressPic(picPath.get(0));
                break;

            case 2:
                // The path comes from the field set in takePic or restored from state; if it is
                // empty, compressPic does nothing.
                compressPic(mCameraPath);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mModel != null) {
            mModel = null;
        }
    }
    private void takePic() {
        if (!TextUtils.isEmpty(mCameraDir)) {
            mCameraDir = null;
        }
        if (!TextUtils.isEmpty(mCameraPath)) {
            mCameraPath = null;
        }
        // A fresh path is built for each capture, e.g. the camera cache directory plus "/" plus a
        // name from CameraUtils plus ".jpg". Request code 2 ties the result back to
        // onActivityResult.
        mCameraDir = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/";
        mCameraPath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "/" + CameraUtils.getIntance().
                getCameraName() + ".jpg";

        CameraUtils.getIntance().takePhoto(mCameraDir, mCameraPath,(Activity) mView.getContext(), 2);
    }
    private boolean hasPermission(String... permissions) {
        // Throws rather than returning false when no view is attached or the context is not a
        // PermissionActivity, so a caller in any other host crashes.
        if (mView == null || !(mView.getContext() instanceof PermissionActivity)) {
            throw new IllegalArgumentException("is not allow request permission");
        }
        PermissionActivity activity = (PermissionActivity) mView.getContext();
        boolean granted = activity.hasPermission(permissions);
        if (!granted) {
            // After asking, it still returns false at once, so the calling action stops here.
            activity.requestPermissions(permissions);
        }
        return granted;
    }
    private void compressPic(String picPath) {
        if (!TextUtils.isEmpty(picPath)) {
            mView.showSetBgLoadingDialog("设置中...");
            // Keeping the subscription lets onDestroyPresenter cancel the compression. A second
            // call overwrites the field without unsubscribing the earlier one. Callbacks arrive on
            // the main thread because of observeOn.
            mSubscription = ChatUtils.getInstance().compressChatBackground(picPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error only the dialog closes; the stored background is unchanged
                            // and the activity stays open.
                            if (mView != null) {
                                mView.cancelSetBgLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(File file) {
                            if (mView != null) {
                                mView.cancelSetBgLoadingDialog();
                            }
                            // The original picture is stored as the background and the compressed
                            // file as its thumbnail.
                            setChatBackgroundFinish(picPath, file.getAbsolutePath());
                        }
                    });
        }
    }
    private void setChatBackgroundFinish(String chatBgPath, String chatBgThumb) {
        // An empty or null path means reset, so the model deletes this chat's background record.
        if (TextUtils.isEmpty(chatBgPath)) {
            if(mModel!=null){
                mModel.deleteChatBackground(mTalker,mMyFeedId,mChatType);
            }
        } else {
            ChatBackgroundBean bean = new ChatBackgroundBean();
            bean.setChatId(mTalker);
            bean.setMyFeedId(mMyFeedId);
            bean.setChatType(mChatType);
            bean.setBackGroundPath(chatBgPath);
            bean.setBackGroundThumbPath(chatBgThumb);
            if(mModel!=null){
                mModel.addOrUpdateChatBackground(bean);
            }
        }

        // Sent in both branches with the thumbnail path, which is null on reset; after that the
        // hosting activity is closed.
        ChatSetBgEvent event = new ChatSetBgEvent();
        event.setChatBackground(chatBgThumb);
        RxBus.getInstance().send(event);
        ((Activity) mView.getContext()).finish();
    }
}
