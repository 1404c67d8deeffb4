/*
 * Serializable result of the open-third-party-app lookup, which Gson fills from the response JSON
 * and which can be turned back into an org.json JSONObject. The private key constants match the
 * field names. As a result, toJSONObject writes the same keys Gson reads, and its output can be
 * fed back through string2Obj.
 */
package syvero.com.app.appManager.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 根据appId获取打开第三方应用的部分信息。
 */

public class TNPInfoOpenAppOutput implements Serializable {

    private static final String CODE = "code";
    private static final String APPID = "appId";
    private static final String APPTYPE = "appType";
    private static final String VERSION = "version";
    private static final String MINTOONGINEVERSION = "minToongineVersion";
    private static final String URL = "url";
    private static final String DOWNLOADURL = "downloadUrl";
    private static final String MD5 = "md5";

    private String code;

    private long appId;

    private int appType;

    /**
     * Starts at 0, so a response with no version field still reads 0.
     */
    private long version = 0;

    private int minToongineVersion;

    private String url;

    private String downloadUrl;

    private String md5;

    /**
     * Ignores this instance and builds a fresh object. A parse error is printed and yields null,
     * so callers must check the result. For example, {"appId":12,"version":3} gives appId 12,
     * version 3 and a null url.
     */
    public TNPInfoOpenAppOutput string2Obj(String jsonString) {
        Gson gson = null;
        TNPInfoOpenAppOutput tnpInfoOpenAppOutput = null;
        Type type;
        try {
            gson = new Gson();
            type = (new TypeToken<TNPInfoOpenAppOutput>() {

            }).getType();
            tnpInfoOpenAppOutput = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tnpInfoOpenAppOutput;
    }

    /**
     * Reads from the argument, not from this. A null argument throws inside the try, which is
     * caught and becomes a null return.
     */
    public JSONObject toJSONObject(TNPInfoOpenAppOutput TNPInfoOpenAppOutput) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // org.json's put removes a key when the value is null, so a null code, url,
            // downloadUrl or md5 leaves that key out of the result.
            jsonObject.put(CODE, TNPInfoOpenAppOutput.getCode());
            jsonObject.put(APPID, TNPInfoOpenAppOutput.getAppId());
            jsonObject.put(APPTYPE, TNPInfoOpenAppOutput.getAppType());
            jsonObject.put(VERSION, TNPInfoOpenAppOutput.getVersion());
            jsonObject.put(MINTOONGINEVERSION, TNPInfoOpenAppOutput.getMinToongineVersion());
            jsonObject.put(URL,TNPInfoOpenAppOutput.getUrl());
            jsonObject.put(DOWNLOADURL,TNPInfoOpenAppOutput.getDownloadUrl());
            jsonObject.put(MD5,TNPInfoOpenAppOutput.getMd5());
        } catch (Exception e) {
            e.printStackTrace();
            // Discards a partly filled object, so callers get either every key or null.
            jsonObject = null;
        }
        return jsonObject;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getMinToongineVersion() {
        return minToongineVersion;
    }

    public void setMinToongineVersion(int minToongineVersion) {
        this.minToongineVersion = minToongineVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
