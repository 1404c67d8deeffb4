/*
 * Fetches, checks and caches the manifest.json of apps kept under the stream directory, and gives
 * subclasses shared helpers for version flags, update decisions and zip names. getManifestJson
 * takes the manifest URL and an optional MD5 from the open URL and downloads into
 * <stream>/<appId>/manifest/. Its callback then parses the file through getManifestInfo, which
 * stores the result in insideAppsInfo. If the appId or MD5 check fails, the earlier cache entry is
 * put back. insideAppsInfo belongs to each instance, while sVersionFlagBuf is static and shared by
 * all of them.
 */
package syvero.com.app.appManager.App;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import syvero.com.app.appManager.bean.ICallbackDownLoadTask;
import syvero.com.app.appManager.bean.ICallbackManifest;
import syvero.com.app.appManager.bean.MainifestInfo;
import syvero.com.app.appManager.bean.MinVersionCode;
import syvero.com.app.appManager.bean.TNPInfoOpenAppOutput;
import syvero.com.app.appManager.utils.AppManagerUtils;
import syvero.com.app.appManager.utils.DownLoaderTask;
import syvero.com.app.appManager.utils.FileHelper;
import syvero.com.app.appManager.utils.LogUtils;
import syvero.com.app.appManager.utils.NetWorkUtils;
import syvero.com.app.appManager.utils.SystemUtils;
import syvero.com.app.appManager.utils.event.bean.GlobalBean;

public class BaseApp {
    private static final String TAG = BaseApp.class.getSimpleName();

    public static final int REMOTE_APP_FLAG = 0;
    public static final int STREAM_APP_FLAG = 1;
    public static final int NO_FIND_FLAG = -1;
    public static final String FW_SLASH = "/";
    public static final String HTML_PATH = "html";
    public static final String MANIFEST_PATH = "manifest";
    public static final String OPENINFO_PATH = "openinfo";
    public static final String ZIP_PATH = "zip";

    private static final String ZIP_FILE= ".zip";
    public static final String MANIFEST_JSON_NAME = "manifest.json";
    public static final String OPEN_INFO_OUTPUT_NAME = "openinfo.json";
    private static final String KEY_FLAG = "&key=";
    private static final String MANIFEST_MD5_FLAG = "md5=";
    private static final int MD5_LENGTH = 32;

    private static final String FILE_NAME_FLAG = "flag.txt";
    private static final String NOMEDIA = ".nomedia";
    private static final String CONTEXT_TEMP = "1";
    /**
     * Holds the version string built by getVersionBuf; the empty string means it has not been
     * built yet, and once set it is kept for the life of the process.
     */
    private static String sVersionFlagBuf = "";

    private static final String ZIPNAME_ERROR = "getZipName is error!";

    /**
     * Cache of parsed manifests keyed by appId. getManifestInfo overwrites an entry on every
     * successful parse, and getManifestJson restores the earlier entry when the downloaded
     * manifest is rejected.
     */
    private Map<String, MainifestInfo> insideAppsInfo = new HashMap<String, MainifestInfo>();

    public Map<String, MainifestInfo> getInsideAppsInfo() {
        return insideAppsInfo;
    }

    public BaseApp() {
    }

