/*
 * Singleton that opens packaged H5 apps from <stream>/<appId>, making sure a zip exists, is
 * extracted into html/ and is up to date before a start page is handed to the router.
 * readLocalFile is the entry point. It copies a bundled asset zip if needed or falls back to the
 * remote flow, and re-extracts when html/manifest.json is not a normal file. When info.url is set,
 * loadLocalUrlDownLoad fetches the remote manifest, decides through isUpdateZip whether to
 * download a new zip, checks its MD5, clears html/ and re-extracts. Downloads and extraction run
 * as asynchronous tasks, so each later step lives in a callback.
 */
package syvero.com.app.appManager.App;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import syvero.com.app.appManager.bean.ICallbackDownLoadTask;
import syvero.com.app.appManager.bean.ICallbackLoadHtml;
import syvero.com.app.appManager.bean.ICallbackManifest;
import syvero.com.app.appManager.bean.ICallbackZipExtract;
import syvero.com.app.appManager.bean.MainifestInfo;
import syvero.com.app.appManager.utils.DownLoaderTask;
import syvero.com.app.appManager.utils.FileHelper;
import syvero.com.app.appManager.utils.LogUtils;
import syvero.com.app.appManager.utils.ZipExtractorTask;
import syvero.com.app.appManager.utils.event.bean.GlobalBean;
import syvero.com.app.router.AppModuleRouter;

public class InsideApp extends BaseApp {
    private static final String TAG = InsideApp.class.getSimpleName();

    private static final String ACTIVITY_APPID = "716";
    public static Set<String> sInlineAPPIDSet = new HashSet<String>();

    static {
        sInlineAPPIDSet.add(ACTIVITY_APPID);
    }

    private static final String LOCAL_FILE_PATH = "file://" + FW_SLASH;
    private static final boolean UPDATE_FLAG = true;

