/*
 * Wraps two report endpoints of the user service behind static calls: one fetches the list of
 * report reasons with a GET request, the other posts a filled-in report as JSON. Each call hands
 * the input form, a path constant and a CallBackStringWrapper to the shared ToonServiceProxy
 * instance. The wrapper turns the raw reply into typed data before passing it to the caller's
 * ToonCallback.
 */
package com.syvero.toon.business.frame.service;

import com.syvero.network.common.CallBackStringWrapper;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.toon.business.frame.bean.TNPReportInputForm;
import com.syvero.toon.business.frame.bean.TNPReportReason;
import com.syvero.toon.business.frame.bean.TNPReportReasonsInputForm;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

public class TNPCommonService {
    private static final String url_getReportReasons = "/user/getReportReasons";
    private static final String url_submitReport = "/user/submitReport";

    public static void getReportReasons(TNPReportReasonsInputForm tnpReportReasonsInputForm, ToonCallback<List<TNPReportReason>> toonCallback){
        // The reply body arrives as an untyped object; its string form is parsed as a JSON array
        // into TNPReportReason items.
        ToonServiceProxy.getInstance().addGetStringRequest("api.report.example",
                url_getReportReasons, new CallBackStringWrapper<List<TNPReportReason>>(toonCallback) {
                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object o) {
                        // When there is no callback, onSuccess is never called; a null reply body
                        // is handed on as an empty list.
                        if (getCallback() != null) {
                            List<TNPReportReason> obj = o != null ? JsonConversionUtil.fromJsonList(o.toString(),TNPReportReason.class) : new ArrayList<TNPReportReason>();
                            getCallback().onSuccess(metaBean, obj);
                        }
                    }
                }, tnpReportReasonsInputForm);
    }
    public static void submitReport(TNPReportInputForm tnpReportInputForm, ToonCallback<Object> toonCallback){
        ToonServiceProxy.getInstance().addPostJsonRequest("api.report.example",
                url_submitReport, new CallBackStringWrapper<Object>(toonCallback) {
                    @Override
                    public void callBackSuccess(MetaBean metaBean, Object o) {
                        // Both a callback and a non-null body are required before onSuccess runs,
                        // so with a null body the caller gets no success call from this method.
                        if (getCallback() != null && o!=null) {
                            Object obj = JsonConversionUtil.fromJson(o.toString(),Object.class);
                            getCallback().onSuccess(metaBean, obj);
                        }
                    }
                }, tnpReportInputForm);
    }
}
