/*
 * Makes a file available in external storage: an existing copy is reported at once, otherwise the
 * system DownloadManager fetches it and progress and the result go to a downLoadCallBack.
 * getDownFileLocalPath stores the callback before anything else, since the handler, the receiver
 * and downLoad all call it. downLoad enqueues the request, registers a CompleteReceiver for the
 * completion broadcast and a DownloadObserver on the downloads content URI. The observer posts
 * progress messages with what 100 to mHandler, which forwards them to showProgress. The receiver
 * matches the broadcast against downLoadId, unregisters itself and the observer, then queries the
 * final status.
 */
package com.syvero.toon.down;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.File;

public class DownLoadFileUtils {

    /**
     * Id returned by enqueue; CompleteReceiver ignores completion broadcasts carrying any other
     * id.
     */
    private long downLoadId;

    private DownloadManager mDownloadManager;
    /**
     * Static, so each new download replaces the previous receiver reference. Each receiver
     * unregisters itself once its own download completes.
     */
    private static CompleteReceiver mCompleteReceiver;

    private DownloadObserver mDownloadObserver;

    private downLoadCallBack callBack;

    //下载进度消息
    private Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it is bound to the Looper of the
        // thread that creates this object and calls showProgress there; 100 is the what value
        // DownloadObserver sets, and a message with no bean is skipped.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    DownLoadBean bean = (DownLoadBean)msg.obj;
                    if(bean != null){
                        callBack.showProgress(bean);
                    }
                    break;
            }
        };
    };

    public DownLoadFileUtils() {

    }

    /**
     * One request's outcomes: LoadSuccess gets the url plus a path or URI, LoadFail carries no
     * reason, and showProgress receives each bean posted by the observer.
     */
    public interface downLoadCallBack{
        void LoadSuccess(String url, String path);
        void LoadFail();
        void showProgress(DownLoadBean downLoadBean);
    }

    /**
     *
     * @param url       下载的url
     * @param fileName  下载文件命名
     * @param type      下载文件类型      例如 ".png"
     * @param localPath 下载文件本地路径   例如 "toon/file/" + versionName
     */
    public void getDownFileLocalPath(String url, String fileName, String type, String localPath, downLoadCallBack mDownLoadCallBack){
        this.callBack = mDownLoadCallBack;
        // The existence check uses the same directory and file name that downLoad saves to.
        String path = Environment.getExternalStorageDirectory().getPath()+"/"+getLocalPath(fileName,localPath,type);
        // For example fileName "a", type ".png" and localPath "docs" check the external storage
        // root followed by "/docs/a.png".
        File file = new File(path);
        if(file.exists()){
           // When the file already exists, this passes the local file path to the callback, while the
           // broadcast path passes the downloaded file's local URI or filename.
           callBack.LoadSuccess(url, path);
        }else{
            if(!TextUtils.isEmpty(url)){
                //下载文件
                downLoad(url,localPath,fileName,type);
            }else{
                // With no local copy and an empty url there is nothing to fetch, so the request
                // fails at once.
                callBack.LoadFail();
            }
        }
    }

    private void downLoad(String url, String localPath,String fileName,String type) {

        mDownloadManager = (DownloadManager) AppContextUtils.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // A fresh receiver is registered on the application context for each download and stays
        // registered until its matching completion broadcast arrives.
        mCompleteReceiver = new CompleteReceiver();

        /**
         * 注册广播
         */
        AppContextUtils.getAppContext().registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        PackageInfo mPackageInfo = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
        String mVersionName = "";
        if (mPackageInfo != null) {
            mVersionName = mPackageInfo.versionName;
        }

        Uri mUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(mUri);
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        request.setDescription("meilishuo desc");
        request.setMimeType("application/com.solvotec.file");
        String absPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // With an empty localPath the default folder plus the version name is used, starting with
        // "/"; a supplied localPath is appended to absPath with no separator added.
        localPath = TextUtils.isEmpty(localPath) ? "/toon/file/" + mVersionName : localPath ;
        String destination = absPath + localPath;
        File file = new File(destination);
        if (!file.exists() || !file.isDirectory()) {
            // 创建路径
            boolean result = file.mkdirs();
            // If the directory neither exists nor can be created, nothing is enqueued and only
            // LoadFail is reported.
            if (!result) {
                callBack.LoadFail();
                return;
            }
        }
        // 设置下载的路径
        request.setDestinationInExternalPublicDir(localPath, fileName+type);
        // The media scanner may index the finished file, and it is listed in the system downloads
        // app even though its notification is hidden.
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务、获取下载的文件等等
        downLoadId = mDownloadManager.enqueue(request);

        // The observer shares mHandler and filters its query by this id, so it has to be built
        // after enqueue has produced downLoadId.
        mDownloadObserver = new DownloadObserver(mHandler, AppContextUtils.getAppContext(), downLoadId);
        /**
         * 第一个参数url：要观察的Uri
         * 第二个参数notifyForDescendents：
         * 如果为false，表示精确匹配，
         * 即只匹配该Uri；
         * 如果为true表示可以同时匹配其派生的Uri
         * 第三个参数observer ：
         * 注册的ContentObserver对象。
         */
        Uri downloadsUri = Uri.parse("content://downloads/my_downloads");
        // The notifyChange that follows fires onChange once right away, so a first progress report
        // is sent before the provider signals any change.
        AppContextUtils.getAppContext().getContentResolver().registerContentObserver(downloadsUri, true, mDownloadObserver);
        //如果设置了监听内容解决者的数据变化。需要在合适的地方通知，才能发生变化
        AppContextUtils.getAppContext().getContentResolver().notifyChange(downloadsUri, mDownloadObserver);

    }

    /**
     * Returns a path relative to the external root with no leading slash, because the caller adds
     * the root and a "/"; fileName "a", type ".png", localPath "docs" give "docs/a.png".
     */
    private String getLocalPath(String fileName,String localPath,String type){
        PackageInfo mPackageInfo = AppContextUtils.getPackageInfo(AppContextUtils.getAppContext());
        String mVersionName = "";
        if (mPackageInfo != null) {
            mVersionName = mPackageInfo.versionName;
        }
        // A "/" is inserted between the directory and fileName.
        return TextUtils.isEmpty(localPath) ? "toon/file/" + mVersionName + "/" + fileName + type : localPath + "/" + fileName+type;
    }

    /**
     * Inner, non-static class, so it reads the enclosing object's downLoadId, mDownloadManager,
     * mDownloadObserver and callBack at the moment the broadcast arrives.
     */
    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //在广播中取出下载任务的id

            if(intent != null && intent.getExtras() != null){
                // A broadcast without the id extra yields -1; broadcasts for other downloads pass
                // through with no callback and leave this receiver registered.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downLoadId == id) {
                    // Unregistering before querying means this receiver reports the matched
                    // download only once.
                    AppContextUtils.getAppContext().unregisterReceiver(this);
                    if (mDownloadObserver != null) {
                        AppContextUtils.getAppContext().getContentResolver().unregisterContentObserver(mDownloadObserver);
                    }
                    //查询任务的状态
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor c = mDownloadManager.query(query);

                    // An empty cursor means DownloadManager holds no record for this id, which is
                    // reported as failure.
                    if(!c.moveToFirst()){
                        c.close();
                        callBack.LoadFail();
                    }else{
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        String filename;

                        // COLUMN_LOCAL_FILENAME is deprecated from Android N, so newer devices
                        // report a local URI and older ones a plain file path to LoadSuccess.
                        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.N) {
                            filename = c
                                    .getString(c
                                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        } else {
                            filename = c.getString(c
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }

                        String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));

                        c.close();
                        // Only STATUS_SUCCESSFUL counts; any other status at completion goes to
                        // LoadFail.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            callBack.LoadSuccess(url, filename);
                        }else{
                            callBack.LoadFail();
                        }
                    }
                }
            }else{
                // A broadcast with no intent or extras fails the request but, unlike the matched
                // path, leaves the receiver and observer registered.
                callBack.LoadFail();
            }
        }
    }

}