    /**
     * If info.url has no "manifest.json" the method logs and returns without ever calling
     * callbackManifest. Otherwise it reports "success" or "failure" asynchronously once the
     * download task finishes.
     */
    public void getManifestJson(final Activity activity, final OpenAppInfo info, int key, int type, final ICallbackManifest callbackManifest) {
        String manifestUrl = getManifestUrl(info.url);
        final String urlMD5 = getManifestMd5(info.url);
        if (TextUtils.isEmpty(manifestUrl)) {
            LogUtils.e(TAG, "manifestUrl is null!");
            return;
        }
        ICallbackDownLoadTask cbDownLoadTask = new ICallbackDownLoadTask() {
            @Override
            public void call(GlobalBean globalBean) {
                // A nonzero code means the download failed, so the file on disk is not parsed.
                if (globalBean.getValue().getCode() != 0) {
                    callbackManifest.onCallBack("failure");
                } else {
                    String manifestPath = FileHelper.getStreamDir() + FW_SLASH + info.appId + FW_SLASH + MANIFEST_PATH + FW_SLASH + MANIFEST_JSON_NAME;
                    // The old entry is read first because getManifestInfo replaces the map entry
                    // as soon as the parse succeeds, and a rollback needs the old one.
                    MainifestInfo previous = insideAppsInfo.get(info.appId);
                    MainifestInfo mainifest = getManifestInfo(activity, info.appId, manifestPath);
                    // Success needs a parsed manifest, its trimmed appId equal to the requested
                    // one, and a file MD5 equal to the URL's md5 value when the URL carried one.
                    if (mainifest != null && info.appId.equals(mainifest.getAppId().trim()) && compareMainifestMd5(urlMD5, manifestPath)) {
                        callbackManifest.onCallBack("success");
                    } else {
                        if (previous != null) {
                            insideAppsInfo.put(info.appId, previous);
                        } else {
                            insideAppsInfo.remove(info.appId);
                        }
                        callbackManifest.onCallBack("failure");
                    }
                }
            }
        };
        downloadManifestJson(activity, manifestUrl, info.appId, type, cbDownLoadTask);
    }

