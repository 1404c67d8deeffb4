/*
 * Reports which of three map apps are installed and launches one of them by label. getLocalMaps
 * checks each package name through PackageManager and returns a JSON array of display labels in a
 * fixed order. jumpMap accepts those same labels and starts the matching app with an Intent. The
 * stored context serves both the PackageManager lookups and startActivity.
 */
package com.lorlafen.blelocate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import org.json.JSONArray;

public class OpenLocalMapUtil {
    public Context context;

    public OpenLocalMapUtil(Context context) {
        this.context = context;
    }

    /**
     * 判断高德地图客户端是否存在
     */
    public boolean isGdMapInstalled() {
        // Each of these three checks looks up one fixed package name.
        return isInstallPackage("com.autonavi.minimap");
    }


    /**
     * 判断百度地图客户端是否存在
     */
    public boolean isBaiduMapInstalled() {
        return isInstallPackage("com.baidu.BaiduMap");
    }

    /**
     * 判断腾讯地图客户端是否存在
     */
    public boolean isTenxunMapInstalled() {
        return isInstallPackage("com.tencent.map");
    }

    /**
     * 判断地图客户端是否存在
     */
    private boolean isInstallPackage(String packageName) {
        // Asks PackageManager whether the package is installed.
        return isPackageInstalled(packageName);
    }

    /**
     * 启动百度地图页面
     */
    private void openBaiduMap() {
        Intent intent = new Intent();
        // No package is set, so the system resolves the URI scheme. If no app handles it,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("baidumap://map?");
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动高德地图页面
     */
    private void openGaodeMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("androidamap://myLocation?sourceApplication=softname");
        intent.setData(uri);
        // Setting the package limits resolution to that one app.
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动腾讯地图页面
     */
    private void openTenxunMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("qqmap://map?");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 通过 PackageManager 判断应用是否已安装
     */
    public boolean isPackageInstalled(String packagename) {
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. Any
            // exception leaves the result false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (installed) {
                installed = true;
            }
        } catch (Throwable e) {
            if (installed) {
                installed = true;
            }
        }
        return installed;
    }

    public String getLocalMaps() {
        JSONArray jsonArray = new JSONArray();
        String source;
        // Labels are added in a fixed order, and each label must exactly match a case in jumpMap
        // for the page to launch it.
        if (isBaiduMapInstalled()) {
            source = "百度地图";
            jsonArray.put(source);
        }
        if (isGdMapInstalled()) {
            source = "高德地图";
            jsonArray.put(source);
        }
        if (isTenxunMapInstalled()) {
            source = "腾讯地图";
            jsonArray.put(source);
        }
        return jsonArray.toString();
    }

    public void jumpMap(String mapName) {
        // A switch on a null String throws NullPointerException, and an unmatched label falls to
        // default and does nothing.
        switch (mapName) {
            case "百度地图":
                openBaiduMap();
                break;
            case "高德地图":
                openGaodeMap();
                break;

            case "腾讯地图":
                openTenxunMap();
                break;

            default:
                break;
        }
    }

}
