/*
 * Drives a photo preview screen. The constructor reads the session id, message id and message type
 * from the launching Intent, has the model build the list of items to preview, and hands that list
 * and the starting index to the view. startFilePreview opens a local file in another app through
 * an ACTION_VIEW intent. finishActivity closes the screen with a fade-out.
 */
package com.syvero.toon.message.chat.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.syvero.toon.message.chat.contract.ChatPhotoPreviewContract;
import com.syvero.toon.message.chat.model.ChatPhotoPreviewModel;
import com.solvotec.im.R;

import java.io.File;

public class ChatPhotoPreviewPresenter implements ChatPhotoPreviewContract.Presenter{

    private ChatPhotoPreviewContract.View mContractView;
    private ChatPhotoPreviewContract.Model mContractModel;

    /**
     * The view must already return its Activity with the launch Intent, because setDataList runs
     * from the constructor.
     */
    public ChatPhotoPreviewPresenter(ChatPhotoPreviewContract.View mContractView) {
        this.mContractView = mContractView;
        mContractModel = new ChatPhotoPreviewModel();
        setDataList();
    }

    private void setDataList() {
        Intent intent = mContractView.getContext().getIntent();
        if (intent != null) {
            String sessionId=intent.getStringExtra("session_id");
            String msgId = intent.getStringExtra("msg_id");
            // A missing msg_type extra arrives as -1.
            int msgTaype = intent.getIntExtra("msg_type", -1);
            mContractModel.initUrlList(sessionId,msgId,msgTaype);
            // initUrlList must run before getPreviewList and getIndex are read, as it does here.
            mContractView.setDataList(mContractModel.getPreviewList(), mContractModel.getIndex());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mContractView = null;
        mContractModel = null;
    }

    @Override
    public int getIndex() {
        return mContractModel.getIndex();
    }

    /**
     * Both arguments are ignored; any tap just asks the view to go back.
     */
    @Override
    public void tapPhoto(int index, boolean isOriginal) {
        mContractView.onBackPhoto();
    }

    @Override
    public void startFilePreview(String mPath, String mime) {
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = mContractView.getContext();
        // A null path and a path with no file on disk both end in the "file does not exist" toast.
        if (mPath != null && new File(mPath).exists()) {
            File file = new File(mPath);
            Uri uri = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 包名 + ".fileProvider"是'FileProvider'这个类在AndroidManifast.xml里面配置的android:authorities，一定要与其保持一致
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                // getUriForFile throws when the file lies outside the provider's configured paths;
                // that case shows the same toast as a missing file.
                Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
                return;
            }
            shareIntent.setDataAndType(uri, mime);
            // resolveActivity returns null when no installed app handles this MIME type; the
            // screen then stays open and a toast explains why.
            ComponentName cpn = shareIntent.resolveActivity(context.getPackageManager());
            if (cpn != null) {
                //跳转到第三方页面时，直接finish掉当前Activity
                mContractView.getContext().finish();
                // context is this view's Activity, so the launch is made from the Activity that
                // was just told to finish.
                context.startActivity(shareIntent);
            } else {
                Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_open, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.chat_file_not_exit, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishActivity() {
        mContractView.getContext().finish();
        // An enter animation of 0 means none; the closing screen plays popwindow_alpha_out.
        mContractView.getContext().overridePendingTransition(0,R.anim.popwindow_alpha_out);
    }
}