    private InsideApp() {
    }
    /**
     * Holder-class idiom: the JVM builds INSTANCE once, thread-safely, on the first getInstance
     * call.
     */
    public static InsideApp getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        private static final InsideApp INSTANCE = new InsideApp();
    }

    /**
     * Needs a cached manifest for appId, normally filled by getManifestJson. The start path is
     * html + startUrl with no separator added, so startUrl must begin with one. An existing page
     * is reported at once; otherwise the zip named by the manifest's download URL is extracted.
     * The callback then gets the path whatever the extraction result.
     */
    private void loadInlineApp(Activity activity, String appId, ICallbackLoadHtml callbackLoadHtml) {
        MainifestInfo mainifest = getInsideAppsInfo().get(appId);
        final String htmlPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + mainifest.getStartUrl();
        String startUrl = mainifest.getStartUrl();
        String isExishPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + startUrl;
        // Rejects a startUrl that resolves outside the app's html directory, for example one
        // containing "../"; no callback is made then.
        if (!isInHtmlDir(appId, isExishPath)) {
            LogUtils.e(TAG, "startUrl is error!");
            return;
        }
        if (FileHelper.isExist(isExishPath)) {
            callbackLoadHtml.onCallBack(htmlPath);
        } else {
            String zipFileSdPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + ZIP_PATH + FW_SLASH + getZipName(appId, mainifest);
            ICallbackZipExtract callbackZipExtract = new ICallbackZipExtract() {
                @Override
                public void onCallBack(Object data) {
                    callbackLoadHtml.onCallBack(htmlPath);
                }
            };
            zipExtract(activity, zipFileSdPath, appId, false, 3, callbackZipExtract);
        }
    }

    /**
     * Downloads into <stream>/<appId>/zip/ and reports "success" or "failure". downLoadZip ignores
     * that string and checks the file's MD5 instead.
     */
    private void downZip(Activity act, String url, String appId, final ICallbackLoadHtml callbackLoadHtml) {
        String streamPath = FileHelper.getStreamDir();
        streamPath = streamPath + FW_SLASH + appId;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH + ZIP_PATH;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH;

        ICallbackDownLoadTask callbackDownLoad = new ICallbackDownLoadTask() {
            @Override
            public void call(GlobalBean globalBean) {
                int ret = globalBean.getValue().getCode();
                callbackLoadHtml.onCallBack(ret == 0 ? "success" : "failure");
            }
        };
        DownLoaderTask task = new DownLoaderTask(url, streamPath, null, 2, callbackDownLoad);
        task.execute();
    }

    /**
     * Copies asset "<appId>.zip" to <stream>/<appId>/zip/ and returns the new path, or null if
     * opening or writing fails.
     */
    private String copyAssetsFile2SD(Activity activity, String appId) {
        String zipPath = null;
        try {
            InputStream is = activity.getAssets().open(getZipName(appId));

            String newPath = FileHelper.getStreamDir();
            newPath = newPath + FW_SLASH + appId;
            FileHelper.mkDir(newPath);
            newPath = newPath + FW_SLASH + ZIP_PATH;
            FileHelper.mkDir(newPath);
            zipPath = newPath + FW_SLASH + getZipName(appId);
            File file = new File(zipPath);
            if (!FileHelper.writeBytesToFileCopy(is, file)) {
                zipPath = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "%s", e.toString());
            zipPath = null;
        }

        return zipPath;
    }

    /**
     * Unpacks into <stream>/<appId>/html/, creating each directory level first; isLoadHtml and
     * type are passed on to ZipExtractorTask.
     */
    private void zipExtract(Activity act, String zipPath, String appId, boolean isLoadHtml, int type, ICallbackZipExtract callbackZipExtract) {
        String testZip = zipPath;
        String streamPath = FileHelper.getStreamDir();
        streamPath = streamPath + FW_SLASH + appId;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH + HTML_PATH;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH;

        ZipExtractorTask task = new ZipExtractorTask(testZip, streamPath, null, true, isLoadHtml, type, callbackZipExtract);
        task.execute();
    }

    public void readLocalFile(final Activity activity, final OpenAppInfo info) {
        final String appId = info.appId;
        String zipFileSdPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + ZIP_PATH + FW_SLASH  + getZipName(appId);
        // With no zip on storage, the bundled asset is used if present. Otherwise control goes
        // straight to the remote manifest check, with nothing extracted locally.
        if (!FileHelper.isExist(zipFileSdPath)) {
            if (isAssetsFile(activity, getZipName(appId))) {
                String path = copyAssetsFile2SD(activity, appId);
                if (TextUtils.isEmpty(path)) {
                    LogUtils.d(TAG, "copy inside zip is error!");
                    return;
                }
            } else {
                loadLocalUrlDownLoad(activity, info);
                return;
            }
        }

        String htmlPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH;
        String manifestPath = htmlPath + FW_SLASH + MANIFEST_JSON_NAME;
        // A missing or unreadable manifest means html/ is incomplete. It is deleted before
        // re-extraction so stale files from an earlier extraction do not remain.
        if (!FileHelper.isNormalFile(manifestPath)) {
            FileHelper.delPath(htmlPath);
            ICallbackZipExtract callbackZipExtract = new ICallbackZipExtract() {
                @Override
                public void onCallBack(Object data) {
                    if (!TextUtils.isEmpty(info.url)) {
                        loadLocalUrlDownLoad(activity, info);
                    } else {
                        loadLocalUrl(activity, info);
                    }
                }
            };
            zipExtract(activity, zipFileSdPath, appId, false, 2, callbackZipExtract);
        } else {
            // A non-empty url means the remote manifest may hold a newer version, so it is checked
            // before opening.
            if (!TextUtils.isEmpty(info.url)) {
                loadLocalUrlDownLoad(activity, info);
            } else {
                loadLocalUrl(activity, info);
            }
        }
    }

    /**
     * Opens the extracted start page when the local manifest parses and the page exists inside
     * html/. An unparsable manifest gets html/ deleted, so the next readLocalFile finds no
     * manifest and re-extracts.
     */
    private void loadLocalUrl(Activity activity, OpenAppInfo info) {
        String appId = info.appId;
        String htmlPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH;
        String manifestPath = htmlPath + FW_SLASH + MANIFEST_JSON_NAME;
        MainifestInfo mainifest = getManifestInfo(activity, appId, manifestPath);
        if (mainifest != null) {
             String isExishPath = htmlPath + mainifest.getStartUrl();
             if (isInHtmlDir(appId, isExishPath) && FileHelper.isExist(isExishPath)) {
                 loadFileUrlOnSd(activity, info, isExishPath);
             }
        } else {
            FileHelper.delPath(htmlPath);
        }
    }

    /**
     * Reads the local manifest before the download, which also caches it. getManifestJson
     * therefore treats it as the entry to restore if the remote manifest is rejected.
     */
    private void loadLocalUrlDownLoad(final Activity activity, final OpenAppInfo info) {
        final String appId = info.appId;
        String manifestPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + FW_SLASH + MANIFEST_JSON_NAME;
        final MainifestInfo localMainifest = getManifestInfo(activity, appId, manifestPath);
        ICallbackManifest callbackManifest = new ICallbackManifest() {
            @Override
            public void onCallBack(Object data) {
                String rst = (String)data;
                if (!TextUtils.isEmpty(rst) && rst.contains("success")) {
                    // On success this is the remote manifest getManifestJson just parsed into the
                    // cache.
                    MainifestInfo remoteMainifest = getInsideAppsInfo().get(appId);
                    if (localMainifest != null) {
                        if (isUpdateZip(localMainifest, remoteMainifest)) {
                            // The old zip folder is cleared so only the new download sits in zip/.
                            String zipSdPath = FileHelper.getStreamDir()+ FW_SLASH + info.appId + FW_SLASH + ZIP_PATH + FW_SLASH ;
                            FileHelper.delPath(zipSdPath);
                            downLoadZip(activity, info, remoteMainifest);
                        } else {
                            String isExishPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + localMainifest.getStartUrl();
                            if (isInHtmlDir(appId, isExishPath) && FileHelper.isExist(isExishPath)) {
                                loadFileUrlOnSd(activity, info, isExishPath);
                            }
                        }
                    } else {
                        // With no local manifest, an already extracted start page is opened;
                        // otherwise a fresh zip is downloaded.
                        String isExishPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + remoteMainifest.getStartUrl();
                        if (isInHtmlDir(appId, isExishPath) && FileHelper.isExist(isExishPath)) {
                            loadFileUrlOnSd(activity, info, isExishPath);
                        } else {
                            String zipSdPath = FileHelper.getStreamDir()+ FW_SLASH + info.appId + FW_SLASH + ZIP_PATH + FW_SLASH ;
                            FileHelper.delPath(zipSdPath);
                            downLoadZip(activity, info, remoteMainifest);
                        }
                    }
                } else if (localMainifest != null) {
                    String isExishPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + localMainifest.getStartUrl();
                    if (isInHtmlDir(appId, isExishPath) && FileHelper.isExist(isExishPath)) {
                        loadFileUrlOnSd(activity, info, isExishPath);
                    }
                }
            }
        };

        getManifestJson(activity, info, 10207, 3, callbackManifest);
    }

    /**
     * Runs whatever the download result. It compares the MD5 of the zip, named from the remote
     * download URL, with the manifest's md5. On a mismatch it deletes the zip and falls back to
     * the html/ left from before. On a match it clears html/ and re-extracts through
     * loadInlineApp.
     */
    private void downLoadZip(final Activity activity, final OpenAppInfo info, final MainifestInfo remoteMainifest) {
        String downloadZipUrl = remoteMainifest.getDownloadUrl();
        downZip(activity, downloadZipUrl, info.appId, new ICallbackLoadHtml() {
            @Override
            public void onCallBack(Object data) {
                String appId = info.appId;
                String zipFileSdPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + ZIP_PATH + FW_SLASH + getZipName(appId, remoteMainifest);
                String zipMD5 = FileHelper.getFileMD5(zipFileSdPath);
                String remoteMD5 = remoteMainifest.getMd5();
                // A missing file gives a null zipMD5, which equals() treats as a mismatch.
                if (!remoteMD5.equals(zipMD5)) {
                    LogUtils.d(TAG, "zip md5 is error!");
                    FileHelper.delPath(zipFileSdPath);
                    loadLocalUrl(activity, info);
                } else {
                    String htmlSdPath = FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH + FW_SLASH;
                    // Clearing html/ forces loadInlineApp to take its extraction branch, since the
                    // start page no longer exists.
                    FileHelper.delPath(htmlSdPath);
                    loadInlineApp(activity, appId, new ICallbackLoadHtml() {
                        @Override
                        public void onCallBack(Object data) {
                            loadFileUrlOnSd(activity, info, data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes appId, the file URL and the inside flag into info's custom mapping, which changes the
     * caller's object, then passes info to the router to open the page.
     */
    private void loadFileUrlOnSd(Activity activity, OpenAppInfo info, Object data) {
        String url = LOCAL_FILE_PATH + data;
        LogUtils.d(TAG, "%s", url);

        info.getCustomMapping().put("appId", info.appId);
        info.getCustomMapping().put("extraUrl", url);
        info.getCustomMapping().put("extraInsideFlag", UPDATE_FLAG);
        AppModuleRouter.setOpenExtraAppInfo(activity, info);
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the prefix test. Adding the
     * separator means the html directory itself and sibling names such as "html2" are rejected. An
     * IOException counts as outside.
     */
    private boolean isInHtmlDir(String appId, String path) {
        try {
            String dir = new File(FileHelper.getStreamDir() + FW_SLASH + appId + FW_SLASH + HTML_PATH).getCanonicalPath();
            String file = new File(path).getCanonicalPath();
            return file.startsWith(dir + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Searches only the top level of the assets folder, matching the trimmed name exactly; a
     * listing error gives false.
     */
    private boolean isAssetsFile(Activity activity, String pt) {
        boolean result = false;
        if (!TextUtils.isEmpty(pt)) {
            AssetManager assets = activity.getAssets();
            try {
                String names[] = assets.list("");
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals(pt.trim())) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
