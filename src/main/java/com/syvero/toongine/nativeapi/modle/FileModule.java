/*
 * Exposes file operations to web pages through the JS bridge under the module name "file": reading
 * a file's type and size, deleting a file, opening a file in an external viewer, and listing
 * files. Each bridge method first returns silently if prepareCheck rejects the activity or no
 * callback is given. Methods that touch storage then request the two storage permissions before
 * handing off to a private worker. Workers resolve names against a per-app folder built from
 * FileHelper.getFileDir(), the app's appId and "download", and keep them inside it with
 * isInsideDir. Results go back through the callback as a CallbackObj whose code is 0 on success
 * and -1 on failure.
 */
package com.syvero.toongine.nativeapi.modle;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.JSMethod;
import com.syvero.toongine.nativeapi.factory.JSMoudle;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件管理类
 * 文件夹目录：files/appId/download
 */
@JSMoudle(name = "file")
public class FileModule extends TNModule {
    private static final String DSCAPIURL = "http://dcsapi.com?k=YOUR_API_KEY&url=";
    private static final String PARAM_FILE_NAME = "fileName";
    private static final String PARAM_FILE_TYPE = "fileType";
    private static final String PARAM_PATH_TYPE = "pathType";
    private static final String TEXT_TYPE = "text/plain";

    //权限
    private String[] permission = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Values of the pathType parameter read by openDocument; any other value falls to its default
     * branch.
     */
    private final static int FILE_FROM_NAME = 0;    //文件名的绝对地址
    private final static int FILE_FROM_PATH = 1;    //文件路径
    /**
     * Accepted as a pathType, but openDocument only reports failure for it.
     */
    private final static int FILE_FROM_NET = 2;

