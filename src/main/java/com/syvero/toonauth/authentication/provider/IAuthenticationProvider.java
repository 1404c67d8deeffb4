package com.syvero.toonauth.authentication.provider;

import android.app.Activity;

/**
 * Router-exposed entry points of the real-name authentication module.
 */
public interface IAuthenticationProvider {

    /**
     * 打开认证级别页面
     *
     * @param activity 调用页面的Activity
     */
    void openAuthenticationLevelPage(Activity activity);


    /**
     * 打开内置身份认证拍照页
     *
     * @param activity 调用页面的Activity
     * @param flagId   调用的标志ID
     * @param width    照片宽度
     * @param height   照片高度
     */
    void openBJCameraActivity(Activity activity, String flagId, int width, int height);

    /**
     * 相机获取照片
     * 从相册选择照片
     */
    void openCheckPhoto(Activity activity, String flagId, int width, int height, String
            filterMimeType);

    /**
     * 身份认证入口
     */
    void authenCertificatedVC(Activity activity);

    /**
     * 获取存储在本地的personToken
     *
     * @return
     */
    String getPersonToken();


    /**
     * 获取当前认证的toonNo
     *
     * @param activity           调用方Activity
     * @param requiredAuthLevel: 0不需要检查  1L1级  2L2级
     * @return
     */
    String getAuthToonNo(Activity activity, int requiredAuthLevel);
}
