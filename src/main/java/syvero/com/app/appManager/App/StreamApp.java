/*
 * Serves a "stream" app from local files under FileHelper.getStreamDir()/<appId>, using a zip/
 * folder for downloaded archives and an html/ folder for extracted pages. readLocalFile is the
 * entry point. When the mapping's "extraStreamUpdate" flag is true, it empties zip/, downloads the
 * archive, compares its MD5 with the server value, clears html/, extracts the archive and opens
 * the page. Otherwise it opens the page that was already extracted. App details come from the
 * mapping's "extraOpenAppInfo" entry, and the download and extraction tasks chain the steps
 * through callbacks.
 */
package syvero.com.app.appManager.App;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OpenAppInfo;

import syvero.com.app.appManager.bean.ICallbackDownLoadTask;
import syvero.com.app.appManager.bean.ICallbackLoadHtml;
import syvero.com.app.appManager.bean.ICallbackZipExtract;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.utils.DownLoaderTask;
import syvero.com.app.appManager.utils.FileHelper;
import syvero.com.app.appManager.utils.LogUtils;
import syvero.com.app.appManager.utils.ZipExtractorTask;
import syvero.com.app.appManager.utils.event.bean.GlobalBean;
import syvero.com.app.router.AppModuleRouter;

public class StreamApp extends BaseApp {
    private static final String LOCAL_FILE_PATH = "file:///";
    private static final String TAG = StreamApp.class.getSimpleName();
    private static final String ZIP_MD5_ERROR = "zip md5 is error!";
    private static final boolean UPDATE_FLAG = true;
    private static final long DELAY_MILLIS_TIME = 500;

    private StreamApp() {
    }

