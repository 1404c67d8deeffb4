/*
 * Drives the chat file screen in four ways: it turns a remote office document into a downloaded
 * HTML zip, unpacks it into the app cache and hands it to the view; it opens the local file in
 * another app; it shows a popup menu to share, open or delete a collected file; and it tracks the
 * file's upload or download progress. preparedHtml stores the file bean and derives the zip URL
 * and cache path. It then either unpacks a cached zip at once or downloads one with
 * mPreviewCallback, which unpacks on whatever thread delivers onFinish and posts the outcome to
 * the main looper. registerListener keys the transfer callback by reference id plus message-id
 * hash, and cancelTask and onDestroyPresenter use those stored ids, so registerListener is
 * expected to run first. handleTitle keeps touch state in fields between down and up events so
 * that short taps toggle the header.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.network.tooncloud.SysCloudManager;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.bean.ContinueUpLoadEvent;
import com.syvero.toon.message.chat.contract.ChatFilePreviewContract;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.ChatAttachmentManager;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFilePreviewPresenter implements ChatFilePreviewContract.Presenter {

    ChatFilePreviewContract.View mView;

    /**
     * Main-looper handler that moves view updates from transfer callbacks, delayed header toggles
     * and listener re-registration onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ChatFilePreviewPresenter(ChatFilePreviewContract.View view) {
        mView = view;
    }

    /**
     * File being previewed, set by preparedHtml and read by mPreviewCallback when the download
     * finishes; if it is still null, the finished download is ignored.
     */
    private CommonBody.FileBody mFileBean;

    /**
     * Direction flag passed to every view progress call; when registerListener registers both a
     * download and an upload listener, it ends up true.
     */
    private boolean mIsUpload;

    /**
     * Listener key made of the cloud manager's reference id plus the message id hash; cancelTask
     * subtracts the hash again to get the id the manager cancels.
     */
    private int mUploadId;

    private int mDownloadId;

    /**
     * Cache location of the preview zip, which is also deleted when the preview download is
     * cancelled.
     */
    private String mZipPath;

    /**
     * Preview download URL; onDestroyPresenter treats a non-empty value as a sign that a preview
     * was started.
     */
    private String mZipUrl;

    /**
     * Becomes true only after the HTML has been unpacked; while it is false, onDestroyPresenter
     * cancels the preview download and deletes the zip.
     */
    private boolean mCanPreview;

    /**
     * Names the cached zip after the absolute hash of the file URL, so the same URL always maps to
     * the same zip and preparedHtml can reuse an earlier download.
     */
    private String getZipPath(CommonBody.FileBody bean) {
        return CommonFilePathConfig.DIR_APP_CACHE_FILE + "/zip_" + Math.abs(bean.getUrl().hashCode()) + ".zip";
    }

    /**
     * Uses the same hashed name without the extension as the directory the zip is unpacked into.
     */
    private String getUnzipPath(CommonBody.FileBody bean) {
        return CommonFilePathConfig.DIR_APP_CACHE_FILE + "/zip_" + Math.abs(bean.getUrl().hashCode());
    }

    private String getHtmlPath(CommonBody.FileBody bean) {
        return getUnzipPath(bean) + "/index.html";
    }

    /**
     * Receives the preview zip download started by preparedHtml; it ignores the path argument and
     * unpacks mZipPath instead.
     */
    FileTransferCallback mPreviewCallback = new FileTransferCallback() {
        @Override
        public void onFinish(int reference, String path) {
            if (mFileBean == null) {
                IMLog.log_d("ChatFilePreviewPresenter", "preview filebean is null");
                return;
            }

            String outputPath = getUnzipPath(mFileBean);
            boolean ret = unCompressZip(mZipPath, outputPath);


            // Both outcomes are posted to the main looper, so mCanPreview and the view are only
            // touched there.
            if (ret) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCanPreview = true;
                        mView.htmlPrepared(getHtmlPath(mFileBean));
                    }
                });

            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCanPreview = false;
                        mView.htmlFailed();
                    }
                });

            }
        }

        @Override
        public void onFail(int reference) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.htmlFailed();
                }
            });
        }

        @Override
        public void onCancel(int reference) {
            // Deleting the partial zip matters because preparedHtml treats any existing file at
            // mZipPath as a finished download.
            FileUtils.deleteAllFiles(mZipPath);
        }
    };

    /**
     * Extracts every zip entry beneath unzipFilePath, optionally inside a subfolder named after
     * the zip without its extension ("a.zip" gives "a"). It does nothing if a path is empty or the
     * zip is missing, and I/O errors propagate to the caller.
     */
    private void unzip(String zipFilePath, String unzipFilePath, boolean includeZipFileName) throws Exception {
        if (StringUtils.isEmpty(zipFilePath) || StringUtils.isEmpty(unzipFilePath)) {
            return;
        }
        File zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            if (includeZipFileName) {
                //获取文件名
                String fileName = zipFile.getName();
                if (StringUtils.isNotEmpty(fileName)) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                unzipFilePath = unzipFilePath + File.separator + fileName; //在目标目录下创建一个文件名为zip文件名
            }
            File unzipFileDir = new File(unzipFilePath);
            if (!unzipFileDir.exists() || !unzipFileDir.isDirectory()) {
                unzipFileDir.mkdirs();
            }

            //开始解压
            //构建解压输入流
            ZipFile zip = null;
            zip = new ZipFile(zipFile);
            ZipEntry entry = null;
            String entryFilePath = null;
            String entryDirPath = null;
            File entryFile = null;
            File entryDir = null;
            int index = 0, count = 0, bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            Enumeration<?> entries = zip.entries();

            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryFilePath = unzipFilePath + File.separator + entry.getName();
                // skip entries that would end up outside the target directory
                if (!new File(entryFilePath).getCanonicalPath().startsWith(unzipFileDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                //如果是zip条目中是文件夹的话先创建文件夹

                index = entryFilePath.lastIndexOf(File.separator);
                int pos = entryFilePath.lastIndexOf(File.separator);
                // An entry path ending in a separator, such as "img/", is a directory: it is
                // created unless it lies under __MACOSX, and nothing is written for it.
                if (index + 1 == entryFilePath.length() || pos + 1 == entryFilePath.length()) {
                    //存在于zip压缩包中的文件都有可能粗暴的将文件放在"__MACOSX"的文件夹下，里面存储着以".DS_Store"
                    //开头和".G"开头的文件，所以要淘汰这些文件不然会生成 "__MACOSX/.DS_Store","__MACOSX/.G"
                    if (entryFilePath.indexOf("__MACOSX")!=-1){
                        continue;
                    }
                    //在MAC系统中压缩的文件夹，包含有隐藏文件，这类文件不需要释放出来
                    //如果是文件夹的话就创建
                    entryDir = new File(entryFilePath);
                    if (!entryDir.exists() || !entryDir.isDirectory()) {
                        entryDir.mkdirs();
                    }
                    continue;
                }
                // For file entries, the parent directories are created first so the
                // FileOutputStream below can open.
                if (index != -1) {
                    entryDirPath = entryFilePath.substring(0, index);
                } else {
                    entryDirPath = "";
                }

                entryDir = new File(entryDirPath);
                if (!entryDir.exists() || !entryDir.isDirectory()) {
                    entryDir.mkdirs();
                }

                // Metadata files named .DS_Store or lying under __MACOSX are not written, although
                // their parent directory may already have been created above.
                if (entryFilePath.indexOf(".DS_Store")!=-1 || entryFilePath.indexOf("__MACOSX")!=-1){
                    continue;
                }
                //创建解压文件
                entryFile = new File(entryFilePath);
                // An existing file is deleted so the entry's content replaces it completely.
                if (entryFile.exists()) {
                    entryFile.delete();
                }
                //写入文件
                bos = new BufferedOutputStream(new FileOutputStream(entryFile));
                bis = new BufferedInputStream(zip.getInputStream(entry));
                // Copies the entry in 1024-byte chunks until read returns -1.
                while ((count = bis.read(buffer, 0, bufferSize)) != -1) {
                    bos.write(buffer, 0, count);
                }
                bos.flush();
                bos.close();
                bis.close();
            }
            zip.close();
        }
    }

    /**
     * Returns true at once if the output directory exists with non-zero length, or after a
     * non-empty zip is extracted into the shared zip_temp directory and renamed to outputPath. A
     * missing or empty zip, or any exception, gives false. It is synchronized because both the
     * download callback and preparedHtml call it and both use zip_temp.
     */
    private synchronized boolean unCompressZip(String zipPath, String outputPath) {

        try {
            File zipDir = new File(outputPath);
            if (zipDir.exists() && zipDir.length() > 0) {
                return true;
            }

            String dst = CommonFilePathConfig.DIR_APP_CACHE_FILE + "/zip_temp";

            File zipSrcFile = new File(zipPath);

            if (zipSrcFile.exists() && zipSrcFile.length() > 0) {
                // Passing false for includeZipFileName places the entries directly in zip_temp, so
                // the rename below moves exactly the extracted content.
                unzip(zipPath, dst, false);

                File dstFile = new File(dst);
                dstFile.renameTo(zipDir);
                return true;
            }
        } catch (Exception e) {

        }


        return false;
    }

    /**
     * Derives the preview URL from the extension in the file description. For desc "report.docx"
     * and URL ".../abc", mZipUrl becomes ".../abc.docx?preview/action=get_preview/format=html"; a
     * URL that already ends in ".docx" is kept as it is. If desc has no dot, the method returns
     * and the view is told nothing.
     */
    @Override
    public void preparedHtml(CommonBody.FileBody bean) {
        this.mFileBean = bean;

        int index = bean.getDesc().lastIndexOf(".");
        if (index > -1) {
            String suffix = bean.getDesc().substring(index);

            mZipUrl = (bean.getUrl().endsWith(suffix) ? bean.getUrl() : bean.getUrl() + suffix) + "?preview/action=get_preview/format=html";
            mZipPath = getZipPath(bean);
        } else {
            return;
        }

        // A cached zip is unpacked synchronously on the calling thread; otherwise the result
        // reaches the view later through mPreviewCallback.
        File saveFile = new File(mZipPath);
        if (saveFile.exists()) {
            boolean ret = unCompressZip(saveFile.getPath(), getUnzipPath(bean));

            if (ret) {
                mCanPreview = true;
                mView.htmlPrepared(getHtmlPath(bean));
            } else {
                mCanPreview = false;
                mView.htmlFailed();
            }
        } else {
            SysCloudManager.getInstance().downloadToonFile(mZipUrl, saveFile, mPreviewCallback);
        }
    }

    /**
     * Allows the WebView preview only for a file with a URL, status 2 and a non-empty local copy.
     * The MIME type must also be Word, PowerPoint or Excel (legacy or OOXML), PDF, RTF or UOF; a
     * null format gives false.
     */
    @Override
    public boolean canPreviewByWebview(CommonBody.FileBody bean) {
        String url = bean.getUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }

        if (bean.getStatus() != 2 || TextUtils.isEmpty(bean.getLocalPath()) || !new File(bean.getLocalPath()).exists() || new File(bean.getLocalPath()).length() == 0) {
            return false;
        }

        String mimeType = bean.getFormat();
        if (mimeType != null && ((mimeType.equals("application/msword")) ||
                (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) ||
                (mimeType.equals("application/vnd.ms-powerpoint")) ||
                (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) ||
                (mimeType.equals("application/vnd.ms-excel")) ||
                (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) ||
                (mimeType.equals("application/pdf")) ||
                (mimeType.equals("text/rtf")) ||
                (mimeType.equals("text/uof")))) {
            return true;
        }
        return false;
    }

    @Override
    public void startFilePreview(CommonBody.FileBody info) {
        // Opens the local file, in a new task, with any app that handles its MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = mView.getContext();
        if (context == null) {
            IMLog.log_i("filePreviewPresenter", "startFilePreview -- > context is null");
            return;
        }

        String local_path = info.getLocalPath();
        if (TextUtils.isEmpty(local_path)) {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_exit));
            return;
        }

        File file = new File(local_path);
        if (!file.exists()) {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_exit));
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_exit));
            return;
        }

        //设置intent的data和Type属性。
        intent.setDataAndType(uri, info.getFormat());
        //跳转
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        // resolveActivity returns null when no installed app matches, and then a can't-open toast
        // is shown instead of starting an activity.
        if (componentName != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showErrorToast(context.getResources().getString(R.string.chat_file_not_open));
        }
    }

    /**
     * Builds the options menu. With from 100 and a collection id it lists send to friend, open in
     * another app and delete (tinted c14); otherwise it lists only open in another app.
     */
    @Override
    public void showSettingPop(View anchor, final CTNMessage<CommonBody.FileBody> bean, final String collectionId, int from) {
        final List<String> dataList = new ArrayList<>();
        final List<Integer> colorList = new ArrayList<>();
        final Resources resources = mView.getContext().getResources();
        if (from == 100 && !TextUtils.isEmpty(collectionId)) {
            dataList.add(resources.getString(R.string.chat_file_send_to_friend));
            colorList.add(0);
        }
        dataList.add(resources.getString(R.string.chat_file_open_other_app));
        colorList.add(0);

        if (from == 100 && !TextUtils.isEmpty(collectionId)) {
            dataList.add(resources.getString(R.string.notice_delete));
            colorList.add(resources.getColor(R.color.c14));
        }

        MessageModel.getInstance().showOperateDialog(mView.getContext(), dataList, colorList, 1,
                false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // A null or negative result means no item was picked and is ignored.
                        if (result == null || result < 0) {
                            return;
                        }

                        // The choice is matched by its text rather than its index because item
                        // positions depend on which options were added.
                        String content = dataList.get(result);
                        if (TextUtils.equals(resources.getString(R.string.chat_file_send_to_friend), content)) {
                            startToSendFriends(bean);
                        } else if (TextUtils.equals(resources.getString(R.string.chat_file_open_other_app), content)) {
                            startFilePreview(bean.getMsgBody());
                        } else if (TextUtils.equals(resources.getString(R.string.notice_delete), content)) {//删除
                            doDeleteCollection(collectionId);
                        }
                    }
                });
    }

    //删除收藏
    private void doDeleteCollection(String collectionId) {
        //检查网络状态
        if (!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
            ToastUtil.showVerboseToast(mView.getContext().getResources().getString(R.string.message_no_net_hint));
            return;
        }
        // The delete request is sent only when a network is available, and a Reject shows the
        // delete-failed toast. The returned observable runs on the computation scheduler and is
        // observed on the main thread, where only errors are logged; the activity is finished
        // without waiting for the result.
        MessageModel.getInstance().deleteCollection(SharedPreferencesUtil.getInstance().getUserId(), collectionId,
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast(mView.getContext().getResources().getString(R.string.chat_file_delete_fail));
                    }
                }, new Resolve<Observable<String>>() {
                    @Override
                    public void call(Observable<String> result) {
                        result.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        IMLog.log_d("ChatFilePreviewPresenter", "delete collection failed");
                                    }
                                });
                    }
                });
        ((Activity) mView.getContext()).finish();
    }

    /**
     * 文件分享到好友
     */
    private void startToSendFriends(CTNMessage<CommonBody.FileBody> bean) {
        // Opens the relay screen with the message under "chatMsg" and SHARE_RELAY under
        // "sendType".
        Intent intent = new Intent(mView.getContext(), ChatRelayActivity.class);
        intent.putExtra("chatMsg", bean);
        intent.putExtra("sendType", ChatRelayActivity.SendType.SHARE_RELAY);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void doReSendFile(CTNMessage<CommonBody.FileBody> bean) {
        // Resending is handed off by posting a ContinueUpLoadEvent that carries the message on the
        // RxBus.
        ContinueUpLoadEvent event = new ContinueUpLoadEvent();
        event.setMsgBean(bean);
        RxBus.getInstance().send(event);
    }

    @Override
    public void startDownLoad(CTNMessage<CommonBody.FileBody> bean) {
        ChatAttachmentManager.peekInstance().downloadFile(bean);
    }

    /**
     * Touch state kept between the ACTION_DOWN and ACTION_UP calls of handleTitle: press start
     * time, computed duration and down coordinates.
     */
    long time = 0L;
    long start_time = 0L;
    int downX = 0;
    int downY = 0;

    @Override
    public void handleTitle(final Header header, WebView view, MotionEvent event) {
        if (view == null || header == null) {
            return;
        }

        // The same runnable instance is posted and removed within one ACTION_UP call, which lets
        // removeCallbacks match it.
        final HideRunnable runnable = new HideRunnable(header);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                start_time = System.currentTimeMillis();

                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    start_time = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A start_time of -1 or 0 yields a time of 0, so nothing is posted.
                time = start_time > 0 ? System.currentTimeMillis() - start_time : 0;
                if (time > 0) {
                    mHandler.postDelayed(runnable, time);
                }

                if (time > 100 || Math.abs(downX - event.getX()) > 100 || Math.abs(downY - event.getY()) > 100) {
                    mHandler.removeCallbacks(runnable);
                }

                break;
        }
    }

    @Override
    public void registerListener(final CTNMessage<CommonBody.FileBody> chatMessageBean) {
        if (chatMessageBean == null || chatMessageBean.getMsgBody() == null) {
            return;
        }
        // Adding the message id hash makes the key differ per message for the same file: reference
        // 5 with hash 100 gives 105.
        int hashId = TextUtils.isEmpty(chatMessageBean.getMsgId()) ? 0 : chatMessageBean.getMsgId().hashCode();

        CommonBody.FileBody fileBean = chatMessageBean.getMsgBody();

        mUploadId = SysCloudManager.getInstance().getUploadReferenceId(fileBean.getLocalPath()) + hashId;
        mDownloadId = SysCloudManager.getInstance().getDownloadReferenceId(fileBean.getUrl(), null) + hashId;

        if (fileBean.getStatus() != 2 || !mView.isFileAvailable(fileBean)) {
            mIsUpload = false;
            ChatAttachmentManager.peekInstance().registerListener(mDownloadId, callback);
        }
        //判断下范围sender和uploadStatus
        if (chatMessageBean.isMyMsg() == 1 && chatMessageBean.getSendStatus() != 2) {
            mIsUpload = true;
            ChatAttachmentManager.peekInstance().registerListener(mUploadId, callback);
        }
    }

    @Override
    public void cancelTask(final CTNMessage<CommonBody.FileBody> chatMessageBean) {
        int hashId = TextUtils.isEmpty(chatMessageBean.getMsgId()) ? 0 : chatMessageBean.getMsgId().hashCode();
        int referenceId = -1;
        if (mUploadId != -1) {
            referenceId = mUploadId;
            SysCloudManager.getInstance().cancel(mUploadId - hashId);
        }

        if (mDownloadId != -1) {
            referenceId = mDownloadId;
            SysCloudManager.getInstance().cancel(mDownloadId - hashId);
        }

        mView.onCancel(referenceId, mIsUpload);
    }

    /**
     * Toggles the header: it shows the header when its view is GONE and hides it otherwise.
     */
    class HideRunnable implements Runnable {
        private Header header;

        public HideRunnable(Header header) {
            this.header = header;
        }

        @Override
        public void run() {
            if (header.getView().getVisibility() == View.GONE) {
                header.showHeader();
            } else {
                header.hideHeader();
            }
        }
    }

    /**
     * Forwards transfer events to the view, tagged with the current mIsUpload.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            mView.onStart(referenceId, mIsUpload);
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            mView.onProcess(referenceId, current, total, mIsUpload);
        }

        @Override
        public void onFinish(int referenceId, String path) {
            mView.onFinish(referenceId, path, mIsUpload);
        }

        @Override
        public void onCancel(int referenceId) {
            mView.onCancel(referenceId, mIsUpload);
            // After a cancel, the same callback is registered again for that reference id through
            // a main-looper post.
            continueRegister(referenceId, this);
        }

        @Override
        public void onFail(int referenceId) {
            // A failure first runs the cancel steps, so the view gets onCancel and then onFail,
            // and the re-registration is posted twice.
            onCancel(referenceId);
            mView.onFail(referenceId, mIsUpload);
            continueRegister(referenceId, this);
        }
    };

    /**
     * The registration runs later on the main looper, not inside the callback that triggered it.
     */
    private void continueRegister(final int referenceId, final FileTransferCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        ChatAttachmentManager.peekInstance().unRegisterListener(mUploadId, callback);
        ChatAttachmentManager.peekInstance().unRegisterListener(mDownloadId, callback);

        if (!TextUtils.isEmpty(mZipUrl) && mPreviewCallback != null && !mCanPreview) {
            SysCloudManager.getInstance().cancel(SysCloudManager.getInstance().getDownloadReferenceId(mZipUrl, mZipPath));
            mPreviewCallback.onCancel(-1);
        }
    }
}
