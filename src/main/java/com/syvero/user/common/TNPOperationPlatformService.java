/*
 * Feedback and FAQ calls to the operating-platform service, all through the shared
 * ToonServiceRxWrapper. Feedback uses the wrapper's JSONObject variant and reads three fields by
 * hand. The FAQ calls get a (meta, payload) pair and parse the payload's string form with
 * JsonConversionUtil, keeping the meta part.
 */
package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPUserFeedBackInput;
import com.syvero.user.common.tnp.TNPUserFeedBackOutput;
import com.syvero.user.setting.bean.SysFaq;
import com.syvero.user.setting.bean.SysFaqApp;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class TNPOperationPlatformService {
    /**
     * [提交反馈意见]
     */
    public static Observable<TNPUserFeedBackOutput> saveFeedback(TNPUserFeedBackInput input) {
        // The reply arrives as a raw JSONObject, so the output is filled field by field instead of
        // through JsonConversionUtil.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequestToJsonObject("operatingplatform.service.example",
                        "/feedback/save", input)
                .map(new Func1<JSONObject, TNPUserFeedBackOutput>() {
                    @Override
                    public TNPUserFeedBackOutput call(JSONObject jsonObject) {
                        TNPUserFeedBackOutput mBackOutput = new TNPUserFeedBackOutput();
                        // The keys are read in order and a JSONException stops at the first
                        // failure. For example, a missing "msg" leaves succeeded set while msg and
                        // dataModel keep the new object's initial values, and that partial object
                        // is still emitted.
                        try {
                            mBackOutput.setSucceeded(jsonObject.getBoolean("succeeded"));
                            mBackOutput.setMsg(jsonObject.getString("msg"));
                            mBackOutput.setDataModel(jsonObject.getString("dataModel"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return mBackOutput;
                    }
                });
    }

    /**
     * [查询常见问题]
     */
    public static Observable<Pair<MetaBean,SysFaqApp>> getFaqFiledConfig(SysFaq input) {
        // The payload string is parsed into one SysFaqApp for the app's FAQ list.
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("operatingplatform.service.example",
                        "/faq/selectFaqForApp", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,SysFaqApp>>() {
                    @Override
                    public Pair<MetaBean,SysFaqApp> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        SysFaqApp sysFaq = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),SysFaqApp.class);
                        return new Pair<MetaBean, SysFaqApp>(metaBeanObjectPair.first, sysFaq);
                    }
                });

    }

    /**
     * [有帮助、无帮助统计]
     */
    public static Observable<Pair<MetaBean, Object>> updateSysFaqYesNoCount(SysFaq input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("operatingplatform.service.example",
                        "/faq/updateSysFaqYesNoCount", input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
                    @Override
                    public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Parsed as a plain Object, so callers get whatever JsonConversionUtil
                        // produces for an untyped target.
                        Object sysFaq = JsonConversionUtil.fromJson(metaBeanObjectPair.second.toString(),Object.class);
                        return new Pair<MetaBean, Object>(metaBeanObjectPair.first, sysFaq);
                    }
                });

    }
}
