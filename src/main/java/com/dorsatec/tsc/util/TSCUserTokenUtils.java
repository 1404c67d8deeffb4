/*
 * Stores, reads, checks and deletes user token strings as small files under the app's private
 * files directory, one file per token. Each public method builds the same path,
 * filesDir/system/tsc/appId/partner/encoded baseUrl/name, so a token written by saveUserToken is
 * found by getUserToken and hasThisUserToken when they are called with the same appId, codeType,
 * baseUrl and partner. The two stream helpers at the bottom do the raw writing and reading, and
 * errors are printed instead of being passed to callers.
 */
package com.dorsatec.tsc.util;

import android.util.Base64;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class TSCUserTokenUtils {

    /**
     * Appended to the app's files directory, so this is a subfolder of private app storage, not
     * the device root.
     */
    private final static String userTokenRootDir = "/system/tsc";

    public static void deleteUserToken(String appId, String thirdPartyId, String baseUrl, String partner) {
        baseUrl = Base64.encodeToString(baseUrl.getBytes(), Base64.NO_WRAP);

        final String savePath = AppContextUtils.getAppContext().getFilesDir().getAbsolutePath()
                + userTokenRootDir + File.separator + appId + File.separator
                + partner + File.separator + baseUrl
                + File.separator + thirdPartyId;

        // 验证是否存在，存在就删除
        File toDeleteFile = new File(savePath);
        if (toDeleteFile.exists()) {
            toDeleteFile.delete();
        }
    }

    public static void saveUserToken(String appId, String codeType, String userToken, String baseUrl, String partner){
        baseUrl = Base64.encodeToString(baseUrl.getBytes(), Base64.NO_WRAP);

        final String savePath = AppContextUtils.getAppContext().getFilesDir().getAbsolutePath()
                + userTokenRootDir + File.separator + appId + File.separator
                + partner+ File.separator + baseUrl;
        // 目录不存在就创建
        File savePathFile = new File(savePath);
        // mkdirs also creates every missing parent, such as the appId and partner levels on the
        // first save.
        if (!savePathFile.exists()) {
            savePathFile.mkdirs();
        }

        File tokenFile = new File(savePathFile.getAbsolutePath()+File.separator +codeType);

        try {

            // createNewFile does nothing if the file already exists, and the write below then
            // replaces the old token.
            tokenFile.createNewFile();
            writeFileSdcardFile(tokenFile.getAbsolutePath(), userToken);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getUserToken(String appId, String codeType, String baseUrl, String partner) {
        String userToken = null;

        // Because readFileSdcardFile catches every exception, a missing or unreadable file gives
        // an empty string here, not null.
        baseUrl = Base64.encodeToString(baseUrl.getBytes(), Base64.NO_WRAP);
        final String savePath = AppContextUtils.getAppContext().getFilesDir().getAbsolutePath()
                + userTokenRootDir + File.separator + appId + File.separator
                + partner + File.separator + baseUrl
                + File.separator + codeType;
        File tokenFile = new File(savePath);

        try {
            userToken = readFileSdcardFile(tokenFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return userToken;
    }

    public static boolean hasThisUserToken(String appId, String codeType, String baseUrl, String partner) {
        baseUrl = Base64.encodeToString(baseUrl.getBytes(), Base64.NO_WRAP);

        final String savePath = AppContextUtils.getAppContext().getFilesDir().getAbsolutePath()
                + userTokenRootDir + File.separator + appId + File.separator
                + partner + File.separator + baseUrl
                + File.separator + codeType;
        File tokenFile = new File(savePath);
        // Only existence is checked, so an empty token file still counts as present.
        return tokenFile.exists();
    }

    public static void writeFileSdcardFile(String fileName,String write_str) throws IOException{
        try {

            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = write_str.getBytes();
            fout.write(bytes);
            fout.close();
        }

        catch(Exception e){
            e.printStackTrace();
        }
    }

    public static String readFileSdcardFile(String fileName) throws IOException{
        String res="";
        try{
            FileInputStream fin = new FileInputStream(fileName);
            // The size from available() is used as the whole file length, and one read fills the
            // buffer.
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            // The bytes are decoded as UTF-8.
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        }

        catch(Exception e){
            e.printStackTrace();
        }
        return res;
    }
}
