package com.syvero.toon.mwap.browserhttpserver.config;

import android.content.Context;
import android.os.Environment;

import com.syvero.toon.apps.configs.DomainUrlConfig;
import com.syvero.toon.mwap.utils.TNBLogUtil;

import java.io.File;
import java.util.Map;

public class TNBConfig {

    public static final String HOST = "127.0.0.1";
    public static int PORT = 6780;

    public static final String WEBVIEW_DATABASE = "/databases";
    public static final String DATA_PATH = "/data/data/";

    public static final String LOTCAL_STOREURL = "http://store.example/requestDownload";
    public static final String TOONCONFIGS_TNBCONFIG_STOREURL = "mwap_tnbconfig_storeurl";
    public static String STOREURL = DomainUrlConfig.getUrl(TOONCONFIGS_TNBCONFIG_STOREURL, LOTCAL_STOREURL);

    private static Map<String, Object> data;

    public static String ROOTPATH = "/";
    public static String DOMAINPATH = "domain/";

    /**
     * Points ROOTPATH at /data/data/<package>/syvero/ and creates that directory. Call this
     * before any path getter, or the getters build on the default "/" and give "/domain/".
     */
    public static void setRootwebinfo(Context context) {
        String rootpath = DATA_PATH + context.getPackageName() + "/" + "syvero" + "/";
        File rootdir = new File(rootpath);
        if (!rootdir.exists()) {
            rootdir.mkdirs();
        }
        ROOTPATH = rootpath;
    }

    /**
     * Returns the path whether or not mkdirs succeeded, so callers cannot tell if the directory
     * exists.
     */
    private static String creatDir(String path) {
        File doc = new File(path);
        if (!doc.exists()) {
            if (doc.mkdirs()) {
            }
        }
        return path;
    }

    public static String getDOMAINPATH() {
        return creatDir(ROOTPATH + DOMAINPATH);
    }

    public static String getNAMESPACEPATH(String namespace) {
        return creatDir(getDOMAINPATH() + namespace + "/");
    }

    public static String getTmpPath(String namespace) {
        return creatDir(getNAMESPACEPATH(namespace) + "tmp/");
    }

    /**
     * Every getter rebuilds and creates its parent chain, e.g. namespace "ns" gives ROOTPATH +
     * "domain/ns/tmp/image/".
     */
    public static String getImagePath(String namespace) {
        return creatDir(getTmpPath(namespace) + "image/");
    }

    /**
     * Returns null if the external syvero directory or its .nomedia file cannot be created. An
     * exception while creating .nomedia is only logged, and a path is still returned.
     */
    public static String getPublicPath() {
        String path = null;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvero");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return path;
            }
        }
        File noFile = new File(dir.getAbsolutePath() + "/.nomedia");
        if (!noFile.exists()) {
            try {
                if (!noFile.createNewFile()) {
                    return path;
                }
            } catch (Exception e) {
                TNBLogUtil.error(e);
            }
        }
        // Gives e.g. <external>/syvero/<millis>t_e_m_p.png. The millisecond prefix makes the name
        // differ between calls.
        path = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + TNBCustomResources.CLIP_PICTURE_NAME + TNBCustomResources.CLIP_PICTURE_DOT;
        return path;
    }
}