    public static StreamApp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final StreamApp INSTANCE = new StreamApp();
    }

    /**
     * Returns silently on a null mapping. A present "extraStreamUpdate" value must be a Boolean,
     * because the cast unboxes it, and both branches then need "extraOpenAppInfo".
     */
    public void readLocalFile(Activity activity, OpenAppInfo info) {
        if (info.getCustomMapping() == null) {
            return;
        }
        if (info.getCustomMapping().containsKey("extraStreamUpdate") && (boolean) info.getCustomMapping().get("extraStreamUpdate") == UPDATE_FLAG) {
            TNPInfoOpenAppOutput tnpInfoOpenAppOutput = (TNPInfoOpenAppOutput) info.getCustomMapping().get("extraOpenAppInfo");
            // Empties the archive folder so that the new download is the only archive there.
            FileHelper.delPath(FileHelper.getStreamDir() + "/" + info.appId + "/zip/");
            downLoadZip(activity, info, tnpInfoOpenAppOutput);
        } else {
            loadLocalUrl(activity, info);
        }
    }

    /**
     * Prefixes the app's URL with "/" when it lacks one. For example, "index.html" becomes
     * <streamDir>/<appId>/html/index.html.
     */
    private void loadInlineApp(final Activity act, final OpenAppInfo info, final ICallbackLoadHtml callbackLoadHtml) {
        final String appId = info.appId;
        String realUrl;
        TNPInfoOpenAppOutput tnpInfoOpenAppOutput = (TNPInfoOpenAppOutput) info.getCustomMapping().get("extraOpenAppInfo");
        if (tnpInfoOpenAppOutput.getUrl().startsWith("/")) {
            realUrl = tnpInfoOpenAppOutput.getUrl();
        } else {
            realUrl = "/" + tnpInfoOpenAppOutput.getUrl();
        }
        final String htmlPath = FileHelper.getStreamDir() + "/" + appId + "/html" + realUrl;
        // An already extracted page is returned at once; otherwise the zip is extracted first and
        // the same path is reported, whatever data the extraction callback delivers.
        if (FileHelper.isNormalFile(htmlPath)) {
            callbackLoadHtml.onCallBack(htmlPath);
        } else {
            final String zipFileSdPath = FileHelper.getStreamDir() + "/" + appId + "/zip/" + getZipName(act, tnpInfoOpenAppOutput);
            ICallbackZipExtract callbackZipExtract = new ICallbackZipExtract() {
                @Override
                public void onCallBack(Object data) {
                    callbackLoadHtml.onCallBack(htmlPath);
                }
            };
            zipExtract(act, zipFileSdPath, appId, false, 1, callbackZipExtract);
        }
    }

    /**
     * Creates <appId>/ and then zip/ one level at a time before downloading into the
     * trailing-slash folder.
     */
    private void downZip(final Activity act, final String url, String appId, final ICallbackLoadHtml callbackLoadHtml) {
        String streamPath = FileHelper.getStreamDir();
        streamPath += ("/" + appId);
        FileHelper.mkDir(streamPath);
        streamPath += "/zip";
        FileHelper.mkDir(streamPath);
        streamPath += "/";
        ICallbackDownLoadTask callbackDownLoad = new ICallbackDownLoadTask() {
            @Override
            public void call(GlobalBean globalBean) {
                int ret = globalBean.getValue().getCode();
                // A result code of 0 maps to "success" and any other code to "failure".
                callbackLoadHtml.onCallBack(ret == 0 ? "success" : "failure");
            }
        };
        DownLoaderTask task = new DownLoaderTask(url, streamPath, null, 2, callbackDownLoad);
        task.execute();
    }

    private void zipExtract(final Activity act, String zipPath, final String appId, boolean isLoadHtml, int type, ICallbackZipExtract callbackZipExtract) {
        String testZip = zipPath;
        String streamPath = FileHelper.getStreamDir();
        streamPath += ("/" + appId);
        FileHelper.mkDir(streamPath);
        streamPath += "/html";
        FileHelper.mkDir(streamPath);
        streamPath += "/";

        ZipExtractorTask task = new ZipExtractorTask(testZip, streamPath, null, true, isLoadHtml, type, callbackZipExtract);
        task.execute();
    }

    private void downLoadZip(final Activity activity, final OpenAppInfo info, final TNPInfoOpenAppOutput tnpInfoOpenAppOutput) {
        String downloadZipUrl = tnpInfoOpenAppOutput.getDownloadUrl();
        // The download callback's "success"/"failure" string is not read here; the MD5 comparison
        // below decides whether the archive is used.
        downZip(activity, downloadZipUrl, info.appId, new ICallbackLoadHtml() {
            @Override
            public void onCallBack(Object data) {
                String appId = info.appId;
                String name = getZipName(activity, tnpInfoOpenAppOutput);
                // Without a zip name, the archive can't be located, so the page falls back to
                // previously extracted files.
                if (TextUtils.isEmpty(name)) {
                    loadLocalUrl(activity, info);
                } else {
                    String zipFileSdPath = FileHelper.getStreamDir() + "/" + appId + "/zip/" + name;
                    String zipMD5 = FileHelper.getFileMD5(zipFileSdPath);
                    String remoteMD5 = tnpInfoOpenAppOutput.getMd5();
                    // On mismatch, the bad archive is deleted and the old extracted files are
                    // used; the server MD5 must be non-null for this comparison.
                    if (!remoteMD5.equals(zipMD5)) {
                        LogUtils.d(TAG, ZIP_MD5_ERROR);
                        FileHelper.delPath(zipFileSdPath);
                        loadLocalUrl(activity, info);
                    } else {
                        String htmlSdPath = FileHelper.getStreamDir() + "/" + appId + "/html/";
                        // Clears html/ before extraction so that pages from the old version don't
                        // linger beside the new ones.
                        FileHelper.delPath(htmlSdPath);
                        loadInlineApp(activity, info, new ICallbackLoadHtml() {
                            @Override
                            public void onCallBack(Object data) {
                                loadFileUrlOnSd(activity, info, data);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens the page only when its file exists; otherwise it deletes the whole html/ folder and
     * opens nothing.
     */
    private void loadLocalUrl(final Activity activity, final OpenAppInfo info) {
        String appId = info.appId;
        String htmlPath = FileHelper.getStreamDir() + "/" + appId + "/html";
        String realUrl;
        TNPInfoOpenAppOutput tnpInfoOpenAppOutput = (TNPInfoOpenAppOutput) info.getCustomMapping().get("extraOpenAppInfo");
        if (tnpInfoOpenAppOutput.getUrl().startsWith("/")) {
            realUrl = tnpInfoOpenAppOutput.getUrl();
        } else {
            realUrl = "/" + tnpInfoOpenAppOutput.getUrl();
        }
        String isExishPath = FileHelper.getStreamDir() + "/" + appId + "/html" + realUrl;
        if (FileHelper.isExist(isExishPath)) {
            loadFileUrlOnSd(activity, info, isExishPath);
        } else {
            FileHelper.delPath(htmlPath);
        }
    }

    private void loadFileUrlOnSd(Activity activity, OpenAppInfo info, Object data) {
        String url = LOCAL_FILE_PATH + data;
        LogUtils.d(TAG, "%s", url);
        // AppModuleRouter receives these entries through the same mapping; "extraInsideFlag" marks
        // the URL as a locally served page.
        info.getCustomMapping().put("appId", info.appId);
        info.getCustomMapping().put("extraUrl", url);
        info.getCustomMapping().put("extraInsideFlag", true);
        AppModuleRouter.setOpenExtraAppInfo(activity, info);
    }
}