    /**
     * 获取文件信息
     * @param activity
     * @param dataFromJS
     * @param function
     */
    @JSMethod(alias = "getFileInfo")
    public void getFileInfo(final ToongineActivity activity, final String dataFromJS, final ICallBackFunction function) {
        // When prepareCheck returns true the call ends with no callback at all; the same guard
        // opens every bridge method here.
        if(prepareCheck(activity)){
            return;
        }
        if (function == null) {
            return;
        }

        // When the permissions are already held, the work runs at once on this call; otherwise it
        // is deferred to the permission result listener.
        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            PermissionsMgr.getInstance()
                    .requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // Unlike deleteFile and getFileList, this listener does not inspect
                            // the granted list before running.
                            getFile(activity, dataFromJS, function);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            function.onCallBack(new CallbackObj(
                                    -1,
                                    "msg-default-failure",
                                    "data-default-failure"));
                        }
                    });
        } else {
            getFile(activity, dataFromJS, function);
        }

    }

    /**
     * Reports the type and byte size of one file in the app's download folder as JSON, for example
     * {"type":..., "size":1024} for a 1024-byte file. A missing fileName is joined into the path
     * as the text "null" by string concatenation.
     */
    private void getFile(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String fileName = (String) enterParams.get(PARAM_FILE_NAME);
        JSONObject json = new JSONObject();
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        String baseDir = FileHelper.getFileDir() + File.separator + openAppInfo
                .appId + File.separator + "download";
        String filePath = baseDir + File.separator + fileName;
        // The containment test runs on the raw joined path before FileHelper resolves it. A name
        // such as "../x" canonicalises outside the folder and yields null, which leads to the
        // failure branch.
        File file = isInsideDir(baseDir, filePath) ? FileHelper.getrelativePathFile(filePath) : null;
        if (file != null && file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The channel size is the file length in bytes; the channel is released when the
                // stream is closed in finally.
                FileChannel fc = in.getChannel();
                json.put("type", FileHelper.getFileType(file));
                json.put("size", fc.size());
                function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack(new CallbackObj(
                        -1,
                        "msg-default-failure",
                        e.getMessage()));
            } finally {
                // Closing runs whether or not the callback succeeded; a close error is only logged
                // because the result has already been sent.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * 删除文件
     * @param activity
     * @param dataFromJS
     * @param function
     */
    @JSMethod(alias = "deleteFile")
    public void deleteFile(final ToongineActivity activity, final String dataFromJS, final ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) {
            return;
        }

        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            PermissionsMgr.getInstance()
                    .requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // Deletion runs only when READ_EXTERNAL_STORAGE appears in the granted
                            // list; if it does not, neither the deletion nor any callback happens.
                            if (permissions != null && permissions.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                deleteFiles(activity, dataFromJS, function);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            function.onCallBack(new CallbackObj(
                                    -1,
                                    "msg-default-failure",
                                    "data-default-failure"));
                        }
                    });
        } else {
            deleteFiles(activity, dataFromJS, function);
        }
    }

    /**
     * Deletes one file from the app's download folder. An empty or missing fileName is rejected
     * before any path is built.
     */
    private void deleteFiles(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, dataFromJS);
        String fileName = (String) enterParams.get(PARAM_FILE_NAME);
        if (TextUtils.isEmpty(fileName)) {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
            return;
        }
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        String baseDir = FileHelper.getFileDir() + File.separator + openAppInfo.appId
                + File.separator + "download";
        String filePath = baseDir + File.separator + fileName;
        File file = isInsideDir(baseDir, filePath) ? FileHelper.getrelativePathFile(filePath) : null;
        // Success needs all three: a resolved file inside the folder, that it exists, and that
        // delete() returns true. delete() on a non-empty directory returns false and so reports
        // failure.
        if (file != null && file.exists() && file.delete()) {
            function.onCallBack(new CallbackObj(
                    0,
                    "msg-default-success",
                    "data-default-success"));
        } else {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * 打开文件
     * @param activity
     * @param data
     * @param function
     */
    @JSMethod(alias = "openDocument")
    public void openDocument(ToongineActivity activity, String data, ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) {
            return;
        }
        // pathType is unboxed from the parameter map, so it must be present there as an Integer.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String fileName = (String) enterParams.get(PARAM_FILE_NAME);
        String fileType = (String) enterParams.get(PARAM_FILE_TYPE);
        int pathType = (Integer) enterParams.get(PARAM_PATH_TYPE);

        switch (pathType) {
            // Names are resolved inside the app's download folder, and the file is opened as plain
            // text when no fileType is given.
            case FILE_FROM_NAME:
                OpenAppInfo openAppInfo = activity.getOpenAppInfo();
                String baseDir = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator
                        + "download";
                String namedPath = baseDir + File.separator + fileName;
                // A name that leaves the folder after canonicalisation, such as "../other.txt",
                // fails here before anything is opened.
                if (!isInsideDir(baseDir, namedPath)) {
                    function.onCallBack(new CallbackObj(
                            -1,
                            "msg-default-failure",
                            "data-default-failure"));
                    break;
                }
                openFileByName(function, activity, TextUtils.isEmpty(fileType) ? TEXT_TYPE : fileType, namedPath);
                break;
            // The fileName is used unchanged as the path, and fileType is passed through as given,
            // with no default type.
            case FILE_FROM_PATH:
                openFileByName(function, activity, fileType, fileName);
                break;
            case FILE_FROM_NET:
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "net form net"));
                break;
            default:
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "can not open"));
                break;

        }
    }

    /**
     * Both paths are made canonical, so "." and ".." segments and symbolic links are resolved
     * before comparing. Appending the separator to the base means the folder itself and sibling
     * names sharing its prefix do not count. With base /d/download, /d/download/a.txt passes,
     * while /d/download2/a.txt and /d/download do not. Any IOException during resolution counts as
     * outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 使用系统工具打开文件工具
     */
    public void openFileByName(ICallBackFunction function, ToongineActivity activity, String type, String filePath) {
        File file = FileHelper.getrelativePathFile(filePath);
        if (file != null && file.exists()) {
            Intent intent = this.getFileIntent(file, type);
            activity.startActivity(intent);
        } else {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
        }
    }

    /**
     * 获取对应文件的Intent
     * @param file
     * @param openType
     * @return
     */
    public Intent getFileIntent(File file, String openType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.fromFile(file);

        intent.setDataAndType(uri, openType);
        return intent;
    }

    /**
     * 获取该应用下的文件列表
     * @param activity
     * @param dataFromJS
     * @param function
     */
    @JSMethod(alias = "getFileList")
    public void getFileList(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        if (prepareCheck(activity)) return;

        if (function == null) {
            return;
        }
        if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
            PermissionsMgr.getInstance()
                    .requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            // As in deleteFile, listing proceeds only when READ_EXTERNAL_STORAGE
                            // is among the granted permissions.
                            if (permissions != null && permissions.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                getFiles(activity, dataFromJS, function);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            function.onCallBack(new CallbackObj(
                                    -1,
                                    "msg-default-failure",
                                    "data-default-failure"));
                        }
                    });

        } else {
            getFiles(activity, dataFromJS, function);
        }

    }

    /**
     * Lists the app's download folder through FileHelper.scanFiles. A null list is reported as
     * failure, while an empty list succeeds with "[]".
     */
    private void getFiles(ToongineActivity activity, String dataFromJS, ICallBackFunction function) {
        OpenAppInfo openAppInfo = activity.getOpenAppInfo();
        String filePaht = FileHelper.getFileDir() + File.separator + openAppInfo.appId + File.separator + "download";
        List<File> list = FileHelper.scanFiles(filePaht);
        if (list == null) {
            function.onCallBack(new CallbackObj(
                    -1,
                    "msg-default-failure",
                    "data-default-failure"));
        } else {
            JSONArray jsonArray = new JSONArray();
            // The array is flat, not an array of objects: each file adds its name and then its
            // type. Files a.txt and b.png give [a.txt, typeOfA, b.png, typeOfB], so the reader
            // must take the entries in pairs.
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i).getName());
                jsonArray.put(FileHelper.getFileType(list.get(i)));
            }
            function.onCallBack(new CallbackObj(0, "msg-default-success", jsonArray.toString()));
        }
    }
}