    /**
     * Returns null when the file is missing, is empty or fails to parse. Keys missing from the
     * JSON become the string "null" through String.valueOf. The cache is written only after every
     * field has been read, so a parse error leaves it unchanged.
     */
    public MainifestInfo getManifestInfo(Activity activity, String appId, String manifestPath) {
        MainifestInfo info = null;
        if (FileHelper.isExist(manifestPath)) {
            String jsonStr = FileHelper.readFileByChars(manifestPath);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    HashMap<String, Object> map = FileHelper.toHashMap(jsonStr);
                    info = new MainifestInfo();
                    info.setAppId(String.valueOf(map.get(MainifestInfo.APPID)));
                    info.setName(String.valueOf(map.get(MainifestInfo.NAME)));
                    info.setDescription(String.valueOf(map.get(MainifestInfo.DESCRIPTION)));
                    info.setIcon(String.valueOf(map.get(MainifestInfo.ICON)));
                    info.setInstallUrl(String.valueOf(map.get(MainifestInfo.INSTALLURL)));
                    info.setStartUrl(String.valueOf(map.get(MainifestInfo.STARURL)));
                    info.setDownloadUrl(String.valueOf(map.get(MainifestInfo.DOWNLOADURL)));
                    info.setDisplay(String.valueOf(map.get(MainifestInfo.DISPLAY)));
                    info.setOrientation(String.valueOf(map.get(MainifestInfo.ORIENTATION)));
                    info.setVersion(String.valueOf(map.get(MainifestInfo.VERSION)));
                    info.setMinVersion(String.valueOf(map.get(MainifestInfo.MINVERSION)));
                    info.setMd5(String.valueOf(map.get(MainifestInfo.MD5)));

                    // deployType is optional; a value that is not numeric throws
                    // NumberFormatException, and the method then returns null.
                    Object obj = map.get(MainifestInfo.DEPLOYTYPE);
                    if (null != obj) {
                        info.setDeployType(Integer.valueOf(String.valueOf(obj)));
                    }

                    if (map.containsKey("minVersionCode")) {
                        MinVersionCode minVersionCode = new MinVersionCode();
                        // minVersionCode must be a JSON object with integer "ios" and "android"
                        // fields; any other shape throws, is caught, and the method returns null.
                        JSONObject jsonObject = (JSONObject)map.get("minVersionCode");
                        minVersionCode.setIos(jsonObject.getInt("ios"));
                        minVersionCode.setAndroid(jsonObject.getInt("android"));
                        info.setMinVersionCode(minVersionCode);
                    }

                    insideAppsInfo.put(appId, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return info;
    }

    public int getNetWorkType(Activity activity) {
        return NetWorkUtils.getNetWorkStatus(activity);
    }

    /**
     * An empty urlMD5 means the URL asked for no check, so the result is true; a file whose MD5
     * cannot be computed fails the check.
     */
    public boolean compareMainifestMd5(String urlMD5, String filePath) {
        boolean result = true;
        if (!TextUtils.isEmpty(urlMD5)) {
            String manifestMD5 = FileHelper.getFileMD5(filePath);
            if (manifestMD5 == null || !urlMD5.equals(manifestMD5)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates <stream>/<appId>/manifest/ one level at a time before downloading into it, with a
     * trailing slash on the target directory.
     */
    private void downloadManifestJson(Activity act, String url, String appId, int type,  ICallbackDownLoadTask cbDownLoadTask) {
        String streamPath = FileHelper.getStreamDir();
        streamPath = streamPath + FW_SLASH + appId;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH + MANIFEST_PATH;
        FileHelper.mkDir(streamPath);
        streamPath = streamPath + FW_SLASH;
        DownLoaderTask task = new DownLoaderTask(url, streamPath, null, type, cbDownLoadTask);
        task.execute();
    }

    /**
     * Cuts the URL just after its first "manifest.json", dropping any query:
     * "h/a/manifest.json?md5=X" becomes "h/a/manifest.json". Returns an empty string if the name
     * is absent.
     */
    private String getManifestUrl(String url) {
        String manifestUrl = "";

        if (url.contains(MANIFEST_JSON_NAME)) {
            int endIndex = url.indexOf(MANIFEST_JSON_NAME) + MANIFEST_JSON_NAME.length();
            manifestUrl = url.substring(0, endIndex);
        }

        return manifestUrl;
    }

    /**
     * Takes the 32 characters after "md5=". When "&key=" is present the gap up to its first
     * occurrence must be exactly 32, otherwise the result is empty. Without "&key=", fewer than 32
     * remaining characters throw StringIndexOutOfBoundsException, which is caught and leaves the
     * result empty.
     */
    private String getManifestMd5(String url) {
        String md5Str = "";
        try {
            if (url.contains(MANIFEST_MD5_FLAG)) {
                int startIndex = url.indexOf(MANIFEST_MD5_FLAG) + MANIFEST_MD5_FLAG.length();

                if (url.contains(KEY_FLAG)) {
                    int endIndex = url.indexOf(KEY_FLAG);
                    if ((endIndex - startIndex) == MD5_LENGTH) {
                        md5Str = url.substring(startIndex, endIndex);
                    }
                } else {
                    md5Str = url.substring(startIndex, startIndex + MD5_LENGTH);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return md5Str;
    }

    /**
     * Blocks the calling thread for ms milliseconds; an interrupt ends the sleep early and is only
     * logged.
     */
    private void delay(int ms) {
        try {
            Thread.currentThread();
            Thread.sleep(ms);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses <filesDir>/<appId>/flag.txt as a marker of the host version that last prepared this
     * app. Returns true, after resetting the marker and wiping the app's stream files, when the
     * folder is missing or the flag does not begin with the current version string.
     */
    public boolean isDelFlagFile(Activity activity, String appId) {
        boolean result = false;
        String flagPath = activity.getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(flagPath)) {
            flagPath = flagPath + FW_SLASH + appId;
            if (!FileHelper.isExist(flagPath)) {
                setVersionInfo(activity, flagPath, appId);
                result = true;
            } else {
                String flagBuf = FileHelper.readFileByChars(flagPath + FW_SLASH + FILE_NAME_FLAG);
                // startsWith rather than equals, so a flag file with extra trailing text still
                // counts as current.
                if (TextUtils.isEmpty(flagBuf) || !flagBuf.startsWith(getVersionBuf(activity))) {
                    setVersionInfo(activity, flagPath, appId);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Rewrites flag.txt with the current version string, deletes the whole <stream>/<appId> tree
     * so html, zip and manifest are rebuilt on the next load, and makes sure the stream root holds
     * a .nomedia file. Always returns true.
     */
    private boolean setVersionInfo(Activity activity, String flagPath, String appId){
        if (!FileHelper.isExist(flagPath)) {
            FileHelper.mkDir(flagPath);
        }

        String newFilePath = flagPath + FW_SLASH + FILE_NAME_FLAG;
        if (FileHelper.isExist(newFilePath)) {
            FileHelper.delPath(newFilePath);
        }
        FileHelper.writeNewFile(newFilePath, getVersionBuf(activity));

        FileHelper.delPath(FileHelper.getStreamDir() + FW_SLASH + appId);

        String newFile = FileHelper.getStreamDir() + FW_SLASH +  NOMEDIA;
        if (!FileHelper.isExist(newFile)) {
            FileHelper.writeNewFile(newFile, CONTEXT_TEMP);
        }
        return true;
    }

    /**
     * Builds the string once per process, for example "toon{12} toonType{t}
     * toonVersion{1.0}toongine{g}". There is no space between the last two parts, and flag files
     * written earlier must match this exact prefix.
     */
    private String getVersionBuf(Activity activity){
        if (sVersionFlagBuf.equals("")) {
            sVersionFlagBuf += "toon{" + SystemUtils.getVersionCode(activity) + "} ";
            sVersionFlagBuf += "toonType{" + ToonMetaData.TOON_APP_TYPE + "} ";
            sVersionFlagBuf += "toonVersion{" + SystemUtils.getVersionName(activity) + "}";
            sVersionFlagBuf += "toongine{" + AppManagerUtils.getToongineVer() + "}";
        }
        return sVersionFlagBuf;
    }

    /**
     * True only when the remote version is a greater integer than the local one and the engine
     * build meets the remote Android minimum. For example, local "3", remote "4", build 20 and
     * minimum 18 give true. Non-numeric versions or a missing minVersionCode throw, are caught,
     * and give false.
     */
    public boolean isUpdateZip(MainifestInfo localMainifest, MainifestInfo remoteMainifest){
        boolean result = false;
        try {
            int localVer = Integer.valueOf(localMainifest.getVersion());
            int remoteVer = Integer.valueOf(remoteMainifest.getVersion());
            if (remoteVer > localVer) {
                //	toongine.build >= remoteMainifest.getMinVersionCode().getAndroid() 更新
                if (AppManagerUtils.getToongineBuild() >= remoteMainifest.getMinVersionCode().getAndroid()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The name of a bundled zip, "<trimmed appid>.zip", used for both the asset name and its copy
     * on storage.
     */
    public String getZipName(String appid){
        return appid.trim() + ZIP_FILE;
    }

    /**
     * Returns the text after the last "/" of the download URL, trimmed: ".../pkg/app_2.zip" gives
     * "app_2.zip". The result is null when there is no slash, the segment is empty (".../pkg/") or
     * isPlainFileName rejects it. Any query string stays part of the name.
     */
    public String getZipName(String appid, MainifestInfo mainifestInfo){
        String zipName = null;
        if (mainifestInfo != null && !TextUtils.isEmpty(mainifestInfo.getDownloadUrl())) {
            try {
                int index = mainifestInfo.getDownloadUrl().lastIndexOf(BaseApp.FW_SLASH);
                if (-1 != index) {
                    String name = mainifestInfo.getDownloadUrl().substring(index + BaseApp.FW_SLASH.length());
                    if (!TextUtils.isEmpty(name) && isPlainFileName(name.trim())) {
                        zipName = name.trim();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, ZIPNAME_ERROR);
            }
        }
        return zipName;
    }

    /**
     * Rejects "." and "..", which would resolve to a directory, and any backslash. A forward slash
     * cannot occur because callers take the text after the last one.
     */
    private static boolean isPlainFileName(String name) {
        return !name.equals(".") && !name.equals("..") && !name.contains("\\");
    }

    /**
     * Applies the same last-segment rule as the manifest overload to the open-app output's
     * download URL.
     */
    public String getZipName(Activity activity, TNPInfoOpenAppOutput tnpInfoOpenAppOutput) {
        String zipName = null;
        if (tnpInfoOpenAppOutput != null && !TextUtils.isEmpty(tnpInfoOpenAppOutput.getDownloadUrl())) {
            try {
                int index = tnpInfoOpenAppOutput.getDownloadUrl().lastIndexOf(BaseApp.FW_SLASH);
                if (-1 != index) {
                    String name = tnpInfoOpenAppOutput.getDownloadUrl().substring(index + BaseApp.FW_SLASH.length());
                    if (!TextUtils.isEmpty(name) && isPlainFileName(name.trim())) {
                        zipName = name.trim();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, ZIPNAME_ERROR);
            }
        }
        return zipName;
    }
}
