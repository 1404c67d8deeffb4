/*
 * Gives callers one public entry point that forwards each request builder to the ToonService
 * singleton, whose builders are protected and reachable here because both classes share a package.
 * Downloads go to ToonUpDownService instead. The Request objects that ToonService returns are
 * dropped, so callers cannot obtain them through this class.
 */
package com.syvero.network.common;

import com.syvero.toon.common.base.DownloadCallback;

import java.util.Map;

import org.json.JSONObject;

public class ToonServiceProxy {
    private ToonService toonService;

    private static ToonServiceProxy toonServiceProxy;

    /**
     * Every call takes the class lock and creates the instance on first use; the private
     * constructor binds it to ToonService.getInstance().
     */
    public static ToonServiceProxy getInstance() {
        synchronized (ToonServiceProxy.class) {
            if (toonServiceProxy == null) {
                toonServiceProxy = new ToonServiceProxy();
            }
        }
        return toonServiceProxy;
    }

    private ToonServiceProxy() {
        toonService = ToonService.getInstance();
    }

    public void addPostJsonRequestWithHeader(String domain, String url, HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> header, Object... tag) {
        toonService.addPostJsonRequestWithHeader(domain, url, callback, inputTnp, header, tag);
    }

    public void addJsonRequest(int method, String domain, String url, Object tag, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> header){
        toonService.addJsonRequest(method, domain, url,  tag, callback, inputTnp, header);
    }

    public void addPostJsonRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag){
        toonService.addPostJsonRequest(domain, url, callback, inputTnp, tag);
    }

    /**
     * Callers choose the method code themselves; 0 and 1 are the values the GET and POST helpers
     * pass.
     */
    public void addStringRequest(int method, String domain, String url, Object tag, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> header){
        toonService.addStringRequest(method, domain, url, tag, callback, inputTnp, header);
    }

    public void addGetStringRequestWithHeader(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Map<String, String> header, Object... tag){
        toonService.addGetStringRequestWithHeader(domain, url, callback, inputTnp, header, tag);
    }

    public void addGetStringRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag){
        toonService.addGetStringRequest(domain, url, callback, inputTnp, tag);
    }

    /**
     * Forwards to a builder that ToonService marks deprecated.
     */
    public void addPostStringRequest(String domain, String url, final HttpResponseListener<JSONObject> callback, Object inputTnp, Object... tag){
        toonService.addPostStringRequest(domain, url, callback, inputTnp, tag);
    }
    /**
     * Bypasses ToonService and uses the ToonUpDownService singleton, passing the tag array on
     * unchanged.
     */
    public void addDownloadRequest(String url, String storePath, String suffix, DownloadCallback callback, Object... tag) {
        ToonUpDownService.getInstance().addDownloadRequest(url, storePath, suffix, callback, tag);
    }
}
